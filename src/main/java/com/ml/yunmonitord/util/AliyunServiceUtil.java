/*
 * Turns a device reply, identified by an integer reply id and carried as JSON text, into a
 * Parcelable model object for the caller, all through one static switch in resultFromat. The
 * branches take one of three shapes: they map the whole reply straight onto a bean with Gson, they
 * unwrap an envelope whose result code must be zero and whose payload string is a second JSON
 * document, or they reduce the reply to a ResultBean that carries only a code. Some branches first
 * parse a vendor-shaped Aliyun bean and convert it into the app's own bean, and some run parse
 * methods on the mapped object before returning it. No state is kept between calls, and each
 * branch builds its own Gson. A null return means the id has no case or the reply gave nothing
 * usable.
 */
package com.ml.yunmonitord.util;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.AliyunBaseInfoAbilityBean;
import com.ml.yunmonitord.model.AliyunChannelAbilityBean;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.AliyunDeviceAbilityBean;
import com.ml.yunmonitord.model.AliyunLiveViewAbilityBean;
import com.ml.yunmonitord.model.AliyunRecordFileList;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.BaseInfoAbilityBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.Cruise;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceAbilityBean;
import com.ml.yunmonitord.model.DeviceBaseInfoBean;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DiskFormatProgress4NVRBean;
import com.ml.yunmonitord.model.DiskFormatProgressBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.FacePic4HVRBean;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.LiveViewAbilityBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.OsdConfigBean;
import com.ml.yunmonitord.model.PTZ2Bean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PersonResultBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.model.PreQueryRecordListBean;
import com.ml.yunmonitord.model.QueryByMonthBean;
import com.ml.yunmonitord.model.QueryMessageStatusBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TransControlv2ResultBean;
import com.ml.yunmonitord.model.VideoManageBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.model.WifIChangeBean;
import com.ml.yunmonitord.model.struct.GetDriveResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no mutable state, so each call to resultFromat works only on its own
 * two arguments.
 */
public class AliyunServiceUtil {
    public static final String TAG = "AliyunServiceUtil";

