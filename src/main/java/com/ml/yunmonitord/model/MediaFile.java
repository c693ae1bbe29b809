/*
 * Plain holder for one album entry: its file path, the name of the folder it is grouped under, and
 * a date value. MediaFolder groups these entries by folder name.
 */
package com.ml.yunmonitord.model;

/**
 * 本地相册中的一个媒体文件
 */
public class MediaFile {

    private String path;
    private String folderName;
    private long dateToken;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }
}
