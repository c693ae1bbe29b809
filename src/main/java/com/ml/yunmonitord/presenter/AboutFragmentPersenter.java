/*
 * A presenter whose lifecycle hooks do nothing; on destroy it only defers to the base fragment
 * presenter.
 */
package com.ml.yunmonitord.presenter;

public class AboutFragmentPersenter extends BaseFragmentPersenter {
    @Override
    public void onCreat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {
        super.onDestory();
    }
}
