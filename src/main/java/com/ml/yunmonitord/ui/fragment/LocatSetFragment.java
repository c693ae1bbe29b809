/*
 * A local-settings list whose rows are built from a string array and from values kept in
 * SharedPreferences. Each title is matched by its position in the array to a row type code, which
 * then drives both how the row is drawn and what a click does. Toggle rows flip a stored boolean
 * and rebuild the whole list. Choice rows open a ChannelEncodeSetDialogFragment with the allowed
 * values. editChange stores the chosen value and rebuilds, so the row shows it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocatSetFragment extends BaseFragment implements DeviceSetAdapter.OnItemClick {
    public static String TAG = LocatSetFragment.class.getSimpleName();


    @BindView(R.id.locat_set_layout_title)
    TitleView locatSetLayoutTitle;
    @BindView(R.id.locat_set_layout_rl)
    RecyclerView locatSetLayoutRl;
    private DeviceSetAdapter deviceSetAdapter;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    public LocatSetFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_locat_set_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        locatSetLayoutTitle.setTitleColor(R.color.font_base_color);
        locatSetLayoutTitle.setLayoutBg(R.color.white);
        // The left arrow is wired to this fragment, which handles it in leftClick.
        locatSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.locat_setting), this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        locatSetLayoutRl.setLayoutManager(manager);
        locatSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);

        initItemData();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initItemData() {
        // Rebuilds every row from scratch and passes a new list to the adapter; each settings
        // change goes through here.
        String[] strings = mActivity.getResources().getStringArray(R.array.locat_set_array);
        List<TitleItemBean> mData = new ArrayList<TitleItemBean>();
        for (int i = 0; i < strings.length; i++) {
            mData.add(creatTitleBean(strings[i]));

        }
        deviceSetAdapter.setData(mData);
    }

    private void chooseChannelFragment(int type, String title, List<String> c) {
        // Creates the dialog once and reuses it for both choice rows; initData switches its
        // contents.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Skips the call while the dialog is already showing, so a double tap does not show it
        // twice.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(type, title, c);
            // Shown via getChildManager(), with the type passed in initData so the result can be
            // told apart.
            mChannelEncodeSetDialogFragment.show(getChildManager(), ChannelEncodeSetDialogFragment.class.getSimpleName());
        }
    }

    // Item types: 570 message advance, 571 disk space, 572 record play, 573 soft decode, 576 alert notifications
    private TitleItemBean creatTitleBean(String title) {
        TitleItemBean titleItemBean = new TitleItemBean();
        // The match is by text, so a title that equals none of the first five entries returns the
        // bean without init.
        if (mActivity.getResources().getStringArray(R.array.locat_set_array)[0].equals(title)) {
            // If nothing is stored yet, the first entry of message_advance_second is shown as the
            // value.
            String messageAdvance = SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "message_advance", mActivity.getResources().getStringArray(R.array.message_advance_second)[0]);
            titleItemBean.init(title, R.mipmap.arrow_right_gray, messageAdvance, 570);
        } else if (mActivity.getResources().getStringArray(R.array.locat_set_array)[1].equals(title)) {
            // If nothing is stored yet, the first entry of disk_space is shown.
            String diskSpace = SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", mActivity.getResources().getStringArray(R.array.disk_space)[0]);
            titleItemBean.init(title, R.mipmap.arrow_right_gray, diskSpace, 571);
        } else if (mActivity.getResources().getStringArray(R.array.locat_set_array)[2].equals(title)) {
            // Toggle rows carry no value text; the check icon alone shows the stored state.
            int srcL = R.mipmap.check_select_true;
            if (!startRecordPlay()) {
                srcL = R.mipmap.check_select_false;
            }
            titleItemBean.init(title, srcL, 572);
        } else if (mActivity.getResources().getStringArray(R.array.locat_set_array)[3].equals(title)) {
            int srcL = R.mipmap.check_select_true;
            if (!softDecode()) {
                srcL = R.mipmap.check_select_false;
            }
            titleItemBean.init(title, srcL, 573);
        } else if (mActivity.getResources().getStringArray(R.array.locat_set_array)[4].equals(title)) {
            int srcL = R.mipmap.check_select_true;
            if (!alertNotifications()) {
                srcL = R.mipmap.check_select_false;
            }
            titleItemBean.init(title, srcL, 576);
        }
        return titleItemBean;
    }

    private boolean startRecordPlay() {
        return SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "record_play");
    }

    private boolean softDecode() {
        return SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME, "soft_decod");
    }

    private boolean alertNotifications() {
        return SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME, "alert_notifications");
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // 570 and 571 open a chooser. 572, 573 and 576 invert their stored flag and rebuild so the
        // icon changes. Other types do nothing.
        switch (titleItemBean.getItemType()) {
            case 571:
                chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.locat_set_array)[1], Arrays.asList(mActivity.getResources().getStringArray(R.array.disk_space)));

                break;
            case 572:
                // Reads the current stored value, negates it and writes it back; e.g. a stored
                // true is saved as false.
                boolean startRecordPlay = !startRecordPlay();
                SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "record_play", startRecordPlay);
                initItemData();
                break;
            case 573:
                boolean softDecode = !softDecode();
                SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "soft_decod", softDecode);
                initItemData();
                break;
            case 576:
                boolean alertNotifications = !alertNotifications();
                SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "alert_notifications", alertNotifications);
                initItemData();
                break;
            case 570:
                chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.locat_set_array)[0], Arrays.asList(mActivity.getResources().getStringArray(R.array.message_advance_second)));

                break;

        }
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick() returns false; super.leftClick() runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();

    }

    /**
     * channelNum is not used. Types other than 570 and 571 are ignored, and the value is stored as
     * given, without any check.
     */
    public void editChange(String value, int type, int channelNum) {
        switch (type) {
            case 571:
                SharedPreferencesUtils.setSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", value);
                initItemData();
                break;
            case 570:
                SharedPreferencesUtils.setSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "message_advance", value);
                initItemData();
                break;
        }
    }
}
