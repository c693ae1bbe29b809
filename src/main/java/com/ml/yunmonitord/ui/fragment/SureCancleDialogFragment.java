/*
 * Shows a message with configurable labels, size and line spacing, then reports the pressed
 * button. The setters and initContent only store values, which initCreat applies once the views
 * are bound, so they must be called before the dialog is shown. onSingleClick calls selectSure or
 * selectCancle and then dismisses; those look up the parent's methods by reflection through
 * callParent, so a parent opts in by declaring a public method of the right name and parameters.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Confirm dialog with a message, a sure and a cancel button. The choice goes back to the fragment
 * that showed it as a child: sure calls the first of selectSure(int, T) with the item from setT,
 * selectSure(int) with the type, selectSure(String) with the message and selectSure() that the
 * parent has; cancel calls selectCancle(int) if it has one. Shown by an activity (no parent),
 * either button calls select() on HomeAcitivty or StratActivity.
 */
public class SureCancleDialogFragment<T> extends BaseDialogFragment {
    public static final String TAG = "SureCancleDialogFragment";
    @BindView(R.id.sure_cancle_dialog_layout_content)
    TextView sureCancleDialogLayoutContent;
    @BindView(R.id.sure_cancle_dialog_layout_sure)
    TextView sureCancleDialogLayoutSure;
    @BindView(R.id.sure_cancle_dialog_layout_cancle)
    TextView sureCancleDialogLayoutCancle;

    /**
     * Passed back as the int argument of every callback, so one parent can tell several dialogs
     * apart; 0 unless set through initContent.
     */
    protected int type = 0;
    CharSequence content = "";
    String sure;
    String cancle;
    boolean hideCancle;
    /**
     * true makes the dialog modal: a touch outside does not close it and keys are consumed.
     */
    boolean mOutSide;
    /**
     * Width then height; fewer than two entries falls back to the default size.
     */
    int[] ints;
    /**
     * A line-height multiplier: 0 or less keeps the layout's spacing, while 1.5 makes each line
     * one and a half times as tall.
     */
    double lineSpacing;
    /**
     * Read only by selectSure, where its runtime class picks the first overload tried.
     */
    private T t;

    public static SureCancleDialogFragment getInstence() {
        return new SureCancleDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_cancle_layout;
    }

    /**
     * The size given by setInts, else 315dp wide and as high as the content.
     */
    @Override
    public int[] getDialogWH() {
        // For example, setInts(new int[]{600, ViewGroup.LayoutParams.WRAP_CONTENT}) gives a dialog
        // 600 pixels wide and as high as its content.
        if (ints != null && ints.length >= 2) {
            return ints;
        }
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    public void initContent(CharSequence content) {
        initContent(content, 0);
    }

    public void initContent(CharSequence content, int type) {
        this.content = content;
        this.type = type;
    }

    /**
     * The flag is taken for the callers' form; the dialog shows the same either way.
     */
    public void initContent(CharSequence content, int type, boolean flag) {
        initContent(content, type);
    }

    public void hideCanle() {
        this.hideCancle = true;
    }

    public void setOutSide(boolean mOutSide) {
        this.mOutSide = mOutSide;
    }

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    public void setLineSpacing(double lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSure(String sure) {
        this.sure = sure;
    }

    public void setCancle(String cancle) {
        this.cancle = cancle;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowDialogStyle);
    }

    @Override
    public void initCreat() {
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        sureCancleDialogLayoutContent.setText(content);
        if (lineSpacing > 0) {
            sureCancleDialogLayoutContent.setLineSpacing(0, (float) lineSpacing);
        }
        // A null or empty label keeps the layout's text.
        if (!TextUtils.isEmpty(sure)) {
            sureCancleDialogLayoutSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancle)) {
            sureCancleDialogLayoutCancle.setText(cancle);
        }
        // hideCanle cannot be undone, so once set the cancel button stays hidden on every later
        // initCreat.
        sureCancleDialogLayoutCancle.setVisibility(hideCancle ? View.GONE : View.VISIBLE);
        sureCancleDialogLayoutSure.setOnClickListener(this);
        sureCancleDialogLayoutCancle.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sure_cancle_dialog_layout_sure:
                // The choice is reported before dismissing; if the callback throws, the dismiss
                // below is skipped.
                selectSure();
                dismissAllowingStateLoss();
                break;
            case R.id.sure_cancle_dialog_layout_cancle:
                selectCancle();
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Each step tries one signature and stops at the first the parent declares. With t set to a
     * String and a parent declaring only selectSure(int), the (int, String) and (int, Object)
     * lookups fail, so selectSure(int) gets the type; if nothing matches, the last call finds
     * nothing and nothing happens.
     */
    protected void selectSure() {
        if (getParentFragment() == null) {
            selectActivity();
        } else if (!(t != null && callParent("selectSure", new Class[]{int.class, t.getClass()}, type, t))
                && !callParent("selectSure", new Class[]{int.class, Object.class}, type, t)
                && !callParent("selectSure", new Class[]{int.class}, type)
                && !callParent("selectSure", new Class[]{String.class}, content == null ? "" : content.toString())) {
            callParent("selectSure", new Class[]{});
        }
    }

    protected void selectCancle() {
        if (getParentFragment() == null) {
            selectActivity();
        } else {
            // Only the int form is tried; a parent without selectCancle(int) gets no call.
            callParent("selectCancle", new Class[]{int.class}, type);
        }
    }

    /**
     * Both buttons call the same select(), so the activity is not told which one was pressed; any
     * other activity gets nothing.
     */
    void selectActivity() {
        if (mActivity instanceof StratActivity) {
            ((StratActivity) mActivity).select();
        } else if (mActivity instanceof HomeAcitivty) {
            ((HomeAcitivty) mActivity).select();
        }
    }

    /**
     * Calls the parent fragment's public method name(types) with args; false if it has none.
     */
    boolean callParent(String name, Class<?>[] types, Object... args) {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return false;
        }
        Method method;
        try {
            // getMethod finds only public methods, declared or inherited, so a package-private or
            // private handler is never called.
            method = parent.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return false;
        }
        try {
            method.invoke(parent, args);
        } catch (InvocationTargetException e) {
            // Runtime exceptions from the handler surface unchanged; checked exceptions and errors
            // are wrapped in a RuntimeException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (mOutSide) {
            // Returning true consumes every key, back included, so only the buttons close a modal
            // dialog.
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }
}
