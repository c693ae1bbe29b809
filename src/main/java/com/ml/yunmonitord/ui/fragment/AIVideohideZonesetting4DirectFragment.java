/*
 * Shows a live stream from a directly connected device, lets the user draw shelter areas over it,
 * and hands the edited data to the parent fragment. setData() must supply the data before
 * initCreat() registers with the live-data bus and calls init(). init() wires the click listeners
 * and loads the existing shelter points into the drawing view. onResume() starts the player's
 * decoder thread and a real-play session whose packets arrive in StreamDataCB and go to the
 * player, and onPause() stops both. save() copies the drawn points back into the data, and
 * handleMessage() reacts to the zone-setting result and loading-dialog messages.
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
import com.google.gson.Gson;
import com.i8hsdk.I8H.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView3;
import com.ml.yunmonitord.view.PlayLayout4Direct;

public class AIVideohideZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener{

    /**
     * Passed as the key both when registering in initCreat() and unregistering in onDestroyView(),
     * so the two calls must keep using the same value.
     */
    public static final String TAG = "AIVideohideZonesetting4DirectFragment";


    @BindView(R.id.zonesetting3_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting3_save)
    TextView mSaveTextView;

    /**
     * Views with a Land suffix belong to the landscape panel and the others to the portrait panel.
     * onClick handles each pair the same way and updates both draw labels together.
     */
    @BindView(R.id.zonesetting3_ly2_land)
    RelativeLayout mDrawLayout4Land;
    @BindView(R.id.zonesetting3_ly3_land)
    RelativeLayout mClearLayout4Land;
    @BindView(R.id.zonesetting3_tv3)
    TextView mDraw4TextView;
    @BindView(R.id.zonesetting3_ly2_tv)
    TextView mDraw4TextView4Land;

    @BindView(R.id.zonesetting3_ly3)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting3_ly4)
    RelativeLayout mClearLayout;

    @BindView(R.id.zonesetting3_ly2)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting3_tv2)
    TextView mDetectTextView;

    @BindView(R.id.zonesetting3_ly1_land)
    LinearLayout mDetectLayout4Land;
    @BindView(R.id.zonesetting3_tv1_land)
    TextView mDetectTextView4Land;
    @BindView(R.id.zonesetting3_porly)
    LinearLayout mPorLayout;
    @BindView(R.id.zonesetting3_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting3_ly1)
    RelativeLayout mViewLayout222;

    @BindView(R.id.zonesetting3_tv4)
    TextView zonesetting3Tv4;

    @BindView(R.id.zonesetting3_viewly)
    LinearLayout mViewLayout;

    @BindView(R.id.zonesetting3_drawview)
    MyDrawView3 mMyDrawView;

    @BindView(R.id.zonesetting3_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting3_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting3_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting3_notice4)
    TextView mNotice4TextView;


    @BindView(R.id.zonesetting3_view)
    PlayLayout4Direct mVideoPlayUtil;

    /**
     * Must be set through setData() before initCreat(), because init() reads its shelters without
     * a null check. save() does check, and shows an error toast when it is null.
     */
    VideohideBean.DataDTO mData;

    /**
     * Handle returned by startRealPlay in onResume and passed to stopRealPlay in onPause. It stays
     * 0 until the first resume.
     */
    long mReplayId = 0;


    @Override
    public void onResume() {
        super.onResume();
        // The decoder thread is started first, then the session is opened. The operator, user name
        // and password come from the parent's device info, the channel comes from the static
        // AIPersonSet4DirectFragment.mCurChannel, and this fragment is passed to the call.
        startDecoderThread();
        mReplayId = IPDirectConnectionController.getInstance().startRealPlay(getMyParentFragment().getI8HDeviceInfo().getOperator(),
                getMyParentFragment().getI8HDeviceInfo().getUserName(),
                getMyParentFragment().getI8HDeviceInfo().getPassWord(),
                AIPersonSet4DirectFragment.mCurChannel,
                this);
    }


    @Override
    public void onPause() {
        super.onPause();
        stopDecoderThread();
        IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);
    }



    public void init () {
        mVideoPlayUtil.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);

        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);

        // Throws if setData() was not called first, since mData is dereferenced here.
        mMyDrawView.setPointList(mData.getShelters());

        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice6));
        mNotice3TextView.setText("");
        mNotice4TextView.setText("");
        mDetectTextView.setText(getString(R.string.videohide_string2));
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videohide_zonesetting_direct_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG , this , null);

        init();
    }




    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the resources, not from newConfig. Both branches resize the
        // view container and tell the drawing view its new size.
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if(ori == Configuration.ORIENTATION_LANDSCAPE){

            //横屏
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);


            // In landscape the container takes the full screen width and the getSrceenHeightv2
            // height less 150, and the drawing area gets four fifths of that width. For a 2000 by
            // 1100 screen the container is 2000 by 950 and the drawing area 1600 by 950.
            ViewGroup.LayoutParams params = mViewLayout.getLayoutParams();
            params.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            params.height = ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(params);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance())*4/5,ScreenUtil.getSrceenHeightv2(AApplication.getInstance()) - 150);
        }else if(ori == Configuration.ORIENTATION_PORTRAIT){
            //竖屏
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);



            // In portrait the container and the drawing area both take the full screen width, with
            // a fixed height of 900.
            ViewGroup.LayoutParams params = mViewLayout.getLayoutParams();
            params.width = ScreenUtil.getSrceenWidth(AApplication.getInstance());
            params.height = 900;
            mViewLayout.setLayoutParams(params);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(AApplication.getInstance()),900);


        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zonesetting3_save:
                save();
                break;
            case R.id.zonesetting3_back:
            {
                // The press goes on to the activity's back handling only when flagLeftClick()
                // returns false.
                if(!flagLeftClick()){
                    mActivity.onBackPressed();
                }
            }
                break;
            case R.id.zonesetting3_ly2_land:
            case R.id.zonesetting3_ly3:
            {
                // If drawing is active, the flag is cleared directly and both labels show the
                // start text. Otherwise startDraw() is called and both labels show the stop text.
                if(mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
                    mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
                }else {
                    mMyDrawView.startDraw();
                    mDraw4TextView.setText(getString(R.string.string_stopdraw));
                    mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
                }
            }
            break;
            case R.id.zonesetting3_ly3_land:
            case R.id.zonesetting3_ly4:
            {
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
            }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG , this , null);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }


    public void save () {
        if(mData == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // Overwrites the stored shelters with whatever the drawing view now holds, including an
        // empty result after a clear. The object is then logged as JSON and passed to the parent
        // together with two arguments of 1.
        mData.setShelters(mMyDrawView.getPointList());
        Log.e("wy","data======="+ new Gson().toJson(mData));

        getMyParentFragment().setVideohideBean(mData,1,1);
    }




    public void StreamDataCB(long lPlayHandle, int dwDataType, int dwMediaType, byte[] pRecvdata, int dwBufSize, Object obj) {

        // Each callback wraps its bytes and length in a new packet. Only media type 2 reaches the
        // player, type 3 just logs its size, and any other type is dropped.
        RealPlayPacket node = new RealPlayPacket();
        node.setBody(pRecvdata, dwBufSize);


        if (dwMediaType == 2){

            mVideoPlayUtil.inputPacket(node);

        }else if (dwMediaType == 3) {

            Log.i("wy","==yppppppppp="+dwBufSize);

        }

    }


    public void startDecoderThread() {
        mVideoPlayUtil.startThread();
    }



    public void stopDecoderThread() {
        mVideoPlayUtil.stopThread();
    }


    @Override
    public boolean handleMessage(Message msg) {

        int what = msg.what;
        int arg1=msg.arg1;
        int arg2 = msg.arg2;

        switch (what) {
            // zone setting result
            case 1048850:
            {


                // Closes the loading dialog before any toast by re-entering this method with the
                // cancel code. It passes 1048850 as arg1, so cancleLoadDialog receives that value
                // as its id.
                handleMessage(Message.obtain(null, 65593, msg.what,0));
                // An arg1 and arg2 of 0 and 0 show the success toast. An arg1 of 0 with a nonzero
                // arg2 shows the failure toast. A nonzero arg1 shows the error string.
                if(arg1 == 0) {

                    if (arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.smart_string_zoneset) + AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.smart_string_zoneset) + AApplication.getInstance().getString(R.string.set_failed));
                    }
                }else {

                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.http_error_code_1001));
                }

            }
            break;
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // cancel loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }



    public void setData(VideohideBean.DataDTO dataBean) {
        // Stores the caller's object itself, so save() later changes the same instance the caller
        // passed in.
        this.mData = dataBean;
    }

    public VideohideBean.DataDTO getData() {
        return this.mData;
    }

}
