/*
 * Shows two checkboxes that turn rule-based and result-based smart alarms on or off for the device
 * open in the parent player fragment. Each device's choice is kept in a shared-preferences map
 * under the key "smart". On creation it reads the stored flags for the current serial number,
 * tells the parent about any flag that is on through handleMessage with code 65797 (rule) or 65798
 * (result), and then shows the flags on the checkboxes. Each toggle sends the same code to the
 * parent with the new value, then re-reads the stored bean, updates one flag and writes the whole
 * map back.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class I8HMediaPlaySmartFragment extends BaseFragment<I8HMediaPlayFragment> {
    public static final String TAG = "I8HMediaPlaySmartFragment";
    @BindView(R.id.opensmart_rule)
    CheckBox mRuleCheckBox;
    @BindView(R.id.opensmart_result)
    CheckBox mResultCheckBox;
    @BindView(R.id.opensmart_close)
    ImageView opensmartClose;
    @BindView(R.id.opensmart_ly)
    LinearLayout opensmartLy;
    /*
        智能控制,规则报警和结果报警
     */
    public static final String SHARE_MAP = "smart";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_smart_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        // Tapping the outer layout closes the panel through the parent's back handling (see
        // onSingleClick).
        opensmartLy.setOnClickListener(this);
        SmartBean mapBean = getMapBean();
        boolean rule = mapBean.isRule();
        boolean result = mapBean.isResult();
        // Only flags that are on are pushed to the parent here; a false flag sends nothing, so the
        // parent keeps whatever state it already has.
        if(rule) {
            getMyParentFragment().handleMessage(Message.obtain(null, 65797, true));
        }
        if(result){
            getMyParentFragment().handleMessage(Message.obtain(null, 65798, true));
        }
        // Checked state is set before the listeners are attached, so restoring stored values does
        // not fire onCheckedChanged and does not rewrite the preferences.
        mRuleCheckBox.setChecked(rule);
        mResultCheckBox.setChecked(result);
        mRuleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getMyParentFragment().handleMessage(Message.obtain(null,65797,isChecked));
                boolean tempRucle = isChecked;
                // Re-reading the stored bean keeps the other flag's saved value, so toggling rule
                // leaves result as it was.
                SmartBean smartBean = getMapBean();
                smartBean.setRule(tempRucle);
                // The device ID is set to the serial number, so the entry matches its key even
                // when no entry existed before.
                smartBean.setDeviceID(getMyParentFragment().mDeviceInfoBean.getSerialNo());
                saveMap(getMyParentFragment().mDeviceInfoBean.getSerialNo(),smartBean);
            }
        });
        mResultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getMyParentFragment().handleMessage(Message.obtain(null,65798,isChecked));
                boolean tempResult = isChecked;
                SmartBean smartBean = getMapBean();
                smartBean.setResult(tempResult);
                smartBean.setDeviceID(getMyParentFragment().mDeviceInfoBean.getSerialNo());
                saveMap(getMyParentFragment().mDeviceInfoBean.getSerialNo(),smartBean);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.opensmart_ly:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    /**
     * Builds a new SmartBean and copies in the device ID, rule and result from the stored entry
     * whose key equals the parent's current serial number. If there is no stored map, no matching
     * key, or any exception, the bean is returned as SmartBean's constructor made it. The whole
     * map is scanned rather than looked up by key.
     */
    public SmartBean getMapBean(){
        SmartBean smartBean = new SmartBean();
        try {
            if(SharedPreferencesUtils.contains(AApplication.getInstance(),SHARE_MAP,StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap<String, SmartBean> hashMapData = SharedPreferencesUtils.getHashMapData(SHARE_MAP,SmartBean.class,StringConstantResource.SHAREDPREFERENCES_NAME);
                if(hashMapData != null && hashMapData.size() > 0){
                    Set<Map.Entry<String, SmartBean>> entries = hashMapData.entrySet();
                    Iterator<Map.Entry<String, SmartBean>> iterator = entries.iterator();
                    while(iterator.hasNext()){
                        Map.Entry<String, SmartBean> next = iterator.next();
                        if(next.getKey().equals(getMyParentFragment().mDeviceInfoBean.getSerialNo())){
                            smartBean.setDeviceID(next.getValue().getDeviceID());
                            smartBean.setRule(next.getValue().isRule());
                            smartBean.setResult(next.getValue().isResult());
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return smartBean;
    }

    /**
     * Stores bean under key in the shared map. If the preference already exists, the whole map is
     * read, the entry is added or replaced, and the map is written back; otherwise a one-entry map
     * is written. Entries for other devices stay in the map because it is read in full before each
     * write.
     */
    public void saveMap(String key ,SmartBean bean){
        try {
            if(SharedPreferencesUtils.contains(AApplication.getInstance(),SHARE_MAP,StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap<String, SmartBean> hashMapData = SharedPreferencesUtils.getHashMapData(SHARE_MAP,SmartBean.class,StringConstantResource.SHAREDPREFERENCES_NAME);
                if(hashMapData != null){
                    hashMapData.put(key ,bean);
                }
                SharedPreferencesUtils.putHashMapData(SHARE_MAP,hashMapData,StringConstantResource.SHAREDPREFERENCES_NAME);
            }else{
                HashMap<String, SmartBean> hashMap = new HashMap<>();
                hashMap.put(key,bean);
                SharedPreferencesUtils.putHashMapData(SHARE_MAP,hashMap,StringConstantResource.SHAREDPREFERENCES_NAME);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
