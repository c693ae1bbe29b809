/*
 * A prompt that shows a message with two buttons and reports the user's choice to a
 * PermissionApplication listener. newInstancePermissionApplicationFragment stores the listener and
 * the text before any view exists. initCreat then copies the text into the TextView and registers
 * this fragment for clicks. onSingleClick maps the open button to sure() and the cancel button to
 * cancle(); the shown code never closes the screen itself.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

public class PermissionApplicationFragment extends BaseFragment {
    public static final String TAG = "PermissionApplicationFragment";
    @BindView(R.id.dialog_cl_root)
    View dialogClRoot;
    @BindView(R.id.context)
    TextView contextTv;
    @BindView(R.id.to_open)
    TextView toOpen;
    @BindView(R.id.cancle)
    TextView cancle;
    /**
     * Starts empty and is reset to empty in onDestroyView. It must be set again before the view is
     * recreated, or initCreat shows a blank message.
     */
    String context = "";
    PermissionApplication listen;

    public static PermissionApplicationFragment newInstancePermissionApplicationFragment
            (PermissionApplication listener, String s) {
        PermissionApplicationFragment instance = new PermissionApplicationFragment();
        // Only stores the values on fields; they are read later, when initCreat runs.
        instance.setInit(listener, s);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission_application_layout;
    }

    @Override
    public void initCreat() {
        contextTv.setText(context);
        toOpen.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // The root also gets this listener, but onSingleClick has no case for its id, so taps
        // there do nothing.
        dialogClRoot.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true where the list screens return false, marking the back press as handled by
        // this prompt.
        return true;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onFastClick(View fastView) {
    }

    @Override
    public void onDestroyView() {
        setContext("");
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View singleView) {
        switch (singleView.getId()) {
            case R.id.cancle:
                // Both cases check the listener for null, so a prompt created without one ignores
                // taps.
                if(listen!=null)
                listen.cancle();
                break;
            case R.id.to_open:
                if(listen!=null)
                listen.sure();
                break;

        }
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setInit( PermissionApplication listener, String s) {
        listen = listener;
        setContext(s);
    }

    public interface PermissionApplication {
        void sure();

        void cancle();
    }
}
