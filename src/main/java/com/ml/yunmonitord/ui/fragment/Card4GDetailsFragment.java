/*
 * Shows a device's 4G data card details and opens child screens for recharge and orders in the
 * card_4g_details_layout_fl container. setDeviceInfoBean must be called before the view is
 * created, because initCreat reads mDeviceInfoBean right away. initCreat registers with
 * LiveDataBusController under TAG, then fills the views from the card info that Card4GController
 * caches for the device, or asks the controller to add that info when nothing is cached. Message
 * 65671 carries the queried device id and triggers a redraw. Loading dialogs are shown with
 * message 65592 and closed with 65593, and arg1 carries the request tag (65670, 65677, 65678 or
 * 65681) so each open can be matched to its close.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PayController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.presenter.Card4GDetailsFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class Card4GDetailsFragment extends BasePresenterFragment<Card4GDetailsFragmentPersenter> {
    public static final String TAG = "Card4GDetailsFragment";
    @BindView(R.id.card_4g_details_layout_title)
    TitleView mCard4gDetailsLayoutTitle;
    @BindView(R.id.card_4g_details_layout_ccid)
    TextView mCard4gDetailsLayoutCcid;
    @BindView(R.id.card_4g_details_layout_more)
    TextView mCard4gDetailsLayoutMore;
    @BindView(R.id.card_4g_details_layout_more_im)
    ImageView mCard4gDetailsLayoutMoreIm;
    @BindView(R.id.card_4g_details_layout_status)
    TextView mCard4gDetailsLayoutStatus;
    @BindView(R.id.card_4g_details_layout_use)
    TextView mCard4gDetailsLayoutUse;
    @BindView(R.id.card_4g_details_layout_total)
    TextView mCard4gDetailsLayoutTotal;
    @BindView(R.id.card_4g_details_layout_itv1)
    IconTextView mCard4gDetailsLayoutMoreItv1;
    @BindView(R.id.card_4g_details_layout_itv2)
    IconTextView mCard4gDetailsLayoutMoreItv2;
    @BindView(R.id.card_4g_details_layout_itv3)
    IconTextView mCard4gDetailsLayoutMoreItv3;
    @BindView(R.id.card_4g_details_layout_rl)
    RecyclerView mCard4gDetailsLayoutRl;
    @BindView(R.id.card_4g_details_layout_balance)
    TextView mCard4gDetailsLayoutBalance;
    private Card4GPayFragment card4GPayFragment;
    private Card4gOrderFragment card4gOrderFragment;
    private DeviceInfoBean mDeviceInfoBean;
    private Card4GInfoBean2 cardInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_4g_details_layout;
    }

    @Override
    public boolean onBackPressed() {
        // A back press first pops any child screen in the container and consumes the event, so the
        // details screen itself closes only when no child is shown.
        if (getFragment(R.id.card_4g_details_layout_fl) != null) {
            removeFragment(R.id.card_4g_details_layout_fl);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            // close loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Closes the dialog opened with tag 65670 by the smart-check click. It redraws only
            // when obj equals this device's id and the property bean exists, so results for other
            // devices are ignored.
            case 65671:
                handleMessage(Message.obtain(null, 65593, 65670, 0));
                if (mDeviceInfoBean != null) {
                    if ((mDeviceInfoBean.getDeviceId().equals(msg.obj)) && mDeviceInfoBean.getmDevicePropertyBean() != null) {
                        initCardInfo();
                    }
                }
                break;
            // With arg1 0 and a PrepayIdBean, WeChat payment starts and the loading dialog is left
            // open. Any other arg1 closes the dialog opened with tag 65677 in creatPrepayid.
            case 65677:
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        PayController.getInstance().payWx((PrepayIdBean) msg.obj);
                    }
                } else {
                    handleMessage(Message.obtain(null, 65593, 65677, 0));
                }
                break;
            // arg1 0, 1 and any other value each close the loading dialog and pick a different
            // purchase toast.
            case 65679:
                if (msg.arg1 == 0) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.purchase_successful_check_my_order));
                } else if (msg.arg1 == 1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.purchase_abnormal_contact_customer_service));
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.purchase_fails_contact_customer_service_if_you_have_any_questions));
                }
                break;
            // The order list is forwarded only while the order fragment exists and is attached.
            // Otherwise it is dropped.
            case 65681:
                if (msg.arg1 == 0) {
                    if (card4gOrderFragment != null && card4gOrderFragment.isAdded())
                        card4gOrderFragment.updataOrder((ArrayList) msg.obj);
                }
                break;
        }
        // Returns false for every message, including the ones handled above.
        return false;
    }

    @Override
    public Card4GDetailsFragmentPersenter creatPersenter() {
        return new Card4GDetailsFragmentPersenter();
    }

    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mCard4gDetailsLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.card_4g_details), this);
        // When the device has no property bean, the dialog offers to fetch it again. Confirming
        // leads to selectSure.
        if (mDeviceInfoBean != null && mDeviceInfoBean.getmDevicePropertyBean() != null) {
            initCardInfo();
        } else {
            if (mDeviceInfoBean == null)
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            else if (mDeviceInfoBean.getmDevicePropertyBean() == null)
                creatDialog(0, mActivity.getResources().getString(R.string.whether_reacquire_ccid_error));
        }
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        mDeviceInfoBean = null;
        cardInfo = null;
        card4gOrderFragment = null;
        card4GPayFragment = null;
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Every click is rejected until the device and its property bean are present.
        if (mDeviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            return;
        } else if (mDeviceInfoBean.getmDevicePropertyBean() == null) {
            creatDialog(0, mActivity.getResources().getString(R.string.whether_reacquire_ccid_error));
            return;
        }
        // Recharge and bill need cardInfo to be loaded, and smart check needs a non-empty CCID. If
        // a branch's check fails, the switch falls through to the data_error toast, while unknown
        // ids return silently.
        switch (v.getId()) {
            case R.id.card_4g_details_layout_itv1:
                if (cardInfo != null) {
                    creatCard4GPayFragment();
                    return;
                }
                break;
            case R.id.card_4g_details_layout_itv2:
                if (cardInfo != null) {
                    creatCard4gOrderFragment();
                    return;
                }
                break;
            case R.id.card_4g_details_layout_itv3:
                if ((mDeviceInfoBean != null && mDeviceInfoBean.getmDevicePropertyBean() != null) && !TextUtils.isEmpty(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID())) {
                    // The loading dialog opens only when queryCardInfo accepts the request. It is
                    // tagged 65670, which the 65671 branch closes.
                    if (Card4GController.getInstance().queryCardInfo(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID(), mDeviceInfoBean.getDeviceId()))
                        handleMessage(Message.obtain(null, 65592, 65670, 0));
                    return;
                }
                break;
            default:
                return;
        }
        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
    }

    /**
     * The id is ignored. This re-fetches the device property for the current device, so
     * mDeviceInfoBean must be non-null.
     */
    public void selectSure(int id) {
        DeviceListController.getInstance().getDeviceProperty(mDeviceInfoBean.getDeviceId());
    }

    private void creatDialog(int type, String content) {
        SureCancleDialogFragment<Card4GDetailsFragment> dialog = new SureCancleDialogFragment<>();
        dialog.initContent(content, type);
        dialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * If nothing is cached, this only asks the controller to add the card and leaves the views
     * untouched. Click listeners are attached only in the cached branch, so the three icons
     * respond only after card info has been loaded.
     */
    void initCardInfo() {
        cardInfo = Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId());
        if (cardInfo == null) {
            Card4GController.getInstance().addCard4gInfo(mDeviceInfoBean.getDeviceId(), mDeviceInfoBean.getmDevicePropertyBean());
        } else {
            mCard4gDetailsLayoutCcid.setText("CCID:" + mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
            mCard4gDetailsLayoutMoreItv1.setIcon(R.mipmap.flow_recharge, R.string.flow_recharge);
            mCard4gDetailsLayoutMoreItv2.setIcon(R.mipmap.my_bill, R.string.my_bill);
            mCard4gDetailsLayoutMoreItv3.setIcon(R.mipmap.smart_check, R.string.smart_check);

            mCard4gDetailsLayoutMoreItv1.setOnClickListener(this);
            mCard4gDetailsLayoutMoreItv2.setOnClickListener(this);
            mCard4gDetailsLayoutMoreItv3.setOnClickListener(this);

            // The colon is stripped because the label sits on its own line above the value.
            String usedFlow = mActivity.getResources().getString(R.string.used_flow).replace(":", "");

            // Used and total flow are divided by 1024 before the MB suffix is appended.
            mCard4gDetailsLayoutUse.setText(usedFlow + "\n" + cardInfo.getUsed_flow_size() / 1024 + "MB");
            mCard4gDetailsLayoutTotal.setText(cardInfo.getFlow_total() / 1024 + "MB");
            int status = Integer.valueOf(cardInfo.getCard_status());
            mCard4gDetailsLayoutStatus.setText(setStatus(status));
        }
    }

    /**
     * Starts with the status label plus ":" and appends the text for codes 1 to 6. Any other code
     * leaves only the prefix; for example, 3 gives the label, ":", then card_4d_status3.
     */
    private String setStatus(Integer strId) {
        String statusStr = mActivity.getResources().getString(R.string.status) + ":";
        switch (strId) {
            case 1:
                statusStr += mActivity.getResources().getString(R.string.card_4d_status1);
                break;
            case 2:
                statusStr += mActivity.getResources().getString(R.string.card_4d_status2);
                break;
            case 3:
                statusStr += mActivity.getResources().getString(R.string.card_4d_status3);
                break;
            case 4:
                statusStr += mActivity.getResources().getString(R.string.card_4d_status4);
                break;
            case 5:
                statusStr += mActivity.getResources().getString(R.string.card_4d_status5);
                break;
            case 6:
                statusStr += mActivity.getResources().getString(R.string.card_4d_status6);
                break;
        }
        return statusStr;
    }

    /**
     * The fragment is created once and reused. It is replaced into the container only when it
     * isn't already added, which avoids a double add on repeated clicks.
     */
    private void creatCard4GPayFragment() {
        if (card4GPayFragment == null) card4GPayFragment = new Card4GPayFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(card4GPayFragment))
            replaceFragment(card4GPayFragment, R.id.card_4g_details_layout_fl, "Card4GPayFragment");
    }

    private void creatCard4gOrderFragment() {
        if (card4gOrderFragment == null) card4gOrderFragment = new Card4gOrderFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(card4gOrderFragment))
            replaceFragment(card4gOrderFragment, R.id.card_4g_details_layout_fl, "Card4gOrderFragment");
    }

    /**
     * Shows a loading dialog tagged 65681 only when the presenter accepts the order request. It
     * requires the property bean and its LTE config to be present.
     */
    public void getCard4gOrder() {
        if (mPersenter != null)
            if (mPersenter.getCard4gOrder(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID()))
                handleMessage(Message.obtain(null, 65592, 65681, 0));
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.mDeviceInfoBean = deviceInfoBean;
    }


    public DeviceInfoBean getDeviceInfo() {
        return mDeviceInfoBean;
    }

    /**
     * If no WeChat merchant info is cached, this requests it and shows a dialog tagged 65678
     * without creating a prepay id. Otherwise it asks the presenter, and if the presenter rejects
     * the request it returns with no dialog. An accepted request uses tag 65677, which the 65677
     * branch closes on failure.
     */
    public void creatPrepayid(TrafficPackageBean bean) {
        if (mPersenter != null) {
            int tag;
            if (PayController.getInstance().getPayMerchantInfoBean(PayController.WX_TYPE) == null) {
                PayController.getInstance().getPayMerchantInfo(UserInfoController.getInstance().getUserInfoBean(), true);
                tag = 65678;
            } else if (!mPersenter.creatPrepayid(bean, mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID())) {
                return;
            } else tag = 65677;
            handleMessage(Message.obtain(null, 65592, tag, 0));
        }
    }
}
