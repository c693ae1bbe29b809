/*
 * Wraps the inherited mFragmentManager in one-call helpers that find fragments by container id or
 * tag and add, replace or remove them. Every transaction commits synchronously with
 * commitNowAllowingStateLoss, so the next lookup already sees the change, and a commit after the
 * state is saved is not refused. The animated helpers use the slide-right animation pair, and the
 * NoAnim variants leave it out. Removal by id or tag first looks the fragment up and returns false
 * when nothing is found.
 */
package com.ml.yunmonitord.ui.baseui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.BasePresenter;

/**
 * Activity that stacks screens as fragments in its containers: add, replace and remove by
 * container id or tag, committed at once and allowing state loss, like the BaseFragment helpers.
 */
public abstract class BaseFragmentActivity<P extends BasePresenter> extends BasePresenterActivity<P> {

    public Fragment getFragment(int id) {
        return mFragmentManager.findFragmentById(id);
    }

    /**
     * A null or empty tag returns null without querying the manager, so removeFragment("") returns
     * false.
     */
    public Fragment getFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return mFragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns false only for a null fragment. With an empty tag the fragment is added untagged, so
     * afterwards only its container id can find it.
     */
    public boolean addFragment(BaseFragment fragment, int layoutId, String tag) {
        if (fragment == null) {
            return false;
        }
        if (TextUtils.isEmpty(tag)) {
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).add(layoutId, fragment).commitNowAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).add(layoutId, fragment, tag).commitNowAllowingStateLoss();
        }
        return true;
    }

    /**
     * The tag is passed as given, even when empty. replace first removes every fragment already
     * added to that container, then adds this one.
     */
    public boolean replaceFragment(BaseFragment fragment, int layoutId, String tag) {
        if (fragment == null) {
            return false;
        }
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).replace(layoutId, fragment, tag).commitNowAllowingStateLoss();
        return true;
    }

    /**
     * Accepts any Fragment, not only BaseFragment, and commits without the slide animation.
     */
    public boolean replaceNoAnimFragment(Fragment fragment, int layoutId, String tag) {
        if (fragment == null) {
            return false;
        }
        mFragmentManager.beginTransaction().replace(layoutId, fragment, tag).commitNowAllowingStateLoss();
        return true;
    }

    public boolean removeFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out).remove(fragment).commitNowAllowingStateLoss();
        return true;
    }

    /**
     * Removes the top fragment of the container.
     */
    public boolean removeFragment(int layoutId) {
        // When the container holds no fragment the lookup returns null and this returns false.
        return removeFragment(getFragment(layoutId));
    }

    public boolean removeFragment(String tag) {
        return removeFragment(getFragment(tag));
    }

    public boolean removeNoAnimFragment(String tag) {
        Fragment fragment = getFragment(tag);
        if (fragment == null) {
            return false;
        }
        mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        return true;
    }

    /**
     * Same as removeNoAnimFragment, under a second name.
     */
    public boolean removeFragmentNoAnim(String tag) {
        return removeNoAnimFragment(tag);
    }

    /**
     * Removes up to ten fragments from the top of the container.
     */
    public void removeListFragment(int layoutId) {
        // An id of 0 is treated as no container, and nothing is removed.
        if (layoutId == 0) {
            return;
        }
        // Each pass removes whatever the id lookup now returns. Because commits are synchronous,
        // the next lookup sees the next fragment. The loop ends at the first empty lookup or after
        // ten removals, so a container holding 12 fragments keeps 2.
        for (int i = 0; i < 10; i++) {
            if (!removeFragment(getFragment(layoutId))) {
                break;
            }
        }
    }
}
