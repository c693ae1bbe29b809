/*
 * Lets the user rename one device, either a cloud-list device (TYPE_DEVICE, read from
 * DeviceListController) or a direct-connection device (TYPE_I8H, read from
 * IPDirectConnectionController). The caller must call setDeviceId and setType before the view is
 * built, because initCreat uses both to load the current name into the edit box. On confirm,
 * checkDeviceNewName validates the text. The name may then be pushed to the device as its channel
 * name, and is passed to whichever known parent fragment hosts the dialog. Cancel and view
 * teardown both tell list-type parents to clear the device bean they hold.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改设备昵称的弹窗
 */
public class DeviceNameEditDialogFragment extends BaseDialogFragment {
    public static final String TAG = "DeviceNameEditDialogFragment";
    @BindView(R.id.device_name_edit_cancle)
    TextView deviceNameEditCancle;

    @BindView(R.id.device_name_select_icon)
    ImageView deviceNameSelectIcon;

    @BindView(R.id.device_name_select_tv)
    TextView deviceNameSelectTv;

    @BindView(R.id.device_name_edit_sure)
    TextView deviceNameEditSure;

    @BindView(R.id.device_name_text)
    TextView deviceNameText;
    @BindView(R.id.device_name_edit_edit_name)
    EditText deviceNameEditEditName;

    @BindView(R.id.device_name_edit_clear)
    ImageView device_name_edit_clear;
    /**
     * Key for the lookup in either controller and for the parent's editDeviceName call; set
     * through setDeviceId before the dialog is shown.
     */
    private String mDeviceId;
    /**
     * 需要修改值的deviceBean,这里面设备昵称需要修改
     */
    private DeviceInfoBean deviceInfoBean;

    /**
     * 直连模式设备的信息
     */
    private I8HDeviceInfo deviceInfo;

