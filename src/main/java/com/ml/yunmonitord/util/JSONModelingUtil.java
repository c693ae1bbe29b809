/*
 * Turns the JSON response of an HTTP request into a model object, choosing the parser from a
 * numeric task id. jsonToMpdel is the only public method: it switches on the id and hands the
 * whole Gson tree to a private helper or to an inline parse. Each helper reads either the full
 * object or a single member ("body" or "data") and decodes it with fastjson (after turning the
 * tree into a string) or with Gson. The result type depends on the id: a Parcelable bean, a list,
 * a String or the raw JsonObject. Callers must cast according to the id they sent, and an
 * unmatched id gives null.
 */
package com.ml.yunmonitord.util;

import android.os.Parcelable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ml.yunmonitord.model.AuthCodeBean;
import com.ml.yunmonitord.model.Card4GInfoBean;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.Card4gOrderInfoBean;
import com.ml.yunmonitord.model.ComprehensiveBean;
import com.ml.yunmonitord.model.DeviceBatchBean;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.FindDevPswResultBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FourElementInfo;
import com.ml.yunmonitord.model.GeneralResponseBean;
import com.ml.yunmonitord.model.GeneralResponseBean2;
import com.ml.yunmonitord.model.HttpResultQueryAccount;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.HttpResultShareUserListBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.OurDeviceInfoBean;
import com.ml.yunmonitord.model.PayMerchantInfoBean;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.model.VersionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class JSONModelingUtil {
	
	/**
	 * 通用服务器返回信息 带HTTP
	 */
	private static Parcelable GeneralResponseBean(JsonObject jsonObject) {
		// The whole response is written out as a string and parsed again by fastjson, so top-level
		// fields are mapped and not just one member.
		return JSON.parseObject( jsonObject.toString(), GeneralResponseBean.class);
	}

	private static Parcelable GeneralResponseBean2(JsonObject jsonObject){
		// Gson reads the tree directly, with no string round trip.
		return new Gson().fromJson(jsonObject, GeneralResponseBean2.class);
	}
	
	
	private static ArrayList<Card4gOrderInfoBean> HttpResultCard4GOrderBean(JsonObject jsonObject) {
		// If "data" is missing, the caller gets an empty list instead of null, so it can iterate
		// over the result without a check.
		if (!jsonObject.has("data")){
			return new ArrayList<>();
		}
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// Card4gOrderInfoBean elements instead of generic maps.
		return new Gson().fromJson(jsonObject.getAsJsonArray("data"), new TypeToken<ArrayList<Card4gOrderInfoBean>>(){}.getType());
	}
	
	
    private static Parcelable HttpResultCardInfoBean(JsonObject jsonObject) {
        Card4GInfoBean2 card4GInfoBean;
        // If "body" is missing, an empty bean is returned. In both branches the card type is then
        // set to TianjiOnlineCard.
        if (jsonObject.has("body")) {
            card4GInfoBean = new Gson().fromJson(jsonObject.getAsJsonObject("body"), Card4GInfoBean2.class);
        } else {
            //没有流量卡
            card4GInfoBean = new Card4GInfoBean2();
        }
        card4GInfoBean.setCardType(Card4GInfoBean2.CardType.TianjiOnlineCard);
        return card4GInfoBean;
    }
	
	
	private static Parcelable HttpResultCardPrepayidBean(JsonObject jsonObject) {
		PrepayIdBean generalResponseBean = new Gson().fromJson(jsonObject, PrepayIdBean.class);
		return generalResponseBean;
	}
	
	
    private static Parcelable HttpResultEastCardInfoBean(JsonObject jsonObject) {
        Card4GInfoBean2 card4GInfoBean;
        // This reads "data" rather than "body", decodes it as Card4GInfoBean and converts the
        // result. Unlike the method above, the card type is set only when data is present, so the
        // empty bean keeps its default type.
        if (jsonObject.has("data")) {
            card4GInfoBean = new Gson().fromJson(jsonObject.getAsJsonObject("data"), Card4GInfoBean.class).toCard4GInfoBean2();
            card4GInfoBean.setCardType(Card4GInfoBean2.CardType.EastCard);
        } else {
            //没有流量卡
            card4GInfoBean = new Card4GInfoBean2();
        }
        return card4GInfoBean;
    }
	
	
	private static List<I8HDeviceInfo> HttpResultI8hDeviceList(JsonObject jsonObject) {
		// 获取用户设备
		List<I8HDeviceInfo> infos = JSON.parseArray( jsonObject.get("body").toString(), I8HDeviceInfo.class );
		for( I8HDeviceInfo info : infos ) {
			//后台返回的型号转为APP对应的型号
			info.typeToDVRType();
		}
		return infos;
	}
	
	
	private static List HttpResultOurDeviceInfoBean(JsonObject jsonObject) {
		// If there is no "body", an empty raw list is returned, so callers never see null from
		// this id.
		if (!jsonObject.has("body")) {
			//没有设备
			return new ArrayList();
		}
		// 获取用户设备
		return JSON.parseArray( jsonObject.get("body").toString(), OurDeviceInfoBean.class);
	}
	
	
	private static ArrayList<PayMerchantInfoBean> HttpResultPayMerchantInfoBean(JsonObject jsonObject) {
		if (!jsonObject.has("body")) {
			return new ArrayList<>();
		}
		
		Gson gson = new Gson();
		ArrayList<PayMerchantInfoBean> record = gson.fromJson(jsonObject.getAsJsonArray("body"), new TypeToken<ArrayList<PayMerchantInfoBean>>(){}.getType());
		return record;
	}
	
	
	private static Parcelable HttpResultShareRuleBean(JsonObject jsonObject) {

		HttpResultShareRuleListBean shareRule = JSON.parseObject(jsonObject.toString(), HttpResultShareRuleListBean.class );
		// The parsed bean is post-processed in place before it is returned.
		shareRule.fromatRule();
		
		return shareRule;
	}

	
	private static Parcelable HttpResultUpdataVersion(JsonObject jsonObject) {

		// 获取检测是否有更新
		return JSON.parseObject( jsonObject.get("body").toString(), VersionBean.class );
	}

	
	private static Parcelable HttpResultUpdataVersion2(JsonObject jsonObject) {

		// 获取检测是否有更新
		return new Gson().fromJson(jsonObject.get("body").toString(), ComprehensiveBean.class);
	}

	
	private static String HttpResultsurplusEditToken(JsonObject jsonObject) {
		String token;

		JsonObject body = jsonObject.get("body").getAsJsonObject();
		token = body.get("token").getAsString();

		return token;
	}
	
	
	private static String HttpResultsurplusShareCount(JsonObject jsonObject) {
		String surplus;

		JsonObject body = jsonObject.get("body").getAsJsonObject();
		surplus = body.get("count").getAsString();

		return surplus;
	}

	
	/**
	 * Returns used and total as the text "used/total". For example, count "3" and total "10" give
	 * 10 - 3 = 7, so the result is "7/10". Both values must be integer strings, or
	 * Integer.parseInt throws NumberFormatException.
	 */
	private static String HttpResultsurplusShareUsed_Total(JsonObject jsonObject) {
		String surplus;
		String total;

		JsonObject body = jsonObject.get("body").getAsJsonObject();
		surplus = body.get("count").getAsString();
		total = body.get("total").getAsString();
		int u_total = Integer.parseInt(total);
		int u_surplus = Integer.parseInt(surplus);
		int u_used = u_total - u_surplus;

		// The original total text is reused, and only the used part is computed.
		return String.valueOf(u_used)+"/"+total;
	}

	
	private static Parcelable deviceBatch(JsonObject jsonObject) {

		JsonArray bodyArray = jsonObject.getAsJsonArray("body");
		DeviceBatchBean deviceBatch = new DeviceBatchBean();
		deviceBatch.setMap(new HashMap<String, String>());
		// Every string in the body array becomes a map key with the value "0". Duplicates collapse
		// into one key, and because this is a HashMap the array order is lost.
		for( int i = 0; i < bodyArray.size(); i++ ) {
			deviceBatch.getMap().put( bodyArray.get( i ).getAsString(), "0" );
		}
		return deviceBatch;
	}
	
	
	private static Parcelable findDevPswResultBean(JsonObject jsonObject) {
		return JSON.parseObject(jsonObject.toString(), FindDevPswResultBean.class);
	}
	
	
	private static Parcelable fourElementInfo(JsonObject jsonObject) {

		FourElementInfo fourElementInfo = JSON.parseObject( jsonObject.get("body").toString(), FourElementInfo.class );
		return fourElementInfo;
	}
	
	
	private static Parcelable queryAccountResultBean(JsonObject jsonObject) {
		Log.e("wy","===queryAccountResultBean==="+jsonObject.toString());

		return JSON.parseObject( jsonObject.toString(), HttpResultQueryAccount.class);
	}
	
	
	private static Parcelable licenseInfo(JsonObject jsonObject) {
		JsonObject body = jsonObject.getAsJsonObject( "body" );
		// "licenseInfo" holds JSON as a string, so it is read with getAsString and then parsed a
		// second time into the bean.
		FourElementInfo.LicenseInfoBean info = JSON.parseObject( body.get("licenseInfo").getAsString(), FourElementInfo.LicenseInfoBean.class );
		return info;
	}
	
	
	private static ArrayList<ServerNotifyBean> serverNotify(JsonObject jsonObject) {
		JsonArray array = jsonObject.getAsJsonArray( "body" );
		ArrayList<ServerNotifyBean> arrayList = new ArrayList<>();
		ServerNotifyBean bean;
		for( int i = 0; i < array.size(); i++ ) {
			bean = JSON.parseObject( array.get( i ).getAsJsonObject().toString(), ServerNotifyBean.class );
			arrayList.add( bean );
		}
		// Sorts newest first by beginTime, which is parsed as a long. For example, begin times
		// "100", "300" and "200" end up in the order 300, 200, 100. A non-numeric beginTime makes
		// parseLong throw.
		Collections.sort( arrayList, new Comparator<ServerNotifyBean>() {
			@Override
			public int compare( ServerNotifyBean bean, ServerNotifyBean bean1 ) {
				if (Long.parseLong(bean.beginTime) >= Long.parseLong(bean1.beginTime)) {
					return -1;
				}
				return 1;
			}
		} );
		return arrayList;
	}


	private static AuthCodeBean parseAuthCodeBean(JsonObject jsonObject) {
		return JSON.parseObject(jsonObject.toString(), AuthCodeBean.class);
	}

	private static JsonElement parseDeleteSharedDeviceResultBean(JsonObject jsonObject) {
		// The input is returned unchanged. Nothing is parsed.
		return jsonObject;
	}

	private static Parcelable parseDeviceBindedUserInfoBean(JsonObject jsonObject) {
		return JSON.parseObject(jsonObject.get("body").toString(), DeviceBindedUserInfoBean.class);
	}


	private static FirmwareUpgradeBean parseFirmwareUpgradeBean(JsonObject jsonObject) {
		return JSON.parseObject(jsonObject.get("body").toString(), FirmwareUpgradeBean.class);
	}

	private static Parcelable parseSharedUserInfoBean(JsonObject jsonObject) {
		return JSON.parseObject(jsonObject.toString(), HttpResultShareUserListBean.class);
	}

	private static ArrayList<TrafficPackageBean> trafficPackageBean(JsonObject jsonObject) {
		if (!jsonObject.has("data")){
            return new ArrayList<>();
        }
		return new Gson().fromJson(jsonObject.getAsJsonArray("data"), new TypeToken<ArrayList<TrafficPackageBean>>(){}.getType());
	}


	//根据任务ID，解析返回的数据
	public static Object jsonToMpdel(int httpTaskID, JsonObject jsonObject) {
		// OurServerData and jsonObject refer to the same object, so the helpers see the same tree
		// whichever name is passed.
		JsonObject OurServerData =jsonObject;
		switch (httpTaskID) {
			case 65538:
			case 65548:
				return parseAuthCodeBean(jsonObject);

			// These ids fall through to one shared parser, so any of them, for example 20488 or
			// 65817, gives a GeneralResponseBean built from the full response.
			case 20488:
			case 20489:
			case 20490:
			case 65539:
			case 65540:
			case 65541:
			case 65549:
			case 65554:
			case 65564:
			case 65596:
			case 65597:
			case 65668:
			case 65682:
			case 65683:
			case 65697:
			case 65817:
				return GeneralResponseBean(OurServerData);
			case 65662:
				return HttpResultOurDeviceInfoBean(OurServerData);
			case 65627:
				return fourElementInfo(OurServerData);
			case 65628:
				return licenseInfo(OurServerData);
			case 1048658:
				return parseDeviceBindedUserInfoBean(OurServerData);
			case 66816:
				// The three device group ids are parsed inline from the full response instead of
				// through a helper. 66817 and 66818 both give a GeneralResponseBean.
				DeviceGroupInfo deviceGroupInfo = JSON.parseObject(jsonObject.toString(), DeviceGroupInfo.class);
				Log.e("wy","===DEVICE_GROUP_GET==="+jsonObject.toString());
				return deviceGroupInfo;
			case 66817:
				GeneralResponseBean generalResponseBean = JSON.parseObject( jsonObject.toString(), GeneralResponseBean.class);
				Log.e("wy","===DEVICE_GROUP_MODIFY==="+jsonObject.toString());
				return generalResponseBean;
			case 66818:
				GeneralResponseBean generalResponseBean2 = JSON.parseObject( jsonObject.toString(), GeneralResponseBean.class);
				Log.e("wy","===DEVICE_GROUP_DELETE==="+jsonObject.toString());
				return generalResponseBean2;
			case 66048:
				return findDevPswResultBean(jsonObject);
			case 20487:
				return HttpResultI8hDeviceList(OurServerData);

			case 65622:
			case 69638:
				return HttpResultUpdataVersion(OurServerData);

			case 65600:
				return parseSharedUserInfoBean(OurServerData);
			case 65640:
				parseDeleteSharedDeviceResultBean(jsonObject);
				return jsonObject;
			case 65558:
				return HttpResultShareRuleBean(OurServerData);
			// Both ids return the token as a plain String, not as a bean.
			case 65563:
			case 65604:
				return HttpResultsurplusEditToken(OurServerData);
			case 65562:
				return HttpResultsurplusShareUsed_Total(OurServerData);
			case 65633:
				return serverNotify(OurServerData);

			case 65634:
				// 批量获取默认密码
				return deviceBatch(jsonObject);

			case 65635:
				return parseFirmwareUpgradeBean(OurServerData);

			case 69651:
				return HttpResultUpdataVersion2(OurServerData);
            case 1048688:
                HttpResultQueryCloud queryCloud = JSON.parseObject(jsonObject.toString(), HttpResultQueryCloud.class);
                Log.e("wy","===QUERY_HAS_CLOUD==="+jsonObject.toString());
                return queryCloud;
			case 65816:
				return queryAccountResultBean(OurServerData);

			case 65670:
				return HttpResultCardInfoBean(OurServerData);
			case 65694:
				return HttpResultEastCardInfoBean(OurServerData);
			case 65677:
				return HttpResultCardPrepayidBean(OurServerData);
			case 65678:
				return HttpResultPayMerchantInfoBean(OurServerData);
			case 65680:
				return GeneralResponseBean2(OurServerData);
			case 65681:
				return HttpResultCard4GOrderBean(OurServerData);

			case 65675:
			case 65684:
				return trafficPackageBean(jsonObject);

			// An id with no case skips all parsing and the method returns null, so callers must
			// handle a null result.
			default:
				jsonObject = null;
				break;
        }
        return null;
	}
	
}
