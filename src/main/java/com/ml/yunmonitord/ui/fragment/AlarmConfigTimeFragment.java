/*
 * Lists three alarm modes and, on a tap, writes the chosen mode into one part of the
 * AlarmConfigBean, refreshes AlarmConfigFragment with it and goes back. setFrom and
 * setAlarmConfigBean are meant to be called before the screen is shown. Without a bean, or with no
 * data in it, a tap only goes back. Nothing is sent from here; the parent screen sends the bean
 * when it saves.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ChannelEncodeAdapter;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Alarm mode (1, 2 or 3, shown as alarm_config_string13/14/15) of one part of a MINIONS camera's
 * alarm: from 1 the message push, 2 the light, 3 the sound, 4 the red and blue light. The pick
 * goes into AlarmConfigFragment's bean, which that screen sends on save.
 */
public class AlarmConfigTimeFragment extends BaseFragment<AlarmConfigFragment> implements ChannelEncodeAdapter.ItemClick {
    public static final String TAG = "AlarmConfigTimeFragment";
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;

    /**
     * Which part of the config a pick changes; it defaults to the push part.
     */
    int mFrom = 1;
    /**
     * A tap writes into this object and then hands the same object to the parent's initData.
     */
    AlarmConfigBean mAlarmConfigBean;

    public void setFrom(int from) {
        this.mFrom = from;
    }

    public void setAlarmConfigBean(AlarmConfigBean alarmConfigBean) {
        this.mAlarmConfigBean = alarmConfigBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    @Override
    public void initCreat() {
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.alarm_config_time), this);
        ChannelEncodeAdapter adapter = new ChannelEncodeAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(new LinearLayoutManager(mActivity));
        channelChannelEncodeSetLayoutRl.setAdapter(adapter);
        // Three rows only, so onItemClick sees positions 0 to 2.
        List<String> modes = Arrays.asList(getString(R.string.alarm_config_string13), getString(R.string.alarm_config_string14), getString(R.string.alarm_config_string15));
        adapter.setData(modes);
        adapter.setListener(this);
    }

    /**
     * Row position 0 to 2 is alarm mode 1 to 3.
     */
    @Override
    public void onItemClick(String text, int position) {
        if (mAlarmConfigBean != null && mAlarmConfigBean.getData() != null) {
            // E.g. tapping the third row with mFrom 3 sets the audio part's mode to 3.
            setAlarmMode(mAlarmConfigBean.getData(), mFrom, position + 1);
            // The parent redraws from the changed bean before this screen pops.
            getMyParentFragment().initData(mAlarmConfigBean);
        }
        // Goes back whether or not anything changed.
        mActivity.onBackPressed();
    }

    static void setAlarmMode(AlarmConfigBean.DataDTO data, int from, int mode) {
        // Any from value outside 1 to 4 changes nothing.
        switch (from) {
            case 1:
                // The push part is kept as the device sent it, a JSON object.
                if (data.getPushCfg() instanceof Map) {
                    ((Map<String, Object>) data.getPushCfg()).put("AlarmMode", mode);
                }
                break;
            case 2:
                // Parts 2 to 4 are typed beans, each with its own setter.
                data.getLightCfg().setAlarmMode(mode);
                break;
            case 3:
                data.getAudioCfg().setAlarmMode(mode);
                break;
            case 4:
                data.getIOAlarmCfg().setAlarmMode(mode);
                break;
        }
    }

    /**
     * TimeChoiceDialogFragment's callback; this screen offers modes only, so no clock time is
     * taken.
     */
    public void setChioseTime(int fromType, int hour, int minute) {
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick returns false; the base leftClick runs either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Takes no messages; all data comes in through the setters.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }
}
