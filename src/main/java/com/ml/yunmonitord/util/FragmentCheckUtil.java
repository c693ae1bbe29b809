package com.ml.yunmonitord.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Checks made before a fragment is added or a dialog is shown, so neither is added twice.
 */
public class FragmentCheckUtil {

    public static boolean fragmentIsAdd(Fragment fragment) {
        return fragment != null && fragment.isAdded();
    }

    public static boolean dialogFragmentIsShow(DialogFragment dialogFragment) {
        return dialogFragment != null && dialogFragment.isAdded();
    }

    /** also true while the manager holds a fragment with the tag */
    public static boolean dialogFragmentIsShow(DialogFragment dialogFragment, String tag, FragmentManager manager) {
        return dialogFragmentIsShow(dialogFragment) || manager.findFragmentByTag(tag) != null;
    }
}
