/*
 * Collects a contact and a feedback text, checks both, and passes them to
 * FeedbackFragmentPersenter for sending. initCreat sets up the title bar with this fragment as its
 * listener and keeps a live character counter for the feedback text. rigthClick validates the
 * fields in a fixed order and stops at the first failure with a toast. handleMessage shows or
 * cancels the host's loading dialog and leaves the screen on code 65564 with arg1 0. Both inputs
 * are emptied whenever view state is restored.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.presenter.FeedbackFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class FeedbackFragment extends BasePresenterFragment<FeedbackFragmentPersenter> {
    public static final String TAG = "FeedbackFragment";
    @BindView(R.id.feedback_layout_title)
    TitleView feedbackLayoutTitle;
    @BindView(R.id.feedback_layout_contact_et)
    EditText feedbackLayoutContactEt;
    @BindView(R.id.feedback_layout_info_et)
    EditText feedbackLayoutInfoEt;
    @BindView(R.id.feedback_layout_info_count)
    TextView feedbackLayoutInfoCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_layout;
    }

    @Override
    public void initCreat() {
        feedbackLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.feedback), mActivity.getResources().getString(R.string.complete), this);
        feedbackLayoutTitle.setLayoutBg(R.color.white);
        feedbackLayoutTitle.setTitleColor(R.color.font_base_color);
        // Starts at 0 of the 200-character limit that rigthClick enforces.
        feedbackLayoutInfoCount.setText("0/200");
        feedbackLayoutInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter does not cut the input; it keeps counting past 200 and turns red.
                // For example, 205 characters show "205/200" in red, and rigthClick then refuses
                // to submit.
                int len = s.toString().length();
                if (len > 200) {
                    feedbackLayoutInfoCount.setTextColor(mActivity.getResources().getColor(R.color.red));
                } else {
                    feedbackLayoutInfoCount.setTextColor(mActivity.getResources().getColor(R.color.font_base_color_gray));
                }
                feedbackLayoutInfoCount.setText("" + len + "/200");
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65564:
                // Only arg1 0 leaves the screen; any other value keeps the form and its text in
                // place.
                if (msg.arg1 == 0) {
                    leftClick();
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Returns false in every case, including the handled codes.
        return false;
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public FeedbackFragmentPersenter creatPersenter() {
        return new FeedbackFragmentPersenter();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clearing both inputs discards any text the system restored, and the watcher resets the
        // counter to "0/200".
        feedbackLayoutContactEt.setText("");
        feedbackLayoutInfoEt.setText("");
    }

    @Override
    public void leftClick() {
        // When flagLeftClick returns false, the activity's back press runs; the base leftClick
        // runs in either case.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        String contact = feedbackLayoutContactEt.getText().toString();
        String string = feedbackLayoutInfoEt.getText().toString();
        // Checks run in a fixed order: contact empty, contact over 50, feedback empty, feedback
        // over 200. The first failing check shows its toast and returns, so only one message
        // appears per tap.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_leave_your_contact_information));
            return;
        }
        if (contact.length() > 50) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.feedback_max_50));
            return;
        }
        if (TextUtils.isEmpty(string)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_describe_your_feedback));
            return;
        }
        if (string.length() > 200) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.feedback_max_200));
            return;
        }
        if (mPersenter != null) {
            // Nothing is sent when there is no presenter or UserInfoController has no user bean;
            // in that case the tap shows no message.
            UserInfoBean bean = UserInfoController.getInstance().getUserInfoBean();
            if (bean != null) {
                // The controller adds the user's id and token; the feedback goes as content and
                // the contact as its explanation.
                mPersenter.sendFeedbackInfo(string, "", contact, "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
