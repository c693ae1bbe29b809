/*
 * Edits the microphone and speaker volume of one recorder channel through the parent
 * DeviceSetHighFragment, which both fetches and stores the settings. initCreat builds channel
 * labels from the device's channel count, filters them, selects the first one and asks the parent
 * for that channel's settings. The reply arrives in handleMessage, which fills the seek bars and
 * snapshots the received bean. The seek bars write into the working bean, and rigthClick sends it
 * to the parent only when DataPropertyComparUtil.moreConsistent accepts it against the snapshot.
 * editChange takes a chosen channel label and requests that channel's settings.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SoundConfiguration4NVRFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = "SoundConfiguration4NVRFragment";

    @BindView(R.id.title)
    TitleView title;

    @BindView(R.id.microphone_volume_pro)
    SeekBar microphoneVolumePro;

    @BindView(R.id.speaker_volume_pro)
    SeekBar speakerVolumePro;

    @BindView(R.id.microphone_volume_tv)
    TextView microphoneVolumeTv;

    @BindView(R.id.speaker_volume_tv)
    TextView speakerVolumeTv;

    /**
     * bean is the working object the seek bars edit and stays null until a configuration arrives.
     * copyBean is the snapshot from setBean that rigthClick compares against.
     */
    private MicrophoneVolumeBean bean;
    private MicrophoneVolumeBean copyBean;

    @BindView(R.id.ch_ly)
    LinearLayout mCHLayout;

    @BindView(R.id.nvr_ch)
    TextView mCHTextView;

    List<String> mCHLists = new ArrayList<>();
    int mChanNum = 0;
    DeviceInfoBean deviceInfoBean;
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment = null;
    /**
     * Static, so the selected channel is shared by all instances and outlives a recreated
     * fragment. It stays at its previous value (initially 1) when no channel label is available.
     */
    static int mCurChannel = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_configuration_nvr_layout;
    }

    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.sound_configuration), mActivity.getResources().getString(R.string.complete), this);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        mCHLayout.setOnClickListener(this);
        // Without a device property bean, mChanNum stays 0 and the loop below builds no labels.
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            mChanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        mCHLists.clear();
        // Labels are zero-padded to two digits: i = 0 gives CH01, i = 8 gives CH09 and i = 9 gives
        // CH10.
        for (int i = 0; i < mChanNum; i++) {
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }
        mCHLists = Utils.filterChList(mCHLists,getMyParentFragment().getDeviceInfoBean());
        if (mCHLists.size() > 0) {
            String tempCh = mCHLists.get(0);
            // Strips the prefix to recover the channel number. For example, CH03 becomes 3 and
            // CH12 becomes 12.
            if(tempCh.startsWith("CH0")){
                tempCh = tempCh.replace("CH0", "");
            }else if(tempCh.startsWith("CH")){
                tempCh = tempCh.replace("CH", "");
            }else{
                tempCh = "";
            }
            mCurChannel = Integer.parseInt(tempCh);
            mCHTextView.setText(mCHLists.get(0));
        }
        // The request is sent even when no label exists, using whatever mCurChannel holds.
        getMyParentFragment().getNVRSoundConfig(mCurChannel);
        //麦克风音量
        microphoneVolumePro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                microphoneVolumeTv.setText(progress+"%");
                // Only the working bean is updated; copyBean is left alone so rigthClick has an
                // unchanged baseline. Before the first reply arrives, bean is null and only the
                // label changes.
                if(bean!=null){
                    bean.setAudioInVol(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //扬声器音量
        speakerVolumePro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speakerVolumeTv.setText(progress+"%");
                if(bean!=null){
                    bean.setAudioOutVol(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // sound configuration received
            case 65709:
                // Only arg1 == 0 updates the screen. setBean runs before setProgress, so any
                // listener writes go into the new bean and carry the values it already holds.
                if (msg.arg1 == 0) {
                    MicrophoneVolumeBean bean = (MicrophoneVolumeBean) msg.obj;
                    setBean(bean);
                    microphoneVolumePro.setProgress(this.bean.getAudioInVol());
                    speakerVolumePro.setProgress(this.bean.getAudioOutVol());
                    microphoneVolumeTv.setText(this.bean.getAudioInVol()+"%");
                    speakerVolumeTv.setText(this.bean.getAudioOutVol()+"%");
                }
                break;
            // sound configuration saved
            case 65710:
                if (msg.arg1 == 0) {
                    if(this.bean!=null){
                        // Taking a new snapshot of the current bean makes the saved values the
                        // baseline for the next rigthClick comparison.
                        setBean(this.bean);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        if(bean!=null){
            // Sends to the parent only when moreConsistent returns true for the working bean and
            // its snapshot; otherwise a toast asks the user to modify the data first. A null bean
            // means no configuration has arrived, and the data-error toast is shown instead.
            if(DataPropertyComparUtil.moreConsistent(bean,copyBean)){
                getMyParentFragment().setNVRSoundConfig(this.bean, mCurChannel);
            }else{
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        }else{
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ch_ly:
                chooseChannelFragment(v.getId(), getString(R.string.channel_name), mCHLists);
                break;
        }
    }

    private void chooseChannelFragment(int what, String title, List<String> list) {
        // A single dialog is created lazily and reused. It is shown only when it is not already
        // showing, so repeated taps do not stack dialogs.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(what, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Takes a label such as CH05, displays it and parses 5. If 5 is already the selected channel,
     * the method stops after updating the display; otherwise mCurChannel changes and the parent is
     * asked for that channel's settings.
     */
    public void editChange(String data, int position) {
        String tempCh = data;
        if(data.startsWith("CH0")){
            data=data.replace("CH0", "");
        }else if(data.startsWith("CH")){
            data=data.replace("CH", "");
        }else{
            data="";
        }
        mCHTextView.setText(tempCh);
        if (Integer.parseInt(data) == mCurChannel) {
            return;
        }
        mCurChannel = Integer.parseInt(data);
        getMyParentFragment().getNVRSoundConfig(mCurChannel);
    }

    public void setBean(MicrophoneVolumeBean bean) {
        this.bean = bean;
        // copyBean holds what copyData returns for the bean at this moment, which becomes the
        // baseline rigthClick compares with.
        this.copyBean = DataPropertyComparUtil.copyData(bean, MicrophoneVolumeBean.class);
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
}
