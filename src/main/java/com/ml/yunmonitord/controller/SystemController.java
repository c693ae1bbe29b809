/*
 * Asks the vendor backend, naming the app's vendor, for the device batches and the system notices.
 * It passes itself as the callback, so the answers land in this singleton's fields rather than at
 * a screen. CallBack keeps a result only when arg1 is 0 and the payload has the expected type,
 * then tells waiting screens through LiveDataBusController. A failed answer leaves the old value
 * in place, and readers get null until a first answer arrives.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.DeviceBatchBean;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.other.StringConstantResource;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps what the vendor backend says about the service: the system notices (newest first) and
 * the serial-number batches of known devices, which the QR parsing checks against.
 */
public class SystemController implements HttpResultCallBack {
    private static SystemController mSystemController;
    /**
     * Replaced by each successful batch answer; clean leaves it alone.
     */
    private DeviceBatchBean mDeviceBatchBean;
    /**
     * Replaced whole by each successful notice answer.
     */
    private ArrayList<ServerNotifyBean> mServerMaintenanceBean;

    public static SystemController getInstance() {
        if (mSystemController == null) {
            synchronized (SystemController.class) {
                if (mSystemController == null) {
                    mSystemController = new SystemController();
                }
            }
        }
        return mSystemController;
    }

    public void queryDeviceBatch() {
        // No busKey, so nobody is told when the answer comes.
        queryDeviceBatch(null);
    }

    /**
     * Asks for the device batches: 65634. When it arrives, busKey (if any) gets 65634 with arg1 0
     * on success, 1 on failure. false if the request can't be made.
     */
    public boolean queryDeviceBatch(String busKey) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", StringConstantResource.APP_VENDOR);
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("httpRequest", json.toString());
            // The key travels with the request and comes back in the answer's bundle, which is how
            // CallBack finds whom to tell. It may be null.
            poolObject.getData().putString("busKey", busKey);
            // this is the callback, so the answer goes to CallBack below.
            Model.peekInstance().request(Message.obtain(null, 65634, 1, 0, poolObject), this);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks for the system notices: 65633. "StationLetterFragment" and "HomeAcitivty" get 65633
     * when they arrive.
     */
    public void queryMaintenanceServerInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("vendor", StringConstantResource.APP_VENDOR);
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("httpRequest", json.toString());
            Model.peekInstance().request(Message.obtain(null, 65633, 1, 0, poolObject), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * null until the batches have arrived
     */
    public DeviceBatchBean getmDeviceBatchBean() {
        return mDeviceBatchBean;
    }

    /**
     * the notices, newest first; null until they have arrived
     */
    public ArrayList<ServerNotifyBean> getServerMaintenanceBean() {
        return mServerMaintenanceBean;
    }

    /**
     * the newest notice, null if there is none
     */
    public ServerNotifyBean getServerNotifyBean() {
        if (mServerMaintenanceBean == null || mServerMaintenanceBean.isEmpty()) return null;
        return mServerMaintenanceBean.get(0);
    }

    /**
     * Receives its own results, and the batch results AddDeviceController asks for.
     */
    @Override
    public void CallBack(Message msg) {
        // Both kinds of request carry a ParcelablePoolObject, whose bundle holds the answer under
        // "success_msg".
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case 65634:
                // A failure, or a payload of another type, keeps the previous batches.
                if (msg.arg1 == 0 && bundle.get("success_msg") instanceof DeviceBatchBean) {
                    mDeviceBatchBean = (DeviceBatchBean) bundle.get("success_msg");
                }
                String busKey = bundle.getString("busKey");
                // The listener hears on failure as well, with arg1 copied from the answer.
                if (!TextUtils.isEmpty(busKey)) {
                    LiveDataBusController.getInstance().sendBusMessage(busKey, Message.obtain(null, 65634, msg.arg1, 0));
                }
                break;
            case 65633:
                // Only the ArrayList type is checked; the element type is not.
                if (msg.arg1 == 0 && bundle.get("success_msg") instanceof ArrayList) {
                    mServerMaintenanceBean = (ArrayList<ServerNotifyBean>) bundle.get("success_msg");
                    // Listeners are told only on success, so a failed notice request sends them
                    // nothing.
                    LiveDataBusController.getInstance().sendBusMessage(
                            LiveDataBusController.getInstance().creatChannelList("StationLetterFragment", "HomeAcitivty"),
                            Message.obtain(null, 65633));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forgets the notices at logout; the device batches stay.
     */
    public void clean() {
        mServerMaintenanceBean = null;
    }
}
