/*
 * Shows the disks handed in through setDiskParamList and formats one of them through calls on the
 * parent fragment. Tapping option 7 on a list row records that disk's number and type and opens a
 * confirmation dialog. selectSure then sends the format request, tagged 20515. A successful reply
 * shows the progress panel and starts a poll: mHandler asks the parent for progress once a second
 * under 20516, and each reply below 100 queues the next query. At 100 the parent is asked to
 * reboot the device under 20517 and the OK button becomes clickable. The list appears only if
 * setDiskParamList ran before initCreat, because setView is called only there in this class.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DiskInfoAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class DiskInfo4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> {
    public static final String TAG = "DiskInfo4DirectFragment";

    @BindView(R.id.hd_back)
    ImageView mBackImageView;
    @BindView(R.id.hd_view)
    LinearLayout mDiskView;
    @BindView(R.id.hd_lv)
    ListView mListView;
    @BindView(R.id.disk_status)
    TextView mStatusView;
    @BindView(R.id.disk_ok)
    Button mOKView;
    @BindView(R.id.disk_loading)
    ProgressBar diskLoading;
    /**
     * Disk number and type of the row last picked for formatting. selectSure sends both, and the
     * progress query sends mHDNO. Both stay 0 until a row is picked.
     */
    int mHDNO = 0;
    int mHDType = 0;
    /**
     * Set to 1 when the parent's device reports exactly one channel, otherwise 0. It is passed to
     * DiskInfoAdapter to build the rows.
     */
    int mDevType = 1;
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Despite its name, true blocks clicks: onSingleClick returns at once. It is set from a
     * successful format reply until progress reaches 100, a refusal arrives or the fragment
     * resumes.
     */
    boolean mClickEnable = false;

    List<DiskParam.DataBean.HDInfoListBean> mDiskParamList = null;

    /**
     * Each delayed message sends one progress request for mHDNO with reply tag 20516. The
     * message's own content is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Poll the format progress of the selected disk
            getMyParentFragment().getDiskProgress(mHDNO, 20516);
        }
    };

    /**
     * Queues one progress query after 1000 ms. The poll keeps going only while replies call this
     * again.
     */
    public void UpdateStatus() {
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_hd_layout;
    }

    @Override
    public void initCreat() {
        // Registered under TAG. onDestroyView removes the same registration, so the two calls must
        // stay paired.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        // The OK button stays unclickable until a format reaches 100.
        mOKView.setClickable(false);
        mOKView.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
            mDevType = 1;
        } else {
            mDevType = 0;
        }
        // Builds the list from whatever mDiskParamList holds at this moment. With a null or empty
        // list, nothing is shown.
        setView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void onResume() {
        // Lifts the click block whenever the fragment resumes, even if a progress query is still
        // queued.
        mClickEnable = false;
        super.onResume();
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View v) {
        if (mClickEnable) {
            return;
        }
        switch (v.getId()) {
            case R.id.disk_ok:
                // Hides the progress panel and turns the status bar back to white from the dark
                // colour set when the panel opened.
                mDiskView.setVisibility(View.GONE);
                ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
                break;
            case R.id.hd_back:
                // If flagLeftClick returns true, the back action is skipped.
                if (flagLeftClick()) {
                    return;
                }
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every branch ends by returning false.
        switch (msg.what) {
            case 20515:
                // Calls this same method to close the loading dialog keyed by 20515 before reading
                // the reply.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 of 0 marks a completed request. The result data is then a Boolean: true
                // when the device accepted the format.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean personResultBean = (I8HReplayRequsetBean) msg.obj;
                    boolean bBack = (boolean) personResultBean.getResultData();
                    if (bBack) {
                        mDiskView.setVisibility(View.VISIBLE);
                        ((HomeAcitivty) mActivity).changeStatusColor(R.color.transparent_40_black);

                        // Blocks clicks for the length of the format and starts the first progress
                        // query one second later.
                        mClickEnable = true;
                        UpdateStatus();
                    } else {
                        mClickEnable = false;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }

                break;
            case 20516:
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    int diskProgress = (int) i8HReplayRequsetBean.getResultData();
                    // Only exactly 100 ends the poll. For example, a reply of 99 keeps the
                    // in-progress text and queues another query.
                    if (diskProgress == 100) {
                        mStatusView.setText(getString(R.string.string_dev_diskformat5));
                        mClickEnable = false;

                        // Asks the parent to reboot the device with reply tag 20517. This handler
                        // has no case for that tag.
                        getMyParentFragment().deviceReboot(20517);

                        diskLoading.setVisibility(View.GONE);
                        mOKView.setClickable(true);

                    } else {

                        UpdateStatus();
                        mStatusView.setText(getString(R.string.string_dev_diskformat4));
                    }
                } else {
                    // A failed query schedules another poll, so the cycle continues until
                    // progress reaches 100.
                    UpdateStatus();
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Shows a confirmation dialog with w_content as its text, tagged with dialog_id.
     */
    private void CreatDialog(int dialog_id, String w_content) {
        SureCancleDialogFragment mSetDNSDialogFragment = new SureCancleDialogFragment();
        mSetDNSDialogFragment.initContent(w_content, dialog_id);
        mSetDNSDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Formats the disk last picked in the list; dialog_id is not used. The reply arrives as
     * message 20515.
     */
    public void selectSure(int dialog_id) {
        getMyParentFragment().setDiskFormat(mHDNO, mHDType, 20515);
    }

    public List<DiskParam.DataBean.HDInfoListBean> getDiskParamList() {
        return mDiskParamList;
    }

    public void setDiskParamList(List<DiskParam.DataBean.HDInfoListBean> DiskParamList) {
        mDiskParamList = DiskParamList;
    }

    public void setDeviceBean(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
    }

    public void setView() {
        if (mDiskParamList != null) {
            if (mDiskParamList.size() > 0) {
                DiskInfoAdapter diskInfoAdapter = new DiskInfoAdapter(AApplication.getInstance(), mDiskParamList, mDevType);
                mListView.setAdapter(diskInfoAdapter);
                diskInfoAdapter.buttonSetOnclick(new DiskInfoAdapter.ButtonInterface() {
                    @Override
                    public void onclick(View view, int position, int opt) {
                        // Option 7 is the only row action handled. The disk is picked only when
                        // I8HPermissionUtils.checkPermissionHasDisk passes for mI8HDeviceInfo;
                        // otherwise the tap does nothing.
                        if (opt == 7) {
                            if (I8HPermissionUtils.checkPermissionHasDisk(mI8HDeviceInfo)) {
                                // position indexes mDiskParamList directly, because the same list
                                // backs the adapter.
                                mHDNO = mDiskParamList.get(position).getHDNo();
                                mHDType = mDiskParamList.get(position).getHDType();
                                CreatDialog(opt, mActivity.getResources().getString(R.string.string_dev_diskformat1));
                            }
                        }
                    }
                });
            }
        }
    }
}
