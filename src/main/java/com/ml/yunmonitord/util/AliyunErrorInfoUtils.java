/*
 * Turns integer error codes from the Aliyun IoT SDK into localized messages for display. Both
 * methods run a single switch and read the matching string resource through the application
 * instance returned by AApplication.getInstance(), so the text follows the device locale. The two
 * methods handle unknown codes differently: getAilyunErrorInfo returns an empty string, while
 * getAilyunModelErrorInfo falls back to a generic message. Some codes (6205, 20056) appear in both
 * methods and map to the same resource, so edits to one should be mirrored in the other.
 */
package com.ml.yunmonitord.util;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

public class AliyunErrorInfoUtils {

    /**
     * Maps request and API error codes to a message. Codes that no case matches produce an empty
     * string, not null, so callers must check for emptiness before showing the result.
     */
    public static String getAilyunErrorInfo(int code) {
        //返回失败，错误码信息
        String errorInfo = "";
        // There is no default branch, so the empty initial value is what reaches the caller for
        // codes not listed, e.g. 12345 returns "".
        switch (code) {
            case 0://发送失败
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_0_error);
                break;
            // 401 has no break, so it falls through: 401 and 29003 both end up with the
            // aliyun_401_error text.
            case 401://服务端返回的错误,API Token不合法或已过期
            case 29003:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_401_error);
                break;
            case 500://服务器内部错误，请稍后重试
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_500_error);
                break;
            case 2062://该手机号已经注册
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_2062_error);
                break;
            case 2064://设备已被其他账号绑定
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_2064_error);
                break;
            case 2067://打开场景设置密码接口 新旧密码输入相同不合法
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_2067_error);
                break;
            case 2088://消息设备数量超限
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_2088_error);
                break;
            case 2087://场景绑定情景模式个数超过限制
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_2087_error);
                break;
            // Several cases from here on read string resources that are not named after the code,
            // so changing that resource text also changes this message.
            case 2106:
                errorInfo = AApplication.getInstance().getString(R.string.forbidden_share_to_self);
                break;
            case 5092://列表下拉内联不存在
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_5092_error);
                break;
	        // 6205 maps to the same aliyun_timeout resource as in getAilyunModelErrorInfo.
	        case 6205:
	        	errorInfo = AApplication.getInstance().getString(R.string.aliyun_timeout);
            	break;
            case 6220://设备被禁用
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_6220_error);
                break;
            case 6618://场景不存在
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_6618_error);
                break;
            // 6221 reads device_offline; the model method gives that same string for 9201 instead.
            case 6221:
                errorInfo = AApplication.getInstance().getString(R.string.device_offline);
                break;
            // 9564 falls through to 29004, so both codes share one message.
            case 9564://绑定的iotid不属于请求用户
            case 29004://绑定的iotid不属于请求用户
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_29004_error);
                break;
            // 10019 reuses the general network timeout text rather than an aliyun_-prefixed
            // resource.
            case 10019:  //"apiGatewayTimeout"
                errorInfo = AApplication.getInstance().getString(R.string.network_connection_timeout);
                break;
            case 20050://请求参数错误: 资源超过限制
                errorInfo = AApplication.getInstance().getString(R.string.data_error);
                break;
            case 28612://请求参数错误:productKey 对应的模型不存在
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_28612_error);
                break;
            // 20056 is also handled in getAilyunModelErrorInfo with the same resource.
            case 20056://请求参数错误: 找不到字段
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_20056_error);
                break;
            case 28601:
                errorInfo = AApplication.getInstance().getString(R.string.http_error_code_1023);
                break;
            case 28566:
                errorInfo = AApplication.getInstance().getString(R.string.search_lan_string20);
                break;
        }
        // Holds either the matched resource string or the initial empty string.
        return errorInfo;
    }

    /**
     * Maps codes from thing-model (property/service) calls to a message. Because of the default
     * branch, every code gets some resource string here.
     */
    public static String getAilyunModelErrorInfo(int code) {
        //返回失败，错误码信息
        String errorInfo = "";
        switch (code) {
            case 6205:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_timeout);
                break;
            case 2000:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_2000_error);
                break;
            // case 1 and default share a body. In Java, where default sits in the switch does not
            // matter: every case label is tested first. So 0, 24, 25, 401 and any other unlisted
            // code all yield aliyun_model_1_error.
            case 1:
            default://未知错误码也按 1 处理
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_1_error);
                break;
            case 2:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_2_error);
                break;
            case 3:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_3_error);
                break;
            case 4:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_4_error);
                break;
            case 5:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_5_error);
                break;
            case 6:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_6_error);
                break;
            case 7:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_7_error);
                break;
            case 8:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_8_error);
                break;
            case 9:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_9_error);
                break;
            case 10:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_10_error);
                break;
            case 11:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_11_error);
                break;
            case 12:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_12_error);
                break;
            case 13:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_13_error);
                break;
            case 14:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_14_error);
                break;
            case 15:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_15_error);
                break;
            case 16:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_16_error);
                break;
            case 17:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_17_error);
                break;
            case 18:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_18_error);
                break;
            case 19:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_19_error);
                break;
            case 20:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_20_error);
                break;
            case 21:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_21_error);
                break;
            case 22:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_22_error);
                break;
            case 23:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_23_error);
                break;
            // 24 and 25 have no case of their own, so they take the default message.
            case 26:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_26_error);
                break;
            case 27:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_27_error);
                break;
            case 28:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_28_error);
                break;
            case 29:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_29_error);
                break;
            case 30:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_30_error);
                break;
            // 31 reads a face-library string resource instead of an aliyun_model_ one.
            case 31:
                errorInfo = AApplication.getInstance().getString(R.string.face_lib_string51);
                break;
            case 510:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_510_error);
                break;
            // 511 falls through to 512, so both show aliyun_model_512_error.
            case 511:
            case 512:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_512_error);
                break;
            case 513:
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_513_error);
                break;
            // 9201 reads the same device_offline string that getAilyunErrorInfo uses for 6221.
            case 9201:
                errorInfo = AApplication.getInstance().getString(R.string.device_offline);
                break;
            case 20056://请求参数错误: 找不到字段
                errorInfo = AApplication.getInstance().getString(R.string.aliyun_model_20056_error);
                break;
        }
        // Since default covers every unmatched code, this value is always the result of a
        // getString call, never the initial empty string.
        return errorInfo;
    }

}
