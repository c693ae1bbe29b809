/*
 * Shows a display-settings panel over the media player. It has two checkboxes for the device's OSD
 * flags (IsShowChanName, and the IsShowOSD/IsDisplayWeek pair) and an image toggle for a 4G info
 * layout. On creation it asks the parent MediaPlayFragment for the current OSD settings. When the
 * device type is 0 and a selected iot is known, the request addresses a child channel by its
 * 1-based index; otherwise it addresses the device itself. The parent hands the reply back through
 * setOSD, which stores it and refreshes the controls. A checkbox change builds a JSON update for
 * the parent's setOSDInfo. The 4G toggle saves a per-device "network_show" preference and tells
 * the parent to show or hide its 4G layout.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaPlayShowControlAdapter;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class MediaPlayShowControlFragment extends BaseFragment<MediaPlayFragment> implements MediaPlayShowControlAdapter.OnItemClick {
    public static final String TAG = "MediaPlayShowControlFragment";

    @BindView(R.id.media_play_show_control_layout_root)
    ConstraintLayout mediaPlayShowControlLayoutRoot;
    @BindView(R.id.media_play_show_control_layout_root2)
    ConstraintLayout mediaPlayShowControlLayoutRoot2;
    /**
     * Section shown or hidden in initCreat depending on the application_id resource.
     */
    @BindView(R.id.share_device_layout_cl_context3)
    ConstraintLayout shareDeviceLayoutClContext3;
    /**
     * Set through setDevice before the view is created. Device type 0 selects the child-channel
     * form of every OSD request and makes the 4G toggle unsupported. Type 1 changes how select_is2
     * is read.
     */
    DeviceInfoBean mDeviceInfoBean=null;
    @BindView(R.id.select_name)
    TextView select_name;
    @BindView(R.id.select_name2)
    TextView select_name2;
    @BindView(R.id.select_name3)
    TextView select_name3;
    @BindView(R.id.select_is)
    CheckBox select_is;
    @BindView(R.id.select_is2)
    CheckBox select_is2;
    @BindView(R.id.select_is3)
    ImageView select_is3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_show_control_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Last OSD settings from setOSD; while it is null, checkbox changes are not sent to the
     * device.
     */
    OSDBean osd=null;

    @Override
    public void initCreat() {
        mediaPlayShowControlLayoutRoot.setOnClickListener(this);
        String iot=getMyParentFragment().getNowSelectIot();
        select_is3.setOnClickListener(this);
        select_is2.setOnClickListener(this);
        select_is.setOnClickListener(this);
        // Example: the children are [A, B, C] and the selected iot is B, so nu is 1 and channel 2
        // is requested. If the iot matches no child, or the child list is null, nothing is
        // requested.
        if(mDeviceInfoBean!=null && mDeviceInfoBean.getDeviceType()==0 && !TextUtils.isEmpty(iot)) {
            List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
            if (deviceInfoBeans != null) {
                for(int nu=0;nu<deviceInfoBeans.size();nu++){
                    if (iot.equals(deviceInfoBeans.get(nu).getDeviceId())) {
                        getMyParentFragment().getOSDInfo(OSDUtil.creatTransControlV2BeanNVR(1,nu+1));
                        break;
                    }
                }
            }
        }else{
            getMyParentFragment().getOSDInfo(OSDUtil.creatTransControlV2Bean(1));
        }
        // The section is visible only when the application_id string resource equals this exact
        // value.
        if ("com.ml.yunmonitord".equals(AApplication.getInstance().getResources().getString(R.string.application_id))){
            shareDeviceLayoutClContext3.setVisibility(View.VISIBLE);
        }else{
            shareDeviceLayoutClContext3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_show_control_layout_root:
                // Unlike the flip panel, a root tap closes the panel through the activity's back
                // press.
                mActivity.onBackPressed();
                break;
            case R.id.select_is:
                // A CheckBox has already toggled before its click listener runs, so isChecked is
                // the new state that gets sent.
                OnItemViewClick(0,select_is.isChecked());
                break;
            case R.id.select_is2:
                OnItemViewClick(1,select_is2.isChecked());
                break;
            case R.id.select_is3:
                // Type 0 devices cannot use the 4G toggle: the preference is forced to 0 and the
                // user sees the not-supported toast.
                if(mDeviceInfoBean.getDeviceType()==0){
                    PreferenceController.getSharedPreferences(mDeviceInfoBean.getDeviceId()).edit()
                            .putInt("network_show", 0).commit();
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
                }else{
                    // The toggle works only when a 4G card record exists and the device's LTE
                    // config has a non-empty CCID. Otherwise the toast is shown and the code falls
                    // through to the off state below.
                    if(Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId())!=null
                            && mDeviceInfoBean.getmDevicePropertyBean()!=null && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean()!=null
                            && !TextUtils.isEmpty(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID())
                    ){
                        // The preference defaults to 1 when unset. A stored 0 means the toggle is
                        // off, so this turns it on, and the break skips the off lines below.
                        if(PreferenceController.getSharedPreferences(mDeviceInfoBean.getDeviceId()).getInt("network_show",1) == 0){
                            PreferenceController.getSharedPreferences(mDeviceInfoBean.getDeviceId()).edit()
                                    .putInt("network_show", 1).commit();
                            select_is3.setBackgroundResource(R.mipmap.checkbox_blue);
                            OnItemViewClick(2,true);
                            break;
                        }else{
                            // Switching from on to off falls through to the gray icon and
                            // OnItemViewClick(2,false).
                            PreferenceController.getSharedPreferences(mDeviceInfoBean.getDeviceId()).edit()
                                    .putInt("network_show", 0).commit();
                        }
                    }else{
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
                    }
                    select_is3.setBackgroundResource(R.mipmap.checkbox_gray);
                    OnItemViewClick(2,false);
                }
                break;
        }
    }

    public void setDevice(DeviceInfoBean mDeviceInfoBean) {
        this.mDeviceInfoBean=mDeviceInfoBean;
    }


    /**
     * A null osd clears all three controls. Otherwise the labels come from the device_show_control
     * array, which needs at least three entries, and the controls take the device's current state.
     */
    private void initOSD(OSDBean osd){
        if(osd==null){
            select_is.setChecked(false);
            select_is2.setChecked(false);
            select_is3.setBackgroundResource(R.mipmap.checkbox_gray);
        }else {
            String[] val = mActivity.getResources().getStringArray(R.array.device_show_control);
            select_name.setText(val[0]);
            select_name2.setText(val[1]);
            select_name3.setText(val[2]);
            if (osd.getIsShowChanName()==0) {
                select_is.setChecked(false);
            } else {
                select_is.setChecked(true);
            }
            // 0代表 否， 1代表是
            if(mDeviceInfoBean.getDeviceType() == 1 ? (
                    (osd.getIsShowOSD()!=null && osd.getIsShowOSD()==1)
                            || (osd.getIsDisplayWeek()!=null && osd.getIsDisplayWeek()==1)  ): (
                    osd.getIsDisplayWeek()!=null &&  osd.getIsDisplayWeek()==1)){
                select_is2.setChecked(true);
            }else{
                select_is2.setChecked(false);
            }
            if(mDeviceInfoBean.getDeviceType()==0
                    || (
                    Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId())==null
                            || mDeviceInfoBean.getmDevicePropertyBean()==null || mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean()==null
                            || TextUtils.isEmpty(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID()))
            ){
                // Unsupported devices have the preference reset to 0, so the stored value cannot
                // show the toggle as on.
                PreferenceController.getSharedPreferences(mDeviceInfoBean.getDeviceId()).edit()
                        .putInt("network_show", 0).commit();
                select_is3.setBackgroundResource(R.mipmap.checkbox_gray);
            }else {
                // A supported device with no stored value reads the default 1 and shows as on.
                if (PreferenceController.getSharedPreferences(mDeviceInfoBean.getDeviceId()).getInt("network_show", 1) == 0) {
                    select_is3.setBackgroundResource(R.mipmap.checkbox_gray);
                } else {
                    select_is3.setBackgroundResource(R.mipmap.checkbox_blue);
                }
            }
        }
    }

    /**
     *@param nowSelectItems 0 代表第一组item  ，1 代表第二组item，其他 代表4G显示
     */
    @Override
    public void OnItemViewClick(int nowSelectItems, boolean isChecked) {
        try {
            // Item 1 writes the same value to both IsShowOSD and IsDisplayWeek, so one checkbox
            // switches the pair together.
            JsonObject update_jobOSD = new JsonObject();
            if (nowSelectItems == 0) {
                update_jobOSD.addProperty("IsShowChanName", isChecked ? 1 : 0);
            } else if (nowSelectItems == 1) {
                update_jobOSD.addProperty("IsShowOSD", isChecked ? 1 : 0);
                update_jobOSD.addProperty("IsDisplayWeek", isChecked ? 1 : 0);
            }else {
                // The 4G item sends nothing to the device; it only changes the parent's layout.
                getMyParentFragment().set4GLayoutShowHide(isChecked);
                return;
            }
            // Checked after the 4G branch, so the 4G toggle still works before any OSD data has
            // arrived.
            if(osd==null){
                return;
            }
            String iot=getMyParentFragment().getNowSelectIot();
            TransControlV2Bean transControlV2Bean=null;
            if(mDeviceInfoBean!=null && mDeviceInfoBean.getDeviceType()==0 && !TextUtils.isEmpty(iot)) {
                List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
                if (deviceInfoBeans != null) {
                    for(int nu=0;nu<deviceInfoBeans.size();nu++){
                        if(iot.equals(deviceInfoBeans.get(nu).getDeviceId())){
                            // For a child channel the whole OSD record is sent. It holds the
                            // toggled flag, the other flag and the position and type fields copied
                            // from osd. ChanNameTopLeftX, ChanNameTopLeftY and OSDTopLeftY are
                            // sent as 0. The device-level form sends only the toggled flags.
                            if(nowSelectItems==0){
                                update_jobOSD.addProperty("IsDisplayWeek", osd.getIsDisplayWeek());
                            }else{
                                update_jobOSD.addProperty("IsShowChanName", osd.getIsShowChanName());
                            }
                            update_jobOSD.addProperty("ChanName", osd.getChanName());
                            update_jobOSD.addProperty("ChanNameTopLeftW", osd.getChanNameTopLeftW());
                            update_jobOSD.addProperty("ChanNameTopLeftH", osd.getChanNameTopLeftH());
                            update_jobOSD.addProperty("OSDTopLeftW", osd.getOSDTopLeftW());
                            update_jobOSD.addProperty("OSDTopLeftH", osd.getOSDTopLeftH());
                            update_jobOSD.addProperty("OSDType", osd.getOSDType());
                            update_jobOSD.addProperty("OSDHourType", osd.getOSDHourType());
                            update_jobOSD.addProperty("ChanNameTopLeftX", 0);
                            update_jobOSD.addProperty("ChanNameTopLeftY", 0);
                            update_jobOSD.addProperty("OSDTopLeftX", osd.getOSDTopLeftX());
                            update_jobOSD.addProperty("OSDTopLeftY", 0);
                            // Uses the same 1-based channel index (nu + 1) as the request in
                            // initCreat.
                            transControlV2Bean=OSDUtil.creatTransControlV2BeanNVR(update_jobOSD,nu + 1);
                            break;
                        }
                    }
                    // If no child matches the selected iot, nothing is sent.
                    if(transControlV2Bean==null){
                        return;
                    }
                    getMyParentFragment().setOSDInfo(transControlV2Bean);
                } else {
                    return;
                }
            }else{
                transControlV2Bean=OSDUtil.creatTransControlV2Bean(update_jobOSD);
                if(transControlV2Bean==null){
                    return;
                }
                getMyParentFragment().setOSDInfo(transControlV2Bean);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The parent calls this with the fetched settings. osd is stored before the refresh so that
     * later updates can copy its fields. setChecked does not fire click listeners, so the refresh
     * sends nothing back to the device.
     */
    public void setOSD(OSDBean data){
        this.osd=data;
        initOSD(data);
    }
}
