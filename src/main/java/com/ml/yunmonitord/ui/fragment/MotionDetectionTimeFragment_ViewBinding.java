/*
 * Looks up, by resource id, every view that MotionDetectionTimeFragment declares and stores each
 * one into that fragment's fields, then clears them again in unbind. The constructor walks a fixed
 * sequence: the title, the week row, eight time slots of five views each, and the add and remove
 * controls. unbind nulls exactly the same set of fields. The two lists must stay in step, so a
 * field added to one needs adding to the other, and unbind may be called only once per instance.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Implements ButterKnife's Unbinder. Whoever holds this object gets one call, unbind, to release
 * the fields that the constructor fills, and one instance serves one fragment and one inflated
 * view tree.
 */
public class MotionDetectionTimeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and its null value is what
   * marks this binding as already cleared.
   */
  private MotionDetectionTimeFragment target;

  /**
   * Must run on the main thread, as the annotation states, because it reads views from source, the
   * root of the inflated layout. Every lookup is required: findRequiredViewAsType throws
   * IllegalStateException when the id is absent or the view is not of the given class, and the
   * quoted field name goes into that message. A layout that drops or retypes one of these ids
   * therefore fails here, not later as a null field.
   */
  @UiThread
  public MotionDetectionTimeFragment_ViewBinding(MotionDetectionTimeFragment target, View source) {
    // Stored before any lookup so that unbind can reach the same fragment. If a lookup below
    // throws, the fragment keeps only the fields assigned up to that point.
    this.target = target;

    // TitleView is the app's own view class, and the cast is checked, so the layout's title
    // element must be that class or a subclass.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The week row is bound as a container plus the TextView whose id ends in tv_right. Every
    // start and end row below follows this same pairing of container and right-hand text.
    target.channelVideoSetLayoutWeekCl = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_week_cl, "field 'channelVideoSetLayoutWeekCl'", ConstraintLayout.class);
    target.channelVideoSetLayoutWeekTvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_week_tv_right, "field 'channelVideoSetLayoutWeekTvRight'", TextView.class);
    // First time slot. Each slot k from 1 to 8 binds five views whose ids end in k: a Group, a
    // start row with its right TextView, and an end row with its right TextView. Group is a
    // ConstraintLayout helper whose visibility setting applies to all the views it references,
    // which is why it is bound as Group.
    target.channelVideoSetLayoutTimeQuantumCl1 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_1, "field 'channelVideoSetLayoutTimeQuantumCl1'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart1 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start1, "field 'channelVideoSetLayoutTimeQuantumClStart1'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart1TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart1TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd1 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end1, "field 'channelVideoSetLayoutTimeQuantumClEnd1'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd1TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd1TvRight'", TextView.class);
    // Slot 2 repeats the five-view shape of slot 1. Only the trailing digit changes in each id and
    // field name, and that digit is the part to edit when copying a slot.
    target.channelVideoSetLayoutTimeQuantumCl2 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_2, "field 'channelVideoSetLayoutTimeQuantumCl2'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart2 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start2, "field 'channelVideoSetLayoutTimeQuantumClStart2'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart2TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart2TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd2 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end2, "field 'channelVideoSetLayoutTimeQuantumClEnd2'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd2TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd2TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumCl3 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_3, "field 'channelVideoSetLayoutTimeQuantumCl3'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart3 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start3, "field 'channelVideoSetLayoutTimeQuantumClStart3'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart3TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart3TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd3 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end3, "field 'channelVideoSetLayoutTimeQuantumClEnd3'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd3TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd3TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumCl4 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_4, "field 'channelVideoSetLayoutTimeQuantumCl4'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart4 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start4, "field 'channelVideoSetLayoutTimeQuantumClStart4'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart4TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart4TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd4 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end4, "field 'channelVideoSetLayoutTimeQuantumClEnd4'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd4TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd4TvRight'", TextView.class);
    // Slots 3 to 8 also differ only in that digit. A wrong digit would bind a view into another
    // slot's field with no error, because both ids exist.
    target.channelVideoSetLayoutTimeQuantumCl5 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_5, "field 'channelVideoSetLayoutTimeQuantumCl5'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart5 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start5, "field 'channelVideoSetLayoutTimeQuantumClStart5'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart5TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart5TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd5 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end5, "field 'channelVideoSetLayoutTimeQuantumClEnd5'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd5TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd5TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumCl6 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_6, "field 'channelVideoSetLayoutTimeQuantumCl6'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart6 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start6, "field 'channelVideoSetLayoutTimeQuantumClStart6'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart6TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart6TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd6 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end6, "field 'channelVideoSetLayoutTimeQuantumClEnd6'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd6TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd6TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumCl7 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_7, "field 'channelVideoSetLayoutTimeQuantumCl7'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart7 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start7, "field 'channelVideoSetLayoutTimeQuantumClStart7'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart7TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart7TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd7 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end7, "field 'channelVideoSetLayoutTimeQuantumClEnd7'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd7TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd7TvRight'", TextView.class);
    // Slot 8 is the last one bound, so the fragment has fields for at most eight slots. A ninth
    // slot would need five new fields in the fragment, five lookups here and five nulls in unbind.
    target.channelVideoSetLayoutTimeQuantumCl8 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_8, "field 'channelVideoSetLayoutTimeQuantumCl8'", Group.class);
    target.channelVideoSetLayoutTimeQuantumClStart8 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start8, "field 'channelVideoSetLayoutTimeQuantumClStart8'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClStart8TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right, "field 'channelVideoSetLayoutTimeQuantumClStart8TvRight'", TextView.class);
    target.channelVideoSetLayoutTimeQuantumClEnd8 = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end8, "field 'channelVideoSetLayoutTimeQuantumClEnd8'", ConstraintLayout.class);
    target.channelVideoSetLayoutTimeQuantumClEnd8TvRight = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right, "field 'channelVideoSetLayoutTimeQuantumClEnd8TvRight'", TextView.class);
    // The add and remove controls are typed RelativeLayout. The layout must declare them as
    // RelativeLayout or a subclass, or the checked cast throws.
    target.channelVideoSetLayoutAddTimeQuantum = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_add_time_quantum, "field 'channelVideoSetLayoutAddTimeQuantum'", RelativeLayout.class);
    target.channelVideoSetLayoutRemoveTimeQuantum = Utils.findRequiredViewAsType(source, R.id.channel_video_set_layout_remove_time_quantum, "field 'channelVideoSetLayoutRemoveTimeQuantum'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local because the field is nulled next, while the fragment's fields still have
    // to be cleared through this reference.
    MotionDetectionTimeFragment target = this.target;
    // Calling unbind a second time reaches this line with target already null and throws, so a
    // double unbind shows up instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference ends this object's hold on the fragment and sets up the check above
    // for any later call.
    this.target = null;

    // Nulling each view field leaves the fragment with no reference to the detached view tree.
    // Fragment code that touches these fields after unbind gets a NullPointerException, so that
    // code must check for null or run only while the views are bound.
    target.title = null;
    target.channelVideoSetLayoutWeekCl = null;
    target.channelVideoSetLayoutWeekTvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl1 = null;
    target.channelVideoSetLayoutTimeQuantumClStart1 = null;
    target.channelVideoSetLayoutTimeQuantumClStart1TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd1 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd1TvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl2 = null;
    target.channelVideoSetLayoutTimeQuantumClStart2 = null;
    target.channelVideoSetLayoutTimeQuantumClStart2TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd2 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd2TvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl3 = null;
    target.channelVideoSetLayoutTimeQuantumClStart3 = null;
    target.channelVideoSetLayoutTimeQuantumClStart3TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd3 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd3TvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl4 = null;
    target.channelVideoSetLayoutTimeQuantumClStart4 = null;
    target.channelVideoSetLayoutTimeQuantumClStart4TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd4 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd4TvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl5 = null;
    target.channelVideoSetLayoutTimeQuantumClStart5 = null;
    target.channelVideoSetLayoutTimeQuantumClStart5TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd5 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd5TvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl6 = null;
    target.channelVideoSetLayoutTimeQuantumClStart6 = null;
    target.channelVideoSetLayoutTimeQuantumClStart6TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd6 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd6TvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl7 = null;
    target.channelVideoSetLayoutTimeQuantumClStart7 = null;
    target.channelVideoSetLayoutTimeQuantumClStart7TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd7 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd7TvRight = null;
    target.channelVideoSetLayoutTimeQuantumCl8 = null;
    target.channelVideoSetLayoutTimeQuantumClStart8 = null;
    target.channelVideoSetLayoutTimeQuantumClStart8TvRight = null;
    target.channelVideoSetLayoutTimeQuantumClEnd8 = null;
    target.channelVideoSetLayoutTimeQuantumClEnd8TvRight = null;
    // The last two clears match the last two lookups in the constructor, and this list mirrors
    // that one line for line.
    target.channelVideoSetLayoutAddTimeQuantum = null;
    target.channelVideoSetLayoutRemoveTimeQuantum = null;
  }
}
