/*
 * A dialog that lists strings in a vertical RecyclerView under a title and reports the tapped
 * entry to its parent fragment. setData, setTitleName and setType must be called before the view
 * is created, because initCreat reads those fields only once. A tap passes the value, the stored
 * type and the position to the parent's updateCtl, but only when the parent is one of two
 * light-config fragments. The dialog then dismisses itself.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.LightConfigControlAdapter;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.List;

public class LightConfigControlDialogFragment extends BaseDialogFragment implements LightConfigControlAdapter.onClick {

    public static final String TAG = LightConfigControlDialogFragment.class.getSimpleName();


    @BindView(R.id.light_config_control_title)
    TextView lightConfigControlTitle;
    @BindView(R.id.light_config_control_layout_rv)
    RecyclerView lightConfigControlLayoutRv;

    private List<String> mDataList;

    private String titleName;

    /**
     * Opaque to this dialog; it is returned unchanged to the parent so the parent can tell which
     * setting the list was for.
     */
    int type;

    public LightConfigControlDialogFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_light_config_dialog_control_layout;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public void initCreat() {
        LightConfigControlAdapter mLightConfigControlAdapter = new LightConfigControlAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lightConfigControlLayoutRv.setLayoutManager(manager);
        lightConfigControlLayoutRv.setAdapter(mLightConfigControlAdapter);
        // The adapter gets whatever list is in the field at creation; calling setData later does
        // not refresh a dialog that is already shown.
        mLightConfigControlAdapter.setData(mDataList);
        mLightConfigControlAdapter.setListener(this);

        // A null title set before creation leaves the TextView empty.
        lightConfigControlTitle.setText(titleName);

    }


    public void setData(List<String> list) {
        this.mDataList = list;
    }

    @Override
    public int[] getDialogWH() {
        // Index 0 is the width and index 1 the height, both in pixels from dimension resources.
        int[] result = new int[2];
        result[0] = mActivity.getResources().getDimensionPixelSize(R.dimen.time_chioce_dialog_fragment_w);
        result[1] = mActivity.getResources().getDimensionPixelSize(R.dimen.device_name_edit_dialog_fragment_w);
        return result;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Darkens whatever is behind the dialog to 60% dim.
        getDialog().getWindow().setDimAmount(0.6f);

    }


    @Override
    public void onItemClick(String value, int position) {
        Fragment mFragment = getParentFragment();
        // Any other parent, or no parent, receives nothing, but the dialog still closes below.
        if (mFragment instanceof MediaLightConfigFragment) {
            ((MediaLightConfigFragment) mFragment).updateCtl(value, type, position);

        } else if (mFragment instanceof I8HMediaLightConfigFragment) {
            ((I8HMediaLightConfigFragment) mFragment).updateCtl(value, type, position);
        }
        // Dismisses without throwing if the host's state has already been saved.
        dismissAllowingStateLoss();

    }
}
