/*
 * Runs the "my" account page: a header with the user's avatar, account name and nickname, plus a
 * vertical menu list. Header values come from UserInfoController's UserInfoBean, and the account
 * falls back to the first entry of a comma-separated account list in shared preferences.
 * initListData turns each title in my_set_array into a row carrying a numeric item type
 * (creatTitleBean). OnItemViewClick switches on that same number and asks the host HomeAcitivty to
 * open the matching screen. The fragment registers with LiveDataBusController in initCreat and
 * unregisters in onDestroyView, and in between handleMessage refreshes the header when user info
 * changes.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MyFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BasePresenterFragment<MyFragmentPersenter> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "MyFragment";
    @BindView(R.id.exit)
    ImageView exit;
    @BindView(R.id.exit_fl)
    ConstraintLayout exit_fl;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.my_layout_rv)
    RecyclerView myLayoutRv;
    @BindView(R.id.user_info)
    ConstraintLayout userInfo;
    @BindView(R.id.user_nickName)
    TextView userNickName;
    /**
     * Row adapter, created in initCreat before initListData fills it; it calls back into
     * OnItemViewClick.
     */
    private DeviceSetAdapter mDeviceSetAdapter;
    /**
     * Account shown in userName and used as the nickname fallback; stays null when initCreat finds
     * no account from either source.
     */
    private String currentAccount;

    /**
     * Passes R.id.exit as the dialog type, the same id selectSure acts on, so confirming in this
     * dialog leads to exitLogin.
     */
    private void CreatDialog(int type) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.is_exit_login), type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Only R.id.exit is acted on; any other id is ignored.
     */
    public void selectSure(int viewID) {
        switch (viewID) {
            case R.id.exit: {
                exitLogin();
            }
            break;
        }
    }

    /**
     * Logout is delegated to the host activity, so this fragment must be hosted by HomeAcitivty or
     * the cast throws ClassCastException.
     */
    private void exitLogin() {
        ((HomeAcitivty) mActivity).exitLogin(567);
    }


    private void editUserInfo() {
        ((HomeAcitivty) mActivity).creatUserInfoFragment();
    }

    /**
     * The exit icon and its surrounding layout both open the same logout confirmation rather than
     * logging out at once; tapping the user info block opens the profile editor, and other views
     * do nothing.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
            case R.id.exit_fl: {
                CreatDialog(R.id.exit);
            }
            break;
            case R.id.user_info: {
                editUserInfo();
            }
            break;
        }
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void initCreat() {
        // Registered first so that messages posted from here on reach handleMessage; onDestroyView
        // removes the same TAG and instance.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        exit.setOnClickListener(this);
        exit_fl.setOnClickListener(this);
        userInfo.setOnClickListener(this);
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        // The avatar is loaded only for a non-empty URL, circle-cropped, with default_user_im
        // passed for both image slots the options helper takes; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(userInfoBean.getUserAvatarUrl())) {
            GlideUtils.loadImage(this, userInfoBean.getUserAvatarUrl(),
                    GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(),
                            R.mipmap.default_user_im, R.mipmap.default_user_im),
                    userIcon);
        }
        if (TextUtils.isEmpty(userInfoBean.getAccount())) {
            // fall back to the first saved account
            String account = SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
            if (account != "") {
                String acc_temp = "";
                // Saved accounts are comma separated and the first one wins, e.g. "alice,bob"
                // gives "alice"; a value without a comma is used whole.
                String[] all_account = account.split(",");
                acc_temp = all_account[0];
                currentAccount = acc_temp;
                userName.setText(currentAccount);
            }
        } else {
            currentAccount = userInfoBean.getAccount();
            userName.setText(currentAccount);
        }
        // Shows the nickname when it is non-null, otherwise the account, so a user without a
        // nickname sees the account twice.
        userNickName.setText(userInfoBean != null && userInfoBean.getUserNick() != null ? userInfoBean.getUserNick() : currentAccount);
        mDeviceSetAdapter = new DeviceSetAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myLayoutRv.setAdapter(mDeviceSetAdapter);
        myLayoutRv.setLayoutManager(linearLayoutManager);
        // The listener is set before initListData, so every row it adds is clickable from the
        // start.
        mDeviceSetAdapter.setListener(this);
        initListData();
    }

    @Override
    public MyFragmentPersenter creatPersenter() {
        return new MyFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_layout;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message, including the one it handles.
        switch (msg.what) {
            // user info updated
            case 69633: {
                // Re-reads the bean so the nickname and avatar follow the latest user info;
                // userName is left as set in initCreat.
                UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                userNickName.setText(userInfoBean != null && userInfoBean.getUserNick() != null ? userInfoBean.getUserNick() : currentAccount);
                if (!TextUtils.isEmpty(userInfoBean.getUserAvatarUrl())) {
                    GlideUtils.loadImage(this, userInfoBean.getUserAvatarUrl(),
                            GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(),
                                    R.mipmap.default_user_im, R.mipmap.default_user_im),
                            userIcon);
                }


            }
            break;
        }
        return false;
    }

    // item types are dispatched in OnItemViewClick
    private TitleItemBean creatTitleBean(String msg, int type) {
        // Maps the row position in my_set_array to an item type code, and each code must match a
        // case in OnItemViewClick, e.g. position 5 gets 580, which opens the tool screen. All
        // coded rows use the gray right arrow; positions beyond 7 get the no-argument init
        // instead.
        TitleItemBean data = new TitleItemBean();
        switch (type) {
            case 0: {
                data.init(msg, R.mipmap.arrow_right_gray, 582);
            }
            break;
            case 1: {
                data.init(msg, R.mipmap.arrow_right_gray, 585);
            }
            break;
            case 2: {
                data.init(msg, R.mipmap.arrow_right_gray, 560);
            }
            break;
            case 3: {
                data.init(msg, R.mipmap.arrow_right_gray, 564);
            }
            break;
            case 4: {
                data.init(msg, R.mipmap.arrow_right_gray, 563);
            }
            break;
            case 5: {
                data.init(msg, R.mipmap.arrow_right_gray, 580);
            }
            break;
            case 6: {
                data.init(msg, R.mipmap.arrow_right_gray, 561);
            }
            break;
            case 7: {
                data.init(msg, R.mipmap.arrow_right_gray, 562);
            }
            break;
            default: {
                data.init();
            }
            break;

        }
        return data;
    }


    /**
     * Row order is exactly the order of my_set_array, and since creatTitleBean never returns null,
     * every title yields one row.
     */
    private void initListData() {
        String[] titles = mActivity.getResources().getStringArray(R.array.my_set_array);
        List<TitleItemBean> data = new ArrayList<TitleItemBean>();
        for (int i = 0; i < titles.length; i++) {
            TitleItemBean mTitleItemBean = creatTitleBean(titles[i], i);
            if (mTitleItemBean != null) data.add(mTitleItemBean);
        }
        mDeviceSetAdapter.setData(data);

    }

    @Override
    public void OnItemViewClick(TitleItemBean tb, int position) {

        // Dispatches on the code set by creatTitleBean, e.g. position 6 gets 561, which opens the
        // help screen with HELP_URL; a code with no case is ignored.
        switch (tb.getItemType()) {

            case 582: {
                creatMessageCenterFragment();
            }
            break;
            case 585: {
                creatSystemNotificationFragment();
            }
            break;
            case 560: {
                creatLocatFragment();
            }
            break;
            case 564: {
                creatCacheFragment();
            }
            break;
            case 563: {
                creatFeedbackFragment();
            }
            break;
            case 562: {
                creatAboutFragment();
            }
            break;
            case 580: {
                creatToolFragment();
            }
            break;
            case 561: {
                creatHelpFragment(StringConstantResource.HELP_URL);
            }
            break;
            default: {
            }
            break;
        }


    }


    /**
     * Like the other creat* helpers below, this only forwards to the host HomeAcitivty, which
     * performs the screen change.
     */
    private void creatMessageCenterFragment() {
        ((HomeAcitivty) mActivity).creatMessageCenterFragment();
    }


    private void creatLocatFragment() {
        ((HomeAcitivty) mActivity).creatLocatFragment();
    }


    private void creatFeedbackChooseFragment() {
        ((HomeAcitivty) mActivity).creatFeedbackChooseFragment();
    }

    private void creatFeedbackFragment() {
        ((HomeAcitivty) mActivity).creatFeedbackFragment();
    }

    private void creatCacheFragment() {
        ((HomeAcitivty) mActivity).creatCacheFragment();
    }

    private void creatAboutFragment() {
        ((HomeAcitivty) mActivity).creatAboutFragment();
    }

    private void creatSystemNotificationFragment() {
        ((HomeAcitivty) mActivity).creatSystemNotificationFragment();
    }

    private void creatHelpFragment(String url) {
        ((HomeAcitivty) mActivity).creatHelpFragment(url);
    }

    private void creatToolFragment() {
        ((HomeAcitivty) mActivity).creatToolFragment();
    }

    /**
     * The null check lets this be called while the fragment is not attached; the status bar is
     * then left alone.
     */
    public void changeStatusColor() {
        if (mActivity != null)
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
    }
}
