/*
 * Stand-in for the closed Aliyun IoT SDK entry point: keeps the init settings, the language and the
 * chosen country. Countries come from the platform's ISO list; the short region id is "0" for
 * China and "1" for every other country. Callbacks run on the main thread.
 */
package com.aliyun.iot.aep.sdk;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.framework.AApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IoTSmart {

    private static InitConfig initConfig;
    private static String productScope;
    private static String language;
    private static String shortRegionId = "0";

    public static void init(AApplication application, InitConfig config) {
        // Unlike the real SDK entry point, which starts its services here, this stub only keeps
        // the config and ignores the application.
        initConfig = config;
    }

    public static void setProductScope(String scope) {
        productScope = scope;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static String getShortRegionId() {
        return shortRegionId;
    }

    public static void getCountryList(final ICountryListGetCallBack callBack) {
        final List<Country> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Country country = new Country();
            country.domainAbbreviation = code;
            country.areaName = new Locale("", code).getDisplayCountry();
            list.add(country);
        }
        // onFail is never called: the list always comes from the platform's ISO country codes, not
        // from the cloud as in the real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSucess(list);
            }
        });
    }

    public static void setCountry(final Country country, final ICountrySetCallBack callBack) {
        final boolean ok = country != null && country.domainAbbreviation != null;
        if (ok) shortRegionId = "CN".equals(country.domainAbbreviation) ? "0" : "1";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onCountrySet(ok);
            }
        });
    }

    public static class InitConfig {
        String productEnv;
        int regionType;
        boolean debug;
        PushConfig pushConfig;

        public InitConfig setProductEnv(String env) {
            productEnv = env;
            return this;
        }

        public InitConfig setRegionType(int type) {
            regionType = type;
            return this;
        }

        public InitConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitConfig setPushConfig(PushConfig config) {
            pushConfig = config;
            return this;
        }
    }

    public static class PushConfig {
        public String fcmApplicationId;
        public String fcmSendId;
        public String xiaomiAppId;
        public String xiaomiAppkey;
        public String oppoAppKey;
        public String oppoAppSecret;
    }

    public static class Country {
        public String areaName;
        public String domainAbbreviation;
    }

    public interface ICountryListGetCallBack {
        void onSucess(List<Country> countries);

        void onFail(String countryCode, int errCode, String errMsg);
    }

    public interface ICountrySetCallBack {
        void onCountrySet(boolean isSuccess);
    }
}
