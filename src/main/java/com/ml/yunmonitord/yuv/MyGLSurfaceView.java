/*
 * Builds and hands off the drawing list for a translucent OpenGL ES 2.0 overlay that sits above
 * the video and redraws only on request. It draws smart-analysis graphics: rule lines and arrows,
 * result rectangles, face boxes with temperature and mask labels, and counting text. Three static
 * concurrent maps, keyed by channel, hold pending rule, result and face models and are shared by
 * every instance. The setRenderSrc4* methods read these maps and append LineBean or TextBean items
 * to a list supplied by the caller, which then passes that list to the renderer through
 * setRenderSrc or drawSmartView. Result and face entries are used up: they are copied under the
 * map's lock, drawn outside it, and then removed by channel, while rule entries stay until
 * clearSmartView. Every model point has its y turned into 1 - y before conversion to OpenGL
 * coordinates.
 */
package com.ml.yunmonitord.yuv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.struct.CountRuleStruct;
import com.ml.yunmonitord.model.struct.PointParam;
import com.ml.yunmonitord.model.struct.RectParam;
import com.ml.yunmonitord.model.struct.SmartFaceModel;
import com.ml.yunmonitord.model.struct.SmartFaceResultModel;
import com.ml.yunmonitord.model.struct.SmartFrameModel;
import com.ml.yunmonitord.model.struct.SmartResultCountModel;
import com.ml.yunmonitord.model.struct.SmartResultModel;
import com.ml.yunmonitord.yuv.CoordinateTransformationUtil.drawType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.ml.yunmonitord.yuv.CoordinateTransformationUtil.coordinateToOpenGl;
import static com.ml.yunmonitord.yuv.CoordinateTransformationUtil.rgbToColor;
import static com.ml.yunmonitord.yuv.CoordinateTransformationUtil.textVertexCoordinates;

public class MyGLSurfaceView extends GLSurfaceView {

    /**
     * keep all the remote rule points for showing rules
     */
    public static ConcurrentHashMap<Integer, SmartFrameModel> rulePointsDic = new ConcurrentHashMap();
    /**
     * keep the remote result rects for draw result frames
     */
    public static ConcurrentHashMap<Integer, SmartResultModel> resultRectsDic = new ConcurrentHashMap();
    /**
     * keep the remote face results for draw face frames
     */
    public static ConcurrentHashMap<Integer, SmartFaceResultModel> faceDic = new ConcurrentHashMap();
    private final String TAG = MyGLSurfaceView.class.getSimpleName();
    /**
     * Final and assigned in the constructor. It receives the finished LineBean/TextBean list
     * through setDrawSrc, and clearSmartView also empties it with clearSrc.
     */
    private final MyGLRenderer mRenderer;
    /**
     * RGB triplets are passed straight to LineBean as line colours and through rgbToColor for
     * text. The same arrays are shared by every bean built here, so changing an element would
     * recolour every later draw.
     */
    int[] redColor = {240, 0, 29};//smart rule color, result frame color,result image
    int[] greenColor = {44, 240, 0};//normal image

