/*
 * Data holder for an image with a string id, file metadata, URLs at several resolutions and
 * keywords.
 */
package com.pelbedex.flexyandroid.model;

public class Image extends Base {
    public String fileName;
    public String id;
    public String label;
    public long size;
    public String type;
    public String url;
    public String urlHD;
    public String urlPreview;
    public String keyWords;
}
