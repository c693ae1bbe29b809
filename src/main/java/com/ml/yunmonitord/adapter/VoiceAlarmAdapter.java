package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;

import java.util.List;

/**
 * Lists voice alarm links, each with an on/off switch that writes straight into its bean.
 */
public class VoiceAlarmAdapter extends android.widget.BaseAdapter {
    LayoutInflater inflater;
    List<VoiceAlarmLinkBean.AlarmLinkBean> alarmLinks;
    Context context;
    private ButtonInterface buttonInterface;

    public VoiceAlarmAdapter(Context context, List<VoiceAlarmLinkBean.AlarmLinkBean> alarmLinkBeans){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.alarmLinks = alarmLinkBeans;
    }

    /**
     * Keeps the given list itself; later edits to it show up after the next redraw.
     */
    public void refresh(List<VoiceAlarmLinkBean.AlarmLinkBean> list) {

        this.alarmLinks = list;
        notifyDataSetChanged();
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }
    public interface ButtonInterface{

        void onclick(int position, VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean, int type);

        void selsectChange();
    }

    @Override
    public int getCount() {
        return alarmLinks == null ? 0 : alarmLinks.size();
    }

    @Override
    public Object getItem(int position) {
        return alarmLinks == null ? null : alarmLinks.get(position);

    }

    @Override
    public long getItemId(int position) {
        return alarmLinks == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_voice_alarm_layout, parent, false);
            holder = new ViewHolder();
            holder.alarmSwitch = convertView.findViewById(R.id.item_voice_alarm_sw);
            holder.alarmText = convertView.findViewById(R.id.item_voice_alarm_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The old listener is removed before setChecked. Otherwise a recycled switch would fire it
        // and write this state into another position's bean.
        holder.alarmSwitch.setOnCheckedChangeListener(null);
        holder.alarmSwitch.setChecked(alarmLinks.get(position).isCheck() ? true :false);
        holder.alarmText.setText(alarmLinks.get(position).getAlarm());

        holder.alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // The switch state is stored on the bean, so redraws and recycled views show the
                // same value.
                if (isChecked) {
                    alarmLinks.get(position).setCheck(true);

                }else {
                    alarmLinks.get(position).setCheck(false);
                }
                if (buttonInterface != null) {
                    // selsectChange runs before onclick, and type is always 1 from this adapter.
                    buttonInterface.selsectChange();
                    buttonInterface.onclick(position, alarmLinks.get(position), 1);
                }
            }
        });

        return convertView;

    }
    private class ViewHolder {
        Switch alarmSwitch;
        TextView alarmText;
    }
}
