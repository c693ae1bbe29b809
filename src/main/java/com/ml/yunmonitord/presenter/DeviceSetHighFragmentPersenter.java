/*
 * Sends Aliyun IoT service calls for a device's advanced settings through DeviceListController and
 * turns each reply into messages for the view. Request methods build JSON parameters, either plain
 * keys or a TransControlv2 envelope that wraps a serialized payload. They dispatch with a numeric
 * tag and this object as the callback, and most of them then post 65592 with that tag to the view.
 * CallBack switches on the same tag, often posts 65593 with it, and caches encode, ability and
 * record-plan results in DB under the user id, iotId and a service key before forwarding the
 * parsed bean. Several getters show the cached row first and then refresh it, and some replies
 * start the next request in a chain.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.AliyunDevicePropertyBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceAbilityBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpResultCallBack so it can pass itself to every aliyunService call. Replies then
 * come back through CallBack, keyed by the tag given at dispatch.
 */
public class DeviceSetHighFragmentPersenter extends BaseFragmentPersenter
		implements HttpResultCallBack {
	/**
	 * Set through setDeviceInfoBean. CallBack reads getDeviceType() in the encode-ability and
	 * channel-ability cases, so this must be non-null before those replies arrive. Device type 0
	 * keeps results per iotId in the maps below, and every other type keeps a single result in the
	 * m* fields.
	 */
	public DeviceInfoBean deviceInfoBean;
	/**
	 * Main-stream encode abilities keyed by iotId. They are filled only for device type 0 by the
	 * 65577 and 65652 replies, after addCustomBitRate2 has run on each bean.
	 */
	Map<String, ChannelEcondeAbilityBean> mainEncodeAbilities = new HashMap<>();
	/**
	 * Child-stream encode abilities keyed by iotId. They are filled only for device type 0 by the
	 * 65579 and 65654 replies, after addCustomBitRate2.
	 */
	Map<String, ChannelEcondeAbilityBean> childEncodeAbilities = new HashMap<>();
	/**
	 * Channel abilities keyed by iotId, filled for device type 0 by the 65574, 65650 and 65655
	 * replies.
	 */
	Map<String, ChannelAbilityBean> channelAbilities = new HashMap<>();
	/**
	 * Single-device counterparts of the maps, used when the device type is not 0.
	 * getDeviceSetAbility and getDeviceEcodeAbility first fill them from the DB cache, and the
	 * network reply later overwrites them.
	 */
	private ChannelAbilityBean mChannelAbilityBean;
	private ChannelEcondeAbilityBean mChannelEcondeAbilityBeanMain;
	private ChannelEcondeAbilityBean mChannelEcondeAbilityBeanChild;
	/**
	 * Loaded from the service_DeviceAbility cache row in getDiveceAbility and replaced by the
	 * 65582 reply.
	 */
	private DeviceAbilityBean mDeviceAbilityBean;//设备总配置能力
	/**
	 * Follows getDiveceAbility. It is START_REQUEST at entry, NO_REQUEST once a cached row parses,
	 * and REQUESTING once a network call goes out. The 65582 reply sets it back to NO_REQUEST,
	 * whether the call succeeded or failed.
	 */
	private MediaPlayFragmentPersenter.RequestAbilityStatus nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
	/**
	 * The last flagValue given to restoreDefault. The 65599 reply shows its toast and notifies the
	 * device list only while this is 0.
	 */
	private int mFlagValue;

	/**
	 * Posts 65593 with the given tag as arg1, the same message shape CallBack sends when a reply
	 * arrives, then closes the shared load window.
	 */
	private void dismissLoading(int what) {
		MessageToView(Message.obtain(null, 65593, what, 0));
		ShowLoadWindowUtil.dismiss();
	}

    /**
     * Lifecycle hooks do nothing; all state lives in the fields and the DB cache.
     */
    @Override
    public void onCreat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Handles every reply. message.what is the tag passed to aliyunService, and arg1 0 means
     * success in most cases; 65635 to 65637 instead test arg1 == 1 for failure. The Bundle carries
     * keys such as success_msg, error_msg, iotId and ailyunServiceRequest.
     */
    @Override
    public void CallBack(Message message) {
        // message.obj is cast without a check, so every tag routed here must carry a
        // ParcelablePoolObject.
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) message.obj;
        Bundle data = parcelablePoolObject.getData();
        switch(message.what){
            // Shows the offline toast and passes 6205 on to the view without a payload.
            case 6205:{
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.device_offline));
                MessageToView(Message.obtain(null,6205));
            }
            break;
            case 65568:{
                // Device property reply. On success the JSON string in the response is parsed into
                // the Aliyun bean and converted into a DevicePropertyBean.
                if(message.arg1 == 0){
                    AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("success_msg");
                    String responseData = putToSdk.getData();
                    // An empty response body is reported to the view with arg1 1, the same as a
                    // failed request.
                    if (!TextUtils.isEmpty(responseData)) {
                        Gson gson = new Gson();
                        AliyunDevicePropertyBean aliyunDevicePropertyBean = gson.fromJson(responseData, AliyunDevicePropertyBean.class);
                        DevicePropertyBean devicePropertyBean = new DevicePropertyBean();
                        devicePropertyBean.AliyunDevicePropertyBeanToDevicePropertyBean(aliyunDevicePropertyBean);
                        // The iotId comes from the params map of the original request kept in the
                        // bundle, not from an iotId key as in the other cases.
                        AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                        String iotid = (String)aliyunIoTRequest.getParams().get("iotId");
                        // Updates the controller's stored properties for this device before
                        // forwarding the same bean to the view with arg1 0.
                        DeviceListController.getInstance().updataDeviceProperty(devicePropertyBean,iotid);
                        MessageToView(Message.obtain(null, 65568, 0, 0,devicePropertyBean));
                    }else{
                        MessageToView(Message.obtain(null, 65568, 1, 0));
                    }
                }else{
                    MessageToView(Message.obtain(null, 65568, 1, 0));
                }
            }
            break;
            case 65580:{
                // 65593 goes out before the result check, so the view receives it on both success
                // and failure.
                MessageToView(Message.obtain(null,65593, 65580, 0));
                if(message.arg1 == 0){
                    RecordPlanBean recordPlanBean;
                    Object ailyunServiceRequest;
                    // When arg2 is 2, the bean is rebuilt from the request JSON kept under
                    // ailyunServiceRequest rather than from the reply. The schedule is parsed and
                    // a success toast is shown.
                    if(message.arg2 == 2){
                        Gson gson = new Gson();
                        String requestJson = data.getString("ailyunServiceRequest");
                        recordPlanBean = gson.fromJson(requestJson, RecordPlanBean.class);
                        ailyunServiceRequest = recordPlanBean;
                        recordPlanBean.parseRecordSched();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_recording_plan_success));
                    }else{
                        // Any other arg2 takes the plan bean straight from success_msg.
                        recordPlanBean = data.getParcelable("success_msg");
                        ailyunServiceRequest = recordPlanBean;
                    }
                    // recordPlanBean and ailyunServiceRequest are the same object, so the iotId
                    // set here is part of the JSON that is cached and forwarded.
                    recordPlanBean.setIotid(data.getString("iotId"));
                    Gson gson = new Gson();
                    String toJson = gson.toJson(ailyunServiceRequest);
                    // Cached under service_recording_plan. deviceRecordingPlan reads this row to
                    // show the plan before its own network reply returns.
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_recording_plan",toJson);
                    MessageToView(Message.obtain(null, 65580, 0, 0,ailyunServiceRequest));
                }else{
                    // error_msg is either a plain String, shown as is, or an AliyunIoTResponse,
                    // whose localized message is shown. The same two-way handling repeats in the
                    // cases below.
                    Object errorMsg = data.get("error_msg");
                    if(errorMsg instanceof String){
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
                    }else {
                        AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
                    }
                }
            }
            break;
            // Both tags are main-stream encode replies: 65575 comes from setDeviceEncode or
            // getDeviceEcode, and 65651 comes when a caller passes it to getDeviceEcode. Both
            // 65593 messages are sent whichever tag arrived, and the view always receives the
            // result as 65575.
            case 65575:
            case 65651:{
                MessageToView(Message.obtain(null,65593, 65651, 0));
                MessageToView(Message.obtain(null,65593, 65575, 0));
                if(message.arg1 == 0){
                    Gson gson;
                    AliyunChannelEncodeBean aliyunChannelEncodeBean;
                    // arg2 2 rebuilds the encode bean from the request JSON kept under
                    // ailyunServiceRequest and shows the encode-set toast. Otherwise the reply's
                    // bean is used.
                    if(message.arg2 == 2){
                        gson = new Gson();
                        String ailyunServiceRequest = data.getString("ailyunServiceRequest");
                        aliyunChannelEncodeBean = gson.fromJson(ailyunServiceRequest, AliyunChannelEncodeBean.class);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_encode_success));
                    }else{
                        aliyunChannelEncodeBean = data.getParcelable("success_msg");
                    }
                    String iotid = data.getString("iotId");
                    // The bean is wrapped with its iotId. This wrapper, not the raw bean, is
                    // cached under service_DeviceEncode_main, and getDeviceEcode later parses it
                    // back from the cache as a ChannelEncodeBean.
                    ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
                    channelEncodeBean.setIotid(iotid);
                    channelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
                    gson = new Gson();
                    String toJson = gson.toJson(channelEncodeBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_DeviceEncode_main",toJson);
                    MessageToView(Message.obtain(null, 65575, 0, 0,channelEncodeBean));
                }else{
                    Object errorMsg = data.get("error_msg");
                    if(errorMsg instanceof String){
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
                    }else {
                        AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
                    }
                }
            }
            break;
            // Child-stream mirror of the main encode case. 65578 and 65653 both send both 65593
            // messages, cache under service_DeviceEncode_child, and reach the view as 65578.
            case 65578:
            case 65653:{
				MessageToView(Message.obtain(null,65593, 65653, 0));
				MessageToView(Message.obtain(null,65593, 65578, 0));
				if(message.arg1 == 0){
					Gson gson;
					AliyunChannelEncodeBean aliyunChannelEncodeBean;
					if(message.arg2 == 2){
						gson = new Gson();
						String ailyunServiceRequest = data.getString("ailyunServiceRequest");
						aliyunChannelEncodeBean = gson.fromJson(ailyunServiceRequest, AliyunChannelEncodeBean.class);
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_encode_success));
					}else{
						aliyunChannelEncodeBean = data.getParcelable("success_msg");
					}
					String iotid = data.getString("iotId");
					ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
					channelEncodeBean.setIotid(iotid);
					channelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
					gson = new Gson();
					String toJson = gson.toJson(channelEncodeBean);
					DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_DeviceEncode_child",toJson);
					MessageToView(Message.obtain(null, 65578, 0, 0,channelEncodeBean));
				}else{
					Object errorMsg = data.get("error_msg");
					if(errorMsg instanceof String){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
					}else {
						AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
					}
				}
            }
            break;
            case 65577:
            case 65652:{
                // Main encode ability for device type 0. addCustomBitRate2 runs before the bean is
                // stored per iotId and cached, so both the map and the cache hold the adjusted
                // bean.
                if(deviceInfoBean.getDeviceType() == 0){
					if(message.arg1 == 0){
						Gson gson = new Gson();
						ChannelEcondeAbilityBean channelEcondeAbilityBean = data.getParcelable("success_msg");
						channelEcondeAbilityBean.addCustomBitRate2();
						mainEncodeAbilities.put(data.getString("iotId"),channelEcondeAbilityBean);
						String toJson = gson.toJson(channelEcondeAbilityBean);
						DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_DeviceEncodeAbility_main",toJson);
						// This resolves to the (String, int, int) overload, so 65575 is the
						// request tag and 0 the stream type, with no cache read. A 65652 reply
						// therefore fetches the main encode config only after its ability is
						// known.
						if(message.what == 65652){
							getDeviceEcode(data.getString("iotId"), 65575, 0);
						}
					}else{
						Object errorMsg = data.get("error_msg");
						if(errorMsg instanceof String){
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
						}else {
							AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
						}
						// On failure, only the 65652 chain posts 65593 with 65576 as arg1, the
						// same pair the catch blocks of the tagged request methods send.
						if(message.what == 65652){
							MessageToView(Message.obtain(null,65593, 65576, 0));
						}
					}
				}else{
					// Other device types keep only the latest ability in
					// mChannelEcondeAbilityBeanMain, use addCustomBitRate instead of
					// addCustomBitRate2, and start no follow-up request.
					if(message.arg1 == 0){
						Gson gson = new Gson();
						mChannelEcondeAbilityBeanMain = data.getParcelable("success_msg");
						mChannelEcondeAbilityBeanMain.addCustomBitRate();
						String toJson = gson.toJson(mChannelEcondeAbilityBeanMain);
						DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_DeviceEncodeAbility_main",toJson);
					}else{
						Object errorMsg = data.get("error_msg");
						if(errorMsg instanceof String){
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
						}else {
							AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
						}
					}
                }
            }
            break;
            case 65579:
            case 65654:{
				// Child encode ability for device type 0. After storing and caching, both tags
				// chain into a child encode read with stream type 1: 65654 with tag 65653, and
				// 65579 with tag 65578.
				if(deviceInfoBean.getDeviceType() == 0){
					if(message.arg1 == 0){
						Gson gson = new Gson();
						ChannelEcondeAbilityBean channelEcondeAbilityBean = data.getParcelable("success_msg");
						channelEcondeAbilityBean.addCustomBitRate2();
						childEncodeAbilities.put(data.getString("iotId"),channelEcondeAbilityBean);
						String toJson = gson.toJson(channelEcondeAbilityBean);
						DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_DeviceEncodeAbility_child",toJson);
						if(message.what == 65654){
							getDeviceEcode(data.getString("iotId"), 65653, 1);
						}else{
							getDeviceEcode(data.getString("iotId"), 65578, 1);
						}
					}else{
						Object errorMsg = data.get("error_msg");
						if(errorMsg instanceof String){
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
						}else {
							AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
						}
						// As with the main stream, only the chained 65654 request posts 65593 with
						// 65576 when it fails.
						if(message.what == 65654){
							MessageToView(Message.obtain(null,65593, 65576, 0));
						}
					}
				}else{
					// Other device types keep the child ability in a single field, after
					// addCustomBitRate, and chain nothing.
					if(message.arg1 == 0){
						Gson gson = new Gson();
						mChannelEcondeAbilityBeanChild = data.getParcelable("success_msg");
						mChannelEcondeAbilityBeanChild.addCustomBitRate();
						String toJson = gson.toJson(mChannelEcondeAbilityBeanChild);
						DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_DeviceEncodeAbility_child",toJson);
					}else{
						Object errorMsg = data.get("error_msg");
						if(errorMsg instanceof String){
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
						}else {
							AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
						}
					}
				}
            }
            break;
            case 65574:
            case 65650:
            case 65655:{
                // Channel ability for device type 0. 65574 and 65650 continue into encode checks,
                // while 65655 checks record support instead.
                if(deviceInfoBean.getDeviceType() == 0){
					if(message.arg1 == 0){
						Gson gson = new Gson();
						ChannelAbilityBean channelAbilityBean = data.getParcelable("success_msg");
						channelAbilities.put(data.getString("iotId"),channelAbilityBean);
						String toJson = gson.toJson(channelAbilityBean);
						DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_ChannelAbility",toJson);
						if(message.what != 65655){
							// Encode settings are read only if the channel reports an encode
							// config. 65650 goes to the tagged main-ability request 65652, which
							// then leads to the main encode read.
							if(channelAbilityBean != null && channelAbilityBean.isHasEncodeConfig()){
								if(message.what == 65650){
									getDeviceEcodeAbility(data.getString("iotId"), 65652, 0);
								}else{
									// 65574 calls the cached two-argument overload for the child
									// and then the main stream, which dispatch 65579 and 65577.
									// Only the 65579 reply goes on to fetch an encode config.
									getDeviceEcodeAbility(data.getString("iotId"), 1);
									getDeviceEcodeAbility(data.getString("iotId"), 0);
								}
							}else{
								// Lack of encode support is reported only for 65650, with a toast
								// and 65593 carrying 65576. A plain 65574 reply without encode
								// config does nothing further.
								if(message.what == 65650){
									ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
									MessageToView(Message.obtain(null,65593, 65576, 0));
								}
							}
						}else{
							// For 65655, the view gets 65655 with arg1 0 only when the channel
							// reports a record config. Otherwise the not-supported toast is shown.
							if(channelAbilityBean != null && channelAbilityBean.isHasRecordConfig()){
								MessageToView(Message.obtain(null, message.what, 0, 0));
							}else{
								if(message.what == 65655){
									ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
								}
							}
						}
					}else {
						Object errorMsg = data.get("error_msg");
						if(errorMsg instanceof String){
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
						}else {
							AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
						}
						// A failed 65650 also posts 65593 with 65576 so the view is not left
						// waiting for the chain.
						if(message.what == 65650){
							MessageToView(Message.obtain(null,65593, 65576, 0));
						}
					}
				}else{
					// For other device types, 65593 is posted with whichever tag arrived. On
					// success the ability is kept in mChannelAbilityBean and the view always
					// receives 65574, with no chained request.
					MessageToView(Message.obtain(null,65593, message.what, 0));
					if(message.arg1 == 0){
						Gson gson = new Gson();
						mChannelAbilityBean = data.getParcelable("success_msg");
						String toJson = gson.toJson(mChannelAbilityBean);
						DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_ChannelAbility",toJson);
						MessageToView(Message.obtain(null, 65574, 0, 0));
					}else {
						Object errorMsg = data.get("error_msg");
						if(errorMsg instanceof String){
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)errorMsg);
						}else {
							AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) errorMsg;
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
						}
					}
				}
            }
            break;
            case 65582:{
				// Reset before the result check, so getNowRequestAbilityStatus stops reporting
				// REQUESTING even when the request failed.
				nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
				MessageToView(Message.obtain(null,65593, 65582, 0));
				if(message.arg1 == 0){
					Gson gson = new Gson();
					mDeviceAbilityBean = data.getParcelable("success_msg");
					String toJson = gson.toJson(mDeviceAbilityBean);
					DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),data.getString("iotId"),"service_DeviceAbility",toJson);
					MessageToView(Message.obtain(null, 65582, 0, 0));
				}else{
					// Failure here reads error_msg only as an AliyunIoTResponse and shows a toast
					// only if that is non-null.
					AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(aliyunIoTResponse != null){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),aliyunIoTResponse.getLocalizedMsg());
					}
				}
            }
            break;
            case 65598:{
				MessageToView(Message.obtain(null,65593, 65598, 0));
                if(message.arg1 == 0){
					// A successful reboot notifies the DeviceListPersenter bus listener with
					// message 69641 and shows the reset toast.
					LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter",Message.obtain(null,69641));
					ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.device_reset_success));
                }else{
                	AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) data.getParcelable("error_msg");
                	if(aliyunIoTResponse != null) {
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), aliyunIoTResponse);
					}
                }
            }
            break;
			case 65599:{
				MessageToView(Message.obtain(null,65593, 65599, 0));
				// The reply is acted on only for a full restore (mFlagValue 0). With flagValue 1,
				// only the 65593 message is sent.
				if( mFlagValue == 0){
					if(message.arg1 == 0){
						LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter",Message.obtain(null,69641));
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.device_restore_default_success));
					}else{
						AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) data.getParcelable("error_msg");
						if(aliyunIoTResponse != null) {
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(), aliyunIoTResponse.getLocalizedMsg());
						}
					}
				}
			}
			break;
			case 65635:{
				MessageToView(Message.obtain(null,65593, 65635, 0));
				// Firmware upgrade request reply. Here failure is arg1 == 1 and error_msg is a
				// String passed to the view as obj. Any other arg1 forwards the
				// FirmwareUpgradeBean.
				if(message.arg1 == 1){
					String string = data.getString("error_msg");
					MessageToView(Message.obtain(null,65635,1,0,string));
				}else{
					FirmwareUpgradeBean firmwareUpgradeBean = (FirmwareUpgradeBean) data.getParcelable("success_msg");
					MessageToView(Message.obtain(null, 65635, 0, 0,firmwareUpgradeBean));
				}
			}
			break;
			case 65636:{
				// Upgrade check reply. No 65593 is sent. Failure shows the response toast and
				// posts 65636 with arg1 1 and no payload; anything else forwards the check bean.
				if(message.arg1 == 1){
					AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(aliyunIoTResponse != null){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(), aliyunIoTResponse.getLocalizedMsg());
					}
					MessageToView(Message.obtain(null,65636, 1, 0));
				}else{
					FirmwareUpgradeCheckBean firmwareUpgradeCheckBean = (FirmwareUpgradeCheckBean) data.getParcelable("success_msg");
					MessageToView(Message.obtain(null, 65636, 0, 0,firmwareUpgradeCheckBean));
				}
			}
			break;
			case 65637:{
				// Upgrade progress reply, handled like the check reply: no 65593, and arg1 1 on
				// failure with a null obj.
				if(message.arg1 == 1){
					AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(aliyunIoTResponse != null){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(), aliyunIoTResponse.getLocalizedMsg());
					}
					MessageToView(Message.obtain(null,65637, 1, 0,null));
				}else{
					FirmwareUpgradeProgressBean firmwareUpgradeBean = (FirmwareUpgradeProgressBean) data.getParcelable("success_msg");
					MessageToView(Message.obtain(null, 65637, 0, 0,firmwareUpgradeBean));
				}
			}
			break;
			case 65685:{
				MessageToView(Message.obtain(null,65593, 65685, 0));
				// Disk info reply. The success payload is forwarded without a type check; failure
				// shows only an Aliyun error toast.
				if(message.arg1 == 0){//请求成功
					MessageToView(Message.obtain(null, 65685, 0, 0,data.getParcelable("success_msg")));
				}else{
					AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(putToSdk != null){
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
				}
			}
			break;
			case 65713:{
				MessageToView(Message.obtain(null,65593, 65713, 0));
				if(message.arg1 == 0){//请求成功
					DriveSetBean driveSetBean = data.getParcelable("success_msg");
					// A successful transport with a null DriveSetBean is treated as a data error.
					// The view gets arg1 1 both then and on a failed request, so it always
					// receives a 65713 message after the 65593.
					if(driveSetBean != null){
						MessageToView(Message.obtain(null, 65713, 0, 0,driveSetBean));
					}else{
						MessageToView(Message.obtain(null, 65713, 1, 0));
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.data_error));
					}
				}else{
					AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(putToSdk != null){
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
					MessageToView(Message.obtain(null, 65713, 1, 0));
				}
			}
			break;
			case 65709:{
				MessageToView(Message.obtain(null,65593, 65709, 0));
				if(message.arg1 == 0){//请求成功
					MicrophoneVolumeBean microphoneVolumeBean = data.getParcelable("success_msg");
					// Same pattern for the microphone volume reply: a null bean or a failed
					// request both produce 65709 with arg1 1.
					if(microphoneVolumeBean != null){
						MessageToView(Message.obtain(null, 65709, 0, 0,microphoneVolumeBean));
					}else{
						MessageToView(Message.obtain(null, 65709, 1, 0));
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.data_error));
					}
				}else{
					AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(putToSdk != null){
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
					MessageToView(Message.obtain(null, 65709, 1, 0));
				}
			}
			break;
			case 65714:{
				MessageToView(Message.obtain(null,65593, 65714, 0));
				if(message.arg1 == 0){
					OSDPayloadBean osdPayloadBean = data.getParcelable("success_msg");
					// A successful transport is not enough: the OSD payload's result must be 0.
					// Only then does the view get the original what, arg1 and arg2 with a success
					// toast; any other result shows the set_failed toast and nothing is forwarded.
					if(osdPayloadBean.getResult() == 0){
						MessageToView(Message.obtain(null, message.what, message.arg1, message.arg2));
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
					}else{
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.set_failed));
					}
				}else{
					Object error_msg = data.get("error_msg");
					if(error_msg instanceof String){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)error_msg);
					}else{
						AliyunIoTResponse putToSdk = (AliyunIoTResponse) error_msg;
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
				}
			}
			break;
			case 65710:{
				MessageToView(Message.obtain(null,65593, 65710, 0));
				if(message.arg1 == 0){
					OSDPayloadBean osdPayloadBean = data.getParcelable("success_msg");
					// Same result check as 65714. The toast is shown before the view is told, and
					// a non-zero result only produces set_failed.
					if(osdPayloadBean.getResult() == 0){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
						MessageToView(Message.obtain(null, message.what, message.arg1, message.arg2));
					}else{
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.set_failed));
					}
				}else{
					Object error_msg = data.get("error_msg");
					if(error_msg instanceof String){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String)error_msg);
					}else{
						AliyunIoTResponse putToSdk = (AliyunIoTResponse) error_msg;
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
				}
			}
			break;
			case 1048704:{
				MessageToView(Message.obtain(null,65593, message.what, 0));
				if(message.arg1 == 0){//请求成功
					// On success the payload is forwarded. Unlike the next case, failure is also
					// forwarded, with the original arg1, after the Aliyun error toast.
					MessageToView(Message.obtain(null, message.what, 0, 0,data.getParcelable("success_msg")));
				}else{
					AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(putToSdk != null){
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
					MessageToView(Message.obtain(null, message.what, message.arg1, 0));
				}
			}
			break;
			case 1048705:
			case 1048706:
			case 1048709:{
				MessageToView(Message.obtain(null,65593, message.what, 0));
				// These three tags forward the success payload, but on failure they give only an
				// Aliyun error toast, with no result message to the view.
				if(message.arg1 == 0){//请求成功
					MessageToView(Message.obtain(null, message.what, 0, 0,data.getParcelable("success_msg")));
				}else{
					AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(putToSdk != null){
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
				}
			}
			break;
			case 1048707:
			case 1048708:{
				MessageToView(Message.obtain(null,65593, message.what, 0));
				if(message.arg1 == 0){
					ResultBean resultBean = data.getParcelable("success_msg");
					// A null ResultBean or a non-zero code shows set_failed. The view gets no
					// result message from these two tags apart from 65593.
					if(resultBean != null && resultBean.getCode() == 0){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.SET_SUCCESS));
					}else{
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.set_failed));
					}
				}else{
					AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(putToSdk != null){
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
				}
			}
			break;
			case 1048710:{
				MessageToView(Message.obtain(null,65593, message.what, 0));
				if(message.arg1 == 0){
					ResultBean resultBean = data.getParcelable("success_msg");
					// Like the previous case, but a code of 0 also forwards the original what,
					// arg1 and arg2 to the view.
					if(resultBean != null && resultBean.getCode() == 0){
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.SET_SUCCESS));
						MessageToView(Message.obtain(null, message.what, message.arg1, message.arg2));
					}else{
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.set_failed));
					}
				}else{
					AliyunIoTResponse putToSdk = (AliyunIoTResponse) data.getParcelable("error_msg");
					if(putToSdk != null){
						ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),putToSdk);
					}
				}
			}
			break;
			// Tags without a case are dropped. This includes caller-chosen tags from the
			// TransControlv2 helpers that match none of the cases above.
			default:
			break;
        }
    }

	/**
	 * Sends ModifyWifi with the credentials nested under AuthCfg. The reply returns under the
	 * caller's httpRequestTag.
	 */
	public void changeWifi(String iotId, String ssid, String psk, int authType, int httpRequestTag) {
		JSONObject j = new JSONObject();
		try {
			JSONObject authCfg = new JSONObject();
			authCfg.put("Ssid", ssid);
			authCfg.put("Psk", psk);
			authCfg.put("AuthType", authType);
			j.put("AuthCfg", authCfg);
			Log.e("wy", "====changeWifi==" + ssid);
			// 65592 is posted only when aliyunService reports that the call was dispatched.
			// Exceptions from building or sending are printed and swallowed.
			if (DeviceListController.getInstance().aliyunService(httpRequestTag, iotId, "ModifyWifi", j, this)) {
				MessageToView(Message.obtain(null, 65592, httpRequestTag, 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The no-argument getters return the single-device fields used when the device type is not 0.
	 * The iotId overloads read the type-0 maps and return null for an iotId that no reply has
	 * filled yet.
	 */
	public ChannelAbilityBean getChannelAbilityBean() {
		return mChannelAbilityBean;
	}

	public ChannelAbilityBean getChannelAbilityBean(String iotid) {
		return channelAbilities.get(iotid);
	}

	public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanChild() {
		return mChannelEcondeAbilityBeanChild;
	}

	public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanChild(String iotid) {
		return childEncodeAbilities.get(iotid);
	}

	public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanMain() {
		return mChannelEcondeAbilityBeanMain;
	}

	public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanMain(String iotid) {
		return mainEncodeAbilities.get(iotid);
	}

	public DeviceAbilityBean getDeviceAbilityBean() {
		return mDeviceAbilityBean;
	}

	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}

	/**
	 * Must be called before requests whose replies branch on device type, such as channel or
	 * encode ability.
	 */
	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}

	/**
	 * 设置设备录像计划接口
	 *
	 * @param device_list_livedate_bus
	 * @param jsonObject
	 */
	public void setDeviceRecordingPlan(String device_list_livedate_bus, JSONObject jsonObject) {
		// The caller supplies the whole parameter object, including its Method. 65592 is posted
		// without checking whether the dispatch succeeded.
		DeviceListController.getInstance().aliyunService(65580, device_list_livedate_bus, "RecordConfig", jsonObject, this);
		MessageToView(Message.obtain(null, 65592, 65580, 0));
	}

	/**
	 * 获取设备录像计划接口
	 *
	 * @param iotid 设备id
	 */
	public void deviceRecordingPlan(String iotid, int mMethod) {
		// Defaults to showing the cached plan first.
		deviceRecordingPlan(iotid, mMethod, true);
	}

	/**
	 * 获取设备录像计划接口
	 *
	 * @param iotid 设备id
	 */
	public void deviceRecordingPlan(String iotid, int mMethod, boolean visibale) {
		// The cache is queried even when visibale is false. That flag only controls whether the
		// cached plan is shown; the network request always follows.
		AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotid, "service_recording_plan");
		if (visibale && aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
			Gson gson = new Gson();
			RecordPlanBean recordPlanBean = gson.fromJson(aliyunServiceQueryBean.getContent(), RecordPlanBean.class);
			if (recordPlanBean != null) {
				// The cached plan reaches the view as a normal 65580 success, so the view is
				// updated twice when the live reply arrives.
				MessageToView(Message.obtain(null, 65580, 0, 0, recordPlanBean));
			}
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Method", mMethod);
			// The Method value is passed through unchanged. The reply's arg2 decides in CallBack
			// whether the request JSON or the reply bean becomes the plan.
			DeviceListController.getInstance().aliyunService(65580, iotid, "RecordConfig", jsonObject, this);
			MessageToView(Message.obtain(null, 65592, 65580, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置设备编码
	 *
	 * @param iotid
	 * @param data
	 */
	public void setDeviceEncode(String iotid, AliyunChannelEncodeBean data) {
		// Serializes the bean with Gson, reparses it into an org.json object because aliyunService
		// takes one, and adds Method 2. In CallBack, an encode reply with arg2 2 rebuilds the bean
		// from the request JSON kept under ailyunServiceRequest.
		Gson gson = new Gson();
		try {
			String jsonStr = gson.toJson(data);
			JSONObject jsonObject = new JSONObject(jsonStr);
			jsonObject.put("Method", 2);
			// Stream type 0 uses tag 65575, which is cached under service_DeviceEncode_main. Any
			// other stream type uses 65578, cached under service_DeviceEncode_child.
			if(data.getStreamType() == 0){
				DeviceListController.getInstance().aliyunService(65575, iotid, "EncodeConfig", jsonObject, this);
				MessageToView(Message.obtain(null, 65592, 65575, 0));
			}else{
				DeviceListController.getInstance().aliyunService(65578, iotid, "EncodeConfig", jsonObject, this);
				MessageToView(Message.obtain(null, 65592, 65578, 0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resolves to the (String, int, boolean) overload with the cache enabled, not to the tagged
	 * overload.
	 */
	public void getDeviceEcode(String iotid, int streamType) {
		getDeviceEcode(iotid, streamType, true);
	}

	/**
	 * Uncached read with a caller-chosen tag. Both branches send the same call; they differ only
	 * in the tag posted with 65592: 65575 for stream 0 and 65578 otherwise.
	 */
	public void getDeviceEcode(String iotid, int requestTag, int streamType) {
		JSONObject j = new JSONObject();
		try {
			j.put("Method", 1);
			j.put("StreamType", streamType);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error on a chained tag posts 65593 with 65576, but the request is still sent
			// afterwards with whatever keys were already set.
			if (requestTag == 65651 || requestTag == 65653) {
				MessageToView(Message.obtain(null, 65593, 65576, 0));
			}
		}
		int loadingTag;
		if (streamType == 0) {
			DeviceListController.getInstance().aliyunService(requestTag, iotid, "EncodeConfig", j, this);
			loadingTag = 65575;
		} else {
			DeviceListController.getInstance().aliyunService(requestTag, iotid, "EncodeConfig", j, this);
			loadingTag = 65578;
		}
		MessageToView(Message.obtain(null, 65592, loadingTag, 0));
	}

	/**
	 * With useCache, the stored ChannelEncodeBean for the chosen stream is shown right away as a
	 * normal 65575 or 65578 success, and then a live read is considered.
	 */
	public void getDeviceEcode(String iotid, int streamType, boolean useCache) {
		AliyunServiceQueryBean aliyunServiceQueryBean;
		if (useCache) {
			if (streamType == 0) {
				aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotid, "service_DeviceEncode_main");
				if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
					ChannelEncodeBean channelEncodeBean = new Gson().fromJson(aliyunServiceQueryBean.getContent(), ChannelEncodeBean.class);
					MessageToView(Message.obtain(null, 65575, 0, 0, channelEncodeBean));
				}
			} else {
				aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotid, "service_DeviceEncode_child");
				if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
					ChannelEncodeBean channelEncodeBean = new Gson().fromJson(aliyunServiceQueryBean.getContent(), ChannelEncodeBean.class);
					MessageToView(Message.obtain(null, 65578, 0, 0, channelEncodeBean));
				}
			}
		} else {
			// With no cache row the test below always passes, so the request is always sent.
			aliyunServiceQueryBean = null;
		}
		JSONObject j = new JSONObject();
		try {
			j.put("Method", 1);
			j.put("StreamType", streamType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getTime is treated as a millisecond timestamp and must parse as a long, or
		// Long.parseLong throws. The limit is 1 ms, so a row stored 500 ms ago gives 500 > 1 and a
		// live read follows the cached display. A row with empty content still goes through this
		// age test.
		if (aliyunServiceQueryBean == null || System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1) {
			if (streamType == 0) {
				DeviceListController.getInstance().aliyunService(65575, iotid, "EncodeConfig", j, this);
				MessageToView(Message.obtain(null, 65592, 65575, 0));
			} else {
				DeviceListController.getInstance().aliyunService(65578, iotid, "EncodeConfig", j, this);
				MessageToView(Message.obtain(null, 65592, 65578, 0));
			}
		}
	}

	/**
	 * 获取设备码流能力接口 0为主码流  1为次码流
	 *
	 * @param iotid
	 */
	public void getDeviceEcodeAbility(String iotid, int streamType) {
		// Two-argument ability read. It fills the single-device fields from cache, not the type-0
		// maps, then asks for 65577 (main) or 65579 (child). It posts no 65592.
		AliyunServiceQueryBean aliyunServiceQueryBean;
		if (streamType == 0) {
			aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotid, "service_DeviceEncodeAbility_main");
		} else {
			aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotid, "service_DeviceEncodeAbility_child");
		}
		if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
			Gson gson = new Gson();
			if (streamType == 0) {
				mChannelEcondeAbilityBeanMain = gson.fromJson(aliyunServiceQueryBean.getContent(), ChannelEcondeAbilityBean.class);
			} else {
				mChannelEcondeAbilityBeanChild = gson.fromJson(aliyunServiceQueryBean.getContent(), ChannelEcondeAbilityBean.class);
			}
		}
		JSONObject j = new JSONObject();
		try {
			j.put("StreamType", streamType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same 1 ms age rule as getDeviceEcode, so a live request follows unless the row was
		// written in the current millisecond.
		if (aliyunServiceQueryBean == null || System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1) {
			if (streamType == 0) {
				DeviceListController.getInstance().aliyunService(65577, iotid, "EncodeConfigAbility", j, this);
			} else {//请求子码流
				DeviceListController.getInstance().aliyunService(65579, iotid, "EncodeConfigAbility", j, this);
			}
		}
	}

	/**
	 * Tagged ability read with no cache step. A JSON error on the chained tags 65652 or 65654
	 * posts 65593 with 65576, and the request is still sent.
	 */
	public void getDeviceEcodeAbility(String iotid, int requestTag, int streamType) {
		JSONObject j = new JSONObject();
		try {
			j.put("StreamType", streamType);
		} catch (JSONException e) {
			e.printStackTrace();
			if (requestTag == 65654 || requestTag == 65652) {
				MessageToView(Message.obtain(null, 65593, 65576, 0));
			}
		}
		DeviceListController.getInstance().aliyunService(requestTag, iotid, "EncodeConfigAbility", j, this);
	}

	/**
	 * Goes through the controller's own property call instead of aliyunService. The reply is
	 * handled by the 65568 case.
	 */
	public void getDeviceProperty(String iot_id) {
		DeviceListController.getInstance().getDeviceProperty(iot_id, this);
		MessageToView(Message.obtain(null, 65592, 65568, 0));
	}

	/**
	 * 获取设备配置能力
	 *
	 * @param iot_id
	 */
	public void getDeviceSetAbility(String iot_id) {
		// Loads the cached channel ability into mChannelAbilityBean, then requests ChannelAbility
		// with null params under 65574 when the row is missing or older than 1 ms.
		AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iot_id, "service_ChannelAbility");
		if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
			mChannelAbilityBean = new Gson().fromJson(aliyunServiceQueryBean.getContent(), ChannelAbilityBean.class);
		}
		if (aliyunServiceQueryBean == null || System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1) {
			DeviceListController.getInstance().aliyunService(65574, iot_id, "ChannelAbility", null, this);
			MessageToView(Message.obtain(null, 65592, 65574, 0));
		}
	}

	/**
	 * 获取设备配置能力
	 *
	 * @param iot_id
	 */
	public void getDeviceSetAbility(String iot_id, int httpRequestTag) {
		// No cache and no 65592. The reply is handled by the channel-ability case only if the tag
		// is 65574, 65650 or 65655.
		DeviceListController.getInstance().aliyunService(httpRequestTag, iot_id, "ChannelAbility", null, this);
	}

	/**
	 * 重启设备
	 */
	public void resetDevice(DeviceInfoBean deviceInfoBean) {
		// The device id is used as the iotId for the reboot call.
		resetDevice(deviceInfoBean.getDeviceId());
	}

	/**
	 * 重启设备
	 */
	public void resetDevice(String iotId) {
		JSONObject j = new JSONObject();
		try {
			// Sends Reboot with a fixed DelayTime. 65592 is posted only if the dispatch succeeded,
			// and the 65598 reply notifies the device list.
			j.put("DelayTime", 8);
			if (DeviceListController.getInstance().aliyunService(65598, iotId, "Reboot", j, this)) {
				MessageToView(Message.obtain(null, 65592, 65598, 0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 恢复默认设置
	 */
	public void restoreDefault(DeviceInfoBean deviceInfoBean,int flagValue) {
		// Stored before dispatch so that the 65599 reply can tell which kind of restore it belongs
		// to.
		mFlagValue = flagValue;
		JSONObject j = new JSONObject();
		try {
			// flagValue 0 sets Network, Alarm, Account, OtherCfg and IoTReboot all to 1. flagValue
			// 1 sets the first four to 0 and keeps IoTReboot at 1. Any other value sends an empty
			// object, and its reply produces only 65593.
			if(flagValue == 0){//全部恢复默认
				j.put("Network", 1);
				j.put("Alarm", 1);
				j.put("Account", 1);
				j.put("OtherCfg", 1);
				j.put("IoTReboot", 1);
			}else if(flagValue == 1){
				j.put("Network", 0);
				j.put("Alarm", 0);
				j.put("Account", 0);
				j.put("OtherCfg", 0);
				j.put("IoTReboot", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (DeviceListController.getInstance().aliyunService(65599, deviceInfoBean.getDeviceId(), "RestoreDefault", j, this)) {
			MessageToView(Message.obtain(null, 65592, 65599, 0));
		}
	}

	/**
	 * 固件升级请求接口
	 */
	public void deviceFirmwareUpgradeRequest(String iotId, String Version, String BuildDate, String Md5, String FirmwareUrl) {
		// Dispatched through a dedicated controller method. Its reply comes back as 65635, whose
		// error_msg is a String.
		DeviceListController.getInstance().deviceFirmwareUpgradeRequest(iotId, Version, BuildDate, Md5, FirmwareUrl, this);
		MessageToView(Message.obtain(null, 65592, 65635, 0));
	}

	/**
	 * 固件升级检测接口
	 */
	public void deviceFirmwareUpgradeCheck(String iotId, String Version, String BuildDate, int filesize, String Md5, String FirmwareUrl) {
		// Sends UpgradeFirmware under 65636 with the firmware fields as given. It posts no 65592,
		// and any exception is printed and dropped.
		JSONObject j = new JSONObject();
		try {
			j.put("Version", Version);
			j.put("BuildDate", BuildDate);
			j.put("FileSize", filesize);
			j.put("Md5", Md5);
			j.put("FirmwareUrl", FirmwareUrl);
			DeviceListController.getInstance().aliyunService(65636, iotId, "UpgradeFirmware", j, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 固件升级进度接口
	 */
	public void deviceFirmwareUpgradeProgress(String iotId) {
		try {
			// Requests GetUpgradeProgress with no params under 65637, again without 65592.
			DeviceListController.getInstance().aliyunService(65637, iotId, "GetUpgradeProgress", null, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置视频管理
	 *
	 * @param iotId
	 * @param TransUrl
	 * @param Payload
	 * @param PayloadLen
	 */
	public void setVideoManage(String iotId, String TransUrl, String Payload, int PayloadLen, int httpRquestTag) {
		// Builds a TransControlv2 envelope (TransType 1, Opt 1, PayloadType 0) from the caller's
		// Payload and PayloadLen. PayloadLen is not checked against the Payload here, unlike the
		// bean-based helpers below that compute it.
		JSONObject j = new JSONObject();
		try {
			j.put("TransType", 1);
			j.put("Opt", 1);
			j.put("TransUrl", TransUrl);
			j.put("PayloadType", 0);
			j.put("PayloadLen", PayloadLen);
			j.put("Payload", Payload);
			DeviceListController.getInstance().aliyunService(httpRquestTag, iotId, "TransControlv2", j, this);
			MessageToView(Message.obtain(null, 65592, httpRquestTag, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置视频管理SD格式化
	 *
	 * @param iotId
	 * @param TransUrl
	 * @param Payload
	 * @param PayloadLen
	 */
	public void setVideoManageSDFormat(String iotId, String TransUrl, String Payload, int PayloadLen, int httpRquestTag) {
		// Same envelope and dispatch as setVideoManage. Only the caller's TransUrl, Payload and
		// tag decide what the device does and which CallBack case handles the reply.
		JSONObject j = new JSONObject();
		try {
			j.put("TransType", 1);
			j.put("Opt", 1);
			j.put("TransUrl", TransUrl);
			j.put("PayloadType", 0);
			j.put("PayloadLen", PayloadLen);
			j.put("Payload", Payload);
			DeviceListController.getInstance().aliyunService(httpRquestTag, iotId, "TransControlv2", j, this);
			MessageToView(Message.obtain(null, 65592, httpRquestTag, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取视频管理
	 *
	 * @param iotId
	 * @param TransUrl
	 * @param Payload
	 * @param PayloadLen
	 */
	public void getVideoManage(String iotId, String TransUrl, String Payload, int PayloadLen, int httpRquestTag) {
		// Also the same envelope as setVideoManage. A read and a write differ only in what the
		// caller puts in the payload.
		JSONObject j = new JSONObject();
		try {
			j.put("TransType", 1);
			j.put("Opt", 1);
			j.put("TransUrl", TransUrl);
			j.put("PayloadType", 0);
			j.put("PayloadLen", PayloadLen);
			j.put("Payload", Payload);
			DeviceListController.getInstance().aliyunService(httpRquestTag, iotId, "TransControlv2", j, this);
			MessageToView(Message.obtain(null, 65592, httpRquestTag, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取wifi信息
	 *
	 * @param iotId
	 */
	public void getWifiInfo(String iotId, int httpRequestTag) {
		// Sends GetWifiInfo with an empty params object. 65592 is posted only if the dispatch
		// succeeded.
		JSONObject j = new JSONObject();
		try {
			if (DeviceListController.getInstance().aliyunService(httpRequestTag, iotId, "GetWifiInfo", j, this)) {
				MessageToView(Message.obtain(null, 65592, httpRequestTag, 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the view tell whether a device ability request is still in progress; see
	 * getDiveceAbility for the transitions.
	 */
	public MediaPlayFragmentPersenter.RequestAbilityStatus getNowRequestAbilityStatus(){
		return nowRequestAbilityStatus;
	}

	/**
	 * 获取设备总能力接口
	 *
	 * @param iot_id
	 */
	public void getDiveceAbility(String iot_id) {
		// START_REQUEST is set first so that a caller checking the status sees a request in
		// progress during the cache read.
		nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.START_REQUEST;
		AliyunServiceQueryBean aliyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iot_id, "service_DeviceAbility");
		if (aliyunServiceQueryBean != null && !TextUtils.isEmpty(aliyunServiceQueryBean.getContent())) {
			Gson gson = new Gson();
			mDeviceAbilityBean = gson.fromJson(aliyunServiceQueryBean.getContent(), DeviceAbilityBean.class);
			nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
		}
		// Also requests when mDeviceAbilityBean is still null, so a cache row that fails to
		// produce a bean triggers a live read. The same 1 ms age rule applies otherwise.
		if (mDeviceAbilityBean == null || aliyunServiceQueryBean == null || System.currentTimeMillis() - Long.parseLong(aliyunServiceQueryBean.getTime()) > 1) {
			DeviceListController.getInstance().aliyunService(65582, iot_id, "DevConfigAbility", null, this);
			// No 65592 is posted here. The 65582 reply still posts 65593 and resets the status.
			nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING;
		}
	}

	/**
	 * Read request for the one-key drive configuration. The inner data bean uses Ch 1, Dev 1, Type
	 * 0 and an empty data object, and is serialized into the Payload of a TransControlv2 envelope
	 * sent to frmOneKeyDriveCfg.
	 */
	public void getDriveSetBean(DeviceInfoBean mDeviceInfoBean) {
		TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
		transControlV2DataBean.setCh(1);
		transControlV2DataBean.setDev(1);
		transControlV2DataBean.setType(0);
		JsonObject jsonObject = new JsonObject();
		transControlV2DataBean.setData(jsonObject);
		TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
		transControlV2Bean.setTransType(1);
		transControlV2Bean.setOpt(1);
		transControlV2Bean.setPayloadType(0);
		String resultTransControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
		// String.length counts UTF-16 units, so PayloadLen equals the byte count only while the
		// serialized JSON is plain ASCII.
		transControlV2Bean.setPayloadLen(resultTransControlV2DataBeanStr.length());//transControlV2DataBean json的长度
		transControlV2Bean.setPayload(resultTransControlV2DataBeanStr);//transControlV2DataBean
		transControlV2Bean.setTransUrl("frmOneKeyDriveCfg");//接口频道
		// The envelope is serialized with Gson and reparsed into an org.json object, because
		// aliyunService takes that type.
		String result = new Gson().toJson(transControlV2Bean);
		try {
			JSONObject requestJSON = new JSONObject(result);
			DeviceListController.getInstance().aliyunService(65713, mDeviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
			MessageToView(Message.obtain(null, 65592, 65713, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取麦克风音量大小
	 *
	 * @param mDeviceInfoBean
	 */
	public void getMicrophoneVolume(DeviceInfoBean mDeviceInfoBean) {
		// Only device type 1 sends anything. For other types no request goes out and no 65709
		// reply will arrive.
		if(mDeviceInfoBean.getDeviceType() == 1){
			TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
			transControlV2DataBean.setCh(1);
			transControlV2DataBean.setDev(1);
			transControlV2DataBean.setType(0);
			JsonObject jsonObject = new JsonObject();
			transControlV2DataBean.setData(jsonObject);
			TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
			transControlV2Bean.setTransType(1);
			transControlV2Bean.setOpt(1);
			transControlV2Bean.setPayloadType(0);
			String resultTransControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
			transControlV2Bean.setPayloadLen(resultTransControlV2DataBeanStr.length());//transControlV2DataBean json的长度
			transControlV2Bean.setPayload(resultTransControlV2DataBeanStr);//transControlV2DataBean
			transControlV2Bean.setTransUrl("frmAudioPara");//接口频道
			String result = new Gson().toJson(transControlV2Bean);
			try {
				JSONObject requestJSON = new JSONObject(result);
				DeviceListController.getInstance().aliyunService(65709, mDeviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
				MessageToView(Message.obtain(null, 65592, 65709, 0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置麦克风音量大小
	 *
	 * @param mDeviceInfoBean
	 */
	public void setMicrophoneVolume(DeviceInfoBean mDeviceInfoBean, MicrophoneVolumeBean mMicrophoneVolumeBean) {
		if(mDeviceInfoBean.getDeviceType() == 1){
			TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
			transControlV2DataBean.setCh(1);
			transControlV2DataBean.setDev(1);
			// Type 1 with the bean's fields as data, where the read variant uses Type 0 with an
			// empty object. Both target frmAudioPara.
			transControlV2DataBean.setType(1);
			// toJsonTree of a null bean yields JsonNull, and getAsJsonObject then throws, so
			// mMicrophoneVolumeBean must be non-null.
			JsonObject jsonObject = new Gson().toJsonTree(mMicrophoneVolumeBean).getAsJsonObject();
			transControlV2DataBean.setData(jsonObject);
			TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
			transControlV2Bean.setTransType(1);
			transControlV2Bean.setOpt(1);
			transControlV2Bean.setPayloadType(0);
			String resultTransControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
			transControlV2Bean.setPayloadLen(resultTransControlV2DataBeanStr.length());//transControlV2DataBean json的长度
			transControlV2Bean.setPayload(resultTransControlV2DataBeanStr);//transControlV2DataBean
			transControlV2Bean.setTransUrl("frmAudioPara");//接口频道
			String result = new Gson().toJson(transControlV2Bean);
			try {
				JSONObject requestJSON = new JSONObject(result);
				DeviceListController.getInstance().aliyunService(65710, mDeviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
				MessageToView(Message.obtain(null, 65592, 65710, 0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置一键配置
	 * @param driveSetBean
	 * @param mDeviceInfoBean
	 */
	public void setDriveSetBean(DriveSetBean driveSetBean, DeviceInfoBean mDeviceInfoBean) {
		// Write counterpart of getDriveSetBean: Type 1, with the DriveSetBean fields as data.
		// Unlike the microphone calls, it is sent for every device type, and its reply is judged
		// by the OSD result code under 65714.
		TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
		transControlV2DataBean.setCh(1);
		transControlV2DataBean.setDev(1);
		transControlV2DataBean.setType(1);
		JsonObject jsonObject = new Gson().toJsonTree(driveSetBean).getAsJsonObject();
		transControlV2DataBean.setData(jsonObject);
		TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
		transControlV2Bean.setTransType(1);
		transControlV2Bean.setOpt(1);
		transControlV2Bean.setPayloadType(0);
		String resultTransControlV2DataBeanStr = new Gson().toJson(transControlV2DataBean);
		transControlV2Bean.setPayloadLen(resultTransControlV2DataBeanStr.length());//transControlV2DataBean json的长度
		transControlV2Bean.setPayload(resultTransControlV2DataBeanStr);//transControlV2DataBean
		transControlV2Bean.setTransUrl("frmOneKeyDriveCfg");//接口频道
		String result = new Gson().toJson(transControlV2Bean);
		try {
			JSONObject requestJSON = new JSONObject(result);
			DeviceListController.getInstance().aliyunService(65714, mDeviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
			MessageToView(Message.obtain(null, 65592, 65714, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取磁盘信息
	 * @param iotId
	 * @param transUrl
	 * @param payload
	 * @param length
	 */
	public void getDiskInfoForUpdata(String iotId,String transUrl,String payload,int length){
		// Disk info read over TransControlv2 with a fixed tag of 65685. The caller provides the
		// channel, the payload and its length.
		JSONObject j = new JSONObject();
		try {
			j.put("TransType", 1);
			j.put("Opt", 1);
			j.put("TransUrl",transUrl);//接口频道
			j.put("PayloadType", 0);
			j.put("PayloadLen", length);//transControlV2DataBean json的长度
			j.put("Payload", payload);//transControlV2DataBean
			DeviceListController.getInstance().aliyunService(65685, iotId, "TransControlv2", j, this);
			MessageToView(Message.obtain(null, 65592, 65685, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取设备显示模式
	 * @param iotId
	 * @param transUrl
	 * @param payload
	 * @param length
	 * @param HttpResultTag
	 */
	public void getOSDConfig(String iotId,String transUrl,String payload,int length,int HttpResultTag){
		// Uses the same envelope as the other TransControlv2 helpers. The reply goes to whichever
		// CallBack case matches HttpResultTag.
		JSONObject j = new JSONObject();
		try {
			j.put("TransType", 1);
			j.put("Opt", 1);
			j.put("TransUrl",transUrl);//接口频道
			j.put("PayloadType", 0);
			j.put("PayloadLen", length);//transControlV2DataBean json的长度
			j.put("Payload", payload);//transControlV2DataBean
			DeviceListController.getInstance().aliyunService(HttpResultTag, iotId, "TransControlv2", j, this);
			MessageToView(Message.obtain(null, 65592, HttpResultTag, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置设备显示模式
	 * @param iotId
	 * @param transUrl
	 * @param payload
	 * @param length
	 * @param HttpResultTag
	 */
	public void setOSDConfig(String iotId,String transUrl,String payload,int length,int HttpResultTag){
		// Same body as getOSDConfig. Read and write differ only in the payload and tag the caller
		// passes.
		JSONObject j = new JSONObject();
		try {
			j.put("TransType", 1);
			j.put("Opt", 1);
			j.put("TransUrl",transUrl);//接口频道
			j.put("PayloadType", 0);
			j.put("PayloadLen", length);//transControlV2DataBean json的长度
			j.put("Payload", payload);//transControlV2DataBean
			DeviceListController.getInstance().aliyunService(HttpResultTag, iotId, "TransControlv2", j, this);
			MessageToView(Message.obtain(null, 65592, HttpResultTag, 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public enum RequestAbilityStatus {
		START_REQUEST,
		REQUESTING,
		NO_REQUEST
	}

}
