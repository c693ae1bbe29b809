/*
 * Lets the user edit per-type zone lines and a numeric target for one directly connected camera
 * while its live stream plays underneath. onResume starts the decoder thread and a real-play
 * session with this fragment as the callback, and StreamDataCB feeds video packets into the play
 * layout; onPause stops both. Drawing happens in MyDrawView. getMap validates the SeekBar value
 * and stages the drawn lines and the value into two maps keyed by detect type. save copies every
 * staged entry into the humanoid parameters of the current channel in
 * AIVideoPerson4DirectFragment.mMap. The save button then hands that bean to the parent fragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.view.PlayLayout4Direct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Orientation decides which row of controls is visible: the portrait and landscape rows repeat the
 * same actions, so onClick treats each pair of ids alike.
 */
public class AIVideoPersonZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    public static final String TAG = "AIVideoPersonZonesetting4DirectFragment";
    @BindView(R.id.zonesetting_view)
    PlayLayout4Direct mVideoPlayUtil;
    @BindView(R.id.zonesetting_back)
    ImageView mBackView;

    @BindView(R.id.zonesetting_tv1)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting_tv2)
    TextView mDrawTextView;
    @BindView(R.id.zonesetting_tv4)
    TextView mCloseTextView;
    @BindView(R.id.zonesetting_save)
    TextView mSaveTextView;


    @BindView(R.id.zonesetting_ly1)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting_ly2)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting_ly3)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting_ly4)
    RelativeLayout mCloseLayout;

    @BindView(R.id.zonesetting_viewly)
    LinearLayout mViewLayout;
    @BindView(R.id.zonesetting_porly)
    LinearLayout mPorLayout;
    @BindView(R.id.zonesetting_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting_sb)
    SeekBar mSeekBar;
    @BindView(R.id.zonesetting_drawview)
    MyDrawView mMyDrawView;
    @BindView(R.id.zonesetting_target_tv)
    TextView mTargetTextView;

    @BindView(R.id.zonesetting_tv1_land)
    TextView mDetectTextView4Land;
    @BindView(R.id.zonesetting_ly1_land)
    LinearLayout mDetectLayout4Land;
    @BindView(R.id.zonesetting_ly2_land)
    RelativeLayout mDrawLayout4Land;
    @BindView(R.id.zonesetting_ly3_land)
    RelativeLayout mClearLayout4Land;
    @BindView(R.id.zonesetting_ly4_land)
    RelativeLayout mCloseLayout4Land;

    @BindView(R.id.zonesetting_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting_notice4)
    TextView mNotice4TextView;

    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Holds the strings "1" to "4", filled by init, and is offered as the choices in the channel
     * dialog.
     */
    List<String> mDetectTypeLists = new ArrayList<>();

    /**
     * Staged target value per detect type. Entries are only ever added or overwritten, so values
     * staged for earlier types are written again on every save.
     */
    ConcurrentHashMap<Integer, Integer> mTargetMap = new ConcurrentHashMap<>();
    /**
     * Staged lines per detect type, each point a list of floats. remove deletes the current type's
     * entry so that a later save cannot restore it.
     */
    ConcurrentHashMap<Integer, List<List<Float>>> mCountWireMap = new ConcurrentHashMap<>();
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Handle returned by startRealPlay in onResume; onPause passes it back to stopRealPlay.
     */
    long mReplayId = 0;


    /**
     * Reuses one dialog instance and skips the call while that dialog is already showing, so quick
     * repeat taps cannot stack dialogs.
     */
    private void chooseChannelFragment(int who, String sendKey, List<String> channels) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(who, sendKey, channels);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }

    }

    /**
     * Receives stream data from the real-play session started in onResume. Every call wraps the
     * buffer in a new packet, but only datatype 2 reaches the player; datatype 3 is just logged
     * with its length.
     */
    public void StreamDataCB(long lLongin, int channel, int datatype, byte[] buffer, int length, Object obj) {
        RealPlayPacket realPlayPacket = new RealPlayPacket();
        realPlayPacket.setBody(buffer, length);
        if (datatype == 2) {

            mVideoPlayUtil.inputPacket(realPlayPacket);
        } else if (datatype == 3) {

            Log.i("wy", "==yppppppppp=" + length);
        }
    }

    /**
     * Switches the editor to a new detect type: both labels show the content, drawing stops,
     * points in progress are dropped, saved points are reloaded and the SeekBar goes to that
     * type's stored value, or 0 if none. For example, content "3" with a stored value of 40 shows
     * "(40)" and sets the draw view's scale to 40.
     */
    public void editChange(String content, int type) {
        mDetectTextView.setText(content);
        mDetectTextView4Land.setText(content);
        // Parses the label text, so content that is not an integer throws NumberFormatException
        // here.
        mMyDrawView.setDetectType(Integer.valueOf(mDetectTextView.getText().toString()));
        mMyDrawView.mStartDrawFlag = false;

        // Only the portrait draw label is reset; the landscape rows have no matching text view
        // bound.
        mMyDrawView.mPointLists.clear();
        mDrawTextView.setText(getString(R.string.smart_string_startdraw));
        mMyDrawView.setPointMap(AIVideoPerson4DirectFragment.getPointMap());

        if (AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        } else {
            mSeekBar.setProgress(AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }
        // Both orientation branches read the same SeekBar, so in any other orientation mScale
        // stays empty and falls back to "0".
        String mScale = "";
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mScale = mSeekBar.getProgress() + "";
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScale = mSeekBar.getProgress() + "";
        }
        if (TextUtils.isEmpty(mScale)) {
            mScale = "0";
        }
        mMyDrawView.setScaleNum(Integer.valueOf(mScale));
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videoperson_zonesetting_direct_layout;
    }
    /**
     * Validates the current input and stages it for save; returns false so callers can show the
     * invalid-value toast. The type comes from the detect label of the visible orientation, and
     * orientations other than portrait or landscape are rejected.
     */
    public boolean getMap() {
        String mScale = "";
        String type = "";
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mScale = mSeekBar.getProgress() + "";
            type = mDetectTextView.getText().toString();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScale = mSeekBar.getProgress() + "";
            type = mDetectTextView4Land.getText().toString();
        } else {
            return false;
        }
        if (TextUtils.isEmpty(mScale)) {
            return false;
        }
        if (Utils.isInteger(mScale) == false) {
            return false;
        }
        // Values above 10000 are rejected, for example 10001, while 10000 passes.
        if (Integer.valueOf(mScale) > 10000) {
            return false;
        }

        // Re-reads the type from the label so the staged entries use the type shown on screen.
        mMyDrawView.setDetectType(Integer.valueOf(type));
        List<List<Float>> mCountWireList = new ArrayList<>();
        // The lines are copied into a new list, so later edits to the draw view's list do not
        // change the staged entry.
        if(mMyDrawView.getEbikeList()!=null&&mMyDrawView.getEbikeList().size()>0){
            mCountWireList.addAll(mMyDrawView.getEbikeList());
        }
        // A type with no drawn lines keeps any lines staged earlier; it is not cleared here.
        if (mCountWireList.size() > 0) {
            if (mCountWireMap.get(mMyDrawView.getDetectType()) != null) {
                mCountWireMap.replace(mMyDrawView.getDetectType(), mCountWireList);
            } else {
                mCountWireMap.put(mMyDrawView.getDetectType(), mCountWireList);
            }
        }

        // Either branch leaves the type mapped to the new value.
        if (mTargetMap.get(mMyDrawView.getDetectType()) != null) {
            mTargetMap.replace(mMyDrawView.getDetectType(), Integer.valueOf(mScale));
        } else {
            mTargetMap.put(mMyDrawView.getDetectType(), Integer.valueOf(mScale));
        }

        return true;
    }



    /**
     * Handles one result message and the load-dialog show and hide messages. It always returns
     * false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        int sendWhat = msg.what;
        switch (msg.what) {
            case 1048852:
                // Hides the load dialog by passing a 65593 message to this same method, with the
                // original what as arg1 so the matching dialog is cancelled.
                handleMessage(Message.obtain(null, 65593, sendWhat, 0));
                // arg1 not zero means the request itself failed. Otherwise arg2 tells success (0)
                // from failure of the setting.
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_zoneset) + AApplication.getInstance().getString(R.string.SET_SUCCESS));

                    } else {

                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_zoneset) + AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs from onViewStateRestored. It reads the device info needed by onResume's startRealPlay,
     * so it must run first. It wires every clickable view to onClick and starts the editor on
     * detect type 1, with its stored points and value.
     */
    public void init() {
        mI8HDeviceInfo=getMyParentFragment().getI8HDeviceInfo();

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

        // Yields "1", "2", "3", "4", matching the humanoid parameter indexes 0 to 3 used by save
        // and remove.
        for (int i = 1; i < 5; i++) {
            mDetectTypeLists.add(i + "");
        }

        // The label follows the thumb on every change, but the draw view gets the value only when
        // tracking stops.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        mMyDrawView.setDetectType(1);
        mMyDrawView.setForDetectAbsentFlag(true);

        mMyDrawView.setPointMap(AIVideoPerson4DirectFragment.getPointMap());

        // Same lookup as editChange: a type with no stored value starts at 0.
        if (AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()) == null) {
            mSeekBar.setProgress(0);
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        } else {
            mSeekBar.setProgress(AIVideoPerson4DirectFragment.getScaleMap().get(mMyDrawView.getDetectType()));
            mTargetTextView.setText("(" + mSeekBar.getProgress() + ")");
        }

        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice2));
        mNotice3TextView.setText(getString(R.string.smart_string_notice3));
        mNotice4TextView.setText("");
        mMyDrawView.setScaleNum(mSeekBar.getProgress());
    }

    @Override
    public void initCreat() {

        // Paired with removeRegister in onDestroyView under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zonesetting_back:
                // When flagLeftClick returns true, the back action is skipped.
                if (flagLeftClick()) {
                    return;
                }
                mActivity.onBackPressed();
                break;
            case R.id.zonesetting_save:
                // On success the staged values go into the shared bean before the parent is given
                // that bean. On failure nothing is written and only a toast is shown.
                if (getMap()) {
                    save();
                    getMyParentFragment().setVideoPersonBean(AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel),  1,  1);
               } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb) + getString(R.string.smart_string_targetthan));
                }
                break;
            case R.id.zonesetting_ly2:
            case R.id.zonesetting_ly2_land:
                // Toggles drawing: the first tap starts it through the draw view, and the second
                // only clears the flag and restores the label.
                if (mMyDrawView.mStartDrawFlag == false) {
                    mMyDrawView.startDraw();
                    mDrawTextView.setText(getString(R.string.string_stopdraw));
                } else {
                    mMyDrawView.mStartDrawFlag = false;
                    mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                }
                break;
            case R.id.zonesetting_ly3:
            case R.id.zonesetting_ly3_land:
                // Clears the drawing, then resets the stored lines of the current type in the
                // shared bean.
                mMyDrawView.onClear();
                remove();
                break;
            case R.id.zonesetting_ly4:
            case R.id.zonesetting_ly4_land:
                // Closes the line being drawn and leaves drawing mode.
                mMyDrawView.closeLine();
                mMyDrawView.mStartDrawFlag = false;
                mDrawTextView.setText(getString(R.string.smart_string_startdraw));
                break;
            case R.id.zonesetting_ly1:
            case R.id.zonesetting_ly1_land:
                // The current type's input is saved before the type picker opens, so switching
                // types through editChange does not lose unsaved edits. Invalid input blocks the
                // picker.
                if (getMap()) {
                    save();
                    chooseChannelFragment(v.getId(), getString(R.string.smart_string_nondetectionzone), mDetectTypeLists);
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb) + getString(R.string.smart_string_targetthan));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait uses a fixed video height of 900 px across the full width. Landscape uses the
        // screen height minus 150 px, and the draw view takes four fifths of the width. For
        // example, on a 2000 by 1080 screen the draw view is 1600 by 930.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams p = mViewLayout.getLayoutParams();
            p.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            p.height = 900;
            mViewLayout.setLayoutParams(p);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()), 900);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams p = mViewLayout.getLayoutParams();
            p.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            p.height = ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(p);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()) * 4 / 5, ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in onDestroyView, not onDestroy, matching the view's life span.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The decoder thread stops before the stream, and onResume starts them in the reverse
        // order, so packets from StreamDataCB always find a running player.
        stopDecoderThread();
        IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);

    }

    @Override
    public void onResume() {
        super.onResume();
        startDecoderThread();


        // Relies on mI8HDeviceInfo being set by init; passes this fragment so StreamDataCB
        // receives the stream.
        mReplayId = IPDirectConnectionController.getInstance().startRealPlay(mI8HDeviceInfo.getOperator(), mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), 1, this);

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // init runs again each time the view state is restored, which rebinds listeners and resets
        // the editor to detect type 1.
        init();
    }

    /**
     * Resets only the current detect type: its staged lines are dropped and its counter points in
     * the current channel's bean are replaced with the single point [0, 20]. If the channel has no
     * bean, it shows a data-error toast and changes nothing.
     */
    public void remove() {
        if (AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }

        int mCurType = mMyDrawView.getDetectType();
        mCountWireMap.remove(mCurType);


        List<VideoPersonBean.DataDTO.HumanoidParamDTO> mHuList = AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).getHumanoidParam();
        List<List<Integer>> counterPoints = new ArrayList<>();

            // Reset the counter line of the current type to its default points
            List<Integer> point = new ArrayList<>();
            point.add(0);
            point.add(20);
            counterPoints.add(point);

            // The index is the detect type minus 1, so type 4 needs at least four humanoid
            // parameter entries.
            mHuList.get(mCurType - 1).setCounterPoint(counterPoints);

        AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).setHumanoidParam(mHuList);

    }

    /**
     * Writes every staged entry, not just the current type's, into the current channel's humanoid
     * parameters at index type minus 1. If the channel has no bean, it shows a data-error toast
     * and changes nothing.
     */
    public void save() {
        if (AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }

       List<VideoPersonBean.DataDTO.HumanoidParamDTO> mHuList = AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).getHumanoidParam();


        Iterator<ConcurrentHashMap.Entry<Integer, List<List<Float>>>> entries = mCountWireMap.entrySet().iterator();
        while (entries.hasNext()) {
            ConcurrentHashMap.Entry<Integer, List<List<Float>>> entry = entries.next();
            List<List<Float>> list = entry.getValue();

            List<List<Integer>> counterPoints = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                List<Float> floatPoint = list.get(j);
                List<Integer> point = new ArrayList<>();
                for (int m = 0; m < floatPoint.size(); m++) {
                    // The float-to-int cast truncates toward zero, for example 123.9 becomes 123
                    // and -0.7 becomes 0.
                    point.add((int) floatPoint.get(m).floatValue());
                }
                // Inserting at index j keeps the points in drawing order, the same as appending.
                counterPoints.add(j, point);
            }

            // This replaces the whole counter point list for that type.
            mHuList.get(entry.getKey() - 1).setCounterPoint(counterPoints);
        }

        // Targets are applied after the lines; each sets only the scale, so the two loops do not
        // overwrite each other.
        Iterator<ConcurrentHashMap.Entry<Integer, Integer>> entriesScale = mTargetMap.entrySet().iterator();
        while (entriesScale.hasNext()) {
            ConcurrentHashMap.Entry<Integer, Integer> entry = entriesScale.next();
            mHuList.get(entry.getKey() - 1).setScale(entry.getValue());
        }

        // Sets the modified list back on the same bean the parent receives after a save.
        AIVideoPerson4DirectFragment.mMap.get(AIVideoPerson4DirectFragment.mCurChannel).setHumanoidParam(mHuList);
    }




    /**
     * Starts the play layout's decoder thread; onResume calls it before the stream starts.
     */
    public void startDecoderThread() {
        mVideoPlayUtil.startThread();
    }

    /**
     * Stops the decoder thread; onPause calls it before the stream stops.
     */
    public void stopDecoderThread() {
        mVideoPlayUtil.stopThread();
    }

}
