/*
 * Both requests go through Model.peekInstance(): the JSON body is put under "httpRequest" in a
 * pooled object's Bundle and sent with a request code. The answer comes back to CallBack with the
 * same code, arg1 0 for success, and the payload or error text in that Bundle. The merchant list
 * stored from a 65678 answer is the only state kept. getPayMerchantInfoBean reads that list, so it
 * returns null until that answer has been handled. payWx does not read the list.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.GeneralResponseBean2;
import com.ml.yunmonitord.model.PayMerchantInfoBean;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays for 4G data packages. It keeps the merchants the vendor backend takes payments through,
 * and after an order's WeChat prepay it reports whether the backend has the order paid:
 * "Card4GDetailsFragment" gets 65679 with arg1 0 for paid and 2 for not paid or unknown.
 */
public class PayController implements HttpResultCallBack {
    /**
     * merchant type of WeChat Pay
     */
    public static final int WX_TYPE = 1;
    /**
     * Created on the first getInstance call and checked again inside the class lock, so two racing
     * threads end up with one instance.
     */
    private static PayController mPayController;
    /**
     * Replaced wholesale by each successful 65678 answer; a failed answer leaves the previous list
     * in place.
     */
    private ArrayList<PayMerchantInfoBean> mPayMerchantInfoList;

    public static PayController getInstance() {
        if (mPayController == null) {
            synchronized (PayController.class) {
                if (mPayController == null) {
                    mPayController = new PayController();
                }
            }
        }
        return mPayController;
    }

    /**
     * the merchant of that type, null until the merchants have arrived or if there is none
     */
    public PayMerchantInfoBean getPayMerchantInfoBean(int type) {
        if (mPayMerchantInfoList != null) {
            for (PayMerchantInfoBean bean : mPayMerchantInfoList) {
                // When several merchants share a type, the first in list order is returned.
                if (bean.getType() == type) return bean;
            }
        }
        return null;
    }

    /**
     * Asks for the merchants: 65678. When they arrive "Card4GPayFragment" gets 65678 to go on with
     * the order; with showLoad, "Card4GDetailsFragment" gets 65593 for its loading dialog.
     */
    public void getPayMerchantInfo(UserInfoBean userInfoBean, boolean showLoad) {
        try {
            JSONObject json = new JSONObject();
            // The body carries only the user's id and token; showLoad rides beside it in the
            // Bundle, and CallBack reads it from the Bundle that comes back.
            json.put("userId", userInfoBean.getUserId());
            json.put("token", userInfoBean.getToken());
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("httpRequest", json.toString());
            poolObject.getData().putBoolean("showLoad", showLoad);
            // Nothing is returned here; the result arrives later only through CallBack on this
            // instance.
            Model.peekInstance().request(Message.obtain(null, 65678, 1, 0, poolObject), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the prepaid order on: the WeChat client is not part of this build, so the order's
     * state is asked from the backend (65680) and reported as 65679.
     */
    public void payWx(PrepayIdBean prepayIdBean) {
        try {
            JSONObject json = new JSONObject();
            // Only the prepay id is sent and no showLoad flag is set, so the 65680 answer never
            // sends a loading message.
            json.put("prepayid", prepayIdBean.getPrepayid());
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("httpRequest", json.toString());
            Model.peekInstance().request(Message.obtain(null, 65680, 1, 0, poolObject), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void CallBack(Message msg) {
        // Every answer is expected to carry a ParcelablePoolObject in obj; its Bundle holds
        // showLoad, success_msg or error_msg.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case 65678:
                // The loading message goes out before success is checked, so the details screen
                // hears that the request ended either way; its arg1 of 65678 names which request
                // it was.
                if (bundle.getBoolean("showLoad")) {
                    LiveDataBusController.getInstance().sendBusMessage("Card4GDetailsFragment", Message.obtain(null, 65593, 65678, 0));
                }
                if (msg.arg1 == 0) {
                    mPayMerchantInfoList = bundle.getParcelableArrayList("success_msg");
                    // The pay screen is told only when a WeChat merchant is present; a list
                    // without one stores the list but sends no message.
                    if (getPayMerchantInfoBean(WX_TYPE) != null) {
                        LiveDataBusController.getInstance().sendBusMessage("Card4GPayFragment", Message.obtain(null, 65678));
                    }
                } else {
                    // On failure no list is stored and the backend's error text is shown as a
                    // toast.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), bundle.getString("error_msg"));
                }
                break;
            case 65680: {
                GeneralResponseBean2 result = bundle.getParcelable("success_msg");
                // A failed request, a missing body, or paid other than 1 all count as not paid.
                // For example, arg1 0 with paid 1 sends arg1 0, while arg1 0 with paid 0 sends 2.
                boolean paid = msg.arg1 == 0 && result != null && result.getPaid() == 1;
                LiveDataBusController.getInstance().sendBusMessage("Card4GDetailsFragment", Message.obtain(null, 65679, paid ? 0 : 2, 0));
                break;
            }
            // Answers with any other request code are ignored.
            default:
                break;
        }
    }
}
