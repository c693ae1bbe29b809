/*
 * Shows a decoded snapshot with sure and cancel buttons in a fixed-width dialog. init stores the
 * path and point, initCreat decodes the file and wires both buttons, and onSingleClick sends sure
 * through sure(), closing only when it returns true. Subclasses override initCreat and sure to add
 * the name field.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * Shows the snapshot just taken for a new preset point; sure hands the snapshot path and the
 * point to the live view that opened it, which sets the preset and adds it to the cruise.
 */
public class PresetPorintDialogFragment extends BaseDialogFragment {
    public static final String TAG = "PresetPorintDialogFragment";
    @BindView(R.id.preset_porint_img)
    ImageView mImageView;
    @BindView(R.id.preset_porint_name)
    EditText mNameEditText;
    @BindView(R.id.preset_porint_sure)
    TextView mSureTextView;
    @BindView(R.id.preset_porint_cancle)
    TextView mCancleTextView;

    /**
     * Read in initCreat and sure, so init must run before the dialog is shown.
     */
    String mPath = "";
    int mPoint = 0;

    /**
     * Call before show: the snapshot file and the preset number.
     */
    public void init(String path, int point) {
        this.mPath = path;
        this.mPoint = point;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_preset_porint;
    }

    @Override
    public int[] getDialogWH() {
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_w), ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    public void initCreat() {
        // decodeFile returns null for a path it cannot read or decode, which leaves the image
        // blank rather than failing.
        mImageView.setImageBitmap(BitmapFactory.decodeFile(mPath));
        mSureTextView.setOnClickListener(this);
        mCancleTextView.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.preset_porint_sure:
                // getParentFragment must be the fragment that showed this dialog as a child; a
                // false result leaves the dialog open for another try.
                if (sure(getParentFragment())) {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.preset_porint_cancle:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Passes the preset to the live view; false keeps the dialog open.
     */
    boolean sure(Fragment parent) {
        // Any other parent, or none, gets no callback, yet true still closes the dialog.
        if (parent instanceof MediaPlayFragment) {
            ((MediaPlayFragment) parent).setPresetPorint(mPath, mPoint);
        } else if (parent instanceof I8HMediaPlayFragment) {
            ((I8HMediaPlayFragment) parent).setPresetPorint(mPath, mPoint);
        }
        return true;
    }

    @Override
    public void onFastClick(View v) {

    }
}
