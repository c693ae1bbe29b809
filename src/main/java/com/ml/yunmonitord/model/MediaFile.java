package com.ml.yunmonitord.model;

/**
 * 本地相册中的一个媒体文件
 */
public class MediaFile {
}
