/*
 * Draws a 22-column by 18-row grid over a view sized to the screen width and lets the user select
 * blocks of cells by dragging, outlining chosen cells in red. A cell's key is row * 22 + column,
 * and allRectF maps every key to its rectangle. A touch-down sets an anchor cell; each move
 * rebuilds canvasMoveRectF as the rectangle between the anchor and the finger, and the down, up or
 * leaving-the-view events merge it into the committed canvasRectF. getCanvas reports the committed
 * keys, and pareRect restores a selection from a key list.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ml.yunmonitord.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BGNet extends View {

    private String TAG = "BGNet";
    private Context context;
    /**
     * Number of grid rows; keys run from 0 to row * list - 1.
     */
    final int row = 18;
    /**
     * Height divisor: a 1080-pixel-wide screen gives a grid 675 pixels high.
     */
    final float d = (float) 1.6;
    private int dmWidth;
    private int dmHeight;
    private Paint paint;
    private Path path;
    /**
     * Cells of the drag now in progress, rebuilt on every move and merged into canvasRectF when
     * the drag ends.
     */
    Map<Integer,RectF> canvasMoveRectF = new HashMap<>();
    /**
     * Committed selection, drawn together with the drag cells in onDraw.
     */
    Map<Integer,RectF> canvasRectF = new HashMap<>();
    /**
     * Built once in init with row * list = 396 entries, keyed by row * list + column.
     */
    Map<Integer,RectF> allRectF = new HashMap<>();  //存的是所有的矩
    /**
     * Number of grid columns.
     */
    final int list = 22;
    private Float mRectW;
    private Float mRectH ;
    /**
     * Holds the anchor's cell key; it becomes 0 when the press lands outside the grid.
     */
    private int downCount ; //记录按下第一个坐标


    public BGNet(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BGNet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BGNet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Grid size comes from the screen width, not the measured view, so the cells match only when
     * the view spans the full width. With width 1080: height 675, cell width 1080/22 ≈ 49.09, cell
     * height 675/18 = 37.5.
     */
    private void init() {
        dmWidth = ScreenUtil.getSrceenWidth(context);
        dmHeight = (int) (dmWidth / d);
        mRectW = dmWidth / (float) list;
        mRectH = dmHeight / (float) row;
        creatAllRectF();  //图像坐标都放进来
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();
        invalidate();
    }

    public void clear(){
        canvasRectF.clear();
        canvasMoveRectF.clear();
        invalidate();
    }

    //得到网格坐标
    public Map<Integer,Integer> getCanvas(){
        // Each committed key is stored as both key and value; no rectangles are returned.
        Map<Integer,Integer> t = new HashMap<>();
        for(Map.Entry<Integer, RectF> entry : canvasRectF.entrySet()) {
            t.put(entry.getKey(),entry.getKey());
        }
        return t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed and in-progress cells are both drawn as red 3-pixel outlines.
        for(Map.Entry<Integer, RectF> entry : canvasRectF.entrySet()) {
            canvas.drawRect(entry.getValue(),paint);
        }
        for(Map.Entry<Integer, RectF> entry : canvasMoveRectF.entrySet()) {
            canvas.drawRect(entry.getValue(),paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //move到canvas画布
                if (canvasMoveRectF.size() > 0) {
                    canvasRectF.putAll(canvasMoveRectF);
                    canvasMoveRectF.clear();
                }
                float x = event.getX();
                float y = event.getY();
                downCount = addRectF(x,y);
                break;
            }


            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                // Leaving the grid commits the drag and feeds a made-up ACTION_UP at this point
                // back in; the UP branch then sees the outside coordinates and only commits.
                if (x < 0 || x > dmWidth || y < 0 || y > dmHeight) {
                    canvasRectF.putAll(canvasMoveRectF);
                    canvasMoveRectF.clear();
                    invalidate();
                    onTouchEvent(MotionEvent.obtain(0,0, MotionEvent.ACTION_UP, x, y, 0));
                } else {
                    // Cleared before each rebuild so that shrinking the drag drops cells no longer
                    // inside it.
                    canvasMoveRectF.clear();
                    Log.e(TAG, "x=" + x + "* y=" + y);
                    addMoveRectF(x,y);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                if (x < 0 || x > dmWidth || y < 0 || y > dmHeight) {
                    //MOVE的保持住，move的内容保留 ACTION_DOWN的时候才再次清理
                    canvasRectF.putAll(canvasMoveRectF);
                    canvasMoveRectF.clear();
                    invalidate();
                } else {
                    //赋值
                    canvasRectF.putAll(canvasMoveRectF);
                    addRectF(x,y);
                    canvasMoveRectF.clear();
                }
                break;
            }
        }
        // Returning true keeps MOVE and UP events arriving for this gesture.
        return true;
    }

    private int addRectF(float x, float y) {
        // Out-of-bounds points add nothing and return 0, which becomes the anchor key.
        if(x<0|| y<0||x>dmWidth||y>dmHeight)
            return 0;
        // The clamp keeps x == dmWidth in the last column: 1080 / 49.09 = 22, clamped to 21. For
        // x=100, y=80: column 2, row 2, key 46.
        int c = Math.min((int)(x/mRectW), list - 1);  //提供第几列
        int r = Math.min((int)(y/mRectH), row - 1);  //提供第几行
        int firstCount = c+r*list;  //第一关键点
        Log.e(TAG,"firstCount="+firstCount);
        // An already selected cell is kept as is.
        if(canvasRectF.get(firstCount)==null){  //去除重复
            canvasRectF.put(firstCount,allRectF.get(firstCount));
        }
        invalidate();
        return firstCount;
    }

    private void addMoveRectF(float x, float y){
        int c = Math.min((int)(x/mRectW), list - 1);  //提供第几列
        int r = Math.min((int)(y/mRectH), row - 1);  //提供第几行
        int secondCount = c+r*list;
        // Anchor row and column come back from the key; the four branches below order each range
        // from low to high so the loops cover the rectangle whatever the drag direction.
        int i = downCount/list;
        int j = downCount % list;

        int nowI = secondCount/list;
        int nowJ = secondCount%list;


        // Example: anchor 46 (row 2, column 2) and current 70 (row 3, column 4) give rows 2–3 and
        // columns 2–4, six cells.
        if(i<=nowI&&j<=nowJ){
            for(int in = i;in<=nowI;in++){
                for(int jn = j;jn<=nowJ;jn++){
                    int h1 = in*list+jn;
                    Log.e(TAG,"h1="+h1+"*i="+in+"*j="+jn);
                    // Only keys from 1 to 395 pass this test, so key 0 is never added by a drag.
                    if(h1>0&&h1<list*row&&canvasMoveRectF.get(h1)==null){
                        canvasMoveRectF.put(h1,allRectF.get(h1));
                    }
                }
            }
        }else if(i<=nowI&&j>nowJ){
            for(int in = i;in<=nowI;in++){
                for(int jn = nowJ;jn<=j;jn++){
                    int h2 = in*list+jn;
                    Log.e(TAG,"h2="+h2+"*i="+in+"*j="+jn);
                    if(h2>0&&h2<list*row&&canvasMoveRectF.get(h2)==null){
                        canvasMoveRectF.put(h2,allRectF.get(h2));
                    }
                }
            }
        }else if(i>nowI&&j>nowJ){
            for(int in = nowI;in<=i;in++){
                for(int jn = nowJ;jn<=j;jn++){
                    int h3 = in*list+jn;
                    Log.e(TAG,"h3="+h3+"*i="+in+"*j="+jn);
                    if(h3>0&&h3<list*row&&canvasMoveRectF.get(h3)==null){
                        canvasMoveRectF.put(h3,allRectF.get(h3));
                    }
                }
            }
        }else if(i>nowI&&j<=nowJ){
            for(int in = nowI;in<=i;in++){
                for(int jn = j;jn<=nowJ;jn++){
                    int h4 = in*list+jn;
                    Log.e(TAG,"h4="+h4+"*i="+in+"*j="+jn);
                    if(h4>0&&h4<list*row&&canvasMoveRectF.get(h4)==null){
                        canvasMoveRectF.put(h4,allRectF.get(h4));
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Cell (i, j) spans columns j to j+1 and rows i to i+1 in cell units; with a 49.09 × 37.5
     * cell, cell 23 (row 1, column 1) spans 49.09–98.18 by 37.5–75.
     */
    private void creatAllRectF() {
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < list; j++) {
                float left = j * mRectW;
                float right = (j + 1) * mRectW;
                float top = i * mRectH;
                float bottom = (i + 1) * mRectH;
                RectF t = new RectF(left, top, right, bottom);
                allRectF.put(i * list + j, t);
            }
        }
    }

    /**
     * Returns at once for null; keys with no cell in allRectF are ignored, and repeated keys just
     * store the same rectangle again.
     */
    public void pareRect(ArrayList<Integer> lisr){
        if(lisr==null)
            return;
        for(int i=0;i<lisr.size();i++){
            RectF tempR = allRectF.get(lisr.get(i));
            if(tempR!=null){
                canvasRectF.put(lisr.get(i),tempR);
            }
        }
        invalidate();
    }
}
