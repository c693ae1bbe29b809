/*
 * Keeps a list of receivers and passes each dispatched Message to all of them on the main thread.
 * Receivers join through addAcceptFromController, which ignores one equal to an entry already in
 * the list, and leave through removeAcceptFromController. dispenseMessage calls handleMessage on
 * each receiver in list order.
 */
package com.ml.yunmonitord.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类定义了控制器的通用功能
 * 有新消息到来，需要调用 dispenseMessage方法进行分发，
 * 发送消息到派生类的 handleMessage 进行消
 */
public class BaseController {
    // 保存派生类的接收组件列表，也就是要发送信息的受控器对象列表
    public List<AcceptFromController> acceptFromList = new ArrayList<>();
    /**
     * Bound to the main looper, so dispatches posted through it run on the UI thread whichever
     * thread called dispenseMessage.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 添加接收信息的派生类
     * @param acceptFromController
     */
    public void addAcceptFromController(AcceptFromController acceptFromController){
        boolean addFlag = true;
        for (int i=0; i<acceptFromList.size(); i++){
            if (acceptFromList.get(i).equals(acceptFromController)){
                addFlag = false;
                break;
            }
        }
        if (addFlag){
            acceptFromList.add(acceptFromController);
        }
    }

    /**
     * 分发信息到接收信息的派生类进行处理
     * @param message 分发信息
     */
    public void dispenseMessage(Message message)
    {
        // On the main thread the receivers are called at once. From any other thread the loop is
        // posted and runs later, so dispenseMessage returns before any receiver has handled the
        // message.
        if(Looper.myLooper() ==  Looper.getMainLooper())
        {
            for (AcceptFromController acceptFromController : acceptFromList){
                acceptFromController.handleMessage(message);
            }
        }
        else
        {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AcceptFromController acceptFromController : acceptFromList){
                        acceptFromController.handleMessage(message);
                    }
                }
            });
        }
    }

    /**
     * 移除接收信息的派生类
     * @param acceptFromController
     */
    public void removeAcceptFromController(AcceptFromController acceptFromController){
        // Removes only the first equal entry, which is enough because addAcceptFromController
        // never lets a duplicate in.
        for (int i=0; i<acceptFromList.size(); i++){
            if (acceptFromList.get(i).equals(acceptFromController)){
                acceptFromList.remove(i);
                break;
            }
        }
    }
}
