/*
 * Groups album entries under one folder name. Both values are fixed at construction, and the list
 * is kept as passed, so later changes to that list show through getMediaFileList.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * 本地相册中的一个文件夹
 */
public class MediaFolder {

    private String folderName;
    private List<MediaFile> mediaFileList;

    public MediaFolder(String folderName, List<MediaFile> mediaFileList) {
        this.folderName = folderName;
        this.mediaFileList = mediaFileList;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<MediaFile> getMediaFileList() {
        return mediaFileList;
    }
}
