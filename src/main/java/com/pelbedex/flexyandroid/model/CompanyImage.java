/*
 * Data holder for a versioned company image: file metadata, URLs at several resolutions, label and
 * keywords.
 */
package com.pelbedex.flexyandroid.model;

public class CompanyImage extends VersionableEntity {
    public String fileName;
    public long previousVersion;
    public long size;
    public String type;
    public String url;
    public String urlHD;
    public String urlPreview;
    public String label;
    public String dim;
    public String keyWords;
}
