/*
 * Shows the app version and logo and offers five rows: contact customer service, check for a new
 * version, share the download link, and open the user agreement or the privacy policy in
 * WebActivity. Each row registers this fragment as its click listener, and onSingleClick routes
 * the clicked view id to its action. The version check is handed to the hosting HomeAcitivty. A
 * result delivered as a Message to handleMessage can open an update dialog whose confirm button
 * starts an APK download, but only once storage permissions are granted. Back presses first close
 * any child fragment held in the about_layout_fl container.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DownLoadController;
import com.ml.yunmonitord.model.VersionBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.AboutFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.StrUtl;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

/**
 * 关于我们
 */

public class AboutFragment extends BasePresenterFragment<AboutFragmentPersenter> {
    public final static String TAG = "AboutFragment";

    @BindView(R.id.about_layout_title)
    TitleView aboutLayoutTitle;
    @BindView(R.id.about_layout_version)
    TextView aboutLayoutVersion;
    @BindView(R.id.about_layout_logo)
    ImageView aboutLayoutLogo;
    @BindView(R.id.about_layout_contact_customer_service)
    ConstraintLayout aboutLayoutContactCustomerService;
    @BindView(R.id.about_layout_updata_version)
    ConstraintLayout aboutLayoutUpdataVersion;
    @BindView(R.id.about_layout_share_friend)
    ConstraintLayout aboutLayoutShareFriend;
    @BindView(R.id.about_layout_user_agreement)
    ConstraintLayout aboutLayoutUserAgreement;
    @BindView(R.id.about_layout_privacy_policy)
    ConstraintLayout aboutLayoutPrivacyPolicy;
    @BindView(R.id.about_layout_fl)
    FrameLayout aboutLayoutFl;


    private ShowWebFragment showWebFragment;
    private AppShareFragment appShareFragment;
    /**
     * Created lazily by showUpdataVersion and then reused, so at most one instance of this update
     * dialog exists per fragment.
     */
    private UpdateVersionDialogFragment updateVersionDialogFragment;
    private String[] permissionRead_Write = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public AboutFragmentPersenter creatPersenter() {
        return new AboutFragmentPersenter();
    }

