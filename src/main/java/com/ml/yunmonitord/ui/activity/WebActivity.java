/*
 * Hosts one ShowWebFragment: initCreat reads the title, url and type extras from the launching
 * intent and hands them to the fragment. It then swaps the fragment into the web_layout_fl
 * container with a slide animation. The class also offers a status bar tint helper that picks
 * light or dark status bar icons from the chosen color's luminance.
 */
package com.ml.yunmonitord.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.ShowWebFragment;

public class WebActivity extends BaseActivity {
    /**
     * Set in initCreat, which the base onCreate calls, so it is ready before replaceFragment uses
     * it. It hides the base class's protected field of the same name, which the base onCreate sets
     * separately.
     */
    private FragmentManager mFragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_layout;
    }

    @Override
    public void registerLiveData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        Bundle bundle = getIntent().getExtras();
        mFragmentManager = getSupportFragmentManager();
        ShowWebFragment showWebFragment = new ShowWebFragment();
        // Without extras the fragment is still shown, but initPragme is never called on it.
        if (bundle != null) {
            int type = bundle.getInt("type");
            showWebFragment.initPragme(bundle.getString("title"), bundle.getString("url"), type);
        }
        replaceFragment(showWebFragment, R.id.web_layout_fl, "ShowWebFragment");
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super may already close the activity; finish makes sure it ends even if super only
        // popped a back stack entry.
        finish();
    }

    @Override
    public void unregisterLiveData() {

    }

    public boolean replaceFragment(BaseFragment fragment, int layoutId, String tag) {
        if (fragment != null) {
            // commitNowAllowingStateLoss runs the swap synchronously and still works after state
            // is saved. No back stack entry is added, so Back closes the activity instead of
            // undoing the swap.
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).replace(layoutId, fragment, tag).commitNowAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * 判断一个颜色是不是浅色
     *
     * @param color Color Int
     * @return true：浅色 false：深色
     */
    private boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 for black to 1 for white; pure white gives 1.0 and counts as
        // light, pure black gives 0 and counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 更改状态栏颜色
     *
     * @param color 颜色
     */
    public void changeStatusColor(@ColorRes int color) {
        // When the configured application id matches this fixed value, base_blue is used and the
        // color argument is ignored; otherwise the argument's resource is used.
        if (AApplication.getInstance().getString(R.string.application_id).equals("com.enz.startupsprov2")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Drawing the bar background and clearing translucency are both needed for
            // setStatusBarColor to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.base_blue));
            if (isLightColor(getResources().getColor(R.color.base_blue))) {
                // A light bar gets dark icons; setSystemUiVisibility replaces all flags, so the
                // else branch clears the light flag again.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(color));
            if (isLightColor(getResources().getColor(color))) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
}
