package com.ml.yunmonitord.http.httproom;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The vendor backend's requests, one per request code that http.Model sends. Each takes the JSON
 * object the caller put in the request bundle under "httpRequest" and answers a JSON object with
 * "resultCode" (0 is success, any other value an error code) and "msg"; util.JSONModelingUtil
 * reads the rest of it by request code. Requests of a signed-in user carry its "userId" and
 * "token". The fields each request reads are listed on it.
 */
public interface HttpPostService {

    // Account service (Retrofit.getSreviceOauth).

    /** 65538 sign in: account, password. Answers the auth code fields at the top level. */
    @POST("user/login")
    Observable<JsonObject> login(@Body RequestBody body);

    /** 65548 sign in again with the stored token: userId, token. Answers as login. */
    @POST("user/tokenLogin")
    Observable<JsonObject> tokenLogin(@Body RequestBody body);

    /** 65539 send a verification code for registering: account. */
    @POST("user/registerCode")
    Observable<JsonObject> registerCode(@Body RequestBody body);

    /** 65540 register: account, password, code, invitationCode (optional). */
    @POST("user/register")
    Observable<JsonObject> register(@Body RequestBody body);

    /** 65549 send a verification code for resetting the password: account. */
    @POST("user/resetPasswordCode")
    Observable<JsonObject> resetPasswordCode(@Body RequestBody body);

    /** 65541 reset the password: account, password (the new one), code. */
    @POST("user/resetPassword")
    Observable<JsonObject> resetPassword(@Body RequestBody body);

    // Main service (Retrofit.getSrevice).

    /** 65563 change the password: userId, token, password. Answers body.token, the new token. */
    @POST("user/modifyPassword")
    Observable<JsonObject> modifyPassword(@Body RequestBody body);

    /** 65604 delete the account: userId, token. Answers body.token (empty). */
    @POST("user/cancel")
    Observable<JsonObject> cancelAccount(@Body RequestBody body);

    /** 65682 send a verification code to the new account of a transfer: userId, token, account. */
    @POST("user/transferCode")
    Observable<JsonObject> transferCode(@Body RequestBody body);

    /** 65683 move the user to another account: userId, token, account, code. */
    @POST("user/transfer")
    Observable<JsonObject> transfer(@Body RequestBody body);

    /** 65668 change the user's info: userId, token, nickName and/or avatarUrl. */
    @POST("user/modify")
    Observable<JsonObject> modifyUserInfo(@Body RequestBody body);

    /** 65697 upload the avatar: userId, token, fileName, file (base64). Answers body.url. */
    @POST("user/uploadAvatar")
    Observable<JsonObject> uploadAvatar(@Body RequestBody body);

    /** 65564 send feedback: userId, token, content, type, contact, photo (all but content optional). */
    @POST("user/feedback")
    Observable<JsonObject> feedback(@Body RequestBody body);

    /** 65718 upload the app's log: userId, token (when signed in), fileName, file (the zipped log folder, base64). */
    @POST("user/uploadLog")
    Observable<JsonObject> uploadLog(@Body RequestBody body);

    /** 65816 look up another user by account: userId, token, account. Answers body.userId, body.identityId. */
    @POST("user/queryAccount")
    Observable<JsonObject> queryAccount(@Body RequestBody body);

    /** 65633 notices and maintenance info: vendor. Answers body [{title, message, beginTime, endTime}]. */
    @POST("system/notice")
    Observable<JsonObject> notice(@Body RequestBody body);

    /** 65622 and 69638 the app's newest version: packageName, serverType, version. Answers body {version, uri, md5, logs}; an empty uri means none newer. */
    @POST("system/version")
    Observable<JsonObject> version(@Body RequestBody body);

    /** 69651 the app's download page: packageName. Answers body {url}. */
    @POST("system/appInfo")
    Observable<JsonObject> appInfo(@Body RequestBody body);

    /** 65635 the newest firmware for a device: vendor, serialNo, version, buildDate, language. Answers body {upgrade (0 none newer, 1 newer), Version, BuildDate, FileSize, Md5, uri, logList}. */
    @POST("device/firmware")
    Observable<JsonObject> firmware(@Body RequestBody body);

    /** 65596 register a device with the service: userId, token, iotId, deviceName. */
    @POST("device/add")
    Observable<JsonObject> addDevice(@Body RequestBody body);

    /** 65597 remove a device from the service: userId, token, iotId. */
    @POST("device/delete")
    Observable<JsonObject> deleteDevice(@Body RequestBody body);

    /** 65662 the user's devices on the service: userId, token. Answers body [{iotId, deviceName, productKey, serialNo, nickName, owned}]. */
    @POST("device/list")
    Observable<JsonObject> deviceList(@Body RequestBody body);

    /** 1048658 who has bound a device: iotId, or productKey and deviceName. Answers body {account, vendor}; 1023 if nobody has. */
    @POST("device/bindUser")
    Observable<JsonObject> bindUser(@Body RequestBody body);

    /** 66816 the user's device groups: userId, token. Answers body [{groupId, groupName, deviceList}]. */
    @POST("group/list")
    Observable<JsonObject> groupList(@Body RequestBody body);

    /** 66817 create a group, or change it when groupId is given: userId, token, groupName, deviceList, groupId. */
    @POST("group/modify")
    Observable<JsonObject> groupModify(@Body RequestBody body);

    /** 66818 delete groups: userId, token, groupIds. */
    @POST("group/delete")
    Observable<JsonObject> groupDelete(@Body RequestBody body);

