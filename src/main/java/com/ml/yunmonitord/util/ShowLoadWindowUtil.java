/*
 * Creates and shows the app's modal dialogs from static methods. Each method inflates its own
 * layout into a new Dialog, fills texts, images or lists from its arguments and attaches the
 * caller's click listeners. Every show method stores its new Dialog in the shared static field
 * dialog and overwrites whatever was there; only showLoadDialogPhoto, showMsg, showEdittext,
 * showMsgListS and showSearchDeviceInfo dismiss the earlier dialog first. The loading dialog also
 * keeps its inflated view in the static field layout, which changeContext reads to update the
 * message while the dialog is showing. dismiss() closes the tracked dialog and clears both fields.
 */
package com.ml.yunmonitord.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DialogListAdapter;
import com.ml.yunmonitord.adapter.DialogListAdapterLower;
import com.ml.yunmonitord.adapter.DialogMsgListSAdapter;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Builds every app dialog through one shared static field, so at most one dialog is tracked at a
 * time and each show method replaces it. Call from the UI thread, since every
 * method creates a Dialog and touches its views.
 */
public class ShowLoadWindowUtil {

    /**
     * Holds the most recently created dialog from any show method, and only dismiss() sets it back
     * to null. The dismiss listeners built inside the methods read this field when they are
     * clicked, not when they are created. So they act on whichever dialog is tracked at that
     * moment, which is not always the one that registered them.
     */
    public static Dialog dialog = null;
    /**
     * Holds the inflated view of the loading dialog. Only showLoadDialogPB sets it and only
     * changeContext reads it. The other show methods declare a local variable with the same name,
     * so this field keeps the loading layout until dismiss() clears it.
     */
    private static View layout = null;

    /**
     * 显示加载窗口
     *
     * @param dimAmount 背景灰色度数 0-1
     * @param mContext  上下文
     * @param msg       显示获取字符串
     */
    @SuppressLint("InflateParams")
    public static void showLoadDialogPB(final float dimAmount, final Context mContext, final String msg) {
        /*弱引用*/
        final Context mContext2;
        // The weak reference is read back at once, while the parameter still holds the Context
        // strongly, so get() returns mContext itself. mContext2 is null only when the argument is
        // null. Every show method below repeats this same guard.
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<Context>(mContext);
            mContext2 = reference.get();
        } else {
            mContext2 = null;
        }


