/*
 * Builds the home screen as a ViewPager of child fragments (device list, media files, alarms, an
 * optional position page and a personal page), switched by a row of bottom tab buttons. initCreat
 * first checks that user info is loaded, then wires the tab clicks and builds the pager 500 ms
 * later. The pager's page-change listener calls selectChange, which recolors every tab, prepares
 * the newly shown child and keeps the alarm badge in step. The badge count is stored in shared
 * preferences under notice_num, and initCreat, selectChange and handleMessage each read or zero
 * it. nowSelectIndex holds a tab constant rather than always the raw page index, and every method
 * that routes work to a child checks it first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.HomePageAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TipView;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {
    public static final String TAG = "HomePageFragment";
    /**
     * Tab ids match the pager indices when the position page is present (device 0, media 1, alarm
     * 2, position 3, my 4). Without that page, the my page sits at index 3, and onPageSelected
     * translates it back to SELECT_MY.
     */
    private final int SELECT_DEVICE_LIST = 0;
    private final int SELECT_MEDIA_FILE = 1;
    private final int SELECT_ALARM_MSG = 2;
    private final int SELECT_MY = 4;
    private final int SELECT_POSITION = 3;
    private HomePageAdapter mHomePageAdapter;
    private DeviceListFragment2 mDeviceListFragment;
    private MediaFileFragment mMediaFileFragment;
    private AlarmFragment mAlarmFragment;
    private MyFragment mMyFragment;
    private PositionFragment mPositionFragment;
    /**
     * The insertion order here sets each child's pager index. The list is filled once in
     * initViewPage and handed to the adapter.
     */
    private List<BaseFragment> mChildFragmentList = new ArrayList<>();
    /**
     * Holds one of the SELECT_ constants. It stays at SELECT_DEVICE_LIST until the pager exists,
     * so the index checks in handleMessage and onBackPressed reach no child before initViewPage
     * has created them.
     */
    int nowSelectIndex = SELECT_DEVICE_LIST;
    @BindView(R.id.homepage_layout_vp)
    ViewPager homepageLayoutVp;
    @BindView(R.id.homepage_layout_device)
    ConstraintLayout homepageLayoutDevice;
    @BindView(R.id.homepage_layout_file)
    ConstraintLayout homepageLayoutFile;
    @BindView(R.id.homepage_layout_alarm)
    ConstraintLayout homepageLayoutAlarm;
    @BindView(R.id.homepage_layout_my)
    ConstraintLayout homepageLayoutMy;
    @BindView(R.id.homepage_layout_position)
    ConstraintLayout homepageLayoutPosition;

    @BindView(R.id.homepage_layout_device_label)
    ImageView homepageLayoutDeviceLabel;
    @BindView(R.id.homepage_layout_file_label)
    ImageView homepageLayoutFileLabel;
    @BindView(R.id.homepage_layout_position_label)
    ImageView homepageLayoutPositionLabel;
    @BindView(R.id.homepage_layout_alarm_label)
    ImageView homepageLayoutAlarmLabel;
    @BindView(R.id.homepage_layout_my_label)
    ImageView homepageLayoutMyLabel;
    @BindView(R.id.homepage_layout_device_label_txt)
    TextView homepageLayoutDeviceLabelTxt;
    @BindView(R.id.homepage_layout_file_label_txt)
    TextView homepageLayoutFileLabelTxt;
    @BindView(R.id.homepage_layout_position_label_txt)
    TextView homepageLayoutPositionLabelTxt;
    @BindView(R.id.homepage_layout_alarm_label_txt)
    TextView homepageLayoutAlarmLabelTxt;
    @BindView(R.id.homepage_layout_my_label_txt)
    TextView homepageLayoutMyLabelTxt;
    @BindView(R.id.homepage_layout_alarm_label_num)
    TipView homepageLayoutAlarmLabelNum;
    /**
     * True while the alarm tab is current. The next switch to another tab uses it to zero the
     * stored notice count and hide the badge, and only then clears it.
     */
    private boolean ifChooseAlam = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_layout;
    }

    @Override
    public void initCreat() {
        MyApplication.getMyApplication().changeTW_TR(false);
        // Without user info the home screen is not built. The state is reported, and after 300 ms
        // message 1010 is sent to the host activity on the main looper, but only if the fragment
        // still has an activity by then. Returning here leaves the bus registration, click
        // listeners and pager all unset.
        if (UserInfoController.getInstance().getUserInfoBean() == null) {
            CrashReportBuglyUtil.crashReport("HomePageFragment=UserInfoController.getInstance().getUserInfoBean() == null");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null)
                        ((HomeAcitivty) mActivity).handleMessage(Message.obtain(null, 1010));
                }
            }, 300);
            return;
        }
        // This registration is paired with removeRegister in onDestroyView under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        homepageLayoutDevice.setOnClickListener(this);
        homepageLayoutFile.setOnClickListener(this);
        homepageLayoutAlarm.setOnClickListener(this);
        homepageLayoutMy.setOnClickListener(this);
        homepageLayoutPosition.setOnClickListener(this);
        // The position tab is hidden rather than removed, so it can't be clicked when its page is
        // not in the pager.
        if (checkHasPosition())
            homepageLayoutPosition.setVisibility(View.VISIBLE);
        else
            homepageLayoutPosition.setVisibility(View.GONE);
        // The pager and its children are built 500 ms later, on a Handler bound to the calling
        // thread's looper. Until then the child fragment fields are null, so nothing may call
        // selectChange.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewPage();
            }
        }, 500);
        ((HomeAcitivty) mActivity).checkVersionForChangeState();

        // Sets the badge from the stored count; a count of zero or less hides it.
        int noticeNum = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
        if (noticeNum > 0) {
            homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
            homepageLayoutAlarmLabelNum.setText(noticeNum);
        } else {
            homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSingleClick(View v) {
        // A tab moves the pager only when it is not already current. Example without the position
        // page: tapping my calls setCurrentItem(4) on a four-page adapter, ViewPager clamps that
        // to the last index 3, and onPageSelected maps 3 back to SELECT_MY.
        switch (v.getId()) {
            case R.id.homepage_layout_device:
                if (nowSelectIndex != SELECT_DEVICE_LIST)
                    homepageLayoutVp.setCurrentItem(SELECT_DEVICE_LIST);
                break;
            case R.id.homepage_layout_file:
                if (nowSelectIndex != SELECT_MEDIA_FILE)
                    homepageLayoutVp.setCurrentItem(SELECT_MEDIA_FILE);
                break;
            case R.id.homepage_layout_alarm:
                if (nowSelectIndex != SELECT_ALARM_MSG)
                    homepageLayoutVp.setCurrentItem(SELECT_ALARM_MSG);
                break;
            case R.id.homepage_layout_position:
                if (nowSelectIndex != SELECT_POSITION)
                    homepageLayoutVp.setCurrentItem(SELECT_POSITION);
                break;
            case R.id.homepage_layout_my:
                if (nowSelectIndex != SELECT_MY)
                    homepageLayoutVp.setCurrentItem(SELECT_MY);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    private void initViewPage() {
        if (null != homepageLayoutVp) {
            // A limit of 4 covers all five possible pages, so no child's view is torn down while
            // another tab is showing.
            homepageLayoutVp.setOffscreenPageLimit(4);
            homepageLayoutVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Translates the raw page index to a tab constant. With the position page the
                    // two always match. Without it, pages 0 to 2 match and page 3 is the my page,
                    // so any position of 3 or more becomes SELECT_MY (4).
                    if (checkHasPosition()) {
                        nowSelectIndex = position;
                        selectChange(nowSelectIndex);
                    } else {
                        if (position >= 3) {
                            nowSelectIndex = SELECT_MY;
                        } else {
                            nowSelectIndex = position;
                        }
                        selectChange(nowSelectIndex);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // All five children are created even when the position page is left out of the list.
            // In that case mPositionFragment is never added to the pager.
            mDeviceListFragment = new DeviceListFragment2();
            mMediaFileFragment = new MediaFileFragment();
            mAlarmFragment = new AlarmFragment();
            mMyFragment = new MyFragment();
            mPositionFragment = new PositionFragment();
            mChildFragmentList.add(mDeviceListFragment);
            mChildFragmentList.add(mMediaFileFragment);
            mChildFragmentList.add(mAlarmFragment);
            if (checkHasPosition()) {
                mChildFragmentList.add(mPositionFragment);
            }
            mChildFragmentList.add(mMyFragment);
            // setAdapter already leaves the pager on item 0, so setCurrentItem(0) fires no
            // onPageSelected. The direct selectChange call paints the device tab as selected and
            // reads the initial badge.
            nowSelectIndex = SELECT_DEVICE_LIST;
            mHomePageAdapter = new HomePageAdapter(getChildFragmentManager());
            mHomePageAdapter.setData(mChildFragmentList);
            homepageLayoutVp.setAdapter(mHomePageAdapter);
            homepageLayoutVp.setCurrentItem(nowSelectIndex);
            selectChange(nowSelectIndex);
        }

    }


    /*
     * 首界面列表的状态管理
     * */
    void allChildFragmentStateClear() {
        // Runs on every tab change before the new tab is painted. It hides the soft keyboard and
        // calls setTypeShow on the alarm and media children, so both must already exist.
        Utils.HideKeyboard(mActivity);
        mAlarmFragment.setTypeShow();
        mMediaFileFragment.setTypeShow();

    }

    /**
     * 是否包含位置Fragment
     * */
    private boolean checkHasPosition() {
        // Compares the build's application_id string resource with one fixed id. The result is
        // therefore constant for a given build, though it is recomputed on every call.
        if ("com.wst.VAA9".equals(mActivity.getResources().getString(R.string.application_id))) {
            return true;
        } else {
            return false;
        }
    }

    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo) {
        // Forwards only while FragmentCheckUtil.fragmentIsAdd accepts the device list child;
        // before initViewPage the field is null. An update that fails the check is dropped, not
        // queued.
        if (FragmentCheckUtil.fragmentIsAdd(mDeviceListFragment)) {
            mDeviceListFragment.refreshDeviceGroupList(deviceGroupInfo);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false after acting, whatever the message. The first two cases reach a
        // child only while its tab is current: 65608 refreshes alarms, and 11004 is forwarded to
        // the device list.
        switch (msg.what) {
            case 65608:
                if (nowSelectIndex == SELECT_ALARM_MSG) {
                    mAlarmFragment.onRefresh();
                }
                break;
            case 11004:
                if (nowSelectIndex == SELECT_DEVICE_LIST) {
                    if (mDeviceListFragment != null)
                        mDeviceListFragment.handleMessage(msg);
                }
                break;
            case 1048660:
                // While the alarm tab is current, the badge is hidden and the count zeroed;
                // otherwise the badge mirrors the stored count. selectChange sends this message
                // before clearing ifChooseAlam, so this first branch runs when leaving the alarm
                // tab.
                if (ifChooseAlam) {
                    homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                } else {
                    int noticeNum = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (noticeNum > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(noticeNum);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }

                break;

            default:
                break;
        }
        return false;
    }

    void selectChange(int position) {
        // Every branch sets all tab icons and label colors, not just the new one's, so the
        // previous highlight is undone whichever tab it was on.
        allChildFragmentStateClear();
        switch (position) {
            case SELECT_DEVICE_LIST:
                mDeviceListFragment.changeStatusColor();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag_select);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);

                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));

                // Position widgets are touched only when that tab exists; otherwise they stay
                // bound but hidden.
                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }


                // Leaving the alarm tab zeroes the count and dispatches 1048660 while ifChooseAlam
                // is still true, so handleMessage hides the badge; the flag is then cleared.
                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    // Any other switch refreshes the badge from the stored count, so a count
                    // written since the last switch shows up.
                    int noticeNum = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (noticeNum > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(noticeNum);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }


                break;
            case SELECT_MEDIA_FILE:
                ((HomeAcitivty) mActivity).checkAppPermission(true, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                mMediaFileFragment.changeStatusColor();
                mMediaFileFragment.checkIsUpdata();

                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label_select);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);

                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));

                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }


                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    int noticeNum = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (noticeNum > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(noticeNum);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
                break;
            case SELECT_MY:
                // Same pattern as the other branches: highlight my, reset the rest, then settle
                // the badge.
                mMyFragment.changeStatusColor();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label_select);

                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));

                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }


                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    int noticeNum = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (noticeNum > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(noticeNum);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
                break;

            case SELECT_POSITION:
                // Without the position page, page 3 maps to SELECT_MY, so this branch runs only
                // when checkHasPosition is true; the inner check repeats that condition.
                mPositionFragment.changeStatusColor();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);

                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));

                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label_select);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }


                if (ifChooseAlam) {
                    SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);
                    handleMessage(Message.obtain(null, 1048660));
                    ifChooseAlam = false;
                } else {
                    int noticeNum = SharedPreferencesUtils.getSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num");
                    if (noticeNum > 0) {
                        homepageLayoutAlarmLabelNum.setVisibility(View.VISIBLE);
                        homepageLayoutAlarmLabelNum.setText(noticeNum);
                    } else {
                        homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                    }
                }
                break;
            case SELECT_ALARM_MSG:
                mAlarmFragment.changeStatusColor();
                // The alarm list is refreshed on every entry to this tab, not just the first.
                mAlarmFragment.onRefresh();
                homepageLayoutDeviceLabel.setBackgroundResource(R.mipmap.icon_dev_tag);
                homepageLayoutFileLabel.setBackgroundResource(R.mipmap.media_label);
                homepageLayoutAlarmLabel.setBackgroundResource(R.mipmap.alarm_label_select);
                homepageLayoutMyLabel.setBackgroundResource(R.mipmap.my_label);

                homepageLayoutDeviceLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutFileLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                homepageLayoutAlarmLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                homepageLayoutMyLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));

                // Entering the alarm tab marks it as chosen, hides the badge and zeroes the stored
                // count at once. The count stays zero until something else writes notice_num.
                ifChooseAlam = true;
                homepageLayoutAlarmLabelNum.setVisibility(View.GONE);
                SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME, "notice_num", 0);

                if (checkHasPosition()) {
                    homepageLayoutPositionLabel.setBackgroundResource(R.mipmap.position_label);
                    homepageLayoutPositionLabelTxt.setTextColor(mActivity.getResources().getColor(R.color.gray_dark_dark));
                }


                break;

        }
    }

    @Override
    public boolean onBackPressed() {
        // Only the media and alarm children get a chance to consume the back press. Any other tab,
        // and the period before the pager exists, returns false.
        if (nowSelectIndex == SELECT_MEDIA_FILE) {
            return mMediaFileFragment.onBackPressed();
        } else if (nowSelectIndex == SELECT_ALARM_MSG) {
            return mAlarmFragment.onBackPressed();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the bus with the same TAG as initCreat. This also runs when initCreat
        // returned early without registering.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }
}
