/*
 * Hosts a device's replay screen. In one container it switches between a local replay child
 * (MediaPlayVideoFragment) and a cloud replay child (MediaPlayVideo4CloudFragment); cloud
 * management panels stack in a second container. initDevice must run before initCreat, which uses
 * ownership or the share rule to decide which modes are allowed, greys out denied tabs and
 * attaches the first allowed child. Children call back here to load, page, delete and download
 * cloud records through the presenter, always keyed by the device id, and to drive the loading
 * dialog. The fragment registers on the bus under TAG at creation and unregisters when its view is
 * destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.MediaPlayVideo4CloudFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 云录像
 */
public class MediaPlayVideoFragment2 extends BasePresenterFragment<MediaPlayVideo4CloudFragmentPersenter> {
    /**
     * Key for the bus registration added in initCreat and removed in onDestroyView.
     */
    public static final String TAG = "MediaPlayVideoFragment2";
    @BindView(R.id.mediaplay_video_layout2_back)
    ImageView mBackView;
    @BindView(R.id.mediaplay_video_layout2_cloud_manage)
    ImageView mCloudManageView;
    @BindView(R.id.mediaplay_video_layout2_local)
    TextView mLocalReplay;
    @BindView(R.id.mediaplay_video_layout2_cloud)
    TextView mCloudReplay;
    @BindView(R.id.mediaplay_video_layout2_title)
    LinearLayout mTitleLayout;
    /**
     * Both children are built fresh in each initCreat and swapped by addChild; they share the same
     * device data.
     */
    private MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment;
    private MediaPlayVideoFragment mediaPlayVideoFragment;
    DeviceInfoBean mDeviceInfoBean;
    ArrayList<DeviceInfoBean> deviceChildList;
    String selectIotID;
    CloudManageFragment mCloudManageFragment;
    CloudManageDeleteFragment mCloudManageDeleteFragment;
    CloudManageDownFragment mCloudManageDownFragment;

