/*
 * Lets the user pick how many video panes the parent player shows at once: one, four, nine or
 * sixteen. Each option tile asks the parent for its current count through getNowScreenSpil and
 * calls screenSpilChange only when the pick differs. The nine- and sixteen-pane options first show
 * a toast warning that preview may not be smooth. Tapping the first root layout closes the panel
 * through the parent's back handling. getLayoutId picks the portrait or landscape layout from
 * mViewType, so setViewType changes the layout only when it runs before getLayoutId.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;

public class I8hDeviceSplitScreenFragment extends BaseFragment<I8HMediaPlayFragment> {

    public static final String TAG = "I8hDeviceSplitScreenFragment";
    @BindView(R.id.device_split_screen_layout_root)
    ConstraintLayout deviceSplitScreenLayoutRoot;
    @BindView(R.id.device_split_screen_layout_root2)
    ConstraintLayout deviceSplitScreenLayoutRoot2;
    @BindView(R.id.device_split_screen_layout_tv1)
    IconTextView deviceSplitScreenLayoutTv1;
    @BindView(R.id.device_split_screen_layout_tv2)
    IconTextView deviceSplitScreenLayoutTv2;
    @BindView(R.id.device_split_screen_layout_tv3)
    IconTextView deviceSplitScreenLayoutTv3;
    @BindView(R.id.device_split_screen_layout_tv4)
    IconTextView deviceSplitScreenLayoutTv4;

    /**
     * Chooses between the portrait and landscape layouts in getLayoutId.
     */
    enum ViewType {
        VERTICAL_SCREEN_VIEW,
        LANDSCAPE_SCREEN_VIEW,
    }

    /**
     * Defaults to the portrait layout when setViewType is never called.
     */
    private ViewType mViewType = ViewType.VERTICAL_SCREEN_VIEW;

    @Override
    public int getLayoutId() {
        // 区分竖屏和横屏的布局
        return mViewType == ViewType.VERTICAL_SCREEN_VIEW
            ? R.layout.fragment_device_split_screen_layout
            : R.layout.fragment_device_split_screen_layout2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        deviceSplitScreenLayoutRoot.setOnClickListener(this);
        // Taps on the second root layout reach onSingleClick but match no case there, so the
        // listener only keeps those taps from passing to views underneath.
        deviceSplitScreenLayoutRoot2.setOnClickListener(this);
        deviceSplitScreenLayoutTv1.setOnClickListener(this);
        deviceSplitScreenLayoutTv2.setOnClickListener(this);
        deviceSplitScreenLayoutTv3.setOnClickListener(this);
        deviceSplitScreenLayoutTv4.setOnClickListener(this);
        // Each tile gets its icon and label; tiles 1 to 4 map to split counts 1, 4, 9 and 16 in
        // onSingleClick.
        deviceSplitScreenLayoutTv1.setIcon(R.mipmap.preview_screen1, R.string.one_screen_spilt);
        deviceSplitScreenLayoutTv2.setIcon(R.mipmap.preview_screen4, R.string.four_screen_spilt);
        deviceSplitScreenLayoutTv3.setIcon(R.mipmap.preview_screen9, R.string.nine_screen_spilt);
        deviceSplitScreenLayoutTv4.setIcon(R.mipmap.preview_screen16, R.string.sixteen_screen_spilt);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.device_split_screen_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            case  R.id.device_split_screen_layout_tv1:
                int nowScreenSpil = getMyParentFragment().getNowScreenSpil();
                // Picking the current count does nothing, so the parent is not asked to rebuild
                // the same layout.
                if(nowScreenSpil == 1) {
                    //已是该分屏,不做切换操作
                    break;
                }
                getMyParentFragment().screenSpilChange(1);
                break;
            case  R.id.device_split_screen_layout_tv2:
                int nowScreenSpil2 = getMyParentFragment().getNowScreenSpil();
                if(nowScreenSpil2 == 4) {
                    //已是该分屏,不做切换操作
                    break;
                }

                getMyParentFragment().screenSpilChange(4);
                break;

            case  R.id.device_split_screen_layout_tv3:
                int nowScreenSpil3 = getMyParentFragment().getNowScreenSpil();
                if(nowScreenSpil3 == 9) {
                    //已是该分屏,不做切换操作
                    break;
                }
                // The warning shows only when the count actually changes to 9; the one- and
                // four-pane cases show none.
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));
                getMyParentFragment().screenSpilChange(9);
                break;

            case  R.id.device_split_screen_layout_tv4:
                int nowScreenSpil4 = getMyParentFragment().getNowScreenSpil();
                if(nowScreenSpil4 == 16) {
                    //已是该分屏,不做切换操作
                    break;
                }
                // Same as the nine-pane case: the warning shows only on an actual change to 16.
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));
                getMyParentFragment().screenSpilChange(16);
                break;
        }
    }

    /**
     * Package-private, so only code in this package can switch the layout. It takes effect only if
     * called before getLayoutId reads mViewType.
     */
    void setViewType(I8hDeviceSplitScreenFragment.ViewType mViewType) {
        this.mViewType = mViewType;
    }

}
