package com.pelbedex.flexyandroid.model;

/**
 * A message the salon sent to its customers' devices.
 */
public class NotificationCampaign extends BaseEntity {
}
