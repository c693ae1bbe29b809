/*
 * Base for fragments that manage child fragments. onAttach caches the child manager and host
 * activity; onCreateView inflates the layout, resets the click flags, binds views, runs initCreat
 * and then registerLiveData; onDestroyView unregisters and unbinds. Clicks pass a gate: when
 * noClickEvent is set they only toast noClickInfo, otherwise a 300 ms window separates single and
 * fast clicks. The helpers add, replace, remove, show and hide child fragments, each committed
 * immediately with state loss allowed, so every change is in place when the call returns.
 */
package com.ml.yunmonitord.ui.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.presenter.PersenterToView;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

public abstract class BaseFragment<T> extends Fragment implements PersenterToView, View.OnClickListener, TitleView.titleClick, LiveDataBusController.LiveDataBusCallBack {
    private final String TAG=BaseFragment.class.getSimpleName();
    private Unbinder mButterKnifeBind;
    public Activity mActivity;
    /**
     * Set in onAttach and used by every child-fragment helper, so those helpers cannot run before
     * attach.
     */
    private FragmentManager mChildFragmentManager;
    /**
     * 最近点击时间
     */
    private long mLastClickTime;
    /**
     * 为true时点击只提示noClickInfo，不分发点击事件
     */
    private boolean noClickEvent=false;
    /**
     * 点击事件初始时间间隔
     */
    private long timeInterval =300;

    public abstract int getLayoutId();

    public abstract void initCreat();

    public abstract void onSingleClick(View v);

     public abstract void onFastClick(View v);

    public abstract boolean onBackPressed();

     @Override
     public void onAttach(Activity activity) {
         super.onAttach(activity);
         // Caching here makes the child manager available before onCreateView and initCreat run.
         mChildFragmentManager = getChildFragmentManager();
         this.mActivity = activity;
     }

     @Override
     public void onDetach() {
         super.onDetach();
         // After detach the activity reference is dropped, so code that runs later sees a null
         // mActivity.
         if (mActivity != null) {
             mActivity = null;
         }
     }

