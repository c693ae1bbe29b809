/*
 * Shows the 4G card's order list inside Card4GDetailsFragment. initCreat sets the title and
 * attaches a vertical list with an empty adapter. It then asks the parent to fetch orders through
 * getCard4gOrder, and orders handed to updataOrder are sorted and shown. Clicks and messages are
 * ignored.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.Card4gOrderAdapter;
import com.ml.yunmonitord.model.Card4gOrderInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Collections;

public class Card4gOrderFragment extends BaseFragment<Card4GDetailsFragment> {
    public static final String TAG = "Card4gOrderFragment";
    @BindView(R.id.cadr_4g_order_layout_title)
    TitleView mCard4gOrderLayoutTitle;
    @BindView(R.id.cadr_4g_order_layout_rl)
    RecyclerView mCard4gOrderLayoutRL;
    /**
     * Null until initCreat, and updataOrder checks it, so a call made before then is dropped.
     */
    private Card4gOrderAdapter card4gOrderAdapter;

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_4g_order_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        mCard4gOrderLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.my_bill), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mCard4gOrderLayoutRL.setLayoutManager(layoutManager);
        card4gOrderAdapter = new Card4gOrderAdapter();
        mCard4gOrderLayoutRL.setAdapter(card4gOrderAdapter);
        // Called after the adapter exists, so orders passed to updataOrder from then on are
        // displayed.
        getMyParentFragment().getCard4gOrder();
    }

    public void updataOrder(ArrayList<Card4gOrderInfoBean> card4gOrderInfoBeans) {
        if (card4gOrderAdapter != null) {
            // Sorts the caller's own list in place by Card4gOrderInfoBean's natural ordering, so
            // the caller sees the new order too.
            Collections.sort(card4gOrderInfoBeans);
            card4gOrderAdapter.setData(card4gOrderInfoBeans);
        }
    }

    @Override
    public void leftClick() {
        // Back navigation runs only when flagLeftClick() is false, while super.leftClick() runs
        // either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
