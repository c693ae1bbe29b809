/*
 * Stand-in glue between the vendor HTTP backend stand-in and the cloud sign-in stand-in
 * (com.aliyun.iot.aep.sdk.login.LoginBusiness): the backend issues an auth code after a good login,
 * the sign-in stand-in accepts only codes issued here. The account's nick name and avatar, kept by
 * the backend, are what the cloud answers for it.
 */
package sim;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SimAccounts {

    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> identities = new HashMap<>();
    /** account -> {nickName, avatarUrl} */
    private static final Map<String, String[]> profiles = new HashMap<>();

    public static synchronized String issueAuthCode(String account) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, account);
        return code;
    }

    /** the account's identity on the cloud platform: the same for the same account */
    public static synchronized String identityOf(String account) {
        String identity = UUID.nameUUIDFromBytes(("identity:" + account).getBytes()).toString().replace("-", "");
        identities.put(identity, account);
        return identity;
    }

    /** the account whose identity this is, null if none was handed out */
    public static synchronized String accountOfIdentity(String identity) {
        return identities.get(identity);
    }

    /** the backend changed the account's nick name or avatar url */
    public static synchronized void setProfile(String account, String nickName, String avatarUrl) {
        profiles.put(account, new String[]{nickName, avatarUrl});
    }

    /** the account's nick name: its login name until one is set */
    public static synchronized String nickNameOf(String account) {
        String[] profile = profiles.get(account);
        return profile == null || profile[0] == null ? account : profile[0];
    }

    /** the account's avatar url, null if none is set */
    public static synchronized String avatarUrlOf(String account) {
        String[] profile = profiles.get(account);
        return profile == null ? null : profile[1];
    }

    /** the account the code was issued for, null if unknown */
    public static synchronized String accountForAuthCode(String code) {
        return code == null ? null : codes.get(code);
    }
}
