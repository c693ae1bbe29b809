/*
 * Shows a panel that turns on-screen text elements of the current channel on or off. initCreat
 * registers with LiveDataBusController, hides the third row and asks the parent fragment for OSD
 * info. The reply arrives as message 20598 and is stored in osd, and initOSD then sets the labels
 * and checkboxes from it. A checkbox click goes through OnItemViewClick, which builds a JSON
 * request and sends it through the parent's setOSDInfo. The result arrives as message 20599 and is
 * shown as a toast. Single-channel and multi-channel devices are sent differently shaped requests.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaPlayShowControlAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import org.json.JSONObject;

public class I8HMediaPlayShowControlFragment extends BaseFragment<I8HMediaPlayFragment> implements MediaPlayShowControlAdapter.OnItemClick {
    public static final String TAG = "I8HMediaPlayShowControlFragment";

    @BindView(R.id.media_play_show_control_layout_root)
    ConstraintLayout mediaPlayShowControlLayoutRoot;
    @BindView(R.id.media_play_show_control_layout_root2)
    ConstraintLayout mediaPlayShowControlLayoutRoot2;
    @BindView(R.id.share_device_layout_cl_context3)
    ConstraintLayout shareDeviceLayoutClContext3;


    @BindView(R.id.select_name)
    TextView select_name;
    @BindView(R.id.select_is)
    CheckBox select_is;

    @BindView(R.id.select_name2)
    TextView select_name2;
    @BindView(R.id.select_is2)
    CheckBox select_is2;

    @BindView(R.id.select_name3)
    TextView select_name3;
    @BindView(R.id.select_is3)
    ImageView select_is3;

    /**
     * Stays null until the device's OSD info arrives, and OnItemViewClick sends nothing while it
     * is null.
     */
    OSDBean osd;
    int mCurChannel = 1;

    /**
     * A null bean clears both checkboxes and grays the third icon. Otherwise the three labels come
     * from indices 0 to 2 of device_show_control, so that array must have at least three entries.
     */
    private void initOSD(OSDBean osd) {
        if (osd == null) {
            select_is.setChecked(false);
            select_is2.setChecked(false);
            select_is3.setBackgroundResource(R.mipmap.checkbox_gray);
        } else {
            String[] showconfigstring = mActivity.getResources().getStringArray(R.array.device_show_control);
            select_name.setText(showconfigstring[0]);
            select_name2.setText(showconfigstring[1]);
            select_name3.setText(showconfigstring[2]);


            // Any nonzero IsShowChanName counts as shown.
            if (osd.getIsShowChanName() == 0) {
                select_is.setChecked(false);
            } else {
                select_is.setChecked(true);
            }

            // On a single-channel device the second box is checked if either IsShowOSD or
            // IsDisplayWeek is 1. On other devices only IsDisplayWeek counts, so IsShowOSD = 1
            // with IsDisplayWeek = 0 leaves it unchecked.
            if (getMyParentFragment().mDeviceInfoBean.getChanNum() == 1) {
                if ((osd.getIsShowOSD() != null && osd.getIsShowOSD() == 1) || (osd.getIsDisplayWeek() != null && osd.getIsDisplayWeek() == 1)) {
                    select_is2.setChecked(true);
                } else {
                    select_is2.setChecked(false);
                }
            } else {
                if ((osd.getIsDisplayWeek() != null && osd.getIsDisplayWeek() == 1)) {
                    select_is2.setChecked(true);
                } else {
                    select_is2.setChecked(false);
                }
            }

        }


    }

    @Override
    public void OnItemViewClick(int reach, boolean checked) {
        try {
            JSONObject param = new JSONObject();
            switch (reach) {
                case 0:
                    //显示通道名
                    param.put("IsShowChanName", select_is.isChecked() == true ? 1 : 0);
                    break;
                case 1:
                    param.put("IsShowOSD", select_is2.isChecked() == true ? 1 : 0);
                    param.put("IsDisplayWeek", select_is2.isChecked() == true ? 1 : 0);
                    break;

            }
            // This check comes after the JSON object has been built, so no request is sent before
            // OSD data exists.
            if (osd == null) {
                return;
            }
            // A single-channel device receives only the changed flags, always for channel 1. Other
            // devices receive a full record instead. For example, a click on index 0 sends
            // IsShowChanName, plus IsDisplayWeek taken from select_is2, plus the position and
            // format fields copied from osd. ChanNameTopLeftX, ChanNameTopLeftY and OSDTopLeftY
            // are sent as 0.
            if(getMyParentFragment().mDeviceInfoBean.getChanNum() == 1) {
                getMyParentFragment().setOSDInfo(1, param);
            }else{
                if(reach == 0){
                    param.put("IsDisplayWeek", select_is2.isChecked() == true ? 1 : 0);
                }else{
                    param.put("IsShowChanName", select_is.isChecked() == true ? 1 : 0);
                }
                param.put("ChanName", osd.getChanName());
                param.put("ChanNameTopLeftW", osd.getChanNameTopLeftW());
                param.put("ChanNameTopLeftH", osd.getChanNameTopLeftH());
                param.put("OSDTopLeftW", osd.getOSDTopLeftW());
                param.put("OSDTopLeftH", osd.getOSDTopLeftH());
                param.put("OSDType", osd.getOSDType());
                param.put("OSDHourType", osd.getOSDHourType());
                param.put("ChanNameTopLeftX", 0);
                param.put("ChanNameTopLeftY", 0);
                param.put("OSDTopLeftX", osd.getOSDTopLeftX());
                param.put("OSDTopLeftY", 0);
                getMyParentFragment().setOSDInfo(mCurChannel, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_show_control_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // dismiss loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // OSD set result
            case 20599: {
                //关闭对话框
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Boolean osdbean = (Boolean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (osdbean) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }

                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            return false;
            // OSD info received
            case 20598: {
                //关闭对话框
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    //获取handler，通知初始化界面信息
                    OSDBean value = (OSDBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (value != null) {
                        // setOSD stores the bean and refreshes the checkboxes in one step.
                        setOSD(value);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        mCurChannel = getMyParentFragment().getCurChannel();
        mediaPlayShowControlLayoutRoot.setOnClickListener(this);
        select_is3.setOnClickListener(this);
        select_is2.setOnClickListener(this);
        select_is.setOnClickListener(this);
        // The third row is hidden, so only the first two toggles can be reached.
        shareDeviceLayoutClContext3.setVisibility(View.GONE);

        // The reply arrives as message 20598 and fills the panel.
        getMyParentFragment().getOSDInfo(mCurChannel);

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_show_control_layout_root:
                // A tap on the outer root goes back through the activity.
                mActivity.onBackPressed();
                break;
            case R.id.select_is: {
                // By the time the click arrives the CheckBox has already toggled, so the new state
                // is passed on.
                OnItemViewClick(0, select_is.isChecked());
            }
            break;
            case R.id.select_is2: {
                OnItemViewClick(1, select_is2.isChecked());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    public void setOSD(OSDBean osdBean) {
        this.osd = osdBean;
        initOSD(osd);
    }


}