    public MyGLSurfaceView(Context context) {
        super(context);

        // Create an OpenGL ES 2.0 context
        setEGLContextClientVersion(2);

        // Asks for 8 bits per R, G, B and A channel, a 16-bit depth buffer and no stencil. The
        // alpha bits are what let the translucent holder format below show the video through
        // undrawn pixels.
        setEGLConfigChooser(8, 8, 8, 8, // 通过 4个8 保证32位的像素格式 .
                16, 0);

        mRenderer = new MyGLRenderer();

        // Set the Renderer for drawing on the GLSurfaceView
        setRenderer(mRenderer);

        // A translucent format together with setZOrderOnTop places this surface above the video
        // surface, so only the drawn lines and text cover the picture.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);

        // Frames are drawn only when a render is requested, not in a continuous loop.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Empties all three channel maps, each under its own monitor, which is the same lock the
     * setRenderSrc4* methods take. It then resets the renderer's draw list to null and calls
     * clearSrc, so nothing stale stays on screen.
     */
    public void clearSmartView() {
        synchronized (rulePointsDic) {
            rulePointsDic.clear();
        }

        synchronized (resultRectsDic) {
            resultRectsDic.clear();
        }


        synchronized (faceDic) {
            faceDic.clear();
        }

        if (mRenderer != null) {
            mRenderer.setDrawSrc(null);
        }

        if (mRenderer != null) {
            mRenderer.clearSrc();
        }
    }

    /**
     * Draws a direction line with arrowheads as one LINE_SEGMENT bean appended to points. It reads
     * indices 0, 1, 2, 3, 6 and 7 but requires at least 10 points, and with fewer it adds nothing.
     * The line pt0→pt1 is always the first pair. Each arrowhead adds the pairs (tip, pt0 or pt1)
     * and (other side, pt0 or pt1), so both strokes meet at one end of the line.
     */
    public void drawArrowPoints(List<PointParam> pointLst, int color[], SmartFrameModel model, LinkedList<LineBean> points) {
        if (pointLst.size() < 10) {
            return;
        }
        LinkedList<Float> arrowPoints = new LinkedList<>();
        PointParam pt0 = pointLst.get(0);
        PointParam pt1 = pointLst.get(1);
        // line from pt0 to pt1
        arrowPoints.add(pt0.x);
        arrowPoints.add(1.0f - pt0.y);
        arrowPoints.add(pt1.x);
        arrowPoints.add(1.0f - pt1.y);

        PointParam pt2 = pointLst.get(2);
        PointParam pt3 = pointLst.get(3);
        PointParam pt6 = pointLst.get(6);//向右的点
        PointParam pt7 = pointLst.get(7);//向左的点

        // For any frame type other than 1, the detect type is forced to 0 so only the head at pt1
        // is drawn. This writes into the model, so the change stays after this call.
        if (model.getIvsFrameType() != 1) {
            model.setCounter_DetectType(0);
        }
        // Type 1 draws the head at pt0 from pt2/pt3, type 0 draws the head at pt1 from pt6/pt7,
        // and type 2 draws both. Worked count: type 2 gives 2 + 4 + 4 = 10 points (20 floats),
        // types 0 and 1 give 6, and any other value gives only the 2-point line.
        switch (model.getCounter_DetectType()) {
            case 1:
                //第二条线
                {
                    arrowPoints.add(pt2.x);//第一个点(三角形顶角)
                    arrowPoints.add(1.0f - pt2.y);//opengl y坐标相反

                    arrowPoints.add(pt0.x);//第2个点(交点)
                    arrowPoints.add(1.0f - pt0.y);

                    arrowPoints.add(pt3.x);//第3个点(三角形的另外一个点)
                    arrowPoints.add(1.0f - pt3.y);

                    arrowPoints.add(pt0.x);//封闭三角形
                    arrowPoints.add(1.0f - pt0.y);
                }
                break;
            case 2:
                //第二条线
                {
                    arrowPoints.add(pt2.x);//第一个点(三角形顶角)
                    arrowPoints.add(1.0f - pt2.y);//opengl y坐标相反

                    arrowPoints.add(pt0.x);//第2个点(交点)
                    arrowPoints.add(1.0f - pt0.y);

                    arrowPoints.add(pt3.x);//第3个点(三角形的另外一个点)
                    arrowPoints.add(1.0f - pt3.y);

                    arrowPoints.add(pt0.x);//封闭三角形
                    arrowPoints.add(1.0f - pt0.y);
                }

                //第一条线
                {
                    arrowPoints.add(pt6.x);//第一个点(三角形顶角)
                    arrowPoints.add(1.0f - pt6.y);//opengl y坐标相反

                    arrowPoints.add(pt1.x);//第2个点(交点)
                    arrowPoints.add(1.0f - pt1.y);

                    arrowPoints.add(pt7.x);//第3个点(三角形的另外一个点)
                    arrowPoints.add(1.0f - pt7.y);

                    arrowPoints.add(pt1.x);//封闭三角形
                    arrowPoints.add(1.0f - pt1.y);
                }
                break;
            case 0:
                //第一条线
                {
                    arrowPoints.add(pt6.x);//第一个点(三角形顶角)
                    arrowPoints.add(1.0f - pt6.y);//opengl y坐标相反

                    arrowPoints.add(pt1.x);//第2个点(交点)
                    arrowPoints.add(1.0f - pt1.y);

                    arrowPoints.add(pt7.x);//第3个点(三角形的另外一个点)
                    arrowPoints.add(1.0f - pt7.y);

                    arrowPoints.add(pt1.x);//封闭三角形
                    arrowPoints.add(1.0f - pt1.y);
                }
                break;
            default:
                // other detect types: no arrows
                break;
        }

        // The flat x,y list, already flipped in y, is converted in one call, and the bean carries
        // the colour chosen by the caller.
        float[] tmpGlPoints = CoordinateTransformationUtil.coordinateToOpenGl2(arrowPoints);
        LineBean bean = new LineBean(drawType.LINE_SEGMENT, tmpGlPoints, color);
        points.add(bean);
    }

    /**
     * Appends the optional arrow first, then the ext points as one open LINE_STRIP in the given
     * colour. An empty or null arrow list or point list skips that part.
     */
    public void drawSmartModel(SmartFrameModel model, int color[], LinkedList<LineBean> points) {
        if (model.arrowPointsArr != null && model.arrowPointsArr.size() > 0) {
            drawArrowPoints(model.arrowPointsArr, color, model, points);
        }

        if (model.extPointsArr != null && model.extPointsArr.size() > 0) {
            LinkedList<Float> tmpPoints = new LinkedList<>();
            int i = 0;
            for (; i < model.extPointsArr.size(); i++) {
                PointParam tmpPointParam = model.extPointsArr.get(i);
                tmpPoints.add(tmpPointParam.x);
                tmpPoints.add(1.0f - tmpPointParam.y);
            }
            float[] tmpGlPoints = CoordinateTransformationUtil.coordinateToOpenGl2(tmpPoints);
            LineBean bean = new LineBean(drawType.LINE_STRIP, tmpGlPoints, color);
            points.add(bean);

            //电子围栏的起点和终点连接
            switch (model.ivsFrameType) {
                case 2:
                case 3:
                case 12:
                case 19:
                    PointParam startpointParam = model.extPointsArr.get(0);
                    PointParam endPointParam = model.extPointsArr.get(model.extPointsArr.size() - 1);//end
                    LinkedList<Float> startEndPoints = new LinkedList<>();

                    startEndPoints.add(endPointParam.x);
                    startEndPoints.add(1.0f - endPointParam.y);
                    startEndPoints.add(startpointParam.x);
                    startEndPoints.add(1.0f - startpointParam.y);
                    float[] startEndTmpGlPoints = CoordinateTransformationUtil.coordinateToOpenGl2(startEndPoints);

                    bean = new LineBean(drawType.LINE_STRIP, startEndTmpGlPoints, color);
                    points.add(bean);
                    break;
                default:
            }
        }

    }

    /**
     * Turns each result rectangle into a 5-point LINE_STRIP that runs top-left, top-right,
     * bottom-right, bottom-left and back to top-left, always in redColor. Example: x=0.2, y=0.1,
     * w=0.3, h=0.4 becomes (0.2,0.9),(0.5,0.9),(0.5,0.5),(0.2,0.5),(0.2,0.9) before OpenGL
     * conversion.
     */
    public void drawSmartResultModel(SmartResultModel model, LinkedList<LineBean> points) {
        if (model.extRectsArray != null && model.extRectsArray.size() > 0) {
            {
                for (int i = 0; i < model.extRectsArray.size(); i++) {
                    RectParam RectParam = model.extRectsArray.get(i);
                    PointParam topLeft = new PointParam(RectParam.x, RectParam.y);
                    PointParam topRight = new PointParam(RectParam.x + RectParam.w, RectParam.y);
                    PointParam bottomLeft = new PointParam(topLeft.x, RectParam.y + RectParam.h);
                    PointParam bottomRight = new PointParam(RectParam.x + RectParam.w, RectParam.y + RectParam.h);
                    LinkedList<Float> tmpPoints = new LinkedList<>();
                    tmpPoints.add(topLeft.x);
                    tmpPoints.add(1.0f - topLeft.y);

                    tmpPoints.add(topRight.x);
                    tmpPoints.add(1.0f - topRight.y);

                    tmpPoints.add(bottomRight.x);
                    tmpPoints.add(1.0f - bottomRight.y);

                    tmpPoints.add(bottomLeft.x);
                    tmpPoints.add(1.0f - bottomLeft.y);

                    tmpPoints.add(topLeft.x);
                    tmpPoints.add(1.0f - topLeft.y);
                    float[] tmpGlPoints = CoordinateTransformationUtil.coordinateToOpenGl2(tmpPoints);

                    LineBean bean = new LineBean(drawType.LINE_STRIP, tmpGlPoints, redColor);
                    points.add(bean);
                }
            }
        }

        {
            // Runs even when there are no rectangles, so counting results (type 1) still get their
            // text.
            showCountView(model, points);
        }
    }

    /**
     * Hands the whole list to the renderer, which then holds this list object, not a copy made
     * here.
     */
    public void drawSmartView(LinkedList<LineBean> points) {
        if (mRenderer != null) {
            mRenderer.setDrawSrc(points);
        }
    }

    public void setRenderSrc(LinkedList<LineBean> srcs) {
        if (mRenderer != null) {
            mRenderer.setDrawSrc(srcs);
        }
    }

    /**
     * Copies faceDic under its lock, then builds bitmaps and lines from the copy without holding
     * the lock, so writers to faceDic are not blocked during text rendering. Afterwards it removes
     * every copied channel key, so each face result is drawn from this map once.
     */
    public void setRenderSrc4FaceFrame(LinkedList<LineBean> srcs) {
        ConcurrentHashMap<Integer, SmartFaceResultModel> _tmpAllFaceDic = new ConcurrentHashMap<>();

        synchronized (faceDic) {
            Iterator iter = faceDic.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                int channel = (int) entry.getKey();
                SmartFaceResultModel model = (SmartFaceResultModel) entry.getValue();
                _tmpAllFaceDic.put(channel, model);
            }

        }


        // Starts green and is changed only on the dwVersion 302 path. It is declared outside both
        // loops, so a colour set for one face stays for later faces that do not set it.
        int selectColor[] = greenColor;

        Iterator iter = _tmpAllFaceDic.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            SmartFaceResultModel model = (SmartFaceResultModel) entry.getValue();

            if (model != null && model.getSmartFaceModels() != null && model.getSmartFaceModels().size() > 0) {
                for (int i = 0; i < model.getSmartFaceModels().size(); i++) {
                    SmartFaceModel faceModel = model.getSmartFaceModels().get(i);
                    if (faceModel.getRectParam() != null) {
                        RectParam rect = faceModel.getRectParam();
                        PointParam topLeft = new PointParam(rect.x, rect.y);
                        PointParam topRight = new PointParam(rect.x + rect.w, rect.y);
                        PointParam bottomLeft = new PointParam(topLeft.x, rect.y + rect.h);
                        PointParam bottomRight = new PointParam(rect.x + rect.w, rect.y + rect.h);




                        LinkedList<Float> tmpPoints = new LinkedList<>();
                        // For version 302, the temperature label is green when temp_valid is 1 and
                        // red otherwise. The box colour depends on liveness instead.
                        if (faceModel.getDwVersion() == 302) {
                            int tmpFaceColor[] = (faceModel.getTemp_valid() == 1) ? greenColor : redColor;

                            // A liveness of 0 gives a red box with the temperature under the
                            // bottom-left corner, plus diagonal points added before the box
                            // outline.
                            if (faceModel.getLiveness() == 0) {//非活体
                                selectColor = redColor;
                                {
                                    PointParam tmpRectPoint = bottomLeft;
                                    float[] xy = {tmpRectPoint.x, 1.0f - tmpRectPoint.y};
                                    GLText glText;
                                    Bitmap mainBitmap = null;

                                    glText = new GLText(
                                            faceModel.getTemp(),
                                            rgbToColor(tmpFaceColor),
                                            24.0f,
                                            0
                                    );

                                    mainBitmap = CoordinateTransformationUtil.creatBitmap(glText);

                                    //显示
                                    xy = textVertexCoordinates(xy, mainBitmap.getWidth(), mainBitmap.getHeight(), getMeasuredWidth(), getMeasuredHeight());
                                    xy = coordinateToOpenGl(xy);
                                    TextBean textBean = new TextBean(drawType.TEXT, xy, null, mainBitmap);
                                    srcs.add(textBean);
                                }
                                //绘制交叉线
                                tmpPoints.add(topLeft.x);
                                tmpPoints.add(1.0f - topLeft.y);

                                tmpPoints.add(bottomRight.x);
                                tmpPoints.add(1.0f - bottomRight.y);

                                tmpPoints.add(topRight.x);
                                tmpPoints.add(1.0f - topRight.y);

                                tmpPoints.add(bottomLeft.x);
                                tmpPoints.add(1.0f - bottomLeft.y);

                            } else {//活体
                                selectColor = greenColor;
                                {
                                    PointParam tmpRectPoint = topLeft;
                                    float[] xy = {tmpRectPoint.x, 1.0f - tmpRectPoint.y};
                                    GLText glText;
                                    Bitmap mainBitmap = null;

                                    glText = new GLText(
                                            faceModel.getTemp(),
                                            rgbToColor(tmpFaceColor),
                                            24.0f,
                                            0
                                    );

                                    mainBitmap = CoordinateTransformationUtil.creatBitmap(glText);

                                    //显示
                                    xy = textVertexCoordinates(xy, mainBitmap.getWidth(), mainBitmap.getHeight(), getMeasuredWidth(), getMeasuredHeight());
                                    xy = coordinateToOpenGl(xy);
                                    TextBean textBean = new TextBean(drawType.TEXT, xy, null, mainBitmap);
                                    srcs.add(textBean);
                                }
                            }
                        } else {
                            // For other versions, an empty temperature or one starting with "0"
                            // adds no labels, but the box outline below is still drawn with
                            // selectColor.
                            if (TextUtils.isEmpty(faceModel.getTemp()) || faceModel.getTemp().startsWith("0")) {//未检测到体温,不显示体温
                            } else {
                                String strTmp = faceModel.getTemp();
                                String realMax_Temp = faceModel.getMax_temp();
                                strTmp = strTmp + "(" + realMax_Temp + ")";
                                int faceColor[] = redColor;
                                // This is a String compareTo, checked character by character
                                // rather than as numbers. Example: "36.5" against a max of "37.3"
                                // is negative, so the label is green, while "37.8" is positive, so
                                // it is red.
                                if (faceModel.getTemp().compareTo(realMax_Temp) <= 0) {//大于配置温度,报警,设置为红色,否则,设置为绿色
                                    faceColor = greenColor;
                                } else {
                                    faceColor = redColor;
                                }
                                {
                                    PointParam tmpRectPoint = topLeft;
                                    float[] xy = {tmpRectPoint.x, 1.0f - tmpRectPoint.y};
                                    GLText glText;
                                    Bitmap mainBitmap = null;

                                    glText = new GLText(
                                            faceModel.getTemp(),
                                            rgbToColor(faceColor),
                                            24.0f,
                                            0
                                    );

                                    mainBitmap = CoordinateTransformationUtil.creatBitmap(glText);

                                    //显示
                                    xy = textVertexCoordinates(xy, mainBitmap.getWidth(), mainBitmap.getHeight(), getMeasuredWidth(), getMeasuredHeight());
                                    xy = coordinateToOpenGl(xy);
                                    TextBean textBean = new TextBean(drawType.TEXT, xy, null, mainBitmap);
                                    srcs.add(textBean);
                                }



                                {
                                    PointParam tmpRectPoint = topLeft;
                                    // Moves the max-temperature label right by 16 pixels per
                                    // character of the temperature string, divided by the measured
                                    // width to give the same unit x range. Example: "36.5" on a
                                    // 1280-pixel-wide view gives 4 * 16 / 1280 = 0.05.
                                    float[] xy = {tmpRectPoint.x + faceModel.getTemp().length() * 16.0f / getMeasuredWidth(), 1.0f - tmpRectPoint.y};
                                    String line = "(" + realMax_Temp + ")";
                                    GLText glText;
                                    Bitmap mainBitmap = null;

                                    glText = new GLText(
                                            line,
                                            rgbToColor(greenColor),
                                            24.0f,
                                            0
                                    );

                                    mainBitmap = CoordinateTransformationUtil.creatBitmap(glText);

                                    //显示
                                    xy = textVertexCoordinates(xy, mainBitmap.getWidth(), mainBitmap.getHeight(), getMeasuredWidth(), getMeasuredHeight());
                                    xy = coordinateToOpenGl(xy);
                                    TextBean textBean = new TextBean(drawType.TEXT, xy, null, mainBitmap);
                                    srcs.add(textBean);
                                }

                                // An emask of 2 shows the have-mask string in green, and any other
                                // value shows the no-mask string in red.
                                String line = (faceModel.getEmask() == 2) ? AApplication.getInstance().getString(R.string.string_have_mask) : AApplication.getInstance().getString(R.string.string_no_mask);
                                int colors[] = redColor;
                                colors = (faceModel.getEmask() == 2) ? greenColor : colors;
                                {
                                    PointParam tmpRectPoint = bottomLeft;
                                    // Adds 0.33 to y before the flip, so the mask label sits that
                                    // far below the bottom-left corner in the same unit range as
                                    // the rectangle.
                                    float[] xy = {tmpRectPoint.x, 1.0f - (tmpRectPoint.y + 0.33f)};
                                    GLText glText;
                                    Bitmap mainBitmap = null;

                                    glText = new GLText(
                                            line,
                                            rgbToColor(colors),
                                            24.0f,
                                            0
                                    );

                                    mainBitmap = CoordinateTransformationUtil.creatBitmap(glText);

                                    //显示
                                    xy = textVertexCoordinates(xy, mainBitmap.getWidth(), mainBitmap.getHeight(), getMeasuredWidth(), getMeasuredHeight());
                                    xy = coordinateToOpenGl(xy);
                                    TextBean textBean = new TextBean(drawType.TEXT, xy, null, mainBitmap);
                                    srcs.add(textBean);
                                }
                            }

                        }

                        // The closing outline always ends back at top-left. On the non-live 302
                        // path it follows the cross points in one strip, and on every other path
                        // it is the whole strip.
                        tmpPoints.add(topLeft.x);
                        tmpPoints.add(1.0f - topLeft.y);

                        tmpPoints.add(topRight.x);
                        tmpPoints.add(1.0f - topRight.y);

                        tmpPoints.add(bottomRight.x);
                        tmpPoints.add(1.0f - bottomRight.y);

                        tmpPoints.add(bottomLeft.x);
                        tmpPoints.add(1.0f - bottomLeft.y);

                        tmpPoints.add(topLeft.x);
                        tmpPoints.add(1.0f - topLeft.y);

                        float[] tmpGlPoints = CoordinateTransformationUtil.coordinateToOpenGl2(tmpPoints);
                        LineBean bean = new LineBean(drawType.LINE_STRIP, tmpGlPoints, selectColor);
                        srcs.add(bean);
                    }
                }
            }
        }

