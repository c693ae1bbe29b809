/*
 * Holds the share-rule list from the server and turns each entry's rule text into its parsed form.
 * Call fromatRule after the reply is deserialized and before any entry's getShareRuleHasPowerBean
 * is read. The list crosses a Parcel through HttpResultShareRuleBean.CREATOR.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取分享规则的服务器回复，list 中每条的规则为 JSON 文本
 */
public class HttpResultShareRuleListBean implements Parcelable {

    public List<HttpResultShareRuleBean> list;

    public HttpResultShareRuleListBean() {
    }

    protected HttpResultShareRuleListBean(Parcel in) {
        this.list = in.createTypedArrayList(HttpResultShareRuleBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public static final Creator<HttpResultShareRuleListBean> CREATOR = new Creator<HttpResultShareRuleListBean>() {
        @Override
        public HttpResultShareRuleListBean createFromParcel(Parcel source) {
            return new HttpResultShareRuleListBean(source);
        }

        @Override
        public HttpResultShareRuleListBean[] newArray(int size) {
            return new HttpResultShareRuleListBean[size];
        }
    };

    /**
     * 把每条的规则文本解析为 ShareRuleHasPowerBean；回复中没有 list 时视为空列表
     */
    public void fromatRule() {
        if (list == null) {
            list = new ArrayList<>();
            // Returning here leaves a non-null empty list, so callers can iterate afterwards
            // without a null check.
            return;
        }
        for (HttpResultShareRuleBean bean : list) {
            // If fastjson throws on a malformed rule, the loop stops at that entry. Earlier
            // entries keep their new parsed beans, and later entries keep whatever they held
            // before.
            bean.setShareRuleHasPowerBean(JSON.parseObject(bean.getRule(), ShareRuleHasPowerBean.class));
        }
    }
}
