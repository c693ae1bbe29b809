/*
 * Uses a bare Host activity and a Screen fragment to check two base-class behaviours. Fragments
 * added to one container id stack; the top one is found by container and any one by its tag.
 * Removal works by container, by tag, or all at once. Screen's presenter comes from
 * creatPersenter, must already deliver messages when initCreat runs, follows the activity's resume
 * and pause, and is detached on removal so later messages reach nothing.
 */
package com.ml.yunmonitord.ui.baseui;

import android.os.Message;
import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.BasePresenter;
import com.ml.yunmonitord.presenter.BaseFragmentPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The base classes every screen stands on: HomeAcitivty's stack of screens in one container, and a
 * screen's presenter, which must be there and attached when the screen's initCreat runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseUiRulesTest {

    /**
     * Minimal host: the home layout supplies the R.id.home container, and creatPersenter returns
     * null because the host needs no presenter of its own.
     */
    public static class Host extends BaseFragmentActivity<BaseFragmentPersenter> {
        @Override
        public int getLayoutId() {
            return R.layout.activity_home_layout;
        }

        @Override
        public void initCreat() {
        }

        @Override
        public void registerLiveData() {
        }

        @Override
        public void unregisterLiveData() {
        }

        @Override
        public void onSingleClick(View v) {
        }

        @Override
        public BaseFragmentPersenter creatPersenter() {
            return null;
        }

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    }

    /**
     * A screen whose presenter has empty lifecycle hooks; it records what reaches handleMessage
     * and what initCreat could send.
     */
    public static class Screen extends BasePresenterFragment<BaseFragmentPersenter> {
        /**
         * The what of each message handed to this screen, in arrival order.
         */
        final List<Integer> received = new ArrayList<>();
        boolean reachedInInitCreat;

        @Override
        public BaseFragmentPersenter creatPersenter() {
            return new BaseFragmentPersenter() {
                @Override
                public void onCreat() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onPause() {
                }
            };
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_dialog_line;
        }

        @Override
        public void initCreat() {
            // The test expects true here, which needs mPersenter created and attached before
            // initCreat runs; a null presenter would throw instead.
            reachedInInitCreat = mPersenter.MessageToView(Message.obtain(null, 1));
        }

        @Override
        public void onSingleClick(View v) {
        }

        @Override
        public void onFastClick(View v) {
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public boolean handleMessage(Message msg) {
            received.add(msg.what);
            // Returning true reports the message as handled.
            return true;
        }
    }

    @Test
    public void screensStackInTheContainerAndLeaveByTag() {
        // setup takes the activity through create, start and resume.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Screen first = new Screen();
        Screen second = new Screen();
        // Both go into the same container, and addFragment returns true for each.
        assertTrue(host.addFragment(first, R.id.home, "first"));
        assertTrue(host.addFragment(second, R.id.home, "second"));
        // A lookup by container id gives the last one added.
        assertSame(second, host.getFragment(R.id.home));
        assertSame(first, host.getFragment("first"));

        // Back pops the top screen; a flow removes another one by its tag.
        host.removeFragment(R.id.home);
        // removeFragment popped second, leaving first on top again.
        assertSame(first, host.getFragment(R.id.home));
        host.addFragment(second, R.id.home, "second");
        // first lies below second, so this removes by tag a fragment that is not on top.
        assertTrue(host.removeNoAnimFragment("first"));
        assertNull(host.getFragment("first"));
        // Removing a tag that is no longer present returns false rather than throwing.
        assertFalse(host.removeFragmentNoAnim("first"));

        // Logout empties the container.
        host.addFragment(new Screen(), R.id.home, "third");
        host.removeListFragment(R.id.home);
        // No fragment remains in the container after removeListFragment.
        assertNull(host.getFragment(R.id.home));
    }

    @Test
    public void thePresenterIsAttachedBeforeInitCreatAndDetachedOnDestroy() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Screen screen = new Screen();
        // Adding runs the fragment's creation at once, so initCreat has already run by the next
        // line.
        controller.get().addFragment(screen, R.id.home, "screen");
        assertTrue(screen.reachedInInitCreat);
        // Kept in a local because removal clears screen.mPersenter.
        BaseFragmentPersenter persenter = screen.mPersenter;
        // The activity is resumed, and the added screen's presenter reports onResume.
        assertEquals(BasePresenter.lifeCycle.onResume, persenter.getLifeCycleStatus());

        // Pausing the activity reaches the presenter through the fragment.
        controller.pause();
        assertEquals(BasePresenter.lifeCycle.onPause, persenter.getLifeCycleStatus());

        controller.get().removeNoAnimFragment("screen");
        assertEquals(BasePresenter.lifeCycle.onDestory, persenter.getLifeCycleStatus());
        // Removal detaches the presenter from the screen.
        assertNull(screen.mPersenter);
        screen.received.clear();
        // Sent through the kept presenter after detaching; nothing reaches the screen.
        persenter.MessageToView(Message.obtain(null, 2));
        assertTrue(screen.received.isEmpty());
    }
}
