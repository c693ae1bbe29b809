/*
 * Connects a CloudManageDownFragment to sixteen views of its layout and later disconnects it. The
 * constructor looks up each id under the given root view and stores the typed result straight into
 * the fragment's fields. unbind() reverses this by nulling the same fields. The calls must come in
 * that order, and unbind() may run only once, because the instance keeps its fragment in target
 * and uses null there to mark that the bindings are gone.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class CloudManageDownFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); the null value is what lets unbind()
   * detect a repeated call.
   */
  private CloudManageDownFragment target;

  /**
   * Must run on the main thread because it reads the view tree. If any id is missing or its view
   * has another type, a lookup throws partway through. Fields assigned before that point stay set,
   * and no binding object reaches the caller.
   */
  @UiThread
  public CloudManageDownFragment_ViewBinding(CloudManageDownFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the match to the given class. It
    // throws IllegalStateException with the quoted field name when nothing is found or the type
    // differs, so a bad layout fails here rather than later as a null field.
    target.alarmLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_sl, "field 'alarmLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_back, "field 'mBackView'", ImageView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_search, "field 'mSearchView'", ImageView.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_type_ly, "field 'mTypeLayout'", LinearLayout.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_type, "field 'mTypeTextView'", TextView.class);
    target.mStartLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_start_ly, "field 'mStartLayout'", LinearLayout.class);
    target.mStopLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_stop_ly, "field 'mStopLayout'", LinearLayout.class);
    target.mStartTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_start, "field 'mStartTextView'", TextView.class);
    target.mStopTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_stop, "field 'mStopTextView'", TextView.class);
    target.alarmLayoutRv = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_rv, "field 'alarmLayoutRv'", RecyclerView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_list_ly, "field 'mListLayout'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_empty_ly, "field 'mEmptyLayout'", LinearLayout.class);
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_down_ly, "field 'mDeleteLayout'", RelativeLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_progress_ly, "field 'mProgressLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_progress_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressBarTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_progress_tv, "field 'mProgressBarTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudManageDownFragment target = this.target;
    // A second call finds target already null and fails here, leaving the fields as the first call
    // left them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field releases the fragment's hold on the old view tree. This list mirrors
    // the constructor, so a field bound there must also be cleared here.
    target.alarmLayoutSwipeRefresh = null;
    target.mBackView = null;
    target.mSearchView = null;
    target.mTypeLayout = null;
    target.mTypeTextView = null;
    target.mStartLayout = null;
    target.mStopLayout = null;
    target.mStartTextView = null;
    target.mStopTextView = null;
    target.alarmLayoutRv = null;
    target.mListLayout = null;
    target.mEmptyLayout = null;
    target.mDeleteLayout = null;
    target.mProgressLayout = null;
    target.mProgressBar = null;
    target.mProgressBarTextView = null;
  }
}
