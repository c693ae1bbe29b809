/*
 * Lets the user pick which operations a share allows, holding the choice as a bit mask in
 * nowSelect in which item i of share_device_context_type stands for 2^i. initCreat settles the
 * mask first, builds the list items from it and hands them to ShareDeviceContextAdapter, whose
 * item clicks then add or remove bits in onItemClick. The title's right button (rigthClick) sends
 * the final mask to the parent ShareDeviceFragment by one of several routes, chosen by type and by
 * the kind of device. setType, setShareRuleHasPowerBean and setUserInfo must be called before
 * initCreat and the right click, since both read them.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ShareDeviceContextAdapter;
import com.ml.yunmonitord.model.ShareDeviceContextBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择共享的操作权限
 */
public class ShareDeviceContextFragment extends BaseFragment<ShareDeviceFragment> implements
        ShareDeviceContextAdapter.ItemClick {

    public static final String TAG = "ShareDeviceContextFragment";
    @BindView(R.id.share_device_for_share_layout_title)
    TitleView shareDeviceForShareLayoutTitle;
    @BindView(R.id.share_device_for_share_layout_rl)
    RecyclerView shareDeviceForShareLayoutRl;
    @BindView(R.id.share_device_for_share_layout_tv)
    TextView shareDeviceForShareLayoutTV;
    /**
     * Flow mode from the caller: 1, 2 and 3 lead to different parent calls in rigthClick, and 3
     * also preloads the mask from the rule.
     */
    private int type;
    private ShareDeviceContextAdapter shareDeviceContextAdapter;
    /**
     * Permission bit mask. initCreat turns 0 into 1, and onDestroyView resets it to 0.
     */
    private int nowSelect = 0;
    /**
     * Rule being edited. rigthClick writes the mask into its power field whenever type is neither
     * 1 nor 2, so it must be set for those types.
     */
    private ShareRuleHasPowerBean shareRuleHasPowerBean;

    private UserInfoBean userInfoBean;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds one item per array string, each with a label, its bit value and an initial select
     * state taken from nowSelect.
     */
    private List<ShareDeviceContextBean> initView() {
        List<ShareDeviceContextBean> list = new ArrayList<>();
        String[] context = mActivity.getResources().getStringArray(R.array.share_device_context_type);
        for (int i = 0; i < context.length; i++) {
            ShareDeviceContextBean shareDeviceContextBean = new ShareDeviceContextBean();
            // Item 6 keeps its array label unless the device's product type is MINIONS or
            // MINIONS_4G, in which case it shows alarm_config_permisson instead.
            shareDeviceContextBean.setItemName(i == 6 ? DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()
            ) != DeviceUtils.DeviceTypeForPK.MINIONS && DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()
            ) != DeviceUtils.DeviceTypeForPK.MINIONS_4G ? context[i] : getString(R.string.alarm_config_permisson)
                    : context[i]);
            // Example: i = 3 gives contextInt 8, which is the amount onItemClick adds or subtracts
            // for that row.
            shareDeviceContextBean.setContextInt((int) Math.pow(2, i));
            // Item 0 always starts selected; the other items follow
            // ShareWeekAndContentUtils.hasContext for the current mask.
            shareDeviceContextBean.setSelect(i == 0 ? true : ShareWeekAndContentUtils.hasContext(nowSelect, i));
            list.add(shareDeviceContextBean);
        }
        return list;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        shareDeviceForShareLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceForShareLayoutTitle.setLayoutBg(R.color.white);
        shareDeviceForShareLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_context),
                mActivity.getResources().getString(R.string.complete), this);

        // The mask must be settled before initView, which reads it. In edit mode the rule's stored
        // power is used; otherwise a zero mask becomes 1 and a nonzero one is kept.
        if (type == 3 && shareRuleHasPowerBean != null) {
            nowSelect = shareRuleHasPowerBean.power;
        } else {
            if (nowSelect == 0) {
                nowSelect = 1;
            }
        }

        List<ShareDeviceContextBean> list = initView();
        shareDeviceContextAdapter = new ShareDeviceContextAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shareDeviceForShareLayoutRl.setAdapter(shareDeviceContextAdapter);
        shareDeviceForShareLayoutRl.setLayoutManager(linearLayoutManager);
        shareDeviceContextAdapter.setData(list);
        shareDeviceContextAdapter.setListener(this);
        shareDeviceForShareLayoutTV.setOnClickListener(this);

        // For device type 0 that is not "HVR", types 1 and 3 relabel the right button as next,
        // which matches rigthClick going on to channel selection for those devices.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 0 && !getMyParentFragment().getDeviceType().equals("HVR")) {
            if (type == 1 || type == 3) {
                shareDeviceForShareLayoutTitle.setTitleRightTV(mActivity.getResources().getString(R.string.next));
            }
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfoBean = userInfo;
    }

    public void setShareRuleHasPowerBean(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        this.shareRuleHasPowerBean = shareRuleHasPowerBean;
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // For these devices type 1 goes on to channel selection with no rule or user, type 2
        // returns the mask through fromContextEdit, and any other type stores the mask in the rule
        // before going on to channel selection.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 0 && !getMyParentFragment().getDeviceType().equals("HVR")) {
            //仅仅是进行下一步
            if (type == 1) {
                getMyParentFragment().addShareChannelFragment(type, nowSelect, null, null);
            } else if (type != 2) {
                shareRuleHasPowerBean.power = nowSelect;
                getMyParentFragment().addShareChannelFragment(type, nowSelect, shareRuleHasPowerBean, userInfoBean);
            } else {
                getMyParentFragment().fromContextEdit(nowSelect);
            }
        } else {
            // Other devices skip channel selection: type 1 calls addShareChooseFragment, type 2
            // calls fromContextEdit, and any other type saves the mask into the rule for the user.
            if (type == 1) {
                getMyParentFragment().addShareChooseFragment(nowSelect, null);
            } else if (type == 2) {
                getMyParentFragment().fromContextEdit(nowSelect);
            } else {
                shareRuleHasPowerBean.power = nowSelect;
                getMyParentFragment().fromContextEditUser(shareRuleHasPowerBean, userInfoBean);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_context2;
    }

    @Override
    public void onFastClick(View v) {
    }

    /**
     * Item 0 adds 1 only when hasVideo(nowSelect) is positive. Other items add their bit when now
     * selected and subtract it when not, so the item's select flag must already show the new
     * state; for example, mask 1 with item 2 (value 4) selected becomes 5, and deselecting it
     * gives 1 again.
     */
    @Override
    public void onItemClick(ShareDeviceContextBean shareDeviceContextBean, int position) {
        if (position == 0) {//权限  浏览
            if (ShareWeekAndContentUtils.hasVideo(nowSelect) > 0) {
                nowSelect++;
            }
        } else {
            if (shareDeviceContextBean.isSelect()) {
                nowSelect += shareDeviceContextBean.getContextInt();//权限值叠加
            } else {
                nowSelect -= shareDeviceContextBean.getContextInt();//权限值减算
            }
        }
    }

    /**
     * The row's help icon and the text below the list open the same description dialog for the
     * parent's device; position is not used.
     */
    @Override
    public void onItemExplainClick(int position) {
        SharingPermissionDescriptionDialogFragment sharingPermissionDescriptionDialogFragment = new SharingPermissionDescriptionDialogFragment();
        sharingPermissionDescriptionDialogFragment.setTransparentBg(true);
        sharingPermissionDescriptionDialogFragment.setDeviceInfoBean(getMyParentFragment().getDeviceInfoBean());
        sharingPermissionDescriptionDialogFragment.show(getChildManager(), "SharingPermissionDescriptionDialogFragment");
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.share_device_for_share_layout_tv) {
            SharingPermissionDescriptionDialogFragment sharingPermissionDescriptionDialogFragment = new SharingPermissionDescriptionDialogFragment();
            sharingPermissionDescriptionDialogFragment.setTransparentBg(true);
            sharingPermissionDescriptionDialogFragment.setDeviceInfoBean(getMyParentFragment().getDeviceInfoBean());
            sharingPermissionDescriptionDialogFragment.show(getChildManager(), "SharingPermissionDescriptionDialogFragment");
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Clearing the rule and mask makes the next initCreat seed the mask again; type and
     * userInfoBean are kept.
     */
    @Override
    public void onDestroyView() {
        shareRuleHasPowerBean = null;
        nowSelect = 0;
        super.onDestroyView();
    }
}
