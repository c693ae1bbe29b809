/*
 * Turns request failures into user-facing text and a reset flag. whatException picks a localized
 * string from the application's resources by exception type, and for retrofit HttpException also
 * by status code. isReset reports whether an HTTP failure has one of a subset of those codes. Both
 * are static and stateless.
 */
package com.ml.yunmonitord.http.httproom;

import android.net.ParseException;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.JsonParseException;
import com.ml.yunmonitord.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public class ApiException {

    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * True only for an HttpException with code 403, 408, 500, 502 or 503. Codes 401, 404 and 504,
     * any other code, and any non-HTTP throwable give false.
     */
    public static boolean isReset(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case FORBIDDEN:
                case REQUEST_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    return true;

                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Examples: HttpException 502 gives the network_error text plus "error_code:502", and 500
     * gives system_error plus "error_code:500". 504 gives server_busy with no code, and an
     * unlisted code such as 400 leaves the empty string. Parse failures give parse_error.
     */
    public static String whatException(Throwable e) {

        String errorMsg = "";

        if (e instanceof HttpException) {

            HttpException httpException = (HttpException) e;


            switch (httpException.code()) {

                case REQUEST_TIMEOUT:
                case NOT_FOUND:
                case UNAUTHORIZED:
                case FORBIDDEN:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    errorMsg = AApplication.getInstance().getString(R.string.network_error) + "error_code:" + httpException.code();
                    break;

                case INTERNAL_SERVER_ERROR:
                    errorMsg = AApplication.getInstance().getString(R.string.system_error) + "error_code:" + httpException.code();
                    break;

                case GATEWAY_TIMEOUT:
                    errorMsg = AApplication.getInstance().getString(R.string.server_busy);
                    break;
                default:
                    break;
            }

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            errorMsg = AApplication.getInstance().getString(R.string.parse_error);
        } else if (e instanceof ConnectException) {
            // Connection errors, timeouts and the catch-all case append a newline and the
            // exception's own message after the localized text.
            errorMsg = AApplication.getInstance().getString(R.string.network_connection_error)+ "\n" + e.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = AApplication.getInstance().getString(R.string.network_connection_timeout)+ "\n" + e.getMessage();
        } else {

            errorMsg = AApplication.getInstance().getString(R.string.network_anomaly) + "\n" + e.getMessage();
        }
        return errorMsg;
    }

}
