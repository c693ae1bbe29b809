/*
 * Lists what a person or e-bike page may ask of its host: the device info, reads and writes of
 * camera settings and per-channel recorder settings, and opening sub-pages. Every method except
 * getDeviceInfoBean returns void, so a get call hands back nothing itself and the page must
 * receive its data another way.
 */
package com.ml.yunmonitord.ui.fragment;

import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;

/**
 * The parent of the person and e-bike detection pages and their sub-pages: DeviceSetFragment2
 * (the device settings) and DeviceAIFragment (the device list's AI icon) both host them.
 */
public interface AISetParent {
    DeviceInfoBean getDeviceInfoBean();

    void getChannelPersonBean();

    void setPersonBean(PersonBean.DataBean dataBean);

    void getPersonLinkBean();

    void setPersonLinkBean(PersonLinkBean.DataBean dataBean);

    /**
     * Recorder calls take the channel explicitly; the NVR sub-pages pass the static
     * AIPersonSet4NVRFragment.mCurChannel.
     */
    void getNVRPersonEable(int channel);

    void getNVRPersonBean(int channel);

    void setNVRPersonBean(PersonBean.DataBean dataBean, int channel);

    void getNVRPersonLinkBean(int channel);

    void setNVRPersonLinkBean(PersonLinkBean.DataBean dataBean, int channel);

    void getAIEbikeBean();

    void setAIEbikeBean(EbikeParam.DataBean dataBean);

    void getAIEbikeLinkBean();

    /**
     * E-bike link settings reuse PersonLinkBean.DataBean, the same type the person link calls use.
     */
    void setAIEbikeLinkBean(PersonLinkBean.DataBean dataBean);

    void getNVRSmartEable(int channel, int config);

    void getNVREbikeBean(int channel);

    void setNVREbikeBean(EbikeParam.DataBean dataBean, int channel);

    void getNVREbikeLinkBean(int channel);

    void setNVREbikeLinkBean(PersonLinkBean.DataBean dataBean, int channel);

    void getAIVoiceConfig(int dataType);

    void creatPersonTheirTimeFragment();

    void creatNVRPersonTheirTimeFragment();

    void creatPersonZoneSettingFragment();

    void creatNVRPersonZoneSettingFragment();

    void creatPersonLinkConfigFragment();

    void creatEbikeTheirTimeFragment();

    void creatNVREbikeTheirTimeFragment();

    void creatEbikeZoneSettingFragment();

    void creatNVREbikeZoneSettingFragment();

    void creatVoiceRecordFragment();
}
