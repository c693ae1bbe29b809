/*
 * Shows the alarm push-message list with pull-to-refresh, paging when scrolled to the bottom, two
 * filters (event type and device), and an edit mode for marking selected messages read or deleting
 * them. initCreat wires every click, builds the adapter and scroll listener, then calls onRefresh
 * so the presenter loads history. Loading state and results arrive later as numbered messages in
 * handleMessage, which rebuilds the visible list from AlarmController through setAlarmMessageData.
 * The two filter labels themselves hold the current filter state, and nowType switches between
 * show and edit modes and is kept in step with the adapter through setType. Tapping a message
 * opens detail, live view or playback through the host HomeAcitivty, after device, online and
 * share-permission checks.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AlarmMessageAdapter;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.AlarmFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Several methods cast mActivity to HomeAcitivty, so the fragment only works when attached to that
 * activity type; a different host would throw ClassCastException on those paths.
 */
public class AlarmFragment extends BasePresenterFragment<AlarmFragmentPersenter>
        implements
          SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.alarm_layout_title_left)
    TextView alarmLayoutTitleLeft;
    @BindView(R.id.alarm_layout_title)
    TextView alarmLayoutTitle;
    @BindView(R.id.alarm_layout_title_right)
    TextView alarmLayoutTitleRight;
    @BindView(R.id.alarm_layout_title_cl)
    ConstraintLayout alarmLayoutTitleCl;
    @BindView(R.id.alarm_layout_type_filtrate)
    TextView alarmLayoutTypeFiltrate;
    @BindView(R.id.alarm_layout_type_filtrate_ly)
    ConstraintLayout alarmLayoutTypeFiltrateLy;
    @BindView(R.id.alarm_layout_device_filtrate)
    TextView alarmLayoutDeviceFiltrate;
    @BindView(R.id.alarm_layout_device_filtrate_ly)
    ConstraintLayout alarmLayoutDeviceFiltrateLy;
    @BindView(R.id.alarm_layout_sl)
    SwipeRefreshLayout alarmLayoutSwipeRefresh;
    @BindView(R.id.alarm_layout_rv)
    RecyclerView alarmLayoutRv;
    @BindView(R.id.alarm_layout_read)
    ImageView alarmLayoutRead;
    @BindView(R.id.alarm_layout_delete)
    ImageView alarmLayoutDelete;
    @BindView(R.id.alarm_layout_read_delete)
    ConstraintLayout alarmLayoutReadDelete;
    @BindView(R.id.alarm_layout_operation_cl)
    ConstraintLayout alarmLayoutOperationCl;
    @BindView(R.id.alarm_layout_operation_read)
    ImageView alarmLayoutOperationRead;
    @BindView(R.id.alarm_layout_operation_delet)
    ImageView alarmLayoutOperationDelet;


    private AlarmMessageAdapter alarmMessageAdapter;
    /**
     * Event filter choices, copied in resource order from R.array.alarm_event_array and offered in
     * the event popup.
     */
    private List<String> mAlarmEventList;
    /**
     * Maps device display name to device id, as returned by AlarmController; insertion order sets
     * the popup order. It is filled only when the device popup opens or message 65608 arrives, and
     * setAlarmMessageData reads it whenever the device label differs from the all-devices text.
     */
    private LinkedHashMap<String, String> mDeviceNameMap;
    public final static String TAG = "AlarmFragment";
    /**
     * TYPE_DEVICE and TYPE_EVENT choose which filter label updataName changes; they reuse the
     * values 1 and 0 of TYPE_EDIT and TYPE_SHOW but are only compared against updataName's type
     * argument.
     */
    public static final int TYPE_DEVICE = 1;

    public static final int TYPE_SHOW = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_EVENT = 0;

    /**
     * Current mode; every change is passed on to the adapter with setType, so row rendering and
     * selection match the title bar.
     */
    int nowType = TYPE_SHOW;

    /**
     * 初始化
     */
    @Override
    public void initCreat() {
        // Registration keyed by TAG; onDestroyView removes the same registration, so the two calls
        // stay paired across the view lifecycle.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        mAlarmEventList = creatAlarmEventList(mActivity.getResources().getStringArray(R.array.alarm_event_array));
        alarmLayoutTitleLeft.setOnClickListener(this);
        alarmLayoutTitleRight.setOnClickListener(this);
        alarmLayoutTypeFiltrateLy.setOnClickListener(this);
        alarmLayoutDeviceFiltrateLy.setOnClickListener(this);
        alarmLayoutOperationRead.setOnClickListener(this);
        alarmLayoutOperationDelet.setOnClickListener(this);
        alarmLayoutRead.setOnClickListener(this);
        alarmLayoutDelete.setOnClickListener(this);

        alarmLayoutSwipeRefresh.setOnRefreshListener(this);
        alarmLayoutTypeFiltrate.setText(mActivity.getResources().getString(R.string.all_type));
        alarmLayoutDeviceFiltrate.setText(mActivity.getResources().getString(R.string.all_device));
        alarmLayoutSwipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // nowType starts as TYPE_SHOW, so on creation this hides the read/delete bar and shows the
        // plain title.
        if (nowType == TYPE_SHOW) {
            alarmLayoutReadDelete.setVisibility(View.GONE);
            alarmLayoutTitle.setVisibility(View.VISIBLE);
        }

        alarmMessageAdapter = new AlarmMessageAdapter();
        alarmMessageAdapter.setType(nowType);
        // adapeterClick opens the detail page; in onclick, type 1 opens live view, type 2 opens
        // playback, and any other type or a null message does nothing; selsectChange refreshes the
        // select-all label.
        alarmMessageAdapter.setClick(new AlarmMessageAdapter.AlarmMessageAdapterLongClick() {
            @Override
            public void adapeterClick(PushMessageBean pushMessageBean) {
                creatAlarmParticularsFragment(pushMessageBean);
            }

            @Override
            public void onclick(int oldPosition, PushMessageBean data,int type) {
                if (data == null) {
                    return;
                }
                switch (type){
                    case 1:
                        creatMediaPlayFragment(data);
                        break;
                    case 2:
                        creatMediaPlayVideoFragment(data);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void selsectChange() {
                changeTextSelectOrNo();
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        lm.setOrientation(RecyclerView.VERTICAL);
        alarmLayoutRv.setLayoutManager(lm);
        alarmLayoutRv.setAdapter(alarmMessageAdapter);
        alarmLayoutRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // 判断是否滚动到底部
                int lastPosition=0;//屏幕上能见到的最后一条数据
                // lastPosition stays 0 when the layout manager is not linear.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastPosition= linearManager.findLastVisibleItemPosition();
                }
                if (alarmMessageAdapter==null){
                    return;
                }

                // More data is requested only when scrolling stops with the last item visible,
                // e.g. 20 items and last visible position 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition +1 == alarmMessageAdapter.getItemCount() ) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // If every item already fits on screen, e.g. 5 items and 5 laid-out children,
                    // there is nothing below, so no further page is requested.
                    if (linearManager.getItemCount() <= linearManager.getChildCount() ) {
                        return;
                    }
                    if (mPersenter != null) {
                        mPersenter.getMoreAlarmMessageData();
                    }
                }
            }
        });
        // Loads the first data right away; the refresh spinner is stopped later by message 65595.
        onRefresh();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_layout_title_left:
                // The select-all toggle only works in edit mode, and the label text decides the
                // direction: if it reads the all_select_no string everything is deselected,
                // otherwise everything is selected; the label is then recomputed from the adapter.
                if (nowType == TYPE_EDIT) {
                    if (mActivity.getResources().getString(R.string.all_select_no).equals(alarmLayoutTitleLeft.getText().toString())) {
                        alarmMessageAdapter.setSelectAllNo();
                    } else {
                        alarmMessageAdapter.setSelectAll();
                    }
                    changeTextSelectOrNo();
                }
                break;
            case R.id.alarm_layout_title_right:
                // The right title button toggles modes: entering edit sets the left label to
                // all_select, the right to complete, and shows the read/delete bar instead of the
                // title; leaving clears the left label and restores the compile text.
                if (nowType == TYPE_SHOW) {
                    nowType = TYPE_EDIT;
                    alarmLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select));
                    alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.complete));
                    alarmLayoutReadDelete.setVisibility(View.VISIBLE);
                    alarmLayoutTitle.setVisibility(View.GONE);
                } else {
                    nowType = TYPE_SHOW;
                    alarmLayoutTitleLeft.setText("");
                    alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
                    alarmLayoutReadDelete.setVisibility(View.GONE);
                    alarmLayoutTitle.setVisibility(View.VISIBLE);
                }
                if (alarmMessageAdapter != null) {
                    alarmMessageAdapter.setType(nowType);
                }
                break;
            case R.id.alarm_layout_type_filtrate_ly:{
                // The chosen event text is written into the event label and filters are reapplied;
                // setAlarmMessageData later compares that label against all_type.
                ShowLoadWindowUtil.showPopListWithTitle(mActivity, mActivity.getResources().getString(R.string.select_event), mAlarmEventList, true,
                        new DialogPopListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(String text, int position) {
                                updataName(text,TYPE_EVENT);
                                ShowLoadWindowUtil.dismiss();
                            }
                        });
            }
                break;

            case R.id.alarm_layout_device_filtrate_ly:{
                // Refetched every time the popup opens, so the names listed match the ids later
                // looked up in setAlarmMessageData.
                mDeviceNameMap = getDeviceName();
                List<String> mDeviceNameList = new ArrayList<>(mDeviceNameMap.keySet());
                ShowLoadWindowUtil.showPopListWithTitle(mActivity,
                        mActivity.getResources().getString(R.string.device), mDeviceNameList, true,
                        new DialogPopListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(String text, int position) {
                                updataName(text,TYPE_DEVICE);
                                ShowLoadWindowUtil.dismiss();
                            }
                        });
            }
                break;
            case R.id.alarm_layout_read:
            case R.id.alarm_layout_operation_read:
                if (alarmMessageAdapter == null) {
                    return;
                }
                // An empty selection only shows a toast. When readMessage returns false the
                // selection is cleared and the label reset; on true the selection is left
                // unchanged.
                List<String> listRead = alarmMessageAdapter.getSelectList();
                if (listRead.size() > 0 && mPersenter != null) {
                    if (!mPersenter.readMessage(listRead)) {
                        alarmMessageAdapter.setSelectAllNo();
                        changeTextSelectOrNo();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.select_file_you_want_read));
                }

                break;
            case R.id.alarm_layout_delete:
            case R.id.alarm_layout_operation_delet:
                if (alarmMessageAdapter == null) {
                    return;
                }
                // Deletion needs confirmation: both delete buttons open the dialog with the
                // operation-delete id as tag, the only id selectSure acts on.
                List<String> list = alarmMessageAdapter.getSelectList();
                if (list.size() > 0 && mPersenter != null) {
                    CreatDialog(R.id.alarm_layout_operation_delet,this.mActivity.getResources().getString(R.string.is_delet_alarmmsg));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.select_file_you_want_delete));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the text and tag to SureCancleDialogFragment.initContent and shows it through the
     * child fragment manager.
     */
    private void CreatDialog(int tag,String limit){
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(limit,tag);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * The selection is read again at confirm time, so the presenter deletes whatever is selected
     * then; other receiver ids, an empty selection or a null presenter do nothing.
     */
    public void selectSure(int receiver){
        if (receiver==R.id.alarm_layout_operation_delet){
            List<String> list = alarmMessageAdapter.getSelectList();
            if (list.size() > 0) {
                if (mPersenter != null) {
                    mPersenter.deletMessage(list);
                }
            }
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * 修改名字
     * @param text
     */
    public void updataName(String text,int type) {
        // A type other than TYPE_DEVICE or TYPE_EVENT changes no label but still reapplies the
        // filters.
        if (type==TYPE_DEVICE){
            alarmLayoutDeviceFiltrate.setText(text);
        }else if (type==TYPE_EVENT){
            alarmLayoutTypeFiltrate.setText(text);
        }
        setAlarmMessageData();
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With a null presenter nothing is loaded and the spinner is not stopped here.
        if (mPersenter != null) {
            mPersenter.getHistoryMessage();
        }
    }

    /**
     * Copies the array element by element into a new mutable list.
     */
    private List<String> creatAlarmEventList(String[] alarmArray) {
        List<String> alarmEventList = new ArrayList<>();
        for (int i = 0; i < alarmArray.length; i++) {
            alarmEventList.add(alarmArray[i]);
        }
        return alarmEventList;
    }

    /**
     * 改变文字状态为选中或者取消
     */
    private void changeTextSelectOrNo() {
        // Nothing to update in show mode, where the left label is kept empty.
        if (nowType == TYPE_SHOW) {
            return;
        }
        if (alarmMessageAdapter.checkIsSelectAll()) {
            alarmLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select_no));
        } else {
            alarmLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select));
        }
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    private LinkedHashMap<String, String> getDeviceName() {
        // Asks AlarmController on every call; the result is kept only by assigning it to
        // mDeviceNameMap.
        return AlarmController.getInstance().getDeviceName();
    }

    /**
     * 展示不同过滤条件下的数据
     */
    private void setAlarmMessageData() {
        // Filter state is read back from the two labels. Both at "all" loads the full list; only
        // event chosen calls getListForDeviceIdAndEvevtType(event, ""); only device chosen calls
        // ("", id); both chosen calls (event, id). The event text always comes first and the
        // device id second, e.g. a device named "Door" with all types gives ("",
        // mDeviceNameMap.get("Door")).
        String deviceS = alarmLayoutDeviceFiltrate.getText().toString();
        String eventS = alarmLayoutTypeFiltrate.getText().toString();
        List<PushMessageBean> list = null;
        if (deviceS.equals(mActivity.getResources().getString(R.string.all_device)) && eventS.equals(mActivity.getResources().getString(R.string.all_type))) {
            list = AlarmController.getInstance().getList();
        } else if (deviceS.equals(mActivity.getResources().getString(R.string.all_device)) && !eventS.equals(mActivity.getResources().getString(R.string.all_type))) {
            list = AlarmController.getInstance().getListForDeviceIdAndEvevtType(eventS, "");
        } else if (!deviceS.equals(mActivity.getResources().getString(R.string.all_device)) && eventS.equals(mActivity.getResources().getString(R.string.all_type))) {
            String id = mDeviceNameMap.get(deviceS);
            list = AlarmController.getInstance().getListForDeviceIdAndEvevtType("", id);
        } else if (!deviceS.equals(mActivity.getResources().getString(R.string.all_device)) && !eventS.equals(mActivity.getResources().getString(R.string.all_type))) {
            String id = mDeviceNameMap.get(deviceS);
            list = AlarmController.getInstance().getListForDeviceIdAndEvevtType(eventS, id);
        }
        // The four branches cover every combination, so exactly one controller query runs before
        // the adapter receives its result.
        alarmMessageAdapter.setData(list);
    }

    @Override
    public AlarmFragmentPersenter creatPersenter() {
        return new AlarmFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 65592 and 65593 show and hide the activity's loading dialog, passing arg1
            // through to both calls.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // 69643 reapplies the current filters over the controller's data; 65608 first reloads
            // the device name map and then reapplies them.
            case 69643:
                setAlarmMessageData();
                break;
            case 65608:
                mDeviceNameMap = getDeviceName();
                setAlarmMessageData();
                break;
            case 65595:
                // 65595 ends the pull-to-refresh spinner started by onRefresh or a swipe.
                if (alarmLayoutSwipeRefresh.isRefreshing()){
                    alarmLayoutSwipeRefresh.setRefreshing(false);
                }
                break;
            case 20556:
                // 20556 with a device opens live view with the ladder-control model from arg1 (2
                // gives VERTICAL, any other value HORIZONTAL); with a push message it opens
                // playback; other payloads fall through.
                if (msg.obj instanceof DeviceInfoBean) {
                    DeviceInfoBean deviceInfoBean = (DeviceInfoBean) msg.obj;
                    ((HomeAcitivty) mActivity).enterMediaPlay(deviceInfoBean, 1, msg.arg1==2? DeviceUtils.LadderControlModel.VERTICAL: DeviceUtils.LadderControlModel.HORIZONTAL);
                    return false;
                }else if (msg.obj instanceof PushMessageBean){
                    PushMessageBean pushMessageBean = (PushMessageBean) msg.obj;
                    creatMediaPlayVideoFragment(pushMessageBean);
                    return false;
                }
                break;
            default:
                break;
        }
        // Every path through handleMessage returns false.
        return false;
    }

    // 切換狀態欄顏色
    public void changeStatusColor(){
        // Does nothing while detached from an activity.
        if(mActivity!=null){
            ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);
        }
    }

    private void creatAlarmParticularsFragment(PushMessageBean data) {
        ((HomeAcitivty) mActivity).creatAlarmParticularsFragment(data);
    }

    public void creatMediaPlayFragment(PushMessageBean data) {
        String id = "";
        // The device id is the gateway id when present, otherwise the ext-data iot id.
        if (TextUtils.isEmpty(data.getGatewayId())) {
            id = data.getExtData().getIotId();
        } else {
            id = data.getGatewayId();
        }
        DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(id);
        // Checks run in order: unknown device shows data_error, status 3 shows device_offline, a
        // ladder-control device opens the model choice page tagged with TAG, and only then live
        // view opens with mode 1.
        if (deviceInfoBean==null){
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.data_error));
            return;
        }
        if (deviceInfoBean.getStatus() == 3) {//设备离线
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        if (DeviceUtils.isLadderControl(deviceInfoBean)){
            ((HomeAcitivty) mActivity).creatLadderControlChooseModelFragment(deviceInfoBean,TAG);
            return;
        }

        ((HomeAcitivty) mActivity).enterMediaPlay(deviceInfoBean, 1);
    }

    public void creatMediaPlayVideoFragment(PushMessageBean data) {
        String id = "";
        // Without a gateway id the message's device is looked up directly, and playback opens with
        // that device's getDeviceId and the message's getGmtCreate.
        if (TextUtils.isEmpty(data.getGatewayId())) {
            DeviceInfoBean deviceInfoBean=DeviceListController.getInstance().getDeviceInfoBean(data.getExtData().getIotId());
            if (deviceInfoBean==null){
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.data_error));
                return;
            }
            if (deviceInfoBean.getStatus() == 3) {//设备离线
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                return;
            }
            // Owners (getOwned() == 1) skip the share check; any other user is refused when no
            // share rule exists or hasRecord(bean.power) is above zero.
            int isAdmin = deviceInfoBean.getOwned();
            ShareRuleHasPowerBean bean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
            if (isAdmin != 1 && (bean == null || ShareWeekAndContentUtils.hasRecord(bean.power) > 0)) {//分享模式，无录像权限
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                return;
            }else {
                List<DeviceInfoBean> deviceInfoBeanList=new ArrayList<>();
                deviceInfoBeanList.add(deviceInfoBean);
                ((HomeAcitivty) this.mActivity).enterMediaPlayVideo(deviceInfoBean.getDeviceId(),data.getGmtCreate());
            }
        } else {
            // With a gateway id the gateway device is checked for existence, status and sharing,
            // but playback opens with the message's own getIotId.
            id = data.getGatewayId();
            DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(id);
            if (deviceInfoBean==null){
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.data_error));
                return;
            }
            if (deviceInfoBean.getStatus() == 3) {//设备离线
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                return;
            }
            int isAdmin = deviceInfoBean.getOwned();
            ShareRuleHasPowerBean bean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
            // Unlike the branch above, a non-owner who has a share rule is refused only when
            // hasRecord and hasCloudReplay are both above zero.
            if (isAdmin != 1 && (bean == null ||
                    (ShareWeekAndContentUtils.hasRecord(bean.power) > 0 && ShareWeekAndContentUtils.hasCloudReplay(bean.power) > 0))) {//分享模式，无录像权限
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                return;
            }else {
                ArrayList<DeviceInfoBean> myList = (ArrayList<DeviceInfoBean>) DeviceListController.getInstance().getDeviceChild(data.getGatewayId());
                ((HomeAcitivty) this.mActivity).enterMediaPlayVideo(data.getIotId(),data.getGmtCreate());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the addRegister call in initCreat with the same TAG and arguments.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    @Override
    public boolean onBackPressed(){
        // Leaves edit mode if active and returns true only in that case; in show mode it returns
        // false.
        return changeNowTypeToTYPE_SHOW();
    }

    /**
     * Same reset as leaving edit mode with the right title button, returning whether a switch
     * happened.
     */
    private boolean changeNowTypeToTYPE_SHOW(){
        if (nowType == TYPE_EDIT) {
            nowType = TYPE_SHOW;
            alarmLayoutTitleLeft.setText("");
            alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
            alarmLayoutReadDelete.setVisibility(View.GONE);
            alarmLayoutTitle.setVisibility(View.VISIBLE);
            if (alarmMessageAdapter != null) {
                alarmMessageAdapter.setType(nowType);
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike changeNowTypeToTYPE_SHOW, this resets the adapter and title views even when already
     * in show mode; the adapter is updated before the views.
     */
    public void setTypeShow(){
        nowType = TYPE_SHOW;
        try{
            if (alarmMessageAdapter != null) {
                alarmMessageAdapter.setType(nowType);
            }
            alarmLayoutTitleLeft.setText("");
            alarmLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
            alarmLayoutReadDelete.setVisibility(View.GONE);
            alarmLayoutTitle.setVisibility(View.VISIBLE);
        }catch (Exception e){

        }

    }

    private MediaFileFiltrateDeviceDialogFragment mediaFileFiltrateDeviceDialogFragment;
    private void showDialog(List<String> data,int type) {
        // One dialog instance is created lazily and reused; if it is already showing the call
        // returns without changes, and a title is set only for TYPE_EVENT.
        if (mediaFileFiltrateDeviceDialogFragment == null) {
            mediaFileFiltrateDeviceDialogFragment = new MediaFileFiltrateDeviceDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mediaFileFiltrateDeviceDialogFragment)) {
            return;
        }
        mediaFileFiltrateDeviceDialogFragment.setData(data);
        mediaFileFiltrateDeviceDialogFragment.setType(type);
        if (type==TYPE_EVENT){
            mediaFileFiltrateDeviceDialogFragment.setTitle(mActivity.getResources().getString(R.string.select_event));
        }
        mediaFileFiltrateDeviceDialogFragment.show(getChildManager(), "MediaFileFiltrateDeviceDialogFragment");
    }



}
