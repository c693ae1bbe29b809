/*
 * Base for presenters that push Message objects to an attached PersenterToView. attchView attaches
 * a view and deatchView clears it. MessageToView delivers on the main thread, posting through
 * mainHandler when called from another thread, and cleanAllMessage drops posts that have not run
 * yet. Subclasses implement the four lifecycle hooks, and lifeCycleStatus holds whatever state a
 * caller last set.
 */
package com.ml.yunmonitord.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class BasePresenter {
    public enum lifeCycle {
        onCreat,
        onResume,
        onPause,
        onDestory

    }
    private PersenterToView mPersenterToView;
    /**
     * Bound to the main looper whichever thread creates the presenter.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    public void attchView(PersenterToView persenterToView) {
        mPersenterToView = persenterToView;
    }

    public void deatchView() {
        if (mPersenterToView != null) {
            mPersenterToView = null;
        }
    }
    private lifeCycle lifeCycleStatus;

    public lifeCycle getLifeCycleStatus() {
        return lifeCycleStatus;
    }

    public void setLifeCycleStatus(lifeCycle lifeCycleStatus) {
        this.lifeCycleStatus = lifeCycleStatus;
    }

    public abstract void onCreat();

    public abstract void onResume();

    public abstract void onPause();
    public abstract void onDestory();

    /**
     * 把消息交给View层处理：在主线程时直接处理并返回结果，否则转到主线程处理并返回false；
     * View已解除时不处理，避免异常
     *
     * @param message 交给View层的消息
     */
    public boolean MessageToView(final Message message) {
        if (mPersenterToView != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return mPersenterToView.handleMessage(message);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the view may be detached between posting and
                        // running.
                        if (mPersenterToView != null) {
                            mPersenterToView.handleMessage(message);
                        }
                    }
                });

            }
        }
        return false;
    }

    public void cleanAllMessage() {
        mainHandler.removeCallbacksAndMessages(null);
    }


}
