/*
 * Shows a panel over the media player where the user picks one of four mirror/flip modes for the
 * current channel. initCreat registers with LiveDataBusController, takes the channel from the
 * parent fragment and asks the parent to fetch the current mode. The answer arrives in
 * handleMessage, which stores the returned MirrorFlipbean and highlights the matching button. A
 * click on a mode button updates the highlight through selectChange, writes the mode into that
 * same bean and passes it to the parent's setMirrorFlip. Clicks are refused until a real mode has
 * arrived, and onDestroyView removes the registration.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class I8HMediaPlayPictureFlipFragment extends BaseFragment<I8HMediaPlayFragment> {
    public final static String TAG = "I8HMediaPlayPictureFlipFragment";

    @BindView(R.id.media_play_pic_flip_layout_root)
    ConstraintLayout mediaPlayPicFlipLayoutRoot;
    @BindView(R.id.media_play_pic_flip_layout_root2)
    ConstraintLayout mediaPlayPicFlipLayoutRoot2;
    @BindView(R.id.media_play_layout_item_none)
    TextView mediaPlayPicFlipLayoutNone;
    @BindView(R.id.media_play_layout_item_horizontal)
    TextView mediaPlayPicFlipLayoutHorizontal;
    @BindView(R.id.media_play_layout_item_vertical)
    TextView mediaPlayPicFlipLayoutVertical;
    @BindView(R.id.media_play_layout_item_180)
    TextView mediaPlayPicFlipLayout180;

    /**
     * Mode state shared by the click handlers and the reply handler; a minor mode of -1 marks that
     * the device has not answered yet.
     */
    MirrorFlipbean mMirrorFlipbean = null;
    /**
     * Holds 1 only until initCreat replaces it with the parent's current channel.
     */
    int mCurChannel = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_pic_flip_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // dismiss loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // mirror/flip mode received
            case 20608: {
                //关闭对话框
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 of 0 is the success path; any other value shows the network error toast and
                // leaves the bean unchanged.
                if (msg.arg1 == 0) {
                    // This replaces the -1 placeholder with the device's bean. Passing -1 as the
                    // previous mode means no button is reset: a reply of 2 highlights only the
                    // vertical button.
                    mMirrorFlipbean = (MirrorFlipbean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (mMirrorFlipbean != null) {
                        selectChange(mMirrorFlipbean.getMinorMode(), -1);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            return false;
            // mirror/flip mode set result
            case 20609: {
                //关闭对话框
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // getResultData is expected to be a Boolean here; true and false choose
                    // between the success and failure toasts.
                    Boolean value = (Boolean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (value) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                return false;
            }

        }
        return false;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        mCurChannel = getMyParentFragment().getCurChannel();
        // A placeholder with mode -1 makes the click guards show data_error until the fetch in
        // initCreat has been answered.
        mMirrorFlipbean = new MirrorFlipbean();
        mMirrorFlipbean.setMinorMode(-1);
        mediaPlayPicFlipLayoutRoot.setOnClickListener(this);
        mediaPlayPicFlipLayoutNone.setOnClickListener(this);
        mediaPlayPicFlipLayoutHorizontal.setOnClickListener(this);
        mediaPlayPicFlipLayoutVertical.setOnClickListener(this);
        mediaPlayPicFlipLayout180.setOnClickListener(this);

        // The reply comes back as message 20608 and sets the first highlight.
        getMyParentFragment().getMirrorFlip(mCurChannel);
    }


    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_pic_flip_layout_root:
                // A tap on the outer root acts as dismissal and asks the parent fragment to go
                // back.
                getMyParentFragment().onBackPressed();
                break;
            case R.id.media_play_layout_item_none:
                // With a current mode of 3, this case calls selectChange(0, 3), which highlights
                // "none" and resets the 180 button. The bean then holds 0 and is sent. If the
                // device rejects the change, only a failure toast is shown.
                if (mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1) {
                    selectChange(0, mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(0);
                    getMyParentFragment().setMirrorFlip(mCurChannel, mMirrorFlipbean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                }
                break;
            case R.id.media_play_layout_item_horizontal:
                if (mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1) {
                    selectChange(1, mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(1);
                    getMyParentFragment().setMirrorFlip(mCurChannel, mMirrorFlipbean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                }
                break;
            case R.id.media_play_layout_item_vertical:
                if (mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1) {
                    selectChange(2, mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(2);
                    getMyParentFragment().setMirrorFlip(mCurChannel, mMirrorFlipbean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                }
                break;
            case R.id.media_play_layout_item_180:
                if (mMirrorFlipbean != null && mMirrorFlipbean.getMinorMode() != -1) {
                    selectChange(3, mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(3);
                    getMyParentFragment().setMirrorFlip(mCurChannel, mMirrorFlipbean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                }
                break;
            default:
                break;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration that initCreat added under the same TAG.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * reach is the newly chosen mode and reach2 the previous one, and each mode from 3 to 5 maps
     * to the 180 button. For example, selectChange(4, 3) highlights 180 and then returns early, so
     * that button is not reset.
     */
    void selectChange(int reach, int reach2) {
        switch (reach) {
            case 0:
                mediaPlayPicFlipLayoutNone.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
            case 1:
                mediaPlayPicFlipLayoutHorizontal.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
            case 2:
                mediaPlayPicFlipLayoutVertical.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
            case 3:
            case 4:
            case 5:
                mediaPlayPicFlipLayout180.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;

        }
        // The button just highlighted is not reset; modes 3, 4 and 5 share the 180 button.
        if (reach == reach2 || (reach >= 3 && reach <= 5 && reach2 >= 3 && reach2 <= 5)) {
            return;
        }
        // A reach2 of -1, used for the first reply, matches no case, so nothing is reset.
        switch (reach2) {
            case 0:
                mediaPlayPicFlipLayoutNone.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;
            case 1:
                mediaPlayPicFlipLayoutHorizontal.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;
            case 2:
                mediaPlayPicFlipLayoutVertical.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;
            case 3:
            case 4:
            case 5:
                mediaPlayPicFlipLayout180.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                break;

        }
    }
}
