/*
 * Looks up the thirteen views of the cloud manage delete screen by id inside source and stores
 * them in the matching fields of a CloudManageDeleteFragment, then nulls them again in unbind().
 * Each lookup throws IllegalStateException if the id is missing from the layout or the view has a
 * different type from the one given, so layout and field types must change together. unbind() can
 * run only once, and clearing target is what marks it as done.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class CloudManageDeleteFragment_ViewBinding implements Unbinder {
  private CloudManageDeleteFragment target;

  @UiThread
  public CloudManageDeleteFragment_ViewBinding(CloudManageDeleteFragment target, View source) {
    this.target = target;

    // The first two field names start with alarmLayout while the ids are cloud_manage_delete ones.
    // Only the id decides which view is bound, and the quoted label only feeds the error message.
    target.alarmLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_sl, "field 'alarmLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    target.alarmLayoutRv = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_rv, "field 'alarmLayoutRv'", RecyclerView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_back, "field 'mBackView'", ImageView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_search, "field 'mSearchView'", ImageView.class);
    // The type, start and stop containers each have a TextView bound further down, giving the
    // fragment both the container and the text inside it.
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_type_ly, "field 'mTypeLayout'", LinearLayout.class);
    target.mStartLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_start_ly, "field 'mStartLayout'", LinearLayout.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_list_ly, "field 'mListLayout'", RelativeLayout.class);
    target.mStopLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_stop_ly, "field 'mStopLayout'", LinearLayout.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_type, "field 'mTypeTextView'", TextView.class);
    target.mStartTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_start, "field 'mStartTextView'", TextView.class);
    target.mStopTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_stop, "field 'mStopTextView'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_empty_ly, "field 'mEmptyLayout'", LinearLayout.class);
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_delete_ly, "field 'mDeleteLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudManageDeleteFragment target = this.target;
    // Repeated unbind() calls fail here, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so that the fragment keeps no view after
    // unbinding. A field added to the constructor must also be added here.
    target.alarmLayoutSwipeRefresh = null;
    target.alarmLayoutRv = null;
    target.mBackView = null;
    target.mSearchView = null;
    target.mTypeLayout = null;
    target.mStartLayout = null;
    target.mListLayout = null;
    target.mStopLayout = null;
    target.mTypeTextView = null;
    target.mStartTextView = null;
    target.mStopTextView = null;
    target.mEmptyLayout = null;
    target.mDeleteLayout = null;
  }
}
