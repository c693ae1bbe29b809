/*
 * Text view that stores a log-submission status and a URL for resubmitting, and offers a check
 * that a proposed position stays within the screen. The status and URL are only stored and
 * returned; callers act on them.
 */
package com.ml.yunmonitord.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ml.yunmonitord.util.ScreenUtil;

public class SubmitLogcatView extends AppCompatTextView {
    public static final String TAG = "SubmitLogcatView";
    Context context;

    public SubmitLogcatView(Context context) {
        super(context);
        this.context = context;
    }

    public SubmitLogcatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SubmitLogcatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * NONE is the starting status. Only setStatus changes it.
     */
    public enum SubStatus {
        NONE,
        SUBMITING,
        RESETSUB
    }

    int b = -1;
    int t = -1;
    int r = -1;
    int l = -1;
    private float downX,downY;

    private SubStatus status= SubStatus.NONE;


    /**
     * Empty until setResetSubmitLogUrl is called.
     */
    private String resetSubmitLogUrl = ""; //重新上传的URL




    private float viewW = 0;

    private float viewH = 0;

    private long time = 0;



    /**
     * 拖动时候边界判断
     */
    boolean checkBoundaries(int l, int r, int t, int b ) {
            //判断能否决定自身布局(是否超过父容器)
            if (l >= 0 && t >= 0 && r <= ScreenUtil.getSrceenWidth(context) && b <= ScreenUtil.getSrceenHeight( (Activity) context)) {
                // Returns true only when left and top are non-negative and right and bottom do not
                // exceed the screen width and height. Every branch below returns false, so any
                // edge off screen rejects the position. The height lookup casts context to
                // Activity, so this view needs an Activity context.
                return true;
            } else {
                //判断能否改变队形自身位置
                if (l < 0) {
                    return false;
                } else if (t < 0) {
                    return false;
                } else if (r > ScreenUtil.getSrceenWidth(context)) {
                    return false;
                } else if (b > ScreenUtil.getSrceenHeight( (Activity) context)) {
                    return false;
                }
            }
            return false;
        }



    public String getResetSubmitLogUrl() {
        return resetSubmitLogUrl;
    }

    public SubStatus getStatus() {
        return status;
    }

    public void setResetSubmitLogUrl(String resetSubmitLogUrl) {
        this.resetSubmitLogUrl = resetSubmitLogUrl;
    }

    public void setStatus(SubStatus status) {
        this.status = status;
    }
}