    /** 65558 share rules of devices: userId, token, info [{mainId}]. Answers list [{mainId, shareId, iotId, shareIdentity, rule}]. */
    @POST("share/rule")
    Observable<JsonObject> shareRule(@Body RequestBody body);

    /** 65554 and 65817 share devices: userId, token, identity, info [{iotId, deviceName, mainId, rule, chNum}], and shareId (the user shared to) or qrKey (for whoever scans the QR code). */
    @POST("share/submit")
    Observable<JsonObject> shareSubmit(@Body RequestBody body);

    /** 65557 and 65825 take the share of a scanned QR code: userId, token, qrcode, userIdentity. */
    @POST("share/join")
    Observable<JsonObject> shareJoin(@Body RequestBody body);

    /** 65559 change share rules: userId, token, info [{iotId, shareId, mainId, rule}]. */
    @POST("share/edit")
    Observable<JsonObject> shareEdit(@Body RequestBody body);

    /** 65561 stop sharing to users: userId, token, info [{mainId, shareId, iotId}]. */
    @POST("share/delete")
    Observable<JsonObject> shareDelete(@Body RequestBody body);

    /** 65640 drop devices shared to me: userId, token, info [{mainId}]. */
    @POST("share/quit")
    Observable<JsonObject> shareQuit(@Body RequestBody body);

    /** 65562 how many more users a device may be shared to: userId, token, mainId. Answers body {count, total}. */
    @POST("share/count")
    Observable<JsonObject> shareCount(@Body RequestBody body);

    /** 65600 the users a device is shared to: userId, token, mainId. Answers list [{userId, account, userNick, identity}]. */
    @POST("share/users")
    Observable<JsonObject> shareUsers(@Body RequestBody body);

    /** 20487 the user's direct (IP) devices: userId, token. Answers body [{serialNo, deviceName, ip, port, userName, password, deviceType}]. */
    @POST("direct/list")
    Observable<JsonObject> directList(@Body RequestBody body);

    /** 20488 keep a direct device: userId, token, serialNo, deviceName, ip, port, userName, password, deviceType. */
    @POST("direct/add")
    Observable<JsonObject> directAdd(@Body RequestBody body);

    /** 20489 forget a direct device: userId, token, serialNo. */
    @POST("direct/delete")
    Observable<JsonObject> directDelete(@Body RequestBody body);

    /** 20490 rename a direct device: userId, token, serialNo, deviceName. */
    @POST("direct/rename")
    Observable<JsonObject> directRename(@Body RequestBody body);

    /** 65670 a 4G card on the TianJi service: iccid, vendor, appKey, queryTime. Answers body {flow_total, used_flow_size (KB), card_status}. */
    @POST("card/tianji")
    Observable<JsonObject> tianjiCardInfo(@Body RequestBody body);

    /** 65675 data packages of the TianJi service: iccid. Answers data [{pkgId, isnm, name, sprice, traffic, type}]. */
    @POST("card/tianjiPackages")
    Observable<JsonObject> tianjiPackages(@Body RequestBody body);

    /** 65678 the payment merchants: userId, token. Answers body [{type, appId, partnerId}]. */
    @POST("pay/merchant")
    Observable<JsonObject> payMerchant(@Body RequestBody body);

    // Device license ("burn") service (Retrofit.getSreviceBurn).

    /** 65627 the license of a device by serial number: uid. Answers body.licenseInfo.mainInfo {productKey, deviceName, sn}; 10002 while unknown. */
    @POST("burn/fourElement")
    Observable<JsonObject> fourElement(@Body RequestBody body);

    /** 65628 the same license as JSON text: uid. Answers body.licenseInfo (a string). */
    @POST("burn/license")
    Observable<JsonObject> license(@Body RequestBody body);

    /** 65634 the known serial-number batches and their default passwords: name (the vendor). Answers body [batch]. */
    @POST("burn/deviceBatch")
    Observable<JsonObject> deviceBatch(@Body RequestBody body);

    /** 66048 a device's password from its password QR code: email, phone, authType, verify. Answers body.showMessage. */
    @POST("burn/findPassword")
    Observable<JsonObject> findPassword(@Body RequestBody body);

    // Cloud-storage service (Retrofit.getSreviceCloud).

    /** 1048688 whether a device has cloud storage: deviceName (the iotId), userId. Answers body {used (1 yes), recordType}. */
    @POST("cloud/query")
    Observable<JsonObject> queryCloud(@Body RequestBody body);

    // 4G card gateway (Retrofit.getSrevice4G), signed with the card app's key.

    /** 65694 a 4G card: simId, appId, timeStamp, sign. Answers data {totalFlow, usedFlow (MB), status}. */
    @POST("card/info")
    Observable<JsonObject> cardInfo(@Body RequestBody body);

    /** 65684 data packages for a card: simId, appId, timeStamp, sd, sign. Answers data [{pkgId, isnm, name, sprice, traffic, type}]. */
    @POST("card/packages")
    Observable<JsonObject> cardPackages(@Body RequestBody body);

    /** 65677 order a package and get a WeChat prepay id: simId, pkgId, num, isnm, appId, appName, timeStamp, sign. */
    @POST("card/prepay")
    Observable<JsonObject> prepay(@Body RequestBody body);

    /** 65680 whether an order is paid: prepayid. */
    @POST("card/payResult")
    Observable<JsonObject> payResult(@Body RequestBody body);

    /** 65681 the paid orders of a card: simId, appId, timeStamp, sign. Answers data [{name, traffic, addtime, starttime, endtime}]. */
    @POST("card/orders")
    Observable<JsonObject> cardOrders(@Body RequestBody body);
}
