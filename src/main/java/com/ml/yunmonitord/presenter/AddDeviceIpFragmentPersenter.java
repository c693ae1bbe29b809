/*
 * Runs a LAN device search through SearchAPI and reports results on the search screen's
 * LiveDataBus key rather than through the attached view. onCreat initialises SearchAPI, and
 * searchDevice starts a search with this object as the callback target. SearchCallBack turns each
 * reply into a bean. onDestory stops and uninitialises the search before the base teardown.
 */
package com.ml.yunmonitord.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.p2p.cloudclientsdk.SearchAPI;

import java.nio.charset.StandardCharsets;

/**
 * LAN search for direct devices. The search screen gets 20481 when a search starts (arg1 0 ok,
 * 1 failed) and 65703 with an IPConnnectionSearchBean for each device that answers.
 */
public class AddDeviceIpFragmentPersenter extends BaseFragmentPersenter {
    public static final String TAG = "AddDeviceIpFragmentPersenter";
    private static final String SEARCH_KEY = "IPConnectionSearchFragment";

    private final Gson gson = new Gson();

    @Override
    public void onCreat() {
        SearchAPI.Init();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // Stop comes before Uninit so that no search is still running when SearchAPI is torn down.
        SearchAPI.StopSearch();
        SearchAPI.Uninit();
        super.onDestory();
    }

    public boolean searchDevice() {
        // Only a return of 0 from StartSearch counts as started; any other value is reported as a
        // failure.
        boolean started = SearchAPI.StartSearch(38001, this) == 0;
        // the reply comes once the tap that started the search is handled
        new Handler(Looper.getMainLooper()).post(() -> LiveDataBusController.getInstance().sendBusMessage(SEARCH_KEY, Message.obtain(null, 20481, started ? 0 : 1, 0)));
        return started;
    }

    public void searchDeviceStop() {
        SearchAPI.StopSearch();
    }

    /**
     * Called by SearchAPI on its own thread with one device's JSON reply.
     */
    public void SearchCallBack(byte[] data, int len, Object user) {
        // Only the first len bytes are decoded, as UTF-8, so any trailing bytes in the buffer are
        // ignored.
        IPConnnectionSearchBean bean = gson.fromJson(new String(data, 0, len, StandardCharsets.UTF_8), IPConnnectionSearchBean.class);
        // Replies that parse to null or carry no serial number are dropped, so the screen only
        // receives beans with a serial number.
        if (bean != null && bean.getSerialNo() != null) {
            LiveDataBusController.getInstance().sendBusMessage(SEARCH_KEY, Message.obtain(null, 65703, bean));
        }
    }
}
