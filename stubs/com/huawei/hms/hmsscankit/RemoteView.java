/*
 * Stand-in for the HMS Scan Kit camera scanning view (closed vendor SDK, not served). The camera is
 * a device, so this is a plain black View with the scan frame outlined: it takes the lifecycle
 * calls, keeps the callbacks and the torch state, and never reports a code; picking a picture
 * (ScanUtil) decodes for real.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

public class RemoteView extends View {

    private final Rect boundingBox;
    private OnLightVisibleCallBack onLightVisibleCallBack;
    private OnResultCallback onResultCallback;
    private boolean lightOn;

    private RemoteView(Activity activity, Rect boundingBox) {
        super(activity);
        this.boundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
    }

    /** the scan frame, drawn as an outline */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boundingBox != null) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            canvas.drawRect(boundingBox, paint);
        }
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        onLightVisibleCallBack = callback;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        onResultCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        lightOn = false;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        // Only the flag flips; no torch is lit, unlike Scan Kit, which turns the camera's flash on
        // or off.
        lightOn = !lightOn;
    }

    public static class Builder {

        private Activity activity;
        private Rect boundingBox;
        private int format;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format) {
            // The format is kept but never reaches the view, while Scan Kit limits scanning to the
            // code types given here.
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox);
        }
    }
}