    @Override
    public void initCreat() {
        // Passing this as the callback routes the title's left arrow to leftClick below.
        aboutLayoutTitle.initTitleView(R.mipmap.arrow_left
                , mActivity.getResources().getString(R.string.about_us),
                this);
        aboutLayoutTitle.setLayoutBg(R.color.white);
        aboutLayoutTitle.setTitleColor(R.color.font_base_color);

        // All five rows share this fragment as their listener, so onSingleClick must switch on
        // each row's view id.
        aboutLayoutContactCustomerService.setOnClickListener(this);
        aboutLayoutUpdataVersion.setOnClickListener(this);
        aboutLayoutShareFriend.setOnClickListener(this);
        aboutLayoutUserAgreement.setOnClickListener(this);
        aboutLayoutPrivacyPolicy.setOnClickListener(this);

        // The launcher icon is drawn into the logo view with the circle-crop request options.
        GlideUtils.loadImage((Context) mActivity, (Object) R.mipmap.ic_launcher, GlideUtils.creatRequestCircleCropOptions(), aboutLayoutLogo);

        try {
            // Looks up the package named by StringConstantResource.LOCAL_FILE_ADDRESS, and the
            // local versionCode actually holds that package's versionName.
            String versionCode = mActivity.getPackageManager()
                    .getPackageInfo(StringConstantResource.LOCAL_FILE_ADDRESS, 0).versionName;
            // An empty or null version name leaves the label with whatever text the layout gave
            // it, which is also what happens when the lookup throws and the catch prints the
            // trace.
            if (!TextUtils.isEmpty(versionCode)) {
                aboutLayoutVersion.setText(mActivity.getResources().getString(R.string.now_version) + versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_layout;
    }

    @Override
    public void leftClick() {
        // Back navigation runs only when flagLeftClick() returns false, while super.leftClick()
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press, returning true, only when a child fragment occupies
        // about_layout_fl, and removes that child. Otherwise it returns false so the caller
        // handles back.
        if (getFragment(R.id.about_layout_fl) != null) {
            removeFragment(R.id.about_layout_fl);
            return true;
        }
        return false;
    }

    private void showUpdataVersion(VersionBean versionBean) {
        if (updateVersionDialogFragment == null) {
            updateVersionDialogFragment = new UpdateVersionDialogFragment();
        }
        // If the dialog is already showing, the new VersionBean is not applied and the call does
        // nothing.
        if (!FragmentCheckUtil.dialogFragmentIsShow(updateVersionDialogFragment)) {
            updateVersionDialogFragment.setUpdataVersionBean(versionBean);
            updateVersionDialogFragment.showNow(getChildManager(), "UpdateVersionDialogFragment");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 新版本查询结果
            case 69638:
                // Only arg1 0 together with arg2 1 opens the dialog. Any other combination falls
                // through to break with no feedback.
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 1) {
                        // msg.obj must be a VersionBean here, or the cast throws. It is final so
                        // both anonymous listeners can capture it.
                        final VersionBean versionBean = (VersionBean) msg.obj;
                        ShowLoadWindowUtil.showDialogUpdateApp(mActivity, false
                                , AApplication.getInstance().getString(R.string.find_new_version)
                                , StrUtl.spliLog(versionBean.getLogs())
                                , AApplication.getInstance().getString(R.string.str_update_later)
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ShowLoadWindowUtil.dismiss();
                                    }
                                }
                                , AApplication.getInstance().getString(R.string.str_update)
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // mActivity must be a HomeAcitivty, or the cast throws.
                                        // When checkAppPermission returns false, the dialog stays
                                        // open so the user can tap update again after granting.
                                        if (((HomeAcitivty) mActivity).checkAppPermission(true
                                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            // The target file path is derived from the same URI
                                            // that is downloaded, and the bean's MD5 value is
                                            // passed along with the request.
                                            DownLoadController.getInstance().downFile(versionBean.getUri()
                                                    , FileNameUtils.creatApkWritePath(versionBean.getUri())
                                                    , true
                                                    , true
                                                    , true
                                                    , versionBean.getMd5()
                                                    , false);
                                            ShowLoadWindowUtil.dismiss();
                                        }
                                    }
                                });
                    }
                }
                break;
        }
        // Always returns false, including after showing the update dialog.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.about_layout_contact_customer_service:
                if (Utils.isQQClientAvailable(mActivity)) {
                    try {
                        // The chat URI is this fixed prefix followed by the customer-service
                        // number read from string resources.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=";
                        url = url + mActivity.getResources().getString(R.string.customer_service_qq);
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {

                    }
                } else {
                    String string = mActivity.getResources().getString(R.string.Please_contact_customer_service_after_installing);
                    // This is a literal text replacement of "%s", not String.format, so the
                    // resource must contain exactly that token.
                    string = string.replace("%s", "QQ");

                    ToastUtils.getToastUtils().showToast(mActivity, string);
                }
                break;
            case R.id.about_layout_updata_version:
                // The check is delegated to the host activity and needs mActivity to be a
                // HomeAcitivty.
                HomeAcitivty activity = (HomeAcitivty) mActivity;
                activity.checkUpdataVersion(StringConstantResource.PACKAGE_NAME
                        , StringConstantResource.AILYUN_CN);
                break;
            case R.id.about_layout_share_friend:
                creatShowAppShareFragment();
                break;
            case R.id.about_layout_user_agreement:
                creatShowWebFragment();
                break;
            case R.id.about_layout_privacy_policy:
                creatShowWebFragment2();
                break;
        }
    }

    private void creatShowAppShareFragment() {
        // Shares the download link stored in the apk_download_uri string resource.
        String url = mActivity.getResources().getString(R.string.apk_download_uri);
        ShareFileUtils.shareLink(mActivity, url);
    }

    private void creatShowWebFragment() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // WebActivity reads type, title and url from the extras. This page uses type 0, and the
        // privacy page below uses type 2.
        bundle.putInt("type", 0);
        bundle.putString("title", mActivity.getResources().getString(R.string.user_agreement));
        bundle.putString("url"
                , Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_AGREEMENT_URL));
        intent.putExtras(bundle);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }

    private void creatShowWebFragment2() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", mActivity.getResources().getString(R.string.privacy_policy));
        bundle.putString("url"
                , Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_POLICY_URL));
        intent.putExtras(bundle);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }
}
