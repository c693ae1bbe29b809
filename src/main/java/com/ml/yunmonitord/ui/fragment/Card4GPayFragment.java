/*
 * Lets the user pick a traffic package for a 4G card and start paying for it, as a child of
 * Card4GDetailsFragment. initCreat registers with the event bus, labels four package-type tabs and
 * builds a two-column grid adapter. When the parent's device info carries an LTE config, it also
 * shows the CCID and asks Card4GController to fetch packages for it. Package lists, whether
 * arriving through handleMessage or read from Card4GController on a tab click, are filtered by the
 * type code in nowSelectSetMeal before reaching the adapter. The pay button, or message 65678,
 * passes the adapter's selected package to the parent's creatPrepayid.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.Card4GPayAdapter;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

/**
 * The parent, reached through getMyParentFragment(), supplies device info, receives forwarded
 * messages and starts payment through creatPrepayid.
 */
public class Card4GPayFragment extends BaseFragment<Card4GDetailsFragment> implements Card4GPayAdapter.ItemClick {
    /**
     * Key used to register and unregister this fragment with LiveDataBusController.
     */
    public static final String TAG = "Card4GPayFragment";
    /**
     * Created in initCreat, and handleMessage and the click handlers use it, so they must not run
     * before initCreat.
     */
    private Card4GPayAdapter card4GPayAdapter;
    @BindView(R.id.card_4g_pay_layout_title)
    TitleView mCard4gPayLayoutTitle;
    @BindView(R.id.card_4g_pay_layout_ccid)
    TextView mCard4gPayLayoutCcid;
    @BindView(R.id.card_4g_pay_layout_pay_type1)
    TextView mCard4gPayLayoutPayType1;
    @BindView(R.id.card_4g_pay_layout_pay_type2)
    TextView mCard4gPayLayoutPayType2;
    @BindView(R.id.card_4g_pay_layout_pay_type3)
    TextView mCard4gPayLayoutPayType3;
    @BindView(R.id.card_4g_pay_layout_pay_type4)
    TextView mCard4gPayLayoutPayType4;
    @BindView(R.id.card_4g_pay_layout_rl)
    RecyclerView mCard4gPayLayoutRl;
    @BindView(R.id.card_4g_pay_layout_pay)
    TextView mCard4gPayLayoutPay;
    /**
     * Type code of the selected tab: 2, 3, 5 and 1 stand for tabs pay_type1 to pay_type4. The same
     * code is compared with TrafficPackageBean.getType() when filtering. It starts at 2 to match
     * the selection made in initCreat.
     */
    int nowSelectSetMeal = 2;//当前选中的套餐
    /**
     * Tab labels from R.array.card_4g_set_meal. initCreat reads indices 0 to 3, so the array needs
     * at least four entries.
     */
    private String[] array;

    @Override
    public void onFastClick(View v) {
    }

    /**
     * 改变支付类型背景
     */
    private void changePayTypeBg(int setMeal, int lastSetMeal) {
        // Keeps one tab highlighted at a time: the old tab's background is removed, then the new
        // tab is set to white. Codes other than 1, 2, 3 and 5 match no case and change nothing. In
        // initCreat both arguments are 2, so pay_type1 is cleared and then made white again.
        switch (lastSetMeal) {
            case 1:
                mCard4gPayLayoutPayType4.setBackground(null);
                break;
            case 2:
                mCard4gPayLayoutPayType1.setBackground(null);
                break;
            case 3:
                mCard4gPayLayoutPayType2.setBackground(null);
                break;
            case 5:
                mCard4gPayLayoutPayType3.setBackground(null);
                break;
        }
        switch (setMeal) {
            case 1:
                mCard4gPayLayoutPayType4.setBackgroundResource(R.color.white);
                break;
            case 2:
                mCard4gPayLayoutPayType1.setBackgroundResource(R.color.white);
                break;
            case 3:
                mCard4gPayLayoutPayType2.setBackgroundResource(R.color.white);
                break;
            case 5:
                mCard4gPayLayoutPayType3.setBackgroundResource(R.color.white);
                break;
        }
    }

