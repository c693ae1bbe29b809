/*
 * Represents either one saved picture or recording or a per-day heading row, in one list type so
 * the two can be sorted together. Ordering uses only the time and the heading flag. Equality and
 * hashing use only the path, so sorting and equality look at different fields.
 */
package com.ml.yunmonitord.model;

/**
 * 本地截图或录像文件；title 为 true 时是一天的标题行，fileCount 为当天文件数。
 * 排序从新到旧，时间相同时标题行在前
 */
public class MediaFileBean implements Comparable<MediaFileBean> {

    private String filePath;
    private int fileType;
    private long fileCreatTime;
    private String belongToDeviceIotid;
    private String belongToDeviceName;
    private int fileCount;
    private boolean title;
    private boolean select;

    @Override
    public int compareTo(MediaFileBean o) {
        // Newer items come first because the arguments are swapped: times 200 and 100 put the 200
        // item first. Long.compare avoids the overflow that subtracting two long times could hit.
        if (fileCreatTime != o.fileCreatTime) {
            return Long.compare(o.fileCreatTime, fileCreatTime);
        }
        // Only reached on equal times. With this a heading and o a file, Boolean.compare(false,
        // true) returns -1, so the heading sorts before that day's files. Two files with the same
        // time compare as 0 and keep their incoming order under a stable sort such as
        // Collections.sort.
        return Boolean.compare(o.title, title);
    }

    /**
     * 同一路径即为同一个文件
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaFileBean)) {
            return false;
        }
        MediaFileBean that = (MediaFileBean) o;
        // Two beans with null paths, such as two heading rows, count as equal.
        return filePath == null ? that.filePath == null : filePath.equals(that.filePath);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal beans hash alike in a HashSet or HashMap.
        return filePath == null ? 0 : filePath.hashCode();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileCreatTime() {
        return fileCreatTime;
    }

    public void setFileCreatTime(long fileCreatTime) {
        this.fileCreatTime = fileCreatTime;
    }

    public String getBelongToDeviceIotid() {
        return belongToDeviceIotid;
    }

    public void setBelongToDeviceIotid(String belongToDeviceIotid) {
        this.belongToDeviceIotid = belongToDeviceIotid;
    }

    public String getBelongToDeviceName() {
        return belongToDeviceName;
    }

    public void setBelongToDeviceName(String belongToDeviceName) {
        this.belongToDeviceName = belongToDeviceName;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
