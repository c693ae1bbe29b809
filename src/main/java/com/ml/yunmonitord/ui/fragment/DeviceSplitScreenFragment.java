/*
 * Shows the split-screen picker inside a MediaPlayFragment, offering one, four, nine or sixteen
 * panes, and closes when its root is tapped. The layout depends on mViewType, so setViewType has
 * to run before getLayoutId is asked for the layout. Clicks on each choice compare the parent's
 * current split with the one requested. When they differ, the code cancels any pending timer
 * message, asks the parent to change, and posts a new message five seconds later that clears flag.
 * When flag is set, a toast warns against switching too often.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;

public class DeviceSplitScreenFragment extends BaseFragment<MediaPlayFragment> {

    public static final String TAG = "DeviceSplitFragment";

    @BindView(R.id.device_split_screen_layout_tv1)
    IconTextView deviceSplitScreenLayoutTv1;
    @BindView(R.id.device_split_screen_layout_tv2)
    IconTextView deviceSplitScreenLayoutTv2;
    @BindView(R.id.device_split_screen_layout_tv3)
    IconTextView deviceSplitScreenLayoutTv3;
    @BindView(R.id.device_split_screen_layout_tv4)
    IconTextView deviceSplitScreenLayoutTv4;

    @BindView(R.id.device_split_screen_layout_root)
    ConstraintLayout deviceSplitScreenLayoutRoot;
    @BindView(R.id.device_split_screen_layout_root2)
    ConstraintLayout deviceSplitScreenLayoutRoot2;
    /**
     * Defaults to the portrait layout; the landscape one is used only after setViewType passes
     * LANDSCAPE_SCREEN_VIEW.
     */
    private ViewType mViewType = ViewType.VERTICAL_SCREEN_VIEW;

    @Override
    public int getLayoutId() {
        if (mViewType == ViewType.VERTICAL_SCREEN_VIEW){
            return R.layout.fragment_device_split_screen_layout;
        }else {
            return R.layout.fragment_device_split_screen_layout2;
        }
    }

    @Override
    public void initCreat() {
        // The fragment registers itself as click listener for both roots and all four choice
        // buttons.
        deviceSplitScreenLayoutRoot.setOnClickListener(this);
        deviceSplitScreenLayoutRoot2.setOnClickListener(this);
        deviceSplitScreenLayoutTv1.setOnClickListener(this);
        deviceSplitScreenLayoutTv2.setOnClickListener(this);
        deviceSplitScreenLayoutTv3.setOnClickListener(this);
        deviceSplitScreenLayoutTv4.setOnClickListener(this);
        // Each choice button gets its pane-count icon and label here, after binding, so the views
        // must already be bound.
        deviceSplitScreenLayoutTv1.setIcon(R.mipmap.preview_screen1,R.string.one_screen_spilt);
        deviceSplitScreenLayoutTv2.setIcon(R.mipmap.preview_screen4,R.string.four_screen_spilt);
        deviceSplitScreenLayoutTv3.setIcon(R.mipmap.preview_screen9,R.string.nine_screen_spilt);
        deviceSplitScreenLayoutTv4.setIcon(R.mipmap.preview_screen16,R.string.sixteen_screen_spilt);
    }

    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates the
     * fragment; any message it receives simply clears flag, and the message contents are not read.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            flag = false;
        }
    };

    /**
     * True while a recent split change is inside its five-second window; the one-screen branch
     * sets it, and the handler clears it.
     */
    boolean flag = false;

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.device_split_screen_layout_root:
                // Tapping the root closes the picker through the parent's back handling and
                // returns before any timer is posted.
                getMyParentFragment().onBackPressed();
                return;
            case R.id.device_split_screen_layout_tv1:
                //切换分屏模式没有超过5秒
                if (flag){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }
                //不同分屏切换
                if (getMyParentFragment().getNowScreenSpil()!=MediaPlayFragment.SCREEN_SPIL_ONE){
                    handler.removeCallbacksAndMessages(null);
                    getMyParentFragment().screenSpilChange(MediaPlayFragment.SCREEN_SPIL_ONE);
                    flag = true;
                }else {
                    return;
                }
                break;
            case R.id.device_split_screen_layout_tv2:
                //切换分屏模式没有超过5秒
                if (flag){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }
                //不同分屏切换
                if (getMyParentFragment().getNowScreenSpil()!=MediaPlayFragment.SCREEN_SPIL_FOUR){
                    handler.removeCallbacksAndMessages(null);
                    getMyParentFragment().screenSpilChange(MediaPlayFragment.SCREEN_SPIL_FOUR);
                }else {
                    return;
                }
                break;
            case R.id.device_split_screen_layout_tv3:
                //切换分屏模式没有超过5秒
                if (flag){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }
                //不同分屏切换
                if (getMyParentFragment().getNowScreenSpil()!=MediaPlayFragment.SCREEN_SPIL_NINE){
                    handler.removeCallbacksAndMessages(null);
                    // Nine and sixteen panes also warn that preview may not be smooth before the
                    // change is requested.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));
                    getMyParentFragment().screenSpilChange(MediaPlayFragment.SCREEN_SPIL_NINE);
                }else {
                    return;
                }
                break;
            case R.id.device_split_screen_layout_tv4:
                //切换分屏模式没有超过5秒
                if (flag){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }
                //不同分屏切换
                if (getMyParentFragment().getNowScreenSpil()!=MediaPlayFragment.SCREEN_SPIL_SIXTEEN){
                    handler.removeCallbacksAndMessages(null);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));
                    getMyParentFragment().screenSpilChange(MediaPlayFragment.SCREEN_SPIL_SIXTEEN);
                }else {
                    return;
                }
                break;
            default:
                // Any other view, including the second root, ends here without starting a timer.
                return;
        }
        // Reached only after a change was requested; for example a switch at 0 s posts a clear for
        // 5 s, and a second switch at 3 s removes it and posts one for 8 s.
        handler.sendMessageDelayed(Message.obtain(),5*1000);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    void setViewType(ViewType viewType){
        mViewType = viewType;
    }

    /**
     * Selects which of the two layouts getLayoutId returns: portrait or landscape split view.
     */
    enum ViewType{
        VERTICAL_SCREEN_VIEW,//竖屏分屏view
        LANDSCAPE_SCREEN_VIEW//横屏分屏view
    }
}