    /**
     * When true, confirming also sends the new name as the channel name. initCreat resets it to
     * true, then forces it false unless a TYPE_DEVICE bean has deviceType 1.
     */
    private boolean syncChannelName = true;
    final int TYPE_DEVICE = 0;
    final int TYPE_I8H = 1;
    /**
     * Chooses which controller, map and bean the lookup and validation use; defaults to
     * TYPE_DEVICE.
     */
    int type = TYPE_DEVICE;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_name_edit_layout;
    }

    @Override
    public void onSingleClick(View v) {
        // Both beans stay null when initCreat found no device for mDeviceId, so every button,
        // cancel included, only shows the error toast.
        if (deviceInfoBean == null && deviceInfo == null) {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
            return;
        }
        switch (v.getId()) {
            case R.id.device_name_edit_sure: {
                String newName = deviceNameEditEditName.getText().toString().trim();
                // An empty return means the name is valid; anything else is the message to show.
                String error = checkDeviceNewName(newName);
                if (!TextUtils.isEmpty(error)) {//如果修改的设备名非法
                    ToastUtils.getToastUtils().showToast(mActivity,error);
                    return;
                }

                // Runs before the parent is updated. It uses deviceInfoBean's id, which is only
                // loaded in TYPE_DEVICE mode; that is the only mode where the option can stay on.
                if (syncChannelName){
                    syncChannelName(newName);
                }

                //判断是修改哪个list界面的设备名
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof DeviceListFragment) {
                    DeviceListFragment fragment = (DeviceListFragment) parentFragment;
                    fragment.editDeviceName(mDeviceId, newName);
                    fragment.setAliyunDeviceBeanToNull();
                } else if (parentFragment instanceof DeviceListFragment2) {
                    DeviceListFragment2 fragment = (DeviceListFragment2) parentFragment;
                    fragment.editDeviceName(mDeviceId, newName);
                    fragment.setAliyunDeviceBeanToNull();
                }else if (parentFragment instanceof AliyunDeviceListFragment)
                {
                    AliyunDeviceListFragment fragment = (AliyunDeviceListFragment) parentFragment;
                    fragment.editDeviceName(mDeviceId, newName);
                    fragment.setAliyunDeviceBeanToNull();
                }else if (parentFragment instanceof I8HDeviceFragment)
                {
                    I8HDeviceFragment fragment = (I8HDeviceFragment) parentFragment;
                    fragment.editDeviceName(mDeviceId, newName);
                }else if (parentFragment instanceof DeviceSet4DirectFragment)
                {
                    DeviceSet4DirectFragment fragment = (DeviceSet4DirectFragment) parentFragment;
                    fragment.editDeviceName(mDeviceId, newName);
                }else if (parentFragment instanceof DeviceSetFragment2){
                    DeviceSetFragment2 fragment = (DeviceSetFragment2) parentFragment;
                    fragment.editDeviceName(mDeviceId, newName);
                }

                // The state-loss variant dismisses without throwing even if the host's state has
                // already been saved.
                dismissAllowingStateLoss();
                break;
            }
            case R.id.device_name_select_icon:
            case R.id.device_name_select_tv: {
                // The same toggle serves both the icon and its label, and the icon's checked image
                // always follows the flag.
                syncChannelName = !syncChannelName;
                if (syncChannelName)
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_true);
                else
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_false);
                break;
            }
            case R.id.device_name_edit_cancle: {
                // Cancel changes no name; it only releases the parent's held bean and closes.
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof DeviceListFragment) {
                    DeviceListFragment fragment = (DeviceListFragment) parentFragment;
                    fragment.setAliyunDeviceBeanToNull();
                } else if (parentFragment instanceof DeviceListFragment2) {
                    DeviceListFragment2 fragment = (DeviceListFragment2) parentFragment;
                    fragment.setAliyunDeviceBeanToNull();
                }else if (parentFragment instanceof AliyunDeviceListFragment){
                    AliyunDeviceListFragment fragment = (AliyunDeviceListFragment) parentFragment;
                    fragment.setAliyunDeviceBeanToNull();
                }
                dismissAllowingStateLoss();
                break;
            }



            case R.id.device_name_edit_clear: {
                // Emptying the text fires the TextWatcher, which hides this clear button.
                deviceNameEditEditName.setText("");
            }
            break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public int[] getDialogWH() {
        // Returns width then height in pixels, read from the dp_315 and dp_190 dimension
        // resources.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_190)};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims whatever is behind the dialog to half strength. This relies on getDialog() being
        // non-null at this point.
        getDialog().getWindow().setDimAmount(.5f);//dim背景为50%
    }
    /**
     * 销毁时清除父界面保存的设备
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Repeats the cancel-path clearing on every teardown, including back press and confirm. On
        // confirm, editDeviceName has already run, so clearing afterwards does not lose the
        // rename.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DeviceListFragment) {
            DeviceListFragment fragment = (DeviceListFragment) parentFragment;
            fragment.setAliyunDeviceBeanToNull();
        } else if (parentFragment instanceof DeviceListFragment2) {
            DeviceListFragment2 fragment = (DeviceListFragment2) parentFragment;
            fragment.setAliyunDeviceBeanToNull();
        }else if (parentFragment instanceof AliyunDeviceListFragment){
            AliyunDeviceListFragment fragment = (AliyunDeviceListFragment) parentFragment;
            fragment.setAliyunDeviceBeanToNull();
        }

    }

    @Override
    public void initCreat() {
        // Starts each new view with sync on; the type checks below may turn it off.
        syncChannelName = true;

        deviceNameEditEditName.setFocusable(true);
        deviceNameEditEditName.setFocusableInTouchMode(true);
        deviceNameEditEditName.requestFocus();
        if (type==TYPE_DEVICE) {
            deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(mDeviceId);
            if (deviceInfoBean == null) {
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.deviceInfo_error));
            } else {
                String deviceName;
                // The nickname is used whenever it is non-null, even if empty. For example, a
                // nickname of "" puts an empty box in front of the user, while checkDeviceNewName
                // would fall back to the device name.
                if (deviceInfoBean.getDeviceNickName() == null)
                    deviceName = deviceInfoBean.getDeviceName();
                else
                    deviceName = deviceInfoBean.getDeviceNickName();

                deviceNameEditEditName.setText(deviceName);
                // Places the cursor after the last character so typing appends.
                deviceNameEditEditName.setSelection(deviceName.length());

                device_name_edit_clear.setVisibility(View.VISIBLE);

                // Only deviceType 1 offers channel sync; for every other type the option is hidden
                // and forced off.
                if (deviceInfoBean.getDeviceType() == 1) {
                    deviceNameSelectIcon.setVisibility(View.VISIBLE);
                    deviceNameSelectTv.setVisibility(View.VISIBLE);
                } else {
                    syncChannelName = false;
                    deviceNameSelectIcon.setVisibility(View.INVISIBLE);
                    deviceNameSelectTv.setVisibility(View.INVISIBLE);
                }

            }
        }else {
            // Direct-connection devices never offer channel sync, so the option is hidden and the
            // flag cleared.
            deviceInfo = IPDirectConnectionController.getInstance().getDeviceInfo(mDeviceId);
            if (deviceInfo == null) {
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.deviceInfo_error));
            } else {
                deviceNameEditEditName.setText(deviceInfo.getDeviceName());
                deviceNameEditEditName.setSelection(deviceInfo.getDeviceName().length());

                deviceInfo = IPDirectConnectionController.getInstance().getDeviceInfo(mDeviceId);

                device_name_edit_clear.setVisibility(View.VISIBLE);

                syncChannelName = false;
                deviceNameSelectIcon.setVisibility(View.INVISIBLE);
                deviceNameSelectTv.setVisibility(View.INVISIBLE);

            }
        }


        deviceNameSelectIcon.setOnClickListener(this);
        deviceNameSelectTv.setOnClickListener(this);
        // Shows the clear button only while the box holds text.
        deviceNameEditEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    device_name_edit_clear.setVisibility(View.VISIBLE);
                } else {
                    device_name_edit_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        deviceNameText.setText(mActivity.getResources().getString(R.string.edit_device_nickname_hint));

        deviceNameEditCancle.setOnClickListener(this);
        deviceNameEditSure.setOnClickListener(this);

        device_name_edit_clear.setOnClickListener(this);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after the EditText has restored its own text. The name from the bean then
        // overwrites it, so edits typed before recreation are replaced by the stored name. Only
        // TYPE_DEVICE beans are handled here.
        if (deviceInfoBean != null) {
            String deviceName;
            if (deviceInfoBean.getDeviceNickName() == null)
                deviceName = deviceInfoBean.getDeviceName();
            else
                deviceName = deviceInfoBean.getDeviceNickName();

            deviceNameEditEditName.setText(deviceName);
            deviceNameEditEditName.setSelection(deviceName.length());
        }
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * 设置设备类型，TYPE_DEVICE 或 TYPE_I8H
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * 同步通道名称
     */
    private void syncChannelName(String name){
        // Builds {"ChanName": name}, wraps it with OSDUtil into a TransControlV2Bean, and
        // serializes it with Gson. The result is re-parsed as an org.json JSONObject because
        // aliyunService takes that type. If parsing fails, the error is printed and no sync
        // request is sent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ChanName",name);
        TransControlV2Bean transControlV2Bean = OSDUtil.creatTransControlV2Bean(jsonObject);
        String msgBodyJson = new Gson().toJson(transControlV2Bean);
        try {
            DeviceListController.getInstance().aliyunService(65674,deviceInfoBean.getDeviceId(),"TransControlv2",new JSONObject(msgBodyJson),null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查新昵称，合法时返回空字符串，否则返回错误提示
     */
    private String checkDeviceNewName(String newName){
        boolean isSameName = false;
        String oldName = "";

        if (type==TYPE_DEVICE) {
            for (Map.Entry<String, DeviceInfoBean> next : DeviceListController.getInstance().getDeviceMap().entrySet()) {
                // Entries whose group id is "group" are left out of the duplicate check.
                if (!TextUtils.isEmpty(next.getValue().getDeviceId4group()) && next.getValue().getDeviceId4group().equals("group"))//如果是group类型设备，不做判断
                    continue;
                // For each other entry, the nickname is compared if set, otherwise the device
                // name, so a match on either blocks the new name.
                String deviceNickName = next.getValue().getDeviceNickName();
                if (TextUtils.isEmpty(deviceNickName))
                    deviceNickName = next.getValue().getDeviceName();
                if (!TextUtils.isEmpty(deviceNickName) && deviceNickName.equals(newName)) {
                    isSameName = true;
                    break;
                }
            }

            // This bean is non-null here: in TYPE_DEVICE mode only deviceInfoBean can be loaded,
            // and onSingleClick returns early when both beans are null.
            oldName = deviceInfoBean.deviceNickName;
            if (TextUtils.isEmpty(oldName))
                oldName = deviceInfoBean.deviceName;
        }else {
            for (Map.Entry<String, I8HDeviceInfo> next : IPDirectConnectionController.getInstance().getDeviceMap().entrySet()) {
                // Direct-connection entries are compared by device name only.
                String deviceName = next.getValue().getDeviceName();
                if (TextUtils.isEmpty(deviceName))
                    deviceName = next.getValue().getDeviceName();
                if (!TextUtils.isEmpty(deviceName) && deviceName.equals(newName)) {
                    isSameName = true;
                    break;
                }
            }

            oldName = deviceInfo.getDeviceName();
            if (TextUtils.isEmpty(oldName))
                oldName = deviceInfo.getDeviceName();
        }

        // The checks run in a fixed order: unchanged, empty, duplicate, then length. With old
        // "Cam", new "Cam" gives the unchanged message. With old "" and new "", the unchanged
        // message also wins over the empty one. A 65-character name passes the first three checks
        // but fails the length limit, while 64 characters pass.
        if (oldName.equals(newName)) {
            return mActivity.getResources().getString(R.string.device_new_old_name_cannot_same);
        } else if (TextUtils.isEmpty(newName)) {
            return mActivity.getResources().getString(R.string.device_name_cannot_empty);
        } else if (oldName.equals(newName) || isSameName) {//如果有相同的设备昵称，提示重复
            return mActivity.getResources().getString(R.string.device_name_is_exsit);
        } else if (newName.length() > 64) {
            return mActivity.getResources().getString(R.string.device_name_length_error);
        }
        return "";
    }

}
