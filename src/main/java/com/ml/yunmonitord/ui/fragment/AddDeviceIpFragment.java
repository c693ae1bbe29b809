/*
 * Hosts the add-by-IP screen: a title bar above a frame that shows either an IP-entry child or a
 * search child, swapped in with replaceFragment. initCreat sets up the title, shows the IP child,
 * and 300 ms later asks HomeAcitivty to remove the "AddDeviceLANFragment" screen; onDestroyView
 * cancels that pending task. The title's right-hand button goes to rigthClick, which acts on
 * whichever child is in the frame. Back from the search child returns to the IP child while the
 * remove flag is true. Device search and stop requests are passed on to the presenter.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.AddDeviceIpFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceIpFragment extends BasePresenterFragment<AddDeviceIpFragmentPersenter> {
    public static final String TAG = "AddDeviceIpFragment";
    @BindView(R.id.add_device_ip_layout_title)
    TitleView addDeviceIpLayoutTitle;
    @BindView(R.id.add_device_ip_layout_fl)
    FrameLayout addDeviceIpLayoutFl;
    AddDeviceType nowType = AddDeviceType.SEARCH_TYPE;
    /**
     * When true, a back press on the search child swaps to the IP child; initCreat resets it to
     * true, and the setter lets other code change it.
     */
    boolean isRomveIPConnectionSearchFragment = true;
    /**
     * Both children are created on first use and then reused, so switching back and forth keeps
     * the same instances.
     */
    private IPConnectionIPFragment ipConnectionIPFragment;
    private IPConnectionSearchFragment ipConnectionSearchFragment;

    /**
     * Runs the delayed removal posted in initCreat; its callbacks are cleared in onDestroyView so
     * the task cannot run after the view is gone.
     */
    Handler handler = new Handler();

    /**
     * 用于添加ip界面
     */
    private void addIpFragment() {
        if (ipConnectionIPFragment == null)
            ipConnectionIPFragment = new IPConnectionIPFragment();
        // Replacing only when the child is not already added keeps the same instance from being
        // put in again; the IP screen hides the title's right text.
        if (!FragmentCheckUtil.fragmentIsAdd(ipConnectionIPFragment)) {
            addDeviceIpLayoutTitle.setTitleRightTVShow(false);
            replaceFragment(ipConnectionIPFragment, R.id.add_device_ip_layout_fl, "IPConnectionIPFragment");
        }
    }

    public void addSearchFragment() {
        if (ipConnectionSearchFragment == null)
            ipConnectionSearchFragment = new IPConnectionSearchFragment();
        // The search screen turns the right text back on, where rigthClick uses it as the
        // select-all toggle.
        if (!FragmentCheckUtil.fragmentIsAdd(ipConnectionSearchFragment)) {
            addDeviceIpLayoutTitle.setTitleRightTVShow(true);
            replaceFragment(ipConnectionSearchFragment, R.id.add_device_ip_layout_fl, "IPConnectionSearchFragment");
        }
    }

    @Override
    public AddDeviceIpFragmentPersenter creatPersenter() {
        return new AddDeviceIpFragmentPersenter();
    }

    /**
     * Lets the child screens change the right-hand title text.
     */
    public void editRigthTV(String editRigthTV) {
        addDeviceIpLayoutTitle.setTitleRightTV(editRigthTV);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_ip_layout;
    }

    @Override
    public boolean handleMessage(Message mMsg) {
        // Returning false means no message is reported as handled here.
        return false;
    }

    @Override
    public void initCreat() {
        // The right text starts as the select-all label, and this fragment is passed to the title
        // view along with the icon, title and color.
        addDeviceIpLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.ip_add_device), mActivity.getResources().getString(R.string.select_all), mActivity.getResources().getColor(R.color.white), this);

        nowType = AddDeviceType.DOMAIN_TYPE;
        isRomveIPConnectionSearchFragment = true;
        addIpFragment();
        //移除局域网搜索界面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check stops the delayed task from touching an activity the fragment no
                // longer has; the cast requires the host to be HomeAcitivty.
                if (mActivity != null) {
                    ((HomeAcitivty) mActivity).removeFragmentNoAnim("AddDeviceLANFragment");
                }
            }
        }, 300);
    }

    public boolean isRomveIPConnectionSearchFragment() {
        return isRomveIPConnectionSearchFragment;
    }

    @Override
    public void leftClick() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        // With the search child showing and the flag true, the IP child is shown again and true
        // consumes the back press; in every other case false leaves the back press to the caller.
        Fragment fragment = getFragment(R.id.add_device_ip_layout_fl);
        if (fragment instanceof IPConnectionSearchFragment && isRomveIPConnectionSearchFragment == true) {
            addIpFragment();
            setRomveIPConnectionSearchFragment(true);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message on this handler, including the
        // 300 ms removal.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        //处理右键操作当 ip  添加或者取消全选
        Fragment fragment = getFragment(R.id.add_device_ip_layout_fl);
        if (fragment instanceof IPConnectionSearchFragment) {
            if (FragmentCheckUtil.fragmentIsAdd(ipConnectionSearchFragment)) {
                // When select() returns true the title shows the no_select_all text, and when it
                // returns false the select_all text.
                boolean select = ipConnectionSearchFragment.select();
                //切换全选/取消全选文本
                addDeviceIpLayoutTitle.setTitleRightTV(select ? mActivity.getResources().getString(R.string.no_select_all) : mActivity.getResources().getString(R.string.select_all));
                return;
            }
        } else if (fragment instanceof IPConnectionIPFragment) {
            if (FragmentCheckUtil.fragmentIsAdd(ipConnectionIPFragment)) {
                ipConnectionIPFragment.addDevice();
                return;
            }
        } else {
            // An empty frame or some other child returns quietly, with no toast.
            return;
        }
        // Reached only when the frame holds one of the two child types but the matching field
        // instance is not added according to FragmentCheckUtil.
        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
    }

    public boolean searchDevice() {
        // Without a presenter no search starts and the result is false.
        if (mPersenter != null) {
            return mPersenter.searchDevice();
        }
        return false;
    }


    public void searchDeviceStop() {
        if (mPersenter != null) {
            mPersenter.searchDeviceStop();
        }
    }

    public void setRomveIPConnectionSearchFragment(boolean romveIPConnectionSearchFragment) {
        isRomveIPConnectionSearchFragment = romveIPConnectionSearchFragment;
    }

    /**
     * In the code shown, only DOMAIN_TYPE, set in initCreat, and SEARCH_TYPE, the field's starting
     * value, are assigned.
     */
    enum AddDeviceType {
        //搜索界面
        SEARCH_TYPE,
        //ip界面
        IP_TYPE,
        //域名界面
        DOMAIN_TYPE
    }
}