        // Removes by channel key only what was copied earlier, under the same lock that guarded
        // the copy.
        synchronized (faceDic) {
            Iterator iter2 = _tmpAllFaceDic.entrySet().iterator();
            while (iter2.hasNext()) {
                Map.Entry entry = (Map.Entry) iter2.next();
                int channel = (int) entry.getKey();
                faceDic.remove(channel);
            }
        }
    }

    /**
     * draws the pending smart result frames and their rules, then removes them from resultRectsDic
     *
     * @param points
     */
    public void setRenderSrc4ResultFrame(LinkedList<LineBean> points) {
        ConcurrentHashMap<Integer, SmartResultModel> _tmpAllRectDic = new ConcurrentHashMap<>();

        synchronized (resultRectsDic) {
            Iterator iter = resultRectsDic.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                int channel = (int) entry.getKey();
                SmartResultModel model = (SmartResultModel) entry.getValue();
                _tmpAllRectDic.put(channel, model);
            }
        }

        // Each copied result is drawn first (boxes and counting text). Then a rule stored under
        // the same channel key is drawn again in red, unless its frame type is 1.
        Iterator iter = _tmpAllRectDic.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            SmartResultModel model = (SmartResultModel) entry.getValue();
            drawSmartResultModel(model, points);

            {//更新电子围栏
                // rulePointsDic is locked only for the lookup and drawing of one channel. The rule
                // entry is read, not removed, so it stays for later frames.
                synchronized (rulePointsDic) {
                    SmartFrameModel ruleModel = rulePointsDic.get(entry.getKey());
                    if (ruleModel != null) {

                        if (ruleModel.ivsFrameType != 1) {
                            drawSmartModel(ruleModel, redColor, points);
                        }
                    }
                }
            }
        }

        // Only channels present in the copy are removed, which clears the results that were just
        // drawn.
        synchronized (resultRectsDic) {
            Iterator iter2 = _tmpAllRectDic.entrySet().iterator();
            while (iter2.hasNext()) {
                Map.Entry entry = (Map.Entry) iter2.next();
                int channel = (int) entry.getKey();
                resultRectsDic.remove(channel);
            }
        }
    }

    /**
     * rule frames data setting
     *
     * @param points
     */
    public void setRenderSrc4SmartFrame(LinkedList<LineBean> points) {
        /**
         * draw smart rule
         */
        synchronized (rulePointsDic) {
            // Walks every rule under the map's lock and draws each one in green without removing
            // it. Rules therefore show every time this runs, until clearSmartView empties the map.
            Iterator iter = rulePointsDic.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                SmartFrameModel model = (SmartFrameModel) entry.getValue();
                drawSmartModel(model, greenColor, points);
            }
        }

    }

    /**
     * Adds one red text label for counting results only. A null model, any frame type other than
     * 1, or both counters disabled returns without adding anything. The cast assumes every type 1
     * result is a SmartResultCountModel.
     */
    public void showCountView(SmartResultModel model, LinkedList<LineBean> points) {
        if (model == null) {
            return;
        }
        if(model.ivsFrameType != 1){
            return;
        }

        SmartResultCountModel resultCountModel = (SmartResultCountModel) model;
        if(resultCountModel.real_rate_enable == 0 && resultCountModel.total_enable == 0){
            return;
        }

        String tipMessage = "";
        if(resultCountModel.real_rate_enable != 0){
            // Example: real_count 3 with rate_alarm_num 10 gives "Flow Rate:3/10".
            tipMessage += "Flow Rate:" + resultCountModel.real_count + "/" + resultCountModel.rate_alarm_num;
        }

        // The separating space is always added. A total-only message therefore starts with a
        // space, and a rate-only message ends with one.
        tipMessage += " ";
        if(resultCountModel.total_enable != 0){
            tipMessage += "Total Rate:" + resultCountModel.total_count + "/" + resultCountModel.total_alarm_num;
        }

        CountRuleStruct.ANTS_COM_ABS_POINT tmpAntsPoint = resultCountModel.pos;
        // Each coordinate is a fraction that the float multiply keeps from integer division.
        // Example: numerator 1 over denominator 4 gives 0.25. A zero denominator gives an infinite
        // or NaN float rather than an exception.
        PointParam abspoint = new PointParam(
                tmpAntsPoint.x.numerator * 1.0f/tmpAntsPoint.x.denominator,
                tmpAntsPoint.y.numerator * 1.0f/tmpAntsPoint.y.denominator
        );



        {
            PointParam tmpRectPoint = abspoint;
            float[] xy = {tmpRectPoint.x, 1.0f - tmpRectPoint.y};
            GLText glText;
            Bitmap mainBitmap = null;

            // The whole message is rendered as one bitmap in red, using the same 24.0f size as the
            // face labels.
            glText = new GLText(
                    tipMessage,
                    rgbToColor(redColor),
                    24.0f,
                    0
            );

            mainBitmap = CoordinateTransformationUtil.creatBitmap(glText);

            //显示
            xy = textVertexCoordinates(xy, mainBitmap.getWidth(), mainBitmap.getHeight(), getMeasuredWidth(), getMeasuredHeight());
            xy = coordinateToOpenGl(xy);
            TextBean textBean = new TextBean(drawType.TEXT, xy, null, mainBitmap);
            points.add(textBean);
        }
    }


}
