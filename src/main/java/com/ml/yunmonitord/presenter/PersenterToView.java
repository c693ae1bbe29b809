/*
 * The one callback through which views receive the Message objects a presenter sends.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

/**
 * The view side of a presenter: BasePresenter hands its messages to it.
 */
public interface PersenterToView {
    boolean handleMessage(Message msg);
}
