/*
 * Lets the user name another account to share devices with, either by typing it or by scanning a
 * QR code, and hands the server work to its parent fragment. A typed or received account string
 * goes to the parent's identity lookup. Replies and scan results come back into handleMessage
 * under numeric message codes, while the fragment is registered on the LiveData bus between
 * initCreat and onDestroyView. A valid lookup result or user QR code stores an identity in id and
 * asks the parent to create a share rule with type and list; a later message then shares list
 * under that stored id. Callers set type and list through the setters before these steps run.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.HttpResultQueryAccount;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.DefinedActivity2;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

public class ShareDeviceToOtherFragment extends BaseFragment<ShareDeviceFragment> {
    public static final String TAG = "ShareDeviceToOtherFragment";
    /**
     * Passed unchanged to the parent's creatShareRule2; it stays 0 unless setType is called.
     */
    private int type;
    /**
     * Shared with the parent on every rule-creation and share call; it is null if setList was
     * never called.
     */
    public List<ShareChBean> list;
    /**
     * Starts empty and is filled by a lookup reply or a user QR code; the share message acts only
     * while it is non-empty.
     */
    String id = "";

    @BindView(R.id.share_to_other_back)
    ImageView mBackView;

    @BindView(R.id.share_to_other_et)
    EditText mEditText;

    @BindView(R.id.share_to_other_qr)
    ImageView mQRImageView;

    @BindView(R.id.share_to_other_sure)
    TextView mSureTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_to_other;
    }

    /**
     * The host activity must be a HomeAcitivty, otherwise the cast throws.
     */
    @Override
    public void initCreat() {

        // Registers under TAG; onDestroyView removes the same registration, so messages are
        // received only while the view exists.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);

        initView();
    }

    /**
     * All three views share this fragment as their listener, and onSingleClick tells them apart by
     * view id.
     */
    private void initView() {
        mBackView.setOnClickListener(this);

        mQRImageView.setOnClickListener(this);

        mSureTextView.setOnClickListener(this);
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void leftClick() {

        // Goes back only when flagLeftClick returns false; the super call runs in both cases.
        if (!flagLeftClick()) mActivity.onBackPressed();

        super.leftClick();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.share_to_other_back:
                if (!flagLeftClick()) mActivity.onBackPressed();
                break;
            case R.id.share_to_other_qr:
                startQRCode();
                break;
            case R.id.share_to_other_sure:
                // The text is trimmed, so input made only of spaces counts as empty and is
                // rejected with a toast.
                String string = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose9));
                    return;
                }
                getMyParentFragment().getIdentityFromServer(string);
                break;
        }
    }

    private void startQRCode() {
        // The scanner opens only when the camera permission check passes; the same request code,
        // 11006, is sent both as an extra and as the request code.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, "android.permission.CAMERA")) {
            Intent intent = new Intent(mActivity, DefinedActivity2.class);
            intent.putExtra("requestCode", 11006);
            mActivity.startActivityForResult(intent, 11006);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every branch returns false, including the early returns.
        switch (msg.what) {
            // Lookup reply: nothing happens when the reply or its body is null. Otherwise a user
            // id equal to the logged-in user's id is rejected, so an account cannot share with
            // itself.
            case 65816:
                HttpResultQueryAccount queryAccount = (HttpResultQueryAccount) msg.obj;
                if (queryAccount != null && queryAccount.getBody() != null) {
                    String phone = queryAccount.getBody().getUserId();
                    if (phone.equals(UserInfoController.getInstance().getUserInfoBean().getUserId())) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose11));
                    } else {
                        // id is overwritten before it is checked, so an empty identity in the
                        // reply also clears any earlier stored id.
                        this.id = queryAccount.getBody().getIdentityId();
                        if (TextUtils.isEmpty(this.id)) {
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose10));
                            return false;
                        }
                        getMyParentFragment().creatShareRule2(getType(), phone, getList());

                    }
                }
                break;
            case 65815:
                // msg.obj must be an Intent whose extras hold the scanned text under
                // "QRScanResult".
                String QRScanResult = ((Intent) msg.obj).getExtras().getString("QRScanResult");
                DeviceQrUtil2.QRType deviceQrType = DeviceQrUtil2.parseQRtype(QRScanResult);
                // Only USER_INFO_QR continues into sharing; every other recognised kind just shows
                // a toast naming what was scanned.
                switch (deviceQrType) {
                    case SERIAL_NUMBER_ERROR_HAS_PK_DN:
                    case SERIAL_NUMBER_ERROR:
                    case DEVICE_ACTIVATED_QR_IOT:
                    case DEVICE_ACTIVATED_QR:
                    case SERIAL_NUMBER_HAS_PK_DN:
                    case DEVICE_NO_ACTIVATED_QR:
                    case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
                    case DEVICE_SERIAL_NUMBER_QR:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_device_qr_code), 5000);
                        break;
                    case USER_INFO_QR:
                        try {
                            // Expected form is "v=…&u=…&i=…". For example, "v=abc&u=42&i=77"
                            // splits into productId "abc", uid "42" and identityName "77". Parts
                            // that are missing stay "", and replace removes every occurrence of
                            // the key, not only the leading one.
                            if (!QRScanResult.startsWith("v=")) {
                                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose37));
                                return false;
                            }
                            String[] res = QRScanResult.split("&");
                            Log.e("wy","===res[]===="+new Gson().toJson(res));
                            String productId = "";
                            String uid = "";
                            String identityName = "";
                            if (res.length >= 1) {
                                productId = res[0].replace("v=", "");
                            }
                            if (res.length >= 2) {
                                uid = res[1].replace("u=", "");
                            }
                            if (res.length >= 3) {
                                identityName = res[2].replace("i=", "");
                            }
                            // The first field has to equal this app's vendor constant; any other
                            // value is rejected before uid or identity are used.
                            if (!productId.equals(StringConstantResource.APP_VENDOR)) {
                                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose8));
                                return false;
                            }
                            if (!TextUtils.isEmpty(identityName)) {
                                // Here the identity comes straight from the code instead of from a
                                // server lookup, and the rule is created for the scanned uid.
                                this.id = identityName;
                                getMyParentFragment().creatShareRule2(getType(), uid, getList());
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose10));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose37));
                        }
                        break;
                    case QUERY_DEVICE_PASSWORD:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_qurey_device_qr_code), 5000);
                        break;
                    case DO_NOT_KNOW_QR:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        break;
                    case SHARE_QR:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_sharing_device), 5000);
                        break;
                }

                break;
            case 65830:
                // An account string delivered by message takes the same lookup path as typed
                // input, and an empty string gets the same toast.
                String myAccount = (String) msg.obj;
                if (!TextUtils.isEmpty(myAccount)) {
                    getMyParentFragment().getIdentityFromServer(myAccount);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.share_choose9));
                }
                break;
            case 65817:
                // Shares list under the identity stored earlier, and does nothing when none has
                // been stored.
                if (!TextUtils.isEmpty(id)) {
                    getMyParentFragment().shareDevicesAndScenes(id,getList());
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, leaving back handling to the caller.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the registration added in initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    public List<ShareChBean> getList() {
        return list;
    }

    public void setList(List<ShareChBean> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
