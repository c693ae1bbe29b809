/*
 * Shows a titled dialog with a vertical list of strings. A tap on one of them sends the value back
 * to the parent fragment that opened the dialog, then closes the dialog. The caller must call
 * initData before the dialog's views are set up, because initCreat copies the list and title into
 * the adapter and title view only once. The stored type code is forwarded to the parent untouched.
 * The adapter supplies the channel index with each tap, and the parent's runtime class decides
 * which of the two is passed on.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ChannelEncodeAdapter;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.List;

/**
 * Implements the adapter's ItemClick callback so that taps on list rows arrive straight at
 * onItemClick.
 */
public class ChannelEncodeSetDialogFragment extends BaseDialogFragment implements ChannelEncodeAdapter.ItemClick {
    public static final String TAG = "ChannelEncodeSetDialogFragment";
    /**
     * These bound view fields are package-visible so the generated _ViewBinding class can assign
     * and clear them.
     */
    @BindView(R.id.channel_encode_layout_title)
    TextView channelEncodeLayoutTitle;
    @BindView(R.id.channel_encode_layout_rv)
    RecyclerView channelEncodeLayoutRv;
    /**
     * Holds the option strings; this stays null until initData runs and is handed to the adapter
     * as given.
     */
    private List<String> list;
    private String mTitle;
    private ChannelEncodeAdapter channelEncodeAdapter;
    /**
     * Caller-defined code for the setting being edited; it is never interpreted here, only passed
     * to parents whose editChange accepts it.
     */
    private int mType;

    @Override
    public int getLayoutId() {
        return R.layout.channel_encode_set_dialog_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is built, or it has no
        // effect on this dialog.
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void initCreat() {
        // A tap outside the dialog dismisses it without sending any value to the parent.
        getDialog().setCanceledOnTouchOutside(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channelEncodeLayoutRv.setLayoutManager(linearLayoutManager);
        // The adapter is attached first and then filled, so the list appears as soon as setData
        // supplies the strings from initData.
        channelEncodeAdapter = new ChannelEncodeAdapter();
        channelEncodeLayoutRv.setAdapter(channelEncodeAdapter);
        channelEncodeAdapter.setData(list);
        channelEncodeAdapter.setListener(this);
        // If initData was never called, both the title and the adapter data are null at this
        // point.
        channelEncodeLayoutTitle.setText(mTitle);
    }

    /**
     * Left empty because selection reaches this fragment through onItemClick, not through view
     * clicks.
     */
    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {

    }

    /**
     * Returns pixel sizes as {width, height}: width comes from a dedicated dialog dimension and
     * height from the dp_315 dimension.
     */
    @Override
    public int[] getDialogWH() {
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315)};
    }

    /**
     * Only stores the values and touches no views, so it must be called before the dialog is
     * shown; calling it later leaves the visible list and title unchanged.
     */
    public void initData(int mType, String title, List<String> data) {
        this.mType = mType;
        this.list = data;
        this.mTitle = title;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // After saved state is restored, the list is scrolled back to its first row. The null
        // check skips the scroll when the views are not bound yet.
        super.onViewStateRestored(savedInstanceState);
        if (channelEncodeLayoutRv != null) {
            channelEncodeLayoutRv.scrollToPosition(0);
        }
    }

