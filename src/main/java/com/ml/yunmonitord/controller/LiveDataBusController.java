/*
 * Keeps a map from each key to an ordered list of callbacks, guarded by the instance lock, and
 * delivers messages on the main thread. A send from the main thread runs the callbacks at once,
 * while a send from any other thread is posted to the main looper. Registration and removal may
 * come from any thread. Dispatch copies the list under the lock and calls the callbacks outside
 * it, so a callback may register or unregister during delivery.
 */
package com.ml.yunmonitord.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message bus between screens, controllers and presenters: receivers register under a key
 * (usually their TAG) and get every Message sent to that key on the main thread. A message sent
 * to a key nobody has registered is dropped.
 */
public class LiveDataBusController {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one registry.
     */
    private static LiveDataBusController mLiveDataBusController;
    private final Map<String, List<LiveDataBusCallBack>> mRegisters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized LiveDataBusController getInstance() {
        if (mLiveDataBusController == null) {
            mLiveDataBusController = new LiveDataBusController();
        }
        return mLiveDataBusController;
    }

    /**
     * The owner is kept for the callers' signature; registrations last until removeRegister.
     */
    public synchronized void addRegister(String key, LiveDataBusCallBack callBack, LifecycleOwner owner) {
        List<LiveDataBusCallBack> list = mRegisters.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mRegisters.put(key, list);
        }
        // Adding a callback that equals one already under this key is ignored, so it is called
        // only once per message.
        if (!list.contains(callBack)) {
            list.add(callBack);
        }
    }

    public synchronized void removeRegister(String key, LiveDataBusCallBack callBack, LifecycleOwner owner) {
        List<LiveDataBusCallBack> list = mRegisters.get(key);
        if (list != null) {
            list.remove(callBack);
            // Dropping emptied keys keeps dispatch's null check the single test for a key with no
            // receivers.
            if (list.isEmpty()) {
                mRegisters.remove(key);
            }
        }
    }

    public void sendBusMessage(String key, Message msg) {
        // On the main thread delivery finishes before sendBusMessage returns; from other threads
        // it happens later, in main-queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(key, msg);
        } else {
            mainHandler.post(() -> dispatch(key, msg));
        }
    }

    public void sendBusMessage(List<String> keys, Message msg) {
        for (String key : keys) {
            // Each key gets its own copy from Message.obtain(msg), so receivers under different
            // keys never share one Message object.
            sendBusMessage(key, Message.obtain(msg));
        }
    }

    public List<String> creatChannelList(String... keys) {
        return new ArrayList<>(Arrays.asList(keys));
    }

    private void dispatch(String key, Message msg) {
        List<LiveDataBusCallBack> list;
        synchronized (this) {
            List<LiveDataBusCallBack> registered = mRegisters.get(key);
            if (registered == null) {
                return;
            }
            // The snapshot lets callbacks change registrations during delivery without a
            // ConcurrentModificationException; a callback removed meanwhile still gets this
            // message.
            list = new ArrayList<>(registered);
        }
        for (LiveDataBusCallBack callBack : list) {
            // The boolean result is not read, so every callback on the key gets the message.
            callBack.handleMessage(msg);
        }
    }

    public interface LiveDataBusCallBack {
        boolean handleMessage(Message msg);
    }
}
