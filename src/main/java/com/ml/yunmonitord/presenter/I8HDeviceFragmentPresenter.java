/*
 * Presenter whose only working method, onRefresh, asks the connection controller to query stored
 * I8H device info for the current user; its lifecycle hooks do nothing.
 */
package com.ml.yunmonitord.presenter;

import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.UserInfoController;

public class I8HDeviceFragmentPresenter extends BaseFragmentPersenter {

    public static final String TAG = "I8HDeviceFragmentPresenter";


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

    }



    public void onRefresh() {
        String userId ;
        // With no user info loaded, the query falls back to user id "0".
        if(UserInfoController.getInstance().getUserInfoBean() == null){
            userId = "0";
        }else{
            userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
        }
        IPDirectConnectionController.getInstance().querySqlI8HDeviceInfo(userId);
    }
}
