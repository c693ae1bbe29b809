/*
 * Binds push alarm messages into rows of a RecyclerView through BaseAdapter's bindItem hook, and
 * tracks an edit-mode selection as a set of keyIds. The host wires one
 * AlarmMessageAdapterLongClick. In browse mode a row tap goes to adapeterClick and the two icons
 * go to onclick. In edit mode a row tap flips the keyId in selectSet and then calls selsectChange.
 * setData prunes the set, so select-all checks and getSelectList see only messages still listed;
 * setType, setSelectAll and setSelectAllNo repaint every row after changing this shared state.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Alarm messages. Type 0 browses: a row opens the message, its buttons open live view (1) or
 * playback (2). Type 1 edits: a row toggles its selection, kept by message keyId.
 */
public class AlarmMessageAdapter extends BaseAdapter<PushMessageBean, Object> {
    /**
     * Only the value 1 is tested anywhere, so any value other than 1 behaves as browse.
     */
    private int type = 0;
    /**
     * A LinkedHashSet, so a keyId is never held twice and getSelectList returns keyIds in the
     * order they were first added.
     */
    private Set<String> selectSet = new LinkedHashSet<>();
    private AlarmMessageAdapterLongClick click;

    /**
     * Selections of messages that are no longer listed are dropped.
     */
    @Override
    public void setData(List<PushMessageBean> data) {
        Set<String> keys = new LinkedHashSet<>();
        if (data != null) {
            for (PushMessageBean bean : data) {
                keys.add(bean.getKeyId());
            }
        }
        // Example: selection {a, b} and new data holding b and c leaves {b}. With null data the
        // key set is empty, so every selection is cleared.
        selectSet.retainAll(keys);
        super.setData(data);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setClick(AlarmMessageAdapterLongClick click) {
        this.click = click;
    }

    public List<String> getSelectList() {
        // Returns a copy, so the caller can keep or change it without touching the adapter's set.
        return new ArrayList<>(selectSet);
    }

    public void setSelectAll() {
        if (data != null) {
            for (PushMessageBean bean : data) {
                selectSet.add(bean.getKeyId());
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectAllNo() {
        selectSet.clear();
        notifyDataSetChanged();
    }

    public boolean checkIsSelectAll() {
        // An empty or missing list counts as not all selected, so a select-all box stays off when
        // there is nothing to select.
        if (data == null || data.size() == 0) {
            return false;
        }
        for (PushMessageBean bean : data) {
            if (!selectSet.contains(bean.getKeyId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_alarm_message_layout;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final PushMessageBean bean = data.get(position);
        ImageView select = holder.getView(R.id.item_alarm_message_select);
        TextView title = holder.getView(R.id.item_alarm_message_title);
        TextView body = holder.getView(R.id.item_alarm_message_body);
        TextView time = holder.getView(R.id.item_alarm_message_time);
        ImageView live = holder.getView(R.id.item_alarm_message_live);
        ImageView replay = holder.getView(R.id.item_alarm_message_replay);
        title.setText(bean.getTitle());
        body.setText(bean.getBody());
        time.setText(TimeUtils.millisecondToTime(bean.getGmtCreate()));
        // Rows are recycled, so both the visibility and the check icon are set on every bind
        // rather than only when they change.
        select.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        select.setBackgroundResource(selectSet.contains(bean.getKeyId()) ? R.mipmap.check_select_true : R.mipmap.check_select_false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // remove returns false when the keyId wasn't there, so this one call both
                    // unchecks a checked row and signals that an unchecked row must be checked.
                    if (!selectSet.remove(bean.getKeyId())) {
                        selectSet.add(bean.getKeyId());
                    }
                    // Only this row is repainted, since no other row's state changed.
                    notifyItemChanged(position);
                    if (click != null) {
                        click.selsectChange();
                    }
                } else if (click != null) {
                    click.adapeterClick(bean);
                }
            }
        });
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // The icons report regardless of type, unlike the row tap, which branches on
                    // edit mode.
                    click.onclick(position, bean, 1);
                }
            }
        });
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onclick(position, bean, 2);
                }
            }
        });
    }

    public interface AlarmMessageAdapterLongClick {
        void adapeterClick(PushMessageBean pushMessageBean);

        void onclick(int oldPosition, PushMessageBean data, int type);

        void selsectChange();
    }
}
