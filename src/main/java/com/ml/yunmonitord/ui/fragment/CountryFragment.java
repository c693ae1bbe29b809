/*
 * Lets the user pick a country from the list the IoTSmart SDK returns, with a search box in the
 * title that filters the list as they type. initCreat sets up the title and RecyclerView and
 * requests the list. Success stores the list in dataList and shows it; failure opens a retry
 * dialog of type 0. Tapping a country stores it and opens a confirm dialog of type 1. selectSure
 * retries on type 0 by running initCreat again, and on other types hands the chosen country to the
 * parent RegisterFragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.CountryAdapter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 国家选择页面
 */
public class CountryFragment extends BaseFragment<RegisterFragment> implements CountryAdapter.ItemClick, TextWatcher {

    public static final String TAG = "CountryFragment";

    @BindView(R.id.country_title)
    TitleView countryTitle;
    @BindView(R.id.country_rv)
    RecyclerView countryRv;


    private CountryAdapter channelEncodeAdapter;
    /**
     * Full list from the SDK. It is null until the request succeeds and is set back to null each
     * time initCreat runs, which turns filtering off.
     */
    private List<IoTSmart.Country> dataList;

    /**
     * Country waiting for confirmation; set on tap and read by selectSure.
     */
    private IoTSmart.Country mCountry;
    /**
     * Reused buffer for filter results; the adapter receives this same list instance on every
     * filtered search.
     */
    List<IoTSmart.Country> mList = new ArrayList<>();

    @Override
    public void afterTextChanged(Editable editable) {
        // Text typed before the list arrives is ignored. Empty text restores the full list.
        // Otherwise a country matches when its areaName contains the text, ignoring case: "chi"
        // keeps "China" and "Chile".
        if (dataList != null) {
            if (TextUtils.isEmpty(editable.toString())) {
                channelEncodeAdapter.setData(dataList);
                return;
            }
            mList.clear();
            for (IoTSmart.Country country : dataList) {
                if (country.areaName.toLowerCase().contains(editable.toString().toLowerCase())) {
                    mList.add(country);
                }
            }
            channelEncodeAdapter.setData(mList);
        }
    }

    /**
     * 选择国家,弹出确认弹窗
     *
     * @param countryBean
     * @param position
     */
    @Override
    public void onItemClick(IoTSmart.Country countryBean, int position) {

        mCountry = countryBean;
        // The dialog text is the confirmation prompt followed directly by the area name.
        creatSureCancleDialog(mActivity.getResources().getString(R.string.are_you_sure_select_country_is) + countryBean.areaName, 1);
    }

    /**
     * 弹窗
     *
     * @param content
     * @param type
     */
    public void creatSureCancleDialog(String content, int type) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, type);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 确定
     * @param type
     */
    public void selectSure(int type) {
        // Type 0 is the retry dialog from a failed fetch, so it rebuilds the page and requests the
        // list again. Any other type confirms the stored country and does nothing if no country
        // was tapped.
        if (type == 0) {
            initCreat();
        } else {
            if (mCountry != null) {
                getMyParentFragment().removeCountry(mCountry);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_country_layout;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void initCreat() {
        // Cleared first so filtering stays off until this fetch succeeds.
        dataList = null;
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        mCountry = null;

        countryTitle.setEditTextWatcher(this);
        countryTitle.initTitleView(R.mipmap.arrow_left_white, 0, "", 0, 0, 8, 0,false,this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        countryRv.setLayoutManager(layoutManager);
        channelEncodeAdapter = new CountryAdapter();
        countryRv.setAdapter(channelEncodeAdapter);
        channelEncodeAdapter.setListener(this);

        // On failure, dataList stays null and the user is offered a retry through the type 0
        // dialog.
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onFail(String countryCode, int errCode, String errMsg) {
                creatSureCancleDialog(mActivity.getResources().getString(R.string.account_get_country_fail)+mActivity.getResources().getString(R.string.is_retry),0);
            }

            @Override
            public void onSucess(List<IoTSmart.Country> countryList) {
                dataList = countryList;
                channelEncodeAdapter.setData(dataList);
            }
        });
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * 返回空列表
     *
     * @param list
     * @return
     */
    private List<IoTSmart.Country> dataClassification(List<IoTSmart.Country> list) {
        LinkedList<IoTSmart.Country> listCountry = new LinkedList<>();
        Map<String, LinkedList<IoTSmart.Country>> dataMap = new HashMap<>();
        String language = LanguageUtil.getLanguage();
        if ("zh".equals(language)) {
        }
        return listCountry;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        countryTitle.cancleFocusEditText();
        super.onDestroyView();
    }
}
