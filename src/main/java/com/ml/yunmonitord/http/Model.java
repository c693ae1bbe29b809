/*
 * Turns a request Message into a network call and hands the reply back on the main thread. A
 * caller takes a ParcelablePoolObject from getPoolObject, puts the request JSON under
 * "httpRequest", sets the object as msg.obj and calls request. creatRequest and serviceFor pick
 * the endpoint from msg.what. formatMsg or formatErrorMsg writes the outcome into the bundle, and
 * callBack hands the message on, then returns the object to the pool. The pool and the httpMap of
 * pending subscriptions are each guarded by their own lock.
 */
package com.ml.yunmonitord.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.ml.yunmonitord.http.aliyunrequest.YunRequest;
import com.ml.yunmonitord.http.httproom.ApiException;
import com.ml.yunmonitord.http.httproom.HttpObserver;
import com.ml.yunmonitord.http.httproom.HttpPostService;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.httproom.Retrofit;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.util.JSONModelingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends the app's requests: IoT platform requests through aliyunrequest.YunRequest, vendor backend
 * requests through httproom.Retrofit. Either way the receiver's CallBack gets the message on the
 * main thread with arg1 0 and "success_msg", or arg1 1 and "error_msg" in the bundle of its
 * ParcelablePoolObject, which goes back to the pool afterwards.
 */
public class Model {
    private static final String TAG = "Model";
    /**
     * Created lazily by peekInstance; the class lock keeps it to one instance.
     */
    private static Model mModel;

    /**
     * Objects freed after each callback; it only grows as objects are freed and is never
     * pre-filled. It is guarded by this Model's monitor.
     */
    private final LinkedList<ParcelablePoolObject> pool = new LinkedList<>();
    /**
     * Pending vendor requests by receiver, so that cancelHttp can drop them.
     */
    private final HashMap<HttpResultCallBack, CompositeDisposable> httpMap = new HashMap<>();
    /**
     * Used only by the no-endpoint path of request, so that failure also arrives later on the main
     * thread, the same way network replies do.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Model peekInstance() {
        if (mModel == null) {
            mModel = new Model();
        }
        return mModel;
    }

    public synchronized ParcelablePoolObject getPoolObject() {
        // poll gives null on an empty pool, and a fresh object is made then.
        ParcelablePoolObject poolObject = pool.poll();
        return poolObject != null ? poolObject : new ParcelablePoolObject();
    }

    /**
     * Clears the bundle and keeps the object for the next request.
     */
    public synchronized void freePoolObject(ParcelablePoolObject poolObject) {
        // A null object is ignored.
        if (poolObject == null) return;
        // Clearing drops the last request's keys, such as "success_msg", so they can't show up in
        // the next request that reuses this object.
        poolObject.getData().clear();
        pool.add(poolObject);
    }

    public void requestAliyun(Message msg, HttpResultCallBack callBack) {
        new YunRequest().request(msg, callBack);
    }

