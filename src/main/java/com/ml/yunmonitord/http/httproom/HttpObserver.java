/*
 * Base RxJava observer that carries the request Message and collects its subscriptions in a
 * CompositeDisposable. Successful values go to next. Errors go to error as the localized text from
 * ApiException.whatException. The subscriptions are disposed after either one, so only the first
 * item or error is handled.
 */
package com.ml.yunmonitord.http.httproom;

import android.os.Message;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class HttpObserver<T> implements Observer<T> {
    public Message msg;

    CompositeDisposable mCom = new CompositeDisposable();

    public HttpObserver(Message msg) {
        this.msg = msg;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mCom.add(d);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        error(ApiException.whatException(e));
        mCom.clear();
    }

    @Override
    public void onNext(T t) {
        next(t);
        // Clearing disposes the subscription, so a stream that emits more than once reaches next
        // only for its first item.
        mCom.clear();
    }

    public abstract void next(T t);

    public abstract void error(String code);
}