    private void setNowSelectSetMeal(int setMeal) {
        // The highlight is updated before the field changes, because changePayTypeBg needs the
        // previous code to know which tab to clear.
        changePayTypeBg(setMeal, nowSelectSetMeal);
        this.nowSelectSetMeal = setMeal;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.card_4g_pay_layout_pay_type1:
                // Clicking the tab that is already selected does nothing. Otherwise the highlight
                // moves and the adapter is refilled from the controller's list, filtered to the
                // new code. If the controller has no list yet, the adapter keeps its old items.
                if (nowSelectSetMeal != 2) {
                    setNowSelectSetMeal(2);
                    ArrayList<TrafficPackageBean> list = Card4GController.getInstance().getTrafficPackageList();
                    if (list != null) {
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal, list));
                    }
                }
                break;
            case R.id.card_4g_pay_layout_pay_type2:
                if (nowSelectSetMeal != 3) {
                    setNowSelectSetMeal(3);
                    ArrayList<TrafficPackageBean> list = Card4GController.getInstance().getTrafficPackageList();
                    if (list != null) {
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal, list));
                    }
                }
                break;
            case R.id.card_4g_pay_layout_pay_type3:
                if (nowSelectSetMeal != 5) {
                    setNowSelectSetMeal(5);
                    ArrayList<TrafficPackageBean> list = Card4GController.getInstance().getTrafficPackageList();
                    if (list != null) {
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal, list));
                    }
                }
                break;
            case R.id.card_4g_pay_layout_pay_type4:
                if (nowSelectSetMeal != 1) {
                    setNowSelectSetMeal(1);
                    ArrayList<TrafficPackageBean> list = Card4GController.getInstance().getTrafficPackageList();
                    if (list != null) {
                        card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal, list));
                    }
                }
                break;
            // Payment goes ahead only if Utils.isWeixinAvilible returns true and the adapter has a
            // selected package. Otherwise a toast names the condition that failed.
            case R.id.card_4g_pay_layout_pay://支付
                if (Utils.isWeixinAvilible(mActivity)) {
                    TrafficPackageBean trafficPackageBean = card4GPayAdapter.getSelectTrafficPackageBean();
                    if (trafficPackageBean != null) {
                        getMyParentFragment().creatPrepayid(trafficPackageBean);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.select_package_need_purchase));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_check_wechat_installed));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new list holding, in source order, the packages whose type equals setMeal, and a
     * null source gives an empty list rather than null. For example, with setMeal 3 and source
     * types [2, 3, 3, 5], the result holds the two type-3 entries.
     */
    ArrayList<TrafficPackageBean> filtrateTypeList(int setMeal, ArrayList<TrafficPackageBean> sourceList) {
        ArrayList<TrafficPackageBean> outputList = new ArrayList<>();
        if (sourceList != null) {
            for (TrafficPackageBean trafficPackageBean : sourceList) {
                if (trafficPackageBean.getType().intValue() == setMeal) {
                    outputList.add(trafficPackageBean);
                }
            }
        }
        return outputList;
    }

    @Override
    public void adapeterClick(TrafficPackageBean trafficPackageBean) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_4g_pay_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Forwards a message to the parent, then shows msg.obj filtered by the current tab.
            // msg.obj is cast to an ArrayList of TrafficPackageBean, so a payload of another class
            // throws ClassCastException.
            case 65676:
                getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65684, 0));
                ArrayList<TrafficPackageBean> list = (ArrayList<TrafficPackageBean>) msg.obj;
                card4GPayAdapter.setData(filtrateTypeList(nowSelectSetMeal, list));
                break;
            case 65678:
                // Same selection check as the pay button, but without the Utils.isWeixinAvilible
                // test.
                TrafficPackageBean trafficPackageBean = card4GPayAdapter.getSelectTrafficPackageBean();
                if (trafficPackageBean != null) {
                    getMyParentFragment().creatPrepayid(trafficPackageBean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.select_package_need_purchase));
                }
                break;
        }
        // Returns false for every code, whether it was handled or not.
        return false;
    }

    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);//注册事件监听
        mCard4gPayLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.card_4g_pay), this);
        array = mActivity.getResources().getStringArray(R.array.card_4g_set_meal);
        // Selects and highlights the first tab (code 2) before any list arrives, so the first
        // filter uses code 2.
        setNowSelectSetMeal(2);
        mCard4gPayLayoutPayType1.setText(array[0]);
        mCard4gPayLayoutPayType2.setText(array[1]);
        mCard4gPayLayoutPayType3.setText(array[2]);
        mCard4gPayLayoutPayType4.setText(array[3]);
        mCard4gPayLayoutPayType1.setOnClickListener(this);
        mCard4gPayLayoutPayType2.setOnClickListener(this);
        mCard4gPayLayoutPayType3.setOnClickListener(this);
        mCard4gPayLayoutPayType4.setOnClickListener(this);
        mCard4gPayLayoutPay.setOnClickListener(this);
        card4GPayAdapter = new Card4GPayAdapter();
        DeviceInfoBean deviceInfoBean = getMyParentFragment().getDeviceInfo();
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        mCard4gPayLayoutRl.setAdapter(card4GPayAdapter);
        card4GPayAdapter.setListener(this);
        mCard4gPayLayoutRl.setLayoutManager(layoutManager);
        // Each link of the chain is null-checked. If any link is missing, the CCID line stays
        // unset and no packages are requested.
        if (deviceInfoBean != null && deviceInfoBean.getmDevicePropertyBean() != null && deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null) {
            mCard4gPayLayoutCcid.setText(mActivity.getResources().getString(R.string.ccid_number) + ":" + deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
            boolean flag = Card4GController.getInstance().getCardTrafficPackage(deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
            // Message 65592 is sent to the parent only when getCardTrafficPackage returns true.
            if (flag) {
                getMyParentFragment().handleMessage(Message.obtain(null, 65592, 65684, 0));
            }
        }
    }

    @Override
    public void leftClick() {
        // Activity back navigation runs only when flagLeftClick() is false, while
        // super.leftClick() runs in both cases.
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
    public void onDestroyView() {
        // Undoes the registration made in initCreat, under the same TAG.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);//注销事件监听
        super.onDestroyView();
    }
}
