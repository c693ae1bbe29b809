/*
 * Builds JSON requests for a device's face libraries, face pictures, face and e-bike alert
 * settings, voice alarm config and async message status. Each request goes through
 * DeviceListController's aliyunService under a service name and an int id. Most request methods
 * also post 65592 to the view with that id in arg1. CallBack switches on msg.what and reads the
 * reply Bundle from the ParcelablePoolObject in msg.obj. For most ids it first posts 65593 with
 * msg.what in arg1, then forwards data or shows a toast. Each id hard-coded in a TransControlv2
 * helper also appears as a case in CallBack; an id with no case there produces nothing for the
 * view.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceAbilityBean;
import com.ml.yunmonitord.model.FaceLibLinkBean;
import com.ml.yunmonitord.model.PersonResultBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every aliyunService call passes this object as the HttpResultCallBack. CallBack is therefore the
 * single place where replies to the requests built here are turned into view messages or toasts.
 */
public class DeviceAIFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    public static final String TAG = "DeviceAIFragmentPersenter";


    private DeviceAbilityBean mDeviceAbilityBean ;

    private MediaPlayFragmentPersenter.RequestAbilityStatus nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;


    // 65593: request finished, hide the loading view
    private void dismissLoading(int instance_id){
        MessageToView(Message.obtain(null, 65593, instance_id, 0));
        ShowLoadWindowUtil.dismiss();
    }

    //获取人脸库
    public void getAIFaceLib(String iotId,int instance_id,int offset,int num){
        // Asks SearchFaceEngine for face libraries with the caller's Offset and Num as given; for
        // example, offset 0 and num 10 give the payload {"Offset":0,"Num":10}. The boolean
        // returned by aliyunService is not checked, so 65592 is posted once the payload is built.
        try {
            JSONObject payload= new JSONObject();
            payload.put("Offset", offset);
            payload.put("Num", num);
            DeviceListController.getInstance().aliyunService(instance_id,iotId,"SearchFaceEngine",payload,this);
            // Posted after the request is handed off, with instance_id in arg1, just as CallBack
            // puts msg.what in arg1 of 65593.
            MessageToView(Message.obtain(null, 65592, instance_id, 0));
        } catch (JSONException e) {
            // If a JSONException is thrown, 65592 is skipped and the error is only printed, so the
            // view hears nothing about this request.
            e.printStackTrace();
        }
    }

    /**
     * 人脸库开关 状态查询
     * */
    public void getAIFaceLibEnable(String iotId,int instance_id){
        try {
            // Queries FaceAbility with an empty payload. The catch takes any Exception, so an
            // exception thrown inside aliyunService is also printed and swallowed here, and 65592
            // is then skipped.
            JSONObject payload= new JSONObject();
            DeviceListController.getInstance().aliyunService(instance_id,iotId,"FaceAbility",payload,this);
            MessageToView(Message.obtain(null, 65592, instance_id, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  获取人脸事件语音配置
     */
    public void getAIVoiceConfig(String iotId,int instance_id){
        // get sends Method 1 and setAIVoiceConfig sends Method 2; that is the only fixed field
        // that differs between them. Dev and Channel are both fixed at 1 in both calls.
        JSONObject args= new JSONObject();
        try {
            args.put("Method",1);
            args.put("Dev",1);
            args.put("Channel",1);
            // The full request is logged at error level under the tag wy before it is sent.
            Log.e("wy","==getAIVoiceConfig="+args.toString());
            // No 65592 is posted for this request, so the view gets no message from this method,
            // only whatever CallBack does with the reply.
            DeviceListController.getInstance().aliyunService(instance_id,iotId,"AudioAlarmConfig",args,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *   设置人脸事件语音配置
     */
    public void setAIVoiceConfig(String iotId,int instance_id,String ResList){
        JSONObject args= new JSONObject();
        try {
            args.put("Method",2);
            args.put("Dev",1);
            args.put("Channel",1);
            // ResList is stored as one string value, so a JSON list passed in is sent as quoted
            // text, not as a nested array. For example, [1,2] goes out as "ResList":"[1,2]".
            args.put("ResList",ResList);
            Log.e("wy","==setAIVoiceConfig="+args.toString());
            DeviceListController.getInstance().aliyunService(instance_id,iotId,"AudioAlarmConfig",args,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *  添加 人脸库
     */
    public void addAIFaceLib(String iotId,int instance_id,String TargetName,int TargetType,int Enable,List<FaceLibLinkBean> LinkChList){
        JSONObject payload= new JSONObject();
        try {
            // Each FaceLibLinkBean becomes one object holding its Ch and Similarity, in list
            // order. An empty list sends "LinkChList":[]. A null list throws NullPointerException,
            // which the JSONException catch does not handle.
            JSONArray aLinkList = new JSONArray();
            JSONObject item;
            for (int i = 0; i < LinkChList.size(); i++) {
                item = new JSONObject();
                item.put("Ch", LinkChList.get(i).getCh());
                item.put("Similarity", LinkChList.get(i).getSimilarity());
                aLinkList.put(item);
            }
            // On Android, org.json's put removes the key when the value is null, so a null
            // TargetName leaves the key out of the payload.
            payload.put("TargetName", TargetName);
            payload.put("TargetType", TargetType);
            payload.put("Enable", Enable);
            payload.put("LinkChList", aLinkList);
            Log.e("wy","==addAIFaceLib=="+payload);
            // 65592 is posted only when aliyunService returns true, so an undispatched request
            // leaves the view without this message.
            if(DeviceListController.getInstance().aliyunService(instance_id,iotId,"AddFaceEngine",payload,this)){
                MessageToView(Message.obtain(null, 65592, instance_id, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  修改 人脸库
     */
    public void alterAIFaceLib(String iotId,int instance_id,String TargetName,String NewTargetName,int TargetType,int Enable,List<FaceLibLinkBean> LinkChList){
        JSONObject payload= new JSONObject();
        try {
            // The link list is built exactly as in addAIFaceLib. The payload differs only by
            // NewTargetName, which is sent next to TargetName; either key is dropped if its value
            // is null.
            JSONArray aLinkList = new JSONArray();
            JSONObject item;
            for (int i = 0; i < LinkChList.size(); i++) {
                item = new JSONObject();
                item.put("Ch", LinkChList.get(i).getCh());
                item.put("Similarity", LinkChList.get(i).getSimilarity());
                aLinkList.put(item);
            }
            payload.put("TargetName", TargetName);
            payload.put("NewTargetName", NewTargetName);
            payload.put("TargetType", TargetType);
            payload.put("Enable", Enable);
            payload.put("LinkChList", aLinkList);
            Log.e("wy","==alterAIFaceLib=="+payload);
            // Here the boolean from aliyunService is ignored, and 65592 is posted whenever the
            // payload was built.
            DeviceListController.getInstance().aliyunService(instance_id,iotId,"ModifyFaceEngine",payload,this);
            MessageToView(Message.obtain(null, 65592, instance_id, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  删除人脸库
     */
    public void deleteAIFaceLib(String iotId, int instance_id, List<String> TargetName, int DeleteOpt){
        JSONObject arg = new JSONObject();
        // Every name in the list is copied into a JSON array in order. For example, ["A","B"]
        // becomes "TargetName":["A","B"] next to DeleteOpt, and an empty list sends an empty
        // array.
        JSONArray aTargetList = new JSONArray();
        try {
            for (int i = 0; i < TargetName.size(); i++) {
                aTargetList.put(TargetName.get(i));
            }
            arg.put("DeleteOpt",DeleteOpt);
            arg.put("TargetName", aTargetList);
            Log.e("wy","==deleteAIFaceLib=="+arg);
            // As in addAIFaceLib, the view message depends on aliyunService returning true.
            if(DeviceListController.getInstance().aliyunService(instance_id, iotId,"DeleteFaceEngine", arg,this)){
                MessageToView(Message.obtain(null, 65592, instance_id, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //查询人脸图片
    public void searchAIFaceLibPic(String iotId,int instance_id, String TargetName, int SearchOpt, int MatchType, int Offset, int Num, int ParamMask,String Name,String CheckFaceId){
        JSONObject arg = new JSONObject();
        try {
            // The paging and filter ints go out exactly as the caller passes them, with no range
            // checks here.
            arg.put("SearchOpt", SearchOpt);
            arg.put("MatchType", MatchType);
            arg.put("Offset", Offset);
            arg.put("Num", Num);
            arg.put("ParamMask", ParamMask);
            arg.put("TargetName",TargetName);
            arg.put("Name",Name);
            // The caller's CheckFaceId is sent under the key FaceId. A null Name or CheckFaceId
            // removes that key instead of sending null.
            arg.put("FaceId",CheckFaceId);
            Log.e("wy","==searchAIFaceLibPic=="+arg);
            // 65592 is posted only if the call was dispatched.
            if(DeviceListController.getInstance().aliyunService(instance_id, iotId,"SearchFacePicture", arg,this)){
                MessageToView(Message.obtain(null, 65592, instance_id, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void searchAIFaceLibPic4HVR(String iotId,int instance_id, String TargetName, int SearchOpt, int MatchType, int Offset, int Num, int ParamMask,String Name,String CheckFaceId){
        // Uses the same SearchFacePicture service as searchAIFaceLibPic with the same caller
        // fields. The added fields never come from the caller: empty Describe and FaceDataUrl,
        // Similarity, WieandId and ModelValid at 1, ListType 4 and NeedBase64 0.
        JSONObject arg = new JSONObject();
        try {
            arg.put("SearchOpt", SearchOpt);
            arg.put("MatchType", MatchType);
            arg.put("Offset", Offset);
            arg.put("Num", Num);
            arg.put("ParamMask", ParamMask);
            arg.put("TargetName",TargetName);
            arg.put("Name",Name);
            arg.put("Describe","");
            arg.put("FaceId",CheckFaceId);
            arg.put("FaceDataUrl","");
            arg.put("Similarity",1);
            arg.put("WieandId",1);
            arg.put("ListType",4);
            arg.put("ModelValid",1);
            arg.put("NeedBase64",0);
            Log.e("wy","==searchAIFaceLibPic4HVR=="+arg);
            if(DeviceListController.getInstance().aliyunService(instance_id, iotId,"SearchFacePicture", arg,this)){
                MessageToView(Message.obtain(null, 65592, instance_id, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //修改 人脸底库图片
    public void alterAIFaceLibPic(String iotId,int instance_id, String TargetName, String SrcFaceId, int ModifyFacePicType, String DstFaceDataUrl, String DstFaceName, String DstDescribe, int DstListIdx){
        // ModifyFacePictureType goes out under IsModifyFacePic, DstFaceDataUrl under FaceDataUrl,
        // and DstListIdx under WiegandId. The payload keys therefore differ from the parameter
        // names.
        JSONObject arg = new JSONObject();
        try {
            arg.put("TargetName", TargetName);
            arg.put("SrcFaceId", SrcFaceId);
            arg.put("IsModifyFacePic", ModifyFacePicType);
            arg.put("FaceDataUrl", DstFaceDataUrl);
            arg.put("DstFaceName", DstFaceName);
            arg.put("DstDescribe", DstDescribe);
            arg.put("WiegandId",DstListIdx);
            Log.e("wy","==alterAIFaceLibPic=="+arg);
            // The result of aliyunService is not checked and no 65592 is posted, so CallBack is
            // the only source of view messages for this request.
            DeviceListController.getInstance().aliyunService(instance_id, iotId,"ModifyFacePicture", arg,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //添加 人脸底库图片
    public void addAIFaceLibPic(String iotId,int instance_id, String TargetName, String DstFaceName, String DstDescribe, String FaceId, String FaceDataUrl,int WiegandId){
        JSONObject arg = new JSONObject();
        try {
            // DstFaceName and DstDescribe go out as Name and Describe. TargetName, FaceId,
            // FaceDataUrl and WiegandId keep their own names.
            arg.put("TargetName", TargetName);
            arg.put("Name", DstFaceName);
            arg.put("Describe", DstDescribe);
            arg.put("FaceId", FaceId);
            arg.put("FaceDataUrl", FaceDataUrl);
            arg.put("WiegandId",WiegandId);
            Log.e("wy","==addAIFaceLibPic=="+arg);
            // Like alterAIFaceLibPic, this posts nothing to the view when sending.
            DeviceListController.getInstance().aliyunService(instance_id, iotId,"AddFacePicture", arg,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void addAIFaceLibPic4HVR(String iotId,int instance_id, String TargetName, String DstFaceName, String DstDescribe, String FaceId, String FaceDataUrl,int WiegandId,int Enable,String StartTime,String EndTime,int WiegandAssignType,int ModelValid){
        JSONObject arg = new JSONObject();
        try {
            // Starts with the same six keys as addAIFaceLibPic.
            arg.put("TargetName", TargetName);
            arg.put("Name", DstFaceName);
            arg.put("Describe", DstDescribe);
            arg.put("FaceId", FaceId);
            arg.put("FaceDataUrl", FaceDataUrl);
            arg.put("WiegandId",WiegandId);

            // Adds Enable, StartTime, EndTime and WiegandAssignType as given. A null time string
            // drops its key.
            arg.put("Enable",Enable);
            arg.put("StartTime",StartTime);
            arg.put("EndTime",EndTime);
            arg.put("WiegandAssignType",WiegandAssignType);
            Log.e("wy","==addAIFaceLibPic4HVR=="+arg);
            DeviceListController.getInstance().aliyunService(instance_id, iotId,"AddFacePicture", arg,this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void alterAIFaceLibPic4HVR(String iotId,int instance_id, String TargetName, String SrcFaceId, int ModifyFacePicType, String DstFaceDataUrl, String DstFaceName, String DstDescribe, int DstListIdx,int Enable,String StartTime,String EndTime,int WiegandAssignType){
        JSONObject arg = new JSONObject();
        try {
            // Builds the alterAIFaceLibPic payload with the same renamed keys before the extra
            // fields.
            arg.put("TargetName", TargetName);
            arg.put("SrcFaceId", SrcFaceId);
            arg.put("IsModifyFacePic", ModifyFacePicType);
            arg.put("FaceDataUrl", DstFaceDataUrl);
            arg.put("DstFaceName", DstFaceName);
            arg.put("DstDescribe", DstDescribe);
            arg.put("WiegandId",DstListIdx);

            // Adds the same four extra fields as addAIFaceLibPic4HVR, sent unchanged to
            // ModifyFacePicture.
            arg.put("Enable",Enable);
            arg.put("StartTime",StartTime);
            arg.put("EndTime",EndTime);
            arg.put("WiegandAssignType",WiegandAssignType);
            Log.e("wy","==alterAIFaceLibPic4HVR=="+arg);
            DeviceListController.getInstance().aliyunService(instance_id, iotId,"ModifyFacePicture", arg,this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //删除 人脸底库图片
    public void deleteAIFaceLibPic(String iotId,int instance_id,List<String> LisFaceId){
        JSONObject arg = new JSONObject();
        JSONArray aFaceIdList = new JSONArray();
        try {
            // Each id goes into the FaceIds array in list order. An empty list sends "FaceIds":[].
            for (int i = 0; i < LisFaceId.size(); i++) {
                aFaceIdList.put(LisFaceId.get(i));
            }
            arg.put("FaceIds",aFaceIdList);
            Log.e("wy","==deleteAIFaceLibPic=="+arg);
            DeviceListController.getInstance().aliyunService(instance_id, iotId,"DeleteFacePicture", arg,this);
            // 65592 is posted whether or not aliyunService dispatched the request.
            MessageToView(Message.obtain(null, 65592, instance_id, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 人脸提醒
    public void getDevicePerson(String iotId, String transUrl, String src_ids, int src_size){
        // Wraps caller-built content for TransControlv2: TransType 1, Opt 1 and PayloadType 0 are
        // fixed, and transUrl and the src_ids string are passed through. PayloadLen is copied from
        // src_size, not derived from src_ids.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", src_size);
            params.put("Payload", src_ids);
            // The fixed id 65792 is in CallBack's first case group, which forwards success_msg to
            // the view and shows failures as a toast.
            DeviceListController.getInstance().aliyunService(65792, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65792, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


   //  获取人脸提醒功能参数
    public void getDevicePersonLink(String iotId, String transUrl, String src_ids, int src_size){
        // Same request shape as getDevicePerson, logged before sending under id 65795. CallBack
        // forwards that reply's data unchanged.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", src_size);
            params.put("Payload", src_ids);
            Log.e("wy","==getDevicePersonLink="+params.toString());
            DeviceListController.getInstance().aliyunService(65795, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65795, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 设置--人脸提醒参数
    public void setDevicePersonLink(String iotId, String transUrl, String src_ids, int src_size){
        // In every TransControlv2 helper here, set methods send Opt 0 and get methods send Opt 1.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",0);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", src_size);
            params.put("Payload", src_ids);
            // The reply under 65796 is turned by CallBack into a text message: SET_SUCCESS on
            // result code 0, or set_failed plus the error text.
            DeviceListController.getInstance().aliyunService(65796, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65796, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 获取--人脸提醒开关 param
    public void getDevicePersonEable(String iotId, String transUrl, String src_ids, int src_size){
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", src_size);
            params.put("Payload", src_ids);
            // Id 65809 is in CallBack's pass-through group, so success data reaches the view as
            // the success_msg parcelable.
            DeviceListController.getInstance().aliyunService(65809, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65809, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *  获取--人脸提醒语音配置
     */
    public void getDevicePersonSound(String iotId, String transUrl, String src_ids, int src_size){
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", src_size);
            params.put("Payload", src_ids);
            // Id 65794 is also handled by the pass-through group in CallBack.
            DeviceListController.getInstance().aliyunService(65794, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65794, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置-人脸提醒开关 param
    public void setDevicePerson(String iotId, String transUrl, String src_ids, int src_size){
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",0);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", src_size);
            params.put("Payload", src_ids);
            // CallBack answers 65793 only with a toast prefixed by the smart_string_person text.
            // The view gets the 65593 message but no data message.
            DeviceListController.getInstance().aliyunService(65793, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65793, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取智能事件开关 Eable
    public void getDeviceSmartEable(int instance_id,String iotId, String transUrl, String src_ids, int src_size){
        // Unlike the fixed-id helpers, the id comes from the caller. The reply reaches the view
        // only if instance_id is one of the ids CallBack switches on.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", src_size);
            params.put("Payload", src_ids);
            DeviceListController.getInstance().aliyunService(instance_id, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, instance_id, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //查询异步消息结果
    public void queryMessageStatus(String iotId,int instance_id,int MessageType,int MessageSeqNo){
        // Sends MessageType and MessageSeqNo to QueryAsyncMessageStatus and posts no 65592. How
        // CallBack handles the reply depends on which case, if any, matches instance_id.
        JSONObject arg = new JSONObject();
        try {
            arg.put("MessageType", MessageType);
            arg.put("MessageSeqNo", MessageSeqNo);
            Log.e("wy","==queryMessageStatus=="+arg);
            DeviceListController.getInstance().aliyunService(instance_id, iotId,"QueryAsyncMessageStatus", arg,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void getDeviceEbikeVoice(String iotId, String transUrl, String resListJson, int payLoadLen, int instance_id){
        // Same read shape as getDevicePerson. The caller supplies the id, and the payload string
        // is resListJson with its length payLoadLen taken as given.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payLoadLen);
            params.put("Payload", resListJson);
            Log.e("wy","==getDeviceEbikeVoice="+params.toString());
            DeviceListController.getInstance().aliyunService(instance_id, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, instance_id, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDeviceEbikeVoice(String iotId, String transUrl, String resListJson, int payLoadLen, int instance_id){
        // Write counterpart with Opt 0. Like the read, it posts 65592 with the caller's id without
        // checking whether the call was dispatched.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",0);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payLoadLen);
            params.put("Payload", resListJson);
            DeviceListController.getInstance().aliyunService(instance_id, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, instance_id, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



/**********************************电瓶车检测*****************************************/
    public void getDeviceEbike(String iotId, String transUrl, String resListJson, int payLoadLen){
        // Sent under 65799, which CallBack passes through as success data or a toast on failure.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payLoadLen);
            params.put("Payload", resListJson);
            DeviceListController.getInstance().aliyunService(65799, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65799, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply under 65800 gets a toast prefixed with the electrocar string; the view receives
     * only the 65593 message.
     */
    public void setDeviceEbike(String iotId, String transUrl, String resListJson, int payLoadLen){
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",0);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payLoadLen);
            params.put("Payload", resListJson);
            DeviceListController.getInstance().aliyunService(65800, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65800, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getDeviceEbikeLink(String iotId, String transUrl, String resListJson, int payLoadLen){
        // Logged, then sent under 65801, which is in CallBack's pass-through group.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",1);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payLoadLen);
            params.put("Payload", resListJson);
            Log.e("wy","==getDeviceEbikeLink="+params.toString());
            DeviceListController.getInstance().aliyunService(65801, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65801, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDeviceEbikeLink(String iotId, String transUrl, String resListJson, int payLoadLen){
        // Sent under 65808, which CallBack handles together with 65796. The view therefore
        // receives the outcome as a text message carrying msg.arg1.
        JSONObject params = new JSONObject();
        try {
            params.put("TransType",1);
            params.put("Opt",0);
            params.put("TransUrl", transUrl);
            params.put("PayloadType", 0);
            params.put("PayloadLen", payLoadLen);
            params.put("Payload", resListJson);
            DeviceListController.getInstance().aliyunService(65808, iotId, "TransControlv2", params, this);
            MessageToView(Message.obtain(null, 65592, 65808, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayFragmentPersenter.RequestAbilityStatus getNowRequestAbilityStatus() {
        return nowRequestAbilityStatus;
    }


    /**
     * msg.arg1 equal to 0 means success, with the reply under success_msg. Any other value means
     * failure, with error_msg holding either a String or an AliyunIoTResponse. An id matching no
     * case is ignored.
     */
    @Override
    public void CallBack(Message msg) {
        // msg.obj is cast and read before the switch, so every callback message must carry a
        // ParcelablePoolObject, even for ids no case handles. A null obj fails at getData.
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject)msg.obj;
        Bundle bundle = parcelablePoolObject.getData();
        switch (msg.what) {
            case 65792:
            case 65794:
            case 65795:
            case 65799:
            case 65801:
            case 65809:
            case 65810:
            case 65893:
            case 65895:
            case 65896:
            case 65904:
            case 65905:
            case 65909:
            case 65910: {//结果直接交给界面
                // The 65593 message carries the finished id in arg1 and is sent first, so the view
                // learns the request is over before any data message or toast.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    // The success_msg parcelable is passed on as obj with arg1 0, and its type is
                    // left to the view. A missing entry gives a null obj.
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    // A String error is shown as is. Any other value is cast to AliyunIoTResponse
                    // and its localized message is shown, so an error of another type would fail
                    // the cast.
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }
            case 65793: {//设置人脸提醒开关
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    PersonResultBean result = bundle.getParcelable("success_msg");
                    Log.e("wy","======getStatusCode==="+(result == null ? "null" : result.getResultCode()));
                    // A null result or a nonzero result code shows nothing; only code 0 produces
                    // the success toast.
                    if(result != null && result.getResultCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.smart_string_person)+
                                AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        // The failure toast is the feature name, then set_failed, then the error
                        // in parentheses. For example, an error text "timeout" ends the toast with
                        // "(timeout)".
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.smart_string_person)+
                                AApplication.getInstance().getString(R.string.set_failed)+"("+(String) error +")");
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.smart_string_person)+
                                AApplication.getInstance().getString(R.string.set_failed)+"("+((AliyunIoTResponse)error).getLocalizedMsg() +")");
                    }
                }
                break;
            }
            case 65800: {//设置电瓶车
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    // Same flow as 65793, with the electrocar string as the prefix of every toast.
                    PersonResultBean result = bundle.getParcelable("success_msg");
                    Log.e("wy","======SET_EBIKE_CONFIG==="+(result == null ? "null" : result.getResultCode()));
                    if(result != null && result.getResultCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.electrocar)+
                                AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.electrocar)+
                                AApplication.getInstance().getString(R.string.set_failed)+"("+(String) error +")");
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.electrocar)+
                                AApplication.getInstance().getString(R.string.set_failed)+"("+((AliyunIoTResponse)error).getLocalizedMsg() +")");
                    }
                }
                break;
            }
            case 65796:
            case 65808: {//设置结果以文字交给界面
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    // Here the view gets a String obj instead of the parcelable: SET_SUCCESS on
                    // code 0, and no message at all for other codes.
                    PersonResultBean result = bundle.getParcelable("success_msg");
                    Log.e("wy","======getStatusCode==="+(result == null ? "null" : result.getResultCode()));
                    if(result != null && result.getResultCode() == 0) {
                        String obj = AApplication.getInstance().getString(R.string.SET_SUCCESS);
                        // msg.arg1 is kept as received, so success messages carry 0 and failure
                        // messages carry the reply's nonzero value.
                        Message msgTmp = Message.obtain(null, msg.what, msg.arg1, 0, obj);
                        MessageToView(msgTmp);
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        String obj = AApplication.getInstance().getString(R.string.set_failed);
                        // The error text is appended directly after set_failed, with no separator
                        // or parentheses, unlike the toasts of 65793 and 65800.
                        obj += (String) error;
                        Message msgTmp = Message.obtain(null, msg.what, msg.arg1, 0, obj);
                        MessageToView(msgTmp);
                    } else {
                        String obj = AApplication.getInstance().getString(R.string.set_failed);
                        obj += ((AliyunIoTResponse)error).getLocalizedMsg();
                        Message msgTmp = Message.obtain(null, msg.what, msg.arg1, 0, obj);
                        MessageToView(msgTmp);
                    }
                }
                break;
            }

            case 65859: {//返回人脸语音配置
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    // Same handling as the pass-through group, except that a failure is also
                    // logged as JSON through Gson before the toast.
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    Object error = bundle.get("error_msg");
                    Log.e("wy","GET_DEVICE_VOICE===="+new Gson().toJson(error));
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }

            case 65860: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    ResultBean resultBean = bundle.getParcelable("success_msg");
                    // A null bean or a nonzero code shows the http_error_code_1001 string instead
                    // of the success text.
                    if(resultBean != null && resultBean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.http_error_code_1001));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }

            case 65892: {//获取人脸库
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    Object error = bundle.get("error_msg");
                    Log.e("wy","GET_FACELIB_LIB===="+new Gson().toJson(error));
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }

            case 65894: {//人脸库开关状态
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    // On failure this id is only logged: no toast is shown, and the view gets just
                    // the 65593 message.
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    Object error = bundle.get("error_msg");
                    Log.e("wy", "GET_FACELIB_ENABLE====" + new Gson().toJson(error));
                }
                break;
            }

            case 65897: {
                // For this id, 65593 is sent only on failure. A successful search sends only the
                // data message, with no separate 65593.
                if(msg.arg1 == 0) {
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    Object error = bundle.get("error_msg");
                    Log.e("wy","GET_FACELIB_SEARCH_PIC===="+new Gson().toJson(error));
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }

            case 65906: {//添加人脸图片
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    ResultBean bean = bundle.getParcelable("success_msg");
                    // The toast is chosen from the bean's code; success uses face_lib_string4
                    // followed by the success string.
                    if(bean != null && bean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.face_lib_string4)+
                              AApplication.getInstance().getString(R.string.success));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.http_error_code_1001));
                    }
                    // The bean is forwarded with arg1 0 even when it is null or its code is
                    // nonzero.
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bean));
                } else {
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }

            case 65907: {
                // As with 65897, 65593 is sent only on failure, and success forwards the data
                // directly.
                if(msg.arg1 == 0) {
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }

            case 65908: {
                // Same as 65907, except that the raw error is also logged before the toast.
                if(msg.arg1 == 0) {
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    Object error = bundle.get("error_msg");
                    Log.e("wy","GET_FACELIB_SEARCH_HVR===="+new Gson().toJson(error));
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse)error).getLocalizedMsg());
                    }
                }
                break;
            }

            case 65922: {//失败时把错误文字交给界面
                // No 65593 is sent for this id in either case, and failures show no toast.
                if(msg.arg1 == 0) {
                    Message msgTmp = Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg"));
                    MessageToView(msgTmp);
                } else {
                    Object error = bundle.get("error_msg");
                    // The error is reduced to text and sent with arg1 fixed at 1, whatever nonzero
                    // arg1 came in. For example, an incoming arg1 of 5 reaches the view as 1.
                    String ret = error instanceof String ? (String) error : ((AliyunIoTResponse)error).getLocalizedMsg();
                    Message msgTmp = Message.obtain(null, msg.what, 1, 0, ret);
                    MessageToView(msgTmp);
                }
                break;
            }

            case 65923: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if(msg.arg1 == 0) {
                    ResultBean resultBean = bundle.getParcelable("success_msg");
                    // Success shows SET_SUCCESS only for code 0 and shows nothing for a null bean
                    // or another code.
                    if(resultBean != null && resultBean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if(error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),(String) error);
                    } else {
                        // A structured error is passed whole to showToastAliyunError, not reduced
                        // to its localized message as in the other cases.
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(),(AliyunIoTResponse)error);
                    }
                }
                break;
            }
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {
        super.onDestory();


    }

    @Override
    public void onCreat() {

    }

    public enum RequestAbilityStatus {
        START_REQUEST,
        REQUESTING,
        NO_REQUEST
    }

}
