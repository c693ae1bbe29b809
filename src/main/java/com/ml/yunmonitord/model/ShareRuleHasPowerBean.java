/*
 * Besides holding the rule, the bean can record the child devices it covers and produce an
 * independent copy for editing.
 */
package com.ml.yunmonitord.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个被分享用户在一台设备上的分享规则：权限位 power、时间规则 rule、可看的通道 sharelist。
 * 以 JSON 文本存在服务器上；childIotid 记录同一规则覆盖的子设备（网关/NVR 的通道）
 */
public class ShareRuleHasPowerBean {

    public int power;
    public ShareRuleBean rule;
    public List<ShareChBean> sharelist;
    public Map<String, String> childIotid;

    /**
     * 记录规则覆盖的一个子设备，同一 iotId 只记一次
     */
    public void addChildIotid(String iotId) {
        // Created lazily, so childIotid stays null until the first child is added.
        if (childIotid == null) {
            childIotid = new HashMap<>();
        }
        // The iotId is both key and value, so adding it twice leaves one entry.
        childIotid.put(iotId, iotId);
    }

    /**
     * 深拷贝，编辑拷贝不会改动原规则
     */
    public ShareRuleHasPowerBean copyShareRuleHasPowerBean() {
        Gson gson = new Gson();
        // Round-trips the whole bean through JSON, so the rule, lists and map in the copy are new
        // objects.
        return gson.fromJson(gson.toJson(this), ShareRuleHasPowerBean.class);
    }
}
