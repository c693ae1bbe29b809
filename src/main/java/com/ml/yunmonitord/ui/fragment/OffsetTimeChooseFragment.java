/*
 * Shows four fixed offset values and reports the chosen one to its parent, but only when that
 * parent is a DeviceTimeAndDstSetFragment. initCreat fills a vertical RecyclerView through
 * OffsetTimeChooseAdapter and registers this fragment for the adapter's item callback. onItemClick
 * forwards the value and then closes the screen via the activity's back handling. The cancel row
 * closes it without reporting. It uses the same layout and adapter as
 * OffsetTimeChoose4DirectFragment and differs only in how it reaches its parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.OffsetTimeChooseAdapter;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OffsetTimeChooseFragment extends BaseFragment implements OffsetTimeChooseAdapter.onClick {
    public static final String TAG = "OffsetTimeChooseFragment";
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    @BindView(R.id.media_play_channel_layout_recyeler)
    RecyclerView mediaPlayChannelLayoutRecyeler;
    private OffsetTimeChooseAdapter mediaPlayChannelAdapter;
    /**
     * Values shown top to bottom; they are copied into a mutable ArrayList before reaching the
     * adapter.
     */
    private Integer[] data = {
            30,60,90,120
    };
    List<Integer> list;

    @Override
    public void initCreat() {
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new OffsetTimeChooseAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mediaPlayChannelLayoutRecyeler.setLayoutManager(linearLayoutManager);
        mediaPlayChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        // The ArrayList copy turns the fixed-size Arrays.asList view into a list the adapter may
        // modify.
        list = new ArrayList<>(Arrays.asList(data));
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_channel_layout;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never consumes the back press itself.
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onFastClick(View fastView) {

    }

    @Override
    public void onItemClick(Integer item, int positon) {
        // getParentFragment returns null when the fragment is not nested, and instanceof is false
        // for null. A missing or different parent therefore receives nothing, while the screen
        // still closes below.
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof DeviceTimeAndDstSetFragment){
            ((DeviceTimeAndDstSetFragment) parentFragment).changeOffsetTime(item);
        }
        mActivity.onBackPressed();
    }

    public void onSingleClick(View singleView) {
        switch (singleView.getId()) {
            // Cancel only goes back; nothing is sent to the parent.
            case R.id.media_play_channel_layout_cancle:
                mActivity.onBackPressed();
                break;
            default:
        }
    }
}
