/*
 * Lists a device's disks and formats a chosen one, taking one of two request paths by the device
 * type read from the parent fragment. Type 1 uses getDiskInfo, setDiskFormat and getDiskProgress,
 * whose replies arrive as 66304, 66305 and 66306. Any other type uses the NVR calls, whose replies
 * arrive as 66308, 66309 and 66310. On both paths the disk list is reduced to DiskParam entries
 * with capacity above 0 and shown through DiskInfoAdapter. After a confirmed format succeeds,
 * mHandler polls once a second until progress reaches 100; the parent then reboots the device and
 * the OK button is enabled. The click handler, the poll and the reply handler share mDevType,
 * mHDNO and mHDType.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DiskInfoAdapter;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DiskFormatProgress4NVRBean;
import com.ml.yunmonitord.model.DiskFormatProgressBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.PersonResultBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiskInfoFragment extends BaseFragment<DeviceSetFragment2> {
    public static final String TAG = "DiskInfoFragment";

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
     * Disk number and type of the row last picked. On the type 1 path mHDNO is also matched
     * against the progress list; mHDType is sent only on the NVR path.
     */
    int mHDNO = 0;
    int mHDType = 0;
    /**
     * Copied from the parent in initCreat. A value of 1 selects the single-disk calls, and any
     * other value selects the NVR calls. The poll and selectSure read it again.
     */
    int mDevType = 1;

    /**
     * True blocks clicks in onSingleClick. It is set while a format is running and cleared on
     * completion, refusal or resume.
     */
    boolean mClickEnable = false;

    List<DiskParam.DataBean.HDInfoListBean> mDiskParamList = null;

    /**
     * Each delayed message sends one progress request on the path chosen by mDevType. The
     * message's own content is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Poll the format progress, IPC and NVR use different requests
            if (mDevType == 1) {
                getMyParentFragment().getDiskProgress();
            } else {
                getMyParentFragment().getDiskNVRProgress();
            }
        }
    };

    /**
     * Queues one progress query after 1000 ms. The poll continues only while replies call this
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
        // OK stays unclickable until a format completes.
        mOKView.setClickable(false);
        mOKView.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        // Chooses which disk info request goes out just below. Its reply, 66304 or 66308, fills
        // the list.
        mDevType = getMyParentFragment().getDeviceInfoBean().getDeviceType();
        if (mDevType == 1) {
            getMyParentFragment().getDiskInfo();
        } else {
            getMyParentFragment().getDiskNVRInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Lifts the click block whenever the fragment resumes.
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
                // Closes the progress panel and turns the status bar back to white.
                mDiskView.setVisibility(View.GONE);
                ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
                break;
            case R.id.hd_back:
                if(flagLeftClick()){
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
        // A null obj returns false early for every reply code, skipping the log line. All other
        // paths also end in false.
        switch (msg.what) {
            case 66304:
                if (msg.obj != null) {
                    DiskParam diskParam = (DiskParam) msg.obj;
                    // If any level of the reply is missing, a data error toast appears and the
                    // previous list stays as it was.
                    if (diskParam == null || diskParam.getData() == null || diskParam.getData() == null || diskParam.getData().getHDInfoList() == null) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    } else {
                        List<DiskParam.DataBean.HDInfoListBean> listBeans = diskParam.getData().getHDInfoList();
                        // The list is rebuilt from scratch, so a repeated reply replaces it. For
                        // example, capacities 500, 0 and 1000 leave two entries, and adapter
                        // positions 0 and 1 then point at the first and third disks.
                        mDiskParamList = new ArrayList<>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).getCapacity() > 0)
                                mDiskParamList.add(listBeans.get(i));
                        }
                        setView();
                    }
                    Log.e("wy", "=mDiskParamList===" + mDiskParamList);
                } else {
                    return false;
                }
                break;
            case 66305:
                if (msg.obj != null) {
                    PersonResultBean personResultBean = (PersonResultBean) msg.obj;
                    // Success means result code 0. Any other code shows the format-failed toast
                    // and leaves clicks unblocked.
                    boolean bBack = personResultBean != null && personResultBean.getResultCode() == 0;

                    if (bBack) {
                        mDiskView.setVisibility(View.VISIBLE);
                        ((HomeAcitivty) mActivity).changeStatusColor(R.color.transparent_40_black);

                        // Blocks clicks and starts the first progress query one second later.
                        mClickEnable = true;
                        UpdateStatus();
                    } else {
                        mClickEnable = false;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }

                    Log.e("wy", "=personResultBean===" + new Gson().toJson(msg.obj));
                } else {
                    return false;
                }
                break;
            case 66306:

                if (msg.obj != null) {
                    DiskFormatProgressBean diskFormatProgressBean = (DiskFormatProgressBean) msg.obj;
                    boolean matched = false;
                    if (diskFormatProgressBean != null) {
                        if (diskFormatProgressBean.getData() != null) {
                            if (diskFormatProgressBean.getData() != null && diskFormatProgressBean.getData().getProgressList() != null) {
                                List<DiskFormatProgressBean.DataBean.ProgressListBean> progressListBeans = diskFormatProgressBean.getData().getProgressList();
                                for (int i = 0; i < progressListBeans.size(); i++) {
                                    // Only entries for the selected disk matter. If none match,
                                    // the format is reported as failed; if several match,
                                    // each one schedules its own poll.
                                    if (progressListBeans.get(i).getDiskNo() == mHDNO) {
                                        matched = true;
                                        // Only exactly 100 finishes the format: the parent is
                                        // asked to reboot, the loading bar is hidden and OK
                                        // becomes clickable.
                                        if (progressListBeans.get(i).getDiskProgress() == 100) {
                                            mStatusView.setText(getString(R.string.string_dev_diskformat5));
                                            mClickEnable = false;

                                            getMyParentFragment().deviceReboot();

                                            diskLoading.setVisibility(View.GONE);
                                            mOKView.setClickable(true);

                                        } else {

                                            UpdateStatus();
                                            mStatusView.setText(getString(R.string.string_dev_diskformat4));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Also reached when the bean, its data or its progress list is null. That
                    // reports failure and ends the poll, because nothing queues another query.
                    if (!matched) {
                        mClickEnable = false;
                        mStatusView.setText(getString(R.string.string_dev_diskformat6));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }

                    Log.e("wy", "=personResultBean===" + new Gson().toJson(msg.obj));
                } else {
                    return false;
                }

                break;
            case 66308:
                if (msg.obj != null) {
                    Disk4NVRParam diskParam = (Disk4NVRParam) msg.obj;
                    if (diskParam == null || diskParam.getData() == null || diskParam.getData().getHDInfoList() == null) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    } else {
                        mDiskParamList = new ArrayList<>();
                        // Each NVR entry is copied into a DiskParam bean, with its disk type
                        // stored as HDType, so setView and the adapter treat both paths alike.
                        // Entries with capacity 0 or less are copied but not kept.
                        List<Disk4NVRParam.DataBean.HDInfoListBean> listBeans = diskParam.getData().getHDInfoList();
                        for (int i = 0; i < listBeans.size(); i++) {
                            DiskParam.DataBean.HDInfoListBean infoListBean = new DiskParam.DataBean.HDInfoListBean();
                            infoListBean.setCapacity(listBeans.get(i).getCapacity());
                            infoListBean.setFreeSpace(listBeans.get(i).getFreeSpace());
                            infoListBean.setHDNo(listBeans.get(i).getHDNo());
                            infoListBean.setHDType(listBeans.get(i).getDiskType());
                            if (listBeans.get(i).getCapacity() > 0)
                                mDiskParamList.add(infoListBean);
                        }
                        setView();
                    }
                    Log.e("wy", "=mDiskParamList===" + mDiskParamList);
                } else {
                    return false;
                }
                break;
            case 66309:
                if (msg.obj != null) {
                    PersonResultBean personResultBean = (PersonResultBean) msg.obj;
                    // Success again means result code 0, handled exactly as the type 1 format
                    // reply.
                    boolean bBackNvr = personResultBean != null && personResultBean.getResultCode() == 0;

                    if (bBackNvr) {
                        mDiskView.setVisibility(View.VISIBLE);
                        ((HomeAcitivty) mActivity).changeStatusColor(R.color.transparent_40_black);

                        mClickEnable = true;
                        UpdateStatus();
                    } else {
                        mClickEnable = false;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }

                    Log.e("wy", "=SET_DISK_NVR_FORMAT===" + new Gson().toJson(msg.obj));
                } else {
                    return false;
                }
                break;
            case 66310:

                if (msg.obj != null) {
                    DiskFormatProgress4NVRBean diskFormatProgressBean = (DiskFormatProgress4NVRBean) msg.obj;
                    // The NVR reply carries one current-format progress value, with no disk number
                    // to match against mHDNO.
                    if (diskFormatProgressBean != null && diskFormatProgressBean.getData() != null) {
                        if (diskFormatProgressBean.getData() != null) {
                            if (diskFormatProgressBean.getData() != null) {
                                // For example, a reply of 40 keeps the in-progress text and queues
                                // another query, while 100 stops the poll and triggers the reboot.
                                if (diskFormatProgressBean.getData().getCurFormatDiskProgress() == 100) {
                                    mStatusView.setText(getString(R.string.string_dev_diskformat5));
                                    mClickEnable = false;

                                    getMyParentFragment().deviceReboot();

                                    diskLoading.setVisibility(View.GONE);
                                    mOKView.setClickable(true);

                                } else {

                                    UpdateStatus();
                                    mStatusView.setText(getString(R.string.string_dev_diskformat4));
                                }
                            }
                        }
                    } else {
                        // Missing data ends the poll with a failure message, since no further
                        // query is queued.
                        mClickEnable = false;
                        mStatusView.setText(getString(R.string.string_dev_diskformat6));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.string_dev_diskformat6));
                    }

                    Log.e("wy", "=GET_DISK_NVR_PROGRESS===" + new Gson().toJson(msg.obj));
                } else {
                    return false;
                }

                break;
            default:
                break;
        }
        return false;
    }

    private void CreatDialog(int dialog_id, String w_content) {
        SureCancleDialogFragment mSetDNSDialogFragment = new SureCancleDialogFragment();
        mSetDNSDialogFragment.initContent(w_content, dialog_id);
        mSetDNSDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Formats the disk last picked; dialog_id is unused. Type 1 sends only the disk number, while
     * the NVR call also sends the disk type.
     */
    public void selectSure(int dialog_id) {

        if (mDevType == 1) {
            getMyParentFragment().setDiskFormat(mHDNO);
        } else {
            getMyParentFragment().setDiskNVRFormat(mHDNO, mHDType);
        }
    }

    public void setView() {
        if (mDiskParamList != null) {
            if (mDiskParamList.size() > 0) {
                // The adapter gets the parent's current device type, read afresh here rather than
                // taken from mDevType.
                DiskInfoAdapter diskInfoAdapter = new DiskInfoAdapter(AApplication.getInstance(), mDiskParamList, getMyParentFragment().getDeviceInfoBean().getDeviceType());
                mListView.setAdapter(diskInfoAdapter);
                diskInfoAdapter.buttonSetOnclick(new DiskInfoAdapter.ButtonInterface() {
                    @Override
                    public void onclick(View view, int position, int opt) {
                        if (opt == 7) {
                            // Only a device whose getOwned() returns 1 may be formatted. Otherwise
                            // a toast says the user does not manage the device, and no disk is
                            // picked.
                            if (getMyParentFragment().getDeviceInfoBean().getOwned() == 1) {
                                // position indexes the filtered list, which also backs the
                                // adapter.
                                mHDNO = mDiskParamList.get(position).getHDNo();
                                mHDType = mDiskParamList.get(position).getHDType();
                                CreatDialog(opt, mActivity.getResources().getString(R.string.string_dev_diskformat1));
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.you_not_device_manager));
                            }
                        }
                    }
                });
            }
        }
    }
}
