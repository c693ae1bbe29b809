/*
 * Builds the presenter from the subclass's creatPersenter and forwards each activity lifecycle
 * step to it. Each step is recorded with setLifeCycleStatus before the matching hook is called.
 * creatPersenter may return null, and then every forward is skipped.
 */
package com.ml.yunmonitord.ui.baseui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ml.yunmonitord.presenter.BasePresenter;
import com.ml.yunmonitord.presenter.PersenterToView;

/**
 * Activity with a presenter. The presenter is created and attached before BaseActivity.onCreate
 * runs initCreat, and follows the activity's resume, pause and destroy.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity implements PersenterToView {
    /**
     * Non-null from onCreate until onDestroy when creatPersenter supplied one, and null after
     * that.
     */
    public P mPersenter;

    public abstract P creatPersenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This block must stay ahead of super.onCreate, so that anything the parent runs during
        // creation can already use an attached, created presenter.
        mPersenter = creatPersenter();
        if (mPersenter != null) {
            mPersenter.attchView(this);
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onCreat);
            mPersenter.onCreat();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPersenter != null) {
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onResume);
            mPersenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPersenter != null) {
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onPause);
            mPersenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's destroy hook runs after the activity's own teardown. Detaching and
        // nulling then leave neither side referencing the other.
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onDestory);
            mPersenter.onDestory();
            mPersenter.deatchView();
            mPersenter = null;
        }
    }

    /**
     * Does nothing, so fast clicks are ignored unless a subclass overrides this.
     */
    @Override
    public void onFastClick(View v) {
    }
}
