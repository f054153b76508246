package com.pelbedex.flexyandroid.util;

/**
 * A LiveData value that says whether it is an intermediate value sent while a refresh runs.
 */
public interface IsLiveDataRefreshingInterface {
    boolean getIsRefreshing();

    void setIsRefreshing(boolean isRefreshing);
}
