/*
 * Edits the person-detection zone for one channel of a directly connected device, drawing the zone
 * over its live video. The static AIPersonSet4DirectFragment.mPersonMap and mCurChannel pick the
 * config that the overlay edits and that save() sends. onResume starts the decoder thread and then
 * real play, StreamDataCB passes video packets to the player, and onPause stops both. save() sends
 * through the parent fragment with request code 20502, and handleMessage reports the result.
 * setI8HDeviceInfo must run before onResume, because onResume reads the device's operator and
 * credentials.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.i8hsdk.I8H.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView2;
import com.ml.yunmonitord.view.PlayLayout4Direct;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the portrait and the landscape controls in one onClick, so each pair of
 * matching controls shares a case.
 */
public class AIPersonZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    public static final String TAG = "AIPersonZonesetting4DirectFragment";
    @BindView(R.id.zonesetting3_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting3_save)
    TextView mSaveTextView;
    @BindView(R.id.zonesetting3_view)
    PlayLayout4Direct mVideoPlayUtil;
    @BindView(R.id.zonesetting3_drawview)
    MyDrawView2 mMyDrawView;
    @BindView(R.id.zonesetting3_tv1_land)
    TextView mDetectTextView4Land;
    @BindView(R.id.zonesetting3_ly1_land)
    LinearLayout mDetectLayout4Land;
    @BindView(R.id.zonesetting3_ly2_tv)
    TextView mDraw4TextView4Land;
    @BindView(R.id.zonesetting3_ly2_land)
    RelativeLayout mDrawLayout4Land;
    @BindView(R.id.zonesetting3_ly3_land)
    RelativeLayout mClearLayout4Land;

    @BindView(R.id.zonesetting3_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting3_viewly)
    LinearLayout mViewLayout;
    @BindView(R.id.zonesetting3_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting3_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting3_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting3_notice4)
    TextView mNotice4TextView;

    @BindView(R.id.zonesetting3_ly1)
    RelativeLayout mViewLayout222;
    @BindView(R.id.zonesetting3_tv2)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting3_ly2)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting3_tv3)
    TextView mDraw4TextView;
    @BindView(R.id.zonesetting3_ly3)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting3_tv4)
    TextView zonesetting3Tv4;
    @BindView(R.id.zonesetting3_ly4)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting3_porly)
    LinearLayout mPorLayout;

    I8HDeviceInfo mI8HDeviceInfo;

    /**
     * Holds the two zone-type labels shown by the chooser dialog. Entry 0 is the non-detection
     * zone text, which the code maps to detect type 0.
     */
    List<String> mDetectTypeLists = new ArrayList<>();
    /**
     * Created the first time it is needed and reused after that, so the same dialog instance is
     * shown each time.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private Map<Integer, VideoPlayHelper> videoMap = new HashMap<>();



    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_persons_zonesetting_direct_layout;
    }


    @Override
    public void initCreat() {
        // Registers under TAG. onDestroyView removes this registration with the same arguments.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    int mCurChannel = 0;


    /**
     * Handle returned by startRealPlay. onPause passes it to stopRealPlay, so it must come from
     * the most recent onResume.
     */
    long mReplayId = 0l;

    @Override
    public void onResume() {
        super.onResume();
        // The decoder thread starts before real play, so the player is already running when
        // StreamDataCB begins delivering packets.
        startDecoderThread();
        mReplayId = IPDirectConnectionController.getInstance().startRealPlay(mI8HDeviceInfo.getOperator(), mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), AIPersonSet4DirectFragment.mCurChannel, this);

    }

    @Override
    public void onPause() {
        super.onPause();
        stopDecoderThread();
        // Stops the stream that this fragment started in onResume. Each resume starts a new one.
        IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }


    /**
     * Sets up the first state. Detect type is 0 and the label says non-detection zone, so the
     * label and the overlay agree until editChange changes both.
     */
    public void init() {

        mVideoPlayUtil.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);
        mMyDrawView.setDetectType(0);
        // The overlay works on the current channel's entry in the shared map. That entry can be
        // null; save() checks for null.
        mMyDrawView.setDetectPersonChObj(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel));
        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice6));
        mNotice3TextView.setText("");
        mNotice4TextView.setText("");
        // The list is cleared first so that running init again does not add the two labels twice.
        mDetectTypeLists.clear();
        mDetectTypeLists.add(getString(R.string.smart_string_nondetectionzone));
        mDetectTypeLists.add(getString(R.string.smart_string_noarea));
        mDetectTextView.setText(getString(R.string.smart_string_nondetectionzone));

    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.zonesetting3_back:
                // The fragment goes back only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;

            case R.id.zonesetting3_ly2:
            case R.id.zonesetting3_ly1_land:
                // Passes the clicked view id, so the dialog knows which control (portrait or
                // landscape) opened it.
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_areatype), mDetectTypeLists);

                break;
            case R.id.zonesetting3_ly3:
            case R.id.zonesetting3_ly2_land:

                // Toggles drawing. If drawing is active, the flag is simply cleared; otherwise
                // startDraw() begins it. Both orientations' labels are updated so they stay the
                // same.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
                    mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
                } else {
                    mMyDrawView.startDraw();
                    mDraw4TextView.setText(getString(R.string.string_stopdraw));
                    mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
                }

                break;
            case R.id.zonesetting3_ly3_land:
                // Clears the overlay and its points. The type is then set again from the label: 0
                // for non-detection zone, otherwise 1. Unlike editChange, this does not add the
                // painted-region count.
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                if (mDetectTextView4Land.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;
            case R.id.zonesetting3_ly4:
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                // Reads the portrait label. editChange always sets both labels together, so this
                // matches the landscape case.
                if (mDetectTextView.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;
            case R.id.zonesetting3_save:
                save();
                break;


        }
    }


    @Override
    public void onSingleClick(View v) {

    }


    public void startDecoderThread() {
        mVideoPlayUtil.startThread();
    }

    public void stopDecoderThread() {
        mVideoPlayUtil.stopThread();
    }

    /**
     * Clears the current channel's stored regions for the active type: the detect region for type
     * 0, and all four mask regions for any other type. It needs a map entry for the current
     * channel.
     */
    public void remove() {

        if (mMyDrawView.getDetectType() == 0) {
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getDetectRegion());
        } else {
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel)
                    .getMaskRegion0());
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel)
                    .getMaskRegion1());
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel)
                    .getMaskRegion2());
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel)
                    .getMaskRegion3());
        }


    }


    /**
     * Stops with a data-error toast when the channel has no entry. Otherwise it sends the entry
     * under code 20502, which handleMessage matches on.
     */
    public void save() {
        if (AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        getMyParentFragment().setPersonCfg(mI8HDeviceInfo.getOperator(), AIPersonSet4DirectFragment.mCurChannel, AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel), 20502);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // 20502 is the save result: arg1 not 0 means the request failed, and arg2 0 means the
        // device accepted the setting. 65592 and 65593 show and hide the loading dialog, keyed by
        // arg1.
        switch (msg.what) {
            // result of the person config set request
            case 20502:
                // Hides the loading dialog by calling this method with 65593, with arg1 set to
                // 20502, the same key used for the save request.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 != 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                } else {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_zoneset) + AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_zoneset) + AApplication.getInstance().getString(R.string.set_failed));
                    }
                }

                break;
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // hide loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }

        // Returns false for every message, handled or not.
        return false;
    }


    private void chooseChannelFragment(int id, String title, List<String> lists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Does not start the dialog again while it is already showing.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, lists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");

        }
    }


    /**
     * Updates both orientation labels. Non-detection zone gives type 0; any other text gives 1
     * plus the count of painted mask regions. For example, with two painted regions the type is 3.
     * A channel without an entry counts as having no painted regions.
     */
    public void editChange(String text, int devId) {
        mDetectTextView.setText(text);
        mDetectTextView4Land.setText(text);
        if(text.equals(getString(R.string.smart_string_nondetectionzone))) {
            mMyDrawView.setDetectType(0);
        }else {
            mMyDrawView.setDetectType(1 + (AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel) == null ? 0 : numberOfMaskRegion()));
        }
        // Redraws so the overlay reflects the new detect type at once.
        mMyDrawView.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }


    /**
     * Swaps the portrait and landscape control panels and resizes the video box and the overlay.
     * Portrait uses the full screen width by a fixed 900 px. In landscape the height is the screen
     * height minus 150, and the overlay is 4/5 of the width. For example, a 1920 px wide, 1080 px
     * tall screen gives 1536 x 930.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = this.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mViewLayout.getLayoutParams();
            // 获取屏幕宽度像素
            params.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            params.height = 900;
            mViewLayout.setLayoutParams(params);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()), 900);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mViewLayout.getLayoutParams();
            // 获取屏幕宽度像素
            params.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            params.height = ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(params);
            mMyDrawView.setWH(4 * ScreenUtil.getSrceenWidth(AApplication.getInstance()) / 5, ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150);
        }

    }
    /**
     * Counts how many of the four mask regions are painted, from 0 to 4. It reads the map entry
     * directly, so editChange checks that entry for null before calling it.
     */
    public int numberOfMaskRegion() {
        int drawNum = 0;
        drawNum += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap
                .get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion0());
        drawNum += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap.
                get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion1());
        drawNum += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap
                .get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion2());
        drawNum += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap
                .get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion3());
        return drawNum;
    }
    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
    }

    /**
     * Returns 0 only when x, y, w and h are all below 0.0001, which covers zeros and negatives.
     * For example, x=0.2 with the rest 0 gives 1.
     */
    public int isMaskRegionPainted(PersonBean.DataBean.DetectRegionBean bean) {

        if (bean.getX() < 0.0001f && bean.getY() < 0.0001f && bean.getW() < 0.0001f && bean.getH() < 0.0001f)
            return 0;
        return 1;
    }
    /**
     * Wraps each received chunk in a new packet. Only type 2 goes to the player; type 3 is only
     * logged, and any other type is dropped.
     */
    public void StreamDataCB(long streamHandle, int channel, int streamType, byte[] data, int dataLen, Object userPtr) {
        RealPlayPacket realPlayPacket = new RealPlayPacket();
        realPlayPacket.setBody(data, dataLen);
        // 2: video stream, 3: audio stream
        if (streamType == 2) {
            mVideoPlayUtil.inputPacket(realPlayPacket);
        } else if (streamType == 3) {
            Log.i("wy", "==yppppppppp=" + dataLen);
        }
    }
}
