/*
 * The caller hands in a VersionBean through setUpdataVersionBean; initCreat fills the title and
 * the version log and routes both buttons to onSingleClick. Update asks the hosting HomeAcitivty
 * for the storage permissions, passes the package's uri, a save path built from that uri and its
 * md5 to DownLoadController, and closes. The four views are filled by the ButterKnife binding
 * class.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DownLoadController;
import com.ml.yunmonitord.model.VersionBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.StrUtl;

/**
 * Offers a newer app version with its log. Update downloads the apk once the storage permission
 * is held; later closes the dialog.
 */
public class UpdateVersionDialogFragment extends BaseDialogFragment {
    public static final String TAG = "UpdateVersionDialogFragment";
    @BindView(R.id.dialog_update_version_title)
    TextView dialogUpdateVersionTitle;
    @BindView(R.id.dialog_update_version_log)
    TextView dialogUpdateVersionLog;
    @BindView(R.id.dialog_update_version_update_later)
    TextView dialogUpdateVersionUpdateLater;
    @BindView(R.id.dialog_update_version_update)
    TextView dialogUpdateVersionUpdate;
    /**
     * When null the log shows empty and Update does nothing.
     */
    private VersionBean mVersionBean;

    /**
     * initCreat reads this bean when it fills the log, so it has to be set before the views are
     * set up.
     */
    public void setUpdataVersionBean(VersionBean versionBean) {
        this.mVersionBean = versionBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_version_layout;
    }

    @Override
    public int[] getDialogWH() {
        // Full screen width, with the height following the content.
        return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies a style only when it is set before the dialog is built, hence
        // here rather than in initCreat.
        setStyle(STYLE_NORMAL, R.style.LoadWindowDialogStyle);
    }

    @Override
    public void initCreat() {
        dialogUpdateVersionTitle.setText(R.string.find_new_version);
        dialogUpdateVersionLog.setText(mVersionBean == null ? "" : StrUtl.spliLog(mVersionBean.getLogs()));
        dialogUpdateVersionUpdateLater.setOnClickListener(this);
        dialogUpdateVersionUpdate.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_update_version_update_later:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_update_version_update:
                // Without the storage permission nothing is downloaded and the dialog stays open.
                if (mVersionBean != null && mActivity instanceof HomeAcitivty
                        && ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The save path keeps the last segment of the uri without query or fragment,
                    // e.g. "…/files/app-v2.apk?t=1" gives the apk folder plus "app-v2.apk", and
                    // "update.apk" when that segment is empty.
                    DownLoadController.getInstance().downFile(mVersionBean.getUri(), FileNameUtils.creatApkWritePath(mVersionBean.getUri()),
                            true, true, true, mVersionBean.getMd5(), false);
                    // The dialog closes only once the download has been handed off.
                    dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fast repeat clicks are ignored.
     */
    @Override
    public void onFastClick(View v) {

    }
}
