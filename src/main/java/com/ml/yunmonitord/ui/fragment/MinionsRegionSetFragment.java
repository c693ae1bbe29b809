/*
 * Hosts a live video preview from one device in a PlayLayout2, where the user edits a region drawn
 * over the picture. The caller must pass the device, a type value and the starting region through
 * initDeviceInfoBean before the view is created, because initCreat reads them. initCreat starts
 * the stream, and onDestroyView stops and releases it. Pressing complete reads the edited region
 * back from the view, hands it with the type to the parent AlarmConfigFragment through
 * setMinionsRegion, and then closes this screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MinionsRegionBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.PlayLayout2;
import com.ml.yunmonitord.view.SimpleVideoPlayHelper;
import com.ml.yunmonitord.view.TitleView;

public class MinionsRegionSetFragment extends BaseFragment<AlarmConfigFragment> {
    public static final String TAG = "MinionsRegionSetFragment";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.play)
    PlayLayout2 play;
    DeviceInfoBean mDeviceInfoBean;
    private SimpleVideoPlayHelper simpleVideoPlayHelper;
    MinionsRegionBean mMinionsRegionBean;
    /**
     * Passed back unchanged to the parent together with the edited region; it stays 1 until
     * initDeviceInfoBean replaces it.
     */
    int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_minions_region_set_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.black);
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.smart_string_zoneset), this);
        // Without both beans only the title is set up, so no player is created and clear and
        // complete get no click listeners; onDestroyView then finds a null helper and skips the
        // release.
        if (mDeviceInfoBean == null || mMinionsRegionBean == null) {
            return;
        }

        // The texture view is attached and the starting region is handed to play before
        // videoPrepare and startVideo, so the first frames already show the region.
        simpleVideoPlayHelper = new SimpleVideoPlayHelper(mActivity);
        simpleVideoPlayHelper.setTextureView(play);
        if (mMinionsRegionBean!=null){
            play.setMinionsRegionBean(mMinionsRegionBean);
        }
        simpleVideoPlayHelper.setIotid(mDeviceInfoBean.deviceId);
        simpleVideoPlayHelper.videoPrepare();
        simpleVideoPlayHelper.startVideo();
        clear.setOnClickListener(this);
        complete.setOnClickListener(this);

    }


    @Override
    public void onDestroyView() {
        // The stream started in initCreat ends with the view.
        if (simpleVideoPlayHelper != null) {
            simpleVideoPlayHelper.stop();
            simpleVideoPlayHelper.release();
            simpleVideoPlayHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Must run before the view is created; the same region object is later handed to play, so
     * edits made in the view may change this object directly.
     */
    public void initDeviceInfoBean(DeviceInfoBean mDeviceInfoBean, int type, MinionsRegionBean mMinionsRegionBean) {
        this.mDeviceInfoBean = mDeviceInfoBean;
        this.type = type;
        this.mMinionsRegionBean = mMinionsRegionBean;

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                if (play!=null){
                    play.clearMinionsRegionBean();
                }
                break;
            case R.id.complete:
                // This guard matches the early return in initCreat: with no starting region there
                // is nothing to save.
                if (mMinionsRegionBean == null) {
                    return;
                }
                if (play!=null){
                    // The saved region is whatever play returns now, not mMinionsRegionBean; a
                    // null result shows a toast and keeps this screen open.
                    MinionsRegionBean  minionsRegionBean =play.getMinionsRegionBean();
                    if (minionsRegionBean !=null){
                        // With no parent fragment nothing is saved and the screen stays open.
                        if (getMyParentFragment() !=null){
                            getMyParentFragment().setMinionsRegion(minionsRegionBean,type);
                            mActivity.onBackPressed();
                        }
                    }else {
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.make_sure_locale_setting_correct));
                    }
                }
                break;
        }

    }

    @Override
    public void leftClick() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
    }
}