    /**
     * Picks a branch by replyid and parses replyResult to suit it. The declared type is
     * Parcelable, so the caller casts to the bean it expects for the id it sent: for example
     * DeviceBaseInfoBean for 65584 or ResultBean for 65893. Gson returns null for a null or empty
     * replyResult, and most branches pass that through as a null result. A malformed reply throws
     * Gson's JsonSyntaxException from the first read of each branch, which sits outside every try
     * block here, so the exception reaches the caller. The 65674 group is the exception: it reads
     * the reply with org.json inside a try.
     */
    public static Parcelable resultFromat(int replyid, String replyResult) {
        // Stays null unless a branch assigns it, and null is the signal for an id with no case, a
        // failed envelope or an empty payload. The 65809, 65810 and 1048848 branches also test it
        // after their scan loops to learn whether a match was found.
        Parcelable bean = null;
        // Stacked case labels share one branch. A local declared directly under a case label, such
        // as gson in 65641, stays in scope for every later case, so later branches either reassign
        // it or pick a distinct name.
        switch (replyid) {
            case 35:
                // Maps the whole reply onto VideoeffectBean with no envelope or result-code check,
                // so the bean holds whatever fields the reply carried.
                bean = new Gson().fromJson(replyResult, VideoeffectBean.class);
                break;

            case 65570:
                // Parses the vendor-shaped AliyunLiveViewAbilityBean first, then copies its fields
                // into a fresh LiveViewAbilityBean through that bean's conversion method. The
                // converted object is returned, not the Gson result.
                AliyunLiveViewAbilityBean aliyunLiveViewAbilityBean = new Gson().fromJson(replyResult, AliyunLiveViewAbilityBean.class);
                LiveViewAbilityBean liveViewAbilityBean = new LiveViewAbilityBean();
                liveViewAbilityBean.aliyunLiveViewAbilityBeanToLiveViewAbilityBean(aliyunLiveViewAbilityBean);
                bean = liveViewAbilityBean;
                break;

            case 65574:
            case 65650:
            case 65655:
                // Three reply ids share this conversion, so each of them yields a
                // ChannelAbilityBean built the same way as the live-view ability above.
                AliyunChannelAbilityBean aliyunChannelAbilityBean = new Gson().fromJson(replyResult, AliyunChannelAbilityBean.class);
                ChannelAbilityBean channelAbilityBean = new ChannelAbilityBean();
                channelAbilityBean.aliyunChannelAbilityBeanToChannelAbilityBean(aliyunChannelAbilityBean);
                bean = channelAbilityBean;
                break;

            case 65575:
            case 65578:
            case 65651:
            case 65653:
                // These four ids return the vendor-shaped AliyunChannelEncodeBean itself, with no
                // conversion step.
                bean = new Gson().fromJson(replyResult, AliyunChannelEncodeBean.class);
                break;

            case 65577:
            case 65579:
            case 65652:
            case 65654:
                bean = new Gson().fromJson(replyResult, ChannelEcondeAbilityBean.class);
                // initMap is called on the mapped bean before it is returned, and only when Gson
                // produced a bean, so an empty reply yields null rather than a call on null.
                if (bean != null)
                    ((ChannelEcondeAbilityBean) bean).initMap();
                break;

            case 65580:  //获取配置：录像计划配置查询

                bean = new Gson().fromJson(replyResult, RecordPlanBean.class);
                // The schedule is parsed only when the bean exists and its schedule string is
                // non-empty. TextUtils.isEmpty treats null and "" alike, so a reply without that
                // field returns the bean with its schedule unparsed.
                if (bean != null && !TextUtils.isEmpty(((RecordPlanBean) bean).getRecordSched()))
                    ((RecordPlanBean) bean).parseRecordSched();
                break;

            case 65582:  //能力信息查询

                // The app's DeviceAbilityBean is created only when Gson produced the vendor bean,
                // so an empty reply leaves the result null rather than returning an empty ability
                // object.
                AliyunDeviceAbilityBean aliyunDeviceAbilityBean = new Gson().fromJson(replyResult, AliyunDeviceAbilityBean.class);
                if (aliyunDeviceAbilityBean != null) {
                    DeviceAbilityBean deviceAbilityBean = new DeviceAbilityBean();
                    deviceAbilityBean.AliyunDeviceAbilityBeanToDeviceAbilityBean(aliyunDeviceAbilityBean);
                    bean = deviceAbilityBean;
                }

                break;
            case 65583:  //获取能力：设备基本信息能力查询

                // The same guarded conversion as the ability query: when there is no vendor bean,
                // no BaseInfoAbilityBean is built and the result stays null.
                AliyunBaseInfoAbilityBean aliyunBaseInfoAbilityBean = new Gson().fromJson(replyResult, AliyunBaseInfoAbilityBean.class);
                if (aliyunBaseInfoAbilityBean != null) {
                    BaseInfoAbilityBean baseInfoAbilityBean = new BaseInfoAbilityBean();
                    baseInfoAbilityBean.AliyunBaseInfoAbilityBeanToBaseInfoAbilityBean(aliyunBaseInfoAbilityBean);
                    bean = baseInfoAbilityBean;
                }
                break;

            case 65584:  //获取信息：设备基本信息查询
            case 69888:

                // Both ids share DeviceBaseInfoBean, mapped straight from the reply.
                bean = new Gson().fromJson(replyResult, DeviceBaseInfoBean.class);

                break;

            case 65586:  //获取信息:通道列表查询

                // The direct mappings from here through 65637 make no result-code check, so
                // whatever the reply's fields hold is what the bean carries.
                bean = new Gson().fromJson(replyResult, ChannelListInfoBean.class);
                break;

            case 65588:  //获取信息：有线网卡信息查询

                bean = new Gson().fromJson(replyResult, NetCardInfoBean.class);
                break;

            case 65590:  //获取配置:时间配置

                bean = new Gson().fromJson(replyResult, TimeSetBean.class);
                break;

            case 65618:
                bean = new Gson().fromJson(replyResult, QueryByMonthBean.class);
                break;

            case 65636:
                bean = new Gson().fromJson(replyResult, FirmwareUpgradeCheckBean.class);
                break;

            case 65637:
                bean = new Gson().fromJson(replyResult, FirmwareUpgradeProgressBean.class);
                break;

            case 65641:
                // gson is declared directly under this case label, so it lives in the switch's
                // shared scope. The 65648 branch below reassigns it instead of declaring its own.
                Gson gson = new Gson();
                bean = gson.fromJson(replyResult, LightConfigResultBean.class);
                break;

            case 65648:
                // A jump straight to 65648 skips the initialiser of gson above, so Java requires
                // this assignment before the call. Both 65641 and 65648 end with a
                // LightConfigResultBean.
                gson = new Gson();
                bean = gson.fromJson(replyResult, LightConfigResultBean.class);
                break;

            case 65649:
                DaylightSavingTimeBean daylightSavingTimeBean = new Gson().fromJson(replyResult, DaylightSavingTimeBean.class);
                // bean is set before any parsing, so the returned object is whatever Gson mapped,
                // even when a parse call below fails.
                bean = daylightSavingTimeBean;
                try {
                    // Parsing runs the start day before the stop day, and the month-week-day
                    // before the time within each, so an exception on the start day leaves every
                    // stop-day field unparsed. For an empty reply, daylightSavingTimeBean is null:
                    // the first call throws NullPointerException, the catch absorbs it and the
                    // method returns null.
                    daylightSavingTimeBean.getStartDay().parseMonthWeekDay();
                    daylightSavingTimeBean.getStartDay().parseTime();
                    daylightSavingTimeBean.getStopDay().parseMonthWeekDay();
                    daylightSavingTimeBean.getStopDay().parseTime();
                } catch (Exception e) {
                    //解析失败时仍返回已解析的对象
                }
                break;

            case 65656:
                // Network card collection and mirror/flip replies (65656, 65667) map the whole
                // reply directly, with no envelope gate.
                bean = new Gson().fromJson(replyResult, NetCardCollectionBean.class);
                break;

            case 65667:
                bean = new Gson().fromJson(replyResult, MirrorFlipbean.class);
                break;

            case 65673:
                // The reply is read as a generic JsonObject, and parsing goes on only when
                // ResultCode is present and equal to 0. A reply with ResultCode 3, or with no
                // ResultCode, returns null.
                JsonObject osdObject = new Gson().fromJson(replyResult, JsonObject.class);
                if (osdObject.has("ResultCode") && osdObject.get("ResultCode").getAsInt() == 0) {
                    // Payload is a string that holds a further JSON document, so it is parsed a
                    // second time, this time with org.json.
                    String payload = osdObject.get("Payload").getAsString();
                    Gson g = new Gson();
                    try {
                        // Inside that payload, the OSD value under Data is itself JSON text, so it
                        // is read as a string and mapped onto OSDBean. A missing Data or OSD
                        // raises JSONException, which is caught and leaves the result null.
                        bean = g.fromJson(new JSONObject(payload).getJSONObject("Data").getString("OSD"), OSDBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65674:
            case 65710:
            case 65712:
            case 65714:
            case 65715:
            case 65716:
                // These six ids share one path. The Payload string is pulled from the reply with
                // org.json, so a reply that is not JSON or lacks Payload throws JSONException,
                // which the catch turns into a null result.
                try {
                    String payload = new JSONObject(replyResult).getString("Payload");
                    OSDPayloadBean osdPayloadBean = new Gson().fromJson(payload, OSDPayloadBean.class);
                    // setHeaderResult runs on the mapped payload bean before it is returned, and
                    // only when Gson produced one. This branch makes no result-code check on the
                    // outer reply.
                    if (osdPayloadBean != null)
                        osdPayloadBean.setHeaderResult();
                    bean = osdPayloadBean;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("wy", "SET_OSD_INFO===" + replyResult);
                break;

            case 65685:
            case 66308:
                Gson nvrgson = new Gson();
                // TransControlv2ResultBean is the envelope used by most branches below. Its result
                // code must be 0 and its payload string non-empty before the payload is mapped
                // with the same Gson instance. For example, a zero code with disk payload text
                // yields a Disk4NVRParam, while a non-zero code or an empty payload returns null.
                TransControlv2ResultBean nvrsBean = nvrgson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (nvrsBean != null && nvrsBean.getResultCode() == 0) {
                    String Payload = nvrsBean.getPayload();
                    if (!TextUtils.isEmpty(Payload))
                    {
                        bean = nvrgson.fromJson(Payload, Disk4NVRParam.class);
                    }
                }
                // This raw-reply log line, repeated in most branches below, runs after the branch
                // has settled its result, null outcomes included, so a failed parse can still be
                // traced from the log.
                Log.e("wy", "GET_DISK_NVR_INFO===" + replyResult);
                break;

            case 65686:
                // The same two-stage read as the OSD branch, except that the whole Data object is
                // re-serialised with toString and mapped onto NVRChildDeviceInfoBean, so Gson sees
                // every field under Data.
                JsonObject childObject = new Gson().fromJson(replyResult, JsonObject.class);
                if (childObject.has("ResultCode") && childObject.get("ResultCode").getAsInt() == 0) {
                    String payload = childObject.get("Payload").getAsString();
                    Gson g = new Gson();
                    try {
                        bean = g.fromJson(new JSONObject(payload).getJSONObject("Data").toString(), NVRChildDeviceInfoBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65689:
                // The same Data unwrapping as the child-device branch, but the catch takes any
                // Exception, so a Gson failure while mapping Data onto CruiseListBean also ends
                // with a null result instead of propagating.
                JsonObject cruiseListObject = new Gson().fromJson(replyResult, JsonObject.class);
                if (cruiseListObject.has("ResultCode") && cruiseListObject.get("ResultCode").getAsInt() == 0) {
                    String payload = cruiseListObject.get("Payload").getAsString();
                    Gson g = new Gson();
                    try {
                        bean = g.fromJson(new JSONObject(payload).getJSONObject("Data").toString(), CruiseListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65690:
            case 65692:
            case 65693:
                // Three ids share this branch. The payload itself, not a Data object inside it, is
                // mapped onto Cruise. There is no try here, so malformed payload text propagates
                // as a Gson exception.
                JsonObject cruiseObject = new Gson().fromJson(replyResult, JsonObject.class);
                if (cruiseObject.has("ResultCode") && cruiseObject.get("ResultCode").getAsInt() == 0) {
                    String payload = cruiseObject.get("Payload").getAsString();
                    bean = new Gson().fromJson(payload, Cruise.class);
                }
                break;

            case 65698:
                // Record-file results are mapped directly from the reply with no envelope check,
                // and so is the pre-query list in the next branch.
                bean = new Gson().fromJson(replyResult, AliyunRecordFileList.class);
                break;

            case 65699:
                bean = new Gson().fromJson(replyResult, PreQueryRecordListBean.class);
                break;

            case 65709:
                // Microphone volume uses the same ResultCode gate and Data unwrapping as the
                // child-device branch, with only JSONException caught.
                JsonObject volumeObject = new Gson().fromJson(replyResult, JsonObject.class);
                if (volumeObject.has("ResultCode") && volumeObject.get("ResultCode").getAsInt() == 0) {
                    String payload = volumeObject.get("Payload").getAsString();
                    Gson g = new Gson();
                    try {
                        bean = g.fromJson(new JSONObject(payload).getJSONObject("Data").toString(), MicrophoneVolumeBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65711:
                // Motion detection adds two parse steps after mapping Data onto
                // MotionDetectionBean.
                JsonObject motionObject = new Gson().fromJson(replyResult, JsonObject.class);
                if (motionObject.has("ResultCode") && motionObject.get("ResultCode").getAsInt() == 0) {
                    String payload = motionObject.get("Payload").getAsString();
                    Gson g = new Gson();
                    try {
                        MotionDetectionBean infoBean = g.fromJson(new JSONObject(payload).getJSONObject("Data").toString(), MotionDetectionBean.class);
                        // bean is assigned before the parse calls, so the mapped object is the
                        // result from that point on. parseAlarmTime runs before parseMotionScope,
                        // and neither runs on a null bean.
                        bean = infoBean;
                        if (infoBean != null) {
                            infoBean.parseAlarmTime();
                            infoBean.parseMotionScope();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65713:
                // Drive settings use the same ResultCode gate and Data unwrapping, mapped onto
                // DriveSetBean.
                JsonObject driveSetObject = new Gson().fromJson(replyResult, JsonObject.class);
                if (driveSetObject.has("ResultCode") && driveSetObject.get("ResultCode").getAsInt() == 0) {
                    String payload = driveSetObject.get("Payload").getAsString();
                    Gson g = new Gson();
                    try {
                        bean = g.fromJson(new JSONObject(payload).getJSONObject("Data").toString(), DriveSetBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 65717:
                Gson driveGson = new Gson();
                // The envelope gate described at the NVR disk branch, with the payload mapped onto
                // GetDriveResultBean.
                TransControlv2ResultBean driveResultBean = driveGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (driveResultBean != null && driveResultBean.getResultCode() == 0) {
                    String payload = driveResultBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        bean = driveGson.fromJson(payload, GetDriveResultBean.class);
                    }
                }
                Log.e("wy", "GET_DRIVE===" + replyResult);
                break;

            case 65792:
                Gson personGson = new Gson();
                // Person-detection config passes the envelope gate and maps the payload onto
                // PersonBean.
                TransControlv2ResultBean personConfigBean = personGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (personConfigBean != null && personConfigBean.getResultCode() == 0) {
                    String payload = personConfigBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        bean = personGson.fromJson(payload, PersonBean.class);
                    }
                }
                Log.e("wy", "GET_PERSON_CONFIG===" + replyResult);
                break;

            case 65793:
                // Set replies such as this one are mapped whole onto PersonResultBean with no code
                // check, so the caller reads success or failure from the bean's own fields. 65796,
                // 65800, 65808, 65921, 65925, 66305 and 66309 do the same.
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_PERSON_CONFIG===" + replyResult);
                break;

            case 65794:
                Gson soundGson = new Gson();
                // Sound config passes the envelope gate and maps onto PersonSoundBean.
                TransControlv2ResultBean soundConfigBean = soundGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (soundConfigBean != null && soundConfigBean.getResultCode() == 0) {
                    String payload = soundConfigBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        bean = soundGson.fromJson(payload, PersonSoundBean.class);
                    }
                }
                Log.e("wy", "GET_SOUND_CONFIG===" + replyResult);
                break;

            case 65795:
                Gson linkGson = new Gson();
                // Link config maps onto PersonLinkBean. The 65801 and 65926 branches reuse that
                // same class for their payloads.
                TransControlv2ResultBean linkConfigBean = linkGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (linkConfigBean != null && linkConfigBean.getResultCode() == 0) {
                    String payload = linkConfigBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        bean = linkGson.fromJson(payload, PersonLinkBean.class);
                    }
                }
                Log.e("wy", "GET_LINK_CONFIG===" + replyResult);
                break;

            case 65796:
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_LINK_CONFIG===" + replyResult);
                break;

            case 65799:
                Gson ebikeGson = new Gson();
                // The payload maps onto EbikeParam behind the usual envelope gate.
                TransControlv2ResultBean ebikeConfigBean = ebikeGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (ebikeConfigBean != null && ebikeConfigBean.getResultCode() == 0) {
                    String payload = ebikeConfigBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        bean = ebikeGson.fromJson(payload, EbikeParam.class);
                    }
                }
                Log.e("wy", "GET_EBIKE_CONFIG===" + replyResult);
                break;

            case 65800:
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_PERSON_CONFIG===" + replyResult);
                break;

            case 65801:
                Gson ebikeLinkGson = new Gson();
                TransControlv2ResultBean ebikeLinkBean = ebikeLinkGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (ebikeLinkBean != null && ebikeLinkBean.getResultCode() == 0) {
                    String payload = ebikeLinkBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        bean = ebikeLinkGson.fromJson(payload, PersonLinkBean.class);
                    }
                }
                Log.e("wy", "GET_EBIKE_LINK_CONFIG===" + replyResult);
                break;

            case 65808:
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_EBIKE_LINK_CONFIG===" + replyResult);
                break;

            case 65809:
                //列表中含DetectPerson时返回0，否则返回1或设备结果码
                TransControlv2ResultBean personEnableBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                // The scan runs only when the envelope code is 0 and the payload is non-empty. Any
                // other reply returns null, which differs from the explicit code 1 set when the
                // scan finds nothing.
                if (personEnableBean != null && personEnableBean.getResultCode() == 0) {
                    String Payload = personEnableBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        try {
                            JSONObject json = new JSONObject(Payload);
                            // optInt yields 0 when Result is missing or not numeric, so a payload
                            // without Result is treated as success and its list is scanned.
                            int result = json.optInt("Result");
                            if (result == 0) {
                                // A missing Data or List throws JSONException, which the catch
                                // below turns into code 1. For example, a List of
                                // [{"EBike":{}},{"DetectPerson":{}}] stops at the second entry
                                // with code 0.
                                JSONArray array = json.getJSONObject("Data").getJSONArray("List");
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.getJSONObject(i).has("DetectPerson")) {
                                        ResultBean resultBeanvideo = new ResultBean();
                                        resultBeanvideo.setCode(0);
                                        bean = resultBeanvideo;
                                        break;
                                    }
                                }
                                // bean can still be null here only when no entry had the key,
                                // because it was null on entering this branch and only the loop
                                // assigns it. That case, an empty List for example, becomes code
                                // 1.
                                if (bean == null) {
                                    ResultBean resultBeanvideo = new ResultBean();
                                    resultBeanvideo.setCode(1);
                                    bean = resultBeanvideo;
                                }
                            } else {
                                // A non-zero Result is passed through as the code, so Result 5
                                // becomes code 5. A device Result of 1 looks the same to the
                                // caller as a scan that found nothing.
                                ResultBean resultBeanvideo = new ResultBean();
                                resultBeanvideo.setCode(result);
                                bean = resultBeanvideo;
                            }
                        } catch (Exception e) {
                            // Any exception while walking the payload, a malformed payload string
                            // included, ends as code 1.
                            e.printStackTrace();
                            ResultBean resultBeanvideo = new ResultBean();
                            resultBeanvideo.setCode(1);
                            bean = resultBeanvideo;
                        }
                    }
                }
                Log.e("wy", "GET_PERSON_ENBLE===" + replyResult);
                break;

            case 65810:
                //列表中含EBike时返回0，否则返回1或设备结果码
                TransControlv2ResultBean ebikeEnableBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                // The same scan as the person-detection check, but matching the EBike key. Missing
                // Result, missing fields and failed envelopes behave the same way.
                if (ebikeEnableBean != null && ebikeEnableBean.getResultCode() == 0) {
                    String Payload = ebikeEnableBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        try {
                            JSONObject json = new JSONObject(Payload);
                            int result = json.optInt("Result");
                            if (result == 0) {
                                JSONArray array = json.getJSONObject("Data").getJSONArray("List");
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.getJSONObject(i).has("EBike")) {
                                        ResultBean resultBeanvideo = new ResultBean();
                                        resultBeanvideo.setCode(0);
                                        bean = resultBeanvideo;
                                        break;
                                    }
                                }
                                if (bean == null) {
                                    ResultBean resultBeanvideo = new ResultBean();
                                    resultBeanvideo.setCode(1);
                                    bean = resultBeanvideo;
                                }
                            } else {
                                ResultBean resultBeanvideo = new ResultBean();
                                resultBeanvideo.setCode(result);
                                bean = resultBeanvideo;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ResultBean resultBeanvideo = new ResultBean();
                            resultBeanvideo.setCode(1);
                            bean = resultBeanvideo;
                        }
                    }
                }
                Log.e("wy", "GET_EBIKE_ENBLE===" + replyResult);
                break;

            case 65859:
                Gson voiceGson = new Gson();
                // Device voice settings map onto AudioBean behind the envelope gate.
                TransControlv2ResultBean deviceVoiceBean = voiceGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (deviceVoiceBean != null && deviceVoiceBean.getResultCode() == 0) {
                    String payload = deviceVoiceBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        bean = voiceGson.fromJson(payload, AudioBean.class);
                    }
                }
                Log.e("wy", "GET_DEVICE_VOICE===" + replyResult);
                break;

            case 65860:
                TransControlv2ResultBean setDeviceVoiceBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                // A ResultBean is produced only for a zero envelope code with a non-empty payload,
                // so the code it carries is 0 whenever it exists. Every other reply returns null,
                // and the payload content is never inspected.
                if (setDeviceVoiceBean != null && setDeviceVoiceBean.getResultCode() == 0 && !TextUtils.isEmpty(setDeviceVoiceBean.getPayload())) {
                    ResultBean voiceBackBean = new ResultBean();
                    voiceBackBean.setCode(setDeviceVoiceBean.getResultCode());
                    bean = voiceBackBean;
                }
                Log.e("wy", "SET_DEVICE_VOICE===" + replyResult);
                break;

//------------FaceLib---------------------------------------------------------------------

            case 65892:
                // The face library list is mapped straight from the reply, with no envelope gate.
                bean = new Gson().fromJson(replyResult, FaceLibBean.class);
                Log.e("wy", "GET_FACELIB_LIB===" + replyResult);
                break;

            case 65893:
                // The ResultBean branches from here through 65910 copy the envelope's result code
                // into a ResultBean whatever its value, so a non-zero code comes back as data
                // rather than as null. Null comes only from an empty reply. For example, an
                // envelope code of 2 yields a ResultBean with code 2.
                TransControlv2ResultBean getBeanFacelibBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean isNetFacelibBackBean = null;
                if (getBeanFacelibBean != null) {
                    isNetFacelibBackBean = new ResultBean();
                    isNetFacelibBackBean.setCode(getBeanFacelibBean.getResultCode());
                    bean = isNetFacelibBackBean;
                }

                Log.e("wy", "GET_FACELIB_ADD===" + replyResult);
                break;

            case 65894:
                TransControlv2ResultBean getFaceBackBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean faceLibBackBean = null;
                if (getFaceBackBean != null) {
                    faceLibBackBean = new ResultBean();
                    faceLibBackBean.setCode(getFaceBackBean.getResultCode());
                    bean = faceLibBackBean;
                }
                Log.e("wy", "GET_FACELIB_ENABLE===" + replyResult);
                break;

            case 65895:
                TransControlv2ResultBean isFaceLibAlterBackBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean isNetaLibAlterBean = null;
                if (isFaceLibAlterBackBean != null) {
                    isNetaLibAlterBean = new ResultBean();
                    isNetaLibAlterBean.setCode(isFaceLibAlterBackBean.getResultCode());
                    bean = isNetaLibAlterBean;
                }
                Log.e("wy", "GET_FACELIB_ADD===" + replyResult);
                break;

            case 65896:
                TransControlv2ResultBean getBean2 = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean mHVRBackResultBean = null;
                if (getBean2 != null) {
                    mHVRBackResultBean = new ResultBean();
                    mHVRBackResultBean.setCode(getBean2.getResultCode());
                    bean = mHVRBackResultBean;
                }
                Log.e("wy", "GET_FACELIB_DELETE===" + replyResult);
                break;

            case 65897:
                // Picture search, message status and the HVR picture search (65897, 65907, 65908)
                // map the whole reply directly onto their beans.
                bean = new Gson().fromJson(replyResult, FacePicBean.class);
                Log.e("wy", "GET_FACELIB_SEARCH_PIC===" + replyResult);
                break;

            case 65904:
                TransControlv2ResultBean getFacePicBackBean3 = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean facePicBackBean3 = null;
                if (getFacePicBackBean3 != null) {
                    facePicBackBean3 = new ResultBean();
                    facePicBackBean3.setCode(getFacePicBackBean3.getResultCode());
                    bean = facePicBackBean3;
                }
                Log.e("wy", "GET_FACELIB_ALTER_PIC===" + replyResult);
                break;

            case 65905:
                TransControlv2ResultBean getFacePicBackBean2 = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean facePicBackBean2 = null;
                if (getFacePicBackBean2 != null) {
                    facePicBackBean2 = new ResultBean();
                    facePicBackBean2.setCode(getFacePicBackBean2.getResultCode());
                    bean = facePicBackBean2;
                }
                Log.e("wy", "GET_FACELIB_DELETE_PIC===" + replyResult);
                break;

            case 65906:
                TransControlv2ResultBean getFacePicBackBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean facePicBackBean = null;
                if (getFacePicBackBean != null) {
                    facePicBackBean = new ResultBean();
                    facePicBackBean.setCode(getFacePicBackBean.getResultCode());
                    bean = facePicBackBean;
                }
                Log.e("wy", "GET_FACELIB_ADD_PIC===" + replyResult);
                break;

            case 65907:
                bean = new Gson().fromJson(replyResult, QueryMessageStatusBean.class);
                Log.e("wy", "QUERY_MESSAGE_STATUS===" + replyResult);
                break;

            case 65908:
                bean = new Gson().fromJson(replyResult, FacePic4HVRBean.class);
                Log.e("wy", "GET_FACELIB_SEARCH_HVR===" + replyResult);
                break;

            case 65909:
                TransControlv2ResultBean getHVRBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean mHVRAlerBackResultBean = null;
                if (getHVRBean != null) {
                    mHVRAlerBackResultBean = new ResultBean();
                    mHVRAlerBackResultBean.setCode(getHVRBean.getResultCode());
                    // The HVR alter and delete replies also copy the envelope's operate status, so
                    // the caller gets both a code and a status from one ResultBean.
                    mHVRAlerBackResultBean.setStatus(getHVRBean.getOperateStatus());
                    bean = mHVRAlerBackResultBean;
                }
                Log.e("wy", "GET_FACELIB_ALTER_HVR===" + replyResult);
                break;

            case 65910:
                TransControlv2ResultBean jsonBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean mHVRBackResultBean2 = null;
                if (jsonBean != null) {
                    mHVRBackResultBean2 = new ResultBean();
                    mHVRBackResultBean2.setCode(jsonBean.getResultCode());
                    mHVRBackResultBean2.setStatus(jsonBean.getOperateStatus());
                    bean = mHVRBackResultBean2;
                }
                Log.e("wy", "GET_FACELIB_DELETE_HVR===" + replyResult);
                break;

            case 65920:
                Gson voiceLinkGson = new Gson();
                TransControlv2ResultBean voiceLinkBean = voiceLinkGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (voiceLinkBean != null && voiceLinkBean.getResultCode() == 0) {
                    String payload = voiceLinkBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        // Voice link timing maps the payload onto VoiceLinkTimeBean behind the
                        // envelope gate.
                        bean = voiceLinkGson.fromJson(payload, VoiceLinkTimeBean.class);
                    }
                }
                Log.e("wy", "GET_VOICE_LINK===" + replyResult);
                break;

            case 65921:
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_VOICE_LINK===" + replyResult);
                break;

            case 65922:
                // Voice config is read from the whole reply.
                bean = new Gson().fromJson(replyResult, VoiceConfigBean.class);
                Log.e("wy", "GET_VOICE_CONFIG===" + replyResult);
                break;

            case 65923:
                TransControlv2ResultBean resultVoiceBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                ResultBean setVoiceBackBean = null;
                if (resultVoiceBean != null) {
                    setVoiceBackBean = new ResultBean();
                    // The voice config setter returns the envelope code whatever its value, the
                    // same way the face library operations do.
                    setVoiceBackBean.setCode(resultVoiceBean.getResultCode());
                    bean = setVoiceBackBean;
                }
                Log.e("wy", "SET_VOICE_CONFIG===" + replyResult);
                break;

            case 65924:
                // Builds a VoiceAlarmLinkBean by hand from the payload's Data.List rather than
                // mapping the payload with Gson. The envelope gate still applies: a non-zero code
                // or an empty payload returns null.
                TransControlv2ResultBean smartAbilityBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                if (smartAbilityBean != null && smartAbilityBean.getResultCode() == 0) {
                    String Payload = smartAbilityBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        try {
                            JSONObject json = new JSONObject(Payload);
                            // optInt gives 0 for a missing Result, so that case is read as success
                            // and the list is built.
                            int result = json.optInt("Result");
                            VoiceAlarmLinkBean linkBean = new VoiceAlarmLinkBean();
                            // A non-zero Result is flattened to result code 1, whereas the enable
                            // checks pass the device's Result through. The alarm list is left
                            // unset in this case.
                            if (result != 0) {
                                linkBean.setResultcode(1);
                            } else {
                                // Each list entry is checked against a fixed set of keys in a
                                // fixed order. Each key found fills in a localised label, alarm
                                // time type 1, an unchecked state and a link type code, then
                                // appends the bean. The codes are: CounterWire 1, DetectWire 2,
                                // DetectRegion or ElectronFence 3, ObjectRegion 4, SoundDetect 5,
                                // SmartMotion 6, VideoDiagnose 7, DetectFire 8, DetectPlate 9,
                                // DetectFace 10, Retrograde 11, HighDensity 12, MaxHeight 13,
                                // ScenceChange 15, DetectPerson 16, DetectAbsent 17, EBike 21.
                                JSONArray array = json.getJSONObject("Data").getJSONArray("List");
                                List<VoiceAlarmLinkBean.AlarmLinkBean> alarmBeanList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object2 = array.getJSONObject(i);
                                    VoiceAlarmLinkBean.AlarmLinkBean alarmbean = new VoiceAlarmLinkBean.AlarmLinkBean();
                                    if (object2.has("CounterWire")) {
                                        // Labels come from string resources through the
                                        // application singleton, so AApplication must be
                                        // initialised before this branch runs. Each label follows
                                        // the app's current locale.
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string1));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(1);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("DetectWire")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string2));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(2);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    // DetectRegion and ElectronFence share one check and code 3,
                                    // so an entry carrying both adds a single item.
                                    if (object2.has("DetectRegion") || object2.has("ElectronFence")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string4));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(3);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("ObjectRegion")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string5));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(4);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("SoundDetect")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string15));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(5);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("SmartMotion")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string11));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(6);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("VideoDiagnose")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string14));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(7);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("DetectFire")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string13));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(8);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("DetectPlate")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string12));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(9);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("DetectFace")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string16));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(10);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("Retrograde")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string7));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(11);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("HighDensity")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string8));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(12);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("MaxHeight")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string9));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(13);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("ScenceChange")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string10));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(15);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("DetectPerson")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string17));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(16);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    if (object2.has("DetectAbsent")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string18));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(17);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                    // EBike is the key that the 65810 and 1048848 checks scan for;
                                    // here it maps to link type 21.
                                    if (object2.has("EBike")) {
                                        alarmbean.setAlarm(AApplication.getInstance().getString(R.string.voice_string19));
                                        alarmbean.setAlarmTimeType(1);
                                        alarmbean.setDetectLinkType(21);
                                        alarmbean.setCheck(false);
                                        alarmBeanList.add(alarmbean);
                                    }
                                }
                                // For example, a List of [{"SmartMotion":{}},{"DetectFace":{}}]
                                // yields result code 0 with two items, link types 6 then 10. An
                                // empty List yields code 0 with an empty list.
                                linkBean.setResultcode(0);
                                linkBean.setAlarmLinkList(alarmBeanList);
                            }
                            bean = linkBean;
                        } catch (Exception e) {
                            // Any failure while walking the payload, such as a missing Data or
                            // List, returns a bean with result code 1 and no list, so the caller
                            // gets an object rather than null.
                            e.printStackTrace();
                            VoiceAlarmLinkBean linkBean = new VoiceAlarmLinkBean();
                            linkBean.setResultcode(1);
                            bean = linkBean;
                        }
                    }
                }
                Log.e("wy", "GET_SMART_ABILITY===" + replyResult);
                break;

            case 65925:
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_ALARM_LINK===" + replyResult);
                break;

            case 65926:
                Gson alarmLinkgson = new Gson();
                TransControlv2ResultBean resultAlarmLinkBean = alarmLinkgson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (resultAlarmLinkBean != null && resultAlarmLinkBean.getResultCode() == 0) {
                    String payload = resultAlarmLinkBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        // Alarm link config reuses PersonLinkBean for its payload.
                        bean = alarmLinkgson.fromJson(payload, PersonLinkBean.class);
                    }
                }
                Log.e("wy", "GET_ALARM_LINK===" + replyResult);
                break;

            case 66304:
                Gson mdiskSet = new Gson();
                TransControlv2ResultBean diskSetBean = mdiskSet.fromJson(replyResult, TransControlv2ResultBean.class);
                if (diskSetBean != null && diskSetBean.getResultCode() == 0) {
                    String Payload = diskSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // Disk info maps the payload onto DiskParam; the NVR disk branch at 65685
                        // and 66308 uses Disk4NVRParam instead.
                        bean = mdiskSet.fromJson(Payload, DiskParam.class);

                    }
                }
                Log.e("wy", "GET_DISK_INFO===" + replyResult);
                break;

            case 66305:
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_DISK_FORMAT===" + replyResult);
                break;

            case 66306:  //SD卡格式化进度
                Gson progressGson = new Gson();
                TransControlv2ResultBean progressBean = progressGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (progressBean != null && progressBean.getResultCode() == 0) {
                    String payload = progressBean.getPayload();
                    if (!TextUtils.isEmpty(payload)) {
                        // Format progress maps onto DiskFormatProgressBean behind the envelope
                        // gate. This branch writes no log line.
                        bean = progressGson.fromJson(payload, DiskFormatProgressBean.class);
                    }
                }
                break;

            case 66309:
                bean = new Gson().fromJson(replyResult, PersonResultBean.class);
                Log.e("wy", "SET_DISK_NVR_FORMAT===" + replyResult);
                break;

            case 66310:
                Gson nvrgsons = new Gson();
                TransControlv2ResultBean nvrformatsBean = nvrgsons.fromJson(replyResult, TransControlv2ResultBean.class);
                if (nvrformatsBean != null && nvrformatsBean.getResultCode() == 0) {
                    String Payload = nvrformatsBean.getPayload();
                    if (!TextUtils.isEmpty(Payload))
                    {
                        // NVR format progress uses DiskFormatProgress4NVRBean behind the same
                        // gate.
                        bean = nvrgsons.fromJson(Payload, DiskFormatProgress4NVRBean.class);
                    }
                }
                Log.e("wy", "GET_DISK_NVR_PROGRESS===" + replyResult);
                break;

            case 66560:  //获取是否是目标检测、普通告警
                // Yields a ResultBean with code 1 only when Data.DeviceTypeString contains
                // ipc_guard. A type without that substring, a missing type (optString gives ""), a
                // JSONException and a failed envelope all return null. For example, abc_ipc_guard
                // gives code 1, while abc_ipc gives null.
                TransControlv2ResultBean transControlBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                if (transControlBean != null && transControlBean.getResultCode() == 0) {
                    String Payload = transControlBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        try {
                            JSONObject data = new JSONObject(Payload).getJSONObject("Data");
                            String type = data.optString("DeviceTypeString");
                            if (!TextUtils.isEmpty(type) && type.contains("ipc_guard")) {
                                ResultBean resultBackBean = new ResultBean();
                                resultBackBean.setCode(1);
                                bean = resultBackBean;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.e("wy", "GET_ALARM_SUPPORT===" + replyResult);
                break;

            case 66561:
                Gson alarmTypeGson = new Gson();
                TransControlv2ResultBean alarmTypeBean = alarmTypeGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (alarmTypeBean != null && alarmTypeBean.getResultCode() == 0) {
                    String Payload = alarmTypeBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // Alarm type settings map onto AlarmGetBean behind the envelope gate.
                        bean = alarmTypeGson.fromJson(Payload, AlarmGetBean.class);
                    }
                }
                Log.e("wy", "GET_ALARM_TYPE===" + replyResult);
                break;

            case 66562:
                Gson onGson = new Gson();
                // The on and off replies produce a ResultBean only for a zero code with a
                // non-empty payload, so the code they carry is always 0. Null covers every other
                // reply.
                TransControlv2ResultBean onBean = onGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (onBean != null && onBean.getResultCode() == 0) {
                    String Payload = onBean.getPayload();
                    if (!TextUtils.isEmpty(Payload))
                    {
                        ResultBean backResultBean = new ResultBean();
                        backResultBean.setCode(onBean.getResultCode());
                        bean = backResultBean;
                    }
                }
                Log.e("wy", "SET_ALARM_ON===" + replyResult);
                break;

            case 66563:
                Gson offGson = new Gson();
                TransControlv2ResultBean offBean = offGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (offBean != null && offBean.getResultCode() == 0) {
                    String Payload = offBean.getPayload();
                    if (!TextUtils.isEmpty(Payload))
                    {
                        // Same rule as the on reply above.
                        ResultBean backoffBack = new ResultBean();
                        backoffBack.setCode(offBean.getResultCode());
                        bean = backoffBack;
                    }
                }
                Log.e("wy", "SET_ALARM_OFF===" + replyResult);
                break;

            case 1048704:  //WIFI信息
                // WIFI info and the WIFI switch reply map the whole reply directly, with no
                // envelope gate.
                bean = new Gson().fromJson(replyResult, WifIChangeBean.class);
                Log.e("wy", "ALIYUNSERVICE_GET_WIFIINFO===" + replyResult);
                break;

            case 1048705:  //开始切换WIFI
                bean = new Gson().fromJson(replyResult, FacePicBean.class);
                Log.e("wy", "ALIYUNSERVICE_CHANGE_WIFI===" + replyResult);
                break;

            case 1048706:
                Gson videoManageGson = new Gson();
                TransControlv2ResultBean videoManageBean = videoManageGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (videoManageBean != null && videoManageBean.getResultCode() == 0) {
                    String Payload = videoManageBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // Video management settings map onto VideoManageBean behind the envelope
                        // gate.
                        bean = videoManageGson.fromJson(Payload, VideoManageBean.class);
                    }
                }
                Log.e("wy", "VIDEO_MANAGE_GET===" + replyResult);
                break;

            case 1048707:
                Gson videoManageSetgson = new Gson();
                TransControlv2ResultBean videoManageSetBean = videoManageSetgson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (videoManageSetBean != null && videoManageSetBean.getResultCode() == 0) {
                    String Payload = videoManageSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // The setters from here on map the payload onto PersonResultBean.DataBeanX
                        // and return a ResultBean holding that object's header code. The code
                        // comes from the header inside the payload, not from the envelope code,
                        // which has already been checked to be 0.
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = videoManageSetgson.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean smartAbilityBackBean = new ResultBean();

                        smartAbilityBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = smartAbilityBackBean;
                    }
                }
                Log.e("wy", "VIDEO_MANAGE_SET===" + replyResult);
                break;

            case 1048708:  //格式化sd卡
                Gson videoFormatSetgson = new Gson();
                TransControlv2ResultBean videoFormatSetBean = videoFormatSetgson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (videoFormatSetBean != null && videoFormatSetBean.getResultCode() == 0) {
                    String Payload = videoFormatSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = videoFormatSetgson.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean smartAbilityBackBean = new ResultBean();

                        // The SD card format request reduces to the payload's header code, the
                        // same way the setters do.
                        smartAbilityBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = smartAbilityBackBean;
                    }
                }
                Log.e("wy", "VIDEO_MANAGE_SDFORMAT===" + replyResult);
                break;

            case 1048709:
                Gson osdSetgson = new Gson();
                TransControlv2ResultBean osdSetBean = osdSetgson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (osdSetBean != null && osdSetBean.getResultCode() == 0) {
                    String Payload = osdSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // OsdConfigBean here is a separate class from the OSDBean produced by the
                        // 65673 branch.
                        bean = osdSetgson.fromJson(Payload, OsdConfigBean.class);
                    }
                }
                Log.e("wy", "OSD_CONFIG_GET===" + replyResult);
                break;

            case 1048710:
                Gson osdSetgson2 = new Gson();
                TransControlv2ResultBean osdSetBean2 = osdSetgson2.fromJson(replyResult, TransControlv2ResultBean.class);
                if (osdSetBean2 != null && osdSetBean2.getResultCode() == 0) {
                    String Payload = osdSetBean2.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = osdSetgson2.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean mOSDBackBean = new ResultBean();
                        // The OSD setter returns the payload's header code.
                        mOSDBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = mOSDBackBean;
                    }
                }
                Log.e("wy", "OSD_CONFIG_SET===" + replyResult);
                break;

            case 1048711:
                Gson alarmConfigGson = new Gson();
                TransControlv2ResultBean aLARMBean = alarmConfigGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (aLARMBean != null && aLARMBean.getResultCode() == 0) {
                    String Payload = aLARMBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {

                        // Alarm config maps onto AlarmConfigBean. Its setter, 1048712, reduces to
                        // the header code below.
                        bean = alarmConfigGson.fromJson(Payload, AlarmConfigBean.class);
                    }
                }
                Log.e("wy", "ALARM_CONFIG_GET===" + replyResult);
                break;

            case 1048712:
                Gson ALARMSET = new Gson();
                TransControlv2ResultBean mAlarmStatus = ALARMSET.fromJson(replyResult, TransControlv2ResultBean.class);
                if (mAlarmStatus != null && mAlarmStatus.getResultCode() == 0) {
                    String Payload = mAlarmStatus.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = ALARMSET.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean mOSDBackBean = new ResultBean();
                        // The alarm config setter returns the header code from the payload's
                        // DataBeanX.
                        mOSDBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = mOSDBackBean;
                    }
                }
                Log.e("wy", "ALARM_CONFIG_SET===" + replyResult);
                break;

            case 1048713:
                Gson audioSetgson = new Gson();
                TransControlv2ResultBean audioSetBean = audioSetgson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (audioSetBean != null && audioSetBean.getResultCode() == 0) {
                    String Payload = audioSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = audioSetgson.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean smartAbilityBackBean = new ResultBean();
                        // The audio setter (1048713) and the custom audio setter (1048720) both
                        // return the payload's header code.
                        smartAbilityBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = smartAbilityBackBean;
                    }
                }
                Log.e("wy", "AUDIO_SET===" + replyResult);
                break;

            case 1048720:
                Gson audioCustomSetgson = new Gson();
                TransControlv2ResultBean audioCustomSetBean = audioCustomSetgson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (audioCustomSetBean != null && audioCustomSetBean.getResultCode() == 0) {
                    String Payload = audioCustomSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = audioCustomSetgson.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean smartAbilityBackBean = new ResultBean();

                        smartAbilityBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = smartAbilityBackBean;
                    }
                }
                Log.e("wy", "AUDIO_CUSTOM_SET===" + replyResult);
                break;

            case 1048722:
                Gson mPRESET_GET = new Gson();
                TransControlv2ResultBean getPRESET_GET = mPRESET_GET.fromJson(replyResult, TransControlv2ResultBean.class);
                if (getPRESET_GET != null && getPRESET_GET.getResultCode() == 0) {
                    String Payload = getPRESET_GET.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {

                        // Preset points map onto PTZ2Bean. Setting presets (1048724) and deleting
                        // them (1048726) both reduce to the header code.
                        bean = mPRESET_GET.fromJson(Payload, PTZ2Bean.class);
                    }
                }
                Log.e("wy", "PRESET_GET===" + replyResult);
                break;

            case 1048724:
                Gson mPRESET_SET = new Gson();
                TransControlv2ResultBean setPRESET_SET = mPRESET_SET.fromJson(replyResult, TransControlv2ResultBean.class);
                if (setPRESET_SET != null && setPRESET_SET.getResultCode() == 0) {
                    String Payload = setPRESET_SET.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX setBean = mPRESET_SET.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean mBackBean = new ResultBean();
                        // The preset setter returns the payload's header code.
                        mBackBean.setCode(setBean.getHeader().getCode());
                        bean = mBackBean;
                    }
                }
                Log.e("wy", "PRESET_SET===" + replyResult);
                break;

            case 1048726:  //删除预置点
                Gson presetDeleteGson = new Gson();
                TransControlv2ResultBean presetDeleteBean = presetDeleteGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (presetDeleteBean != null && presetDeleteBean.getResultCode() == 0) {
                    String Payload = presetDeleteBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = presetDeleteGson.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean mOSDBackBean = new ResultBean();
                        // Deleting a preset returns the payload's header code, the same way the
                        // other setters do.
                        mOSDBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = mOSDBackBean;
                    }
                }
                Log.e("wy", "PRESET_DELETE===" + replyResult);
                break;

            case 1048848:
                //列表中含EBike时返回0，否则返回1或设备结果码
                TransControlv2ResultBean videoHideBean = new Gson().fromJson(replyResult, TransControlv2ResultBean.class);
                // The same scan logic as the 65810 branch. The envelope gate still returns null
                // when the code is non-zero or the payload is empty.
                if (videoHideBean != null && videoHideBean.getResultCode() == 0) {
                    String Payload = videoHideBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        try {
                            JSONObject json = new JSONObject(Payload);
                            int result = json.optInt("Result");
                            if (result == 0) {
                                JSONArray array = json.getJSONObject("Data").getJSONArray("List");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject ebikeObject = array.getJSONObject(i);
                                    if (ebikeObject.has("EBike")) {
                                        ResultBean resultBeanvideo = new ResultBean();
                                        resultBeanvideo.setCode(0);
                                        bean = resultBeanvideo;
                                        break;
                                    }
                                }
                                if (bean == null) {
                                    ResultBean resultBeanvideo = new ResultBean();
                                    resultBeanvideo.setCode(1);
                                    bean = resultBeanvideo;
                                }
                            } else {
                                ResultBean resultBeanvideo = new ResultBean();
                                resultBeanvideo.setCode(result);
                                bean = resultBeanvideo;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ResultBean resultBeanvideo = new ResultBean();
                            resultBeanvideo.setCode(1);
                            bean = resultBeanvideo;
                        }
                    }
                }
                Log.e("wy", "GET_VIDEOHIDE_ENABLE===" + replyResult);
                break;

            case 1048849:
                Gson videoHigson = new Gson();
                TransControlv2ResultBean videoHiBean = videoHigson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (videoHiBean != null && videoHiBean.getResultCode() == 0) {
                    String Payload = videoHiBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // Video hide settings map onto VideohideBean. The 1048850 branch sets them
                        // and returns the header code.
                        bean = videoHigson.fromJson(Payload, VideohideBean.class);
                    }
                }
                Log.e("wy", "GET_VIDEO_HIDE===" + replyResult);
                break;

            case 1048850:
                Gson videoHideSetGson = new Gson();
                TransControlv2ResultBean videoHideSetBean = videoHideSetGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (videoHideSetBean != null && videoHideSetBean.getResultCode() == 0) {
                    String Payload = videoHideSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // The video hide setter returns the payload's header code.
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = videoHideSetGson.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean mBackBean = new ResultBean();
                        mBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = mBackBean;
                    }
                }
                Log.e("wy", "SET_VIDEO_HIDE===" + replyResult);
                break;

            case 1048851:
                Gson videoPersonGson = new Gson();
                TransControlv2ResultBean videoPersonResultBean = videoPersonGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (videoPersonResultBean != null && videoPersonResultBean.getResultCode() == 0) {
                    String Payload = videoPersonResultBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        // This branch logs the payload as well as the raw reply, both under the
                        // same label.
                        bean = videoPersonGson.fromJson(Payload, VideoPersonBean.class);
                        Log.e("wy", "GET_VIDEO_PERSON===" + Payload);
                    }
                }
                Log.e("wy", "GET_VIDEO_PERSON===" + replyResult);
                break;

            case 1048852:
                Gson videoPersonSetGson = new Gson();
                TransControlv2ResultBean videoPersonSetBean = videoPersonSetGson.fromJson(replyResult, TransControlv2ResultBean.class);
                if (videoPersonSetBean != null && videoPersonSetBean.getResultCode() == 0) {
                    String Payload = videoPersonSetBean.getPayload();
                    if (!TextUtils.isEmpty(Payload)) {
                        PersonResultBean.DataBeanX featureObjectProcessResultBean = videoPersonSetGson.fromJson(Payload, PersonResultBean.DataBeanX.class);
                        ResultBean mBackBean = new ResultBean();
                        // The video person setter ends like the other setters, with the payload's
                        // header code.
                        mBackBean.setCode(featureObjectProcessResultBean.getHeader().getCode());
                        bean = mBackBean;
                    }
                }
                Log.e("wy", "SET_VIDEO_PERSON===" + replyResult);
                break;

            // Any reply id without a case lands here and returns null, which the return value
            // alone cannot tell apart from a failed parse.
            default:
                break;
        }
        // Single exit point, so each branch's logging has already run by the time the bean is
        // returned.
        return bean;
    }
}
