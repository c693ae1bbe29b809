/*
 * Hosts a device's AI settings screen. A RecyclerView lists the smart features the device reports,
 * and tapping an item adds the matching child settings fragment into the device_ai_layout_fl
 * container. Child fragments call public methods here, which either wrap their parameters in a
 * Gson-built JSON body with the keys Type, Dev, Ch and Data, or pass them straight to the
 * presenter with the device ID. Results come back through handleMessage, which forwards each
 * message code only to the cached child fragments that are currently added. setDeviceInfoBean must
 * be called before initCreat, because list building and every presenter request read
 * deviceInfoBean.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceAIAdapter;
import com.ml.yunmonitord.model.AlarmMessageBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.DetectLinkBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.FaceLibLinkBean;
import com.ml.yunmonitord.model.FacePic4HVRBean;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.presenter.DeviceAIFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the adapter's item-click listener, so OnItemViewClick below receives list taps. Child
 * fragment references are kept in fields so later results reach the same instances that were
 * shown.
 */
public class DeviceAIFragment extends BasePresenterFragment<DeviceAIFragmentPersenter> implements DeviceAIAdapter.OnItemClick, AISetParent {
    public static final String TAG = DeviceAIFragment.class.getSimpleName();
    @BindView(R.id.device_ai_layout_back)
    ImageView deviceAiLayoutBack;
    @BindView(R.id.device_ai_layout_rl)
    RecyclerView deviceAiLayoutRl;
    @BindView(R.id.device_ai_layout_save)
    TextView deviceAiLayoutSave;
    /**
     * Created and attached in initCreat and refilled by initItemData, so it is null until
     * initCreat has run.
     */
    DeviceAIAdapter deviceAIAdapter;
    /**
     * Supplied from outside through setDeviceInfoBean. Its device ID addresses each presenter
     * request, its status gates item clicks, and its property bean decides which list items exist.
     */
    private DeviceInfoBean deviceInfoBean;
    /**
     * Child screens are created lazily by the creat methods and then reused. handleMessage only
     * forwards to one of them after FragmentCheckUtil reports it as added.
     */
    private ChannelPersonsSetFragment channelPersonsSetFragment;
    private AIPersonSet4NVRFragment aiPersonSet4NVRFragment;
    private AIEbikeSetFragment aiEbikeSetFragment;
    private AIEbikeSet4NVRFragment aiEbikeSet4NVRFragment;
    private AIFaceLibFragment aiFaceLibFragment;
    private AIFaceLibAddFragment aiFaceLibAddFragment;
    private AIFaceLibAlterFragment aiFaceLibAlterFragment;
    private AIFaceLibConfigFragment aiFaceLibConfigFragment;
    private AIFaceLibInfoFragment aiFaceLibInfoFragment;
    private AIFaceLibInfo2Fragment aiFaceLibInfo2Fragment;
    private AIFaceLibInfo2DetailFragment aiFaceLibInfo2DetailFragment;
    private AIFaceLibUploadFragment aiFaceLibUploadFragment;

    /**
     * Static, so it outlives any single fragment instance and is shared by all of them. A
     * ConcurrentHashMap rejects null keys and values, so callers must not store nulls.
     */
    public static ConcurrentHashMap<String, FaceLibBean> mFaceLibListMap = new ConcurrentHashMap<>();

    /**
     * The base presenter fragment uses this to build the presenter that every request method
     * checks for null before use.
     */
    @Override
    public DeviceAIFragmentPersenter creatPersenter() {
        return new DeviceAIFragmentPersenter();
    }

