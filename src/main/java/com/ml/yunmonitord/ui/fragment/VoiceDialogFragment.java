/*
 * Bottom dialog that lists alarm voice choices and hands the tapped one back to the fragment that
 * opened it. Before the dialog's views are created, the caller supplies the list through initData,
 * and optionally setOutSide and a payload through setT. initCreat then builds the adapter and the
 * click handler. A tap looks up the item in mList by position, calls editChange2 on the parent
 * fragment when it is one of the listed types, and dismisses the dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.VoiceAdapter;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class  VoiceDialogFragment<T> extends BaseDialogFragment
{
    public static final String TAG = "VoiceDialogFragment";
    @BindView(R.id.dialog_voice_alarm_lv)
    ListView mListView;

    /**
     * initData replaces this reference rather than copying the list. The adapter is built from
     * whatever list this field holds when initCreat runs, so a later initData would not reach the
     * adapter.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    VoiceAdapter mAdapter = null;

    private boolean mOutSide;
    /**
     * Caller-owned payload; the shown code only stores and returns it.
     */
    private T t;
    private boolean hideCancle;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the bottom dialog style; getDialogWH below asks for full width and content height.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadWindowBottomDialogStyle);
        setBottomFlag(true);

    }

    @Override
    public int[] getDialogWH() {
        return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    public void setOutSide(boolean outSide) {
        mOutSide = outSide;
    }

    public void hideCanle() {
        hideCancle = true;
    }

    public void initData(List<AlarmVoiceBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_voice_alarm;
    }

    @Override
    public void initCreat() {
        // Only true disables closing by an outside touch; false leaves the dialog's default
        // behaviour.
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        mAdapter = new VoiceAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Fragment fragment = null;
                fragment = getParentFragment();
                // A parent of any other type, or no parent at all, receives nothing, but the
                // dialog is still dismissed below.
                if (fragment instanceof AIVoiceAlarmOutputFragment) {
                    ((AIVoiceAlarmOutputFragment) fragment).editChange2(mList.get(i));
                } else if (fragment instanceof AIVoiceAlarmOutput4DirectFragment) {
                    ((AIVoiceAlarmOutput4DirectFragment) fragment).editChange2(mList.get(i));
                } else if (fragment instanceof MediaPlayFragment) {
                    ((MediaPlayFragment) fragment).editChange2(mList.get(i));
                } else if (fragment instanceof AIEbikeSetFragment) {
                    ((AIEbikeSetFragment) fragment).editChange2(mList.get(i));
                } else if (fragment instanceof AIEbikeSet4DirectFragment) {
                    ((AIEbikeSet4DirectFragment) fragment).editChange2(mList.get(i));
                }else if (fragment instanceof AIPersonSet4DirectFragment) {
                    ((AIPersonSet4DirectFragment) fragment).editChange2(mList.get(i));
                }else if(fragment instanceof ChannelPersonsSetFragment){
                    ((ChannelPersonsSetFragment)fragment).editChange2(mList.get(i));
                }else if(fragment instanceof AIVideoHideFragment){
                    ((AIVideoHideFragment)fragment).editChange2(mList.get(i));
                }else if(fragment instanceof AIVideoPersonFragment){
                    ((AIVideoPersonFragment)fragment).editChange2(mList.get(i));
                }else if(fragment instanceof AIVideoHide4DirectFragment){
                    ((AIVideoHide4DirectFragment)fragment).editChange2(mList.get(i));
                }else if(fragment instanceof AIVideoPerson4DirectFragment){
                    ((AIVideoPerson4DirectFragment)fragment).editChange2(mList.get(i));
                }
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // host's state has been saved.
                VoiceDialogFragment.this.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims the screen behind the dialog to half.
        getDialog().getWindow().setDimAmount(0.5f);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // With mOutSide set, every key, back included, is consumed, so keys cannot close the
        // dialog.
        if (mOutSide) {
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        hideCancle = false;
    }
}
