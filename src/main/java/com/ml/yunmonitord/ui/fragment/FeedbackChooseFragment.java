/*
 * Shows a small chooser with two ways to give feedback: a QQ chat with the customer-service number
 * taken from resources, or the in-app feedback screen opened through the host activity. initCreat
 * makes this fragment the click listener for both options and for the root layout, and
 * onSingleClick branches on the clicked view id. Every branch calls mActivity.onBackPressed(), so
 * the chooser closes whichever option is picked.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

public class FeedbackChooseFragment extends BaseFragment {
    public static final String TAG = "FeedbackChooseFragment";
    @BindView(R.id.fragment_feedback_choose_layout_feed)
    TextView fragmentFeedbackChooseLayoutFeed;
    @BindView(R.id.fragment_feedback_choose_layout_qq)
    TextView fragmentFeedbackChooseLayoutQq;
    @BindView(R.id.fragment_feedback_choose_layout_cl)
    ConstraintLayout fragmentFeedbackChooseLayoutCl;
    @BindView(R.id.fragment_feedback_choose_layout_root)
    ConstraintLayout fragmentFeedbackChooseLayoutRoot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_choose_layout;
    }

    @Override
    public void initCreat() {
        fragmentFeedbackChooseLayoutFeed.setOnClickListener(this);
        fragmentFeedbackChooseLayoutQq.setOnClickListener(this);
        // The root layout gets a listener too, so a tap on the root itself goes to the root case
        // below and closes the chooser.
        fragmentFeedbackChooseLayoutRoot.setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Returns false for every message; this fragment reacts to none.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press, so this fragment never claims the event.
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_feedback_choose_layout_qq:
                /**
                 * 如果安装了QQ应用
                 * 进入QQ
                 * */
                if (Utils.isQQClientAvailable(mActivity)) {
                    try {
                        // The uin parameter carries the number from R.string.customer_service_qq.
                        // If no app resolves the mqqwpa URI, startActivity throws
                        // ActivityNotFoundException, and the catch swallows it.
                        final String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mActivity.getResources().getString(R.string.customer_service_qq);
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // launch failure is ignored; the chooser is closed below
                    }
                } else {
                    String str = mActivity.getResources().getString(R.string.Please_contact_customer_service_after_installing);
                    // A plain string replace is used instead of String.format, so every literal
                    // "%s" in the resource text becomes "QQ" and any other text stays as written.
                    String msg = str.replace("%s", "QQ");
                    ToastUtils.getToastUtils().showToast(mActivity, msg);
                }
                // Runs after both the launch attempt and the toast, so the chooser is dismissed
                // whether or not QQ opened.
                mActivity.onBackPressed();
                break;
            // The back press comes before the feedback fragment is created, so it acts while the
            // chooser is still shown. The cast assumes the host is HomeAcitivty and throws
            // ClassCastException otherwise.
            case R.id.fragment_feedback_choose_layout_feed:
                /**
                 * 进入反馈界面
                 * */

                mActivity.onBackPressed();
                ((HomeAcitivty) mActivity).creatFeedbackFragment();
                break;
            case R.id.fragment_feedback_choose_layout_root:
                mActivity.onBackPressed();
                break;
        }
    }

    /**
     * Left empty, so a click routed here does nothing.
     */
    @Override
    public void onFastClick(View v) {

    }
}
