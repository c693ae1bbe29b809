/*
 * Turns a numeric server error code into a message text taken from the app's string resources,
 * using the application instance from the SDK framework. A single static method does the lookup
 * with a switch and holds no state. A code without a case comes back as an empty string, never
 * null, so an empty result marks a code that has no mapped message.
 */
package com.ml.yunmonitord.util;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

public class HttpErrorCodeUtils {

    /**
     * Each listed code is a separate case label that loads exactly one string resource, and then
     * the switch exits. The codes come in groups: 1001 to 1026 with none missing; then 1034, 1035,
     * 1037 and 1038; then 10001 to 10005, 10010, 10011, 10014, 10016 to 10018, 10021, 10022 and
     * 10025; then 100061 to 100069; then 1000610 to 1000618. For example, 1005 returns the text of
     * http_error_code_1005, and 1030 falls to default and returns "".
     */
    public static String errorCodeToString(int err_code){
        // Every case, default included, assigns this variable, so the returned value always comes
        // from the switch and never from this initial value.
        String errorStr = "";

        switch (err_code) {
            case 1001:
                // The text is read from resources on every call and nothing is cached, so it
                // follows the resource configuration that is in effect at the moment of the call.
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1001);
                break;
            case 1002:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1002);
                break;
            case 1003:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1003);
                break;
            case 1004:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1004);
                break;
            case 1005:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1005);
                break;
            case 1006:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1006);
                break;
            case 1007:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1007);
                break;
            case 1008:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1008);
                break;
            case 1009:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1009);
                break;
            case 1010:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1010);
                break;
            case 1011:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1011);
                break;
            case 1012:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1012);
                break;
            case 1013:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1013);
                break;
            case 1014:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1014);
                break;
            case 1015:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1015);
                break;
            case 1016:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1016);
                break;
            case 1017:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1017);
                break;
            case 1018:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1018);
                break;
            case 1019:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1019);
                break;
            case 1020:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1020);
                break;
            case 1021:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1021);
                break;
            case 1022:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1022);
                break;
            case 1023:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1023);
                break;
            case 1024:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1024);
                break;
            case 1025:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1025);
                break;
            case 1026:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1026);
                break;
            // The numbering has a gap here: 1027 to 1033 and 1036 have no case, so they go to
            // default and give an empty string.
            case 1034:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1034);
                break;
            case 1035:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1035);
                break;
            case 1037:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1037);
                break;
            case 1038:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1038);
                break;
            case 10001:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10001);
                break;
            case 10002:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10002);
                break;
            case 10003:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10003);
                break;
            case 10004:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10004);
                break;
            case 10005:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10005);
                break;
            case 10010:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10010);
                break;
            case 10011:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10011);
                break;
            case 10014:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10014);
                break;
            // These six-digit codes and the seven-digit ones below are unrelated int constants, so
            // 1000610 matches its own case further down and has nothing to do with 100061.
            case 100061:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100061);
                break;
            case 100062:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100062);
                break;
            case 100063:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100063);
                break;
            case 100064:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100064);
                break;
            case 100065:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100065);
                break;
            case 100066:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100066);
                break;
            case 100067:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100067);
                break;
            case 100068:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100068);
                break;
            case 100069:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_100069);
                break;
            // 10025 is out of numeric order, and it is the only code whose resource name does not
            // follow the http_error_code_<code> pattern. The order of case labels has no effect on
            // matching, because every label is a unique constant.
            case 10025:
                errorStr = AApplication.getInstance().getString(R.string.device_not_activated_contact_technical_support);
                break;
            case 10016:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10016);
                break;
            case 10017:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10017);
                break;
            case 10018:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10018);
                break;
            case 10021:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10021);
                break;
            case 10022:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_10022);
                break;
            // The seven-digit codes 1000610 to 1000618 are matched exactly, like every other case.
            case 1000610:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000610);
                break;
            case 1000611:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000611);
                break;
            case 1000612:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000612);
                break;
            case 1000613:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000613);
                break;
            case 1000614:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000614);
                break;
            case 1000615:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000615);
                break;
            case 1000616:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000616);
                break;
            case 1000617:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000617);
                break;
            case 1000618:
                errorStr = AApplication.getInstance().getString(R.string.http_error_code_1000618);
                break;
            // Zero, negative numbers and any code not listed above end up here.
            default:
                errorStr = "";
                break;
        }

        // The result is either a resource string or "", never null, so callers can test it for
        // emptiness without a null check.
        return errorStr;
    }
}
