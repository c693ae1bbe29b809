/*
 * Shows the users a device is shared with in a vertical list and lets the user pick some of them
 * for removal. The owner must hand over the list through setUserInfoList before initCreat runs,
 * because initCreat passes the stored list to the adapter only once. On the title's right button
 * the picked users go to the parent ShareDeviceFragment's deletShareDevice and the screen closes
 * through leftClick. With nothing picked, a toast asks for a choice instead.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DelectShareDeviceUserAdapter;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DeletShareUserFragment extends BaseFragment<ShareDeviceFragment> {
    public final static String TAG = "DeletShareUserFragment";
    @BindView(R.id.delet_share_user_layout_title)
    TitleView deletShareUserLayoutTitle;
    @BindView(R.id.delet_share_user_layout_rv)
    RecyclerView deletShareUserLayoutRv;

    private DelectShareDeviceUserAdapter delectShareDeviceUserAdapter;
    /**
     * Set only by setUserInfoList and read once in initCreat, so assigning a new list after
     * initCreat does not change what the adapter shows.
     */
    List<UserInfoBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delet_share_user;
    }

    @Override
    public void initCreat() {
        delectShareDeviceUserAdapter=new DelectShareDeviceUserAdapter();
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);//设置状态栏字体为黑色,背景为白色
        deletShareUserLayoutTitle.setTitleColor(R.color.font_base_color);
        deletShareUserLayoutTitle.setLayoutBg(R.color.white);
        //自定义样式
        deletShareUserLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.delet_device_share),mActivity.getResources().getString(R.string.complete),this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deletShareUserLayoutRv.setAdapter(delectShareDeviceUserAdapter);
        deletShareUserLayoutRv.setLayoutManager(linearLayoutManager);
        // This relies on setUserInfoList having run first; otherwise the adapter is given null.
        delectShareDeviceUserAdapter.setData(list);

    }

    @Override
    public void rigthClick() {
       super.rigthClick();
        ArrayList<UserInfoBean> deleteList=delectShareDeviceUserAdapter.getSelectUser();
        // A null or empty selection counts as nothing chosen: only the toast is shown and the
        // screen stays open.
        if (deleteList!=null&&deleteList.size()>0){
            getMyParentFragment().deletShareDevice(deleteList);
            // Once the delete request is handed to the parent, this closes the screen the same way
            // the back arrow does.
            leftClick();
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.please_select_delect_user));

        }
    }


    @Override
    public void leftClick() {
        // When flagLeftClick returns true, the activity's back navigation is held back;
        // super.leftClick runs in both cases.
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

    public void setUserInfoList(List<UserInfoBean> userInfoBeanList) {
        this.list=userInfoBeanList;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
