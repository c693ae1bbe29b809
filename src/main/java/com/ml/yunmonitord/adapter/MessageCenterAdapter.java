/*
 * Renders device-sharing messages as cards showing a title, the creation time, a status label, a
 * sentence built from the device name and user aliases, and up to two action buttons. Which
 * buttons show and what their taps report depend on the status and on the item's isReceiver flag.
 * Taps go to the ButtonInterface set through buttonSetOnclick, with a type code and the item at
 * the tapped position, rather than to the listener inherited from BaseAdapter.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ShareMessageBean;
import com.ml.yunmonitord.util.TimeUtils;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter<ShareMessageBean.DataBean, MessageCenterAdapter.ButtonInterface> {

    /**
     * Set only through buttonSetOnclick; while it is null, button taps are ignored.
     */
    private ButtonInterface buttonInterface;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.message_center_item_layout;
    }

    @Override
    public void setData(List<ShareMessageBean.DataBean> list) {
        super.setData(list);
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final ShareMessageBean.DataBean item = data.get(position);
        // A null item leaves all of the holder's views as they were after its previous bind.
        if (item!=null){
            TextView title = holder.getView(R.id.message_center_item_title);
            TextView time = holder.getView(R.id.message_center_item_time);
            TextView doName = holder.getView(R.id.message_center_item_do);
            TextView content = holder.getView(R.id.message_center_item_content);
            TextView refuse = holder.getView(R.id.message_center_item_refuse);
            TextView wanc = holder.getView(R.id.message_center_item_wanc);
            ImageView iv = holder.getView(R.id.message_center_item_iv);
            int status = item.getStatus();
            // Both buttons are hidden first because holders are reused; status -1 is the only case
            // that shows them again.
            refuse.setVisibility(View.INVISIBLE);
            wanc.setVisibility(View.INVISIBLE);
            // Statuses -1 to 6 each pick their own label, share_choose19 to share_choose26, and
            // any other value falls back to share_choose27; for example, status 3 shows
            // share_choose23.
            doName.setText(
                status==-1
                ?AApplication.getInstance().getString(R.string.share_choose19)
                :status==0
                ?AApplication.getInstance().getString(R.string.share_choose20)
                :status==1
                ?AApplication.getInstance().getString(R.string.share_choose21)
                :status==2
                ?AApplication.getInstance().getString(R.string.share_choose22)
                :status==3
                ?AApplication.getInstance().getString(R.string.share_choose23)
                :status==4
                ?AApplication.getInstance().getString(R.string.share_choose24)
                :status==5
                ?AApplication.getInstance().getString(R.string.share_choose25)
                :status==6
                ?AApplication.getInstance().getString(R.string.share_choose26)
                :AApplication.getInstance().getString(R.string.share_choose27));
            if (status==-1){
                refuse.setVisibility(View.VISIBLE);
                wanc.setVisibility(View.VISIBLE);
            }
            String contentStr = "";
            // With isReceiver 0 the sentence names the device and the receiver alias, refuse stays
            // hidden even for status -1, and the other button shows only then and reports type 3
            // on tap.
            if (item.getIsReceiver()==0){
                contentStr = AApplication.getInstance().getString(R.string.share_choose28) + item.getDeviceName() +
                        AApplication.getInstance().getString(R.string.share_choose29) + item.getReceiverAlias();
                refuse.setVisibility(View.INVISIBLE);
                wanc.setText(AApplication.getInstance().getString(R.string.share_choose30));
                wanc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonInterface != null) {
                            buttonInterface.onclick(position, data.get(position), 3);
                        }
                    }
                });
            }else {
                // Any non-zero isReceiver leads with the initiator alias; with status -1, refuse
                // and agree both show and report types 1 and 2.
                contentStr = item.getInitiatorAlias() + AApplication.getInstance().getString(R.string.share_choose31) + item.getDeviceName() +
                        AApplication.getInstance().getString(R.string.share_choose32);
                refuse.setText(AApplication.getInstance().getString(R.string.refuse));
                wanc.setText(AApplication.getInstance().getString(R.string.agree));
                wanc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonInterface != null) {
                            buttonInterface.onclick(position, data.get(position), 2);
                        }
                    }
                });
            }
            content.setText(contentStr);
            // gmtCreate is treated as milliseconds and formatted by TimeUtils.
            time.setText(TimeUtils.millisecondToTime(item.getGmtCreate()));
            title.setText(AApplication.getInstance().getString(R.string.share_choose33));
            // The refuse handler is attached in every case, including rows where that button is
            // hidden.
            refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(position, data.get(position), 1);
                    }
                }
            });

        }
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        /**
         * @param type 1 拒绝 2 同意  3 完成
         */
        void onclick(int position,ShareMessageBean.DataBean object, int type);
    }
}
