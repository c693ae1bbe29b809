/*
 * Lets the user pick a time of day in a 24-hour TimePicker and hands the result to the parent
 * fragment. Before the dialog is created, the caller sets a start time with setHourMinute and a
 * tag with setFromType. initCreat loads the picker, and onTimeChanged keeps hour and minute in
 * step with it. The confirm view then passes mFromType, hour and minute to the parent's
 * setChioseTime and dismisses.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

public class TimeChoiceDialogFragment extends BaseDialogFragment implements TimePicker.OnTimeChangedListener {
    public static final String TAG = "TimeChoiceDialogFragment";
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.dialog_sure)
    TextView dialogSure;
    /**
     * If setHourMinute is never called, the picker starts at 00:01. Every picker change overwrites
     * these values.
     */
    int hour = 0;
    int minute = 1;
    /**
     * Tag from the caller, used here only to pass back, so a host can tell which of its time
     * fields the answer is for.
     */
    private int mFromType;

    @Override
    public int[] getDialogWH() {
        return new int[]{
                mActivity.getResources().getDimensionPixelSize(R.dimen.time_chioce_dialog_fragment_w),
                mActivity.getResources().getDimensionPixelSize(R.dimen.time_chioce_dialog_fragment_h)
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.time_choice_fragment_layout;
    }

    @Override
    public void initCreat() {
        // The listener is attached before the start time is set. The setCurrentHour and
        // setCurrentMinute calls below may therefore report back through onTimeChanged with the
        // same values.
        timePicker.setOnTimeChangedListener(this);
        int h = Integer.parseInt(String.valueOf(hour));
        int m = Integer.parseInt(String.valueOf(minute));
        timePicker.setCurrentHour(h);
        timePicker.setCurrentMinute(m);
        // Hours run 0 to 23, so 9 pm arrives as hour 21.
        timePicker.setIs24HourView(true);
        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent comes from getParentFragment, so the dialog must be shown through a
                // host fragment's child fragment manager. It is matched against a fixed list of
                // host types, each with its own setChioseTime. Example: after setFromType(2) and
                // setHourMinute(8, 30), the user moves the picker to 9:15 and confirms, which
                // calls setChioseTime(2, 9, 15).
                Fragment fragment = getParentFragment();
                if (fragment instanceof ShareDeviceTimeFragment) {
                    ((ShareDeviceTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof ChannelVideoSetFragment) {
                    ((ChannelVideoSetFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIPersonTheirTimeFragment) {
                    ((AIPersonTheirTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIEbikeTheirTimeFragment) {
                    ((AIEbikeTheirTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIPersonTheirTime4NVRFragment) {
                    ((AIPersonTheirTime4NVRFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIEbikeTheirTime4NVRFragment) {
                    ((AIEbikeTheirTime4NVRFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIVoiceTimeFragment) {
                    ((AIVoiceTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIEbikeTheirTime4DirectFragment) {
                    ((AIEbikeTheirTime4DirectFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIPersonTheirTime4DirectFragment) {
                    ((AIPersonTheirTime4DirectFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIVoiceTime4DirectFragment) {
                    ((AIVoiceTime4DirectFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof ChannelVideoSetNVRFragment) {
                    ((ChannelVideoSetNVRFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof ChannelVideoSet4DirectFragment) {
                    ((ChannelVideoSet4DirectFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof MotionDetectionFragment) {
                    ((MotionDetectionFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof MotionDetectionTimeFragment) {
                    ((MotionDetectionTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof VideoManageFragment) {
                    ((VideoManageFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AlarmConfigTimeFragment) {
                    ((AlarmConfigTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIVideohideTheirTimeFragment) {
                    ((AIVideohideTheirTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIVideoPersonTheirTimeFragment) {
                    ((AIVideoPersonTheirTimeFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIVideohideTheirTime4DirectFragment) {
                    ((AIVideohideTheirTime4DirectFragment) fragment).setChioseTime(mFromType, hour, minute);
                } else if (fragment instanceof AIVideoPersonTheirTime4DirectFragment) {
                    ((AIVideoPersonTheirTime4DirectFragment) fragment).setChioseTime(mFromType, hour, minute);

                }
                // Runs whether or not a host matched, so an unlisted parent gets no result, but
                // the dialog still closes.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Should run before initCreat to set what the picker shows. A later call changes only the
     * values returned on confirm.
     */
    public void setHourMinute(int h, int m) {
        hour = h;
        minute = m;
    }

    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    /**
     * The minute parameter hides the field, hence the explicit this.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
    }
}
