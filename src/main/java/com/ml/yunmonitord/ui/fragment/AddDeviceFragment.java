/*
 * Runs the add-device screen: text typed into the product key field, or a string returned by the
 * QR scanner, is classified by DeviceQrUtil2 and, if usable, passed to the presenter as a serial
 * number, a pk/dn pair or a share key. Results come back as Message objects through the
 * LiveDataBusController registration made in initCreat and removed in onDestroyView, and
 * handleMessage turns them into toasts, dialogs or child pages. Help, LAN-search and failure pages
 * are swapped into the adddevice_layout_child_ly container, and onBackPressed closes them before
 * the screen itself. A failed bind is handled in two messages: the failure response is kept in
 * fields while bound-user info is fetched, and the failure page is shown when that second reply
 * arrives.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.AddDeviceFragmentPersenter;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.stepprogress.bean.StepBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The type parameter ties mPersenter to AddDeviceFragmentPersenter, built by creatPersenter; the
 * device queries started in this class go through it or through SystemController.
 */
public class AddDeviceFragment extends BasePresenterFragment<AddDeviceFragmentPersenter> implements PermissionUtils.PermissionGrant {
    /**
     * The same string registers and unregisters the bus receiver, tags the batch refresh in
     * selectSure(1) and removes this fragment in selectSure2, so all of these must keep using one
     * value.
     */
    public static final String TAG = "AddDeviceFragment";

    @BindView(R.id.adddevice_layout_add_sure)
    TextView adddeviceLayoutAddSure;
    @BindView(R.id.adddevice_layout_search_lan)
    TextView adddeviceLayoutSearchLan;
    @BindView(R.id.adddevice_layout_no_device_name_found)
    TextView adddeviceLayoutNoDeviceNameFound;
    @BindView(R.id.adddevice_layout_no_product_key_found)
    TextView adddeviceLayoutNoProductKeyFound;
    @BindView(R.id.adddevice_layout_title)
    TitleView adddeviceLayoutTitle;
    /**
     * Despite its id, addDevice passes the whole trimmed text to parseNewQR, so any string a QR
     * code would hold is accepted here, not only a product key.
     */
    @BindView(R.id.adddevice_layout_product_key)
    EditText adddeviceLayoutProductKey;
    @BindView(R.id.adddevice_layout_device_name)
    EditText adddeviceLayoutDeviceName;
    @BindView(R.id.adddevice_layout_device_nickname)
    EditText adddeviceLayoutDeviceNickname;
    @BindView(R.id.adddevice_layout_device_nickname_function)
    TextView adddeviceLayoutDeviceNicknameFunction;
    @BindView(R.id.adddevice_layout_product_scan)
    ImageView adddeviceLayoutProductScan;

    /**
     * Saved from the latest failure message so that when the bound-user reply (1048658) arrives
     * later, creatAddDeviceFail can still show that same response.
     */
    private AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = null;
    /**
     * Taken from aliyunDevice_ioTResponseBean; it is null when the response bean holds no
     * response, and in that case only a generic toast is shown.
     */
    private AliyunIoTResponse aliyunIoTResponse = null;

    private AddDeviceExplainFragment mAddDeviceExplainFragment;

    private AddDeviceLANFragment mAddDeviceLANFragment;
    private AddDeviceLAN2Fragment mAddDeviceLAN2Fragment;

    private AddDeviceFailFragment mAddDeviceFailFragment;

    /**
     * Identifier handed to queryLicenseInfo when selectSure(0) starts activation.
     */
    String needActivatedDevice;

    /**
     * Created lazily and reused by initCreatStepDialogFragment; progress messages (65630) are
     * ignored while it is still null.
     */
    private StepDialogFragment stepDialogFragment;


    /**
     * Reset to "" in initCreat and on each failure that does not fetch bound-user info; filled
     * only by a successful 1048658 reply.
     */
    private String userAccount = "";
    private String vender = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment; its
     * pending callbacks are dropped in onDestroyView.
     */
    Handler handler = new Handler();


    @Override
    public AddDeviceFragmentPersenter creatPersenter() {
        return new AddDeviceFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_layout;
    }

    String[] permission_Camera = {android.Manifest.permission.CAMERA, android.Manifest.permission.CAMERA};

