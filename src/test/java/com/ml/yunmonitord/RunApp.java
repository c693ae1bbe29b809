/*
 * Walks a first start without knowing the launcher class. queryIntentActivities resolves it,
 * Class.forName loads it, and the activity opened after the terms is loaded the same way from the
 * intent's component. Each step idles the main looper, then show prints the view tree and draws
 * the decor view into a PNG. An AssertionError stops the walk at the first screen that does not
 * appear.
 */
package com.ml.yunmonitord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.util.ShowLoadWindowUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sim.backend.VendorBackend;

/**
 * "Start the app": starts the vendor backend stand-in on 127.0.0.1, resolves the manifest's
 * MAIN/LAUNCHER activity and starts it as a user does on a first start: the privacy terms, then
 * (after "agree") the login screen. Prints each screen's view tree and saves its picture to
 * target/screen-N-name.png. Run with:
 *   mvn -B -q test -Dtest=RunApp
 * A plain `mvn test` does not run it (surefire's default includes match *Test, Test*, *Tests, *TestCase).
 * NATIVE graphics = real text measurement and real pixels (Robolectric's native runtime).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void launch() throws Exception {
        VendorBackend.start();
        // setPackage limits the query to this app's own manifest. If several activities declare
        // MAIN/LAUNCHER, the first match is taken.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        String cls = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);

        // setup() brings the activity to resumed and visible, which gives the decor view a size to
        // print and draw.
        Activity start = Robolectric.buildActivity(activityClass, main).setup().get();
        idle(0);
        show(start, "1-start");
        Dialog terms = ShowLoadWindowUtil.dialog;
        if (terms == null || !terms.isShowing()) throw new AssertionError("no privacy terms on a first start");
        // The dialog has its own window, so its decor view is printed and drawn instead of the
        // activity's.
        show(terms.getWindow().getDecorView(), cls + " dialog", "2-privacy-terms");

        terms.findViewById(R.id.dialog_protection_guidelines_sure).performClick();
        // Three seconds of looper time (30 steps of 100 ms) for what the agree tap posts, before
        // the started intent is read.
        idle(3);
        // getNextStartedActivity removes the intent from the queue. The activity is then built by
        // hand, because Robolectric records started activities without creating them.
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing opened after the terms were agreed");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(nextClass, next).setup().get();
        idle(1);
        show(home, "3-login");
    }

    /** runs what the main looper has, then lets the clock go on by that many seconds */
    private static void idle(int seconds) throws InterruptedException {
        // Runs seconds * 10 steps of 100 ms, with a 20 ms real sleep before each. So idle(3) moves
        // the looper clock 3 s while about 0.6 s of real time passes, and idle(0) only drains what
        // is due.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, String name) throws Exception {
        show(activity.getWindow().getDecorView(), activity.getClass().getName() + " — title \"" + activity.getTitle() + "\"", name);
    }

    private static void show(View decor, String what, String name) throws Exception {
        StringBuilder out = new StringBuilder();
        // The header names the application class, what is shown and the decor view's size in
        // pixels.
        out.append("=== ").append(RuntimeEnvironment.getApplication().getClass().getName())
           .append(" / ").append(what).append(" — screen ")
           .append(decor.getWidth()).append('x').append(decor.getHeight()).append(" px\n");
        // android.R.id.content is the root of the activity's own layout, so the window frame is
        // left out of the dump. A view without it is dumped whole.
        View content = decor.findViewById(android.R.id.content);
        dump(content != null ? content : decor, 0, out);
        System.out.println(out);

        // Math.max(1, …) keeps createBitmap from rejecting a width or height of 0 when the view
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder comes from the screenshot.dir system property, with target as the default. It
        // is not created here, so FileOutputStream fails if it does not exist.
        File png = new File(System.getProperty("screenshot.dir", "target"), "screen-" + name + ".png");
        try (OutputStream os = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 makes no difference.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, int depth, StringBuilder out) {
        // GONE views and their whole subtrees are left out; INVISIBLE ones are listed and marked.
        if (v.getVisibility() == View.GONE) return;
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids that are not resources, such as generated ones, throw NotFoundException and
                // are printed in hex instead.
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                out.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        // The position is relative to the window and is followed by the size, as in [0,63
        // 1080x1794].
        out.append(" [").append(xy[0]).append(',').append(xy[1]).append(' ')
           .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() == View.INVISIBLE) out.append(" (invisible)");
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level is indented two more spaces, and children are visited in index order.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
