/*
 * Shows one server notice: its title, message text and start time. The values come from the
 * ServerNotifyBean passed to setData before the view is created, and the title bar's back arrow
 * returns to the previous screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.TitleView;

public class StationLetterDetailsFragment extends BaseFragment<StationLetterFragment> {
    public static final String TAG = StationLetterDetailsFragment.class.getSimpleName();


    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.msg_title)
    TextView mMsgTitle;
    @BindView(R.id.msg_time)
    TextView mMsgTime;
    @BindView(R.id.msg_context)
    TextView mMsgContext;
    /**
     * Set by setData before initCreat. If it is still null, the three text views keep their layout
     * content.
     */
    ServerNotifyBean mPushMessageBean;

    public void setData(ServerNotifyBean data) {
        this.mPushMessageBean = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_station_letter_details_layout;
    }

    @Override
    public void initCreat() {
        mTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.details_notice), StationLetterDetailsFragment.this);
        mTitle.setLayoutBg(R.color.white);
        mTitle.setTitleColor(R.color.font_base_color);

        if (mPushMessageBean != null) {
            mMsgTitle.setText(mPushMessageBean.getTitle());
            mMsgContext.setText(mPushMessageBean.getMessage());
            // beginTime is a string of seconds, parsed as a long and multiplied by 1000 to get
            // milliseconds, so "60" becomes 60000. Long.parseLong throws NumberFormatException on
            // null, empty or non-numeric text.
            mMsgTime.setText(TimeUtils.millisecondToTime(Long.parseLong(mPushMessageBean.beginTime) * 1000));
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }


    @Override
    public boolean handleMessage(Message msg) {


        return false;
    }


}
