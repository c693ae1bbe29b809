/*
 * Plain holder that the download code fills in and hands to the views; every field is public and
 * set directly, with no checks.
 */
package com.ml.yunmonitord.download;

/**
 * The state of one download, sent to the views as msg.obj of 69637. DownloadStatus is 16 started,
 * 19 progress, 17 done or 18 failed.
 */
public class DownResultBean {

    public int DownloadStatus;
    /**
     * Percent done, 0 to 100.
     */
    public int mCurrentProgress;
    public String mDownloadLink;
    public String mFileWritePath;
    public String mFileName;
    public String mError;
}
