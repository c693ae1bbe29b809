/*
 * Binds a device found by search to the account and retries failed binds. A bind starts only if
 * DeviceListController does not already list the device. Results come back to CallBack: success
 * sends the view a SearchDnBean holding the device name and a status string, and failure schedules
 * another bind on delayHandler three seconds later. The fail count travels with the request and
 * returns in the result Bundle, which caps the retries, and onDestory drops any retry still
 * pending.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.SearchDnBean;

public class AddDeviceForSearchFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    /**
     * Created with the no-argument constructor, so retries run on the looper of the thread that
     * builds this presenter.
     */
    Handler delayHandler = new Handler();

    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
        Bundle bundle = parcelablePoolObject.getData();
        switch (msg.what) {
            //绑定设备
            case 65856: {
                AliyunDeviceBean deviceBean = (AliyunDeviceBean) bundle.getParcelable("AliyunDeviceBean");
                //成功
                if (msg.arg1 == 0) {
                    SearchDnBean searchDnBean = new SearchDnBean();
                    searchDnBean.setDn(deviceBean.dn);
                    searchDnBean.setMsg(AApplication.getInstance().getString(R.string.search_lan_string17));
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, searchDnBean));
                } else {
                    int failCount = bundle.getInt("ailyun_request_failcount");
                    AliyunDeviceBean bean = (AliyunDeviceBean) bundle.getParcelable("AliyunDeviceBean");
                    String nickName = bundle.getString("nickName");

                    //失败处理
                    int ali_code = -1;
                    Object object = bundle.get("error_msg");
                    if (object instanceof AliyunIoTResponse) {
                        ali_code = ((AliyunIoTResponse) object).getCode();
                    }
                    // The count starts at 0, so counts 0, 1 and 2 retry and at most three retries
                    // follow the first attempt. ali_code stays -1 when error_msg is not an
                    // AliyunIoTResponse, which still allows a retry.
                    if (failCount < 3) {
                        // 失败少于3次且错误码不是6618或6221时，3秒后重试
                        if (ali_code != 6618 && ali_code != 6221) {
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry passes failCount + 1 and goes through the
                                    // existence check again, so it is skipped if the controller
                                    // now lists the device.
                                    bindDevice4Search(bean, nickName, 65856, failCount + 1);
                                }
                            }, 3000);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Entry point for a first attempt, starting the fail count at 0. When the device is already
     * listed nothing is sent, so no callback follows.
     */
    public void bindDevice4Search(AliyunDeviceBean bean, String nickName, int what) {
        if (!DeviceListController.getInstance().checkDeviceIsExist(bean.dn, bean.pk)) {
            DeviceListController.getInstance().bindDevice4Search(bean, nickName, what, 0, this);
        }
    }

    public void bindDevice4Search(AliyunDeviceBean bean, String nickName, int what, int failCount) {
        if (!DeviceListController.getInstance().checkDeviceIsExist(bean.dn, bean.pk)) {
            DeviceListController.getInstance().bindDevice4Search(bean, nickName, what, failCount, this);
        }
    }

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
        delayHandler.removeCallbacksAndMessages(null);
    }
}