    /**
     * Compares the parent against each listed fragment class in turn, and only the first match
     * receives editChange. Depending on the parent's class it gets (element, mType), (element,
     * mType, channelIndex) or (element, channelIndex). For example, a LocatSetFragment parent
     * receives all three values, while OSDConfigFragment receives element and channelIndex only.
     * If no class matches, nothing is forwarded, but the dialog still closes.
     */
    @Override
    public void onItemClick(String element, int channelIndex) {
        // Hand the chosen item back to whichever parent fragment opened this dialog
        Fragment parentFragment = getParentFragment();
        // instanceof is false for null, so a dialog with no parent fragment falls through every
        // branch without throwing.
        if (parentFragment instanceof ChannelEncodeSetFragment) {
            ((ChannelEncodeSetFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof ChannelEncodeSetNVRFragment) {
            ((ChannelEncodeSetNVRFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof ChannelVideoSetNVRFragment) {
            ((ChannelVideoSetNVRFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof ChannelChildInfoNVRFragment) {
            ((ChannelChildInfoNVRFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof ChannelVideoSetFragment) {
            ((ChannelVideoSetFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof LocatSetFragment) {
            ((LocatSetFragment) parentFragment).editChange(element, mType, channelIndex);
        } else if (parentFragment instanceof AIPersonLinkConfigFragment) {
            ((AIPersonLinkConfigFragment) parentFragment).editChange(element, mType, channelIndex);
        } else if (parentFragment instanceof AIPersonZonesettingFragment) {
            ((AIPersonZonesettingFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIPersonTheirTimeFragment) {
            ((AIPersonTheirTimeFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIEbikeSetFragment) {
            ((AIEbikeSetFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIEbikeTheirTimeFragment) {
            ((AIEbikeTheirTimeFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIEbikeZonesettingFragment) {
            ((AIEbikeZonesettingFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIPersonSet4NVRFragment) {
            ((AIPersonSet4NVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIPersonZonesetting4NVRFragment) {
            ((AIPersonZonesetting4NVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIPersonTheirTime4NVRFragment) {
            ((AIPersonTheirTime4NVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIEbikeSet4NVRFragment) {
            ((AIEbikeSet4NVRFragment) parentFragment).editChange(element, mType, channelIndex);
        } else if (parentFragment instanceof AIEbikeZonesetting4NVRFragment) {
            ((AIEbikeZonesetting4NVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIEbikeTheirTime4NVRFragment) {
            ((AIEbikeTheirTime4NVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibConfigFragment) {
            ((AIFaceLibConfigFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibAddFragment) {
            ((AIFaceLibAddFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibAlterFragment) {
            ((AIFaceLibAlterFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibInfo2Fragment) {
            ((AIFaceLibInfo2Fragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibUploadFragment) {
            ((AIFaceLibUploadFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibConfig4HVRFragment) {
            ((AIFaceLibConfig4HVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibAdd4HVRFragment) {
            ((AIFaceLibAdd4HVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibAlter4HVRFragment) {
            ((AIFaceLibAlter4HVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibUpload4HVRFragment) {
            ((AIFaceLibUpload4HVRFragment) parentFragment).editChange(element, mType, channelIndex);
        } else if (parentFragment instanceof AIFaceLibInfo4HVRFragment) {
            ((AIFaceLibInfo4HVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIFaceLibInfo2Detail4HVRFragment) {
            ((AIFaceLibInfo2Detail4HVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIVoiceTimeFragment) {
            ((AIVoiceTimeFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIEbikeSet4DirectFragment) {
            ((AIEbikeSet4DirectFragment) parentFragment).editChange(element, mType, channelIndex);
        } else if (parentFragment instanceof AIEbikeTheirTime4DirectFragment) {
            ((AIEbikeTheirTime4DirectFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIEbikeZonesetting4DirectFragment) {
            ((AIEbikeZonesetting4DirectFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIPersonSet4DirectFragment) {
            ((AIPersonSet4DirectFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIPersonTheirTime4DirectFragment) {
            ((AIPersonTheirTime4DirectFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIPersonZonesetting4DirectFragment) {
            ((AIPersonZonesetting4DirectFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof NetWorkInfo4DirectFragment) {
            ((NetWorkInfo4DirectFragment) parentFragment).editChange(element, mType, channelIndex);
        } else if (parentFragment instanceof DeviceTimeSet4DirectFragment) {
            ((DeviceTimeSet4DirectFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof AIVoiceTime4DirectFragment) {
            ((AIVoiceTime4DirectFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof ChannelEncodeSet4DirectFragment) {
            ((ChannelEncodeSet4DirectFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof ChannelVideoSet4DirectFragment) {
            ((ChannelVideoSet4DirectFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof ChannelChildInfoNVR4DirectFragment) {
            ((ChannelChildInfoNVR4DirectFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof NetWorkInfoFragment) {
            ((NetWorkInfoFragment) parentFragment).editChange(element, mType, channelIndex);
        } else if (parentFragment instanceof DevicePushSetFragment2) {
            ((DevicePushSetFragment2) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof DeviceTimeAndDstSetFragment) {
            ((DeviceTimeAndDstSetFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof MotionDetectionFragment) {
            ((MotionDetectionFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof MotionDetectionFragment2) {
            ((MotionDetectionFragment2) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof MotionDetectionTimeFragment) {
            ((MotionDetectionTimeFragment) parentFragment).editChange(element, mType);
        } else if (parentFragment instanceof OSDConfigFragment) {
            ((OSDConfigFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AlarmConfigRecordFragment) {
            ((AlarmConfigRecordFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof SoundConfiguration4NVRFragment) {
            ((SoundConfiguration4NVRFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIVideohideTheirTimeFragment) {
            ((AIVideohideTheirTimeFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIVideoPersonTheirTimeFragment) {
            ((AIVideoPersonTheirTimeFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIVideoPersonZonesettingFragment) {
            ((AIVideoPersonZonesettingFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIVideohideTheirTime4DirectFragment) {
            ((AIVideohideTheirTime4DirectFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIVideoPersonTheirTime4DirectFragment) {
            ((AIVideoPersonTheirTime4DirectFragment) parentFragment).editChange(element, channelIndex);
        } else if (parentFragment instanceof AIVideoPersonZonesetting4DirectFragment) {
            ((AIVideoPersonZonesetting4DirectFragment) parentFragment).editChange(element, channelIndex);
        }
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
