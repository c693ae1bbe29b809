/*
 * Collects a preset number, cruise time and cruise speed, checks their ranges, and sends add,
 * delete and fetch requests to the parent fragment. The parent answers through setCruise, which
 * fills the list, and deletCruiseResult, which trims it. setCruiseInt has to be called before the
 * views are created, because initCreat already sends the stored number to getCruise. The list
 * adapter only exists once initCreat has run, so setCruise does nothing before then and
 * deletCruiseResult expects it to be in place.
 */
package com.ml.yunmonitord.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.CruiseDialogAdapter;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Dialog for adding and deleting cruise points; the host must be a child of
 * MediaPTZControlFragment, because every request is cast to it and forwarded there.
 */
public class CruiseDialogFragment extends BaseDialogFragment {
    public static final String TAG = CruiseDialogFragment.class.getSimpleName();
    @BindView(R.id.cruise_dialog_layout_input_preset)
    EditText cruiseDialogLayoutInputPreset;
    @BindView(R.id.cruise_dialog_layout_input_cruise_time)
    EditText cruiseDialogLayoutInputCruiseTime;
    @BindView(R.id.cruise_dialog_layout_input_cruise_speed)
    EditText cruiseDialogLayoutInputCruiseSpeed;
    @BindView(R.id.cruise_dialog_layout_add_cruise)
    TextView cruiseDialogLayoutAddCruise;
    @BindView(R.id.cruise_dialog_layout_delet_cruise)
    TextView cruiseDialogLayoutDeletCruise;
    @BindView(R.id.cruise_dialog_layout_rl)
    RecyclerView cruiseDialogLayoutRl;
    /**
     * Created in initCreat and null until then, which setCruise checks for.
     */
    private CruiseDialogAdapter cruiseDialogAdapter;
    /**
     * Stays -1 until setCruiseInt is called, and is passed as-is to the parent's getCruise,
     * addCruise and deletCruise.
     */
    private int cruiseInt = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cruise_dialog_layout;
    }

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels come from the dp_315 and dp_400 dimension resources, returned
        // in that order.
        int w = AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315);
        int h = AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_400);
        return new int[]{w, h};
    }

    @Override
    public void onSingleClick(View v) {
        // Add goes ahead only when checkAdd returns an empty message; delete needs no input and
        // sends the stored cruise number to the parent.
        if (v.getId() == R.id.cruise_dialog_layout_add_cruise) {
            // Trimming stops leading or trailing spaces from passing the emptiness check or
            // reaching parseInt.
            String preset = cruiseDialogLayoutInputPreset.getText().toString().trim();
            String time = cruiseDialogLayoutInputCruiseTime.getText().toString().trim();
            String speed = cruiseDialogLayoutInputCruiseSpeed.getText().toString().trim();
            String message = checkAdd(preset, time, speed);
            if (TextUtils.isEmpty(message)) {
                addCruise(preset, time, speed);
            } else {
                // The first failing check's message is shown as a toast and no request is sent.
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), message);
            }
        } else if (v.getId() == R.id.cruise_dialog_layout_delet_cruise) {
            ((MediaPTZControlFragment) getParentFragment()).deletCruise(cruiseInt);
        }
    }

    /**
     * Left empty, so clicks routed here have no effect.
     */
    @Override
    public void onFastClick(View v) {

    }

    /**
     * Validates the inputs; returns an empty string when valid, otherwise the error message.
     */
    private String checkAdd(String preset, String time, String speed) {
        // Checks run in the order preset, time, speed and stop at the first failure, so at most
        // one message comes back; for example preset 10, time 0, speed 3 gives the time-range
        // message and speed is never looked at.
        String string = "";
        if (TextUtils.isEmpty(preset)) {
            string = AApplication.getInstance().getResources().getString(R.string.cruise_point_cannot_empty);
        } else {
            // Preset accepts 0 to 255 inclusive, time accepts 1 to 255, and speed accepts 1 to 7.
            if (Integer.parseInt(preset) < 0 || Integer.parseInt(preset) > 255) {
                string = AApplication.getInstance().getResources().getString(R.string.cruise_point_value_range);
            } else {
                if (TextUtils.isEmpty(time)) {
                    string = AApplication.getInstance().getResources().getString(R.string.cruise_time_cannot_empty);
                } else if (Integer.parseInt(time) < 1 || Integer.parseInt(time) > 255) {
                    string = AApplication.getInstance().getResources().getString(R.string.cruise_time_value_range);
                } else {
                    if (TextUtils.isEmpty(speed)) {
                        string = AApplication.getInstance().getResources().getString(R.string.cruise_speed_cannot_empty);
                    } else if (Integer.parseInt(speed) < 1 || Integer.parseInt(speed) > 7) {
                        string = AApplication.getInstance().getResources().getString(R.string.cruise_speed_value_range);
                    }
                }
            }
        }
        // An empty string means all three values passed.
        return string;
    }

    @Override
    public void initCreat() {
        // Both buttons call back into onSingleClick, which tells them apart by view id.
        cruiseDialogLayoutAddCruise.setOnClickListener(this);
        cruiseDialogLayoutDeletCruise.setOnClickListener(this);
        ((MediaPTZControlFragment) getParentFragment()).getCruise(cruiseInt);
        // The adapter is built after the getCruise request is sent, so a reply delivered through
        // setCruise before this line would be ignored by its null check.
        cruiseDialogAdapter = new CruiseDialogAdapter();
        cruiseDialogLayoutRl.setAdapter(cruiseDialogAdapter);
        // Vertical list with divider lines between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cruiseDialogLayoutRl.setLayoutManager(linearLayoutManager);
        cruiseDialogLayoutRl.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    /**
     * Values go to the parent as the validated strings, not as parsed numbers.
     */
    private void addCruise(String preset, String time, String speed) {
        ((MediaPTZControlFragment) getParentFragment()).addCruise(cruiseInt, preset, time, speed);
    }

    public void deletCruiseResult(int errorCode) {
        // Only error code 0 changes the list: the last row is dropped, so a successful delete is
        // shown as removing the final cruise point. Any other code leaves the list as it was.
        if (errorCode == 0) {
            List<CruiseListBean.CruiseBean> cruise = cruiseDialogAdapter.getList();
            // Edits the list returned by getList, then hands it back to setData so the view
            // refreshes.
            cruise.remove(cruise.size() - 1);
            cruiseDialogAdapter.setData(cruise);
        }
    }

    public void setCruise(CruiseListBean cruiseListBean) {
        // Replaces the whole list with the parent's reply.
        if (null != cruiseDialogAdapter) {
            cruiseDialogAdapter.setData(cruiseListBean.getCruise());
        }
    }

    public void setCruiseInt(int cruiseInt) {
        // Affects the initial getCruise call only if set before initCreat runs; later adds and
        // deletes read the current value.
        this.cruiseInt = cruiseInt;
    }
}
