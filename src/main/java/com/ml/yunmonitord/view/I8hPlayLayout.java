/*
 * Gives the decoder a Surface built on the tile's TextureView, and redraws the smart-frame overlay
 * from the decoding thread. The Surface is cached and rebuilt only when the TextureView hands out
 * a different SurfaceTexture. The overlay view comes from PlayLayout and may be absent.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;

import com.ml.yunmonitord.yuv.LineBean;
import com.ml.yunmonitord.yuv.MyGLSurfaceView;

import java.util.LinkedList;

/**
 * A video tile for a direct (I8H) device: the decoder renders onto the surface of the tile's
 * TextureView, and the smart rules, results and faces decoded from the stream are drawn on the
 * smart frame overlay.
 */
public class I8hPlayLayout extends PlayLayout {

    public interface PlayLayoutListener extends PlayLayout.PlayLayoutListener {
    }

    /**
     * mSurface always wraps mSurfaceTexture; getSurfaceDraw keeps the two in step.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    public I8hPlayLayout(Context context) {
        this(context, null);
    }

    public I8hPlayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public I8hPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The surface to decode onto, or null while the tile has none (not shown yet).
     */
    public synchronized Surface getSurfaceDraw() {
        SurfaceTexture surfaceTexture = getTextureView().getSurfaceTexture();
        if (surfaceTexture == null) {
            return null;
        }
        // The Surface is rebuilt only when the texture differs from the cached one. Because the
        // method is synchronized, concurrent callers share one Surface per texture.
        if (mSurface == null || mSurfaceTexture != surfaceTexture) {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
        }
        return mSurface;
    }

    /**
     * Draws what the stream's smart frames left in MyGLSurfaceView's maps. Runs on the decoding
     * thread; nothing is drawn until showSmartFrameView has put the overlay up.
     */
    public void setSmartframe() {
        // mSmartView is read once into a local, so the null check and the calls below use the same
        // view even if the field changes meanwhile.
        MyGLSurfaceView smartView = mSmartView;
        if (smartView == null) {
            return;
        }
        LinkedList<LineBean> srcs = new LinkedList<>();
        smartView.setRenderSrc4SmartFrame(srcs);
        smartView.setRenderSrc4ResultFrame(srcs);
        smartView.setRenderSrc4FaceFrame(srcs);
        smartView.setRenderSrc(srcs);
        smartView.requestRender();
    }
}
