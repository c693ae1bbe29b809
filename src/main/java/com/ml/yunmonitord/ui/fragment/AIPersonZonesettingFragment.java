/*
 * Adds an area type choice to the shared zone drawing page for person detection. initDraw builds a
 * two-entry type list, shows the first entry, and passes the bean from getPersonBean to the draw
 * view; editChange and clearDraw then set which type the view draws. save sends that same bean to
 * the parent, or shows a data error toast when there is none.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Person detection zones of a camera over its live picture: the detection region or up to four
 * masked regions of the settings ChannelPersonsSetFragment read; save sends those settings.
 */
public class AIPersonZonesettingFragment extends AIVideohideZonesettingFragment {
    public static final String TAG = "AIPersonZonesettingFragment";
    LinearLayout mDetectLayout;
    TextView mDetectTextView;

    /**
     * Index 0 is the detection region label and index 1 the masked region label; editChange and
     * clearDraw compare the shown text with entry 0 to choose the type.
     */
    List<String> mDetectTypeLists = new ArrayList<>();
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_persons_zonesetting_layout;
    }

    PersonBean.DataBean getPersonBean() {
        return ChannelPersonsSetFragment.mPersonBean;
    }

    /**
     * mMyDrawView comes from the base class; this page's layout must put a MyDrawView2 there or
     * the cast fails.
     */
    MyDrawView2 drawView() {
        return (MyDrawView2) mMyDrawView;
    }

    @Override
    void initDraw() {
        mDetectLayout.setOnClickListener(this);
        // Cleared first so that a repeated initDraw does not append a second pair of labels.
        mDetectTypeLists.clear();
        mDetectTypeLists.add(getString(R.string.smart_string_nondetectionzone));
        mDetectTypeLists.add(getString(R.string.smart_string_noarea));
        mDetectTextView.setText(mDetectTypeLists.get(0));
        drawView().setDetectType(0);
        drawView().setDetectPersonChObj(getPersonBean());
    }

    @Override
    String playIotId() {
        return getMyParentFragment().getDeviceInfoBean().getDeviceId();
    }

    /**
     * The area type picked in ChannelEncodeSetDialogFragment: the detection region (type 0) or the
     * next free masked region (1 plus the regions already drawn).
     */
    public void editChange(String text, int position) {
        mDetectTextView.setText(text);
        drawView().setDetectType(text.equals(mDetectTypeLists.get(0)) ? 0 : 1 + numberOfMaskRegion());
        mMyDrawView.invalidate();
    }

    int numberOfMaskRegion() {
        PersonBean.DataBean bean = getPersonBean();
        if (bean == null) {
            return 0;
        }
        // Sums four 0-or-1 flags, so the result is 0 to 4. With regions 0 and 2 painted it is 2,
        // and editChange then picks masked type 3.
        return isPainted(bean.getMaskRegion0()) + isPainted(bean.getMaskRegion1()) + isPainted(bean.getMaskRegion2()) + isPainted(bean.getMaskRegion3());
    }

    static int isPainted(PersonBean.DataBean.DetectRegionBean region) {
        // && binds tighter than ||, so a region counts as unpainted when it is null or when all of
        // x, y, w and h are below 0.0001, negative values included. A single coordinate of 0.5
        // makes it count as 1.
        return region == null || region.getX() < 0.0001f && region.getY() < 0.0001f && region.getW() < 0.0001f && region.getH() < 0.0001f ? 0 : 1;
    }

    @Override
    void clearDraw() {
        super.clearDraw();
        // Runs after the base clear. A masked label gives plain type 1 here, not 1 plus the
        // painted count that editChange computes.
        drawView().setDetectType(mDetectTextView.getText().toString().equals(mDetectTypeLists.get(0)) ? 0 : 1);
    }

    @Override
    void save() {
        if (getPersonBean() == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        getMyParentFragment().setPersonBean(getPersonBean());
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() != R.id.zonesetting3_ly2) {
            super.onSingleClick(v);
            return;
        }
        // Created once and reused; the show check below keeps a second tap from opening it twice.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(v.getId(), getString(R.string.smart_string_areatype), mDetectTypeLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }
}
