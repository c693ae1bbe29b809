/*
 * Feeds a list widget with one row per Face2Channel, showing channel and similarity text and a
 * check box. The check state lives on the Face2Channel items themselves. In mode 1 the box writes
 * its state back into the item and calls selsectChange, and a tap on the text calls onclick with
 * type 1. refresh swaps the list and redraws, so the host reads choices from the same objects it
 * passed in.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.Face2Channel;

import java.util.List;

/**
 * Channels of a face library with their similarity. Mode 1 edits: the box checks the channel and
 * a tap on the text asks for the similarity. Mode 0 only shows them.
 */
public class FaceChannelAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<Face2Channel> mList;
    private int mMode;
    private ButtonInterface buttonInterface;

    public FaceChannelAdapter(Context context, List<Face2Channel> list, int mode) {
        this.mContext = context;
        this.mList = list;
        this.mMode = mode;
    }

    public void refresh(List<Face2Channel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so listeners set
        // for another position never carry over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_push_set, parent, false);
        TextView text = view.findViewById(R.id.item_push_set_tv);
        CheckBox check = view.findViewById(R.id.item_push_set_cb);
        final Face2Channel item = mList.get(position);
        // The text is built as first label, channel, two spaces, second label, a space and the
        // similarity. Example: channel 3 with similarity 80 ends in "3  " followed by the second
        // label, a space and "80".
        text.setText(mContext.getString(R.string.ai_config_string7) + item.getChannel() + "  "
                + mContext.getString(R.string.face_lib_string8) + " " + item.getSimilar());
        check.setChecked(item.isCheck());
        // Outside mode 1 the box is disabled and no listeners are set, so the rows are read-only.
        check.setEnabled(mMode == 1);
        if (mMode == 1) {
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so isChecked gives the new
                    // value.
                    item.setCheck(((CheckBox) v).isChecked());
                    if (buttonInterface != null) {
                        buttonInterface.selsectChange();
                    }
                }
            });
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(position, item, 1);
                    }
                }
            });
        }
        return view;
    }

    public interface ButtonInterface {
        void onclick(int position, Face2Channel item, int type);

        void selsectChange();
    }
}
