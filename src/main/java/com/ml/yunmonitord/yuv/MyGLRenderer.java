/*
 * setDrawSrc copies the caller's list under a lock, and onDrawFrame copies it again under the same
 * lock. This lets the GL thread draw a private snapshot while other threads replace or clear the
 * shared list. onSurfaceCreated must run first, since it turns on alpha blending and builds one
 * program for flat-coloured lines and one for textured quads. Each frame clears to transparent and
 * draws the shapes in list order, so later shapes paint over earlier ones.
 */
package com.ml.yunmonitord.yuv;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the smart overlay of MyGLSurfaceView on a transparent surface: lines in their colour and
 * text bitmaps as textured quads. The shapes are handed over from any thread with setDrawSrc and
 * drawn on the GL thread.
 */
public class MyGLRenderer implements GLSurfaceView.Renderer {

    private static final String LINE_VERTEX = "attribute vec2 aPos;void main(){gl_Position=vec4(aPos,0.0,1.0);}";
    private static final String LINE_FRAGMENT = "precision mediump float;uniform vec4 uColor;void main(){gl_FragColor=uColor;}";
    private static final String TEXT_VERTEX = "attribute vec2 aPos;attribute vec2 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=vec4(aPos,0.0,1.0);vTex=aTex;}";
    private static final String TEXT_FRAGMENT = "precision mediump float;uniform sampler2D uTex;varying vec2 vTex;"
            + "void main(){gl_FragColor=texture2D(uTex,vTex);}";
    /**
     * Texture corners in the quad's order: bottom-left, bottom-right, top-left, top-right (bitmap
     * rows run downward).
     */
    private static final float[] TEXT_UV = {0, 1, 1, 1, 0, 0, 1, 0};

    private final Object lock = new Object();
    /**
     * Replaced whole by setDrawSrc, emptied by clearSrc, and drawn only through a copy taken under
     * the lock.
     */
    private LinkedList<LineBean> drawSrc = new LinkedList<>();

    private int lineProgram;
    private int textProgram;

    public void setDrawSrc(LinkedList<LineBean> src) {
        synchronized (lock) {
            // Copied so later changes to the caller's list cannot reach the GL thread mid-frame.
            drawSrc = src == null ? new LinkedList<LineBean>() : new LinkedList<>(src);
        }
    }

    /**
     * Drops every shape, so the next frame is empty.
     */
    public void clearSrc() {
        synchronized (lock) {
            drawSrc.clear();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Zero alpha leaves the surface transparent wherever nothing is drawn. Blending lets the
        // alpha of the text bitmaps show through.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Needs the GL context, which exists only from this callback on; a recreated surface
        // builds both programs again.
        lineProgram = program(LINE_VERTEX, LINE_FRAGMENT);
        textProgram = program(TEXT_VERTEX, TEXT_FRAGMENT);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The whole surface maps to -1..1, so shapes stretch with the surface's size.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        LinkedList<LineBean> shapes;
        synchronized (lock) {
            // Only the copy happens under the lock, so setDrawSrc is not blocked while the shapes
            // are drawn.
            shapes = new LinkedList<>(drawSrc);
        }
        for (LineBean bean : shapes) {
            if (bean instanceof TextBean) {
                drawText((TextBean) bean);
            } else {
                drawLines(bean);
            }
        }
    }

    private void drawLines(LineBean bean) {
        float[] points = bean.getPoints();
        int[] color = bean.getColor();
        // Fewer than two x,y pairs cannot form a line, and null data is skipped instead of
        // failing.
        if (points == null || points.length < 4 || color == null) {
            return;
        }
        GLES20.glUseProgram(lineProgram);
        int pos = GLES20.glGetAttribLocation(lineProgram, "aPos");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, buffer(points));
        // Components 0..255 are scaled to 0..1 and alpha is always 1, so {255, 128, 0} becomes (1,
        // 0.502, 0, 1).
        GLES20.glUniform4f(GLES20.glGetUniformLocation(lineProgram, "uColor"), color[0] / 255f, color[1] / 255f, color[2] / 255f, 1f);
        GLES20.glLineWidth(3f);
        // LINE_SEGMENT joins the points in pairs through GL_LINES, and every other type chains
        // them through GL_LINE_STRIP.
        int mode = bean.getType() == CoordinateTransformationUtil.drawType.LINE_SEGMENT ? GLES20.GL_LINES : GLES20.GL_LINE_STRIP;
        // The vertex count is half the float count, and integer division drops an odd trailing
        // value.
        GLES20.glDrawArrays(mode, 0, points.length / 2);
        GLES20.glDisableVertexAttribArray(pos);
    }

    private void drawText(TextBean bean) {
        // A quad needs four x,y pairs.
        if (bean.getBitmap() == null || bean.getPoints() == null || bean.getPoints().length < 8) {
            return;
        }
        // Each label gets a fresh texture every frame, uploaded from its bitmap and deleted after
        // the draw, so no texture outlives the call.
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // In OpenGL ES 2.0, clamped wrapping without mipmaps lets textures of any size sample
        // correctly, and label bitmaps can be any size.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bean.getBitmap(), 0);

        GLES20.glUseProgram(textProgram);
        int pos = GLES20.glGetAttribLocation(textProgram, "aPos");
        int tex = GLES20.glGetAttribLocation(textProgram, "aTex");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, buffer(bean.getPoints()));
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 0, buffer(TEXT_UV));
        // The sampler reads texture unit 0, the default active unit where the texture was bound.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(textProgram, "uTex"), 0);
        // Four vertices as a triangle strip make the quad's two triangles, matched corner for
        // corner with TEXT_UV.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
        GLES20.glDeleteTextures(1, texture, 0);
    }

    private static FloatBuffer buffer(float[] values) {
        // Direct buffer in native byte order with 4 bytes per float, rewound so GL reads from the
        // start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int program(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        // Returns the program handle; each call creates and attaches two new shaders.
        return program;
    }

    private static int shader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
