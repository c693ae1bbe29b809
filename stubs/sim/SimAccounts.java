/*
 * Stand-in glue between the vendor HTTP backend stand-in and the cloud sign-in stand-in
 * (com.aliyun.iot.aep.sdk.login.LoginBusiness): the backend issues an auth code after a good login,
 * the sign-in stand-in accepts only codes issued here.
 */
package sim;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SimAccounts {

    private static final Map<String, String> codes = new HashMap<>();

    public static synchronized String issueAuthCode(String account) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, account);
        return code;
    }

    /** the account's identity on the cloud platform: the same for the same account */
    public static String identityOf(String account) {
        return UUID.nameUUIDFromBytes(("identity:" + account).getBytes()).toString().replace("-", "");
    }

    /** the account the code was issued for, null if unknown */
    public static synchronized String accountForAuthCode(String code) {
        return code == null ? null : codes.get(code);
    }
}
