/*
 * Drives StratActivity from a fresh launch through to HomeAcitivty, using AppTestSupport to
 * launch, follow the next started activity and find the fragment on screen. Whether a start lands
 * on login or on the home page is read from the fragment tag in the intent StratActivity sends.
 * The last test hands HomeAcitivty an empty permission result directly.
 */
package com.ml.yunmonitord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.LoginFragment;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as a user starts the app: the privacy terms on a first start, then the login screen;
 * a login with automatic login on opens the home screen, and so does the next start, by token.
 */
@RunWith(RobolectricTestRunner.class)
public class StratActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // Clears the signed-in user held in memory, so no test inherits a login from the one
        // before.
        UserInfoController.getInstance().clean();
    }

    @Test
    public void firstStartShowsTheTermsThenTheLoginScreen() {
        StratActivity start = AppTestSupport.launch();
        AppTestSupport.agreeToTerms();

        // After agreeing, the first-time flag in this preference file reads true. The file name is
        // used exactly as written, leading space included.
        assertTrue(PreferenceController.getFirstTime(PreferenceController.getSharedPreferences(" first_time0413")));
        HomeAcitivty home = AppTestSupport.follow(start);
        // With tag 12289 the login screen is shown and the home page is not.
        assertEquals(12289, home.getIntent().getIntExtra("home.activiyt.show.fragment.tag", 0));
        assertNotNull(AppTestSupport.shown(home, LoginFragment.class));
        assertNull(AppTestSupport.shown(home, HomePageFragment.class));
    }

    // read the privacy policy and the user agreement from the first start's terms
    @Test
    public void eachLinkOfTheTermsOpensThePageItNames() {
        StratActivity start = AppTestSupport.launch();

        // startsWith lets the opened url carry anything after the base address.
        assertTrue(openLink(start, R.string.user_agreement).startsWith(StringConstantResource.USER_PRIVACY_AGREEMENT_URL));
        assertTrue(openLink(start, R.string.privacy_policy).startsWith(StringConstantResource.USER_PRIVACY_POLICY_URL));
    }

    /** taps the terms' link that reads the given label; the url of the page it opens */
    private static String openLink(StratActivity start, int label) {
        // Both link rows are searched, so the test does not depend on which row carries which
        // label.
        for (int row : new int[]{R.id.dialog_protection_guidelines_agreement, R.id.dialog_protection_guidelines_agreement2}) {
            ViewGroup link = ShowLoadWindowUtil.dialog.findViewById(row);
            // The first child of each row is the label text, compared with the resource string.
            if (((TextView) link.getChildAt(0)).getText().toString().equals(start.getString(label))) {
                link.performClick();
                // The click starts another activity; its url extra names the page to load.
                return shadowOf(start).getNextStartedActivity().getStringExtra("url");
            }
        }
        // Reached only when neither row shows the label, so a changed label fails here with its
        // text.
        throw new AssertionError("no link " + start.getString(label));
    }

    @Test
    public void loginOpensHomeAndTheNextStartSignsInByToken() {
        AppTestSupport.register("13800000001", "secret123");
        HomeAcitivty home = AppTestSupport.startToLogin();

        AppTestSupport.logIn(home, "13800000001", "secret123", true);

        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        // Dropping the in-memory user makes the next start rely on what the login stored, not on
        // the running session.
        UserInfoController.getInstance().clean();
        StratActivity next = AppTestSupport.launch();
        HomeAcitivty signedIn = AppTestSupport.follow(next);
        // A different tag from a first start: with a stored login, StratActivity sends 12293 and
        // the home page follows.
        assertEquals(12293, signedIn.getIntent().getIntExtra("home.activiyt.show.fragment.tag", 0));
        AppTestSupport.await(() -> AppTestSupport.shown(signedIn, HomePageFragment.class) != null);
        assertEquals("13800000001", UserInfoController.getInstance().getUserInfoBean().getAccount());
    }

    // an interrupted permission request comes back with no results: the screen stays as it was
    @Test
    public void interruptedPermissionRequestLeavesTheScreenAsItWas() {
        HomeAcitivty home = AppTestSupport.startToLogin();

        // Request code 100 with empty permission and result arrays; the call must neither throw
        // nor change the screen.
        home.onRequestPermissionsResult(100, new String[0], new int[0]);

        assertNotNull(AppTestSupport.shown(home, LoginFragment.class));
    }
}
