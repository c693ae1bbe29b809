/*
 * Every hook is empty except onDestory, which runs the base teardown. The link reaches this screen
 * as 65622 on its bus key.
 */
package com.ml.yunmonitord.presenter;

/**
 * Presenter of the app-share screen. The download link comes through HomeAcitivty, so there is no
 * work here.
 */
public class AppShareFragmentPresenter extends BaseFragmentPersenter {
    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        super.onDestory();
    }
}
