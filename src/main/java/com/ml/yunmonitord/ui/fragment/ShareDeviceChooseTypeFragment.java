/*
 * Presents two ways to share the device held by the parent ShareDeviceFragment and forwards the
 * chosen one, together with the share type and channel list set on this fragment, to that parent.
 * Callers must call setType and setList before the user clicks, because both share options pass
 * getType() and getList() to getMyParentFragment() unchanged. The first option is checked against
 * the device's child count before it goes ahead, while the second is forwarded directly. The two
 * help icons open a message window whose button only dismisses it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class ShareDeviceChooseTypeFragment extends BaseFragment<ShareDeviceFragment> {

    @BindView(R.id.share_choose_back)
    ImageView mBackView;
    @BindView(R.id.share_choose1)
    LinearLayout mShareToIDLayout;
    @BindView(R.id.share_choose2)
    LinearLayout mShareToEWMLayout;

    @BindView(R.id.share_choose_wen1)
    ImageView mImageView1;
    @BindView(R.id.share_choose_wen2)
    ImageView mImageView2;


    public static final String TAG = "ShareDeviceChooseTypeFragment";
    /**
     * Channel list handed to the parent by either share option; it stays null unless setList was
     * called.
     */
    public List<ShareChBean> list;

    /**
     * Registers the fragment itself as listener on all five bound views; onSingleClick switches on
     * these same ids, so the views must already be bound.
     */
    private void initView() {
        mBackView.setOnClickListener(this);
        mShareToIDLayout.setOnClickListener(this);
        mShareToEWMLayout.setOnClickListener(this);
        mImageView1.setOnClickListener(this);
        mImageView2.setOnClickListener(this);

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_choose;
    }

    @Override
    public void onFastClick(View v) {

    }
    public List<ShareChBean> getList() {
        return list;
    }

    public void setList(List<ShareChBean> list) {
        this.list = list;
    }
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The cast means this fragment can only be hosted by HomeAcitivty, otherwise it throws
     * ClassCastException here.
     */
    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        initView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Share mode forwarded to the parent as is; it is 0 until setType is called.
     */
    private int type;
    @Override
    public void leftClick() {
        // The activity handles back only when flagLeftClick() returns false, and the base handling
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // A missing device, or a device with more than 16 children, shows a toast and the
            // break leaves the switch, so no share screen is added.
            case R.id.share_choose1:
                try {
                    Fragment fragment = getParentFragment();
                    DeviceInfoBean deviceInfoBean = null;
                    if (fragment instanceof ShareDeviceFragment) {
                        deviceInfoBean = ((ShareDeviceFragment) fragment).getDeviceInfoBean();
                    }
                    // Example: with 17 children size() > 16 holds and sharing stops, while with
                    // exactly 16 it continues; getDeviceChild is called twice, once for the null
                    // test and once for the size.
                    if (null == deviceInfoBean || (DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId()) != null
                            && DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId()).size() > 16
                    )) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_can_not_over_64));
                        break;
                    }
                } catch (Exception e) {
                }
                // Also reached when the check above throws, because the catch block is empty and
                // control falls through to this call.
                getMyParentFragment().addShareToOtherFragment(getType(), getList());
                break;
            case R.id.share_choose2:
                // The second option has no child-count check and goes straight to the parent's
                // rule creation.
                getMyParentFragment().creatShareRule(getType(), getList());
                break;
            case R.id.share_choose_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.share_choose_wen1:
                // Explains the first option; the window's button only dismisses it.
                ShowLoadWindowUtil.showMsg(mActivity,mActivity.getResources().getString(R.string.share_choose1),
                        mActivity.getResources().getString(R.string.share_choose5),true,
                        mActivity.getResources().getString(R.string.string_privary_read),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                 ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case  R.id.share_choose_wen2:
                // Same explanation window, but with the texts for the second option.
                ShowLoadWindowUtil.showMsg(mActivity,mActivity.getResources().getString(R.string.share_choose2),
                        mActivity.getResources().getString(R.string.share_choose6),true,
                        mActivity.getResources().getString(R.string.string_privary_read),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                 ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
                default:
                    break;
        }
    }
}
