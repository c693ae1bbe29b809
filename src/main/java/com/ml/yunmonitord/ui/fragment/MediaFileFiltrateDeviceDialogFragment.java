/*
 * Dialog that shows a title and a vertical list of device names, then reports the tapped name to
 * the parent fragment that hosts it. Callers set the list, title and type before the view is
 * built, because initCreat reads them when it creates the adapter and sets the title. A tap is
 * routed to MediaFileFiltrateFragment or AlarmFragment depending on the parent's class, and then
 * the dialog closes itself.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.BaseAdapter;
import com.ml.yunmonitord.adapter.MediaFileFiltrateDeviceAdapter;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.List;

/**
 * 选择设备对话框
 */
public class MediaFileFiltrateDeviceDialogFragment extends BaseDialogFragment implements MediaFileFiltrateDeviceAdapter.onClick {

    public static final String TAG = "MediaFileFiltrateDeviceDialogFragment";

    @BindView(R.id.media_file_filtrate_device_layout_rv)
    RecyclerView mediaFileFiltrateDeviceLayoutRv;

    @BindView(R.id.media_file_filtrate_title)
    TextView mediaFileFiltrateTitle;

    /**
     * Names shown in the list; read only by initCreat, so setData has to be called before the view
     * is created.
     */
    private List<String> mDataList;

    private String title = "";
    int type;

    /**
     * Returns two pixel sizes, read from two dimension resources, used for the dialog window.
     */
    @Override
    public int[] getDialogWH() {
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.time_chioce_dialog_fragment_w),
                mActivity.getResources().getDimensionPixelSize(R.dimen.device_name_edit_dialog_fragment_w)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_filtrate_device_dialog_layout;
    }

    @Override
    public void initCreat() {
        BaseAdapter<String, MediaFileFiltrateDeviceAdapter.onClick> baseAdapter = new MediaFileFiltrateDeviceAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mediaFileFiltrateDeviceLayoutRv.setLayoutManager(manager);
        mediaFileFiltrateDeviceLayoutRv.setAdapter(baseAdapter);
        // Hands the current list reference to the adapter; a list set after this point is not
        // picked up by this view.
        baseAdapter.setData(mDataList);
        baseAdapter.setListener(this);

        // A null or empty title falls back to the localized select-device string.
        if (!TextUtils.isEmpty(title)) {
            mediaFileFiltrateTitle.setText(title);
        } else {
            mediaFileFiltrateTitle.setText(AApplication.getInstance().getString(R.string.select_device));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims the content behind the dialog to half strength.
        Window window = getDialog().getWindow();
        window.setDimAmount(0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the title so a later showing of the same instance uses the default heading unless
        // setTitle is called again; the list and type keep their values.
        title = "";
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onItemClick(String name, int position) {
        // Dispatch depends on the parent's class. With any other parent, or none, the name is
        // dropped but the dialog still closes.
        Fragment parentFragment = getParentFragment();

        if(parentFragment instanceof MediaFileFiltrateFragment){
            ((MediaFileFiltrateFragment) parentFragment).updataDateDeviceName(name);
        }else if(parentFragment instanceof AlarmFragment){
            ((AlarmFragment) parentFragment).updataName(name,type);
        }
        // Tolerates state loss, so closing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onSingleClick(View v) {

    }

    public void setData(List<String> dataList) {
        mDataList = dataList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passed unchanged to AlarmFragment.updataName on a tap and ignored for other parents.
     */
    public void setType(int t) {
        type = t;
    }
}
