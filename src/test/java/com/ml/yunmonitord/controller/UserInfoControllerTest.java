/*
 * Exercises the account flows through LoginFragmentPersenter and StartActivityPersenter, with a
 * Collector attached as the view. The flows are password sign-in, the automatic_login preference
 * deciding whether a token is stored, a wrong password, and a password reset guarded by a
 * verification code. Each test registers its own account number, so accounts never clash across
 * tests. The login helper clears UserInfoController first, so the user each test checks always
 * comes from the latest attempt.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.LoginFragmentPersenter;
import com.ml.yunmonitord.presenter.StartActivityPersenter;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sim.SimAccounts;
import sim.backend.VendorBackend;

/**
 * The account jobs through the login screens' presenters: sign-in by password reaching the
 * signed-in user, the stored token signing in at the next start, a wrong password, and a reset.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoControllerTest {

    @BeforeClass
    public static void startBackend() {
        VendorBackend.start();
    }

    private static TestSupport.Collector login(String account, String password) {
        // Clearing first matters: the wrong-password test asserts a null user, which would fail if
        // an earlier test's user were still held.
        UserInfoController.getInstance().clean();
        LoginFragmentPersenter presenter = new LoginFragmentPersenter();
        TestSupport.Collector view = new TestSupport.Collector();
        presenter.attchView(view);
        presenter.login(account, password);
        // The view gets this message whether the login succeeds or fails; arg1 is 0 or 1
        // accordingly.
        view.await(65538);
        return view;
    }

    @Test
    public void loginReachesSignedInUserAndItsTokenSignsInAtNextStart() {
        String account = "13900000101";
        TestSupport.register(account, "secret101");
        // Automatic login is switched on before signing in; the other test turns it off and then
        // reads an empty token.
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login", true);

        assertEquals(0, login(account, "secret101").await(65538).arg1);
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        assertEquals(account, user.getAccount());
        // The identity has to match what SimAccounts gives for the account, showing the presenter
        // carried the auth code reply into the user bean.
        assertEquals(SimAccounts.identityOf(account), user.getIdentity());
        assertTrue(LoginBusiness.isLogin());

        SharedPreferences stored = PreferenceController.getSharedPreferences("user_login");
        assertEquals(user.getToken(), PreferenceController.getTid(stored));
        // Clearing the controller mimics a fresh start: the stored tid and uid are then the only
        // way back in.
        UserInfoController.getInstance().clean();
        StartActivityPersenter start = new StartActivityPersenter();
        TestSupport.Collector startView = new TestSupport.Collector();
        start.attchView(startView);
        // The token and user id come from the "user_login" preferences that the password login
        // filled.
        start.withoutCodeLogin(PreferenceController.getTid(stored), PreferenceController.getUid(stored));
        assertEquals(0, startView.await(65548).arg1);
        // The token sign-in restores the same user id that the password sign-in produced.
        assertEquals(user.getUserId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
    }

    @Test
    public void withoutAutomaticLoginNoTokenIsKept() {
        String account = "13900000102";
        TestSupport.register(account, "secret102");
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login", false);

        assertEquals(0, login(account, "secret102").await(65538).arg1);
        // With the preference off, getTid reads an empty string from the same store.
        assertEquals("", PreferenceController.getTid(PreferenceController.getSharedPreferences("user_login")));
    }

    @Test
    public void wrongPasswordReachesTheError() {
        String account = "13900000103";
        TestSupport.register(account, "secret103");

        assertEquals(1, login(account, "wrong103").await(65538).arg1);
        // A failed login leaves the controller without a user.
        assertNull(UserInfoController.getInstance().getUserInfoBean());
    }

    @Test
    public void resetNeedsTheCodeAndLetsOnlyTheNewPasswordIn() {
        String account = "13900000104";
        TestSupport.register(account, "secret104");
        TestSupport.Collector code = new TestSupport.Collector();
        assertTrue(UserInfoController.getInstance().getVerificationCodeForResetPassword(account, code));
        assertEquals(0, code.await(65549).arg1);

        TestSupport.Collector wrongCode = new TestSupport.Collector();
        // The chosen code always differs from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        UserInfoController.getInstance().resetPassword(account, "newer104", "000000".equals(VendorBackend.lastVerificationCode(account)) ? "111111" : "000000", wrongCode);
        assertEquals(1, wrongCode.await(65541).arg1);
        TestSupport.Collector reset = new TestSupport.Collector();
        // The issued code still works after the rejected attempt.
        UserInfoController.getInstance().resetPassword(account, "newer104", VendorBackend.lastVerificationCode(account), reset);
        assertEquals(0, reset.await(65541).arg1);

        // After the reset, the old password gets arg1 1 and the new one gets 0.
        assertEquals(1, login(account, "secret104").await(65538).arg1);
        assertEquals(0, login(account, "newer104").await(65538).arg1);
    }
}
