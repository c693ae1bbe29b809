/*
 * Looks up each view of the alarm details layout by its resource id under the given root and
 * stores it in the matching field of AlarmParticularsFragment; unbind later sets those fields back
 * to null. The constructor must run after the layout is inflated and before the fragment reads any
 * of these fields, and unbind may run only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.ScalableImageView;
import com.ml.yunmonitord.view.TitleView;

public class AlarmParticularsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null in unbind, and that null is how a second
   * unbind is detected.
   */
  private AlarmParticularsFragment target;

  @UiThread
  public AlarmParticularsFragment_ViewBinding(AlarmParticularsFragment target, View source) {
    this.target = target;

    target.alarmParticularsTitle = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_title, "field 'alarmParticularsTitle'", TitleView.class);
    target.alarmParticularsMoveDeviceName = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_move_device_name, "field 'alarmParticularsMoveDeviceName'", TextView.class);
    target.alarmParticularsMoveAlarmTitle = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_move_alarm_title, "field 'alarmParticularsMoveAlarmTitle'", TextView.class);
    target.alarmParticularsMoveAlarmContent = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_move_alarm_content, "field 'alarmParticularsMoveAlarmContent'", TextView.class);
    target.alarmParticularsMoveAlarmPic1 = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_move_alarm_pic1, "field 'alarmParticularsMoveAlarmPic1'", ImageView.class);
    target.alarmParticularsMove = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_move, "field 'alarmParticularsMove'", ConstraintLayout.class);
    target.alarmParticularsBigPicTitleBackArea = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_pic_title_back_area, "field 'alarmParticularsBigPicTitleBackArea'", ConstraintLayout.class);
    target.alarmParticularsBigPicTitleBack = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_pic_title_back, "field 'alarmParticularsBigPicTitleBack'", ImageView.class);
    // The large image is bound as the project's ScalableImageView, so the view with this id in the
    // layout must be of that class.
    target.alarmParticularsBigImageLayoutIm = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout_im, "field 'alarmParticularsBigImageLayoutIm'", ScalableImageView.class);
    target.alarmParticularsBigImageLayoutDown = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout_down, "field 'alarmParticularsBigImageLayoutDown'", ImageView.class);
    target.alarmParticularsBigImageLayoutDownCons = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout_down_cons, "field 'alarmParticularsBigImageLayoutDownCons'", ConstraintLayout.class);
    target.alarmParticularsBigImageLayoutShare = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout_share, "field 'alarmParticularsBigImageLayoutShare'", ImageView.class);
    target.alarmParticularsBigImageLayoutShareCons = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout_share_cons, "field 'alarmParticularsBigImageLayoutShareCons'", ConstraintLayout.class);
    target.alarmParticularsBigImageLayoutDownProsess = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout_down_prosess, "field 'alarmParticularsBigImageLayoutDownProsess'", TextView.class);
    target.alarmParticularsBigPicPath = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_pic_path, "field 'alarmParticularsBigPicPath'", TextView.class);
    target.alarmParticularsBigImageLayoutImOperationCl = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout_im_operation_cl, "field 'alarmParticularsBigImageLayoutImOperationCl'", ConstraintLayout.class);
    target.alarmParticularsBigPicTitle = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_pic_title, "field 'alarmParticularsBigPicTitle'", ConstraintLayout.class);
    target.alarmParticularsBigImageLayout = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_big_image_layout, "field 'alarmParticularsBigImageLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // repeated call finds null and throws instead of running twice.
    AlarmParticularsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old view tree once its view
    // is gone; any field added to the constructor needs a matching line in this list.
    target.alarmParticularsTitle = null;
    target.alarmParticularsMoveDeviceName = null;
    target.alarmParticularsMoveAlarmTitle = null;
    target.alarmParticularsMoveAlarmContent = null;
    target.alarmParticularsMoveAlarmPic1 = null;
    target.alarmParticularsMove = null;
    target.alarmParticularsBigPicTitleBackArea = null;
    target.alarmParticularsBigPicTitleBack = null;
    target.alarmParticularsBigImageLayoutIm = null;
    target.alarmParticularsBigImageLayoutDown = null;
    target.alarmParticularsBigImageLayoutDownCons = null;
    target.alarmParticularsBigImageLayoutShare = null;
    target.alarmParticularsBigImageLayoutShareCons = null;
    target.alarmParticularsBigImageLayoutDownProsess = null;
    target.alarmParticularsBigPicPath = null;
    target.alarmParticularsBigImageLayoutImOperationCl = null;
    target.alarmParticularsBigPicTitle = null;
    target.alarmParticularsBigImageLayout = null;
  }
}
