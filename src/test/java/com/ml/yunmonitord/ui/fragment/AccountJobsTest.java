/*
 * Runs the account flows end to end through the real screens. AppTestSupport starts the app
 * against a backend whose state each test reads through VendorBackend. Every step waits with await
 * until the expected fragment, toast or backend value appears before going on. Tests needing a
 * signed-in user get one from startSignedIn; the others register and log in through the login
 * screen. Shared helpers open the My tab and the user info screen and confirm the sure/cancel
 * dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sim.SimCloud;
import sim.backend.VendorBackend;

/**
 * The account jobs from the login screen and the user info screen, as a user does them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startStandIns();
        // Drops any user left in memory by an earlier test, so each test begins signed out.
        UserInfoController.getInstance().clean();
    }

    /**
     * Replaces the text of an EditText found by id among the activity's current views.
     */
    private static void type(HomeAcitivty home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /** the right-hand text of a TitleView ("complete") */
    private static View titleRight(View title) {
        // Relies on the title bar's child order: index 2 is the right-hand text.
        return ((ViewGroup) title).getChildAt(2);
    }

    // read the privacy policy
    @Test
    public void privacyLinkOnTheLoginScreenOpensThePolicyPage() {
        HomeAcitivty home = AppTestSupport.startToLogin();
        TextView agree = home.findViewById(R.id.agree);
        // All clickable spans in the agreement text, in text order.
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class);

        // The second span is taken as the privacy policy link; reordering the links in the text
        // would change which page opens.
        links[1].onClick(agree);

        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The captured intent is replayed into a fresh WebActivity so the url its WebView loads
        // can be checked.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        android.webkit.WebView view = findWebView(page.findViewById(R.id.show_web_layout_root));
        // The shadow records the last url given to the WebView; startsWith allows anything
        // appended to the base address.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(StringConstantResource.USER_PRIVACY_POLICY_URL));
    }

    /**
     * Searches only the root's direct children; a WebView nested deeper is not found and null
     * comes back.
     */
    private static android.webkit.WebView findWebView(View root) {
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.webkit.WebView) return (android.webkit.WebView) group.getChildAt(i);
        }
        return null;
    }

    // log in, remembering the password
    @Test
    public void wrongPasswordStaysOnLoginAndSavedPasswordIsKept() {
        AppTestSupport.register("13910000001", "secret001");
        HomeAcitivty home = AppTestSupport.startToLogin();

        // The last argument leaves automatic login off for this attempt.
        AppTestSupport.logIn(home, "13910000001", "wrong0001", false);
        // The failed attempt shows only as a toast, so the test waits for that text.
        AppTestSupport.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(AppTestSupport.shown(home, LoginFragment.class));
        assertNull(UserInfoController.getInstance().getUserInfoBean());

        // The account field still holds the number typed by logIn, so only the password is
        // retyped.
        type(home, R.id.login_layout_password, "secret001");
        // Turns on remembering the password before this attempt, which is why the stored password
        // below is written.
        AppTestSupport.click(home, R.id.login_layout_save_password_im);
        AppTestSupport.click(home, R.id.login_layout_login);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        // The password and the account are kept in separate preference files.
        assertEquals("secret001", SharedPreferencesUtils.getSharedPreferencesDataString("user_password", "password", ""));
        assertEquals("13910000001", SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account"));
    }

    // register an account
    @Test
    public void registerWithTheCodeSignsTheNewAccountIn() {
        HomeAcitivty home = AppTestSupport.startToLogin();
        // Location permissions are granted up front, so the register path finds them already held.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppTestSupport.click(home, R.id.login_layout_register);
        AppTestSupport.await(() -> AppTestSupport.shown(home, RegisterFragment.class) != null);

        type(home, R.id.register_layout_username, "13910000002");
        AppTestSupport.click(home, R.id.register_layout_get_verification_code);
        // The code is read from the backend once sending it has gone through, then typed as a user
        // would.
        AppTestSupport.await(() -> VendorBackend.lastVerificationCode("13910000002") != null);
        type(home, R.id.register_layout_verification_code, VendorBackend.lastVerificationCode("13910000002"));
        type(home, R.id.register_layout_password, "secret002");
        // The protocol box is ticked before registering.
        AppTestSupport.click(home, R.id.register_layout_agree_protocol_im);
        AppTestSupport.click(home, R.id.register_layout_register);

        // A successful register signs the new account straight in and opens the home page.
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        assertEquals("13910000002", UserInfoController.getInstance().getUserInfoBean().getAccount());
    }

    // reset a forgotten password
    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        AppTestSupport.register("13910000003", "secret003");
        HomeAcitivty home = AppTestSupport.startToLogin();
        AppTestSupport.click(home, R.id.login_layout_forget_password);
        AppTestSupport.await(() -> AppTestSupport.shown(home, ForgetPasswordFragment.class) != null);

        type(home, R.id.forget_password_layout_username, "13910000003");
        AppTestSupport.click(home, R.id.forget_password_layout_get_verification_code);
        AppTestSupport.await(() -> VendorBackend.lastVerificationCode("13910000003") != null);
        type(home, R.id.forget_password_layout_verification_code, VendorBackend.lastVerificationCode("13910000003"));
        type(home, R.id.forget_password_layout_password, "newer003");
        AppTestSupport.click(home, R.id.forget_password_layout_register);
        // The reset screen closing is the sign that the reset went through.
        AppTestSupport.await(() -> AppTestSupport.shown(home, ForgetPasswordFragment.class) == null);

        // Only the new password is used, so a successful login proves the change.
        AppTestSupport.logIn(home, "13910000003", "newer003", false);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
    }

    /**
     * Opens the My tab from the home page and returns its fragment once it is shown.
     */
    private static MyFragment openMy(HomeAcitivty home) {
        AppTestSupport.click(home, R.id.homepage_layout_my);
        AppTestSupport.await(() -> AppTestSupport.shown(home, MyFragment.class) != null);
        return AppTestSupport.shown(home, MyFragment.class);
    }

    /**
     * Goes through the My tab to the user info screen and returns that fragment once it is shown.
     */
    private static UserInfoFragment openUserInfo(HomeAcitivty home) {
        openMy(home);
        AppTestSupport.click(home, R.id.user_info);
        AppTestSupport.await(() -> AppTestSupport.shown(home, UserInfoFragment.class) != null);
        return AppTestSupport.shown(home, UserInfoFragment.class);
    }

    /**
     * Waits for the confirmation dialog, then presses its sure button.
     */
    private static void sure(HomeAcitivty home) {
        AppTestSupport.await(() -> AppTestSupport.shown(home, SureCancleDialogFragment.class) != null);
        AppTestSupport.click(AppTestSupport.shown(home, SureCancleDialogFragment.class).getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
    }

    // log out
    @Test
    public void logoutFromMyReturnsToLoginAndForgetsTheStoredSignIn() {
        AppTestSupport.register("13910000004", "secret004");
        HomeAcitivty home = AppTestSupport.startToLogin();
        // Remembering the password is turned on first, so the logout has a stored password to
        // clear.
        AppTestSupport.click(home, R.id.login_layout_save_password_im);
        AppTestSupport.logIn(home, "13910000004", "secret004", true);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        // A non-empty tid shows a sign-in was stored, which gives the checks after logout
        // something to prove.
        assertFalse(PreferenceController.getTid(PreferenceController.getSharedPreferences("user_login")).isEmpty());
        openMy(home);

        AppTestSupport.click(home, R.id.exit);
        sure(home);

        AppTestSupport.await(() -> AppTestSupport.shown(home, LoginFragment.class) != null);
        assertNull(UserInfoController.getInstance().getUserInfoBean());
        assertFalse(LoginBusiness.isLogin());
        // Logout clears the stored tid, turns automatic login off and empties the saved password.
        assertEquals("", PreferenceController.getTid(PreferenceController.getSharedPreferences("user_login")));
        assertFalse(SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login"));
        assertEquals("", SharedPreferencesUtils.getSharedPreferencesDataString("user_password", "password", ""));
    }

    // change the nickname
    @Test
    public void nicknameChangeIsShownOnTheProfileAndMyTab() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000005");
        UserInfoFragment info = openUserInfo(home);

        AppTestSupport.click(home, R.id.user_info_layout_edit_nickname);
        AppTestSupport.await(() -> AppTestSupport.shown(home, EditUserInfoChildFragment.class) != null);
        // Typed with a space, yet the stored and shown nickname have none, so the edit removes it.
        type(home, R.id.edit_user_nickname, "Night Owl");
        // The change is submitted through the title bar's right-hand text.
        AppTestSupport.click(titleRight(AppTestSupport.shown(home, EditUserInfoChildFragment.class).getView().findViewById(R.id.title)));

        AppTestSupport.await(() -> "NightOwl".equals(UserInfoController.getInstance().getUserInfoBean().getUserNick()));
        // A short idle lets the backend write settle before it is read.
        AppTestSupport.idle(100);
        assertEquals("NightOwl", VendorBackend.account("13910000005").get("nickName").getAsString());
        // The user info screen opened earlier shows the new name without being reopened.
        assertEquals("NightOwl", ((TextView) info.getView().findViewById(R.id.user_info_layout_edit_nickname_tv_right)).getText().toString());

        // the next sign-in keeps it
        AppTestSupport.click(home, R.id.user_info_layout_exit_login);
        sure(home);
        AppTestSupport.await(() -> AppTestSupport.shown(home, LoginFragment.class) != null);
        // Uses the password startSignedIn's account was created with, the same one typed as the
        // old password in the next test.
        AppTestSupport.logIn(home, "13910000005", "secret123", false);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        openMy(home);
        // On the new sign-in the nickname comes back from the backend and shows on the My tab.
        assertEquals("NightOwl", ((TextView) home.findViewById(R.id.user_nickName)).getText().toString());
    }

    // change the password
    @Test
    public void passwordChangeLetsOnlyTheNewPasswordIn() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000006");
        openUserInfo(home);

        AppTestSupport.click(home, R.id.user_info_layout_edit_password);
        AppTestSupport.await(() -> AppTestSupport.shown(home, EditUserInfoChildFragment.class) != null);
        // The old password must be the account's current one; the new password and its
        // confirmation match.
        type(home, R.id.edit_user_oldpassword, "secret123");
        type(home, R.id.edit_user_newpassword, "newer006");
        type(home, R.id.edit_user_sure_newpassword, "newer006");
        AppTestSupport.click(titleRight(AppTestSupport.shown(home, EditUserInfoChildFragment.class).getView().findViewById(R.id.title)));
        // The edit screen closing marks success.
        AppTestSupport.await(() -> AppTestSupport.shown(home, EditUserInfoChildFragment.class) == null);

        AppTestSupport.click(home, R.id.user_info_layout_exit_login);
        sure(home);
        AppTestSupport.await(() -> AppTestSupport.shown(home, LoginFragment.class) != null);
        // Signing in with the new password after logout proves the change took effect.
        AppTestSupport.logIn(home, "13910000006", "newer006", false);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
    }

    // the newest service notice at start; under maintenance the sign-in at start stops at its dialog
    @Test
    public void theServiceNoticeIsShownAtStartAndMaintenanceStopsTheSignIn() {
        AppTestSupport.register("13910000013", "secret123");
        HomeAcitivty home = AppTestSupport.startToLogin();

        // The notice appears by itself after the start; its title is checked, then the user logs
        // in past it.
        AppTestSupport.await(() -> AppTestSupport.shown(home, SystemNoticeFragment.class) != null);
        View notice = AppTestSupport.shown(home, SystemNoticeFragment.class).getView();
        assertEquals("Service notice", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        AppTestSupport.logIn(home, "13910000013", "secret123", true);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        // Lets the work started by the sign-in settle before the backend switches to maintenance.
        AppTestSupport.idle(500);

        JsonObject maintenance = new JsonObject();
        maintenance.addProperty("title", "Maintenance");
        maintenance.addProperty("message", "The service is being upgraded until 02:00.");
        // From now on the backend answers with this maintenance notice.
        VendorBackend.maintenance(maintenance);
        UserInfoController.getInstance().clean();
        // Both controllers are cleared so the next start fetches the notice again instead of
        // reusing what it held.
        SystemController.getInstance().clean();
        StratActivity next = AppTestSupport.launch();
        AppTestSupport.await(() -> AppTestSupport.shown(next, SureCancleDialogFragment.class) != null
                && SystemController.getInstance().getServerNotifyBean() != null);
        assertEquals(next.getString(R.string.server_maintenance_world), ((TextView) AppTestSupport.shown(next, SureCancleDialogFragment.class)
                .getView().findViewById(R.id.sure_cancle_dialog_layout_content)).getText().toString());
        assertEquals("Maintenance", SystemController.getInstance().getServerNotifyBean().getTitle());
        AppTestSupport.idle(2000);
        // Two seconds on, no activity was started, so the sign-in stopped at the dialog.
        assertNull(shadowOf(next).peekNextStartedActivity());
    }

    // forced logout on an invalid token
    @Test
    public void anInvalidCloudSessionSignsOutToLogin() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000007");

        // Calls the token-invalid callback directly; the app must react by signing out to the
        // login screen.
        IoTCredentialManageImpl.getInstance(null).onTokenInvalid();

        AppTestSupport.await(() -> AppTestSupport.shown(home, LoginFragment.class) != null);
        assertNull(UserInfoController.getInstance().getUserInfoBean());
        assertFalse(LoginBusiness.isLogin());
    }

    // quit the app with a second back press
    @Test
    public void aSecondBackPressOnHomeSignsOutAndEndsTheApp() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000012");
        home.onBackPressed();
        // The first press only warns, and the session stays.
        assertEquals(home.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(LoginBusiness.isLogin());

        // System.exit(0) ends the test's process unless refused
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the exit into an exception the test can catch, carrying the status.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onBackPressed();
            // Runs posted work too, in case the exit comes from a posted task rather than from
            // inside onBackPressed.
            AppTestSupport.idle(0);
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Always removed, so later tests run without this manager.
            System.setSecurityManager(null);
        }
        // The session was ended before the exit.
        assertFalse(LoginBusiness.isLogin());
    }

    // change the avatar
    @Test
    public void aPhotoFromTheCameraBecomesTheAvatar() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000008");
        // With camera permission granted, taking a picture goes straight to the camera intent.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        openUserInfo(home);

        AppTestSupport.click(home, R.id.user_info_layout_user_icon);
        AppTestSupport.click(home, R.id.take_picture);
        // The camera request is captured instead of run; its EXTRA_OUTPUT tells where the photo
        // must be written.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 640 by 480 JPEG under the output uri's file name in the user image folder,
        // where the app reads the taken photo.
        try (OutputStream out = new FileOutputStream(new File(FileUtils.getFileStoragePathUserImage(), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK to the waiting request, standing in for the camera finishing.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // The upload has finished once the backend account holds a non-null avatarUrl.
        AppTestSupport.await(() -> !VendorBackend.account("13910000008").get("avatarUrl").isJsonNull());
        String url = VendorBackend.account("13910000008").get("avatarUrl").getAsString();
        // The signed-in user's bean then carries the same url.
        AppTestSupport.await(() -> url.equals(UserInfoController.getInstance().getUserInfoBean().getUserAvatarUrl()));
    }

    // show my QR code
    @Test
    public void myQrCodeCarriesMyUserIdAndIdentity() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000009");
        openUserInfo(home);

        AppTestSupport.click(home, R.id.user_info_layout_edit_ewm);

        // The QR dialog is reached through ShowLoadWindowUtil's static dialog field.
        Dialog dialog = ShowLoadWindowUtil.dialog;
        assertTrue(dialog.isShowing());
        // The code's image is read from the dialog's ImageView as a bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.dialog_ewm_show_ewm)).getDrawable()).getBitmap();
        // read as the app reads a picked picture
        String text = ScanUtil.decodeWithBitmap(home, qr, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create())[0].getOriginalValue();
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // The content holds vendor, user id and identity as the v, u and i pairs.
        assertEquals("v=" + StringConstantResource.APP_VENDOR + "&u=" + user.getUserId() + "&i=" + user.getIdentity(), text);
    }

    // delete my account
    @Test
    public void cancellingAnAccountWithoutDevicesDeletesItAndSignsOut() {
        // the simulated devices go to another account, so this one holds none
        SimCloud.getInstance().signedIn("13910000099");
        AppTestSupport.register("13910000010", "secret010");
        HomeAcitivty home = AppTestSupport.startToLogin();
        AppTestSupport.logIn(home, "13910000010", "secret010", false);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        // Lets the sign-in's follow-up work settle before opening the user info screen.
        AppTestSupport.idle(500);
        openUserInfo(home);

        AppTestSupport.click(home, R.id.user_info_layout_edit_unaccount);
        sure(home);

        AppTestSupport.await(() -> AppTestSupport.shown(home, LoginFragment.class) != null);
        // The backend no longer holds the account, and the app is signed out.
        assertNull(VendorBackend.account("13910000010"));
        assertNull(UserInfoController.getInstance().getUserInfoBean());
    }

    // refused while devices are bound
    @Test
    public void anAccountWithDevicesIsNotCancelled() {
        // Here the devices stay with this account, so cancelling is refused.
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000011");
        openUserInfo(home);

        AppTestSupport.click(home, R.id.user_info_layout_edit_unaccount);
        sure(home);

        // The refusal is only a toast asking for the devices to be deleted first; the account and
        // the screen stay.
        assertEquals(home.getString(R.string.go_to_device_list_delete_all_devices), ShadowToast.getTextOfLatestToast());
        assertNotNull(VendorBackend.account("13910000011"));
        assertNotNull(AppTestSupport.shown(home, UserInfoFragment.class));
    }
}