    /**
     * Sends the vendor request named by msg.what with the bundle's "httpRequest" JSON. A reply with
     * a non-zero resultCode is an error: "error_code" holds it and "error_msg" the server's text.
     * A failed call sets arg2 to 2 when a retry may help (ApiException.isReset), else to -1.
     */
    public void request(final Message msg, final HttpResultCallBack callBack) {
        // msg.obj must be a ParcelablePoolObject, because creatRequest and the format methods cast
        // it.
        Observable<JsonObject> observable = creatRequest(msg);
        if (observable == null) {
            // An unknown code or a missing "httpRequest" is reported as a failure that won't help
            // on retry, with arg1 1 and arg2 -1.
            msg.arg2 = -1;
            formatErrorMsg(msg, ApiException.whatException(new IllegalArgumentException("no request " + msg.what)));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack(msg, callBack);
                }
            });
            return;
        }
        // The call runs on the io scheduler and every observer method below runs on the main
        // thread, so CallBack always runs there.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<JsonObject>(msg) {
                    // Kept so next and error can take this exact subscription out of httpMap.
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                        // Registered under the receiver as soon as it starts, so cancelHttp can
                        // stop it before a reply comes.
                        addHttp(callBack, d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // arg2 is set before handing on to HttpObserver, so it is already in place
                        // by the time the failure reaches the receiver.
                        msg.arg2 = ApiException.isReset(e) ? 2 : -1;
                        super.onError(e);
                    }

                    @Override
                    public void next(JsonObject jsonObject) {
                        // Unregistered first, so httpMap holds only subscriptions still waiting.
                        removeHttp(callBack, disposable);
                        try {
                            formatMsg(msg, jsonObject);
                        } catch (Exception e) {
                            msg.arg2 = -1;
                            formatErrorMsg(msg, ApiException.whatException(e));
                        }
                        // Runs on success and on a formatting failure alike, so the receiver hears
                        // exactly once from this reply.
                        callBack(msg, callBack);
                    }

                    @Override
                    public void error(String code) {
                        removeHttp(callBack, disposable);
                        // The code text goes into "error_msg". arg2 is left as it is, so it keeps
                        // what onError set.
                        formatErrorMsg(msg, code);
                        callBack(msg, callBack);
                    }
                });
    }

    /**
     * Drops the receiver's pending requests, so their replies never reach it.
     */
    public void cancelHttp(HttpResultCallBack callBack) {
        if (callBack == null) return;
        CompositeDisposable disposables;
        // Only the map removal is locked; the dispose after it runs outside the lock.
        synchronized (httpMap) {
            disposables = httpMap.remove(callBack);
        }
        // Disposing the composite stops every pending vendor request of this receiver, so neither
        // next nor error is called for them.
        if (disposables != null) disposables.dispose();
        // Platform requests are cancelled by YunRequest itself, so one call covers both kinds.
        new YunRequest().cancelHttp(callBack);
    }

    private void addHttp(HttpResultCallBack callBack, Disposable d) {
        synchronized (httpMap) {
            // Gets or creates the receiver's composite, so several requests from one receiver can
            // be pending at once.
            CompositeDisposable disposables = httpMap.get(callBack);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                httpMap.put(callBack, disposables);
            }
            disposables.add(d);
        }
    }

    private void removeHttp(HttpResultCallBack callBack, Disposable d) {
        synchronized (httpMap) {
            CompositeDisposable disposables = httpMap.get(callBack);
            if (disposables != null && d != null) {
                // delete takes the subscription out without disposing it, which suits one that has
                // already finished.
                disposables.delete(d);
                // An emptied entry is removed, so the map keeps nothing for a receiver with no
                // pending request.
                if (disposables.size() == 0) httpMap.remove(callBack);
            }
        }
    }

    private void callBack(Message msg, HttpResultCallBack callBack) {
        try {
            // A throwing receiver is only logged, so the pool object below is still freed.
            callBack.CallBack(msg);
        } catch (Exception e) {
            Log.e(TAG, "CallBack " + msg.what, e);
        }
        // The bundle is cleared right after CallBack, so a receiver must read it during CallBack
        // and not keep the object.
        freePoolObject((ParcelablePoolObject) msg.obj);
    }

    private void formatMsg(Message msg, JsonObject jsonObject) {
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        // A reply without "resultCode" counts as success. For example,
        // {"resultCode":1023,"msg":"x"} gives arg1 1, error_code 1023 and error_msg "x".
        int resultCode = jsonObject.has("resultCode") ? jsonObject.get("resultCode").getAsInt() : 0;
        if (resultCode != 0) {
            msg.arg1 = 1;
            bundle.putInt("error_code", resultCode);
            bundle.putString("error_msg", jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : "");
            return;
        }
        // The reply is turned into a model by request code. A Parcelable or an ArrayList is stored
        // as one; any other value is stored as its text. A null result leaves arg1 at 0 with no
        // "success_msg".
        Object result = JSONModelingUtil.jsonToMpdel(msg.what, jsonObject);
        msg.arg1 = 0;
        if (result instanceof Parcelable) {
            bundle.putParcelable("success_msg", (Parcelable) result);
        } else if (result instanceof ArrayList) {
            bundle.putParcelableArrayList("success_msg", (ArrayList) result);
        } else if (result != null) {
            bundle.putString("success_msg", result.toString());
        }
    }

    private void formatErrorMsg(Message msg, String errorMsg) {
        // Sets arg1 and "error_msg" only, and leaves arg2 to the caller.
        msg.arg1 = 1;
        ((ParcelablePoolObject) msg.obj).getData().putString("error_msg", errorMsg);
    }

    /**
     * The service that answers a request code: account, device license, cloud storage, 4G card
     * gateway or, for every other code, the main service.
     */
    private HttpPostService serviceFor(int what) {
        // Must agree with the cases of creatRequest. For example, 65627 goes to the burn service
        // and is then sent as fourElement; a code missing here falls back to the main service.
        switch (what) {
            case 65538:
            case 65548:
            case 65539:
            case 65540:
            case 65549:
            case 65541:
                return Retrofit.getInstence().getSreviceOauth();
            case 65627:
            case 65628:
            case 65634:
            case 66048:
                return Retrofit.getInstence().getSreviceBurn();
            case 1048688:
                return Retrofit.getInstence().getSreviceCloud();
            case 65694:
            case 65684:
            case 65677:
            case 65680:
            case 65681:
                return Retrofit.getInstence().getSrevice4G();
            default:
                return Retrofit.getInstence().getSrevice();
        }
    }

    /**
     * The call for msg.what; null for a code that names no vendor request or a bundle without
     * "httpRequest".
     */
    private Observable<JsonObject> creatRequest(Message msg) {
        // Without "httpRequest" there is nothing to send, and request reports it as a failure.
        String json = ((ParcelablePoolObject) msg.obj).getData().getString("httpRequest");
        if (json == null) return null;
        // The JSON text is sent unchanged as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpPostService service = serviceFor(msg.what);
        // Some codes share one endpoint, such as 65622 and 69638 for version. A code not listed
        // gives null, which request turns into a failure.
        switch (msg.what) {
            case 65538:
                return service.login(body);
            case 65548:
                return service.tokenLogin(body);
            case 65539:
                return service.registerCode(body);
            case 65540:
                return service.register(body);
            case 65549:
                return service.resetPasswordCode(body);
            case 65541:
                return service.resetPassword(body);
            case 65627:
                return service.fourElement(body);
            case 65628:
                return service.license(body);
            case 65634:
                return service.deviceBatch(body);
            case 66048:
                return service.findPassword(body);
            case 65563:
                return service.modifyPassword(body);
            case 65604:
                return service.cancelAccount(body);
            case 65682:
                return service.transferCode(body);
            case 65683:
                return service.transfer(body);
            case 65668:
                return service.modifyUserInfo(body);
            case 65697:
                return service.uploadAvatar(body);
            case 65564:
                return service.feedback(body);
            case 65718:
                return service.uploadLog(body);
            case 65816:
                return service.queryAccount(body);
            case 65633:
                return service.notice(body);
            case 65622:
            case 69638:
                return service.version(body);
            case 69651:
                return service.appInfo(body);
            case 65635:
                return service.firmware(body);
            case 65596:
                return service.addDevice(body);
            case 65597:
                return service.deleteDevice(body);
            case 65662:
                return service.deviceList(body);
            case 1048658:
                return service.bindUser(body);
            case 66816:
                return service.groupList(body);
            case 66817:
                return service.groupModify(body);
            case 66818:
                return service.groupDelete(body);
            case 65558:
                return service.shareRule(body);
            case 65554:
            case 65817:
                return service.shareSubmit(body);
            case 65557:
            case 65825:
                return service.shareJoin(body);
            case 65559:
                return service.shareEdit(body);
            case 65561:
                return service.shareDelete(body);
            case 65640:
                return service.shareQuit(body);
            case 65562:
                return service.shareCount(body);
            case 65600:
                return service.shareUsers(body);
            case 20487:
                return service.directList(body);
            case 20488:
                return service.directAdd(body);
            case 20489:
                return service.directDelete(body);
            case 20490:
                return service.directRename(body);
            case 65670:
                return service.tianjiCardInfo(body);
            case 65675:
                return service.tianjiPackages(body);
            case 65678:
                return service.payMerchant(body);
            case 1048688:
                return service.queryCloud(body);
            case 65694:
                return service.cardInfo(body);
            case 65684:
                return service.cardPackages(body);
            case 65677:
                return service.prepay(body);
            case 65680:
                return service.payResult(body);
            case 65681:
                return service.cardOrders(body);
            default:
                return null;
        }
    }
}