        if (mContext2 == null)
            return;
        // Unlike showMsg, this method does not dismiss a dialog already held in the field; it only
        // replaces the reference.
        dialog = new Dialog(mContext2, R.style.LoadWindowDialogStyle);
        dialog.show();
        // The view is stored in the static field rather than a local, so changeContext can later
        // find load_loading_msg in it and replace the message.
        layout = LayoutInflater.from(mContext2).inflate(R.layout.load_window_loading, null);
        dialog.setContentView(layout);
        // The back key and taps outside both leave this dialog open. It closes only through
        // dismiss() or a direct call on the field, so a caller that shows it must arrange to close
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(dimAmount);
        ProgressBar lodingPb = (ProgressBar) layout.findViewById(R.id.load_loading_pb);
        // The spinner is made visible and the image is hidden, so the progress bar is the only
        // moving part.
        lodingPb.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) layout.findViewById(R.id.load_loading_img);
        imageView.setVisibility(View.GONE);
        TextView tv = (TextView) layout.findViewById(R.id.load_loading_msg);
        // A null msg leaves the message empty, because TextView.setText treats null as empty text.
        tv.setText(msg);
        TextView point = (TextView) layout.findViewById(R.id.load_loading_point);
        // The point text is hidden, so only the spinner and msg appear in the dialog.
        point.setVisibility(View.GONE);
    }


    /**
     * 显示加载窗口------选择照片
     *
     * @param dimAmount          背景灰度
     * @param context            上下文
     * @param clickTakephoto     拍照点击
     * @param clickPhotoAlbum    相册照片点击
     * @param clickCancelListener 取消按钮点击
     */
    @SuppressLint("InflateParams")
    public static void showLoadDialogPhoto(final float dimAmount, final Context context, final View.OnClickListener clickTakephoto,
                                           final View.OnClickListener clickPhotoAlbum, final View.OnClickListener clickCancelListener) {
        /*弱引用*/
        final Context mContext2;
        // Same weak-reference guard as showLoadDialogPB: mContext2 is null only for a null
        // argument.
        if (context != null) {
            WeakReference<Context> reference = new WeakReference<Context>(context);
            mContext2 = reference.get();
        } else {
            mContext2 = null;
        }

        if (mContext2 == null)
            return;

        // An existing dialog is dismissed and replaced by a new one with
        // LoadWindowBottomDialogStyle.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext2, R.style.LoadWindowBottomDialogStyle);
        // show() runs before the content and window attributes are applied, and every method in
        // this class keeps this order.
        dialog.show();

        View layout = LayoutInflater.from(mContext2).inflate(R.layout.dialog_photo, null);
        dialog.setContentView(layout);
        // Taps outside close this sheet, unlike the loading dialog. The back key keeps the Dialog
        // default.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(dimAmount);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is widened to the full screen width and pinned to the bottom edge. The
        // attributes are written back with setAttributes so the width change takes effect.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        LinearLayout photo = layout.findViewById(R.id.dialog_photo_photo);//拍照
        LinearLayout photoAlbum = layout.findViewById(R.id.dialog_photo_album);//相册
        LinearLayout cancel = layout.findViewById(R.id.dialog_photo_cancel);//取消

        // A null listener leaves its row without a click handler, so tapping that row does
        // nothing. No row dismisses the sheet by itself; the caller's listeners must do that.
        if(clickTakephoto!=null){
            photo.setOnClickListener(clickTakephoto);//点击拍照
        }
        if(clickPhotoAlbum!=null){
            photoAlbum.setOnClickListener(clickPhotoAlbum);//点击相册
        }
        if(clickCancelListener!=null){
            cancel.setOnClickListener(clickCancelListener);//点击取消
        }

    }


    /**
     * Shows a title, a message and one button in a new dialog that replaces the tracked one.
     */
    @SuppressLint("InflateParams")
    public static void showMsg(Context mContext, String title, String msg, boolean isCanCancel, final String buttonName, final View.OnClickListener clickListener) {
        /*弱引用*/
        final Context mContext2;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<Context>(mContext);
            mContext2 = reference.get();
        } else {
            mContext2 = null;
        }


        if (mContext2 == null)
            return;

        // An existing dialog is dismissed and replaced by a new one.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Uses the centered LoadWindowDialogStyle, unlike the bottom-sheet style used for the
        // photo chooser above.
        dialog = new Dialog(mContext2, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext2).inflate(R.layout.dialog_msg_show, null);
        dialog.setContentView(layout);
        // isCanCancel only controls taps outside the dialog; cancelling with the back key keeps
        // the Dialog default.
        dialog.setCanceledOnTouchOutside(isCanCancel);
        // Dimming is fixed at 0.5 here, unlike the methods that take a dim argument.
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is forced to match the screen; height and gravity stay as the style sets
        // them.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /**标题*/
        TextView tv_title = layout.findViewById(R.id.dialog_msg_show_title);
        // A null title or msg shows as empty text rather than failing.
        tv_title.setText(title);

        /**内容*/
        TextView tv_content = layout.findViewById(R.id.dialog_msg_show_content);
        tv_content.setText(msg);

        Button dismiss = (Button) layout.findViewById(R.id.dialog_msg_show_btn);
        // The button keeps its layout text and gets no listener unless both a non-empty name and a
        // listener are given. For example, a name of "" with a listener leaves the button unwired,
        // and no branch here dismisses the dialog.
        if(!TextUtils.isEmpty(buttonName)&&clickListener!=null){
            dismiss.setText(buttonName);
            dismiss.setOnClickListener(clickListener);
        }
    }


    /**
     * Shows an editable text box with a title and returns a string derived from msg. A bus message
     * is posted when a configured button is clicked.
     */
    public static String showEdittext(Context mContext, final String busKey, final int viewId, int mode, String title, String msg,
                                      boolean isCanCancel, final String buttonName, final View.OnClickListener clickListener) {
        /*弱引用*/
        final Context mContext2;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<Context>(mContext);
            mContext2 = reference.get();
        } else {
            mContext2 = null;
        }


        // Without a Context, no dialog is built and msg is returned unchanged.
        if (mContext2 == null)
            return msg;

        // Same rule as showMsg: an existing dialog is dismissed and replaced by a new one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext2, R.style.LoadWindowDialogStyle);

        dialog.show();
        // The local layout variable shadows the static field, so changeContext keeps pointing at
        // the loading layout, if one exists, rather than this edit box.
        View layout = LayoutInflater.from(mContext2).inflate(R.layout.dialog_edittext, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /**控件*/
        TextView tv_title = layout.findViewById(R.id.dialog_edittext_title);//标题
        final EditText editText = layout.findViewById(R.id.dialog_edittext_edit);//编辑内容
        // Mode 1 limits input to digits; any other mode keeps the input type set in the layout.
        if(mode==1){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        final ImageView editClear = layout.findViewById(R.id.dialog_edittext_clear);//编辑-清除
        TextView cancel = layout.findViewById(R.id.dialog_edittext_cancle);//取消
        // The cancel and sure views are plain TextViews used as buttons; their ids come from
        // dialog_edittext.
        TextView sure = layout.findViewById(R.id.dialog_edittext_sure);//确定



        tv_title.setText(title);

        /**编辑内容*/
        editText.setText(msg);
        editClear.setVisibility(View.GONE);
        editClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged below, which hides this icon again.
                editText.setText("");
            }
        });
        // The initial visibility of the clear icon follows msg: an empty or null msg hides it,
        // while "cam1" shows it. This runs before the watcher is attached, so the setText call
        // above did not pass through the watcher.
        editClear.setVisibility(TextUtils.isEmpty(msg)?View.GONE:View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so the clear icon is visible exactly while the box holds
                // text.
                editClear.setVisibility(TextUtils.isEmpty(charSequence.toString())?View.GONE:View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /**取消*/
        cancel.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                // Reads the static field at click time, so it dismisses whichever dialog is
                // tracked then.
                dialog.dismiss();
            }
        });

        /**按钮*/
        if(!TextUtils.isEmpty(buttonName)&&clickListener!=null){
            sure.setText(buttonName);
            // The sure button is wired only when both a non-empty name and a listener are given;
            // otherwise a tap on it neither sends a bus message nor calls anything.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**发送消息*/
                    String text = editText.getText().toString().trim();
                    // Message.what carries viewId and obj carries the trimmed text. For example,
                    // viewId 7 and input " 1234 " give what=7 and obj="1234". The message is
                    // posted under busKey before the caller's listener runs, and neither step
                    // dismisses the dialog.
                    Message msg1 = Message.obtain(null, viewId, text);
                    LiveDataBusController.getInstance().sendBusMessage(busKey, msg1);
                    clickListener.onClick(v);
                }
            });

            // This is read right after setup, before the user can type, so it equals msg trimmed;
            // " abc " becomes "abc". Text the user types later reaches callers only through the
            // bus message.
            msg = editText.getText().toString().trim();
        }

        // Without a configured button, msg is returned exactly as passed, untrimmed.
        return msg;
    }


    /**
     * Shows a title, a log text and two buttons in a new dialog. Like showLoadDialogPB, it
     * overwrites the field without dismissing an earlier dialog. Both button texts are always set,
     * and a null listener leaves its button with no click handler.
     */
    public static void showDialogUpdateApp(final Context context, boolean isCanCancel, String title, String log,
                                           String btn1Name, final View.OnClickListener clickBtn1Listener, String btn2Name, final View.OnClickListener clickBtn2Listener) {
        /*弱引用*/
        final Context mContext;
        if (context != null) {
            WeakReference<Context> reference = new WeakReference<>(context);
            mContext = reference.get();
        } else {
            mContext = null;
        }


        if (mContext == null)
            return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_version_layout, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        //1.标题
        TextView tv_title = layout.findViewById(R.id.dialog_update_version_title);
        // A null title or log shows as empty text.
        tv_title.setText(title);//更新-版本号
        //更新日志
        TextView tv_log = layout.findViewById(R.id.dialog_update_version_log);
        tv_log.setText(log);


        //2.按钮
        //稍后更新
        final TextView btn1 = layout.findViewById(R.id.dialog_update_version_update_later);
        // The text is set even when the listener is null, so a labelled button can exist with no
        // action behind it.
        btn1.setText(btn1Name);
        if(clickBtn1Listener!=null){
            btn1.setOnClickListener(clickBtn1Listener);
        }
        //更新
        final TextView btn2 = layout.findViewById(R.id.dialog_update_version_update);
        // Same as the first button: the text is always applied and the listener only when it is
        // non-null.
        btn2.setText(btn2Name);
        if(clickBtn2Listener!=null){
            btn2.setOnClickListener(clickBtn2Listener);
        }

        //上
        final View top = layout.findViewById(R.id.dialog_update_version_top);
        //下
        final View bottom = layout.findViewById(R.id.dialog_update_version_bottom);
        //左
        final View left = layout.findViewById(R.id.dialog_update_version_left);
        //右
        final View right = layout.findViewById(R.id.dialog_update_version_right);
        View.OnClickListener clickDismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_update_version_top:
                        break;
                    case R.id.dialog_update_version_bottom:
                        break;
                    case R.id.dialog_update_version_left:
                        break;
                    case R.id.dialog_update_version_right:
                        break;
                }
            }
        };
        top.setOnClickListener(clickDismiss);
        bottom.setOnClickListener(clickDismiss);
        left.setOnClickListener(clickDismiss);
        right.setOnClickListener(clickDismiss);
    }





    /**
     * Shows a bottom sheet that previews an image file above delete, share and cancel rows. It
     * overwrites the field without dismissing an earlier dialog, and none of the three rows closes
     * the sheet unless the caller's listener does.
     */
    public static void showDialogScreenCaptureDSC(final Context context, boolean isCanCancel,
                                                  String picpath, String btn1Name, final View.OnClickListener clickBtn1Listener,
                                                  String btn2Name, final View.OnClickListener clickBtn2Listener, String btn3Name, final View.OnClickListener clickBtn3Listener) {
        /*弱引用*/
        final Context mContext;
        if (context != null) {
            WeakReference<Context> reference = new WeakReference<>(context);
            mContext = reference.get();
        } else {
            mContext = null;
        }


        if (mContext == null)
            return;

        dialog = new Dialog(mContext, R.style.LoadWindowBottomDialogStyle);
        dialog.show();


        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_screen_capture, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        // The dimming is lighter (0.4) than the 0.5 used by the centered dialogs.
        dialog.getWindow().setDimAmount(0.4f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is full width and anchored to the bottom edge, the same as the photo chooser.
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        /*图片*/
        ImageView iv_pic = layout.findViewById(R.id.dialog_screen_capture_img);
        // decodeFile returns null when the path cannot be read or decoded, and
        // setImageBitmap(null) then leaves the preview empty.
        Bitmap bitmap = BitmapFactory.decodeFile(picpath);
        iv_pic.setImageBitmap(bitmap);


        /*1.上半部分*/
        /*上半部分_删除*/
        TextView btn1 = layout.findViewById(R.id.dialog_screen_capture_delete);
        // Each row's text goes on its TextView, but the listener goes on the enclosing
        // LinearLayout, so the whole row is the tap target.
        btn1.setText(btn1Name);
        LinearLayout ll1 = layout.findViewById(R.id.dialog_screen_capture_delete_lay);
        if(clickBtn1Listener!=null){
            ll1.setOnClickListener(clickBtn1Listener);
        }
        /*上半部分_分享*/
        TextView btn2 = layout.findViewById(R.id.dialog_screen_capture_share);
        btn2.setText(btn2Name);
        LinearLayout ll2 = layout.findViewById(R.id.dialog_screen_capture_share_lay);
        // A null listener leaves the share row untappable, while its text is still shown.
        if(clickBtn2Listener!=null){
            ll2.setOnClickListener(clickBtn2Listener);
        }


        /*下半部分_取消*/
        TextView btn3 = layout.findViewById(R.id.dialog_screen_capture_cancel);
        btn3.setText(btn3Name);
        LinearLayout ll3 = layout.findViewById(R.id.dialog_screen_capture_cancel_lay);
        if(clickBtn3Listener!=null){
            // The cancel row closes nothing unless clickBtn3Listener does; only the side views
            // below dismiss the sheet on their own.
            ll3.setOnClickListener(clickBtn3Listener);
        }


        //左
        final View left = layout.findViewById(R.id.dialog_screen_capture_left);
        //右
        final View right = layout.findViewById(R.id.dialog_screen_capture_right);
        // A tap on either side view dismisses whichever dialog the static field holds at that
        // moment.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(view.getId()){
                    case R.id.dialog_screen_capture_left:
                    case R.id.dialog_screen_capture_right:
                        dialog.dismiss();
                        break;
                }
            }
        };
        left.setOnClickListener(listener);
        right.setOnClickListener(listener);
    }


    /**
     * Shows a title, a body text and an agreement line with two tappable link rows, plus two
     * bottom buttons. The first two listeners go on the link rows, which have no text parameter of
     * their own. It overwrites the field without dismissing an earlier dialog.
     */
    public static void showDialogInfoProtectionGuidelines(final Context mContext, boolean isCanCancel,
                                                          String title, String msg2, String msg3,
                                                          final View.OnClickListener clickBtn1Listener,
                                                          final View.OnClickListener clickBtn2Listener,
                                                          String btn3Name, final View.OnClickListener clickBtn3Listener,
                                                          String btn4Name, final View.OnClickListener clickBtn4Listener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        dialog = new Dialog(context, R.style.LoadWindowDialogStyle);
        dialog.show();


        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_protection_guidelines, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*标题*/
        TextView titleTextView = layout.findViewById(R.id.dialog_protection_guidelines_title);
        titleTextView.setText(title);

        /*内容*/
        TextView msgTextView = layout.findViewById(R.id.dialog_protection_guidelines_content);
        // msg2 fills the body and msg3 fills the agreement line that sits beside the two link
        // rows.
        msgTextView.setText(msg2);
        TextView msg3TextView = layout.findViewById(R.id.dialog_protection_guidelines_agreement_txt);
        msg3TextView.setText(msg3);
        /*内容_用户协议*/
        LinearLayout userAgreement = layout.findViewById(R.id.dialog_protection_guidelines_agreement);
        // A null listener leaves its agreement row inert; the row still shows its layout content.
        if(clickBtn1Listener!=null){
            userAgreement.setOnClickListener(clickBtn1Listener);
        }
        /*内容_隐私协议*/
        LinearLayout privacyPolicy = layout.findViewById(R.id.dialog_protection_guidelines_agreement2);
        if(clickBtn2Listener!=null){
            privacyPolicy.setOnClickListener(clickBtn2Listener);
        }


        /*底部按钮（左）*/
        TextView btn3 = layout.findViewById(R.id.dialog_protection_guidelines_cancel);
        // Button texts are set unconditionally, so a null btn3Name or btn4Name shows an empty
        // button. Neither button closes the dialog unless its listener does.
        btn3.setText(btn3Name);
        if(clickBtn3Listener!=null){
            btn3.setOnClickListener(clickBtn3Listener);
        }

        /*底部按钮（右）*/
        TextView btn4 = layout.findViewById(R.id.dialog_protection_guidelines_sure);
        btn4.setText(btn4Name);
        if(clickBtn4Listener!=null){
            btn4.setOnClickListener(clickBtn4Listener);
        }
    }


    /**
     * Shows a name, a code, an optional round avatar and a ready-made bitmap. It overwrites the
     * field without dismissing an earlier dialog.
     */
    @SuppressLint("InflateParams")
    public static void showEWM(Context mContext, String name, String code, boolean isCanCancel, String headImgUrl, Bitmap bitmap) {

        /*弱引用*/
        final Context mContext2;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<Context>(mContext);
            mContext2 = reference.get();
        } else {
            mContext2 = null;
        }


        if (mContext2 == null)
            return;

        dialog = new Dialog(mContext2, R.style.LoadWindowDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(mContext2).inflate(R.layout.dialog_ewm_show, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        TextView tv_nickname = (TextView) layout.findViewById(R.id.dialog_ewm_show_nickname2);
        tv_nickname.setText(name);

        TextView tv_id = (TextView) layout.findViewById(R.id.dialog_ewm_show_id2);
        // code is shown as given; this method neither formats nor checks it.
        tv_id.setText(code);


        /*头像*/
        ImageView iv = (ImageView) layout.findViewById(R.id.dialog_ewm_show_iv);
        // An empty or null URL skips loading, so the image view keeps whatever the layout sets.
        // Otherwise the URL goes to GlideUtils with circle-crop options, and default_user_im is
        // supplied for both image arguments of the helper.
        if (!TextUtils.isEmpty(headImgUrl)) {
            GlideUtils.loadImage(mContext2, headImgUrl,
                    GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(),
                            R.mipmap.default_user_im,R.mipmap.default_user_im), iv);
        }


        /**二维码*/
        ImageView iv_ewm = (ImageView) layout.findViewById(R.id.dialog_ewm_show_ewm);
        // A null bitmap leaves the code image empty.
        iv_ewm.setImageBitmap(bitmap);

        LinearLayout ly = layout.findViewById(R.id.dialog_ewm_show_ly);
        // The empty listener still makes this view clickable, so taps on it are consumed here
        // instead of acting as a close area.
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        View ly1 = layout.findViewById(R.id.dialog_ewm_show_ly1);
        ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either of these two views closes the dialog held by the field at click time.
                dialog.dismiss();
            }
        });
        View ly2 = layout.findViewById(R.id.dialog_ewm_show_ly2);
        ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 展示编辑控件
     *
     * @param mContext               上下文
     * @param title                    标题
     * @param content                  内容
     * @param isCanCancel              是否可用触摸屏幕关闭
     * @param textWatcher              编辑内容监听
     * @param cancelBtnName            取消按钮名称
     * @param cancelListener            取消按钮监听
     * @param sureBtnName              确定按钮名字
     * @param sureListener              确定按钮监听
     */
    public static void showMsgEditCS(final Context mContext, String title, String content,
                                     boolean isCanCancel, TextWatcher textWatcher, String cancelBtnName, View.OnClickListener cancelListener,
                                     String sureBtnName, View.OnClickListener sureListener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        // Uses its own edit style, unlike the other centered dialogs.
        dialog = new Dialog(context, R.style.LoadWindowEditDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_device_time_set_time_service_layout, null);
        dialog.setContentView(layout);
        // isCanCancel only governs taps outside the dialog; the edit box keeps the dialog open
        // while the user types.
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*标题*/
        TextView title_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_title);
        EditText msg_EditText = (EditText) layout.findViewById(R.id.load_msg_edit_cs_msg);
        // The watcher is attached before setText below, so textWatcher also sees the initial
        // content being set, not only the user's edits.
        msg_EditText.addTextChangedListener(textWatcher);
        TextView cancel_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_cancel);
        TextView sure_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_sure);

        /*获取焦点*/
        msg_EditText.setFocusable(true);
        msg_EditText.setFocusableInTouchMode(true);
        // Focus is requested on the edit box so it is active as soon as the dialog appears;
        // whether the keyboard opens depends on the style and platform.
        msg_EditText.requestFocus();

        title_TextView.setText(title);
        // content must not be null, because its length is read next to place the cursor at the
        // end; "abc" puts the cursor at position 3.
        msg_EditText.setText(content);
        /*光标移到末尾*/
        msg_EditText.setSelection(content.length());

        // Both the name and the listener are needed. Otherwise the button keeps its layout text
        // and has no handler. Neither button dismisses the dialog by itself, and neither reads the
        // edit box for the caller.
        if(cancelBtnName!=null&&cancelListener!=null){//取消按钮有，并且有监听
            cancel_TextView.setText(cancelBtnName);
            cancel_TextView.setOnClickListener(cancelListener);//点击事件
        }

        // Reading the edited text is left to the caller, for example through textWatcher; this
        // listener receives only the clicked view.
        if(sureBtnName!=null&&sureListener!=null){//确定按钮有，并且有监听
            sure_TextView.setText(sureBtnName);
            sure_TextView.setOnClickListener(sureListener);//点击事件
        }
    }


    /**
     * 展示加载窗口
     * 提示，确定----模式
     *  @param mContext               上下文
     * @param title                    标题
     * @param msg                      内容
     * @param isCanCancel              是否可用触摸屏幕关闭
     * @param cancelBtnName            取消按钮名称
     * @param cancelListener            取消按钮监听
     * @param sureBtnName              确定按钮名字
     * @param sureListener              确定按钮监听
     */
    public static void showMsgCS(final Context mContext, String title, String msg,
                                 boolean isCanCancel, String cancelBtnName, View.OnClickListener cancelListener,
                                 String sureBtnName, View.OnClickListener sureListener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        // Overwrites the field without dismissing an earlier dialog, like showLoadDialogPB.
        dialog = new Dialog(context, R.style.LoadWindowDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_msg_sc, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*标题*/
        TextView title_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_title);
        // This layout uses the same load_msg_cs_* ids as the edit dialog's layout, but here the
        // message view is a TextView.
        TextView msg_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_msg);
        TextView cancel_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_cancel);
        TextView sure_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_sure);

        title_TextView.setText(title);
        // A null title or msg shows as empty text.
        msg_TextView.setText(msg);

        // The same name-and-listener rule as showMsgEditCS applies to both buttons.
        if(cancelBtnName!=null&&cancelListener!=null){//取消按钮有，并且有监听
            cancel_TextView.setText(cancelBtnName);
            cancel_TextView.setOnClickListener(cancelListener);//点击事件
        }

        if(sureBtnName!=null&&sureListener!=null){//确定按钮有，并且有监听
            sure_TextView.setText(sureBtnName);
            sure_TextView.setOnClickListener(sureListener);//点击事件
        }
    }

    /**
     * 展示加载窗口--
     * 取消，确定----模式
     *
     * @param mContext               上下文
     * @param msg                      内容
     * @param isCanCancel              是否可用触摸屏幕关闭
     * @param cancelBtnName            取消按钮名称
     * @param cancelListener            取消按钮监听
     * @param sureBtnName              确定按钮名字
     * @param sureListener              确定按钮监听
     */

    @SuppressLint("InflateParams")
    public static void showMsgCSTitleNo(final Context mContext, String msg,
                                        boolean isCanCancel, String cancelBtnName, View.OnClickListener cancelListener,
                                        String sureBtnName, View.OnClickListener sureListener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        // Same flow as showMsgCS but without a title view. The field is overwritten without
        // dismissing an earlier dialog.
        dialog = new Dialog(context, R.style.LoadWindowDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_msg_sc_title_no, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*内容*/
        TextView msg_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_tilte_no_msg);
        TextView cancel_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_tilte_no_cancel);
        TextView sure_TextView = (TextView) layout.findViewById(R.id.load_msg_cs_tilte_no_sure);

        // msg is the only text in this layout; a null msg leaves it blank.
        msg_TextView.setText(msg);

        if(cancelBtnName!=null&&cancelListener!=null){//取消按钮有，并且有监听
            cancel_TextView.setText(cancelBtnName);
            cancel_TextView.setOnClickListener(cancelListener);//点击事件
        }

        if(sureBtnName!=null&&sureListener!=null){//确定按钮有，并且有监听
            sure_TextView.setText(sureBtnName);
            sure_TextView.setOnClickListener(sureListener);//点击事件
        }
    }

    /**
     * Shows a title, a version and two lists, the update log and the notices, above cancel and
     * confirm buttons. The buttons follow the same name-and-listener rule as showMsgCS. The method
     * overwrites the field without dismissing an earlier dialog.
     */
    public static void showMsgCS_firmware_upgrade(final Context mContext, String title, String version, List<FirmwareUpgradeBean.LogListBean> logList, List<String> noticeList,
                                        boolean isCanCancel, String cancelBtnName, View.OnClickListener cancelListener,
                                        String sureBtnName, View.OnClickListener sureListener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        dialog = new Dialog(context, R.style.LoadWindowDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_msg_firmware_upgrade, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*标题*/
        TextView title_TextView = (TextView) layout.findViewById(R.id.dialog_msg_firmware_upgrade_title);
        TextView version_TextView = (TextView) layout.findViewById(R.id.dialog_msg_firmware_upgrade_version);

        ListView listView_log = (ListView) layout.findViewById(R.id.dialog_msg_firmware_upgrade_list_log);
        // Both list adapters are built on the application instance rather than the dialog's
        // context, with black text and a dp_5 dimension passed as resource ids.
        listView_log.setAdapter(new DialogListAdapter(AApplication.getInstance(), logList, R.color.black, R.dimen.dp_5));


        ListView listView_notice = (ListView) layout.findViewById(R.id.dialog_msg_firmware_upgrade_list_notice);
        listView_notice.setAdapter(new DialogListAdapterLower(AApplication.getInstance(), noticeList, R.color.black, R.dimen.dp_5));

        TextView cancel_TextView = (TextView) layout.findViewById(R.id.dialog_msg_firmware_upgrade_cancel);
        TextView sure_TextView = (TextView) layout.findViewById(R.id.dialog_msg_firmware_upgrade_sure);

        title_TextView.setText(title);
        // The version string is shown as passed; this method does not compare versions.
        version_TextView.setText(version);

        if(cancelBtnName!=null&&cancelListener!=null){//取消按钮有，并且有监听
            // The cancel button gets its text and listener only when both are non-null; no branch
            // closes the dialog itself.
            cancel_TextView.setText(cancelBtnName);
            cancel_TextView.setOnClickListener(cancelListener);//点击事件
        }

        if(sureBtnName!=null&&sureListener!=null){//确定按钮有，并且有监听
            sure_TextView.setText(sureBtnName);
            sure_TextView.setOnClickListener(sureListener);//点击事件
        }
    }

    /**
     * Shows one snapshot of upgrade progress. No reference to these views is kept, so each
     * progress update needs a new call. Each call creates another dialog in the field without
     * dismissing the previous one.
     */
    public static void showMsgCS_firmware_upgrade_loading(final Context mContext, String title, String versionNow, String versionUpdate,int pro,
                                        boolean isCanCancel, String cancel_TextView, View.OnClickListener sureListener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        // A new dialog is created on every call, even when a progress dialog from an earlier call
        // is still showing.
        dialog = new Dialog(context, R.style.LoadWindowDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_msg_firmware_upgrade_loading2, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*标题*/
        TextView title_TextView = (TextView) layout.findViewById(R.id.upgrade_loading_title);
        TextView version_TextView1 = (TextView) layout.findViewById(R.id.upgrade_loading_versionNow);
        TextView version_TextView2 = (TextView) layout.findViewById(R.id.upgrade_loading_versionUpdate);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.upgrade_loading_progressBar);
        TextView percent_TextView = (TextView) layout.findViewById(R.id.upgrade_loading_progressValue);
        TextView sure_TextView = (TextView) layout.findViewById(R.id.upgrade_loading_sure);

        title_TextView.setText(title);
        version_TextView1.setText(versionNow);
        version_TextView2.setText(versionUpdate);
        // ProgressBar clamps pro to its range, but the label shows the raw number. For example, 45
        // sets the bar to 45 and reads "45%", while a value above the bar's maximum fills the bar
        // and still shows that value followed by "%".
        progressBar.setProgress(pro);//进度
        percent_TextView.setText(String.valueOf(pro) + "%");

        // The String parameter cancel_TextView is the text for the single sure button. Both it and
        // sureListener must be non-null before the button gets a listener.
        if(cancel_TextView!=null&&sureListener!=null){//按钮有，并且有监听
            sure_TextView.setText(cancel_TextView);
            sure_TextView.setOnClickListener(sureListener);//点击事件
        }
    }

    /**
     * 展示列表消息
     * @param mContext 上下文
     * @param title 标题
     * @param items 条目内容列表
     * @param isCanCancel 是否可触摸关闭窗口
     * @param btnName 按钮名称
     * @param listener 按钮监听
     */
    @SuppressLint("InflateParams")
    public static void showMsgListS(final Context mContext, String title, List<String> items, boolean isCanCancel,
                                    String btnName, View.OnClickListener listener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        // Same rule as showMsg: an existing dialog is dismissed and replaced by a new one.
        if (dialog != null) {
            // Dismissing first means a finishing Activity ends up with no dialog on screen, even
            // though the field holds the new one.
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.LoadWindowDialogStyle);
        //页面正在关闭时不显示
        if (context instanceof Activity) {
            // A finishing Activity returns here after the old dialog was dismissed. The field
            // holds the new dialog and nothing is shown.
            if (((Activity) context).isFinishing()) {
                return;
            }
            dialog.show();
        }

        // A Context that is not an Activity reaches this point without show() having run. The
        // content is set on a dialog that stays hidden unless something later shows the field.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_msg_list_s, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*标题*/
        TextView tv = (TextView) layout.findViewById(R.id.dialog_msg_list_s_title);
        tv.setText(title);

        /*listview*/
        RecyclerView listView = (RecyclerView) layout.findViewById(R.id.dialog_msg_list_s_list);
        // mContext and context are the same object here, as the weak-reference guard shows.
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(new DialogMsgListSAdapter(items));

        Button btn = (Button) layout.findViewById(R.id.dialog_msg_list_s_btn);
        // The button is wired only for a non-empty name plus a listener. Otherwise it keeps its
        // layout text and does nothing when tapped.
        if(!TextUtils.isEmpty(btnName)&&listener!=null){
            btn.setText(btnName);
            btn.setOnClickListener(listener);
        }
    }

    /**
     * 展示pop list
     * @param mContext 上下文
     * @param items 条目内容列表
     * @param isCanCancel 是否可触摸关闭窗口
     * @param itemClickListener 条目点击监听
     */
    public static void showPopList(final Context mContext, List<String> items, boolean isCanCancel,
                                   DialogPopListAdapter.OnItemClickListener itemClickListener)  {
        // Same null-context guard as the other methods. No earlier dialog is dismissed; the new
        // one only replaces the reference.
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }

        if(context == null){
            return;
        }

        dialog = new Dialog(context,R.style.LoadWindowDialogStyle);

        // show() runs before the layout is set, in the same order as the other show methods.
        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pop_list, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*listview*/
        RecyclerView listView = (RecyclerView) layout.findViewById(R.id.dialog_pop_list_list);
        // The list is laid out vertically and built from mContext, which is the same object as
        // context.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(layoutManager);
        DialogPopListAdapter adapter = new DialogPopListAdapter(items);
        listView.setAdapter(adapter);
        // Item taps go to itemClickListener. Nothing in this method dismisses the dialog on an
        // item tap, so the caller's listener decides whether to close it.
        adapter.setOnItemClickListener(itemClickListener);


        //上
        final View top = layout.findViewById(R.id.dialog_pop_list_top);
        //下
        final View bottom = layout.findViewById(R.id.dialog_pop_list_bottom);
        //左
        final View left = layout.findViewById(R.id.dialog_pop_list_left);
        //右
        final View right = layout.findViewById(R.id.dialog_pop_list_right);

        View.OnClickListener clickDismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_pop_list_top:
                        break;
                    case R.id.dialog_pop_list_bottom:
                        break;
                    case R.id.dialog_pop_list_left:
                        break;
                    case R.id.dialog_pop_list_right:
                        break;
                }
                // Whatever the id, a tap on any of the four edge views reaches this point and
                // dismisses the tracked dialog. The null check covers a field that dismiss() has
                // already cleared.
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        top.setOnClickListener(clickDismiss);
        bottom.setOnClickListener(clickDismiss);
        left.setOnClickListener(clickDismiss);
        right.setOnClickListener(clickDismiss);


    }


    /**
     * 展示pop list
     * @param mContext 上下文
     * @param title 标题
     * @param items 条目内容列表
     * @param isCanCancel 是否可触摸关闭窗口
     * @param itemClickListener 条目点击监听
     */
    public static void showPopListWithTitle(final Context mContext, String title, List<String> items, boolean isCanCancel,
                                   DialogPopListAdapter.OnItemClickListener itemClickListener)  {
        // Same as showPopList, with a title view added and the *_title ids from
        // dialog_pop_list_title. The field is replaced without dismissing an earlier dialog.
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }

        if(context == null){
            return;
        }

        dialog = new Dialog(context,R.style.LoadWindowDialogStyle);

        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pop_list_title, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /*标题*/
        TextView tv = (TextView) layout.findViewById(R.id.dialog_pop_list_title);
        // A null title shows as empty text.
        tv.setText(title);

        /*listview*/
        RecyclerView listView = (RecyclerView) layout.findViewById(R.id.dialog_pop_list_title_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(layoutManager);
        DialogPopListAdapter adapter = new DialogPopListAdapter(items);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);


        //上
        final View top = layout.findViewById(R.id.dialog_pop_list_title_top);
        //下
        final View bottom = layout.findViewById(R.id.dialog_pop_list_title_bottom);
        //左
        final View left = layout.findViewById(R.id.dialog_pop_list_title_left);
        //右
        final View right = layout.findViewById(R.id.dialog_pop_list_title_right);

        View.OnClickListener clickDismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_pop_list_title_top:
                        break;
                    case R.id.dialog_pop_list_title_bottom:
                        break;
                    case R.id.dialog_pop_list_title_left:
                        break;
                    case R.id.dialog_pop_list_title_right:
                        break;
                }
                // Like showPopList, a tap on any edge view dismisses whichever dialog the field
                // holds; the switch does not change that.
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        top.setOnClickListener(clickDismiss);
        bottom.setOnClickListener(clickDismiss);
        left.setOnClickListener(clickDismiss);
        right.setOnClickListener(clickDismiss);


    }

    /**
     * 展示pop list
     * @param mContext 上下文
     * @param title 标题
     * @param items 条目内容列表
     * @param itemClickListener 条目点击监听
     */
    public static void showPopListWithTitle(final Context mContext, String title, List<String> items,
                                   DialogPopListAdapter.OnItemClickListener itemClickListener)  {
        // The title-list variant without isCanCancel. Taps outside always close it, and unlike the
        // other overload it sets no full-width attribute and wires no edge views.
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }

        if(context == null){
            return;
        }

        dialog = new Dialog(context,R.style.LoadWindowDialogStyle);

        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pop_list_title2, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(0.5f);

        /*标题*/
        TextView tv = (TextView) layout.findViewById(R.id.dialog_pop_list_title);
        tv.setText(title);

        /*listview*/
        RecyclerView listView = (RecyclerView) layout.findViewById(R.id.dialog_pop_list_title_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(layoutManager);
        DialogPopListAdapter adapter = new DialogPopListAdapter(items);
        listView.setAdapter(adapter);
        // Item taps go only to itemClickListener. Besides tapping outside, closing the dialog is
        // left to the caller.
        adapter.setOnItemClickListener(itemClickListener);
    }


    /**
     * 展示搜索到的设备信息
     *
     *
     * @param mContext               上下文
     * @param bean                    搜索设备信息实体
     * @param isCanCancel              是否可用触摸屏幕关闭
     * @param btnName            按钮名称
     * @param listener            按钮监听
     */
    public static void showSearchDeviceInfo(final Context mContext, final SearchDeviceInfoBean bean,
                                            boolean isCanCancel, String btnName, View.OnClickListener listener) {
        /*弱引用*/
        final Context context;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<>(mContext);
            context = reference.get();
        } else {
            context = null;
        }


        if (context == null)
            return;

        // A null bean returns before the earlier dialog is dismissed, so whatever was showing
        // stays on screen.
        if(bean == null){
            return;
        }

        // Same rule as showMsg: an existing dialog is dismissed and replaced by a new one.
        if(dialog!=null){
            dialog.dismiss();
        }
        // The replacement happens only after both guards pass, so an early return never leaves the
        // old dialog dismissed without a new one.
        dialog = new Dialog(context, R.style.LoadWindowDialogStyle);
        dialog.show();

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_search_info_show, null);
        dialog.setContentView(layout);
        // Only outside taps are governed by isCanCancel; the back key keeps the Dialog default.
        dialog.setCanceledOnTouchOutside(isCanCancel);
        dialog.getWindow().setDimAmount(0.5f);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView tv1 = (TextView) layout.findViewById(R.id.dialog_search_info_tv1);
        // Each text view shows one field of the bean as returned; a null string shows as empty.
        tv1.setText(bean.getSerialNo());
        TextView tv2 = (TextView) layout.findViewById(R.id.dialog_search_info_tv2);
        tv2.setText(bean.getProductKey());
        TextView tv3 = (TextView) layout.findViewById(R.id.dialog_search_info_tv3);
        tv3.setText(bean.getDeviceName());
        TextView tv4 = (TextView) layout.findViewById(R.id.dialog_search_info_tv4);
        tv4.setText(bean.getLocalIP());
        TextView tv5 = (TextView) layout.findViewById(R.id.dialog_search_info_tv5);
        tv5.setText(bean.getNetmask());
        TextView tv6 = (TextView) layout.findViewById(R.id.dialog_search_info_tv6);
        tv6.setText(bean.getGateway());
        TextView tv7 = (TextView) layout.findViewById(R.id.dialog_search_info_tv7);
        // The getHttport and getRtsport values are joined by a slash, so 80 and 554 give "80/554".
        tv7.setText(bean.getHttport() + "/" + bean.getRtsport());
        TextView tv8 = (TextView) layout.findViewById(R.id.dialog_search_info_tv8);
        tv8.setText(bean.getP2PVersion());
        TextView tv9 = (TextView) layout.findViewById(R.id.dialog_search_info_tv9);
        tv9.setText(bean.getFirmwareVersion());
        TextView tv10 = (TextView) layout.findViewById(R.id.dialog_search_info_tv10);
        // Type codes map to labels: 1 gives DVR, 2 and 5 give NVR, 3 gives IPCAM, 4 gives DEC and
        // 8 gives HVR. Any other code, such as 6 or 0, shows "Unknown".
        int type = bean.getDevType();
        String devType = "Unknown";
        switch (type){
            case 1:
                devType = "DVR";
                tv10.setText(devType);
                break;
            case 2:
            case 5:
                devType = "NVR";
                tv10.setText(devType);
                break;
            case 3:
                devType = "IPCAM";
                tv10.setText(devType);
                break;
            case 4:
                devType = "DEC";
                tv10.setText(devType);
                break;
            case 8:
                devType = "HVR";
                tv10.setText(devType);
                break;
            default:
                tv10.setText(devType);
                break;
        }

        Button btn = (Button) layout.findViewById(R.id.dialog_search_info_btn);
        // The button rule is the same as in showMsg: a non-empty name and a listener are both
        // required, and the dialog is not closed here.
        if(!TextUtils.isEmpty(btnName)&&listener!=null){
            btn.setText(btnName);
            btn.setOnClickListener(listener);
        }
    }

    /**
     * 显示开关告警
     *
     * @param alpha 透明度
     * @param mContext  上下文
     * @param type      显示状态
     */
    @SuppressLint("InflateParams")
    public static void showLoadDialogAlarmSwitch(final float alpha, final Context mContext, int type,
                                                 final View.OnClickListener clickListener,
                                                 final View.OnClickListener clickStartListener,
                                                 final View.OnClickListener clickCancelListener) {
        /*弱引用*/
        final Context mContext2;
        if (mContext != null) {
            WeakReference<Context> reference = new WeakReference<Context>(mContext);
            mContext2 = reference.get();
        } else {
            mContext2 = null;
        }


        if (mContext2 == null)
            return;

        // A bottom sheet like showLoadDialogPhoto, but the earlier dialog is not dismissed before
        // the field is replaced.
        dialog = new Dialog(mContext2, R.style.LoadWindowBottomDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext2).inflate(R.layout.dialog_alarm_switch, null);
        dialog.setContentView(layout);
        // Taps outside always close this sheet, whatever the caller wants.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(alpha);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);


        /*控件*/
        TextView offText = (TextView)layout.findViewById(R.id.dialog_alarm_switch_startOff_txt);//开启
        TextView onText = (TextView)layout.findViewById(R.id.dialog_alarm_switch_closeOff_txt);//关闭

        LinearLayout off = (LinearLayout)layout.findViewById(R.id.dialog_alarm_switch_startOff);//开启
        LinearLayout on = (LinearLayout)layout.findViewById(R.id.dialog_alarm_switch_closeOff);//关闭
        LinearLayout cancel = (LinearLayout)layout.findViewById(R.id.dialog_alarm_switch_cancel);//取消
        //0开启，1关闭
        if(type==0){//开启
            // Type 0 greys the startOff text and colors the closeOff text red; type 1 swaps the
            // two colors; any other value keeps the layout colors. The colors come from the
            // application's resources, not from the dialog's context.
            offText.setTextColor(AApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
            onText.setTextColor(AApplication.getInstance().getResources().getColor(R.color.red));
        }else if(type==1){//关闭
            offText.setTextColor(AApplication.getInstance().getResources().getColor(R.color.red));
            onText.setTextColor(AApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
        }
        // clickListener goes on the startOff row and clickStartListener goes on the closeOff row.
        // A null listener leaves its row unwired, and no row dismisses the sheet by itself.
        if(clickListener != null) {
            off.setOnClickListener(clickListener);//开启事件
        }
        if(clickStartListener != null) {
            on.setOnClickListener(clickStartListener);//关闭事件
        }
        if(clickCancelListener != null) {
            cancel.setOnClickListener(clickCancelListener);//取消
        }
    }

    /**
     * 更改窗口显示的内容
     */
    public static void changeContext(String content){
        // Does nothing unless the tracked dialog is showing and a loading layout is stored. The
        // text is looked up in layout, which only showLoadDialogPB fills, so after another show
        // method replaces the field this still targets the old loading view.
        if (dialog != null && dialog.isShowing()){
            if(layout!=null){
                TextView tv1 = (TextView) layout.findViewById(R.id.load_loading_msg);
                tv1.setText(content);
            }
        }
    }

    /**
     * 关闭dialog
     */
    public static void dismiss(){
        // Both fields are cleared after dismissing, so changeContext stops acting and the field is
        // empty for the next show method. If dismiss() throws, the exception is printed and both
        // fields keep their values.
        try {
            // A null field means no dialog is tracked, so the call does nothing.
            if(dialog!=null){
                if(dialog !=null){
                    dialog.dismiss();
                }
                dialog=null;
                layout = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
