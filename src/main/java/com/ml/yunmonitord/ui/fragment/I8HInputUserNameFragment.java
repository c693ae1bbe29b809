/*
 * Collects a user name and password in a dialog, writes them into the bean given to init, and
 * hands that bean to the parent IPConnectionSearchFragment through addDevice2. init must be called
 * before the sure button is tapped, or the tap does nothing and the dialog stays open. Only an
 * empty user name is rejected, with a toast, and the password may be empty. Cancel and a
 * successful submit both close the dialog with dismissAllowingStateLoss.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class I8HInputUserNameFragment extends BaseDialogFragment {

    /**
     * tag
     */
    public static final String TAG = "I8HInputUserNameFragment";

    /**
     * 用户名
     */
    @BindView(R.id.sure_cancle_dialog_layout_uname)
    EditText uName;
    String content = "";
    private String title;
    SpannableString spannableStringSizeColor = null;
    int type = 0;
    /**
     * 按钮
     */
    @BindView(R.id.sure_cancle_dialog_layout_cancle)
    TextView sureCancleDialogLayoutCancle;
    @BindView(R.id.sure_cancle_dialog_layout_sure)
    TextView sureCancleDialogLayoutSure;

    /**
     * Set by init and null until then; while null, the sure button neither saves nor closes.
     */
    IPConnnectionSearchBean mIPConnnectionSearchBean = null;

    /**
     * 密码
     */
    @BindView(R.id.sure_cancle_dialog_layout_password)
    EditText password;

    public I8HInputUserNameFragment() {
    }

    /**
     * @describe 获取一个I8HInputUserNameFragment实例
     **/
    public static I8HInputUserNameFragment getInstence() {
        // Returns a new dialog with no bean attached, so the caller still has to call init.
        return new I8HInputUserNameFragment();
    }

    public void init(IPConnnectionSearchBean mIPConnnectionSearchBean) {
        this.mIPConnnectionSearchBean = mIPConnnectionSearchBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_i8h_input_user_name_layout;
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sure_cancle_dialog_layout_sure:
                // The message depends on the name alone, and an empty string means the input is
                // accepted.
                String userName = uName.getText().toString(), pwd = password.getText().toString(), msg = checkAddDeviceIsError(userName, pwd);
                if (!TextUtils.isEmpty(msg) || mIPConnnectionSearchBean == null) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.getToastUtils().showToast(mActivity, msg);
                    }
                    return;
                }
                // The bean is changed in place, so the parent receives the same object that was
                // passed to init.
                mIPConnnectionSearchBean.setUsername(userName);
                mIPConnnectionSearchBean.setPassword(pwd);
                // If the parent is not an IPConnectionSearchFragment, the values are still stored
                // on the bean but nothing is added, and the dialog still closes.
                Fragment fragment = getParentFragment();
                if (fragment instanceof IPConnectionSearchFragment)
                    ((IPConnectionSearchFragment) fragment).addDevice2(mIPConnnectionSearchBean);
                // falls through: the dialog is closed after a successful submit
            case R.id.sure_cancle_dialog_layout_cancle:
                dismissAllowingStateLoss();
                break;
            default:
                // Clicks from any other view return without closing the dialog.
                return;
        }
    }

    @Override
    public void initCreat() {
        sureCancleDialogLayoutCancle.setOnClickListener(this);
        sureCancleDialogLayoutSure.setOnClickListener(this);
    }

    //dialog Window的大小
    private int[] ints = {

            AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
            AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315)

    };

    /**
     * Replaces the width and height pair returned by getDialogWH; the given array is stored as is.
     */
    public void setInts(int[] ints) {
        this.ints = ints;
    }

    @Override
    public int[] getDialogWH() {
        return ints;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The edit dialog style is set in onCreate, before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims the screen behind the dialog to half strength, on the 0 to 1 scale of the window
        // dim amount.
        getDialog().getWindow().setDimAmount(0.5f);
    }

    /**
     * 检验添加设备是否出错
     *
     * @param name 用户名
     * @return 错误提示, 如果为空代表没错
     */
    private String checkAddDeviceIsError(String name, String pwd) {
        // Stays empty unless the name is empty, so for example "admin" with an empty password
        // yields no error.
        String error = "";
        if (TextUtils.isEmpty(name)) {
            error = mActivity.getResources().getString(R.string.user_name_no_empty);
        }
        return error;
    }
}
