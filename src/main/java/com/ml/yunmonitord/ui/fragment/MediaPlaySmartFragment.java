/*
 * Restores, shows and saves two per-device check box flags for the playback screen. On creation it
 * loads the current device's SmartBean through getMapBean and replays any flag that is on to the
 * parent fragment as a Message (what 65797 for the rule box, 65798 for the result box, the boolean
 * as obj). Only then does it tick the boxes. Each later toggle sends the same message and stores
 * the changed bean through saveMap. Both storage methods share one HashMap of SmartBean keyed by
 * device id under the preference key SHARE_MAP, so every save rewrites the whole map.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class MediaPlaySmartFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "MediaPlaySmartFragment";

    /**
     * Preference key of the map holding every device's SmartBean; getMapBean and saveMap must use
     * the same key and preferences file name.
     */
    public static final String SHARE_MAP = "smart";

    @BindView(R.id.opensmart_rule)
    CheckBox mRuleCheckBox;

    @BindView(R.id.opensmart_result)
    CheckBox mResultCheckBox;

    @BindView(R.id.opensmart_close)
    ImageView opensmartClose;

    @BindView(R.id.opensmart_ly)
    LinearLayout opensmartLy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_smart_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Listeners are attached only after setChecked, so restoring the saved state fires no
     * listener; that is why a flag that is already on is sent to the parent explicitly, while a
     * flag that is off sends nothing.
     */
    @Override
    public void initCreat() {
        // The fragment itself is the click listener; onSingleClick handles this layout's id.
        opensmartLy.setOnClickListener(this);
        SmartBean old = getMapBean();
        boolean initRule = old.isRule();
        boolean initResult = old.isResult();
        if (initRule) {
            getMyParentFragment().handleMessage(Message.obtain(null, 65797, true));
        }
        if (initResult) {
            getMyParentFragment().handleMessage(Message.obtain(null, 65798, true));
        }
        mRuleCheckBox.setChecked(initRule);
        mResultCheckBox.setChecked(initResult);
        // The stored bean is reread before one flag changes, so the other saved flag survives:
        // with rule=true stored, ticking result saves rule=true, result=true.
        mRuleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getMyParentFragment().handleMessage(Message.obtain(null, 65797, isChecked));

                SmartBean map = getMapBean();
                map.setRule(isChecked);
                // The id is written into the bean as well as used as the map key, so a bean built
                // fresh for an unsaved device still carries its id.
                map.setDeviceID(getMyParentFragment().getDeviceInfoBean().getDeviceId());
                saveMap(getMyParentFragment().getDeviceInfoBean().getDeviceId(), map);
            }
        });
        mResultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getMyParentFragment().handleMessage(Message.obtain(null, 65798, isChecked));

                SmartBean map = getMapBean();
                map.setResult(isChecked);
                map.setDeviceID(getMyParentFragment().getDeviceInfoBean().getDeviceId());
                saveMap(getMyParentFragment().getDeviceInfoBean().getDeviceId(), map);
            }
        });
    }


    /**
     * Read-modify-write of the whole stored map: if the key exists, the map is loaded and the
     * entry for key is replaced or added, otherwise a new one-entry map is made; either way the
     * map is written back. An exception is only printed, so the caller never learns that the save
     * was lost.
     */
    public void saveMap(String key, SmartBean bean) {

        try {
            HashMap map;
            if (SharedPreferencesUtils.contains(AApplication.getInstance(), SHARE_MAP,
                    StringConstantResource.SHAREDPREFERENCES_NAME)) {
                map = SharedPreferencesUtils.getHashMapData(SHARE_MAP, SmartBean.class,
                        StringConstantResource.SHAREDPREFERENCES_NAME);
                if (null!=map) {
                    map.put(key,bean);
                }

            } else {
                map = new HashMap<>();
                map.put(key,bean);
            }
            SharedPreferencesUtils.putHashMapData(SHARE_MAP, map, StringConstantResource.SHAREDPREFERENCES_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new SmartBean with copies of the stored entry's id, rule and result for the
     * parent's current device, or a freshly constructed bean when nothing is stored, no key
     * matches or reading throws; changing the returned bean leaves stored data alone until
     * saveMap.
     */
    public SmartBean getMapBean() {
        SmartBean defaultBean = new SmartBean();

        try {
            if (SharedPreferencesUtils.contains(AApplication.getInstance(), SHARE_MAP,
                    StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap<String, SmartBean> map = SharedPreferencesUtils.getHashMapData(SHARE_MAP, SmartBean.class,
                        StringConstantResource.SHAREDPREFERENCES_NAME);
                if (null != map && map.size() > 0) {
                    // Keys of a HashMap are unique, so at most one entry matches the device id.
                    for (Map.Entry<String, SmartBean> entry : map.entrySet()) {
                        if (entry.getKey().equals(getMyParentFragment().getDeviceInfoBean().getDeviceId())) {
                            defaultBean.setDeviceID(entry.getValue().getDeviceID());
                            defaultBean.setRule(entry.getValue().isRule());
                            defaultBean.setResult(entry.getValue().isResult());
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultBean;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Only a tap on the outer layout acts, handing navigation back to the parent fragment.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.opensmart_ly:
                getMyParentFragment().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
