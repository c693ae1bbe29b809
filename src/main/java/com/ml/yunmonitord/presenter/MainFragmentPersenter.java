/*
 * Main-screen presenter whose lifecycle hooks do nothing except onDestory, which calls the base
 * class.
 */
package com.ml.yunmonitord.presenter;

public class MainFragmentPersenter extends BaseFragmentPersenter {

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
