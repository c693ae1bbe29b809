/*
 * Shared helpers for Robolectric screen tests. They reset the vendor backend, the simulated cloud
 * and devices, and the app's singleton state, then start the app through its launcher activity and
 * drive it step by step. Time moves in two ways: a real Thread.sleep lets backend threads answer,
 * while the paused main looper's clock is advanced with idle and idleFor so that posted UI work
 * runs. await, idle, click and tapInRow all interleave the two. A typical test calls
 * startStandIns, then startSignedIn or startToLogin, then taps with click and checks what shown
 * and deviceRow find.
 */
package com.ml.yunmonitord;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import sim.SimCloud;
import sim.SimDevices;
import sim.backend.VendorBackend;

/**
 * What the screen tests share: the stand-ins started fresh, the app started from its launcher as
 * a user starts it, waiting while the stand-ins answer, and finding the screen on top.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * The vendor backend on 127.0.0.1 with no device registrations, only the data file's notices and
     * no maintenance, the simulated cloud and devices as the data file has them, and no screen of
     * an earlier test left on the message bus.
     */
    public static void startStandIns() {
        VendorBackend.start();
        VendorBackend.forgetDevices();
        VendorBackend.publishNotice(null);
        VendorBackend.maintenance(null);
        SimDevices.reset();
        SimCloud.reset();
        forgetEarlierScreens();
        // Card4GController is a singleton like the others, so its clean runs here with the rest of
        // the reset.
        com.ml.yunmonitord.controller.Card4GController.getInstance().clean();
        // the device list of the test before stays in the controller until the new list replaces it
        com.ml.yunmonitord.controller.DeviceListController.getInstance().clean();
        // FileProvider keeps the folders of the first test that used it; each test has folders of its own
        try {
            // sCache is a static map inside FileProvider, read with get(null). Clearing it makes
            // the next lookup build the current test's folders. If the field is missing, the
            // ReflectiveOperationException becomes an AssertionError, so the test fails at once.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** the screens of the tests before stay registered on the message bus singleton: a fresh bus */
    public static void forgetEarlierScreens() {
        try {
            // Nulls the static field that holds the bus instance, so the listeners that earlier
            // tests' screens registered on it are no longer reached through that field.
            java.lang.reflect.Field bus = com.ml.yunmonitord.controller.LiveDataBusController.class.getDeclaredField("mLiveDataBusController");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** the row of the cloud device list that shows this name, scrolled into view, or null */
    public static View deviceRow(HomeAcitivty home, String name) {
        // RecyclerView only binds rows near the viewport. Each position is therefore scrolled to
        // and the looper run for 50 ms of layout before its holder is looked up, and a position
        // that still has no holder is skipped. The cost grows with the list: one scroll and 50 ms
        // of looper time per row.
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(com.ml.yunmonitord.R.id.devicelist_layout_device_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            android.widget.TextView text = holder == null ? null : holder.itemView.findViewById(com.ml.yunmonitord.R.id.device_item_name);
            // Matches the whole name text exactly, and the first matching row wins. With two
            // devices of the same name, the upper one is returned.
            if (text != null && name.equals(text.getText().toString())) return holder.itemView;
        }
        return null;
    }

    /** runs what is due on the main looper, moving its clock on by ms, while other threads answer */
    public static void idle(long ms) {
        // The first idle runs what is already due. Each 100 ms step then sleeps 20 ms of real time
        // before advancing the clock. So ms = 0 only drains due tasks, while ms = 250 takes three
        // steps (t = 0, 100, 200) and moves the clock 300 ms.
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < ms; t += 100) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * waits up to 10 s of real time (the main looper's clock moving with it) for the condition; one
     * that throws meanwhile (what it reads is not there yet) is not met yet, only the last check throws
     */
    public static void await(BooleanSupplier condition) {
        // Checks up to 500 times, each after a 20 ms real sleep and a 20 ms looper advance, which
        // makes the limit about 10 s on both clocks. The loop stops at the first success.
        for (int i = 0; i < 500 && !holds(condition); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // This last check is unguarded, and it runs even when the loop ended on success. The
        // condition is therefore read once more, so it must give the same answer twice in a row.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException | AssertionError e) {
            return false;
        }
    }

    private static void sleep() {
        try {
            // 20 ms is the real-time step that both await and idle use between looper advances.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** the launcher, as a user starts the app; on a first start it shows the privacy terms */
    public static StratActivity launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER gives the activity the intent a home screen would
        // send. setup() takes it through create, start and resume, and makes it visible.
        StratActivity start = Robolectric.buildActivity(StratActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Drains what the activity posted while starting, so that agreeToTerms finds the dialog
        // already showing.
        idle(0);
        return start;
    }

    /** agrees to the privacy terms the first start shows */
    public static void agreeToTerms() {
        // Reads the dialog held in ShowLoadWindowUtil's static field. If that field is null or its
        // dialog is not showing, the assertion fails.
        Dialog terms = ShowLoadWindowUtil.dialog;
        assertTrue("no privacy terms", terms != null && terms.isShowing());
        terms.findViewById(R.id.dialog_protection_guidelines_sure).performClick();
    }

    /** the activity the launcher opened next, started as Android starts it */
    public static HomeAcitivty follow(Activity from) {
        // The next activity may be started from a callback, so it is first waited for with peek,
        // which leaves it queued. getNextStartedActivity then takes it off the queue.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Robolectric only records started activities. The intent is built here into a
        // HomeAcitivty whatever component it names.
        HomeAcitivty home = Robolectric.buildActivity(HomeAcitivty.class, next).setup().get();
        idle(0);
        return home;
    }

    /** a first start to the login screen */
    public static HomeAcitivty startToLogin() {
        StratActivity start = launch();
        agreeToTerms();
        return follow(start);
    }

    /** registers an account on the backend stand-in with the code it sends, through the app's own controller */
    public static void register(String account, String password) {
        // A one-element array lets the lambdas store the reply code, with -1 meaning no reply yet.
        // Only arg1 0 ends the await; any other code keeps it waiting until it times out.
        final int[] got = {-1};
        HttpResultCallBack codeSent = msg -> got[0] = msg.arg1;
        UserInfoController.getInstance().getVerificationCodeForRegister(account, codeSent);
        await(() -> got[0] == 0);
        // Reset between the two requests; otherwise the 0 from the code request would satisfy the
        // second await at once.
        got[0] = -1;
        // The code is read back from the backend, which records the last verification code it
        // issued for the account.
        UserInfoController.getInstance().register(account, password, VendorBackend.lastVerificationCode(account), msg -> got[0] = msg.arg1);
        await(() -> got[0] == 0);
    }

    /** types into the login screen, agrees to the terms there, and logs in */
    public static void logIn(HomeAcitivty home, String account, String password, boolean automatic) {
        ((EditText) home.findViewById(R.id.login_layout_username)).setText(account);
        ((EditText) home.findViewById(R.id.login_layout_password)).setText(password);
        // The automatic-login toggle is tapped only when asked. The terms checkbox is always
        // tapped before login, and each click waits out the fast-tap window first.
        if (automatic) click(home, R.id.login_layout_automatic_login_im);
        click(home, R.id.agree_im);
        click(home, R.id.login_layout_login);
    }

    /**
     * A first start, a new account registered, and a login through the login screen: the home
     * screen (device list tab) of a signed-in user, with the simulated devices bound to it.
     */
    public static HomeAcitivty startSignedIn(String account) {
        // Registration goes through the controller before the app is launched, so the login screen
        // meets an existing account.
        register(account, "secret123");
        HomeAcitivty home = startToLogin();
        logIn(home, account, "secret123", false);
        await(() -> shown(home, com.ml.yunmonitord.ui.fragment.HomePageFragment.class) != null);
        // the device list has come when it shows as many devices as the cloud has bound to the account
        int bound = ((org.json.JSONObject) SimCloud.getInstance().handle("/uc/listBindingByAccount", new java.util.HashMap<>(), account).data).optInt("total");
        await(() -> ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.devicelist_layout_device_list)).getAdapter().getItemCount() >= bound);
        // Half a second more of looper time, for work posted after the list reached its size.
        idle(500);
        return home;
    }

    /** a tap, the way BaseFragment and BaseActivity see it (they take taps within 300 ms of the last as fast ones) */
    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // getResourceEntryName puts the missing view's name in the failure message.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
        click(v);
    }

    public static void click(View v) {
        // pause comes first: 320 ms of real time, just over the 300 ms window, so this tap never
        // counts as a fast one. idle(0) then runs what was due before the tap and what the tap
        // posts.
        pause();
        idle(0);
        v.performClick();
        idle(0);
    }

    /**
     * taps the icon in the device's row as click taps, but finds the row after the pause, once the
     * list shows it, so that a list refresh can't bind the row to another device in between
     */
    public static void tapInRow(HomeAcitivty home, String device, int icon) {
        // The pause comes before the lookup, not between lookup and tap, so the row found is the
        // one on screen when performClick runs.
        pause();
        View[] row = new View[1];
        // The lambda stores the found row in a one-element array for use after await. While the
        // list is still empty or loading, deviceRow returns null or throws, and await simply tries
        // again.
        await(() -> (row[0] = deviceRow(home, device)) != null);
        row[0].findViewById(icon).performClick();
        idle(0);
    }

    private static void pause() {
        try {
            Thread.sleep(320);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** the fragment of that class shown anywhere in the activity, or null */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first, in fragment-manager order. A hidden or unadded fragment is not returned, but
     * its children are still searched.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) return type.cast(f);
            T child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }
}
