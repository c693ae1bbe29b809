/*
 * Represents one share rule from the server and keeps both the raw rule text and the
 * ShareRuleHasPowerBean parsed from it. Five strings go through the Parcel directly. The parsed
 * bean is turned into text with Gson on writing and rebuilt with Gson on reading, so
 * ShareRuleHasPowerBean itself does not need to be Parcelable. The rule text is first parsed with
 * fastjson, while the Parcel round trip uses Gson, so both libraries must map
 * ShareRuleHasPowerBean's fields the same way.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 分享规则列表中的一条：mainId 为主设备，iotId 为规则所在的设备或子设备，shareId 为被分享用户；
 * rule 为服务器存放的规则 JSON 文本，fromatRule 后解析结果在 shareRuleHasPowerBean 中
 */
public class HttpResultShareRuleBean implements Parcelable {

    private String mainId;
    private String shareId;
    private String iotId;
    private String shareIdentity;
    private String rule;
    /**
     * Null until fromatRule fills it or the setter is called. It is not kept in step with rule, so
     * changing rule later leaves the old parsed bean in place.
     */
    private ShareRuleHasPowerBean shareRuleHasPowerBean;

    public HttpResultShareRuleBean() {
    }

    protected HttpResultShareRuleBean(Parcel in) {
        this.mainId = in.readString();
        this.shareId = in.readString();
        this.iotId = in.readString();
        this.shareIdentity = in.readString();
        this.rule = in.readString();
        // The parsed rule travels as its Gson text.
        String parsed = in.readString();
        // A null string, written for a missing bean, becomes null without any call to Gson.
        // Otherwise the result is a new object, not the instance that was written.
        this.shareRuleHasPowerBean = parsed == null ? null : new Gson().fromJson(parsed, ShareRuleHasPowerBean.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mainId);
        dest.writeString(this.shareId);
        dest.writeString(this.iotId);
        dest.writeString(this.shareIdentity);
        dest.writeString(this.rule);
        // Written last, after rule, which is the position where the parcel constructor expects it.
        dest.writeString(this.shareRuleHasPowerBean == null ? null : new Gson().toJson(this.shareRuleHasPowerBean));
    }

    public static final Creator<HttpResultShareRuleBean> CREATOR = new Creator<HttpResultShareRuleBean>() {
        @Override
        public HttpResultShareRuleBean createFromParcel(Parcel source) {
            return new HttpResultShareRuleBean(source);
        }

        @Override
        public HttpResultShareRuleBean[] newArray(int size) {
            return new HttpResultShareRuleBean[size];
        }
    };

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getShareIdentity() {
        return shareIdentity;
    }

    public void setShareIdentity(String shareIdentity) {
        this.shareIdentity = shareIdentity;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public ShareRuleHasPowerBean getShareRuleHasPowerBean() {
        return shareRuleHasPowerBean;
    }

    public void setShareRuleHasPowerBean(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        this.shareRuleHasPowerBean = shareRuleHasPowerBean;
    }
}
