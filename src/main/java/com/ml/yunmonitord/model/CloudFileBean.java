/*
 * Holds one cloud recording and defines its sort order. compareTo compares start times as plain
 * text, which gives time order because the fixed-width format puts larger units first. When start
 * times are equal it falls back to the file name.
 */
package com.ml.yunmonitord.model;

/**
 * One cloud recording: file name, start and stop times ("yyyy-MM-dd HH:mm:ss"), record type,
 * snapshot URL and a selected flag. Recordings sort by start time, earliest first, then by file
 * name.
 */
public class CloudFileBean implements Comparable<CloudFileBean> {

    private String filename;
    private String starttime;
    private String stoptime;
    private int type;
    private String url;
    private boolean flag;

    @Override
    public int compareTo(CloudFileBean o) {
        // For example "... 09:05:00" sorts before "... 10:00:00" because the first differing
        // character is '0' against '1'.
        int byTime = compare(starttime, o.starttime);
        return byTime != 0 ? byTime : compare(filename, o.filename);
    }

    // a missing value sorts last
    private static int compare(String a, String b) {
        if (a == null || b == null) {
            // Both null gives 0; only a null gives 1, so a sorts after b; only b null gives -1, so
            // b sorts after a.
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }

    public String getFilename() {
        return filename;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStoptime() {
        return stoptime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
