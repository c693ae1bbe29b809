/*
 * Sends two HTTP requests through Model and turns their replies into messages. Each request takes
 * a pooled ParcelablePoolObject, puts its JSON body in the object's Bundle under httpRequest, and
 * passes this presenter as the callback. CallBack reads the same pool object back from msg.obj, so
 * extra request state such as showLoad rides in that Bundle. The version-check reply goes to the
 * attached view, while the download-link reply goes over LiveDataBus to AppShareFragment.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ml.yunmonitord.BuildConfig;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.ComprehensiveBean;
import com.ml.yunmonitord.model.VersionBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of HomeAcitivty: the app version check (69638) and the app download link (69651).
 */
public class HomeAcitivtyPersenter extends BaseActivityPersenter implements HttpResultCallBack {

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
        // Requests are cancelled after the base teardown so Model does not call back into a
        // presenter whose view is already detached.
        Model.peekInstance().cancelHttp(this);
    }

    /**
     * The view gets 69638: arg1 0 when the check succeeded, arg2 1 with the VersionBean as obj when a
     * newer version exists. showLoad wraps the request in the loading dialog 65592/65593.
     */
    public void checkUpdataVersion(String packageName, String serverType, boolean showLoad) {
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();
            JSONObject json = new JSONObject();
            json.put("packageName", packageName);
            json.put("serverType", serverType);
            json.put("version", BuildConfig.VERSION_NAME);
            bundle.putString("httpRequest", json.toString());
            // Kept with the request so CallBack knows whether it must hide the loading dialog
            // shown below.
            bundle.putBoolean("showLoad", showLoad);
            Model.peekInstance().request(Message.obtain(null, 69638, 1, 0, poolObject), this);
            if (showLoad) {
                // The loading message carries 69638 in arg1 so the view knows which request it is
                // waiting on. It is sent after the request is queued. If building the JSON throws,
                // neither is sent and the view never gets a 69638.
                MessageToView(Message.obtain(null, 65592, 69638, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the app's download link; the answer goes to AppShareFragment as 65622, arg1 0 with
     * the link as obj, arg1 1 on failure.
     */
    public void getVersion() {
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            JSONObject json = new JSONObject();
            json.put("packageName", BuildConfig.APPLICATION_ID);
            poolObject.getData().putString("httpRequest", json.toString());
            Model.peekInstance().request(Message.obtain(null, 69651, 1, 0, poolObject), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void CallBack(Message msg) {
        // Every request in this class puts a ParcelablePoolObject in obj, so the cast holds for
        // both codes.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case 69638:
                // The dialog is hidden on every reply, success or failure, before the result is
                // reported.
                if (bundle.getBoolean("showLoad")) {
                    MessageToView(Message.obtain(null, 65593, 69638, 0));
                }
                if (msg.arg1 == 0) {
                    VersionBean versionBean = bundle.getParcelable("success_msg");
                    // A success with no bean or an empty URI counts as no update: arg1 0, arg2 0.
                    // A bean with a URI gives (69638, 0, 1, bean); a failed request gives (69638,
                    // 1, 0).
                    if (versionBean != null && !TextUtils.isEmpty(versionBean.getUri())) {
                        MessageToView(Message.obtain(null, 69638, 0, 1, versionBean));
                    } else {
                        MessageToView(Message.obtain(null, 69638, 0, 0));
                    }
                } else {
                    MessageToView(Message.obtain(null, 69638, 1, 0));
                }
                break;
            case 69651:
                // A failed request and a successful one with a missing or empty URL both end as
                // arg1 1, so the screen sees a single failure case.
                ComprehensiveBean comprehensiveBean = msg.arg1 == 0 ? (ComprehensiveBean) bundle.getParcelable("success_msg") : null;
                if (comprehensiveBean != null && !TextUtils.isEmpty(comprehensiveBean.getUrl())) {
                    LiveDataBusController.getInstance().sendBusMessage("AppShareFragment", Message.obtain(null, 65622, 0, 0, comprehensiveBean.getUrl()));
                } else {
                    LiveDataBusController.getInstance().sendBusMessage("AppShareFragment", Message.obtain(null, 65622, 1, 0));
                }
                break;
            default:
                break;
        }
    }
}