    /**
     * Wires the list and then builds its items in two passes. The first pass leaves out the face
     * library entry. For IPCAM and HVR devices, a face library check follows, and a successful
     * reply rebuilds the list with that entry added.
     */
    @Override
    public void initCreat() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        deviceAiLayoutRl.setLayoutManager(manager);
        deviceAIAdapter = new DeviceAIAdapter();
        deviceAiLayoutRl.setAdapter(deviceAIAdapter);
        deviceAIAdapter.setListener(this);
        // Back button taps are handled in onSingleClick.
        deviceAiLayoutBack.setOnClickListener(this);
        // The first pass runs before any face library reply exists, so the face library item is
        // never shown here.
        initItemData(false);
        // The reply arrives under code 65894. handleMessage rebuilds the list with show=true only
        // when arg1 is 0 and the ResultBean code is 0, so other device types never get the face
        // library entry.
        if (getDeviceType().equals("IPCAM")||getDeviceType().equals("HVR")) {
            getAIFaceLibEnable(65894);
        }
    }

    /**
     * Builds the list from the device's reported smart abilities. Motion detection comes first for
     * MINIONS models, then one entry per matching ability in list order, and finally the face
     * library entry when show is true. setData replaces the whole list, so a second call rebuilds
     * it and does not append.
     */
    private void initItemData(boolean show) {
        String[] stringArray = mActivity.getResources().getStringArray(R.array.device_ai_array);
        List<String> templist = null;
        // deviceInfoBean is read here without a null check, so it must already be set when
        // initCreat runs.
        if (deviceInfoBean.getmDevicePropertyBean() != null) {
            templist = deviceInfoBean.getmDevicePropertyBean().getSmartAbilityList();
        }
        List<TitleItemBean> tempDatas = new ArrayList<>();

        // Both MINIONS and MINIONS_4G get the motion detection item. It is added before the
        // ability loop, so it always sits at the top of the list.
        if (deviceInfoBean != null && (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS ||
                DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G)) {
            tempDatas.add(creatTitleBean(mActivity.getResources().getString(R.string.motion_detection), 0));
        }
        if (templist != null) {
            Log.e("wy", "===templist==" + templist);
            // Each occurrence adds an item, so a list such as ["DetectPerson", "DetectPerson",
            // "EBike"] yields two person items and one ebike item. Abilities other than these two
            // strings are ignored.
            for (int i = 0; i < templist.size(); i++) {
                if (templist.get(i).equals("DetectPerson")) {
                    tempDatas.add(creatTitleBean(stringArray[0], i));
                }
                if (templist.get(i).equals("EBike")) {
                    tempDatas.add(creatTitleBean(stringArray[2], i));
                }
            }
            // This sits inside the null check, so a device with no ability list gets no face
            // library item even when show is true.
            if (show) {
                tempDatas.add(creatTitleBean(stringArray[1], 0));
            }
        }

        deviceAIAdapter.setData(tempDatas);
    }

    /**
     * Maps a display title back to an item type by comparing it with the resource strings. Index 0
     * of device_ai_array maps to 592, index 1 to 593, index 2 to 596, and the motion_detection
     * string to 598. OnItemViewClick switches on these codes, so both places must change together.
     */
    private TitleItemBean creatTitleBean(String title, int position) {
        TitleItemBean tempBean = new TitleItemBean();
        int type = -1;
        String[] stringArray = mActivity.getResources().getStringArray(R.array.device_ai_array);
        // Matching is done by text and checked in order. If two resource strings were identical,
        // the earlier branch would win, for example a title equal to both index 0 and index 2
        // would get 592.
        if (stringArray[0].equals(title)) {
            type = 592;
        } else if (stringArray[1].equals(title)) {
            type = 593;
        } else if (stringArray[2].equals(title)) {
            type = 596;
        } else if (mActivity.getResources().getString(R.string.motion_detection).equals(title)) {
            type = 598;
        } else {
            tempBean.init();
            return tempBean;
        }
        // Every recognised item shows the right-arrow icon to mark it as opening a sub-screen.
        tempBean.init(title, R.mipmap.arrow_right_gray, type);
        return tempBean;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_ai_layout;
    }

    /**
     * Only the back button is handled. Other clicked views fall through the switch unchanged.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_ai_layout_back:
                // The activity's back handling runs only when flagLeftClick() returns false. That
                // back press then reaches this fragment's onBackPressed, which pops any open child
                // screen first.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
        }
    }

    /**
     * Left empty, so fast clicks do nothing on this screen.
     */
    @Override
    public void onFastClick(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pops one level. If a child fragment sits in the container, it is removed and true tells the
     * caller the press was consumed. With the container empty, false lets the host close this
     * screen itself.
     */
    @Override
    public boolean onBackPressed() {
        boolean consumption = false;
        Fragment fragment = getFragment(R.id.device_ai_layout_fl);
        if (fragment != null) {
            removeFragment(R.id.device_ai_layout_fl);
            consumption = true;
        }
        return consumption;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 当前设备类型：摄像头，NVR
     */
    public String getDeviceType() {
        // Returns "" instead of null when either bean is missing, so the equals checks in
        // initCreat and OnItemViewClick simply fail to match. Note that
        // deviceInfoBean.getDeviceType(), a different method, returns an int.
        if (deviceInfoBean != null && deviceInfoBean.getmDevicePropertyBean() != null) {
            return deviceInfoBean.getmDevicePropertyBean().getDevType();
        } else {
            return "";
        }
    }

    /**
     * Routes presenter results to the child screens. Most cases forward only when arg1 is 0. Codes
     * 65796, 65808, 65922, 65592 and 65593 do not check arg1. It always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Person detection parameters are sent to both the IPC and NVR person screens, and
            // each one receives them only when it is added.
            case 65792:
                if (msg.arg1 == 0) {
                    PersonBean personBean = (PersonBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        // A new Message is built for each recipient instead of passing msg along,
                        // so each child gets its own object. This re-wrapping also sets arg1 back
                        // to 0, so children never see the original result flag here.
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, 65792, personBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65792, personBean));
                    }
                }
                break;
            // Person link settings go to five screens: link config, the IPC and NVR schedule
            // screens, and the IPC and NVR person screens.
            case 65795:
                if (msg.arg1 == 0) {
                    PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
                        aiPersonLinkConfigFragment.handleMessage(Message.obtain(null, 65795, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTimeFragment)) {
                        aiPersonTheirTimeFragment.handleMessage(Message.obtain(null, 65795, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4NVRFragment)) {
                        aiPersonTheirTime4NVRFragment.handleMessage(Message.obtain(null, 65795, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, 65795, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65795, personLinkBean));
                    }
                }
                break;
            // Sound settings are only used by the person link config screen.
            case 65794:
                if (msg.arg1 == 0) {
                    PersonSoundBean personSoundBean = (PersonSoundBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
                        aiPersonLinkConfigFragment.handleMessage(Message.obtain(null, 65794, personSoundBean));
                    }
                }
                break;
            // Sent only to the screen currently in the container, chosen with an instanceof chain.
            // Unlike the broadcast cases, a hidden but added screen does not receive it, and
            // nothing happens when another type is on top.
            case 65796:
                String s4 = (String) msg.obj;
                Fragment fragment = getFragment(R.id.device_ai_layout_fl);
                if (fragment instanceof AIPersonTheirTimeFragment) {
                    aiPersonTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, s4));
                } else if (fragment instanceof ChannelPersonsSetFragment) {
                    channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, s4));
                } else if (fragment instanceof AIPersonTheirTime4NVRFragment) {
                    aiPersonTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, s4));
                } else if (fragment instanceof AIPersonSet4NVRFragment) {
                    aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, s4));
                }
                break;
            // Ebike parameters go to whichever of the IPC and NVR ebike screens are added.
            case 65799:
                if (msg.arg1 == 0) {
                    EbikeParam ebikeParam = (EbikeParam) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, 65799, ebikeParam));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65799, ebikeParam));
                    }
                }
                break;
            // Ebike link settings arrive as a PersonLinkBean, the same data type the person link
            // code uses. They are sent to both ebike schedule screens and both ebike set screens.
            case 65801:
                if (msg.arg1 == 0) {
                    PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTimeFragment)) {
                        aiEbikeTheirTimeFragment.handleMessage(Message.obtain(null, 65801, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4NVRFragment)) {
                        aiEbikeTheirTime4NVRFragment.handleMessage(Message.obtain(null, 65801, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, 65801, personLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65801, personLinkBean));
                    }
                }
                break;
            // Like 65796, this goes only to the top screen, but for the ebike screens.
            case 65808:
                String s3 = (String) msg.obj;
                Fragment fragment3 = getFragment(R.id.device_ai_layout_fl);
                if (fragment3 instanceof AIEbikeTheirTimeFragment) {
                    aiEbikeTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, s3));
                } else if (fragment3 instanceof AIEbikeTheirTime4NVRFragment) {
                    aiEbikeTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, s3));
                } else if (fragment3 instanceof AIEbikeSetFragment) {
                    // Only the IPC ebike screen gets arg1 passed through. The other three receive
                    // a message with arg1 set to 0.
                    aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, s3));
                } else if (fragment3 instanceof AIEbikeSet4NVRFragment) {
                    aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, s3));
                }
                break;
            // NVR-only result for the ebike NVR screen. 65809 below is the matching route for the
            // person NVR screen.
            case 65810:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65810, msg.obj));
                    }
                }
                break;
            case 65809:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65809, msg.obj));
                    }
                }
                break;
            // Sent to all four person and ebike set screens, IPC and NVR alike.
            case 65859:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                }
                break;
            // The face library list result is broadcast to all eight face library screens, IPC and
            // HVR, that are currently added.
            case 65892:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibFragment)) {
                        aiFaceLibFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAddFragment)) {
                        aiFaceLibAddFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAlterFragment)) {
                        aiFaceLibAlterFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibConfigFragment)) {
                        aiFaceLibConfigFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLib4HVRFragment)) {
                        aiFaceLib4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibConfig4HVRFragment)) {
                        aiFaceLibConfig4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAdd4HVRFragment)) {
                        aiFaceLibAdd4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAlter4HVRFragment)) {
                        aiFaceLibAlter4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // Results of adding a library go to the two add screens.
            case 65893:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAddFragment)) {
                        aiFaceLibAddFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAdd4HVRFragment)) {
                        aiFaceLibAdd4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // Only the IPC alter screen handles this code. The HVR alter screen uses 65909
            // instead.
            case 65895:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAlterFragment)) {
                        aiFaceLibAlterFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // The reply to the request made in initCreat. A zero result code rebuilds the list
            // with the face library entry.
            case 65894:
                if (msg.arg1 == 0) {
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if (resultBean != null && resultBean.getCode() == 0) {
                        initItemData(true);
                    }
                }
                break;
            // Only the IPC config screen uses this code. The HVR config screen uses 65910.
            case 65896:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibConfigFragment)) {
                        aiFaceLibConfigFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // Face picture search results for the IPC side go to the top screen, which is either
            // the info list or the upload screen.
            case 65897:
                if (msg.arg1 == 0) {
                    Fragment fragment1 = getFragment(R.id.device_ai_layout_fl);
                    if (fragment1 instanceof AIFaceLibInfo2Fragment) {
                        aiFaceLibInfo2Fragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    } else if (fragment1 instanceof AIFaceLibUploadFragment) {
                        aiFaceLibUploadFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    } else if (fragment1 instanceof AIFaceLibInfo2DetailFragment) {
                        if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2Fragment)) {
                            aiFaceLibInfo2Fragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                        }
                    }

                }
                break;
            // Codes 65904 and 65905 both go to the IPC and HVR face detail screens.
            case 65904:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2DetailFragment)) {
                        aiFaceLibInfo2DetailFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2Detail4HVRFragment)) {
                        aiFaceLibInfo2Detail4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            case 65905:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2DetailFragment)) {
                        aiFaceLibInfo2DetailFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2Detail4HVRFragment)) {
                        aiFaceLibInfo2Detail4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // Upload results go to both upload screens.
            case 65906:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibUploadFragment)) {
                        aiFaceLibUploadFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibUpload4HVRFragment)) {
                        aiFaceLibUpload4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // Sent to the IPC info list and the HVR info screen.
            case 65907:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2Fragment)) {
                        aiFaceLibInfo2Fragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo4HVRFragment)) {
                        aiFaceLibInfo4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // The HVR version of 65897. It goes to the top HVR upload or info screen, or to the
            // HVR info screen under an HVR detail screen.
            case 65908:
                if (msg.arg1 == 0) {
                    Fragment fragment2 = getFragment(R.id.device_ai_layout_fl);
                    if (fragment2 instanceof AIFaceLibUpload4HVRFragment) {
                        aiFaceLibUpload4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    } else if (fragment2 instanceof AIFaceLibInfo4HVRFragment) {
                        aiFaceLibInfo4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    } else if (fragment2 instanceof AIFaceLibInfo2Detail4HVRFragment) {
                        if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo4HVRFragment)) {
                            aiFaceLibInfo4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                        }
                    }
                }
                break;
            // 65909 and 65910 are HVR-only routes to the alter and config screens.
            case 65909:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibAlter4HVRFragment)) {
                        aiFaceLibAlter4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            case 65910:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiFaceLibConfig4HVRFragment)) {
                        aiFaceLibConfig4HVRFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                    }
                }
                break;
            // No arg1 check here. arg1 is copied into the forwarded message so the ebike and
            // person set screens can read the result flag themselves.
            case 65922:
                if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                    aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                    channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            // Closes the loading dialog. This casts mActivity to HomeAcitivty, so this fragment
            // has to be hosted by that activity. arg1 carries the code passed to dissProgressBar.
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Opens the loading dialog with the loading_data text, keyed by the arg1 that
            // showProgressBar put in.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
        }
        // Returning false tells the caller this handler did not fully consume the message.
        return false;
    }

    /**
     * Reads person link settings for the IPC's single channel. The body carries Type 0, which the
     * get methods use, while the set methods send Type 1.
     */
    public void getPersonLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            // Person link requests use detectLinkType 16, and the ebike link requests further down
            // use 21. The matching set methods do not add this field, so it comes from the
            // caller's data bean.
            int detectLinkType = 16;
            int alarmTimeType = 1;
            dataBean.setDetectLinkType(detectLinkType);
            dataBean.setAlarmTimeType(alarmTimeType);
            // Gson serialises this map into the body. Being a HashMap, the key order in the JSON
            // follows its iteration order and not the put order.
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "getPersonLinkBean=====" + json);
            // The length argument is json.length(), which counts UTF-16 chars of the JSON text,
            // and the command name frmDetectLinkPara picks the device setting.
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * Sends a freshly constructed AlarmMessageBean as Data so the body keeps its Data key while
     * asking for the frmAudioAlarmCfg settings.
     */
    public void getPersonSoundBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", new AlarmMessageBean());
            String json = gson.toJson(bodyArg);
            Log.e("wy", "getPersonSoundBean=====" + json);
            mPersenter.getDevicePersonSound(deviceInfoBean.getDeviceId(), "frmAudioAlarmCfg", json, json.length());
        }
    }

    /**
     * Writes person detection parameters on channel 1. setNVRPersonBean is the same call with a
     * caller-chosen channel.
     */
    public void setPersonBean(PersonBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setPersonBean=====" + json);
            mPersenter.setDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", json, json.length());
        }
    }

    /**
     * Asks frmGetSmartAbility for a given NVR channel. getNVRSmartEable below sends the same body
     * but lets the caller pick the result code.
     */
    public void getNVRPersonEable(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", new AlarmMessageBean());
            String json = gson.toJson(bodyArg);
            Log.e("wy", "=getNVRPersonEable=" + json);
            mPersenter.getDevicePersonEable(deviceInfoBean.getDeviceId(), "frmGetSmartAbility", json, json.length());
        }
    }

    /**
     * Same body as getPersonLinkBean except that Ch comes from the caller, so any NVR channel can
     * be queried.
     */
    public void getNVRPersonLinkBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            int detectLinkType = 16;
            int alarmTimeType = 1;
            dataBean.setDetectLinkType(detectLinkType);
            dataBean.setAlarmTimeType(alarmTimeType);
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "getNVRPersonLinkBean=====" + json);
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * emsg is passed to the presenter as the message code, so the reply can be told apart by
     * whichever screen asked.
     */
    public void getNVRSmartEable(int channel, int emsg) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", new AlarmMessageBean());
            String json = gson.toJson(bodyArg);
            Log.e("wy", "=getNVRSmartEable=" + json);
            mPersenter.getDeviceSmartEable(emsg, deviceInfoBean.getDeviceId(), "frmGetSmartAbility", json, json.length());
        }
    }

    /**
     * Reads frmVideoPersonPara for one NVR channel. The reply comes back under a message code that
     * handleMessage forwards to the person screens.
     */
    public void getNVRPersonBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", new AlarmMessageBean());
            String json = gson.toJson(bodyArg);
            Log.e("wy", "=getNVRPersonBean=" + json);
            mPersenter.getDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", json, json.length());
        }
    }

    /**
     * Type 1 makes this a write of the caller's person data to the given channel.
     */
    public void setNVRPersonBean(PersonBean.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setNVRPersonBean=====" + json);
            mPersenter.setDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", json, json.length());
        }
    }

    /**
     * Writes person link settings for an NVR channel through frmDetectLinkPara.
     */
    public void setNVRPersonLinkBean(PersonLinkBean.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setNVRPersonLinkBean=====" + json);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * The IPC form of setNVRPersonLinkBean, with Ch fixed at 1.
     */
    public void setPersonLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setPersonLinkBean=====" + json);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * Same request as getNVRPersonBean with channel 1, and without the log line.
     */
    public void getChannelPersonBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", new AlarmMessageBean());
            String json = gson.toJson(bodyArg);
            mPersenter.getDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", json, json.length());
        }
    }

    /**
     * 获取电瓶车参数
     */
    public void getAIEbikeBean() {
        // Reads frmEBikeCfg for channel 1 of an IPC.
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", new AlarmMessageBean());
            String json = gson.toJson(bodyArg);
            mPersenter.getDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", json, json.length());
        }
    }

    /**
     * Reads frmEBikeCfg for a chosen NVR channel. The reply arrives as an EbikeParam in
     * handleMessage.
     */
    public void getNVREbikeBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", new AlarmMessageBean());
            String json = gson.toJson(bodyArg);
            Log.e("wy", "=getNVREbikeBean=" + json);
            mPersenter.getDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", json, json.length());
        }
    }

    /**
     * 新增人脸库
     */
    public void addAIFaceLib(int channel, String adminNum, int type, int category, List<FaceLibLinkBean> linkAction) {
        // Passes the caller's fields through unchanged with the device ID prepended, and builds no
        // JSON here. The result comes back through handleMessage like the other face library
        // calls.
        if (mPersenter != null) {
            mPersenter.addAIFaceLib(deviceInfoBean.getDeviceId(), channel, adminNum, type, category, linkAction);
        }
    }

    /**
     * A thin pass-through for adding a picture to an IPC face library.
     */
    public void addAIFaceLibPic(int channel, String adminId, String picId, String picName, String sex, String birthday, int type) {
        if (mPersenter != null) {
            mPersenter.addAIFaceLibPic(deviceInfoBean.getDeviceId(), channel, adminId, picId, picName, sex, birthday, type);
        }
    }

    public void addAIFaceLibPic4HVR(int channel, String libId, String name, String sex, String birthday, String webName, String id, int matchList, String picUrl,
                                    String bgPicUrl, int X, int Y) {
        if (mPersenter != null) {
            // A non-numeric id falls back to 0. For example, "123" becomes userId 123, while "abc"
            // or an empty string becomes 0, and that 0 is what the presenter receives.
            int userId = 0;
            if (Utils.isInteger(id)) {
                userId = Integer.valueOf(id);
            }
            mPersenter.addAIFaceLibPic4HVR(deviceInfoBean.getDeviceId(), channel, libId, name, sex, birthday, webName, userId, matchList, picUrl, bgPicUrl, X, Y);
        }
    }

    /**
     * 修改人脸库
     */
    public void alterAIFaceLib(int channel, String adminId, String adminNum, int type, int category, List<FaceLibLinkBean> linkAction) {
        // A pass-through that identifies the library to change by adminId.
        if (mPersenter != null) {
            mPersenter.alterAIFaceLib(deviceInfoBean.getDeviceId(), channel, adminId, adminNum, type, category, linkAction);
        }
    }

    /**
     * A pass-through for editing one picture's fields in an IPC face library.
     */
    public void alterAIFaceLibPic(int channel, String adminId, String picId, int sapTime, String sex, String webUrl, String birthday, int matchList) {
        if (mPersenter != null) {
            mPersenter.alterAIFaceLibPic(deviceInfoBean.getDeviceId(), channel, adminId, picId, sapTime, sex, webUrl, birthday, matchList);
        }
    }

    /**
     * Parses id into userId with the same 0 fallback as addAIFaceLibPic4HVR before handing off.
     */
    public void alterAIFaceLibPic4HVR(int channel, String libId, String picId, int matchList, String name, String sex, String birthday, String id, int compVer, String picUrl, String bgPicUrl, int faceFrame) {
        if (mPersenter != null) {
            int userId = 0;
            if (Utils.isInteger(id)) {
                userId = Integer.valueOf(id);
            }
            mPersenter.alterAIFaceLibPic4HVR(deviceInfoBean.getDeviceId(), channel, libId, picId, matchList, name, sex, birthday, userId, compVer, picUrl, bgPicUrl, faceFrame);
        }
    }

    /**
     * 查询人脸库
     */
    public void getAIFaceLib(int channel, int startId, int count) {
        // Pages through libraries using startId and count, as chosen by the caller.
        if (mPersenter != null) {
            mPersenter.getAIFaceLib(deviceInfoBean.getDeviceId(), channel, startId, count);
        }
    }

    /**
     * 删除人脸库
     */
    public void deleteAIFaceLib(int channel, List<String> id, int size) {
        // size is passed on as given and is not derived from id here, so callers must keep the two
        // in step.
        if (mPersenter != null) {
            mPersenter.deleteAIFaceLib(deviceInfoBean.getDeviceId(), channel, id, size);
        }
    }

    /**
     * Called from initCreat with 65894 as emsg. The reply's ResultBean code decides whether the
     * face library item appears.
     */
    public void getAIFaceLibEnable(int emsg) {
        if (mPersenter != null) {
            mPersenter.getAIFaceLibEnable(deviceInfoBean.getDeviceId(), emsg);
        }
    }

    /**
     * Reloads whichever config screens have been created. It checks only for null and not whether
     * they are added, so a detached screen whose instance is cached still gets init().
     */
    public void refreshLib() {
        if (aiFaceLibConfigFragment != null) {
            aiFaceLibConfigFragment.init();
        }
        if (aiFaceLibConfig4HVRFragment != null) {
            aiFaceLibConfig4HVRFragment.init();
        }
    }

    /**
     * Refreshes the IPC and HVR info screens, using the same non-null check as refreshLib.
     */
    public void refreshLibInfo() {
        if (aiFaceLibInfo2Fragment != null) {
            aiFaceLibInfo2Fragment.refreshInfo();
        }
        if (aiFaceLibInfo4HVRFragment != null) {
            aiFaceLibInfo4HVRFragment.refreshInfo();
        }
    }

    /**
     * 批量删除人脸数据
     */
    public void deleteAIFaceLibPic(int channel, List<String> picId) {
        // Deletes several pictures in one presenter call.
        if (mPersenter != null) {
            mPersenter.deleteAIFaceLibPic(deviceInfoBean.getDeviceId(), channel, picId);
        }
    }

    /**
     * 人脸库图片查询
     */
    public void searchAIFaceLibPic(int channel, String adminId, int startId, int count, int sort, int order, int type, String picid, String cm) {
        // A pass-through search of IPC face pictures. Replies arrive under 65897.
        if (mPersenter != null) {
            mPersenter.searchAIFaceLibPic(deviceInfoBean.getDeviceId(), channel, adminId, startId, count, sort, order, type, picid, cm);
        }
    }

    /**
     * The HVR search, whose replies arrive under 65908.
     */
    public void searchAIFaceLibPic4HVR(int channel, String adminId, int startId, int count, int sort, int order, int type, String picId, String cm) {
        if (mPersenter != null) {
            mPersenter.searchAIFaceLibPic4HVR(deviceInfoBean.getDeviceId(), channel, adminId, startId, count, sort, order, type, picId, cm);
        }
    }

    /**
     * Reads ebike link settings on channel 1, using detectLinkType 21 to tell it apart from the
     * person link reads.
     */
    public void getAIEbikeLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            int detectLinkType = 21;
            int alarmTimeType = 1;
            dataBean.setDetectLinkType(detectLinkType);
            dataBean.setAlarmTimeType(alarmTimeType);
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "getAIEbikeLinkBean=====" + json);
            mPersenter.getDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * The NVR form of getAIEbikeLinkBean, with a caller-chosen channel.
     */
    public void getNVREbikeLinkBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean dataBean = new DetectLinkBean.DataBean();
            int detectLinkType = 21;
            int alarmTimeType = 1;
            dataBean.setDetectLinkType(detectLinkType);
            dataBean.setAlarmTimeType(alarmTimeType);
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "getNVREbikeLinkBean=====" + json);
            mPersenter.getDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * 设置电瓶车参数
     */
    public void setAIEbikeBean(EbikeParam.DataBean dataBean) {
        // Writes the caller's ebike data to channel 1 through frmEBikeCfg.
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setAIEbikeBean=====" + json);
            mPersenter.setDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", json, json.length());
        }
    }

    /**
     * Writes ebike data to a chosen NVR channel.
     */
    public void setNVREbikeBean(EbikeParam.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setNVREbikeBean=====" + json);
            mPersenter.setDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", json, json.length());
        }
    }

    /**
     * Ebike link writes take a PersonLinkBean.DataBean and use the same frmDetectLinkPara command
     * as person link writes.
     */
    public void setAIEbikeLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", 1);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setAIEbikeLinkBean=====" + json);
            mPersenter.setDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * The NVR form of setAIEbikeLinkBean.
     */
    public void setNVREbikeLinkBean(PersonLinkBean.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", channel);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setNVREbikeLinkBean=====" + json);
            mPersenter.setDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", json, json.length());
        }
    }

    /**
     * A pass-through read of the AI voice setting for one camera channel.
     */
    public void getAIVoiceConfig(int camera_channel) {
        if (mPersenter != null) {
            mPersenter.getAIVoiceConfig(deviceInfoBean.getDeviceId(), camera_channel);
        }
    }

    /**
     * A pass-through that sets the AI voice setting, identified by name, on the given channel.
     */
    public void setAIVoiceConfig(int camera_channel, String name) {
        if (mPersenter != null) {
            mPersenter.setAIVoiceConfig(deviceInfoBean.getDeviceId(), camera_channel, name);
        }
    }

    /**
     * An empty DetectLinkBean.DataBean stands in as Data for this frmAudioPara read. whatMessage
     * picks the reply code.
     */
    public void getAIEbikeVoiceBean(int whatMessage, int camera_channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 0);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", camera_channel);
            bodyArg.put("Data", new DetectLinkBean.DataBean());
            String json = gson.toJson(bodyArg);
            Log.e("wy", "getAIEbikeVoiceBean=====" + json);
            mPersenter.getDeviceEbikeVoice(deviceInfoBean.getDeviceId(), "frmAudioPara", json, json.length(), whatMessage);
        }
    }

    /**
     * Writes frmAudioPara with the caller's AudioBean data. whatMessage again tags the reply.
     */
    public void setAIEbikeVoiceBean(int whatMessage, AudioBean.DataBean dataBean, int camera_channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> bodyArg = new HashMap<>();
            bodyArg.put("Type", 1);
            bodyArg.put("Dev", 1);
            bodyArg.put("Ch", camera_channel);
            bodyArg.put("Data", dataBean);
            String json = gson.toJson(bodyArg);
            Log.e("wy", "setAIEbikeVoiceBean=====" + json);
            mPersenter.setDeviceEbikeVoice(deviceInfoBean.getDeviceId(), "frmAudioPara", json, json.length(), whatMessage);
        }
    }

    /**
     * 显示加载框
     */
    public void showProgressBar(int whatMessage) {
        // Sends code 65592 through the presenter with whatMessage in arg1. handleMessage's 65592
        // case opens the dialog with that value.
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65592, whatMessage, 0));
        }
    }

    /**
     * 取消加载框
     */
    public void dissProgressBar(int whatMessage) {
        // The counterpart of showProgressBar. Code 65593 carries the same whatMessage in arg1 so
        // the matching dialog is closed.
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65593, whatMessage, 0));
        }
    }

    /**
     * 选择电瓶车菜单
     */
    private void creatEbikeFragment() {
        // Lazy creation keeps one instance for the life of this fragment, so it keeps its state
        // between visits and handleMessage can reach it.
        if (aiEbikeSetFragment == null) {
            aiEbikeSetFragment = new AIEbikeSetFragment();
        }
        // The added check stops a second tap from adding the same instance twice.
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
            addFragment(aiEbikeSetFragment, R.id.device_ai_layout_fl, AIEbikeSetFragment.class.getSimpleName());
        }
    }

    /**
     * Declared here next to its creator but used in handleMessage for 65801 and 65808.
     */
    private AIEbikeTheirTimeFragment aiEbikeTheirTimeFragment;

    /**
     * Opened from a child screen. It follows the same create-once, add-if-absent pattern as the
     * other creat methods.
     */
    public void creatEbikeTheirTimeFragment() {
        if (aiEbikeTheirTimeFragment == null) {
            aiEbikeTheirTimeFragment = new AIEbikeTheirTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTimeFragment)) {
            addFragment(aiEbikeTheirTimeFragment, R.id.device_ai_layout_fl, AIEbikeTheirTimeFragment.class.getSimpleName());
        }
    }

    /**
     * Not read by handleMessage, so this screen gets no forwarded results from here.
     */
    private AIEbikeZonesettingFragment aiEbikeZonesettingFragment;

    /**
     * Public so a child ebike screen can open the zone setting page in the same container.
     */
    public void creatEbikeZoneSettingFragment() {
        if (aiEbikeZonesettingFragment == null) {
            aiEbikeZonesettingFragment = new AIEbikeZonesettingFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesettingFragment)) {
            addFragment(aiEbikeZonesettingFragment, R.id.device_ai_layout_fl, AIEbikeZonesettingFragment.class.getSimpleName());
        }
    }

    /**
     * The NVR zone screen, created by creatNVREbikeZoneSettingFragment. handleMessage forwards
     * nothing to it either.
     */
    private AIEbikeZonesetting4NVRFragment aiEbikeZonesetting4NVRFragment;

    /**
     * 设置电瓶车nvr菜单
     */
    private void creatNVREbikeFragment() {
        // Chosen in OnItemViewClick for item 596 when the device type is not 1.
        if (aiEbikeSet4NVRFragment == null) {
            aiEbikeSet4NVRFragment = new AIEbikeSet4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
            addFragment(aiEbikeSet4NVRFragment, R.id.device_ai_layout_fl, AIEbikeSet4NVRFragment.class.getSimpleName());
        }
    }

    /**
     * Receives 65801 and 65808 results through handleMessage.
     */
    private AIEbikeTheirTime4NVRFragment aiEbikeTheirTime4NVRFragment;

    /**
     * Opened from an NVR ebike screen into the shared container.
     */
    public void creatNVREbikeTheirTimeFragment() {
        if (aiEbikeTheirTime4NVRFragment == null) {
            aiEbikeTheirTime4NVRFragment = new AIEbikeTheirTime4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4NVRFragment)) {
            addFragment(aiEbikeTheirTime4NVRFragment, R.id.device_ai_layout_fl, AIEbikeTheirTime4NVRFragment.class.getSimpleName());
        }
    }

    /**
     * Same create-once, add-if-absent pattern for the NVR ebike zone page.
     */
    public void creatNVREbikeZoneSettingFragment() {
        if (aiEbikeZonesetting4NVRFragment == null) {
            aiEbikeZonesetting4NVRFragment = new AIEbikeZonesetting4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesetting4NVRFragment)) {
            addFragment(aiEbikeZonesetting4NVRFragment, R.id.device_ai_layout_fl, AIEbikeZonesetting4NVRFragment.class.getSimpleName());
        }
    }

    /**
     * 选择人脸库列表
     */
    private void creatFaceFragment() {
        // Reached only when getDeviceType() is "IPCAM". HVR devices get creatFace4HVRFragment
        // instead.
        if (aiFaceLibFragment == null) {
            aiFaceLibFragment = new AIFaceLibFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibFragment)) {
            addFragment(aiFaceLibFragment, R.id.device_ai_layout_fl, AIFaceLibFragment.class.getSimpleName());
        }
    }

    /**
     * 通道人形检测设置菜单
     */
    private void creatPersonFragment() {
        // Chosen for item 592 on devices of type 1.
        if (channelPersonsSetFragment == null) {
            channelPersonsSetFragment = new ChannelPersonsSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
            // This is the one child added with a literal tag rather than its class's simple name.
            addFragment(channelPersonsSetFragment, R.id.device_ai_layout_fl, "ChannelPersonsSet");
        }
    }

    /**
     * 通道人形检测设置nvr菜单
     */
    private void creatNVRPersonFragment() {
        // Chosen for item 592 when the device type is not 1.
        if (aiPersonSet4NVRFragment == null) {
            aiPersonSet4NVRFragment = new AIPersonSet4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
            addFragment(aiPersonSet4NVRFragment, R.id.device_ai_layout_fl, AIPersonSet4NVRFragment.class.getSimpleName());
        }
    }

    /**
     * 人形布撤防页面
     */
    private AIPersonTheirTimeFragment aiPersonTheirTimeFragment;

    /**
     * Its instance receives 65795 and the top-screen-only 65796 messages.
     */
    public void creatPersonTheirTimeFragment() {
        if (aiPersonTheirTimeFragment == null) {
            aiPersonTheirTimeFragment = new AIPersonTheirTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTimeFragment)) {
            addFragment(aiPersonTheirTimeFragment, R.id.device_ai_layout_fl, AIPersonTheirTimeFragment.class.getSimpleName());
        }
    }

    /**
     * 人形布撤防NVR页面
     */
    private AIPersonTheirTime4NVRFragment aiPersonTheirTime4NVRFragment;

    /**
     * The NVR schedule page, which gets 65795 and 65796 in the same way.
     */
    public void creatNVRPersonTheirTimeFragment() {
        if (aiPersonTheirTime4NVRFragment == null) {
            aiPersonTheirTime4NVRFragment = new AIPersonTheirTime4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4NVRFragment)) {
            addFragment(aiPersonTheirTime4NVRFragment, R.id.device_ai_layout_fl, AIPersonTheirTime4NVRFragment.class.getSimpleName());
        }
    }

    /**
     * 人形联动配置页面
     */
    private AIPersonLinkConfigFragment aiPersonLinkConfigFragment;

    /**
     * The link config page is the only receiver of 65794 sound settings and also gets 65795.
     */
    public void creatPersonLinkConfigFragment() {
        if (aiPersonLinkConfigFragment == null) {
            aiPersonLinkConfigFragment = new AIPersonLinkConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
            addFragment(aiPersonLinkConfigFragment, R.id.device_ai_layout_fl, AIPersonLinkConfigFragment.class.getSimpleName());
        }
    }

    /**
     * 人形区域设置页面
     */
    private AIPersonZonesettingFragment aiPersonZonesettingFragment;

    /**
     * A zone setting page that handleMessage does not forward to.
     */
    public void creatPersonZoneSettingFragment() {
        if (aiPersonZonesettingFragment == null) {
            aiPersonZonesettingFragment = new AIPersonZonesettingFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonZonesettingFragment)) {
            addFragment(aiPersonZonesettingFragment, R.id.device_ai_layout_fl, AIPersonZonesettingFragment.class.getSimpleName());
        }
    }

    /**
     * 人形区域设置NVR设置页面
     */
    private AIPersonZonesetting4NVRFragment aiPersonZonesetting4NVRFragment;

    /**
     * The NVR zone page, likewise not a target in handleMessage.
     */
    public void creatNVRPersonZoneSettingFragment() {
        if (aiPersonZonesetting4NVRFragment == null) {
            aiPersonZonesetting4NVRFragment = new AIPersonZonesetting4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonZonesetting4NVRFragment)) {
            addFragment(aiPersonZonesetting4NVRFragment, R.id.device_ai_layout_fl, AIPersonZonesetting4NVRFragment.class.getSimpleName());
        }
    }

    /**
     * 人脸库新增页面
     */
    public void creatFaceAddFragment() {
        // Reached from a child screen. It receives 65892 and 65893 results once added.
        if (aiFaceLibAddFragment == null) {
            aiFaceLibAddFragment = new AIFaceLibAddFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibAddFragment)) {
            addFragment(aiFaceLibAddFragment, R.id.device_ai_layout_fl, AIFaceLibAddFragment.class.getSimpleName());
        }
    }

    /**
     * 人脸库编辑页面
     */
    public void creatFaceAlterFragment(String curLib) {
        // curLib is applied only when the screen is not yet added. If the screen is already
        // showing, the new value is ignored.
        if (aiFaceLibAlterFragment == null) {
            aiFaceLibAlterFragment = new AIFaceLibAlterFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibAlterFragment)) {
            aiFaceLibAlterFragment.setCurLib(curLib);
            addFragment(aiFaceLibAlterFragment, R.id.device_ai_layout_fl, AIFaceLibAlterFragment.class.getSimpleName());
        }
    }

    /**
     * 人脸库配置页面
     */
    public void creatFaceConfigFragment() {
        // Also reloaded through refreshLib whenever the instance exists.
        if (aiFaceLibConfigFragment == null) {
            aiFaceLibConfigFragment = new AIFaceLibConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibConfigFragment)) {
            addFragment(aiFaceLibConfigFragment, R.id.device_ai_layout_fl, AIFaceLibConfigFragment.class.getSimpleName());
        }
    }


    /**
     * 人脸库信息2页面
     */
    public void creatFaceInfo2Fragment() {
        // Receives 65897 when on top, and also when the detail screen sits above it.
        if (aiFaceLibInfo2Fragment == null) {
            aiFaceLibInfo2Fragment = new AIFaceLibInfo2Fragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2Fragment)) {
            addFragment(aiFaceLibInfo2Fragment, R.id.device_ai_layout_fl, AIFaceLibInfo2Fragment.class.getSimpleName());
        }
    }

    /**
     * 录音
     */
    private AIVoiceRecord4AIFragment mAIVoiceRecordFragment;

    /**
     * A voice recording page that handleMessage never forwards to.
     */
    public void creatVoiceRecordFragment() {
        if (mAIVoiceRecordFragment == null) {
            mAIVoiceRecordFragment = new AIVoiceRecord4AIFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAIVoiceRecordFragment)) {
            addFragment(mAIVoiceRecordFragment, R.id.device_ai_layout_fl, AIVoiceRecord4AIFragment.class.getSimpleName());
        }
    }

    /**
     * 人脸库信息2详细页面
     */
    public void creatFaceInfo2DetailFragment(String curLib, FacePicBean.FaceResultsBean faceResult) {
        // Both curLib and faceResult are set only before the first add. A call while the screen is
        // already added leaves the old values in place.
        if (aiFaceLibInfo2DetailFragment == null) {
            aiFaceLibInfo2DetailFragment = new AIFaceLibInfo2DetailFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2DetailFragment)) {
            aiFaceLibInfo2DetailFragment.setCurLib(curLib);
            aiFaceLibInfo2DetailFragment.setFaceResult(faceResult);
            addFragment(aiFaceLibInfo2DetailFragment, R.id.device_ai_layout_fl, AIFaceLibInfo2DetailFragment.class.getSimpleName());
        }
    }

    /**
     * 人脸库信息页面
     */
    public void creatFaceInfoFragment() {
        // handleMessage forwards nothing to this screen, unlike the Info2 variant.
        if (aiFaceLibInfoFragment == null) {
            aiFaceLibInfoFragment = new AIFaceLibInfoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfoFragment)) {
            addFragment(aiFaceLibInfoFragment, R.id.device_ai_layout_fl, AIFaceLibInfoFragment.class.getSimpleName());
        }
    }

    /**
     * 人脸库上传页面
     */
    public void creatFaceUploadFragment() {
        // Receives 65897 when on top, and also receives 65906.
        if (aiFaceLibUploadFragment == null) {
            aiFaceLibUploadFragment = new AIFaceLibUploadFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibUploadFragment)) {
            addFragment(aiFaceLibUploadFragment, R.id.device_ai_layout_fl, AIFaceLibUploadFragment.class.getSimpleName());
        }
    }

    /**
     * HVR人脸库列表页面
     */
    private AIFaceLib4HVRFragment aiFaceLib4HVRFragment;

    /**
     * Reached for item 593 when getDeviceType() is "HVR".
     */
    private void creatFace4HVRFragment() {
        if (aiFaceLib4HVRFragment == null) {
            aiFaceLib4HVRFragment = new AIFaceLib4HVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLib4HVRFragment)) {
            addFragment(aiFaceLib4HVRFragment, R.id.device_ai_layout_fl, AIFaceLib4HVRFragment.class.getSimpleName());
        }
    }

    /**
     * HVR人脸库新增页面
     */
    private AIFaceLibAdd4HVRFragment aiFaceLibAdd4HVRFragment;

    /**
     * The HVR add page, which receives 65892 and 65893.
     */
    public void creatFaceAdd4HVRFragment() {
        if (aiFaceLibAdd4HVRFragment == null) {
            aiFaceLibAdd4HVRFragment = new AIFaceLibAdd4HVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibAdd4HVRFragment)) {
            addFragment(aiFaceLibAdd4HVRFragment, R.id.device_ai_layout_fl, AIFaceLibAdd4HVRFragment.class.getSimpleName());
        }
    }

    /**
     * HVR人脸库编辑页面
     */
    private AIFaceLibAlter4HVRFragment aiFaceLibAlter4HVRFragment;

    /**
     * As with the IPC alter page, curLib only takes effect when the screen is first added.
     */
    public void creatFaceAlter4HVRFragment(String curLib) {
        if (aiFaceLibAlter4HVRFragment == null) {
            aiFaceLibAlter4HVRFragment = new AIFaceLibAlter4HVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibAlter4HVRFragment)) {
            aiFaceLibAlter4HVRFragment.setCurLib(curLib);
            addFragment(aiFaceLibAlter4HVRFragment, R.id.device_ai_layout_fl, AIFaceLibAlter4HVRFragment.class.getSimpleName());
        }
    }

    /**
     * HVR人脸库配置页面
     */
    private AIFaceLibConfig4HVRFragment aiFaceLibConfig4HVRFragment;

    /**
     * Receives 65892 and 65910 and is reloaded by refreshLib.
     */
    public void creatFaceConfig4HVRFragment() {
        if (aiFaceLibConfig4HVRFragment == null) {
            aiFaceLibConfig4HVRFragment = new AIFaceLibConfig4HVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibConfig4HVRFragment)) {
            addFragment(aiFaceLibConfig4HVRFragment, R.id.device_ai_layout_fl, AIFaceLibConfig4HVRFragment.class.getSimpleName());
        }
    }

    /**
     * 人脸详细页面
     */
    private AIFaceLibInfo2Detail4HVRFragment aiFaceLibInfo2Detail4HVRFragment;

    /**
     * curLib, faceResult and type are all applied before adding, so they are fixed for as long as
     * this instance stays added.
     */
    public void creatFaceInfo2Detail4HVRFragment(String curLib, FacePic4HVRBean.FaceResultsBean faceResult, int type) {
        if (aiFaceLibInfo2Detail4HVRFragment == null) {
            aiFaceLibInfo2Detail4HVRFragment = new AIFaceLibInfo2Detail4HVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo2Detail4HVRFragment)) {
            aiFaceLibInfo2Detail4HVRFragment.setCurLib(curLib);
            aiFaceLibInfo2Detail4HVRFragment.setFaceResult(faceResult);
            aiFaceLibInfo2Detail4HVRFragment.setType(type);
            addFragment(aiFaceLibInfo2Detail4HVRFragment, R.id.device_ai_layout_fl, AIFaceLibInfo2Detail4HVRFragment.class.getSimpleName());
        }
    }

    /**
     * HVR人脸库信息页面
     */
    private AIFaceLibInfo4HVRFragment aiFaceLibInfo4HVRFragment;

    /**
     * Receives 65907 and 65908 and is refreshed by refreshLibInfo.
     */
    public void creatFaceInfo4HVRFragment() {
        if (aiFaceLibInfo4HVRFragment == null) {
            aiFaceLibInfo4HVRFragment = new AIFaceLibInfo4HVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibInfo4HVRFragment)) {
            addFragment(aiFaceLibInfo4HVRFragment, R.id.device_ai_layout_fl, AIFaceLibInfo4HVRFragment.class.getSimpleName());
        }
    }

    /**
     * HVR人脸库上传页面
     */
    private AIFaceLibUpload4HVRFragment aiFaceLibUpload4HVRFragment;

    /**
     * Receives 65906, and 65908 when it is the top screen.
     */
    public void creatFaceUpload4HVRFragment() {
        if (aiFaceLibUpload4HVRFragment == null) {
            aiFaceLibUpload4HVRFragment = new AIFaceLibUpload4HVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiFaceLibUpload4HVRFragment)) {
            addFragment(aiFaceLibUpload4HVRFragment, R.id.device_ai_layout_fl, AIFaceLibUpload4HVRFragment.class.getSimpleName());
        }
    }

    /**
     * 移动侦测页面
     */
    private MotionDetectionFragment2 mMotionDetectionFragment2;

    /**
     * The device bean is passed in before adding, and only on the first add. A later call while it
     * is still added does not update it.
     */
    private void creatMotionDetectionFragment() {
        if (mMotionDetectionFragment2 == null) {
            mMotionDetectionFragment2 = new MotionDetectionFragment2();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMotionDetectionFragment2)) {
            mMotionDetectionFragment2.setDeviceInfoBean(deviceInfoBean);
            addFragment(mMotionDetectionFragment2, R.id.device_ai_layout_fl, MotionDetectionFragment2.class.getSimpleName());
        }
    }

    /**
     * Opens the child screen for a tapped list item, using the type code assigned in
     * creatTitleBean.
     */
    @Override
    public void OnItemViewClick(TitleItemBean tempBean, int position) {
        // Status 3 is reported with the device_offline toast, and no child screen opens. The
        // application context is used for the toast instead of mActivity.
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        // The codes 598, 592, 593 and 596 come from creatTitleBean. An item built without a type
        // lands in default and does nothing.
        switch (tempBean.getItemType()) {
            case 598:
                creatMotionDetectionFragment();
                break;
            case 592:
                if (deviceInfoBean.getDeviceType() == 1) {//ipc
                    creatPersonFragment();
                } else {//nvr
                    creatNVRPersonFragment();
                }
                break;
            // The face library item is split by the property bean's type string, not by the int
            // device type used for 592 and 596. Any other string opens nothing.
            case 593:
                if (getDeviceType().equals("IPCAM")) {
                    creatFaceFragment();
                } else if (getDeviceType().equals("HVR")) {
                    creatFace4HVRFragment();
                }
                break;
            case 596:
                if (deviceInfoBean.getDeviceType() == 1) {//ipc
                    creatEbikeFragment();
                } else {//nvr
                    creatNVREbikeFragment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used by child screens to read the device they configure.
     */
    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    /**
     * Must be called before the fragment's view is created, because initCreat and every request
     * method dereference the bean.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * A pass-through with the device ID prepended. msg is handed to the presenter unchanged.
     */
    public void queryMessageStatus(int type, int channel, int msg) {
        if (mPersenter != null) {
            mPersenter.queryMessageStatus(deviceInfoBean.getDeviceId(), type, channel, msg);
        }
    }
}