    /**
     * Recomputed in each initCreat; they gate the tab clicks in onSingleClick.
     */
    boolean hasLocalFlag = false;
    boolean hasCloudFlag = false;

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getFragment(R.id.mediaplay_video_layout2_fr2);
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (fragment != null) {
                removeFragment(R.id.mediaplay_video_layout2_fr2);
                return true;
            } else {
                return false;
            }
        } else {
            if (FragmentCheckUtil.fragmentIsAdd(mediaPlayVideoFragment)) {
                mediaPlayVideoFragment.fullScreenChange(false);
            }
            if (FragmentCheckUtil.fragmentIsAdd(mediaPlayVideo4CloudFragment)) {
                mediaPlayVideo4CloudFragment.fullScreenChange(false);
            }
            return true;
        }

    }

    /**
     * nowShowFragment starts at 0, which is SHOW_MEDIAPLAYVIDEO4CLOUD; initCreat overwrites it
     * whenever at least one mode is allowed.
     */
    public final int SHOW_MEDIAPLAYVIDEO4CLOUD = 0;
    public final int SHOW_MEDIAPLAYVIDEO = 1;
    int nowShowFragment = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mediaplay_video_layout2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // This code is what showProgressBar builds; arg1 is passed on to the activity's
            // loading dialog.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 1048693:
                // Forwarded only when arg1 is 0; the rebuilt message carries what and obj only.
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
                    mCloudManageDeleteFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                }
                break;
            case 1048695:
                // Unlike the delete branch, both arguments are kept when the message is forwarded
                // to the download panel.
                if (FragmentCheckUtil.fragmentIsAdd(mCloudManageDownFragment)) {
                    mCloudManageDownFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj));
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        changeStatusColor();
        hasLocalFlag = false;
        hasCloudFlag = false;
        mBackView.setOnClickListener(this);
        mCloudManageView.setOnClickListener(this);
        mLocalReplay.setOnClickListener(this);
        mCloudReplay.setOnClickListener(this);
        mediaPlayVideo4CloudFragment = new MediaPlayVideo4CloudFragment();
        // Both children receive the same device, child list and selected id that initDevice
        // stored.
        mediaPlayVideo4CloudFragment.initDevice(mDeviceInfoBean, deviceChildList, selectIotID);
        mediaPlayVideoFragment = new MediaPlayVideoFragment();
        mediaPlayVideoFragment.initDevice(mDeviceInfoBean, deviceChildList, selectIotID);
        // Marks the local child as hosted from this cloud screen.
        mediaPlayVideoFragment.setFromCloudFlag(true);
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
        // An owner (getOwned() == 1) gets both modes. A shared user needs a share rule whose power
        // gives a negative result from the matching check; for example, owned 0 with a null rule
        // leaves both flags false.
        if (mDeviceInfoBean.getOwned() == 1
                || (shareRule != null && ShareWeekAndContentUtils.hasRecord(shareRule.power) < 0)) {
            hasLocalFlag = true;
        }
        if (mDeviceInfoBean.getOwned() == 1
                || (shareRule != null && ShareWeekAndContentUtils.hasCloudReplay(shareRule.power) < 0)) {
            hasCloudFlag = true;
        }

        // Denied tabs are only restyled and stay clickable; onSingleClick ignores them by checking
        // the flags.
        if (!hasLocalFlag) {
            mLocalReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_gray));
            mLocalReplay.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        if (!hasCloudFlag) {
            mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_gray));
            mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
        // The condition reduces to hasLocalFlag, so local replay is shown whenever it is allowed.
        // Cloud replay is chosen only when local is denied and cloud is allowed; with neither
        // allowed, no child is attached.
        if ((hasLocalFlag && hasCloudFlag) || (hasLocalFlag && !hasCloudFlag)) {
            nowShowFragment = SHOW_MEDIAPLAYVIDEO;
            addChild(mediaPlayVideoFragment);
        } else if (!hasLocalFlag && hasCloudFlag) {
            nowShowFragment = SHOW_MEDIAPLAYVIDEO4CLOUD;
            addChild(mediaPlayVideo4CloudFragment);
            // Highlights the cloud tab and shows the cloud management button, matching the cloud
            // branch of changeLocalOrCloud.
            mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
            mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
            mCloudManageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MediaPlayVideo4CloudFragmentPersenter creatPersenter() {
        return new MediaPlayVideo4CloudFragmentPersenter();
    }

    public void changeStatusColor() {
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first, then sends code 65614 to the bus entry for MediaPlayFragment.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65614));
    }

    /**
     * Stores the values read by initCreat; it must be called before the view is created.
     */
    public void initDevice(DeviceInfoBean deviceInfoBean, ArrayList<DeviceInfoBean> deviceChildList, String iotId) {
        this.mDeviceInfoBean = deviceInfoBean;
        this.deviceChildList = deviceChildList;
        this.selectIotID = iotId;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.mediaplay_video_layout2_back:
                // Leaves the screen through the activity unless flagLeftClick reports that it
                // handled the tap.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.mediaplay_video_layout2_cloud_manage:
                showCloudManage();
                break;
            case R.id.mediaplay_video_layout2_local:
                // A tap on a denied tab is ignored.
                if (hasLocalFlag) {
                    changeLocalOrCloud(false);
                }
                break;
            case R.id.mediaplay_video_layout2_cloud:
                if (hasCloudFlag) {
                    changeLocalOrCloud(true);
                }
                break;
        }
    }

    /**
     * true switches to cloud and false to local. Each branch acts only when the other mode is
     * showing, so a second tap on the current tab changes nothing. The cloud manage button is
     * visible only in cloud mode.
     */
    private void changeLocalOrCloud(boolean flag) {
        if (flag) {
            if (nowShowFragment == SHOW_MEDIAPLAYVIDEO) {
                nowShowFragment = SHOW_MEDIAPLAYVIDEO4CLOUD;
                addChild(mediaPlayVideo4CloudFragment);
                mLocalReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_bl));
                mLocalReplay.setTextColor(mActivity.getResources().getColor(R.color.white));

                mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
                mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                mCloudManageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (nowShowFragment == SHOW_MEDIAPLAYVIDEO4CLOUD) {
                nowShowFragment = SHOW_MEDIAPLAYVIDEO;
                addChild(mediaPlayVideoFragment);
                mLocalReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_wh));
                mLocalReplay.setTextColor(mActivity.getResources().getColor(R.color.base_blue));

                mCloudReplay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_bl));
                mCloudReplay.setTextColor(mActivity.getResources().getColor(R.color.white));
                mCloudManageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces whatever is in the main container unless this child is already added. The local
     * child gets the tag "MediaPlayVideoFragment"; other children get an empty tag.
     */
    void addChild(BaseFragment baseFragment) {
        if (!FragmentCheckUtil.fragmentIsAdd(baseFragment)) {
            replaceFragment(baseFragment, R.id.mediaplay_video_layout2_fr, baseFragment instanceof MediaPlayVideoFragment ? "MediaPlayVideoFragment" : "");
        }
    }

    /**
     * Each management panel is created lazily, reused afterwards, and added on top of the second
     * container; onBackPressed removes it in portrait.
     */
    public void showCloudManage() {
        if (mCloudManageFragment == null) {
            mCloudManageFragment = new CloudManageFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageFragment)) {
            addFragment(mCloudManageFragment, R.id.mediaplay_video_layout2_fr2, "CloudManageFragment");
        }
    }

    public void showCloudManageDelete() {
        if (mCloudManageDeleteFragment == null) {
            mCloudManageDeleteFragment = new CloudManageDeleteFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
            addFragment(mCloudManageDeleteFragment, R.id.mediaplay_video_layout2_fr2, "CloudManageDeleteFragment");
        }
    }

    public void showCloudManageDownFragment() {
        if (mCloudManageDownFragment == null) {
            mCloudManageDownFragment = new CloudManageDownFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageDownFragment)) {
            addFragment(mCloudManageDownFragment, R.id.mediaplay_video_layout2_fr2, "CloudManageDownFragment");
        }
    }


    /**
     * Skipped when there is no presenter; every request uses the id of the device passed to
     * initDevice.
     */
    public void getCloudRecordList(String startTime, String endTime, int type) {
        if (mPersenter != null) {
            mPersenter.getCloudRecordList(mDeviceInfoBean.getDeviceId(), startTime, endTime, type);
        }
    }

    public void getMoreCloudRecordList(String startTime, String endTime, int type) {
        if (mPersenter != null) {
            mPersenter.getMoreCloudRecordList(mDeviceInfoBean.getDeviceId(), startTime, endTime, type);
        }
    }

    public void deleteCloudRecordList(List<String> ids) {
        if (mPersenter != null) {
            mPersenter.deleteCloudRecordList(mDeviceInfoBean.getDeviceId(), ids);
        }
    }


    /**
     * Needs mPersenter to be set, because it reads the presenter's list directly.
     */
    public List<CloudFileBean> getList() {
        return mPersenter.getList();
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    /**
     * Going through handleMessage makes msg reach the activity's dialog as arg1.
     */
    public void showProgressBar(int msg) {
        handleMessage(Message.obtain(null, 65592, msg, 0));
    }

    public void dissProgressBar(int msg) {
        handleMessage(Message.obtain(null, 65593, msg, 0));
    }


    public void downCloudRecord(String url) {
        if (mPersenter != null) {
            mPersenter.downCloudRecord(mDeviceInfoBean.getDeviceId(), url);
        }
    }

    public void showTitle(boolean flag){
        // GONE, rather than INVISIBLE, collapses the space the title used.
        mTitleLayout.setVisibility(flag ? View.VISIBLE : View.GONE);

    }
}