     @Nullable
     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View v = inflater.inflate(getLayoutId(), null);
         // Each new view starts with the left-click flag cleared and clicks enabled, whatever
         // state the previous view left behind.
         flagLeftClick=false;
         setNoClickEvent(false);
         v.setOnClickListener(this);
         mButterKnifeBind = ButterKnife.bind(this, v);
         // initCreat runs after binding so bound views are usable, and before registerLiveData so
         // observers see initialized views.
         initCreat();
         registerLiveData();
         Utils.HideKeyboard(mActivity);
         return v;
     }

     /**
     * 间隔内的再次点击按快速点击处理
     *
     * @param v
     */
    @Override
    public void onClick(final View v) {
        if (noClickEvent) {
            // With the default empty noClickInfo, a blocked click does nothing at all.
            if (!TextUtils.isEmpty(noClickInfo())) {
                ToastUtils.getToastUtils().showToast(mActivity, noClickInfo());
            }
        } else {
            long curClickTime = System.currentTimeMillis();
            // Same rule as the activity base but with 300 ms: after a single click at 0 ms, a tap
            // at 250 ms is fast and one at 350 ms is single.
            if (curClickTime - mLastClickTime > timeInterval) {
                onSingleClick(v);
                mLastClickTime = curClickTime;
            } else {
                onFastClick(v);
            }
        }
    }

    public String noClickInfo() {
        return "";
    }

    public void setNoClickEvent(boolean noClickEvent) {
        this.noClickEvent = noClickEvent;
    }

    // Hooks for bus registration, run after initCreat and in onDestroyView.
    public void registerLiveData() {
    }

    public void unregisterLiveData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so each view lifetime registers once and
        // unregisters once.
        unregisterLiveData();
        Utils.HideKeyboard(mActivity);
        if (mButterKnifeBind != null){
            mButterKnifeBind.unbind();
            // Nulling the binder stops a later onDestroyView from unbinding twice.
            mButterKnifeBind = null;
        }
    }

    void setTimeInterval(Long mTimeInterval) {
        timeInterval = mTimeInterval;
    }


    @Override
    public void centerTvClick() {

    }

    boolean flagLeftClick = false;
    @Override
    public void leftClick() {
        flagLeftClick = true;
    }

    public boolean flagLeftClick() {
        return false;
    }
    public void setFlagLeftClick(boolean flag) {
        flagLeftClick = flag;
    }

    @Override
    public void rigthClick() {

    }
    public T getMyParentFragment(){
         // Unchecked cast: because of erasure, a parent of another type fails with
         // ClassCastException where the caller uses the result, not here. With no parent the
         // result is null.
         return (T) getParentFragment();
    }

    public Fragment getFragment(int id) {
         return mChildFragmentManager.findFragmentById(id);
    }
    public Fragment getFragment(String tag) {
         if (TextUtils.isEmpty(tag)) {
             return null;
         }else {
             return mChildFragmentManager.findFragmentByTag(tag);
         }
    }
    public boolean removeFragment(int layoutId) {
         Fragment localFragment = getFragment(layoutId);
         // A container holding a fragment that is not a BaseFragment is left alone and false is
         // returned.
         if ((localFragment instanceof BaseFragment)) {
             removeFragment((BaseFragment)localFragment);
             return true;
         }
         return false;
    }

     public boolean removeFragment(String tag) {
         if (TextUtils.isEmpty(tag)) {
             return false;
         }
         Fragment localFragment = getFragment(tag);
         if ((localFragment instanceof BaseFragment)) {
             removeFragment((BaseFragment)localFragment);
             return true;
         }
         return false;
     }

     public void removeListFragment(int parentContainerId) {
         if (parentContainerId == 0) {
             return;
         }
         // At most 10 fragments are removed per call, each pass taking the fragment
         // findFragmentById reports for the container. With three stacked fragments, three passes
         // remove them and the fourth lookup returns null and ends the loop.
         for (int i=0; i<10 ;i++)
         {
             Fragment localFragment = getFragment(parentContainerId);
             if (localFragment == null) {
                 break;
             }
             // The cast requires every fragment in the container to be a BaseFragment.
             removeFragment((BaseFragment)localFragment);
         }
     }

     public void removeListFragment(String tag,int parentContainerId) {
         if (TextUtils.isEmpty(tag)) {
             return;
         }
         if (parentContainerId == 0) {
             return;
         }
         // The loop ends because each removal commits immediately, so the next lookup sees a
         // different fragment or null. The fragment whose tag equals tag stops the loop and stays
         // in place.
         while (true)
         {
             Fragment localFragment = getFragment(parentContainerId);
             if (localFragment == null) {
                 break;
             }
             if (tag.equals(localFragment.getTag())) {
                 break;
             }
             removeFragment((BaseFragment)localFragment);
         }
     }

    public boolean removeFragment(BaseFragment paramBaseFragment) {
         removeFragment(paramBaseFragment, R.anim.slide_right_in, R.anim.slide_right_out);
         return false;
    }

     public boolean removeFragment(BaseFragment paramBaseFragment, int enterAnim, int exitAnim) {
         if (paramBaseFragment != null) {
             // Removal happens synchronously, so the next findFragmentById already reflects it.
             mChildFragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).remove(paramBaseFragment).commitNowAllowingStateLoss();
             return true;
         }
         return false;
     }

     /**
     * 替换fragment
     */
    public boolean replaceFragment(BaseFragment paramBaseFragment, int layoutId, String tag) {
        return replaceFragment(paramBaseFragment, layoutId, tag, R.anim.slide_right_in, R.anim.slide_right_out);
    }

     public boolean replaceFragment(BaseFragment paramBaseFragment, int layoutId, String tag, int enterAnim, int exitAnim) {
         if (paramBaseFragment != null) {
             // Replace drops every fragment already in layoutId and records no back stack entry.
             mChildFragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).replace(layoutId, paramBaseFragment, tag).commitNowAllowingStateLoss();
             return true;
         }
         return false;
     }

    /**
     * 增加fragment
     */
    public boolean addFragment(BaseFragment paramBaseFragment, int layoutId, String tag) {
        return addFragment(paramBaseFragment, layoutId, tag, R.anim.slide_right_in, R.anim.slide_right_out);
    }

     public boolean addFragment(BaseFragment paramBaseFragment, int layoutId, String tag,int enterAnim, int exitAnim) {
         if (paramBaseFragment!= null) {
             // With an empty tag the fragment is added untagged and can then only be found by
             // container id.
             if (TextUtils.isEmpty(tag)) {
                 mChildFragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).add(layoutId, paramBaseFragment).commitNowAllowingStateLoss();
             }
             else {
                 mChildFragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).add(layoutId, paramBaseFragment, tag).commitNowAllowingStateLoss();
             }
             return true;
         }
         return false;
     }


     public boolean showFragment(BaseFragment paramBaseFragment) {
         if (paramBaseFragment != null) {
             // Only visibility changes; the fragment stays added and keeps its state.
             mChildFragmentManager.beginTransaction().show(paramBaseFragment).commitNowAllowingStateLoss();
             return true;
         }
         return false;
     }


     public boolean showFragment(int layoutId) {
         // An empty container yields false and no transaction is made.
         Fragment localFragment = mChildFragmentManager.findFragmentById(layoutId);
         if (localFragment != null) {
             mChildFragmentManager.beginTransaction().show(localFragment).commitNowAllowingStateLoss();
             return true;
         }
         return false;
     }

     public boolean hideFragment(BaseFragment paramBaseFragment) {
         if (paramBaseFragment != null) {
             mChildFragmentManager.beginTransaction().hide(paramBaseFragment).commitNowAllowingStateLoss();
             return true;
         }
         return false;
     }

     public boolean hideFragment(int layoutId) {
         Fragment localFragment = mChildFragmentManager.findFragmentById(layoutId);
         if (localFragment != null) {
             mChildFragmentManager.beginTransaction().hide(localFragment).commitNowAllowingStateLoss();
              return true;
         }
         return false;
     }

     public FragmentManager getChildManager() {
         return mChildFragmentManager;
     }

     public Unbinder getButterKnifeBind() {
         return this.mButterKnifeBind;
     }
}
