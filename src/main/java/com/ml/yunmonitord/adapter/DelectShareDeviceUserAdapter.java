/*
 * Lists users with their nickname, a fixed default avatar and a check icon. Tapping a row toggles
 * that user in selectedUsers, keyed by user id, and redraws the row. getSelectUser returns the
 * chosen UserInfoBean objects. The itemClick interface is declared, but binding calls no listener.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DelectShareDeviceUserAdapter extends BaseAdapter<UserInfoBean, DelectShareDeviceUserAdapter.itemClick> {

    /**
     * Maps user id to user, and presence marks the user as selected. Rows with the same user id
     * share one entry.
     */
    Map<String, UserInfoBean> selectedUsers = new HashMap<>();

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {

        final UserInfoBean userInfoBean = data.get(position);
        if (userInfoBean != null) {
            TextView title = (TextView) holder.getView(R.id.delet_share_device_user_item_layout_tv);
            ImageView im = (ImageView) holder.getView(R.id.delet_share_device_user_item_layout_im);
            ImageView select = (ImageView) holder.getView(R.id.delet_share_device_user_item_layout_select);
            title.setText(userInfoBean.userNick);
            Glide.with(im).load(R.mipmap.defult_user_image).into(im);
            select.setBackgroundResource(selectedUsers.get(userInfoBean.getUserId()) != null ? R.mipmap.check_select_true : R.mipmap.check_select_false);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // remove returns the previous value, so a single lookup both deselects the
                    // user and tells whether it was selected. The user is added only when nothing
                    // was removed.
                    UserInfoBean userInfoBean1 = selectedUsers.remove(userInfoBean.getUserId());
                    if (userInfoBean1 == null) {
                        selectedUsers.put(userInfoBean.getUserId(), userInfoBean);
                    }
                    notifyItemChanged(position);
                }
            });

        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.delet_share_device_user_item_layout;
    }


    public interface itemClick {

        void onItemClick(UserInfoBean userInfoBean);

    }

    /**
     * Builds a new list over the selected values. The order follows HashMap iteration, not display
     * order.
     */
    public ArrayList<UserInfoBean> getSelectUser() {
        return new ArrayList<>(selectedUsers.values());
    }
}
