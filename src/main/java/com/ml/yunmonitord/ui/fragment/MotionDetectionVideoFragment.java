/*
 * Plays the device's live video under a grid overlay and seeds the overlay from the parent
 * fragment's motion detection bean. On Done it packs the overlay's marked cells into per-row
 * bitmasks and stores them back on that bean. The video helper is created and started in
 * initCreat, then stopped and released in onDestroyView, so these two methods must stay paired.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.BGNet;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion detection region: the 22 x 18 grid of MotionDetectionBean.MotionScope over the live
 * picture. Done writes the marked cells back into the bean of MotionDetectionFragment2, which
 * sends it with its own save.
 */
public class MotionDetectionVideoFragment extends BaseFragment<MotionDetectionFragment2> {
    public static final String TAG = "MotionDetectionVideoFragment";
    @BindView(R.id.motion_detection_video_title)
    TitleView mTitleView;
    @BindView(R.id.motion_detection_video_play)
    PlayLayout mPlayLayout;
    @BindView(R.id.motion_detection_video_bgnet)
    BGNet mBgnet;
    @BindView(R.id.motion_detection_video_clear)
    TextView mClearTextView;

    /**
     * Null before initCreat and again after onDestroyView, and the null check in onDestroyView
     * relies on that.
     */
    VideoPlayHelper mVideoPlayHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motion_detection_video_layout;
    }

    @Override
    public void initCreat() {
        mTitleView.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.alarm_move), mActivity.getResources().getString(R.string.complete), this);
        mTitleView.setLayoutBg(R.color.white);
        mTitleView.setTitleColor(R.color.font_base_color);
        mClearTextView.setOnClickListener(this);
        // When the bean is null the overlay starts empty, but the video still starts.
        MotionDetectionBean bean = getMyParentFragment().getMotionDetectionBean();
        if (bean != null) {
            mBgnet.pareRect(bean.getmMotionScopeList());
        }
        mVideoPlayHelper = new VideoPlayHelper(AApplication.getInstance());
        mVideoPlayHelper.setTextureView(mPlayLayout);
        mVideoPlayHelper.videoPrepare();
        mVideoPlayHelper.setIotid(getMyParentFragment().getDeviceInfoBean().getDeviceId());
        mVideoPlayHelper.startVideo();
    }

    @Override
    public void onDestroyView() {
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.stop();
            mVideoPlayHelper.release();
            mVideoPlayHelper = null;
        }
        super.onDestroyView();
    }

    /**
     * Each row of the grid is one int whose bit n is column n, as the device keeps it.
     */
    static List<Integer> toMotionScope(Iterable<Integer> cells) {
        List<Integer> scope = new ArrayList<>();
        // Every row starts at 0, so rows with no marked cell are still present and the list always
        // has MOTION_SCOPE_ROWS entries.
        for (int row = 0; row < MotionDetectionBean.MOTION_SCOPE_ROWS; row++) {
            scope.add(0);
        }
        for (Integer cell : cells) {
            // Cells are numbered row by row. % binds tighter than <<, so the bit is 1 << (cell %
            // columns). If MOTION_SCOPE_COLUMNS is 22, cell 47 gives row 2 and bit 3, adding 8 to
            // row 2. A cell at or past rows times columns fails the row check and is dropped, and
            // a repeated cell only sets the same bit again.
            int row = cell / MotionDetectionBean.MOTION_SCOPE_COLUMNS;
            if (row < MotionDetectionBean.MOTION_SCOPE_ROWS) {
                scope.set(row, scope.get(row) | 1 << cell % MotionDetectionBean.MOTION_SCOPE_COLUMNS);
            }
        }
        return scope;
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        MotionDetectionBean bean = getMyParentFragment().getMotionDetectionBean();
        if (bean != null) {
            // The keys of the overlay's canvas map serve as the marked cell numbers. The new scope
            // replaces the bean's scope, and then parseMotionScope runs on the bean.
            bean.setMotionScope(toMotionScope(mBgnet.getCanvas().keySet()));
            bean.parseMotionScope();
        }
        // Goes back even when the bean is null, so Done never blocks leaving the screen.
        mActivity.onBackPressed();
    }

    @Override
    public void leftClick() {
        // Leaves without touching the bean, so any marks made on this screen are dropped.
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.motion_detection_video_clear) {
            // Clears only the overlay. The bean keeps its old scope until Done.
            mBgnet.clear();
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
