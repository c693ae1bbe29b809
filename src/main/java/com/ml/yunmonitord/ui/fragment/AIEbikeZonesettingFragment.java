/*
 * Hosts a screen for drawing detection zones over a live device video and setting a per-type
 * target scale, for four numbered detect types "1" to "4". init sets up video slot 0 and the
 * listeners, and it runs from onViewStateRestored. The draw view, the two scale edit texts and the
 * seek bar keep the scale value in step with each other. Pending lines and scales are held per
 * type in mCountWireMap and mTargetMap, filled by getMap. save then copies them into the shared
 * AIEbikeSetFragment.mEbikeParam, where type N goes to detect-param index N-1.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for clicks on both the portrait and the landscape controls, because both layouts are
 * inflated and onConfigurationChanged only changes which one is visible.
 */
public class AIEbikeZonesettingFragment
        extends BaseFragment<AISetParent>
        implements View.OnClickListener
{
    public static final String TAG = "AIEbikeZonesettingFragment";
    /**
     * Created on first use in chooseChannelFragment and reused for every later detect-type choice.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    @BindView(R.id.zonesetting_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting_ly1)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting_tv1)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting_ly2)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting_tv2)
    TextView mDrawTextView;
    @BindView(R.id.zonesetting_ly3)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting_ly4)
    RelativeLayout mCloseLayout;
    @BindView(R.id.zonesetting_tv4)
    TextView mCloseTextView;
    @BindView(R.id.zonesetting3_ly5)
    RelativeLayout mSelectLayout;
    @BindView(R.id.zonesetting_view)
    PlayLayout mVideoPlayUtil;
    //文字解释
    @BindView(R.id.zonesetting_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting_notice4)
    TextView mNotice4TextView;
    @BindView(R.id.zonesetting_et1)
    EditText mScaleEditText;
    @BindView(R.id.zonesetting_sb)
    SeekBar mSeekBar;
    @BindView(R.id.zonesetting_target_tv)
    TextView mTargetTextView;
    @BindView(R.id.zonesetting_save)
    TextView mSaveTextView;
    @BindView(R.id.zonesetting_drawview)
    MyDrawView mMyDrawView;
    @BindView(R.id.zonesetting_viewly)
    LinearLayout mViewLayout;
    //横屏
    @BindView(R.id.zonesetting_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting_porly)
    LinearLayout mPorLayout;
    @BindView(R.id.zonesetting_ly1_land)
    LinearLayout mDetectLayout4Land;
    @BindView(R.id.zonesetting_ly2_land)
    RelativeLayout mDrawLayout4Land;
    @BindView(R.id.zonesetting_ly3_land)
    RelativeLayout mClearLayout4Land;
    @BindView(R.id.zonesetting_ly4_land)
    RelativeLayout mCloseLayout4Land;
    @BindView(R.id.zonesetting_tv1_land)
    TextView mDetectTextView4Land;
    @BindView(R.id.zonesetting_et1_land)
    EditText mScaleEditText4Land;
    /**
     * Choices offered in the detect-type dialog; init fills it with "1" to "4", which matches the
     * index-1 lookups in remove and save.
     */
    List<String> mDetectTypeLists = new ArrayList<>();
    //多路视频
    private Map<Integer, VideoPlayHelper> videoMap = new HashMap<>();
    /**
     * Time of the last scale edit that reached the draw view; both text watchers share it, so an
     * edit in one box can throttle the other.
     */
    long mCurTime = 0;

    /**
     * Scale value per detect type, waiting for save to copy it into the shared parameters.
     */
    ConcurrentHashMap<Integer, Integer> mTargetMap = new ConcurrentHashMap<>();
    /**
     * Drawn lines per detect type as float coordinate lists, waiting for save to convert them to
     * integers.
     */
    ConcurrentHashMap<Integer, List<List<Float>>> mCountWireMap = new ConcurrentHashMap<>();

    /**
     * The dialog is only shown when it is not already showing, so a quick double tap cannot show
     * the same instance twice.
     */
    private void chooseChannelFragment(int id, String str, List<String> typeLists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {

            mChannelEncodeSetDialogFragment.initData(id, str, typeLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    //多路视频准备播放
    private void prepareVideo(int pos) {
        // The slot must first be created by setVideoConfiguration; init does this just before
        // calling here.
        VideoPlayHelper videoPlayHelper = videoMap.get(pos);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();
    }

    /**
     * 停止视频播放边释放资源
     */
    private void release() {
        // Each helper is stopped before it is released, and the map is cleared afterwards, so any
        // later prepareVideo or startVideo on that slot throws.
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            VideoPlayHelper helper = entry.getValue();
            if (helper != null) {
                helper.stop();
                helper.release();
            }
        }
        videoMap.clear();
    }

    //多路视频
    private void setVideoConfiguration(PlayLayout playLayout, int pos) {
        // Uses the application context, so the helper does not hold the fragment's activity.
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(AApplication.getInstance());
        videoPlayHelper.setTextureView(playLayout);
        videoMap.put(pos, videoPlayHelper);
    }

    //多路开始播放
    private void startVideo(int pos, String iotId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(pos);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.startVideo();
    }

    /**
     * Switches the screen to a newly chosen detect type. The type text must parse as an integer,
     * as the "1" to "4" choices do. The method drops any half-drawn points, reloads the shared
     * point map, and loads the stored scale into both edit texts and the seek bar.
     */
    public void editChange(String type, int number) {
        mDetectTextView.setText(type);
        mDetectTextView4Land.setText(type);
        mMyDrawView.setDetectType(Integer.valueOf(mDetectTextView.getText().toString()));
        mMyDrawView.mStartDrawFlag = false;
        mMyDrawView.mPointLists.clear();
        mDrawTextView.setText(getString(R.string.smart_string_startdraw));
        mMyDrawView.setPointMap(AIEbikeSetFragment.getPointMap());

        mScaleEditText.setText("" + AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()));
        mScaleEditText4Land.setText("" + AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()));
        // With no stored scale, the seek bar falls back to 0. For a stored 30, the seek bar is set
        // to 30 and the label reads "(30)".
        if (AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        } else {
            mSeekBar.setProgress(AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }
        String tmp = "";
        // In either orientation the value that ends up in tmp is the seek bar progress. For any
        // other orientation tmp stays empty and becomes "0" below.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                tmp = mScaleEditText4Land.getText().toString() + "";
                tmp = mSeekBar.getProgress() + "";
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                tmp = mScaleEditText.getText().toString() + "";
                tmp = mSeekBar.getProgress() + "";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(tmp)) {
            tmp = "0";
        }
        mMyDrawView.setScaleNum(Integer.valueOf(tmp));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_zonesetting_layout;
    }

    /**
     * Checks the scale box of the visible orientation and, if it is valid, records the current
     * type's drawn lines and scale. It returns false for empty text, non-integer text or a value
     * above 10000. For example, "12000" is rejected, while "500" is stored under the current type.
     */
    public boolean getMap() {
        String scaleStr;
        String typeStr = "";
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                scaleStr = mScaleEditText4Land.getText().toString() + "";
                // The value used here is the typed text, the same as in portrait.
                typeStr = mDetectTextView4Land.getText().toString();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                scaleStr = mScaleEditText.getText().toString() + "";
                typeStr = mDetectTextView.getText().toString();
                break;
            default:
                scaleStr = "";
        }

        // An orientation that is neither landscape nor portrait leaves scaleStr empty. The method
        // then returns here, before the empty typeStr would be parsed.
        if (TextUtils.isEmpty(scaleStr)) {
            return false;
        }
        if (!Utils.isInteger(scaleStr)) {
            return false;
        }
        if (Integer.valueOf(scaleStr) > 10000) {
            return false;
        }
        mMyDrawView.setDetectType(Integer.valueOf(typeStr));
        List<List<Float>> tmpList = new ArrayList<>();
        // The lines are copied into a new list, so later edits in the draw view do not change what
        // is stored.
        if (mMyDrawView.getEbikeList() == null ||
                mMyDrawView.getEbikeList().size() <= 0) {
        } else {
            tmpList.addAll(mMyDrawView.getEbikeList());
        }
        // When nothing is drawn, any lines stored earlier for this type are kept rather than
        // removed.
        if (tmpList.size() <= 0) {
        } else {
            if (mCountWireMap.get(mMyDrawView.getDetectType()) != null) {
                mCountWireMap.replace(mMyDrawView.getDetectType(), tmpList);
            } else {
                mCountWireMap.put(mMyDrawView.getDetectType(), tmpList);
            }
        }
        if (mTargetMap.get(mMyDrawView.getDetectType()) != null) {
            mTargetMap.replace(mMyDrawView.getDetectType(), Integer.valueOf(scaleStr));
        } else {
            mTargetMap.put(mMyDrawView.getDetectType(), Integer.valueOf(scaleStr));
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Sets up the whole screen, and runs again each time view state is restored. Video slot 0 must
     * be configured before prepareVideo, which throws for a missing slot.
     */
    public void init() {
        //多路视频
        mVideoPlayUtil.setOnClickListener(this);
        mVideoPlayUtil.setShowResetFlag(true);
        setVideoConfiguration(mVideoPlayUtil, 0);
        prepareVideo(0);

        //init事件
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mCloseLayout.setOnClickListener(this);
        if (mSelectLayout != null) {
            mSelectLayout.setOnClickListener(this);
        }
        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);
        mCloseLayout4Land.setOnClickListener(this);

        mDetectTypeLists.clear();
        for (int i = 1; i < 5; i++) {
            mDetectTypeLists.add("" + i);
        }

        mScaleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if (!Utils.isInteger(s.toString())) {
                    return;
                }
                // Input such as "007" is reset to "0". setText calls this watcher again with the
                // new text.
                if (s.toString().startsWith("00")) {
                    mScaleEditText.setText("0");
                }
                // Edits that arrive within 100 ms of the last accepted one are not passed on to
                // the draw view.
                if (System.currentTimeMillis() - mCurTime < 100) {
                    return;
                }
                // Values above 10000 are capped; the capped text goes through this watcher again
                // before the draw view reads it.
                if (Integer.valueOf(s.toString()) > 10000) {
                    mScaleEditText.setText("10000");
                }
                mCurTime = System.currentTimeMillis();
                mMyDrawView.setScaleNum(Integer.valueOf(mScaleEditText.getText().toString()));
            }
        });
        mScaleEditText4Land.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if (!Utils.isInteger(s.toString())) {
                    return;
                }
                // Same rules as the portrait watcher; mCurTime is shared, so the two boxes
                // throttle each other.
                if (s.toString().startsWith("00")) {
                    mScaleEditText4Land.setText("0");
                }
                if (System.currentTimeMillis() - mCurTime < 100) {
                    return;
                }
                if (Integer.valueOf(s.toString()) > 10000) {
                    mScaleEditText4Land.setText("10000");
                }
                mCurTime = System.currentTimeMillis();
                mMyDrawView.setScaleNum(Integer.valueOf(mScaleEditText4Land.getText().toString()));
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Passes the final position when the drag ends, so the draw view still gets the last
            // value even if the 100 ms throttle dropped earlier updates.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mMyDrawView.setScaleNum(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the portrait box is updated, and its watcher then forwards the value to the
                // draw view, subject to the throttle.
                mScaleEditText.setText("" + progress);
                mTargetTextView.setText("(" + progress + ")");
            }
        });

        // The screen always opens on detect type 1.
        mMyDrawView.setDetectType(1);
        mMyDrawView.setForDetectAbsentFlag(true);
        mMyDrawView.setPointMap(AIEbikeSetFragment.getPointMap());
        mScaleEditText.setText("" + AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()));
        mScaleEditText4Land.setText("" + AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()));
        if (AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        } else {
            mSeekBar.setProgress(AIEbikeSetFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }

        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice2));
        mNotice3TextView.setText(getString(R.string.smart_string_notice3));
        mNotice4TextView.setText("");
        // Guards against an empty scale box. The draw view still takes its value from the seek bar
        // on the next line.
        if (TextUtils.isEmpty(mScaleEditText.getText().toString())) {
            mScaleEditText.setText("0");
        }
        mMyDrawView.setScaleNum(mSeekBar.getProgress());
    }

    @Override
    public void initCreat() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {

        // Uses both the portrait and the landscape ids, so either layout triggers the same action.
        switch (v.getId()) {
            case R.id.zonesetting_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.zonesetting3_ly5:
                // Only acts while drawing: it clears the current type's lines and stored values,
                // then selects the whole area.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.onClear();
                    remove();
                    mMyDrawView.selectAll();
                }
                break;
            case R.id.zonesetting_save:
                // The scale is checked and recorded first; only valid input is written to the
                // shared parameters and handed to the parent.
                if (!getMap()) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            getString(R.string.dev_wifi_config_string_is_invailb)
                                    + getString(R.string.smart_string_targetthan));
                } else {
                    save();
                    getMyParentFragment().setAIEbikeBean(AIEbikeSetFragment.mEbikeParam);
                }
                break;
            case R.id.zonesetting_ly1:
            case R.id.zonesetting_ly1_land:
                // A type can only be switched after its area is closed. Its edits are validated
                // and saved before the dialog opens, so they are not lost when editing moves to
                // another type.
                if (!mMyDrawView.isCloseLine()) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            mActivity.getResources().getString(R.string.area_not_closed_please_close_area));
                } else {
                    if (!getMap()) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                getString(R.string.dev_wifi_config_string_is_invailb)
                                        + getString(R.string.smart_string_targetthan));
                    } else {
                        save();
                        chooseChannelFragment(v.getId(),
                                getString(R.string.smart_string_nondetectionzone),
                                mDetectTypeLists);
                    }
                }
                break;
            case R.id.zonesetting_ly2:
            case R.id.zonesetting_ly2_land:
                // The draw button toggles; its label always shows the action the next tap will
                // take.
                if (!mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.startDraw();
                    mDrawTextView.setText(getString(R.string.string_stopdraw));
                } else {
                    mMyDrawView.mStartDrawFlag = false;
                    mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                }
                break;
            case R.id.zonesetting_ly3:
            case R.id.zonesetting_ly3_land:
                mMyDrawView.onClear();
                remove();
                break;
            case R.id.zonesetting_ly4:
            case R.id.zonesetting_ly4_land:
                // Closing the line also ends drawing mode and resets the draw label.
                mMyDrawView.closeLine();
                mMyDrawView.mStartDrawFlag = false;
                mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration2) {
        super.onConfigurationChanged(configuration2);
        // Resizes the video area for the new orientation and tells the draw view the drawing size.
        // Portrait uses the screen width with a fixed height of 900. Landscape uses the screen
        // height minus 150, and the draw view takes four fifths of the width: for a 2000 px wide
        // screen that is 1600.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mLandLayout.setVisibility(View.GONE);
                mPorLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams linearParams = mViewLayout.getLayoutParams();

                linearParams.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
                linearParams.height = 900;

                mViewLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
                mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()), 900);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mLandLayout.setVisibility(View.VISIBLE);
                mPorLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams linearParams2 = mViewLayout.getLayoutParams();

                linearParams2.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
                linearParams2.height = ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150;

                mViewLayout.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件上
                mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()) * 4 / 5,
                        ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the video and clears both pending maps, so unsaved lines and scales
        // do not carry over to a new view.
        release();
        mTargetMap.clear();
        mCountWireMap.clear();
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the parent's device id; slot 0 must already exist, which init ensures when the view
        // is restored.
        startVideo(0, getMyParentFragment().getDeviceInfoBean().getDeviceId());
    }

    @Override
    public void onPause() {
        // The stream stops while the page is hidden; onResume starts it again.
        VideoPlayHelper videoPlayHelper = videoMap.get(0);
        if (videoPlayHelper != null) {
            videoPlayHelper.stop();
        }
        super.onPause();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The restored text is cleared before init fills both boxes from the shared scale map.
        mScaleEditText.getText().clear();
        mScaleEditText4Land.getText().clear();
        init();
    }

    /**
     * Resets the current type's stored region to the single point list [0, 20] at index type-1,
     * and drops that type's pending lines and scale. It shows an error and returns if the shared
     * parameters are missing.
     */
    public void remove() {
        if(AIEbikeSetFragment.mEbikeParam == null){
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        List<EbikeParam.DataBean.DetectParamBean> paramBeanList =
                AIEbikeSetFragment.mEbikeParam.getDetectParam();

        List<List<Integer>> pList = new ArrayList<>();
        List<Integer> p1 = new ArrayList<>();
        p1.add(0);
        p1.add(20);
        pList.add(p1);
        paramBeanList.get(mMyDrawView.getDetectType() - 1).setCounterPoint(pList);
        mCountWireMap.remove(mMyDrawView.getDetectType());
        mTargetMap.remove(mMyDrawView.getDetectType());

        AIEbikeSetFragment.mEbikeParam.setDetectParam(paramBeanList);
    }

    /**
     * Writes every pending type into the shared parameters. Line coordinates are cast from float
     * to int, which truncates: 12.7 becomes 12. Scales are written afterwards, and each type key N
     * updates detect-param index N-1.
     */
    public void save() {
        if(AIEbikeSetFragment.mEbikeParam == null){
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        List<EbikeParam.DataBean.DetectParamBean> paramBeanList =
                AIEbikeSetFragment.mEbikeParam.getDetectParam();

        for (Map.Entry<Integer, List<List<Float>>> map1 : mCountWireMap.entrySet()) {
            List<List<Float>> tmpList = map1.getValue();
            List<List<Integer>> pList = new ArrayList<>();
            for (int i = 0; i < tmpList.size(); i++) {
                List<Float> pIntList = tmpList.get(i);
                List<Integer> pList1 = new ArrayList<>();
                for (int j = 0; j < pIntList.size(); j++) {
                    pList1.add((int)(float)pIntList.get(j));
                }
                pList.add(i,pList1);
            }
            // This replaces the whole region list for that type with the converted lines.
            paramBeanList.get(map1.getKey()-1).setCounterPoint(pList);
        }
        for (Map.Entry<Integer, Integer> map2 : mTargetMap.entrySet()) {
            paramBeanList.get(map2.getKey()-1).setScale(map2.getValue());
        }
        AIEbikeSetFragment.mEbikeParam.setDetectParam(paramBeanList);
    }
}
