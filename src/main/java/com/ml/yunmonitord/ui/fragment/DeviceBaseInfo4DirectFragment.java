/*
 * Shows a read-only list of a device's basic information under the parent
 * DeviceSet4DirectFragment. initCreat registers with LiveDataBusController under TAG and asks the
 * parent for data with request code 20503. The reply is handled in handleMessage, which first
 * closes the loading dialog. On success (arg1 0) it stores the result string array in tempString
 * and builds one row for each entry of the device_base_info string array. Row values come from
 * tempString and from the parent's getI8HDeviceInfo, and fall back to the no_information text.
 * onDestroyView removes the registration.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class DeviceBaseInfo4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> {
    public final static  String  TAG="DeviceBaseInfo4DirectFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;

    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Holds the result strings of the 20503 reply and is null until a successful reply arrives.
     * creatTitleBean reads indexes 0 and 1, so the reply must carry at least two entries.
     */
    String[] tempString;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView, which uses the same TAG and arguments.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        // The frame and the delete-device text of this layout are hidden, because this screen only
        // lists values.
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);

        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        //自定义样式
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.base_info),this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter=new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        // The list stays empty until the reply arrives, because rows are built only in
        // handleMessage.
        getMyParentFragment().getDeviceBaseInfo(20503);


    }
    //设置基础信息item
    private void initItemData() {
        // Builds one row per label, in array order; the label's text, not its index, decides which
        // value the row gets in creatTitleBean.
        String[] sC=mActivity.getResources().getStringArray(R.array.device_base_info);
        ArrayList<TitleItemBean> lists=new ArrayList<>();
        for (int i=0;i<sC.length;i++){
            lists.add(creatTitleBean(sC[i],i));
        }
        deviceSetAdapter.setData(lists);
    }
    /**
     * Compares str with the device_base_info entries by text, not by position i, then picks a
     * value and a number r and calls init(str,0,value,r). Example: for entry [3] with a device
     * info whose getChanNum() is 16, the row shows "16" with r 525; with no device info it shows
     * no_information. If two array entries had the same text, both rows would take the first
     * matching branch.
     */
    private TitleItemBean creatTitleBean(String str,int i) {
        TitleItemBean titleItemBean=new TitleItemBean();
        String tempStr="";
        // r is passed as the last argument of init. Each branch sets its own value, and several
        // labels share 524.
        int r=522;
        if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[0])){
            // Entry [0] shows tempString[1], while entry [6] shows tempString[0].
            tempStr=tempString[1];
            r=522;
        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[1])){
            tempStr=mActivity.getResources().getString(R.string.no_information);
            if (getMyParentFragment().getI8HDeviceInfo()!=null) {
                // DVRType values other than 1, 2, 3, 4, 5 and 8 keep the no_information text; 2
                // and 5 both show NVR.
                switch (getMyParentFragment().getI8HDeviceInfo().getDVRType()){
                    case 1:
                        tempStr="DVR";
                        break;
                    case 2:
                        tempStr="NVR";
                        break;
                    case 3:
                        tempStr="IPCAM";
                        break;
                    case 4:
                        tempStr="DEC";
                        break;
                    case 5:
                        tempStr="NVR";
                        break;
                    case 8:
                        tempStr="HVR";
                        break;
                }
            }
            r=523;
        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[2])){
            tempStr=mActivity.getResources().getString(R.string.no_information);
            if (getMyParentFragment().getI8HDeviceInfo()!=null) {
                // Concatenating with "" turns the value into its string form, whatever its type.
                tempStr=getMyParentFragment().getI8HDeviceInfo().getSerialNo()+"";
            }
            r=524;
        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[3])){
            tempStr=mActivity.getResources().getString(R.string.no_information);
            if (getMyParentFragment().getI8HDeviceInfo()!=null) {
                tempStr=getMyParentFragment().getI8HDeviceInfo().getChanNum()+"";
            }
            r=525;

        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[4])){
            tempStr=mActivity.getResources().getString(R.string.no_information);
            if (getMyParentFragment().getI8HDeviceInfo()!=null) {
                tempStr=getMyParentFragment().getI8HDeviceInfo().getAlarmInNum()+"";
            }
            r=526;

        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[5])){
            tempStr=mActivity.getResources().getString(R.string.no_information);
            if (getMyParentFragment().getI8HDeviceInfo()!=null) {
                tempStr=getMyParentFragment().getI8HDeviceInfo().getAlarmOutNum()+"";
            }
            r=527;

        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[6])){
            tempStr=mActivity.getResources().getString(R.string.no_information);
            tempStr=tempString[0];
            r=524;

        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[7])||str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[8])
                ||str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[9])){
            // Entries [7], [8] and [9] have no data source here and always show no_information, as
            // do [10], [11] and [12].
            tempStr=mActivity.getResources().getString(R.string.no_information);
            r=524;

        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[10])){
            tempStr=mActivity.getResources().getString(R.string.no_information);
            r=528;

        }else if (str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[11])||str.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[12])){
            tempStr = mActivity.getResources().getString(R.string.no_information);
            r = 529;
        }else {
            // A label that is not among entries [0] to [12] gets a bean set up by the no-argument
            // init() instead of a value row.
            titleItemBean.init();
            return titleItemBean;
        }

        titleItemBean.init(str,0,tempStr,r);
        return titleItemBean;
    }
    @Override
    public void leftClick() {
        // Back navigation runs only when flagLeftClick returns false; super.leftClick is called
        // either way.
        if (!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 20503:
                // Re-enters handleMessage with code 65593 and the request code in arg1, so the
                // loading dialog is closed before the result is checked.
                handleMessage(Message.obtain(null,65593,msg.what,0));
                // arg1 0 means success. Any other value shows the http_error_code_1001 toast and
                // leaves the list empty.
                if (msg.arg1==0){
                    I8HReplayRequsetBean i8HReplayRequsetBean=(I8HReplayRequsetBean) msg.obj;
                    tempString=(String[]) i8HReplayRequsetBean.getResultData();
                    initItemData();
                }else {
                    // The toast uses the application context rather than mActivity.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getString(R.string.http_error_code_1001));

                }
                break;
            case 65592:
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        // Returns false for every code, including the ones handled above.
        return false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addRegister call from initCreat, using the same TAG and arguments.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }
}
