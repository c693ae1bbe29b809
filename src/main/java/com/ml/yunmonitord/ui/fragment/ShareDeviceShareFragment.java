/*
 * Shows a read-only summary of how a device is shared with the current user: the device name and
 * the rule's days, time windows, permissions and channels. setDeviceInfoBean must be called before
 * initCreat, because initCreat does nothing without a device. When a device is set, initCreat
 * turns the title bar and status bar white and shows or hides the channel row. It then calls the
 * presenter's getShareRule and also fills the text views at once from any rule
 * DeviceListController already returns for this device and user id. ShareWeekAndContentUtils turns
 * each rule field into display text.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.ShareDeviceShareFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class ShareDeviceShareFragment extends BasePresenterFragment<ShareDeviceShareFragmentPresenter> {

    public final static String TAG = "ShareDeviceShareFragment";
    /**
     * Device being shown. If it is still null when initCreat runs, nothing is filled or requested,
     * yet onDestroyView still resets the status bar to base blue.
     */
    private DeviceInfoBean mDeviceInfoBean;

    @BindView(R.id.share_device_layout_title)
    TitleView shareDeviceLayoutTitle;
    @BindView(R.id.share_device_layout_device_name)
    TextView shareDeviceLayoutDeviceName;
    @BindView(R.id.share_device_layout_share_time_context)
    TextView shareDeviceLayoutShareTimeContext;
    @BindView(R.id.share_device_layout_share_time_quantum)
    TextView shareDeviceLayoutShareTimeQuantum;
    @BindView(R.id.share_device_layout_share_context)
    TextView shareDeviceLayoutShareContext;
    /**
     * The channel row and its separator line are always made visible or hidden together in
     * initCreat.
     */
    @BindView(R.id.share_device_layout_cl_ch)
    ConstraintLayout shareDeviceLayoutShareChLayout;
    @BindView(R.id.share_device_layout_line4)
    View shareDeviceLayoutShareChView;
    @BindView(R.id.share_device_layout_share_ch)
    TextView shareDeviceLayoutShareCh;


    @Override
    public ShareDeviceShareFragmentPresenter creatPersenter() {
        return new ShareDeviceShareFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_share_layout;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initCreat() {
        if(mDeviceInfoBean != null){
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
            shareDeviceLayoutTitle.setTitleColor(R.color.font_base_color);
            shareDeviceLayoutTitle.setLayoutBg(R.color.white);
            shareDeviceLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.device_share),this);
            // A non-empty nickname is preferred. For example, nickname "" and name "Cam1" gives
            // the now_device text followed by ":Cam1".
            shareDeviceLayoutDeviceName.setText(mActivity.getResources().getString(R.string.now_device)+":"+(TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName())?mDeviceInfoBean.getDeviceName():mDeviceInfoBean.getDeviceNickName()));
            // The channel row appears only for device type 0 whose property type is not "HVR".
            // getDeviceType returns "" when the property bean is missing, so such type-0 devices
            // still show the row.
            if(mDeviceInfoBean.getDeviceType() == 0 && !getDeviceType().equals("HVR")){
                shareDeviceLayoutShareChLayout.setVisibility(View.VISIBLE);
                shareDeviceLayoutShareChView.setVisibility(View.VISIBLE);
            }else {
                shareDeviceLayoutShareChLayout.setVisibility(View.GONE);
                shareDeviceLayoutShareChView.setVisibility(View.GONE);
            }
            // The rule is requested through the presenter and also read directly from
            // DeviceListController. When that direct read returns null, the text views keep their
            // layout text.
            mPersenter.getShareRule(mDeviceInfoBean, UserInfoController.getInstance().getUserInfoBean().getUserId());
            ShareRuleHasPowerBean bean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(),UserInfoController.getInstance().getUserInfoBean().getUserId());
            if(bean != null){
                parseInit(bean);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
    }

    /**
     * Each view is set only when its part of the rule is non-empty: week > 0, power > 0, or at
     * least one time slot. Otherwise the view keeps its earlier text. The channel text is always
     * written. bean.rule and bean.rule.time must be non-null here.
     */
    private void parseInit(ShareRuleHasPowerBean bean){
        String mSelectTime = "";
        if(bean.rule.week>0){
            mSelectTime = ShareWeekAndContentUtils.intToWeek(ShareWeekAndContentUtils.differentDates(bean));
            shareDeviceLayoutShareTimeContext.setText(mSelectTime);
        }
        String mSelectPower = "";
        int power = bean.power;
        if(power > 0){
            mSelectPower = ShareWeekAndContentUtils.intToPower(power,mDeviceInfoBean);
            shareDeviceLayoutShareContext.setText(mSelectPower);
        }

        String mSelectTimeQuantum = "";
        if(bean.rule.time.size()>0){
            mSelectTimeQuantum = ShareWeekAndContentUtils.intToStartStopTime(bean.rule.time);
            shareDeviceLayoutShareTimeQuantum.setText(mSelectTimeQuantum);
        }

        String mSelectCh = "";
        if(bean != null){
            new ArrayList<>();
            mSelectCh = ShareWeekAndContentUtils.intToCh(bean.sharelist, mDeviceInfoBean);
            shareDeviceLayoutShareCh.setText(mSelectCh);
        }
    }

    @Override
    public void leftClick() {
        // flagLeftClick is checked first, and the activity's back handling runs only when it
        // returns false. super.leftClick runs in both cases.
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void setDeviceInfoBean(DeviceInfoBean DeviceInfoBean) {
        this.mDeviceInfoBean = DeviceInfoBean;
    }

    /**
     * Falls back to "" when the device or its property bean is null, so initCreat can call equals
     * on the result in those cases.
     */
    public String getDeviceType() {
        if(mDeviceInfoBean!=null && mDeviceInfoBean.getmDevicePropertyBean()!=null)
            return mDeviceInfoBean.getmDevicePropertyBean().getDevType();
        else {
            return "";
        }
    }
}
