/*
 * Gives the direction pad its own view type with the three usual view constructors, each passing
 * straight to RemoteControlView, so it can be built in code or from a layout file.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The PTZ direction pad as the PTZ panels and the landscape controls place it.
 */
public class PTZPositionView extends RemoteControlView {

    public PTZPositionView(Context context) {
        super(context);
    }

    public PTZPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTZPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
