/*
 * Creates the presenter from creatPersenter when the fragment is created and forwards resume,
 * pause and destroy to it. Each step is recorded with setLifeCycleStatus before the hook is
 * called. A null presenter turns every forward into a no-op.
 */
package com.ml.yunmonitord.ui.baseui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ml.yunmonitord.presenter.BasePresenter;

/**
 * Fragment with a presenter. The presenter is created and attached in onCreate, before
 * onCreateView runs initCreat, and follows the fragment's resume, pause and destroy.
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment<Fragment> {
    public P mPersenter;

    public abstract P creatPersenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity version, this runs after super.onCreate, because the view is only
        // built later in onCreateView.
        mPersenter = creatPersenter();
        if (mPersenter != null) {
            mPersenter.attchView(this);
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onCreat);
            mPersenter.onCreat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPersenter != null) {
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onResume);
            mPersenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPersenter != null) {
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onPause);
            mPersenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed, detached and dropped only when the fragment itself is
        // destroyed, not when its view is. So it lives through view recreation.
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.setLifeCycleStatus(BasePresenter.lifeCycle.onDestory);
            mPersenter.onDestory();
            mPersenter.deatchView();
            mPersenter = null;
        }
    }
}
