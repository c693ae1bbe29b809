/*
 * A channel picker in device sharing: it lists the child devices of the parent fragment's device
 * with check flags and a select-all box. On completion it turns the checked entries into
 * ShareChBean records and sends them to the parent. Which parent method receives them depends on
 * type. Callers set type, power, the user and the share rule before initCreat, because initView
 * reads type and the rule to decide what starts checked. Channel info is requested from the parent
 * in initView and arrives later through setChannelInfo. onDestroyView clears the rule and power.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ShareChannelAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelFragment extends BaseFragment<ShareDeviceFragment> {

    public final static String TAG = "ShareChannelFragment";

    @BindView(R.id.share_ch_back)
    ImageView mBackView;
    @BindView(R.id.share_ch_complete)
    TextView mCompleteTextView;
    @BindView(R.id.share_ch_cb)
    CheckBox mCheckBox;
    @BindView(R.id.share_ch_rv)
    RecyclerView mRecyclerView;

    ShareChannelAdapter mShareChannelAdapter;
    private UserInfoBean userInfoBean;
    private ShareRuleHasPowerBean shareRuleHasPowerBean;
    /**
     * Only passed on to addShareChooseFragment when type is 1, and reset to 0 when the view is
     * destroyed.
     */
    public int power;
    /**
     * 1 sends the result to addShareChooseFragment, 2 to fromChannelEdit, and any other value to
     * fromContextEditUser; only 3 also preselects from the rule's share list.
     */
    public int type;


    /**
     * Entries shown in the list; an entry's index i becomes channel number i + 1. mSharelist holds
     * the previously shared channels and is filled only when type is 3.
     */
    List<DeviceInfoBean> list = new ArrayList<>();
    List<ShareChBean> mSharelist = new ArrayList<>();

    private void initView() {
        // Both lists are fields, so they are emptied first; otherwise entries would be doubled if
        // initView ran again for a new view.
        mSharelist.clear();
        list.clear();
        mBackView.setOnClickListener(this);
        mCompleteTextView.setOnClickListener(this);
        mShareChannelAdapter = new ShareChannelAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AApplication.getInstance());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mShareChannelAdapter);
        mShareChannelAdapter.setClickListener(new ShareChannelAdapter.ShareChannelAdapterOnclick() {
            @Override
            public void ListViewAdapterClick(DeviceInfoBean deviceInfobean, View v, int position) {

                int size = list.size();
                // Keeps the select-all box in step with single taps: it is unchecked when nothing
                // is checked and checked when every entry is. A partial selection leaves it as it
                // was.
                if (mShareChannelAdapter.checkSize() == 0) {
                    mCheckBox.setChecked(false);
                } else if (mShareChannelAdapter.checkSize() == size) {
                    mCheckBox.setChecked(true);
                }
            }
        });
        // Toggling sets every entry's flag to match and redraws. setChecked calls made elsewhere
        // in this class also run it when they change the state, and then overwrite all flags.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    int size = list.size();
                    for(int i = 0; i < size; i++){
                        list.get(i).setCheck(true);
                    }
                }else{
                    for(int i = 0; i < list.size(); i++){
                        list.get(i).setCheck(false);
                    }
                }
                mShareChannelAdapter.notifyDataSetChanged();
            }
        });

        // Every child's flag is reset to false first, so check state left on these shared beans
        // from an earlier visit does not carry over.
        List<DeviceInfoBean> deviceInfobean = DeviceListController.getInstance().getChildDeviceInfoBean(getMyParentFragment().getDeviceInfoBean().getDeviceId());
        if (deviceInfobean != null && deviceInfobean.size() > 0) {
            for(int i = 0; i < deviceInfobean.size(); i++){
                deviceInfobean.get(i).setCheck(false);
            }
            list.addAll(deviceInfobean);
        }
        if (type == 3) {
            if (shareRuleHasPowerBean != null && shareRuleHasPowerBean.sharelist != null){
                mSharelist.addAll(shareRuleHasPowerBean.sharelist);
            }
        }

        // Entries whose device id equals a shared iotId are checked; if the share list holds ids
        // found at positions 0 and 3, only those two are checked. Select-all is ticked only when
        // the two counts are equal.
        if(mSharelist.size() > 0){
            for(int i = 0; i < mSharelist.size(); i++){
                for(int j = 0; j < list.size(); j++){
                    if(mSharelist.get(i).getIotId().equals(list.get(j).getDeviceId())){
                        list.get(j).setCheck(true);
                        break;
                    }
                }
            }
            if(mSharelist.size() == list.size()){
                mCheckBox.setChecked(true);
            }
        }else if(mSharelist.size() == 0){
            int size = list.size();
            for(int i = 0; i < size; i++){
                list.get(i).setCheck(true);
            }
            mCheckBox.setChecked(true);
        }

        mShareChannelAdapter.setData(list);

        // The answer is expected back through setChannelInfo once the adapter exists.
        getMyParentFragment().getChannelInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_ch;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        initView();
    }

    @Override
    public void leftClick() {
        // Goes back unless flagLeftClick returns true, then always runs the base handling.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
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
            case R.id.share_ch_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.share_ch_complete:
                // One bean is made per checked entry, with a two-digit name: position 2 gives ch 3
                // and "CH03", and position 11 gives ch 12 and "CH12".
                List<ShareChBean> shareChBeans = new ArrayList<>();
                for(int i = 0; i < list.size(); i++){
                    if(list.get(i).isCheck){
                        ShareChBean shareChBean = new ShareChBean();
                        shareChBean.setCh(i + 1);
                        shareChBean.setIotId(list.get(i).getDeviceId());
                        shareChBean.setDeviceName(((i+1) > 9 ? "CH" : "CH0") + (i+1));
                        shareChBeans.add(shareChBean);
                    }
                }
                // If nothing is checked, a toast is shown and the fragment stays open.
                if(shareChBeans.size() == 0){
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.device_group_string9));
                    return;
                }
                if(type == 1){
                    getMyParentFragment().addShareChooseFragment(power, shareChBeans);
                } else if(type == 2){
                    getMyParentFragment().fromChannelEdit(shareChBeans);
                }else {
                    // This branch writes into the rule set through setShareRuleHasPowerBean, so
                    // that rule has to be present for any type other than 1 or 2.
                    shareRuleHasPowerBean.sharelist = shareChBeans;
                    getMyParentFragment().fromContextEditUser(shareRuleHasPowerBean, userInfoBean);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing these keeps a rule and power from one visit from remaining for the next.
        shareRuleHasPowerBean = null;
        power = 0;
        super.onDestroyView();
    }

    public void setUserInfo(UserInfoBean user){
        this.userInfoBean = user;
    }

    public void setShareRuleHasPowerBean(ShareRuleHasPowerBean bean){
        this.shareRuleHasPowerBean = bean;
    }

    public ShareRuleHasPowerBean getShareRuleHasPowerBean(){
        return shareRuleHasPowerBean;
    }

    public UserInfoBean getUserInfoBean(){
        return userInfoBean;
    }

    public void setType(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }

    public void setPower(int power){
        this.power = power;
    }

    public int getPower(){
        return power;
    }

    public void setChannelInfo(ChannelListInfoBean bean){
        // Before initView has built the adapter, the bean is ignored.
        if(mShareChannelAdapter != null){
            mShareChannelAdapter.setChannelListInfoBean(bean);
        }
    }
}
