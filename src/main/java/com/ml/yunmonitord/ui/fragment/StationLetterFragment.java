/*
 * Lists server maintenance notices held by SystemController in a vertical RecyclerView and opens a
 * detail page for the row the user taps. initCreat shows the cached list at once, registers this
 * fragment with LiveDataBusController and asks SystemController to query fresh data.
 * handleMessage, on code 65633, reloads the cached list and toggles the empty-state image. Detail
 * pages are added into the R.id.fl container, and onBackPressed closes that child before letting
 * back go further. onDestroyView removes the registration.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.StationLetterAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class StationLetterFragment extends BaseFragment<MyFragment> implements StationLetterAdapter.StationLetterAdapterClick {
    public static final String TAG = StationLetterFragment.class.getSimpleName();

    @BindView(R.id.rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.media_file_layout_no_data)
    ImageView mNoData;
    private StationLetterAdapter adapter;

    /**
     * Called by the adapter with the bean of the tapped row.
     */
    @Override
    public void adapeterClick(ServerNotifyBean data) {
        creatDetails(data);
    }

    private void creatDetails(ServerNotifyBean data) {
        StationLetterDetailsFragment fragment = new StationLetterDetailsFragment();
        fragment.setData(data);
        // Every tap adds a new detail fragment into R.id.fl under the same tag.
        addFragment(fragment, R.id.fl, StationLetterDetailsFragment.TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_station_letter_layout;
    }

    @Override
    public void initCreat() {
        mTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.system_notification), StationLetterFragment.this);
        mTitle.setLayoutBg(R.color.white);
        mTitle.setTitleColor(R.color.font_base_color);
        // Pairs with removeRegister in onDestroyView, which uses the same tag and instance.
        LiveDataBusController.getInstance().addRegister(StationLetterFragment.TAG, StationLetterFragment.this, null);

        adapter = new StationLetterAdapter();
        adapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                manager.getOrientation());
        dividerItemDecoration.setDrawable(mActivity.getDrawable(R.drawable.rectangle_ui_bg));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Shows whatever the controller already holds, which may be null or empty, before the
        // query below refreshes it.
        ArrayList<ServerNotifyBean> serverMaintenanceBean = SystemController.getInstance().getServerMaintenanceBean();
        // The empty-state image is shown for both a null list and an empty list.
        if (serverMaintenanceBean != null && serverMaintenanceBean.size() != 0) {
            mNoData.setVisibility(View.GONE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
        adapter.setData(serverMaintenanceBean);
        SystemController.getInstance().queryMaintenanceServerInfo();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // While a detail page sits in R.id.fl, back closes only that page and returns true. With
        // no child, false lets the caller carry on with its own back handling.
        if (getFragment(R.id.fl) != null) {
            removeFragment(R.id.fl);
            return true;
        }
        return false;
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 查询服务器维护信息
            case 65633:
                ArrayList<ServerNotifyBean> serverMaintenanceBean = SystemController.getInstance().getServerMaintenanceBean();
                if (serverMaintenanceBean != null && serverMaintenanceBean.size() != 0) {
                    mNoData.setVisibility(View.GONE);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                }
                // A null list leaves the adapter's current rows in place, even though the
                // empty-state image has just been made visible.
                if (serverMaintenanceBean != null) adapter.setData(serverMaintenanceBean);
                break;
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        // Removes the registration before the views are torn down by super.onDestroyView.
        LiveDataBusController.getInstance().removeRegister(StationLetterFragment.TAG, StationLetterFragment.this, null);
        super.onDestroyView();
    }
}
