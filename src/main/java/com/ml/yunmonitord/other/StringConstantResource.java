/*
 * Gathers the app's fixed names and derives every server address from one parsed URI, so all
 * services point at the same backend. Static fields are initialised in textual order, so BACKEND
 * must stay declared above every field built from it.
 */
package com.ml.yunmonitord.other;

import java.net.URI;

/**
 * Names, keys and addresses shared across the app. The vendor backend's address is a setting: the
 * system property yunmonitord.backend (a base URL ending in "/", default http://127.0.0.1:8080/),
 * read once when this class loads.
 */
public class StringConstantResource {

    /**
     * SharedPreferences file of the app's settings.
     */
    public static final String SHAREDPREFERENCES_NAME = "yunmonitord";
    /**
     * The vendor id sent to the backend and written into share QR codes.
     */
    public static final String APP_VENDOR = "yunmonitord";
    /**
     * The application id: package lookups, FileProvider authority and the legacy storage folder.
     */
    public static final String LOCAL_FILE_ADDRESS = "com.enz.weilixin";
    public static final String PACKAGE_NAME = LOCAL_FILE_ADDRESS;
    /**
     * Server type of the update check.
     */
    public static final String AILYUN_CN = "aliyun_cn";
    /**
     * Keys of AliyunIoTRequest's parameter map.
     */
    public static final String AILYUN_REQUEST_TOKEN = "token";
    public static final String AILYUN_REQUEST_REQUESTDTO = "requestDTO";
    /**
     * False: the build for the vendor's own channels (vendor push, privacy dialog).
     */
    public static final boolean UPDATA_FOR_GOOGLE = false;

    public static final String BACKEND_SETTING = "yunmonitord.backend";
    /**
     * URI.create throws IllegalArgumentException on a malformed setting; because this runs while
     * the class initialises, initialisation of the whole class then fails.
     */
    private static final URI BACKEND = URI.create(System.getProperty(BACKEND_SETTING, "http://127.0.0.1:8080/"));

    /**
     * Host and ports of the device-license ("burn") and cloud-storage services, and the 4G
     * gateway's host:port/; all are the backend's.
     */
    public static final String HTTP_BURN_URL = BACKEND.getHost();
    /**
     * getPort returns -1 when the base names no port, so the scheme's default is used. A base with
     * scheme https and no port gives "443", any other scheme with no port gives "80", and an
     * explicit port 9000 gives "9000".
     */
    public static final String BURN_PROT = String.valueOf(BACKEND.getPort() != -1 ? BACKEND.getPort()
            : ("https".equalsIgnoreCase(BACKEND.getScheme()) ? 443 : 80));
    public static final String ClOUD_PROT = BURN_PROT;
    /**
     * Host and port only, with no scheme: host h with port 80 gives "h:80/".
     */
    public static final String HTTP_4G_HOST = HTTP_BURN_URL + ":" + BURN_PROT + "/";

    /**
     * Plain concatenation relies on the base ending in "/"; without that slash the path would be
     * joined to the last path segment.
     */
    public static final String USER_PRIVACY_POLICY_URL = BACKEND + "web/privacy_policy.html";
    public static final String USER_PRIVACY_AGREEMENT_URL = BACKEND + "web/user_agreement.html";
    public static final String HELP_URL = BACKEND + "web/help.html";

    /**
     * Base URL of the account (OAuth) service.
     */
    public static String getHttpBaseUrl() {
        // Both base-URL getters return the same backend string, including its trailing slash.
        return BACKEND.toString();
    }

    /**
     * Base URL of the main service.
     */
    public static String getHttpBaseUrl1() {
        return BACKEND.toString();
    }
}
