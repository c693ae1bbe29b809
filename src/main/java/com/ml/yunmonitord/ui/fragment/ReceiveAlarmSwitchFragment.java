/*
 * Shows one switch that chooses whether new alarms arrive as messages and notifications or as
 * messages only. On creation it registers with the LiveDataBusController under TAG and asks the
 * presenter for the current setting. handleMessage then updates the switch icon and the cached
 * state from replies. Tapping the row asks the presenter for the opposite setting. The
 * registration is removed in onDestroyView, so it lasts only while the view exists.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.presenter.ReceiveAlarmSwitchFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.view.TitleView;

/**
 * @ClassName ReceiveAlarmSwitchFragment
 * @Desscription 推送通知开关
 */
public class ReceiveAlarmSwitchFragment extends BasePresenterFragment<ReceiveAlarmSwitchFragmentPresenter> implements LiveDataBusController.LiveDataBusCallBack {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.sound_alarm_cl)
    ConstraintLayout soundAlarmCl;
    @BindView(R.id.im)
    ImageView im;
    final String MESSAGE_AND_NOTICE = "MESSAGE_AND_NOTICE";//MESSAGE_AND_NOTICE:消息和通知，MESSAGE:仅消息
    final String MESSAGE = "MESSAGE";
    final String NONE = "NONE";

    /**
     * Cached switch state: 1 when the last successful reply carried MESSAGE_AND_NOTICE, 0 after
     * any other successful reply, and null until the first successful reply arrives.
     */
    private Integer integer;
    public static final String TAG = "ReceiveAlarmSwitchFragment";

    @Override
    public int getLayoutId() {
        return R.layout.receive_alarm_switch_layout;
    }

    @Override
    public ReceiveAlarmSwitchFragmentPresenter creatPersenter() {
        return new ReceiveAlarmSwitchFragmentPresenter();
    }


    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        title.initTitleView(R.mipmap.arrow_left, "接收新告警通知", this);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        // The current state arrives later through handleMessage; until then integer stays null,
        // and a tap requests MESSAGE_AND_NOTICE.
        mPersenter.getIsOpen();
        soundAlarmCl.setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // push switch state replies
            case 20602:
            case 20603:
//                0:成功
                if (msg.arg1 == 0) {
                    if (MESSAGE_AND_NOTICE.equals(msg.obj)) {
                        integer = 1;
                        im.setBackgroundResource(R.mipmap.switch_open);
                    } else {
                        integer = 0;
                        im.setBackgroundResource(R.mipmap.switch_close);
                    }
                }
                break;
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // cancel loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sound_alarm_cl:
                String s;
                // Toggle rule: open (1) sends MESSAGE to drop notifications, while closed or
                // unknown sends MESSAGE_AND_NOTICE. The icon is not changed here; it changes only
                // when handleMessage sees a successful reply.
                if (integer != null && integer == 1) {
                    s = MESSAGE;
                } else {
                    s = MESSAGE_AND_NOTICE;
                }
                mPersenter.setPushOpen(s);
                break;
            default:
                break;
        }
    }

    @Override
    public void leftClick() {
        super.leftClick();
        // The title's left arrow runs the base behaviour first, then hands the back action to the
        // activity.
        mActivity.onBackPressed();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Removes the same TAG and instance that initCreat registered, so the bus stops delivering
        // to this fragment once its view is destroyed.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }
}
