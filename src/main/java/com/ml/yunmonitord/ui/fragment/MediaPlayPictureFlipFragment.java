/*
 * Shows four picture-flip choices over the media player and keeps one of them highlighted to match
 * the device's current mirror/flip mode. On creation it starts with a MirrorFlipbean whose minor
 * mode is -1, meaning no mode is known yet. If setDeviceInfoBean supplied an iotId beforehand, it
 * also asks the parent MediaPlayFragment to fetch the mode. The reply arrives through
 * handleMessage, which stores the bean and highlights the matching choice. Until a real mode is
 * known, tapping a choice only shows an error toast. Once it is known, a tap moves the highlight,
 * updates the bean and passes it to the parent's setMirrorFlip.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class MediaPlayPictureFlipFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "MediaPlayPictureFlipFragment";
    /**
     * Full-screen root; tapping it closes the panel through the parent's back handling.
     */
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
     * Read once in initCreat: if it is still null or empty then, no fetch is requested and the
     * panel stays in the unknown state.
     */
    String iotId = null;
    /**
     * Last known mode; a minor mode of -1 marks it as unknown and makes every choice tap show the
     * error toast.
     */
    MirrorFlipbean mMirrorFlipbean = null;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_pic_flip_layout;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message code 65667 carries the fetched mode; a null obj is ignored, so the -1
            // placeholder stays and taps keep failing.
            case 65667:
                if(msg.obj!=null){
                    mMirrorFlipbean= (MirrorFlipbean) msg.obj;
                    // Passing -1 as the old selection matches no case in selectChange, so only the
                    // new highlight is applied.
                    selectChange(mMirrorFlipbean.getMinorMode(),-1);
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // Created before any fetch so that taps arriving before the reply see mode -1 and not a
        // null bean.
        mMirrorFlipbean=new MirrorFlipbean();
        mMirrorFlipbean.setMinorMode(-1);
        mediaPlayPicFlipLayoutRoot.setOnClickListener(this);
        mediaPlayPicFlipLayoutNone.setOnClickListener(this);
        mediaPlayPicFlipLayoutHorizontal.setOnClickListener(this);
        mediaPlayPicFlipLayoutVertical.setOnClickListener(this);
        mediaPlayPicFlipLayout180.setOnClickListener(this);
        if(!TextUtils.isEmpty(iotId)){
            getMyParentFragment().getMirrorFlip(iotId);
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_pic_flip_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.media_play_layout_item_none:
                // Example: the current mode is 2 and the user taps None. selectChange(0,2) turns
                // None blue and Vertical light, then the mode becomes 0 and the bean is sent.
                // selectChange must run before setMinorMode, which overwrites the old value it
                // needs.
                if(mMirrorFlipbean!=null && mMirrorFlipbean.getMinorMode()!=-1) {
                    selectChange(0,mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(0);
                    getMyParentFragment().setMirrorFlip(iotId,mMirrorFlipbean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }
                break;
            case R.id.media_play_layout_item_horizontal:
                if(mMirrorFlipbean!=null && mMirrorFlipbean.getMinorMode()!=-1) {
                    selectChange(1,mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(1);
                    getMyParentFragment().setMirrorFlip(iotId,mMirrorFlipbean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }
                break;
            case R.id.media_play_layout_item_vertical:
                if(mMirrorFlipbean!=null && mMirrorFlipbean.getMinorMode()!=-1) {
                    selectChange(2,mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(2);
                    getMyParentFragment().setMirrorFlip(iotId,mMirrorFlipbean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }
                break;
            case R.id.media_play_layout_item_180:
                if(mMirrorFlipbean!=null && mMirrorFlipbean.getMinorMode()!=-1) {
                    // The 180 choice is written to the device as mode 3.
                    selectChange(3,mMirrorFlipbean.getMinorMode());
                    mMirrorFlipbean.setMinorMode(3);
                    getMyParentFragment().setMirrorFlip(iotId,mMirrorFlipbean);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
                }
                break;
        }
    }

    // Highlights the newly selected flip mode and resets the previously selected one.
    void selectChange(int newSelection,int oldSelection){

        // Modes 0, 1 and 2 each map to their own view, while 3, 4 and 5 all map to the 180 view.
        // Any other value, including -1, selects no view.
        TextView textView = null;
        switch (newSelection){
            case 0:
                textView = mediaPlayPicFlipLayoutNone;
                textView.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
            case 1:
                textView =  mediaPlayPicFlipLayoutHorizontal;
                textView.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
            case 2:
                textView =  mediaPlayPicFlipLayoutVertical;
                textView.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
            case 3:
            case 4:
            case 5:
                textView =  mediaPlayPicFlipLayout180;
                textView.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                break;
        }
        // Kept so the old view is not reset when both modes map to the same view. For example, 3
        // to 5 both resolve to the 180 view, which must stay blue.
        TextView selected = textView;
        textView = null;
        switch (oldSelection){
            case 0:
                textView = mediaPlayPicFlipLayoutNone;
                break;
            case 1:
                textView =  mediaPlayPicFlipLayoutHorizontal;
                break;
            case 2:
                textView =  mediaPlayPicFlipLayoutVertical;
                break;
            case 3:
            case 4:
            case 5:
                textView =  mediaPlayPicFlipLayout180;
                break;
        }
        if(textView!=null && textView!=selected){
            textView.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
    }

    /**
     * Must be called before initCreat runs for the initial fetch to happen; it is also the id
     * later passed to setMirrorFlip.
     */
    public void setDeviceInfoBean(String iotId) {
        this.iotId=iotId;
    }



}
