/*
 * Tracks 4G data-card state for each device id and sends card requests through Model's
 * asynchronous request queue. addCard4gInfo registers a device and starts a query. A five-minute
 * Handler timer, started in the constructor, calls updataInfo, which re-queries every registered
 * device through the service that matches its card type. Replies reach CallBack, which stores a
 * Card4GInfoBean2 or an error-only bean in mapCardInfo and announces the change on
 * LiveDataBusController channels. Package-list replies are cached and announced separately. Every
 * outgoing request carries a timestamp in seconds and a check value built by getSign or by
 * EncryptionUtil.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.download.MD5Util;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Card4GController extends BaseController implements HttpResultCallBack {
    private static Card4GController mCard4GController;
    /**
     * Holds the package list from the last successful 65684 reply. It is null until such a reply
     * arrives.
     */
    private ArrayList<TrafficPackageBean> mTrafficPackageList;
    /**
     * Keyed by device iotId. A device with an entry is refreshed on every timer tick, and the
     * value is either its latest card result or the placeholder put in by addCard4gInfo.
     */
    private HashMap<String, Card4GInfoBean2> mapCardInfo = new HashMap<>();
    /**
     * 定义获取易卡宝信息时的appkey
     */
    public  static final String mCard4GAppKey = AApplication.getInstance().getString(R.string.card_app_key);
    /**
     * 定义获取易卡宝信息时的appid
     */
    public static final String mCard4GId = AApplication.getInstance().getString(R.string.card_app_secret);
    /**
     * 定义刷新流量卡信息定时器
     */
    private Handler refreshHandler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick runs updataInfo, which schedules the next tick itself, so the chain keeps
            // exactly one message pending.
            updataInfo();
        }
    };
    /**
     * 构造函数，启动刷新流量卡信息定时器
     */
    public Card4GController()
    {
        //每5分钟更新一次
        long timeRefresh = 1000*60*5;
        // Starts the refresh chain, with the first run after 1000*60*5 = 300000 ms.
        refreshHandler.sendEmptyMessageDelayed(0, timeRefresh);
    }

    /**
     * 发送指定通道信息，要求更新指定设备的流量卡信息
     * @param iotId 指定设备id
     */
    private void NoticeRefreshCardInfo(String iotId)
    {
        // Card changes go out on both listed channels, with the iotId as the message object so
        // receivers can tell which device changed.
        List<String> list = LiveDataBusController.getInstance().creatChannelList(
                "MediaPlayFragment",
                "Card4GDetailsFragment"
        );
        Message msg = Message.obtain(null, 65671, iotId);
        LiveDataBusController.getInstance().sendBusMessage(list, msg);
    }

    /**
     * 发送指定通道信息，通知更新流量套餐
     */
    private void NoticeRefreshTrafficPackageInfo()
    {
        LiveDataBusController.getInstance().sendBusMessage(
                "Card4GPayFragment",
                Message.obtain(null, 65676)
        );
    }
    /**
     * 发送指定通道信息，通知更新流量套餐
     * @param list 流量套餐列表
     */
    private void NoticeRefreshTrafficPackageInfo(ArrayList<TrafficPackageBean> list)
    {
        // CallBack passes an empty list here on a failed reply, so a failure does not arrive as
        // null.
        LiveDataBusController.getInstance().sendBusMessage(
                "Card4GPayFragment",
                Message.obtain(null, 65676, list)
        );
    }

    /**
     * Card4GController单例实例获取类函数
     * @return 单例对象
     */
    public static Card4GController getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance, and each instance would start
        // its own refresh timer.
        if (null == mCard4GController){
            synchronized (Card4GController.class){
                if (null == mCard4GController){
                    mCard4GController = new Card4GController();
                }
            }
        }
        return mCard4GController;
    }

    /**
     * 更新所有设备流量卡信息
     * 循环调用，定时器调用
     */
    private void updataInfo(){
        // 循环更新流量卡信息
        if (null != mapCardInfo){
            // Queries are only sent from here. Their results arrive later in CallBack and replace
            // the entry's value.
            for (Map.Entry<String, Card4GInfoBean2> entry : mapCardInfo.entrySet()) {
                //发送命令更新设备属性信息
                DeviceListController.getInstance().updataDevicePropertyForCard(entry.getKey());
                // 获取数据更新后的设备属性信息
                DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(entry.getKey());
                // 判断设备属性是否完整，默认消息和流量卡信息做筛选
                if (null != deviceInfoBean
                        && null != deviceInfoBean.getmDevicePropertyBean()
                        && null != deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean()
                        && null != deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean()){
                    // Any card type other than EastCard is queried through the TianJi service.
                    if (entry.getValue().getCardType() == Card4GInfoBean2.CardType.EastCard){
                        //请求流量卡信息，易开宝版本接口
                        queryEastCardInfo(
                                deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID(),
                                entry.getKey());
                    }else {
                        //请求流量卡信息，天际卡版本接口
                        queryTianJiCardInfo(
                                deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID(),
                                entry.getKey());
                    }
                }
            }
        }
        // Clearing pending messages first leaves a single queued tick, even when updataInfo runs
        // while one is already waiting. The next tick is 300000 ms later.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.sendEmptyMessageDelayed(0, 1000*60*5);
    }

    @Override
    public void CallBack(Message msg) {
        // msg.obj is the pool object the request was sent with, so values put into its bundle,
        // such as iotId, come back here.
        Bundle bundle = ((ParcelablePoolObject)msg.obj).getData();

        Card4GInfoBean2 card4GInfoBean2;
        String iotId;
        DeviceInfoBean deviceInfoBean;

        // Every path that reaches break has assigned iotId, which the notification after the
        // switch depends on. Every return skips that notification.
        switch (msg.what){
            //获取流量卡信息结果，天际版
            case 65670:
                // An arg1 of 0 marks a successful reply.
                if (0 == msg.arg1){
                    card4GInfoBean2 = bundle.getParcelable("success_msg");
                    iotId = bundle.getString("iotId");
                    deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (null != deviceInfoBean
                            && null != deviceInfoBean.getmDevicePropertyBean()
                            && null != deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean()
                    ){
                        // The stored result takes its threshold from the device's current
                        // properties, replacing whatever the parsed bean held.
                        card4GInfoBean2.setThreshold(deviceInfoBean.getmDevicePropertyBean().getTrafficThreshold());
                        mapCardInfo.put(iotId, card4GInfoBean2);
                    }else {
                        return;
                    }
                }else {
                    int errorCode = bundle.getInt("error_code");
                    String errorMsg = bundle.getString("error_msg");
                    // An error is recorded only when the code is non-zero and the message is
                    // non-empty. Otherwise the old entry stays and nothing is announced.
                    if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)){
                        iotId = bundle.getString("iotId");
                        deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                        // 判断是否需要获取流量卡信息，默认消息和流量卡信息做筛选
                        if (null != deviceInfoBean
                                && null != deviceInfoBean.getmDevicePropertyBean()
                                && null != deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean()
                        ){
                            // A new bean holding only the error code replaces any earlier result
                            // for the device.
                            card4GInfoBean2 = new Card4GInfoBean2();
                            card4GInfoBean2.setErrorCode(errorCode);
                            mapCardInfo.put(iotId, card4GInfoBean2);
                        }else {
                            return;
                        }
                    }else {
                        return;
                    }
                }
                break;
            //获取流量卡信息结果，东卡版
            case 65694:
                // Handled the same way as the 65670 branch, for replies to queryEastCardInfo.
                if (0 == msg.arg1){
                    card4GInfoBean2 = bundle.getParcelable("success_msg");
                    iotId = bundle.getString("iotId");
                    deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (null != deviceInfoBean
                            && null != deviceInfoBean.getmDevicePropertyBean()
                            && null != deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean()
                    ){
                        card4GInfoBean2.setThreshold(deviceInfoBean.getmDevicePropertyBean().getTrafficThreshold());
                        mapCardInfo.put(iotId, card4GInfoBean2);
                    }else {
                        return;
                    }
                }else {
                    int errorCode = bundle.getInt("error_code");
                    String errorMsg = bundle.getString("error_msg");
                    if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)){
                        iotId = bundle.getString("iotId");
                        deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                        // 判断是否需要获取流量卡信息，默认消息和流量卡信息做筛选
                        if (null != deviceInfoBean
                                && null != deviceInfoBean.getmDevicePropertyBean()
                                && null != deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean()
                        ){
                            card4GInfoBean2 = new Card4GInfoBean2();
                            card4GInfoBean2.setErrorCode(errorCode);
                            mapCardInfo.put(iotId, card4GInfoBean2);
                        }else {
                            return;
                        }
                    }else {
                        return;
                    }
                }
                break;
            //获取流量卡套餐信息结果
            case 65684:
                if (0 == msg.arg1){
                    // Cached for getTrafficPackageList and then broadcast.
                    mTrafficPackageList = bundle.getParcelableArrayList("success_msg");
                    NoticeRefreshTrafficPackageInfo(mTrafficPackageList);
                }else {
                    // On failure the cached list is kept. Only the broadcast carries an empty
                    // list.
                    NoticeRefreshTrafficPackageInfo(new ArrayList<>());
                }
                // Package replies carry no device id, so this case returns before the card
                // notification.
                return;
            default:
                return;
        }
        NoticeRefreshCardInfo(iotId);
    }

    /**
     * 添加流量卡信息到管理列表
     * @param iotId
     * @param devicePropertyBean
     */
    public void addCard4gInfo(String iotId, DevicePropertyBean devicePropertyBean){
        //入参合规性判断
        if (TextUtils.isEmpty(iotId)){
            return;
        }
        // A device without an LTE config or a CCID is never tracked, so the timer never queries
        // it.
        if ( null == devicePropertyBean
                || null == devicePropertyBean.getNetLteConfigBean()
                || TextUtils.isEmpty(devicePropertyBean.getNetLteConfigBean().getCCID())
        ){
            return;
        }
        //判断是否已经在列表中
        Card4GInfoBean2 card4GInfoBean2 = mapCardInfo.get(iotId);
        // Only the first call for an iotId adds and queries. Later calls do nothing, whatever
        // properties they pass, and further refreshes are left to updataInfo.
        if (null == card4GInfoBean2){
            //加入列表
            card4GInfoBean2 = new Card4GInfoBean2();
            // The placeholder goes in before the query, so the device is already in the refresh
            // set and CallBack's result replaces it.
            mapCardInfo.put(iotId, card4GInfoBean2);
            // 添加信息后立即获取流量卡信息，易开宝版本接口
            queryCardInfo(devicePropertyBean.getNetLteConfigBean().getCCID(), iotId);
        }
    }
    
    /**
     * 清理管理列表
     */
    public void clean()
    {
        // Emptying the map stops all periodic queries, because updataInfo loops over this map. The
        // timer itself keeps firing.
        mapCardInfo.clear();
    }
    
    /**
     * 创建微信支付订单。主要是创建预购订单
     * @param trafficPackageBean
     * @param simId
     * @param httpResultCallBack
     * @return
     */
    public boolean creatPrepayid(TrafficPackageBean trafficPackageBean, String simId, HttpResultCallBack httpResultCallBack){
        // Builds a signed order request and gives it to Model together with the caller's callback,
        // so the reply goes to that callback and not to CallBack here. It returns true once the
        // request is queued and false only on JSONException.
        try {
            // iccid长度缩短方法，去掉校验位
            if (simId.length() == 20){
                // Keeps the first 19 characters of a 20-character id. Ids of any other length pass
                // through unchanged.
                simId = simId.substring(0, 19);
            }
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();

            // 构建请求参数
            JSONObject json = new JSONObject();
            // 时间戳
            int nowTime = (int)(System.currentTimeMillis()/1000);
            // Each signed pair must hold the same value as the matching JSON field. num is fixed
            // at 1 in both places.
            List<String> list = new ArrayList<String>();
            list.add("simId="+simId);
            list.add("appId="+mCard4GId);
            list.add("timeStamp="+nowTime);
            list.add("appName="+AApplication.getInstance().getResources().getString(R.string.app_name));
            list.add("pkgId="+trafficPackageBean.getPkgId());
            list.add("num="+1);
            list.add("isnm="+trafficPackageBean.getIsnm());

            // getSign sorts this list in place, so its order is alphabetical afterwards.
            String sign = getSign(list);

            json.put("simId",simId);
            json.put("appId",mCard4GId);
            json.put("timeStamp",nowTime);
            json.put("appName",AApplication.getInstance().getResources().getString(R.string.app_name));
            json.put("pkgId",trafficPackageBean.getPkgId());
            json.put("num",1);
            json.put("isnm",trafficPackageBean.getIsnm());
            json.put("sign",sign);

            bundle.putString("httpRequest", json.toString());
            // Every request this class sends sets arg1 to 1.
            Message msg = Message.obtain(null, 65677, 1, 0, poolObject);

            //调用后台网络请求
            //此方法调用后方法会立即返回，结果是异步的
            Model.peekInstance().request(msg, httpResultCallBack);

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取指定iccid流量卡的微信订单
     * @param simId
     * @param httpResultCallBack
     * @return
     */
    public boolean getCard4gOrder(String simId, HttpResultCallBack httpResultCallBack){
        // Uses the same signing scheme with only simId, appId and timeStamp. The reply goes to the
        // callback that was passed in.
        try {
            // iccid长度缩短方法，去掉校验位
            if (simId.length() == 20){
                simId = simId.substring(0, 19);
            }
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();

            // 构建请求参数
            JSONObject json = new JSONObject();
            // 时间戳
            int nowTime = (int)(System.currentTimeMillis()/1000);
            List<String> list = new ArrayList<String>();
            list.add("simId="+simId);
            list.add("appId="+mCard4GId);
            list.add("timeStamp="+nowTime);

            String sign = getSign(list);

            json.put("simId",simId);
            json.put("appId",mCard4GId);
            json.put("timeStamp",nowTime);
            json.put("sign",sign);

            bundle.putString("httpRequest", json.toString());
            Message msg = Message.obtain(null, 65681, 1, 0, poolObject);

            //调用后台网络请求
            //此方法调用后方法会立即返回，结果是异步的
            Model.peekInstance().request(msg, httpResultCallBack);

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取指定设备的流量卡信息
     * @param iotId
     * @return
     */
    public Card4GInfoBean2 getCardInfo(String iotId)
    {
        // Returns null for a device that was never added, has been removed, or was cleared by
        // clean.
        return mapCardInfo.get(iotId);
    }

    /**
     * 获取指定iccid卡的流量套餐信息
     * @param simId
     * @return
     */
    public boolean getCardTrafficPackage(String simId){
        // Unlike the order calls, this passes itself as the callback, so the reply lands in
        // CallBack case 65684. Any exception, not only JSONException, makes it return false.
        try {
            // iccid长度缩短方法，去掉校验位
            if (simId.length() == 20){
                simId = simId.substring(0, 19);
            }ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();

            // 构建请求参数
            JSONObject json = new JSONObject();
            // 时间戳
            int nowTime = (int)(System.currentTimeMillis()/1000);
            List<String> list = new ArrayList<String>();
            list.add("appId="+mCard4GId);
            list.add("timeStamp="+nowTime);
            list.add("simId="+simId);
            // sd is signed as sd=1 and sent as the string "1", so both give the same text.
            list.add("sd="+1);
            String sign = getSign(list);
            json.put("appId",mCard4GId);
            json.put("simId",simId);
            json.put("timeStamp",nowTime);
            json.put("sign",sign);
            json.put("sd","1");

            bundle.putString("httpRequest", json.toString());
            Message msg = Message.obtain(null, 65684, 1, 0, poolObject);

            //调用后台网络请求
            //此方法调用后方法会立即返回，结果是异步的
            Model.peekInstance().request(msg, this);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 计算易卡宝传入参数校验值
     * @param list
     * @return
     */
    public String getSign(List<String> list) {
        // Sorting makes the result independent of insertion order. For example, [simId=S, appId=A,
        // timeStamp=T] becomes appId=A&simId=S&timeStamp=T before the key is appended. The sort
        // also reorders the caller's list.
        Collections.sort(list);

        String signStr = "";
        for (String tmp: list) {
            if (TextUtils.isEmpty(signStr)) {
                signStr += tmp;
            } else {
                signStr += "&"+tmp;
            }
        }

        // apiKey is appended after sorting, so it is always last, whatever position its name would
        // sort to.
        signStr = signStr + "&apiKey=" + mCard4GAppKey;
        return MD5Util.getStringMD5(signStr);
    }

    /**
     * 获取刷新流量套餐信息的存储变量
     * 如果没有参数，获取是的上一次从网络上获取的数据
     * @return
     */
    public ArrayList<TrafficPackageBean> getTrafficPackageList()
    {
        // Returns null until a successful package reply arrives. Failed replies do not clear it.
        return mTrafficPackageList;
    }

    /**
     * 通过易卡宝服务器获取流量卡信息
     * @param iccid 流量卡id
     * @return
     */
    public boolean queryCardInfo(String iccid, String iotId){
        // Always uses the EastCard service, so a newly added device gets its first result from
        // queryEastCardInfo whatever its card type.
        return queryEastCardInfo(iccid, iotId);
    }

    /**
     * 通过易卡宝服务器获取流量卡信息
     * @param iccid 流量卡id
     * @return
     */
    public boolean queryEastCardInfo(String iccid, String iotId){
        try {
            // iccid长度缩短方法，去掉校验位
            if (iccid.length() == 20){
                iccid = iccid.substring(0, 19);
            }
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();

            // 构建请求参数
            JSONObject json = new JSONObject();
            // 时间戳
            int nowTime = (int)(System.currentTimeMillis()/1000);
            List<String> list = new ArrayList<String>();
            list.add("simId="+iccid);
            list.add("appId="+mCard4GId);
            list.add("timeStamp="+nowTime);
            String sign = getSign(list);

            json.put("simId",iccid);
            json.put("appId",mCard4GId);
            json.put("timeStamp",nowTime);
            json.put("sign",sign);

            bundle.putString("httpRequest", json.toString());
            //记录调用接口来源
            bundle.putString("iotId", iotId);
            //记录查询的卡号
            bundle.putString("simId", iccid);

            Message msg = Message.obtain(null, 65694, 1, 0, poolObject);

            //调用后台网络请求
            //此方法调用后方法会立即返回，结果是异步的
            Model.peekInstance().request(msg, this);

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通过天际服务器获取卡信息
     * @param iccid 流量卡id
     * @param iotId
     * @return
     */
    public boolean queryTianJiCardInfo(String iccid, String iotId){
        // Unlike the other queries, this sends the iccid without shortening. The request is
        // checked by EncryptionUtil's state and encode values instead of getSign.
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();

            //当前时间
            int nowTime = (int)(System.currentTimeMillis()/1000);
            // 1. 构建请求参数
            JSONObject json = new JSONObject();

            ArrayList<String> beans = new ArrayList<String>();
            beans.add(iccid);
            beans.add("YOUR_TIANJI_APP_KEY");
            beans.add("YOUR_TIANJI_APP_SECRET");
            beans.add(StringConstantResource.APP_VENDOR);
            beans.add(nowTime+"");

            // The same iccid, key, secret, vendor and time go into both this check value and the
            // JSON body.
            ParameterVerifyBean parameterVerifyBean = EncryptionUtil.httParameterMd5(beans);

            json.put("vendor",StringConstantResource.APP_VENDOR);
            json.put("iccid", iccid);
            json.put("queryTime", nowTime);
            json.put("appSecret", "YOUR_TIANJI_APP_SECRET");
            json.put("appKey", "YOUR_TIANJI_APP_KEY");
            json.put("state", parameterVerifyBean.randomIndexString);
            json.put("encode", parameterVerifyBean.md5VerifyString);

            bundle.putString("iotId", iotId);
            bundle.putString("httpRequest", json.toString());

            // 2. create & send request
            Message msg = Message.obtain(null, 65670, 1, 0, poolObject);

            Model.peekInstance().request(msg, this);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 移除列表中的指定设备的卡信息
     * @param iotId
     */
    public void removeDeviceInfoBean(String iotId){
        // After removal updataInfo stops refreshing the device. A later addCard4gInfo adds it back
        // and queries again.
        mapCardInfo.remove(iotId);
    }

    /**
     * 更新流量阈值
     * @param iccid
     * @param threshold
     */
    public void updataThreshold(String iccid, int threshold){
        // Does nothing when the map has no entry for the given key.
        Card4GInfoBean2 card4GInfoBean2 = mapCardInfo.get(iccid);
        if (null != card4GInfoBean2){
            card4GInfoBean2.setThreshold(threshold);
        }
    }
}
