/*
 * Edits a detection zone and a numeric scale (0 to 10000) for each of four detect types on one NVR
 * channel, over a live video preview. init builds the video helper, listeners and initial values.
 * onResume and onPause start and stop playback. The draw view collects polygon points; getMap
 * validates the scale and stages points and scale per detect type in two maps. save copies the
 * staged data into the parent fragment's static per-channel parameter map, and the save button
 * then hands that bean to the parent. Portrait and landscape use separate control sets, so most
 * handlers read whichever set matches the current orientation.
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
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registered as the click listener for every control; portrait and landscape twins share one
 * switch branch.
 */
public class AIEbikeZonesetting4NVRFragment extends BaseFragment<AISetParent> implements View.OnClickListener {

    public static final String TAG = "AIEbikeZonesetting4NVRFragment";

    @BindView(R.id.zonesetting_view)
    PlayLayout mVideoPlayUtil;

    @BindView(R.id.zonesetting_viewly)
    LinearLayout mViewLayout;

    @BindView(R.id.zonesetting_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting_porly)
    LinearLayout mPorLayout;

    @BindView(R.id.zonesetting_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting_notice4)
    TextView mNotice4TextView;
    @BindView(R.id.zonesetting_tv1)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting_ly1)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting_tv2)
    TextView mDrawTextView;
    @BindView(R.id.zonesetting_ly2)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting_ly3)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting_tv4)
    TextView mCloseTextView;
    @BindView(R.id.zonesetting_ly4)
    RelativeLayout mCloseLayout;
    @BindView(R.id.zonesetting3_ly5)
    RelativeLayout mSelectLayout;
    @BindView(R.id.zonesetting_et1)
    EditText mScaleEditText;
    @BindView(R.id.zonesetting_sb)
    SeekBar mSeekBar;

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @BindView(R.id.zonesetting_drawview)
    MyDrawView mMyDrawView;

    @BindView(R.id.zonesetting_save)
    TextView mSaveTextView;
    @BindView(R.id.zonesetting_target_tv)
    TextView mTargetTextView;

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

    List<String> mDetectTypeLists = new ArrayList<>();

    /**
     * Holds at most one player helper per zero-based channel index: setVideoConfiguration creates
     * it, prepareVideo and startVideo need it, and release tears it down.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new HashMap<>();

    /**
     * The last time a scale watcher applied a value; both text watchers share it, so the 100 ms
     * throttle spans both fields.
     */
    long mCurTime = 0;


    /**
     * Keyed by detect type (1 to 4). getMap fills it, save writes each value as the param's scale,
     * and remove drops the current type's entry.
     */
    ConcurrentHashMap<Integer, Integer> mTargetMap = new ConcurrentHashMap<>(); // 将所有的像素大小保存起来

    /**
     * Keyed by detect type, holding the draw view's polygon as float coordinate lists; save
     * truncates them to ints and writes them as counter points.
     */
    ConcurrentHashMap<Integer, List<List<Float>>> mCountWireMap = new ConcurrentHashMap<>();


    /**
     * Zero-based index into the child device list, while the parent's mEbikeMap is keyed by the
     * unadjusted parent channel; for example, parent channel 3 gives index 2 here.
     */
    int mCurChannel = 0;


    /**
     * The dialog is created once and reused. It is shown only if it is not already visible, so
     * repeated taps do not stack dialogs. flag is the id of the clicked view.
     */
    private void chooseChannelFragment(int flag, final String title, List<String> lists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }

        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {

            mChannelEncodeSetDialogFragment.initData(flag, title, lists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }

    }


    /**
     * Needs setVideoConfiguration for the same channel to have run first; otherwise it throws
     * instead of failing silently.
     */
    private void prepareVideo(int channel) {
        VideoPlayHelper videoPlayHelper = videoMap.get(channel);
        if (null == videoPlayHelper) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();
    }


    /**
     * Stops and then releases every helper before emptying the map; onDestroyView calls it so that
     * no player outlives the view.
     */
    private void release() {

        Iterator iterator = videoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VideoPlayHelper> entry = (Map.Entry<Integer, VideoPlayHelper>) iterator.next();
            VideoPlayHelper videoPlayHelper = entry.getValue();
            if (null != videoPlayHelper) {
                videoPlayHelper.stop();
                videoPlayHelper.release();
            }
        }
        videoMap.clear();
    }

    /**
     * The helper renders into the given PlayLayout; put overwrites any existing entry for the same
     * channel key.
     */
    private void setVideoConfiguration(PlayLayout playLayout, int channel) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(AApplication.getInstance());
        videoPlayHelper.setTextureView(playLayout);
        videoMap.put(channel, videoPlayHelper);
    }

    /**
     * Sets the device iot id before starting, because startVideo plays whatever id the helper
     * holds. onResume calls this after init has created the helper.
     */
    private void startVideo(int channel, String iotId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(channel);
        if (null == videoPlayHelper) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.startVideo();
    }


    /**
     * 切换检测类型后刷新绘制区域和像素大小
     */
    public void editChange(String str, int flag) {
        mDetectTextView.setText(str);
        mDetectTextView4Land.setText(str);
        mMyDrawView.setDetectType(Integer.valueOf(mDetectTextView.getText().toString()));
        mMyDrawView.mStartDrawFlag = false;
        mMyDrawView.mPointLists.clear();
        mDrawTextView.setText(getString(R.string.smart_string_startdraw));
        mMyDrawView.setPointMap(AIEbikeSet4NVRFragment.getPointMap());

        mScaleEditText.setText("" + String.valueOf(AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType())));
        mScaleEditText4Land.setText("" + String.valueOf(AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType())));
        // A missing scale for this type falls back to a progress of 0. When setProgress changes
        // the value, the seek bar listener also rewrites the portrait field and the target label.
        if (AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        } else {
            mSeekBar.setProgress(AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");

        }

        // In both orientations the edit-field read is overwritten by the seek bar progress, so the
        // draw view gets the slider value. If the orientation is neither, tv2 stays empty and the
        // scale becomes 0.
        int orientation = getResources().getConfiguration().orientation;
        String tv2 = "";
        String scaleTV = "";
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            tv2 = mScaleEditText.getText().toString();
            tv2 = mSeekBar.getProgress() + "";
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv2 = mScaleEditText4Land.getText().toString();
            tv2 = mSeekBar.getProgress() + "";
        }
        if (TextUtils.isEmpty(tv2)) {
            scaleTV = "0";
        } else {
            scaleTV = tv2;
        }
        mMyDrawView.setScaleNum(Integer.valueOf(scaleTV));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_zonesetting_layout;
    }

    /**
     * Returns false and stages nothing if the active field is empty, is not an integer, or exceeds
     * 10000. Otherwise it stages the draw view's points and the scale under the detect type shown
     * in the active label. Example: portrait, field "150", label "2" gives mTargetMap {2=150}.
     */
    public boolean getMap() {
        String tv2 = "";
        String scaleTV = "";
        int orientation = getResources().getConfiguration().orientation;
        String tv1 = "";
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            tv2 = mScaleEditText.getText().toString();
            tv1 = mDetectTextView.getText().toString();

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv2 = mScaleEditText4Land.getText().toString();
            tv1 = mDetectTextView4Land.getText().toString();
        }
        if (TextUtils.isEmpty(tv2)) {
            scaleTV = "0";
            return false;
        } else {
            if (Utils.isInteger(tv2) == false) {
                return false;
            } else {
                int scaleNum = Integer.valueOf(tv2);
                if (scaleNum > 10000) {
                    return false;
                }
            }
            scaleTV = tv2;
        }
        mMyDrawView.setDetectType(Integer.valueOf(tv1));
        List<List<Float>> pointLists = new ArrayList<>();
        // Copying into a new list keeps later draw-view edits from changing the staged entry.
        if (mMyDrawView.getEbikeList() != null && mMyDrawView.getEbikeList().size() > 0) {
            pointLists.addAll(mMyDrawView.getEbikeList());
        }
        // An empty drawing leaves any earlier polygon staged for this type untouched, while the
        // scale is always overwritten.
        if (pointLists.size() > 0) {
            if (mCountWireMap.get(mMyDrawView.getDetectType()) != null) {
                mCountWireMap.replace(mMyDrawView.getDetectType(), pointLists);
            } else {
                mCountWireMap.put(mMyDrawView.getDetectType(), pointLists);
            }
        }

        if (mTargetMap.get(mMyDrawView.getDetectType()) != null) {
            mTargetMap.replace(mMyDrawView.getDetectType(), Integer.valueOf(scaleTV));
        } else {
            mTargetMap.put(mMyDrawView.getDetectType(), Integer.valueOf(scaleTV));
        }

        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {

    }

    /**
     * onViewStateRestored calls this, so it can run more than once for one fragment instance;
     * lists that are appended to are cleared first.
     */
    public void init() {

        // Converts the parent's channel number to the zero-based index used by videoMap and the
        // device list.
        mCurChannel = AIEbikeSet4NVRFragment.mCurChannel - 1;

        mVideoPlayUtil.setOnClickListener(this);

        mVideoPlayUtil.setShowResetFlag(true);

        // The helper must exist before prepareVideo looks it up by the same channel.
        setVideoConfiguration(mVideoPlayUtil, mCurChannel);           // 设置视频配置

        prepareVideo(mCurChannel);   // 视频准备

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
        // Produces the picker options "1", "2", "3" and "4", which are the detect types whose
        // params are indexed by type minus 1.
        for (int i = 1; i < 5; i++) {
            mDetectTypeLists.add(i + "");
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
                // Empty or non-integer text is ignored, so the draw view keeps its previous scale.
                // A leading "00" collapses to "0"; that setText re-enters this watcher with "0".
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                } else {
                    if (Utils.isInteger(s.toString()) == false) {
                        return;
                    }
                    if (s.toString().startsWith("00")) {
                        mScaleEditText.setText("0");
                    }
                }

                // 100 毫秒内的连续输入不刷新
                if (System.currentTimeMillis() - mCurTime < 100) {
                    return;
                }

                // Over-limit input is clamped. For example, typing 12000 rewrites the field to
                // "10000", and the nested watcher call applies 10000 before this call continues.
                if (Integer.valueOf(s.toString()) > 10000) {
                    mScaleEditText.setText("10000");
                }
                mCurTime = System.currentTimeMillis();

                // Reads the field again instead of s, so a clamped or collapsed value is the one
                // applied.
                mMyDrawView.setScaleNum(Integer.valueOf(mScaleEditText.getText().toString()));

            }
        });

        // Mirror of the portrait watcher for the landscape field, with the same throttle, "00"
        // collapse and 10000 clamp.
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
                } else {
                    if (Utils.isInteger(s.toString()) == false) {
                        return;
                    }
                    if (s.toString().startsWith("00")) {
                        mScaleEditText4Land.setText("0");
                    }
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


        // Dragging writes each progress value into the portrait field, which runs its watcher; the
        // draw view scale is set once more from the final position when the drag ends.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                mScaleEditText.setText("" + progress);

                mTargetTextView.setText("(" + progress + ")");

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                mMyDrawView.setScaleNum(seekBar.getProgress());

            }
        });
        // Starts on detect type 1 and loads every type's saved zones from the parent before the
        // scale fields are filled.
        mMyDrawView.setDetectType(1);
        mMyDrawView.setForDetectAbsentFlag(true);
        mMyDrawView.setPointMap(AIEbikeSet4NVRFragment.getPointMap());
        mScaleEditText.setText("" + String.valueOf(AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType())));
        mScaleEditText4Land.setText("" + String.valueOf(AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType())));
        if (AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        } else {
            mSeekBar.setProgress(AIEbikeSet4NVRFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");

        }

        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice2));
        mNotice3TextView.setText(getString(R.string.smart_string_notice3));
        mNotice4TextView.setText("");

        // Ensures the portrait field is never left empty after initialisation, so getMap does not
        // reject it as blank.
        if (TextUtils.isEmpty(mScaleEditText.getText().toString()) == true) {
            mScaleEditText.setText("0");
        }
        // The slider, not the text field, sets the initial draw-view scale.
        mMyDrawView.setScaleNum(mSeekBar.getProgress());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Both fields are cleared before init refills them from the parent's scale map, so restored
     * text does not override the stored values.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mScaleEditText.getText().clear();
        mScaleEditText4Land.getText().clear();
        init();
    }

    /**
     * The child devices of the parent's NVR are indexed by the zero-based channel; the device at
     * that index supplies the id to play. Fragment lifecycle runs onViewStateRestored, and so
     * init, before this.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<DeviceInfoBean> list = DeviceListController.getInstance().
                getChildDeviceInfoBean(getMyParentFragment().getDeviceInfoBean().getDeviceId());
        startVideo(mCurChannel, list.get(mCurChannel).getDeviceId());
    }

    /**
     * Only the current channel's player is stopped here; the helper is kept for the next onResume
     * and released in onDestroyView.
     */
    @Override
    public void onPause() {
        VideoPlayHelper videoPlayHelper = videoMap.get(mCurChannel);
        if (null != videoPlayHelper) {
            videoPlayHelper.stop();
        }
        super.onPause();
    }

    /**
     * Resets the current type's counter points in the parent's bean to the single list [[0, 20]].
     * It then drops that type's staged polygon and scale so a later save does not write them back.
     */
    public void remove() {
        if (AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // The param list is indexed by detect type minus 1, so type 1 maps to element 0.
        List<EbikeParam.DataBean.DetectParamBean> mDetectParamBeans = AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel).getDetectParam();
        List<List<Integer>> ponits = new ArrayList<>();
        List<Integer> points = new ArrayList<>();
        points.add(0);
        points.add(20);
        ponits.add(points);
        mDetectParamBeans.get(mMyDrawView.getDetectType() - 1).setCounterPoint(ponits);

        AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel).setDetectParam(mDetectParamBeans);
        mCountWireMap.remove(mMyDrawView.getDetectType());
        mTargetMap.remove(mMyDrawView.getDetectType());
    }

    /**
     * Writes every staged polygon and scale into the parent's bean for the current channel.
     * Nothing is sent here; the save button passes the bean on with setNVREbikeBean.
     */
    public void save() {

        if (AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        List<EbikeParam.DataBean.DetectParamBean> mDetectParamBeans = AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel).getDetectParam();

        Iterator iterator = mCountWireMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<List<Float>>> entry = (Map.Entry<Integer, List<List<Float>>>) iterator.next();
            List<List<Float>> pointLists = entry.getValue();


            List<List<Integer>> ponits = new ArrayList<>();

            // Float coordinates are truncated to ints; for example, [[10.4, 20.9], [30.0, 40.5]]
            // becomes [[10, 20], [30, 40]]. add(i, …) appends because i always equals the current
            // size.
            for (int i = 0; i < pointLists.size(); i++) {
                List<Float> points = pointLists.get(i);
                List<Integer> pointi = new ArrayList<>();

                for (int j = 0; j < points.size(); j++) {
                    pointi.add((int) (points.get(j).floatValue()));
                }
                ponits.add(i, pointi);
            }
            mDetectParamBeans.get(entry.getKey() - 1).setCounterPoint(ponits);

        }

        // Scales are written after the polygons, and types that have only a scale staged still get
        // their scale updated.
        iterator = mTargetMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iterator.next();
            mDetectParamBeans.get(entry.getKey() - 1).setScale(entry.getValue());
        }

        AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel).setDetectParam(mDetectParamBeans);

    }

    /**
     * Swaps the visible control set and resizes the video area and draw view. Portrait uses screen
     * width by 900 px; landscape uses the screen height minus 150, with the draw view at 4/5 of
     * the width. For example, a 2000 by 1000 screen gives a 2000 by 850 layout and a 1600 by 850
     * draw view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = mViewLayout.getLayoutParams();
            layoutParams.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            layoutParams.height = 900;
            mViewLayout.setLayoutParams(layoutParams);

            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()), 900);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = mViewLayout.getLayoutParams();
            layoutParams.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            layoutParams.height = ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(layoutParams);

            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()) * 4 / 5, ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Players are released and staged edits discarded, so a recreated view starts from the
     * parent's saved data.
     */
    @Override
    public void onDestroyView() {
        release();
        mTargetMap.clear();
        mCountWireMap.clear();
        super.onDestroyView();
    }

    /**
     * Detect-type switching, drawing, clearing, closing, select-all and save are dispatched here
     * for both orientations.
     */
    @Override
    public void onClick(View v) {
        ToastUtils toastUtils;
        AApplication aApplication;
        StringBuilder stringBuilder;
        switch (v.getId()) {
            case R.id.zonesetting_back:
                // When flagLeftClick returns true, the back tap is consumed without leaving.
                if (flagLeftClick()) {
                    return;
                }
                mActivity.onBackPressed();
                break;
            case R.id.zonesetting_ly1:
            case R.id.zonesetting_ly1_land:

                // Switching type requires a closed area, a valid scale, and a save into the parent
                // bean, so the current type's edits are kept before the picker opens.
                if (mMyDrawView.isCloseLine() == false) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance()
                            , mActivity.getResources().getString(R.string.area_not_closed_please_close_area));
                    return;
                } else {
                    boolean mapResult = getMap();
                    if (mapResult == false) {
                        toastUtils = ToastUtils.getToastUtils();
                        aApplication = AApplication.getInstance();
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(getString(R.string.dev_wifi_config_string_is_invailb)).append(getString(R.string.smart_string_targetthan));
                        toastUtils.showToast(aApplication
                                , stringBuilder.toString());
                        return;
                    }
                    save();
                    chooseChannelFragment(v.getId(), getString(R.string.smart_string_nondetectionzone), mDetectTypeLists);
                    return;
                }

            case R.id.zonesetting_ly2:
            case R.id.zonesetting_ly2_land:
                // Toggles drawing: a second tap stops it without closing the polygon.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                } else {
                    mMyDrawView.startDraw();
                    mDrawTextView.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting_ly3:
            case R.id.zonesetting_ly3_land:
                // Clears the drawing on screen and resets the stored counter points for this type.
                mMyDrawView.onClear();
                remove();
                break;
            case R.id.zonesetting_ly4:
            case R.id.zonesetting_ly4_land:
                mMyDrawView.closeLine();
                mMyDrawView.mStartDrawFlag = false;
                mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                break;
            // Clears and resets the current type first, then lets the draw view select the whole
            // area.
            case R.id.zonesetting3_ly5:
                mMyDrawView.onClear();
                remove();
                mMyDrawView.selectAll();
                break;
            case R.id.zonesetting_save:

                // Same validation as a type switch; on success the bean is staged and handed to
                // the parent fragment with the parent's channel number.
                boolean mapResult = getMap();
                if (mapResult == false) {
                    toastUtils = ToastUtils.getToastUtils();
                    aApplication = AApplication.getInstance();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.dev_wifi_config_string_is_invailb)).append(getString(R.string.smart_string_targetthan));
                    toastUtils.showToast(aApplication
                            , stringBuilder.toString());
                    return;
                }
                save();
                getMyParentFragment().setNVREbikeBean(AIEbikeSet4NVRFragment.mEbikeMap.get(AIEbikeSet4NVRFragment.mCurChannel),
                        AIEbikeSet4NVRFragment.mCurChannel);
                break;

        }
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

}
