/*
 * Tests the three zone editors laid out at 1000 x 800: MyDrawView for e-bike polygons, MyDrawView2
 * for a person detect region with four masks, and MyDrawView3 for shelter rectangles. Drawing is
 * driven by touch events after startDraw and read back from the views or from the config object.
 * Showing stored zones is checked by calling onDraw on a RecordingCanvas and comparing the
 * captured shapes with the view coordinates the device values should map to.
 */
package com.ml.yunmonitord.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PointParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The AI zone editors over a 1000 x 800 picture: what is drawn comes out on the device's grid
 * (704 x 576 for e-bike zones and shelters, 0..1 for person regions), and what the device holds is
 * shown back at the matching place.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneEditorTest {

    /** Keeps where circles and rectangles were drawn. */
    static class RecordingCanvas extends Canvas {
        /**
         * Circle centres in draw order; radius and paint are dropped.
         */
        final List<float[]> circles = new ArrayList<>();
        /**
         * Both drawRect forms land here as copies.
         */
        final List<RectF> rects = new ArrayList<>();

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(new float[]{cx, cy});
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects.add(new RectF(left, top, right, bottom));
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            rects.add(new RectF(rect));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        }
    }

    private static <T extends View> T laidOut(T view) {
        // Layout without measure gives the view its 1000 x 800 size, which is all the conversions
        // need.
        view.layout(0, 0, 1000, 800);
        return view;
    }

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event uses the current uptime for both down time and event time, and is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Whether the view consumed the event; one test expects false when not drawing.
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static List<Float> point(float x, float y) {
        // Compared with List.equals, so the Float values must match exactly.
        return Arrays.asList(x, y);
    }

    @Test
    public void ebikeZoneTappedOnViewComesOutOnDeviceGrid() {
        MyDrawView view = laidOut(new MyDrawView(RuntimeEnvironment.getApplication()));
        view.setForDetectAbsentFlag(true);
        view.setDetectType(1);
        view.startDraw();
        // On the 704 x 576 grid, (500, 400) gives 500 x 704 / 1000 = 352 and 400 x 576 / 800 =
        // 288. The corners (1000, 0) and (1000, 800) give (704, 0) and (704, 576).
        tap(view, 500, 400);
        tap(view, 1000, 0);
        tap(view, 1000, 800);
        // Three corners stay open until closeLine.
        assertFalse(view.isCloseLine());

        view.closeLine();

        assertTrue(view.isCloseLine());
        // The list begins with (0, 20), which no tap made, followed by the three converted
        // corners.
        assertEquals(Arrays.asList(point(0, 20), point(352, 288), point(704, 0), point(704, 576)),
                view.getEbikeList());
    }

    @Test
    public void areaWithTwoCornersStaysOpenAndGivesNothing() {
        MyDrawView view = laidOut(new MyDrawView(RuntimeEnvironment.getApplication()));
        view.setForDetectAbsentFlag(true);
        // Touches outside drawing go on to the video and add no corner.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 10, 10));
        view.startDraw();
        tap(view, 100, 100);
        tap(view, 900, 100);

        view.closeLine();

        // closeLine with only two corners neither closes the zone nor stores anything.
        assertFalse(view.isCloseLine());
        assertTrue(view.getEbikeList().isEmpty());
    }

    @Test
    public void storedEbikeZoneIsShownAtItsPlaceForItsTypeOnly() {
        MyDrawView view = laidOut(new MyDrawView(RuntimeEnvironment.getApplication()));
        // As AIEbikeSetFragment.getPointMap gives CounterPoint [[0,20],[352,288],[704,576],[0,576]].
        Map<Integer, List<PointParam>> map = new HashMap<>();
        // Points are stored as fractions of the grid. 352/704 and 288/576 are both 0.5, so the
        // first point lands at (500, 400), (1, 1) at (1000, 800) and (0, 1) at (0, 800); the last
        // point repeats the first. The key 2 ties the points to detect type 2.
        map.put(2, Arrays.asList(new PointParam(352 / 704f, 288 / 576f), new PointParam(1, 1),
                new PointParam(0, 1), new PointParam(352 / 704f, 288 / 576f)));
        view.setPointMap(map);

        view.setDetectType(2);
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        // Four circles, because the repeated first point is drawn as well.
        assertEquals(4, canvas.circles.size());
        assertEquals(500f, canvas.circles.get(0)[0], 0.01f);
        assertEquals(400f, canvas.circles.get(0)[1], 0.01f);
        assertEquals(1000f, canvas.circles.get(1)[0], 0.01f);
        assertEquals(800f, canvas.circles.get(1)[1], 0.01f);
        assertEquals(0f, canvas.circles.get(2)[0], 0.01f);

        view.setDetectType(1);
        RecordingCanvas other = new RecordingCanvas();
        view.onDraw(other);
        // Type 1 has no entry in the map, so nothing is drawn.
        assertTrue(other.circles.isEmpty());
    }

    private static PersonBean.DataBean personConfig() {
        String empty = "{\"X\":0,\"Y\":0,\"W\":0,\"H\":0}";
        // Detect region at x 0.5, y 0.25, width 0.25 and height 0.5, with every mask zero.
        return new Gson().fromJson("{\"Enable\":1,\"DetectRegion\":{\"X\":0.5,\"Y\":0.25,\"W\":0.25,\"H\":0.5},"
                + "\"MaskRegion0\":" + empty + ",\"MaskRegion1\":" + empty + ",\"MaskRegion2\":" + empty
                + ",\"MaskRegion3\":" + empty + "}", PersonBean.DataBean.class);
    }

    @Test
    public void personRegionDraggedOnViewIsWrittenAsFractions() {
        MyDrawView2 view = laidOut(new MyDrawView2(RuntimeEnvironment.getApplication()));
        PersonBean.DataBean config = personConfig();
        view.setDetectPersonChObj(config);
        view.setDetectType(0);
        view.startDraw();

        // dragged from the bottom right to the top left
        drag(view, 600, 480, 100, 80);

        PersonBean.DataBean.DetectRegionBean region = config.getDetectRegion();
        assertEquals(0.1f, region.getX(), 0.0001f);
        assertEquals(0.1f, region.getY(), 0.0001f);
        assertEquals(0.5f, region.getW(), 0.0001f);
        assertEquals(0.5f, region.getH(), 0.0001f);
        // Drawing the region leaves the detect type at 0.
        assertEquals(0, view.getDetectType());
    }

    @Test
    public void personMasksFillTheFourSlotsInTurnAndNoMore() {
        MyDrawView2 view = laidOut(new MyDrawView2(RuntimeEnvironment.getApplication()));
        PersonBean.DataBean config = personConfig();
        view.setDetectPersonChObj(config);
        view.setDetectType(1);
        view.startDraw();

        for (int i = 0; i < 5; i++) {
            // Drag i spans x 100i to 100i + 100, so mask i gets x 0.1i and height 80/800 = 0.1.
            // The fifth drag finds no free slot.
            drag(view, 100 * i, 0, 100 * i + 100, 80);
        }
        // a tap is no rectangle
        tap(view, 900, 700);

        assertEquals(0.0f, config.getMaskRegion0().getX(), 0.0001f);
        assertEquals(0.1f, config.getMaskRegion1().getX(), 0.0001f);
        assertEquals(0.3f, config.getMaskRegion3().getX(), 0.0001f);
        assertEquals(0.1f, config.getMaskRegion3().getH(), 0.0001f);
        // After four masks the detect type reads 5.
        assertEquals(5, view.getDetectType());
        // the detect region is untouched
        assertEquals(0.5f, config.getDetectRegion().getX(), 0.0001f);

        view.clearAllPoint();
        assertEquals(0f, config.getMaskRegion3().getW(), 0.0001f);
        // clearAllPoint zeroes the masks but keeps the detect region's width of 0.25.
        assertEquals(0.25f, config.getDetectRegion().getW(), 0.0001f);
    }

    @Test
    public void personRegionOfDeviceIsShownAtItsPlace() {
        MyDrawView2 view = laidOut(new MyDrawView2(RuntimeEnvironment.getApplication()));
        view.setDetectPersonChObj(personConfig());

        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);

        // empty masks are not drawn
        assertEquals(1, canvas.rects.size());
        // Fractions times view size: left 0.5 x 1000 = 500, top 0.25 x 800 = 200, right 500 + 250
        // = 750, bottom 200 + 0.5 x 800 = 600. The zero masks add no rectangle.
        assertEquals(new RectF(500, 200, 750, 600), canvas.rects.get(0));
    }

    @Test
    public void shelterDraggedOnViewComesOutOnDeviceGridAndBack() {
        MyDrawView3 view = laidOut(new MyDrawView3(RuntimeEnvironment.getApplication()));
        // One shelter given as x, y, width and height on the 704 x 576 grid. 352 maps to 500, 144
        // to 200, width 176 to 250 and height 288 to 400, giving the same rectangle as the person
        // test.
        view.setPointList(Collections.singletonList(Arrays.asList(352, 144, 176, 288)));
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        assertEquals(new RectF(500, 200, 750, 600), canvas.rects.get(0));

        view.startDraw();
        drag(view, 100, 80, 600, 480);

        // The drag converts to 70.4, 57.6, 352 and 288 but is stored as 70, 58, 352 and 288, so
        // values are rounded to the nearest whole number. The new shelter is appended after the
        // stored one.
        assertEquals(Arrays.asList(Arrays.asList(352, 144, 176, 288), Arrays.asList(70, 58, 352, 288)),
                view.getPointList());
    }

    @Test
    public void sheltersStopAtFourAndTapsAddNone() {
        MyDrawView3 view = laidOut(new MyDrawView3(RuntimeEnvironment.getApplication()));
        // A null list is accepted, and the editor starts empty.
        view.setPointList(null);
        view.startDraw();
        tap(view, 500, 500);
        for (int i = 0; i < 5; i++) {
            drag(view, 100 * i, 0, 100 * i + 50, 100);
        }

        // The tap adds nothing and the fifth drag is dropped, leaving four.
        assertEquals(4, view.getPointList().size());

        view.clearAllPoint();
        assertTrue(view.getPointList().isEmpty());
    }
}
