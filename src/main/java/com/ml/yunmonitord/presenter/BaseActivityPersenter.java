/*
 * Queued messages are cleared before the view is detached. Subclasses that override onDestory must
 * call super to keep both steps.
 */
package com.ml.yunmonitord.presenter;

/**
 * Base of the activity presenters: teardown drops the messages still queued for the view and
 * detaches it.
 */
public abstract class BaseActivityPersenter extends BasePresenter {

    @Override
    public void onDestory() {
        cleanAllMessage();
        deatchView();
    }
}