    @Override
    public void initCreat() {
        // Registering here is what lets bus messages addressed to TAG reach handleMessage;
        // onDestroyView removes the registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // This batch query carries no tag and opens no loading dialog here, unlike the tagged call
        // in selectSure(1).
        SystemController.getInstance().queryDeviceBatch();

        // Clears failure state left from an earlier visit, so a response or account from an old
        // attempt cannot show up on a new failure page.
        aliyunDevice_ioTResponseBean = null;
        aliyunIoTResponse = null;
        userAccount = "";
        vender = "";

        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_ui_bg_color);
        // Passing this as the listener routes the back-arrow tap to leftClick.
        adddeviceLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.add_device), this);
        adddeviceLayoutTitle.setTitleColor(R.color.font_base_color);

        adddeviceLayoutTitle.setLayoutBg(R.color.base_ui_bg_color);

        // All six views share this listener; onSingleClick tells them apart by view id.
        adddeviceLayoutAddSure.setOnClickListener(this);
        adddeviceLayoutSearchLan.setOnClickListener(this);
        adddeviceLayoutNoDeviceNameFound.setOnClickListener(this);
        adddeviceLayoutNoProductKeyFound.setOnClickListener(this);
        adddeviceLayoutDeviceNicknameFunction.setOnClickListener(this);
        adddeviceLayoutProductScan.setOnClickListener(this);

        // 延迟移除可能残留的局域网搜索页面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached before the 300 ms delay ends, so mActivity is
                // checked before use.
                if (mActivity != null) {
                    ((HomeAcitivty) mActivity).removeFragmentNoAnim("AddDeviceLANFragment");
                }
            }
        }, 300);
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick() returns false; super.leftClick runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onSingleClick(View v) {
        // Help links, LAN search and scan open pages or activities; only the confirm button starts
        // an add request.
        switch (v.getId()) {
            case R.id.adddevice_layout_add_sure:   // 确认
                addDevice();
                break;
            case R.id.adddevice_layout_search_lan: // 扫描局域网
                addSearchLan2();  // 直接进入搜索局域网
                break;
            case R.id.adddevice_layout_no_device_name_found:  // 如果找不到设备
                // Hides the keyboard and drops focus from the input fields before a help page
                // covers them.
                cancleFous();
                // One AddDeviceExplainFragment serves all three help links; only its explain type
                // changes.
                if (mAddDeviceExplainFragment == null) {
                    mAddDeviceExplainFragment = new AddDeviceExplainFragment();
                }
                // While the help page is already added, a second tap does nothing, so its text is
                // not changed in place.
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceExplainFragment)) {
                    mAddDeviceExplainFragment.setExplainType(mActivity.getResources().getString(R.string.no_device_name_found));
                    replaceFragment(mAddDeviceExplainFragment, R.id.adddevice_layout_child_ly, "AddDeviceExplainFragment");
                }
                break;
            case R.id.adddevice_layout_no_product_key_found:          //如果找不到productKey
                cancleFous();
                if (mAddDeviceExplainFragment == null) {
                    mAddDeviceExplainFragment = new AddDeviceExplainFragment();
                }
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceExplainFragment)) {
                    mAddDeviceExplainFragment.setExplainType(mActivity.getResources().getString(R.string.no_product_key_found_help));
                    replaceFragment(mAddDeviceExplainFragment, R.id.adddevice_layout_child_ly, "AddDeviceExplainFragment");
                }
                break;
            case R.id.adddevice_layout_device_nickname_function:  // 设备昵称功能
                cancleFous();
                if (mAddDeviceExplainFragment == null) {
                    mAddDeviceExplainFragment = new AddDeviceExplainFragment();
                }
                if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceExplainFragment)) {
                    mAddDeviceExplainFragment.setExplainType(mActivity.getResources().getString(R.string.device_nickname_function));
                    replaceFragment(mAddDeviceExplainFragment, R.id.adddevice_layout_child_ly, "AddDeviceExplainFragment");
                }
                break;
            case R.id.adddevice_layout_product_scan:
                startQRCode();
                break;
        }
    }


    /**
     * 启动扫一扫
     */
    private void startQRCode() {
        // Launches the scanner only when checkAppPermission reports camera access; request code
        // 11002 matches the handleMessage case that reads the QRScanResult extra from the returned
        // Intent.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, android.Manifest.permission.CAMERA)) {
            Intent it = new Intent(mActivity, DefinedActivity.class);
            it.putExtra("requestCode", 11002);
            mActivity.startActivityForResult(it, 11002);
        }

    }

    /**
     * 功能：处理QR结果
     */
    private void parseNewQR(String result) {
        // Each branch ends in exactly one outcome: a toast, the batch-warning dialog, or a
        // presenter call with a serial number, a pk/dn pair or a share key.
        DeviceQrUtil2.QRType qRtype = DeviceQrUtil2.parseQRtype(result);
        switch (qRtype) {
            case DO_NOT_KNOW_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                break;
            case DEVICE_NO_ACTIVATED_QR:
                Map<String, String> resultDevice_No_Activated = DeviceQrUtil2.parseQRContent(result, qRtype);
                // Both serialNo and active must be present; a missing active value sends the code
                // to the generic parse error.
                if (!TextUtils.isEmpty(resultDevice_No_Activated.get("serialNo")) && !TextUtils.isEmpty(resultDevice_No_Activated.get("active"))) {
                    String active = resultDevice_No_Activated.get("active");
                    // An active value of "0" marks an unauthenticated device, and the code stops
                    // before any query.
                    if ("0".equals(active)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                        return;
                    }
                    // A serial that passes checkIsSerialNo goes to query4ElementInfo; anything
                    // else gets the batch warning below.
                    if (DeviceQrUtil2.checkIsSerialNo(resultDevice_No_Activated.get("serialNo"))) {
                        mPersenter.query4ElementInfo(resultDevice_No_Activated.get("serialNo"));
                    } else {
                        // 出现警告
                        String noFindBatch = mActivity.getResources().getString(R.string.no_find_batch);
                        // The position of "%s" is taken before the replace, so it is where the
                        // inserted batch text starts; if "%s" sits at index 6 and the batch is
                        // "AB12", the red span covers 6 to 10.
                        int _name_index = noFindBatch.indexOf("%s");
                        // Falls back to the whole scanned string when the serial is 3 characters
                        // or fewer; otherwise the first four characters are used, so "AB123456"
                        // gives "AB12".
                        String _batch = result;
                        if (!TextUtils.isEmpty(resultDevice_No_Activated.get("serialNo")) && resultDevice_No_Activated.get("serialNo").length() > 3) {
                            _batch = resultDevice_No_Activated.get("serialNo").substring(0, 4);
                        }
                        noFindBatch = noFindBatch.replace("%s", _batch);
                        // The text after the last '?' gets a smaller red font; with no '?' the
                        // index is -1, and -1 + 1 makes that span start at 0.
                        int _browser_index = noFindBatch.lastIndexOf("?");

                        SpannableString creatLoading = SpanUtil.getSpannableStringColor(noFindBatch, _name_index, _name_index + (_batch.length()), R.color.red);
                        SpanUtil.getSpannableStringSize(creatLoading, 0, noFindBatch.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(creatLoading, _browser_index + 1, noFindBatch.length(), R.dimen.font_size_12, R.color.red);
                        // The three-argument overload hides the cancel button, allows dismissal by
                        // touching outside and sizes the dialog to dp_315 by dp_230; type 1 is the
                        // value selectSure handles by refreshing batch data.
                        creatDialog(1, creatLoading, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
            // Both serial-number QR types share this path, which requires a purely alphanumeric
            // serial (isLetterDigit) instead of the checkIsSerialNo test used by the other
            // branches.
            case DEVICE_SERIAL_NUMBER_QR:
                Map<String, String> resultDevice = DeviceQrUtil2.parseQRContent(result, qRtype);
                if (!TextUtils.isEmpty(resultDevice.get("serialNo"))) {
                    if (isLetterDigit(resultDevice.get("serialNo"))) {
                        mPersenter.query4ElementInfo(resultDevice.get("serialNo"));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_format_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case DEVICE_ACTIVATED_QR:  // 设备已激活二维码
                Map<String, String> resultDeviceActivate = DeviceQrUtil2.parseQRContent(result, qRtype);
                // The activation check comes first; a missing active value passes, because
                // "0".equals(null) is false.
                if ("0".equals(resultDeviceActivate.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                    return;
                }
                // A present but invalid serial ends in a warning; with no serial at all the code
                // goes on to the pk/dn check below.
                if (!TextUtils.isEmpty(resultDeviceActivate.get("serialNo"))) {  //如果有序列号
                    String serialNo = resultDeviceActivate.get("serialNo");
                    if (!DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                        // 出现警告
                        String noFindBatch = mActivity.getResources().getString(R.string.no_find_batch);
                        int _name_index = noFindBatch.indexOf("%s");
                        String _batch = "";
                        // Serials shorter than four characters cannot give a batch prefix, so they
                        // get the qr_error2 toast instead of the dialog.
                        if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                            _batch = serialNo.substring(0, 4);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            return;
                        }
                        // Reported before the "http" check, so prefixes of URL-like scans are
                        // logged too.
                        CrashReportBuglyUtil.crashReport("serial_number_error=" + _batch);

                        // A prefix of exactly "http" means the scanned text begins like a web
                        // address; this shows the internet-connection hint instead of the batch
                        // dialog.
                        if ("http".equals(_batch)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            return;
                        }

                        noFindBatch = noFindBatch.replace("%s", _batch);
                        int _browser_index = noFindBatch.lastIndexOf("?");

                        SpannableString creatLoading = SpanUtil.getSpannableStringColor(noFindBatch, _name_index, _name_index + (_batch.length()), R.color.red);
                        SpanUtil.getSpannableStringSize(creatLoading, 0, noFindBatch.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(creatLoading, _browser_index + 1, noFindBatch.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, creatLoading, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                        return;
                    }
                }
                // Both productKey and deviceName are needed; they travel to parseQRAddDevice in
                // the bean's pk and dn fields.
                if (!TextUtils.isEmpty(resultDeviceActivate.get("deviceName")) && !TextUtils.isEmpty(resultDeviceActivate.get("productKey"))) {
                    AliyunDeviceBean AliyunDeviceBean = new AliyunDeviceBean();
                    AliyunDeviceBean.pk = resultDeviceActivate.get("productKey");
                    AliyunDeviceBean.dn = resultDeviceActivate.get("deviceName");
                    mPersenter.parseQRAddDevice(AliyunDeviceBean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case SHARE_QR:  // 设备分享二维码
                Map<String, String> resultShare = DeviceQrUtil2.parseQRContent(result, qRtype);
                // Rejects the share code only when it names a vendor that differs from the
                // app_vendor resource; a code without a vendor is accepted.
                if (!TextUtils.isEmpty(resultShare.get("app-vendor")) && !resultShare.get("app-vendor").equals(AApplication.getInstance().getResources().getString(R.string.app_vendor))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_manufacturer_consistent));
                } else {
                    if (!TextUtils.isEmpty(resultShare.get("qrKey"))) {
                        // Only the qrKey is forwarded; a successful share add comes back as
                        // message 65557.
                        mPersenter.addDeviceForQRShare(resultShare.get("qrKey"));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    }
                }
                break;
            case SERIAL_NUMBER_HAS_PK_DN: // 有序列号，有pk，有dn
                // Same checks as the activated-device branch, but the content is parsed with this
                // QR type's own layout.
                Map<String, String> resultSerialHasPK = DeviceQrUtil2.parseQRContent(result, qRtype);

                if (!TextUtils.isEmpty(resultSerialHasPK.get("serialNo"))) {
                    String serialNo = resultSerialHasPK.get("serialNo");
                    if (!DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                        // 出现警告
                        String noFindBatch = mActivity.getResources().getString(R.string.no_find_batch);
                        int _name_index = noFindBatch.indexOf("%s");
                        String _batch = "";
                        if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                            _batch = serialNo.substring(0, 4);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            return;
                        }
                        CrashReportBuglyUtil.crashReport("serial_number_error=" + _batch);

                        if ("http".equals(_batch)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            return;
                        }

                        noFindBatch = noFindBatch.replace("%s", _batch);
                        int _browser_index = noFindBatch.lastIndexOf("?");

                        SpannableString creatLoading = SpanUtil.getSpannableStringColor(noFindBatch, _name_index, _name_index + (_batch.length()), R.color.red);
                        SpanUtil.getSpannableStringSize(creatLoading, 0, noFindBatch.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(creatLoading, _browser_index + 1, noFindBatch.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, creatLoading, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                        return;
                    }
                }

                if (!TextUtils.isEmpty(resultSerialHasPK.get("deviceName")) && !TextUtils.isEmpty(resultSerialHasPK.get("productKey"))) {
                    AliyunDeviceBean AliyunDeviceBean = new AliyunDeviceBean();
                    AliyunDeviceBean.pk = resultSerialHasPK.get("productKey");
                    AliyunDeviceBean.dn = resultSerialHasPK.get("deviceName");
                    mPersenter.parseQRAddDevice(AliyunDeviceBean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case DEVICE_ACTIVATED_QR_IOT:
                Map<String, String> resultActived_Iot = DeviceQrUtil2.parseQRContent(result, qRtype);
                // The ioT flag is checked before active, so a device that is both still
                // initializing and unauthenticated shows only the initializing toast.
                if ("0".equals(resultActived_Iot.get("ioT"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_initializing));
                    return;
                }

                if ("0".equals(resultActived_Iot.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                    return;
                }

                if (!TextUtils.isEmpty(resultActived_Iot.get("serialNo"))) {  //如果有序列号
                    String serialNo = resultActived_Iot.get("serialNo");
                    if (!DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                        // 出现警告
                        String noFindBatch = mActivity.getResources().getString(R.string.no_find_batch);
                        int _name_index = noFindBatch.indexOf("%s");
                        String _batch = "";
                        if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                            _batch = serialNo.substring(0, 4);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            return;
                        }
                        CrashReportBuglyUtil.crashReport("serial_number_error=" + _batch);

                        if ("http".equals(_batch)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            return;
                        }

                        noFindBatch = noFindBatch.replace("%s", _batch);
                        int _browser_index = noFindBatch.lastIndexOf("?");

                        SpannableString creatLoading = SpanUtil.getSpannableStringColor(noFindBatch, _name_index, _name_index + (_batch.length()), R.color.red);
                        SpanUtil.getSpannableStringSize(creatLoading, 0, noFindBatch.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(creatLoading, _browser_index + 1, noFindBatch.length(), R.dimen.font_size_12, R.color.red);
                        creatDialog(1, creatLoading, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                        return;
                    }
                }

                if (!TextUtils.isEmpty(resultActived_Iot.get("deviceName")) && !TextUtils.isEmpty(resultActived_Iot.get("productKey"))) {
                    AliyunDeviceBean AliyunDeviceBean = new AliyunDeviceBean();
                    AliyunDeviceBean.pk = resultActived_Iot.get("productKey");
                    AliyunDeviceBean.dn = resultActived_Iot.get("deviceName");
                    mPersenter.parseQRAddDevice(AliyunDeviceBean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case QUERY_DEVICE_PASSWORD:
                // These two QR kinds are recognised but cannot add a device; the longer 5000
                // duration gives time to read why.
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_qurey_device_qr_code), 5000);
                break;
            case USER_INFO_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_user_qr_code), 5000);
                break;
            case SERIAL_NUMBER_ERROR_HAS_PK_DN: // 序列号未在sn组件库中
                String noFindBatch = mActivity.getResources().getString(R.string.no_find_batch);
                // The content is parsed with the DEVICE_ACTIVATED_QR layout to pull out serialNo.
                Map<String, String> resultErrorSerial = DeviceQrUtil2.parseQRContent(result, DeviceQrUtil2.QRType.DEVICE_ACTIVATED_QR);
                if (TextUtils.isEmpty(resultErrorSerial.get("serialNo"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    return;
                }

                // From here on the steps match the serial-warning blocks above: four-character
                // prefix, report, "http" check, then the sized warning dialog.
                String serialNo = resultErrorSerial.get("serialNo");
                int _name_index = noFindBatch.indexOf("%s");
                String _batch = "";
                if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                    _batch = serialNo.substring(0, 4);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    return;
                }
                CrashReportBuglyUtil.crashReport("serial_number_error=" + _batch);

                if ("http".equals(_batch)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                    return;
                }

                noFindBatch = noFindBatch.replace("%s", _batch);
                int _browser_index = noFindBatch.lastIndexOf("?");

                SpannableString creatLoading = SpanUtil.getSpannableStringColor(noFindBatch, _name_index, _name_index + (_batch.length()), R.color.red);
                SpanUtil.getSpannableStringSize(creatLoading, 0, noFindBatch.length(), R.dimen.font_size_14);
                SpanUtil.getSpannableStringSizeColor(creatLoading, _browser_index + 1, noFindBatch.length(), R.dimen.font_size_12, R.color.red);
                creatDialog(1, creatLoading, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                break;
            case SERIAL_NUMBER_ERROR: // 出现警告
                // noFindBatch was declared in the previous case; switch cases share one scope, so
                // it is only reassigned here.
                noFindBatch = mActivity.getResources().getString(R.string.no_find_batch);
                int _name_index1 = noFindBatch.indexOf("%s");
                String _batch1 = "";
                // Uses the first four characters of the raw scanned text, since this type carries
                // no separate serial field; "XY99-ABC" gives "XY99".
                if (!TextUtils.isEmpty(result) && result.length() > 3) {
                    _batch1 = result.substring(0, 4);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    return;
                }
                CrashReportBuglyUtil.crashReport("serial_number_error=" + _batch1);

                noFindBatch = noFindBatch.replace("%s", _batch1);
                int _browser_index1 = noFindBatch.lastIndexOf("?");

                SpannableString creatLoading1 = SpanUtil.getSpannableStringColor(noFindBatch, _name_index1, _name_index1 + (_batch1.length()), R.color.red);
                SpanUtil.getSpannableStringSize(creatLoading1, 0, noFindBatch.length(), R.dimen.font_size_14);
                SpanUtil.getSpannableStringSizeColor(creatLoading1, _browser_index1 + 1, noFindBatch.length(), R.dimen.font_size_12, R.color.red);

                creatDialog(1, creatLoading1, new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                break;
        }
    }

    /**
     * 从内容中取出pk和dn
     */
    private String[] parseQR(String result) {
        try {
            // Expects "&pk=" before "&dn=": "x&pk=a1&dn=cam" gives {"a1", "cam"}; when a substring
            // call throws, for example when "&dn=" is absent, an empty array is returned.
            int pkIndex = result.indexOf("&pk=");
            int dnIndex = result.indexOf("&dn=");
            return new String[]{result.substring(pkIndex + 4, dnIndex), result.substring(dnIndex + 4, result.length())};
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * Two-button variant with default size; the String overload below differs only in its content
     * type.
     */
    private void creatDialog(int type, SpannableString content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void creatDialog(int type, SpannableString content, int[] ints) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, type);
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.setOutSide(true);
        sureCancleDialogFragment.setInts(ints);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void creatDialog(int type, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Parses the typed text exactly like a scan result; an empty field only shows the message
     * returned by checkAddInfo.
     */
    private void addDevice() {
        String productKey = adddeviceLayoutProductKey.getText().toString().trim();
        String content = checkAddInfo(productKey);
        if (TextUtils.isEmpty(content)) {
            // Parsing runs only while a presenter exists, because several parseNewQR branches call
            // mPersenter.
            if (mPersenter != null) {
                parseNewQR(productKey);
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, content);
        }
    }


    /**
     * Lazily creates the first LAN search page and shows it only if it is not already added.
     */
    private void addSearchLan() {
        if (mAddDeviceLANFragment == null) {
            mAddDeviceLANFragment = new AddDeviceLANFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANFragment)) {
            replaceFragment(mAddDeviceLANFragment, R.id.adddevice_layout_child_ly, "AddDeviceLANFragment");
        }
    }

    /**
     * Same pattern as addSearchLan for the second LAN search page, which the search button opens.
     */
    private void addSearchLan2() {
        if (mAddDeviceLAN2Fragment == null) {
            mAddDeviceLAN2Fragment = new AddDeviceLAN2Fragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLAN2Fragment)) {
            replaceFragment(mAddDeviceLAN2Fragment, R.id.adddevice_layout_child_ly, "AddDeviceLAN2Fragment");
        }
    }

    /**
     * Returns an error text, or "" when the input is acceptable; addDevice treats the empty result
     * as success.
     */
    private String checkAddInfo(String productKey) {
        if (TextUtils.isEmpty(productKey)) {
            return mActivity.getResources().getString(R.string.product_key_not_empty);
        }
        return "";
    }


    @Override
    public boolean handleMessage(Message message) {
        // Every case ends with a return of false.
        switch (message.what) {
            case 11002:  // 从扫一扫中返回
                // message.obj must be the Intent returned from the scanner, with its extras
                // present.
                Bundle bundle = ((Intent) message.obj).getExtras();
                String qrScanResult = bundle.getString("QRScanResult");
                parseNewQR(qrScanResult);
                break;
            // Both add-result codes share one handler: arg1 0 means success, and arg2 selects how
            // message.obj is read.
            case 65544:
            case 65556:
                int code = message.arg1;
                if (code == 0) {
                    if (message.arg2 == 10006) {
                        // For arg2 10006 the object is the added device bean: the device list is
                        // told with 65707, the list fragment is dropped, and the first name-edit
                        // screen opens.
                        AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) message.obj;
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                        ((HomeAcitivty) mActivity).removeListFragmentToViewPage();
                        creatFristEditName(aliyunDeviceBean);
                    } else {
                        ParcelablePoolObject poolObject = (ParcelablePoolObject) message.obj;
                        Bundle successBundle = poolObject.getData();
                        // Otherwise the result is wrapped in a ParcelablePoolObject whose
                        // "success_msg" response holds JSON that fastjson maps to DeviceInfoBean,
                        // then sent to the device list in message 1048664.
                        AliyunIoTResponse successResponse = (AliyunIoTResponse) successBundle.getParcelable("success_msg");
                        DeviceInfoBean deviceInfo = JSON.parseObject(successResponse.getData(), DeviceInfoBean.class);
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 1048664, deviceInfo));
                        ((HomeAcitivty) mActivity).removeListFragmentToViewPage();
                    }
                } else {
                    // On failure, arg2 -1 means message.obj is a plain error text rather than a
                    // response bean.
                    if (message.arg2 == -1) {
                        String msg = (String) message.obj;
                        ToastUtils.getToastUtils().showToast(mActivity, msg);
                    } else {
                        // Stored in fields, not locals, because the 1048658 reply that may follow
                        // needs this response.
                        aliyunDevice_ioTResponseBean = ((AliyunDevice_IoTResponseBean) message.obj);
                        aliyunIoTResponse = aliyunDevice_ioTResponseBean.getAliyunIoTResponse();
                        if (aliyunIoTResponse != null) {
                            // Codes 2064 and 28612 first fetch bound-user info; the failure page
                            // opens only when that reply arrives as 1048658.
                            if (aliyunIoTResponse.getCode() == 2064) {
                                getDeviceBindedInfo(aliyunDevice_ioTResponseBean.getAliyunDeviceBean());
                            } else if (aliyunIoTResponse.getCode() == 28612) {
                                getDeviceBindedInfo(aliyunDevice_ioTResponseBean.getAliyunDeviceBean());
                            } else if (aliyunIoTResponse.getCode() == 6221 ||
                                    aliyunIoTResponse.getCode() == 9201) {
                                // For 6221 or 9201, a device whose pk equals
                                // DeviceUtils.getDevicePk(0) opens the choose page with 1 and
                                // returns at once; other devices get the failure page with a blank
                                // account and vendor.
                                if (aliyunDevice_ioTResponseBean != null && aliyunDevice_ioTResponseBean.getAliyunDeviceBean() != null && DeviceUtils.getDevicePk(0).equals(aliyunDevice_ioTResponseBean.getAliyunDeviceBean().pk)) {
                                    ((HomeAcitivty) mActivity).addAddDeviceChooseFragmentFromAddDeviceFragment(1);
                                    return false;
                                } else {
                                    userAccount = "";
                                    vender = "";
                                    creatAddDeviceFail(aliyunIoTResponse, userAccount, vender);
                                }
                            } else {  // 添加失败
                                userAccount = "";
                                vender = "";
                                creatAddDeviceFail(aliyunIoTResponse, userAccount, vender);
                            }
                        } else {
                            // A bean without a response gets only a generic toast, and no failure
                            // page is opened.
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }
                break;
            case 65557:  // 分享二维码添加成功
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                // After a successful share add, leftClick leaves this screen.
                leftClick();
                break;
            case 1048658:  // 返回手机云账号和vendor
                // arg1 0 carries a DeviceBindedUserInfoBean; any other result blanks both fields,
                // so the failure page still opens, just without account details.
                if (message.arg1 == 0) {
                    DeviceBindedUserInfoBean deviceBindedUserInfoBean = (DeviceBindedUserInfoBean) message.obj;
                    userAccount = deviceBindedUserInfoBean.getAccount();
                    vender = deviceBindedUserInfoBean.getVendor();
                } else {
                    message.obj.toString();
                    userAccount = "";
                    vender = "";
                }
                // Relies on aliyunIoTResponse having been saved by the earlier failure message.
                creatAddDeviceFail(aliyunIoTResponse, userAccount, vender);
                break;
            case 1048665:
                // The cancle argument 0 and the go_to_wifi button label are set in
                // showDialogBigFragment.
                showDialogBigFragment(getString(R.string.device_offline), getString(R.string.bind_failed_6221), 0);
                break;
            case 65630:  // 激活步骤进度
                if (stepDialogFragment != null) {
                    // arg1 1 to 3 select the three step labels built by initStep, and message.obj
                    // carries the new StepEnum for that step.
                    switch (message.arg1) {
                        case 1:
                            stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_start), (StepBean.StepEnum) message.obj);
                            break;
                        case 2:
                            stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_ing), (StepBean.StepEnum) message.obj);
                            break;
                        case 3:
                            stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_end), (StepBean.StepEnum) message.obj);
                            // The last step closes the dialog only when it reports STEP_COMPLETED;
                            // case 4 closes it whatever the state.
                            if ((StepBean.StepEnum) message.obj == StepBean.StepEnum.STEP_COMPLETED) {
                                stepDialogFragment.dismissAllowingStateLoss();
                            }
                            break;
                        case 4:
                            stepDialogFragment.dismissAllowingStateLoss();
                            break;
                    }
                }
                break;
            case 65592:  // 创建加载
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), message.arg1);
                break;
            case 65593: // 取消加载
                int flagPop = message.arg1;

                // -1 uses the no-argument cancel; any other value cancels the dialog created with
                // that id.
                if (flagPop == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(flagPop);
                }
                break;
            case 65629:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_not_activated_contact_technical_support));
                break;
            case 65634:  // 刷新batch返回
                ((HomeAcitivty) mActivity).cancleLoadDialog(message.what);
                int flag = message.arg1;
                if (flag == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.batch_refresh_success));
                }
                break;
        }
        return false;
    }


    private void creatFristEditName(AliyunDeviceBean AliyunDeviceBean) {
        ((HomeAcitivty) mActivity).creatFristEditName(AliyunDeviceBean);
    }

    private void getDeviceBindedInfo(AliyunDeviceBean AliyunDeviceBean) {
        mPersenter.getDeviceBindUserInfo(AliyunDeviceBean);
    }

    /**
     * One failure fragment is reused with type 12295; its setters run only when it is not already
     * added, so a second failure while it is visible does not change it.
     */
    private void creatAddDeviceFail(AliyunIoTResponse AliyunIoTResponse, String account, String vendor) {
        if (mAddDeviceFailFragment == null) {
            mAddDeviceFailFragment = new AddDeviceFailFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)) {
            mAddDeviceFailFragment.setErrorMsg(AliyunIoTResponse);
            mAddDeviceFailFragment.setBindUserAccount(account);
            mAddDeviceFailFragment.setBindUsrVendor(vendor);
            mAddDeviceFailFragment.setType(12295);
            replaceFragment(mAddDeviceFailFragment, R.id.adddevice_layout_child_ly, "AddDeviceFailFragment");
        }
    }


    @Override
    public boolean onBackPressed() {
        // A child page in the container gets the back press first; if it does not handle it, it is
        // removed and the status bar color restored.
        Fragment fragment = getFragment(R.id.adddevice_layout_child_ly);
        if (fragment != null) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (!baseFragment.onBackPressed()) {
                removeFragment(baseFragment);
                ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_ui_bg_color);
            }
            // Returns true whenever a child page exists, so the activity does not also close this
            // screen; false hands the back press on.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void onDestroyView() {
        // Unregisters from the bus, restores the blue status bar and drops the pending LAN-page
        // removal.
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * 创建确认对话框
     */
    private void showDialogBigFragment(String desc, String content, int cancle) {
        SureCancleBigDialogFragment sureCancleBigDialogFragment = new SureCancleBigDialogFragment();
        // showNow adds the dialog at once; it uses the same tag as the smaller confirm dialogs.
        sureCancleBigDialogFragment.initContent(desc, content, getString(R.string.go_to_wifi), cancle, true);
        sureCancleBigDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    private void cancleFous() {
        Utils.HideKeyboard(mActivity);
        adddeviceLayoutProductKey.clearFocus();
        adddeviceLayoutDeviceName.clearFocus();
    }

    public static boolean isLetterDigit(String str) {
        // Needs at least one character and only ASCII letters or digits: "AB12" matches, "AB-12"
        // and "" do not; a null argument throws when matches is called.
        String regex = "^[a-zA-Z0-9]+$";
        return str.matches(regex);
    }

    /**
     * Returns true only when it showed the dialog itself; if the dialog is already on screen its
     * steps are not reset and false is returned.
     */
    private boolean initCreatStepDialogFragment() {
        if (stepDialogFragment == null) {
            stepDialogFragment = new StepDialogFragment();
        }
        // A fresh step map is built on every call, even when the dialog is already showing and the
        // map goes unused.
        LinkedHashMap<String, StepBean> mapTemp = initStep();

        boolean creat = false;

        if (!FragmentCheckUtil.dialogFragmentIsShow(stepDialogFragment)) {
            stepDialogFragment.setMap(mapTemp);
            stepDialogFragment.show(getChildManager(), "StepDialogFragment");
            creat = true;
        }

        return creat;
    }

    /**
     * Keys are the localized step labels, in display order; they must equal the strings
     * handleMessage and selectSure pass to changeStepStatus, and every step starts as STEP_UNDO.
     */
    private LinkedHashMap<String, StepBean> initStep() {
        LinkedHashMap<String, StepBean> map = new LinkedHashMap<>();

        map.put(mActivity.getResources().getString(R.string.activated_start), new StepBean(mActivity.getResources().getString(R.string.activated_start), StepBean.StepEnum.STEP_UNDO));
        map.put(mActivity.getResources().getString(R.string.activated_ing), new StepBean(mActivity.getResources().getString(R.string.activated_ing), StepBean.StepEnum.STEP_UNDO));
        map.put(mActivity.getResources().getString(R.string.activated_end), new StepBean(mActivity.getResources().getString(R.string.activated_end), StepBean.StepEnum.STEP_UNDO));

        return map;
    }

    public void selectSure(int type) {
        switch (type) {
            case 0:  //进入到Iot激活
                // queryLicenseInfo reports whether activation could start; only then does the step
                // dialog open, with its first step marked current.
                boolean addDevice = mPersenter.queryLicenseInfo(needActivatedDevice);
                if (addDevice) {
                    boolean creat = initCreatStepDialogFragment();
                    if (creat) {
                        // The first step is marked only on a new dialog, so a dialog already on
                        // screen keeps its progress.
                        stepDialogFragment.changeStepStatus(mActivity.getResources().getString(R.string.activated_start), StepBean.StepEnum.STEP_CURRENT);
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.activated_failed));
                }
                break;
            case 1:  // 刷新型号信息
                // The tagged batch query returns whether it was sent; only then is a loading
                // dialog opened by handling Message.obtain(null, 65592, 65634, 0) directly, so its
                // arg1 id 65634 matches the reply case that closes it.
                boolean flag = SystemController.getInstance().queryDeviceBatch(TAG);
                if (flag) {
                    handleMessage(Message.obtain(null, 65592, 65634, 0));
                }
                break;
        }
    }

    public void selectSure2(int type) {
        switch (type) {
            // The LAN add flow is opened before this fragment is removed by its TAG.
            case 0:  //进入到局域网添加设备执行配网
                ((HomeAcitivty) mActivity).enterAddDeviceLAN(true);
                ((HomeAcitivty) mActivity).removeFragment(TAG);
                break;
        }
    }


}
