/*
 * Shows a live video stream from a directly connected device and lets the user draw detection
 * lines over it for four numbered detect types, each with a scale value from 0 to 10000, then
 * writes them into the current channel's shared ebike parameters. The real-play session started in
 * onResume delivers frames through StreamDataCB to the player view, whose decoder thread runs
 * between onResume and onPause. Edits pass first through getMap, which checks the scale text and
 * caches the drawn lines and scale per type in mCountWireMap and mTargetMap. save then copies
 * those caches into the DetectParam list at index type minus one, and the save button sends the
 * channel's parameters through the parent fragment with code 20496, whose reply handleMessage
 * turns into a toast. Portrait and landscape have separate control rows and scale fields, and
 * getMap reads whichever set matches the current orientation.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.i8hsdk.I8H.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.view.PlayLayout4Direct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Typed to DeviceAI4DirectFragment as its parent so the save path can call setEbikeCfg on it; the
 * fragment itself is the click listener for every control row in both orientations.
 */
public class AIEbikeZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    public final static String TAG="AIEbikeZonesetting4DirectFragment";
    @BindView(R.id.zonesetting_back)
    ImageView mBackView;

    @BindView(R.id.zonesetting_view)
    PlayLayout4Direct mVideoPlayUtil;

    @BindView(R.id.zonesetting_ly1)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting_ly2)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting_ly3)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting_ly4)
    RelativeLayout mCloseLayout;

    @BindView(R.id.zonesetting_tv1)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting_tv2)
    TextView mDrawTextView;
    @BindView(R.id.zonesetting_tv4)
    TextView mCloseTextView;

    @BindView(R.id.zonesetting_sb)
    SeekBar mSeekBar;

    @BindView(R.id.zonesetting_target_tv)
    TextView mTargetTextView;

    @BindView(R.id.zonesetting_drawview)
    MyDrawView mMyDrawView;

    @BindView(R.id.zonesetting_et1)
    EditText mScaleEditText;

    @BindView(R.id.zonesetting_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting_notice4)
    TextView mNotice4TextView;

    @BindView(R.id.zonesetting_porly)
    LinearLayout mPorLayout;
    @BindView(R.id.zonesetting_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting_save)
    TextView mSaveTextView;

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

    @BindView(R.id.zonesetting_viewly)
    LinearLayout mViewLayout;


    /**
     * Must be set through setI8HDeviceInfo before onResume, which reads its user name and password
     * to start the real-play session.
     */
    I8HDeviceInfo mI8HDeviceInfo;

    /**
     * Created on first use and then reused for every later opening of the type picker.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Holds the labels "1" to "4" offered by the type picker; editChange parses the chosen label
     * back into an integer detect type.
     */
    List<String> mDetectTypeLists = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_zonesetting_direct_layout;
    }

    /**
     * Clearing the two fields fires their watchers with empty text, which they ignore; init then
     * rewires the listeners and refills the fields from the shared scale map each time view state
     * is restored.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mScaleEditText.getText().clear();
        mScaleEditText4Land.getText().clear();
        init();
    }

    /**
     * Opens the picker only when it isn't already showing, so repeated taps don't stack dialogs;
     * viewId, title and the label list are handed to the dialog before it is shown.
     */
    private void chooseChannelFragment(int viewId, String title, List<String> typeLists) {
        if(mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if(!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(viewId, title, typeLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Login handle used by onResume to start real play and by the save button to address
     * setEbikeCfg; it stays 0 until set.
     */
    public void setUserId(long userId) {
        mUserId = userId;
    }
    /**
     * Handle returned by startRealPlay in onResume and passed back to stopRealPlay in onPause.
     */
    long mReplayId=0;
    long mUserId=0;
    /**
     * Swaps the control rows and resizes the video area and the draw view. In portrait both are
     * screen width by a fixed 900 pixels; in landscape the area is screen width by screen height
     * minus 150, while the draw view takes four fifths of the width, e.g. a 2000 by 1080 screen
     * gives a 2000 by 930 area and a 1600 by 930 draw view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams1 = mViewLayout.getLayoutParams();
            layoutParams1.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            layoutParams1.height = 900;
            mViewLayout.setLayoutParams(layoutParams1);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()), 900);
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams1 = mViewLayout.getLayoutParams();
            layoutParams1.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            layoutParams1.height = ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(layoutParams1);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance())*4/5, ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150);
        }
    }
    /**
     * Wires every click target, rebuilds the type labels and attaches the scale listeners, then
     * starts the draw view on type 1 with that type's lines and scale from the shared maps.
     */
    public void init() {
        mVideoPlayUtil.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);

        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mCloseLayout.setOnClickListener(this);

        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);
        mCloseLayout4Land.setOnClickListener(this);

        mDetectTypeLists.clear();
        // Produces labels "1" through "4"; the list is cleared first so a repeated init doesn't
        // duplicate them.
        for(int i=1;i<5;i++) {
            mDetectTypeLists.add(i+"");
        }

        // Pushes a typed scale to the draw view. Empty or non-integer text is ignored, a leading
        // "00" is reset to "0", and values above 10000 are capped by rewriting the field to
        // "10000". The value applied is read back from the field, not from s, so a capped entry
        // applies 10000. The 100 ms window on mCurTime skips a call that comes right after an
        // applied one: for "005" the field becomes "0", the nested call applies 0 and stamps
        // mCurTime, and the outer call then returns.
        mScaleEditText.addTextChangedListener (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if(!Utils.isInteger(s.toString())) {
                   return;
                }
                if(s.toString().startsWith("00")) {
                    mScaleEditText.setText("0");
                }
                if(System.currentTimeMillis() - mCurTime < 100) {
                    return;
                }
                if(Integer.valueOf(s.toString()) > 10000) {
                    mScaleEditText.setText("10000");
                }

                mCurTime = System.currentTimeMillis();

                mMyDrawView.setScaleNum(Integer.valueOf(mScaleEditText.getText().toString()));
            }
        });
        // Same rules as the portrait watcher, for the landscape field; both watchers share
        // mCurTime, so an update applied in one holds back the other for 100 ms.
        mScaleEditText4Land.addTextChangedListener (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if(!Utils.isInteger(s.toString())) {
                   return;
                }
                if(s.toString().startsWith("00")) {
                    mScaleEditText4Land.setText("0");
                }
                if(System.currentTimeMillis() - mCurTime < 100) {
                    return;
                }
                if(Integer.valueOf(s.toString()) > 10000) {
                    mScaleEditText4Land.setText("10000");
                }

                mCurTime = System.currentTimeMillis();

                mMyDrawView.setScaleNum(Integer.valueOf(mScaleEditText4Land.getText().toString()));
            }
        });

        // The seek bar writes only the portrait field and the target label; that field's watcher
        // forwards the value, and onStopTrackingTouch applies the final progress directly, so a
        // value skipped by the 100 ms window during a drag still reaches the draw view when the
        // drag ends.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mScaleEditText.setText(progress+"");
                mTargetTextView.setText("("+progress+")");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mMyDrawView.setScaleNum( seekBar.getProgress());
            }
        });

        mMyDrawView.setDetectType(1);
        mMyDrawView.setForDetectAbsentFlag(true);
        mMyDrawView.setPointMap(AIEbikeSet4DirectFragment.getPointMap());
        // A missing scale becomes the text "null", which the watchers ignore as non-integer; the
        // branch below sets the seek bar from the map, or to 0 when absent, and its listener
        // rewrites the portrait field whenever that changes the progress.
        mScaleEditText.setText(""+AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())+"");
        mScaleEditText4Land.setText(""+AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())+"");

        if(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("("+mSeekBar.getProgress()+")");
        } else {
            mSeekBar.setProgress(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("("+mSeekBar.getProgress()+")");
        }

        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice2));
        mNotice3TextView.setText(getString(R.string.smart_string_notice3));
        mNotice4TextView.setText( "");

        // Only the portrait field gets a "0" fallback; the draw view's scale is then taken from
        // the seek bar, whatever the fields hold.
        if(TextUtils.isEmpty(mScaleEditText.getText().toString())) {
            mScaleEditText.setText("0");
        }
        mMyDrawView.setScaleNum( mSeekBar.getProgress());
    }
    /**
     * Time in milliseconds of the last scale applied by either text watcher; starting at 0 lets
     * the first edit pass the 100 ms check.
     */
    long mCurTime=0;
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Uses the same key and arguments as the registration in initCreat.
        LiveDataBusController.getInstance().removeRegister("AIEbikeZonesetting4DirectFragment", this,null);

    }

    @Override
    public void initCreat() {

        LiveDataBusController.getInstance().addRegister("AIEbikeZonesetting4DirectFragment", this,null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Passed to startRealPlay as this. Each buffer is wrapped at the given offset; video frames go
     * to the player view, audio frames are only logged, and any other frame type is dropped.
     */
    public void StreamDataCB(long handle, int dwDataType,int dwAVFrameType, byte[] pBuffer, int offsetReserve, Object userdata) {
        RealPlayPacket item = new RealPlayPacket();
        item.setBody(pBuffer, offsetReserve);
        // 2 = video frame, 3 = audio frame
        if (dwAVFrameType == 2) {
            //解码AI视频
            mVideoPlayUtil.inputPacket(item);
        } else if (dwAVFrameType == 3) {
            Log.i("wy","==yppppppppp="+offsetReserve);
        }


    }
    /**
     * Undoes onResume in reverse: decoding stops first, then the real-play session ends by the
     * handle onResume stored.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopDecoderThread();
        //关闭直播
        IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);
    }

    /**
     * Decoding starts before the stream so frames reaching StreamDataCB have a running thread; it
     * needs mI8HDeviceInfo and mUserId set and uses the channel chosen in
     * AIEbikeSet4DirectFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        startDecoderThread();
        mReplayId=IPDirectConnectionController.getInstance().startRealPlay(mUserId, mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), AIEbikeSet4DirectFragment.mCurChannel,this);

    }
    public void startDecoderThread() {
        mVideoPlayUtil.startThread();
    }
    public void stopDecoderThread() {
        mVideoPlayUtil.stopThread();
    }

    @Override
    public void onClick(View v) {
        // Portrait and landscape rows share cases, so both orientations act the same.
        switch (v.getId()) {
            case R.id.zonesetting_back:
               // When flagLeftClick returns true the tap does nothing here; otherwise the activity
               // handles back.
               if(flagLeftClick()) {
                   return;
               } else {
                   mActivity.onBackPressed();
               }
                break;
            case R.id.zonesetting_save:
                // Saving validates and caches the current type through getMap, writes every cached
                // type into the shared param, then sends the whole channel config through the
                // parent with code 20496, answered in handleMessage.
                if(!getMap()) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb)+getString(R.string.smart_string_targetthan));
                }else {
                    save();
                    getMyParentFragment().setEbikeCfg(mUserId, AIEbikeSet4DirectFragment.mCurChannel, AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel),20496);
                }
                break;
            case R.id.zonesetting_ly2:
            case R.id.zonesetting_ly2_land:
                // Toggles drawing mode; stopping only drops the flag and leaves drawn points in
                // place, and only the portrait label changes.
                if(!mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.startDraw();
                    mDrawTextView.setText(getString(R.string.string_stopdraw));
                } else {
                    mMyDrawView.mStartDrawFlag = false;
                    mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                }
                break;
            case R.id.zonesetting_ly3:
            case R.id.zonesetting_ly3_land:
                // Clear empties the view, writes the placeholder zone into the shared param, and
                // drops the type's cached lines so a later save doesn't put them back; the cached
                // scale in mTargetMap stays.
                mMyDrawView.onClear();
                remove();
                mCountWireMap.remove(mMyDrawView.getDetectType());
                break;
            case R.id.zonesetting_ly4:
            case R.id.zonesetting_ly4_land:
                mMyDrawView.closeLine();
                mMyDrawView.mStartDrawFlag = false;
                mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                break;
            case R.id.zonesetting_ly1:
            case R.id.zonesetting_ly1_land:
                // Before the picker opens, the current type is cached and saved so its edits
                // survive the switch; an invalid scale keeps the picker closed.
                if(!getMap()) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb)+getString(R.string.smart_string_targetthan));
                } else {
                    save();
                    chooseChannelFragment(v.getId(),getString(R.string.smart_string_nondetectionzone), mDetectTypeLists);
                }

                break;
        }

    }

    /**
     * Applies a picked type: both labels show it, drawing stops, in-progress points are discarded,
     * and the new type's lines and scale are reloaded from the shared maps in the same way init
     * loads them.
     */
    public void editChange(String selectContent, int selectViewId) {
        mDetectTextView.setText(selectContent);
        mDetectTextView4Land.setText(selectContent);
        // Parsed from the label, so selectContent must be an integer string such as "3".
        mMyDrawView.setDetectType(Integer.valueOf(mDetectTextView.getText().toString()));
        mMyDrawView.mStartDrawFlag = false;
        mMyDrawView.mPointLists.clear();
        mDrawTextView.setText(getString(R.string.smart_string_startdraw));
        mMyDrawView.setPointMap(AIEbikeSet4DirectFragment.getPointMap());
        mScaleEditText.setText(""+AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())+"");
        mScaleEditText4Land.setText(""+AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType())+"");
        if(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("("+mSeekBar.getProgress()+")");
        } else {
            mSeekBar.setProgress(AIEbikeSet4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("("+mSeekBar.getProgress()+")");
        }

        // In either orientation the scale applied to the draw view is the seek bar progress, with
        // 0 when the orientation is neither portrait nor landscape.
        String scaleString = "";
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            scaleString = mSeekBar.getProgress()+"";

        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scaleString = mSeekBar.getProgress()+"";

        }

        if(TextUtils.isEmpty(scaleString)) {
            scaleString = "0";
        }
        mMyDrawView.setScaleNum(Integer.valueOf(scaleString));
    }

    /**
     * Scale per detect type, cached by getMap and written by save into each type's param.
     */
    ConcurrentHashMap<Integer, Integer> mTargetMap = new ConcurrentHashMap<>();
    /**
     * Drawn lines per detect type as float point lists, cached by getMap and truncated to integers
     * by save; a clear removes the type's entry.
     */
    ConcurrentHashMap<Integer, List<List<Float>>> mCountWireMap = new ConcurrentHashMap<>();

    /**
     * Returns false and caches nothing when the scale is empty, not an integer or above 10000,
     * e.g. "12000" fails while "500" caches 500 for the current type.
     */
    public boolean getMap() {
        String scaleString = "";
        String detectString = "";
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            scaleString = mScaleEditText.getText().toString();
            detectString = mDetectTextView.getText().toString();
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scaleString = mScaleEditText4Land.getText().toString();
            detectString = mDetectTextView4Land.getText().toString();
        }

        if(TextUtils.isEmpty(scaleString)) {
            return false;
        }
        if(!Utils.isInteger(scaleString)) {
            return false;
        }
        if(Integer.valueOf(scaleString)>10000) {
            return false;
        }

        // The draw view's type is reset from the orientation's label, which must parse as an
        // integer.
        mMyDrawView.setDetectType(Integer.valueOf(detectString));
        List<List<Float>> mtempPointLists = new ArrayList<>();
        if(mMyDrawView.getEbikeList()!= null && mMyDrawView.getEbikeList().size()>0) {
            mtempPointLists.addAll(mMyDrawView.getEbikeList());
        }
        // Lines are cached only when the drawing has some, so an empty drawing keeps lines cached
        // earlier for that type.
        if(mtempPointLists.size()>0) {
            if (mCountWireMap.get(mMyDrawView.getDetectType()) != null) {
                mCountWireMap.replace(mMyDrawView.getDetectType(), mtempPointLists);
            } else {
                mCountWireMap.put(mMyDrawView.getDetectType(), mtempPointLists);

            }
        }
        // Either branch leaves the scale stored under the type; the scale is cached even when no
        // lines were drawn.
        if (mTargetMap.get(mMyDrawView.getDetectType()) != null) {
                mTargetMap.replace(mMyDrawView.getDetectType(), Integer.valueOf(scaleString));
            } else {
                mTargetMap.put(mMyDrawView.getDetectType(), Integer.valueOf(scaleString));
            }

        return  true;
    }
    /**
     * Writes every type recorded by getMap into the channel's shared EbikeParam. Only a clear
     * drops a type's lines, so each save rewrites every other type touched while this fragment
     * lives. Without an entry for mCurChannel it only shows a toast and changes nothing.
     */
    public void save() {
        if(AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));

            return;
        }
        List<EbikeParam.DataBean.DetectParamBean>  mDetectParam = AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).getDetectParam();

        for (Map.Entry<Integer, List<List<Float>>> itertator: mCountWireMap.entrySet())  {
            List<List<Float>> mtempPointLists = itertator.getValue();
            List<List<Integer>> mPointLists = new ArrayList<>();

            // Each coordinate is truncated toward zero by intValue, e.g. 12.9 becomes 12.
            for(int j=0;j<mtempPointLists.size();j++) {
                List<Float> size =  mtempPointLists.get(j);
                List<Integer>  tempList = new ArrayList<>();
                for (int k=0;k<size.size();k++) {
                    tempList.add(Integer.valueOf(size.get(k).intValue()));
                }

                mPointLists.add(j,tempList);
            }

            // Types count from 1 and the param list from 0, so type 1 goes to index 0 and the list
            // must hold an entry for every cached type.
            mDetectParam.get(itertator.getKey()-1).setCounterPoint(mPointLists);
        }

        for (Map.Entry<Integer, Integer> itertator: mTargetMap.entrySet())  {
            mDetectParam.get(itertator.getKey()-1).setScale(itertator.getValue());
        }

        AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).setDetectParam(mDetectParam);
    }
    public void remove() {
        if(AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));

            return;
        }
        List<EbikeParam.DataBean.DetectParamBean>  mDetectParam = AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).getDetectParam();

        List<List<Integer>> mPointLists = new ArrayList<>();
        List<Integer> tempList = new ArrayList<>();
        // A cleared zone is stored as one two-value list [0, 20] rather than an empty list. Only
        // the current type's entry in the shared param changes; the caller drops its lines from
        // mCountWireMap.
        tempList.add(0);
        tempList.add(20);
        mPointLists.add(tempList);
        // Uses the draw view's current type, mapped to an index the same way as save.
        mDetectParam.get(mMyDrawView.getDetectType()-1).setCounterPoint(mPointLists);


        AIEbikeSet4DirectFragment.mEbikeMap.get(AIEbikeSet4DirectFragment.mCurChannel).setDetectParam(mDetectParam);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 20496:
                // A config reply first cancels the loading dialog by re-entering this method with
                // arg1 set to 20496, the code setEbikeCfg was given. arg1 and arg2 both 0 shows
                // success, a nonzero arg2 shows set failed, and a nonzero arg1 shows an error
                // toast.
                handleMessage(Message.obtain(null,65593,msg.what,0));
                if(msg.arg1 == 0) {
                    if(msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_zoneset)+AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_zoneset)+AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        return false;
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo i8hDeviceInfo) {
        mI8HDeviceInfo = i8hDeviceInfo;
    }
}
