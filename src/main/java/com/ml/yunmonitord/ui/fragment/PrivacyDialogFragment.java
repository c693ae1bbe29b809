/*
 * Shows the privacy terms as a full-width dialog and forwards each button to StratActivity.
 * initCreat sets the texts and routes the two agreement rows and both buttons to onSingleClick,
 * which acts only when the host is StratActivity. Only agree closes the dialog here; the agreement
 * rows and refuse leave it open and leave what follows to the activity.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * The privacy terms on first launch, shown by StratActivity: the two rows open the privacy policy
 * and the user agreement, refuse ends the app and agree records the first launch and starts it.
 */
public class PrivacyDialogFragment extends BaseDialogFragment {
    public static final String TAG = "PrivacyDialogFragment";
    @BindView(R.id.dialog_protection_guidelines_title)
    TextView dialogProtectionGuidelinesTitle;
    @BindView(R.id.dialog_protection_guidelines_content)
    TextView dialogProtectionGuidelinesContent;
    @BindView(R.id.dialog_protection_guidelines_agreement_txt)
    TextView dialogProtectionGuidelinesAgreementTxt;
    @BindView(R.id.dialog_protection_guidelines_agreement)
    LinearLayout dialogProtectionGuidelinesAgreement;
    @BindView(R.id.dialog_protection_guidelines_agreement2)
    LinearLayout dialogProtectionGuidelinesAgreement2;
    @BindView(R.id.dialog_protection_guidelines_cancel)
    TextView dialogProtectionGuidelinesCancel;
    @BindView(R.id.dialog_protection_guidelines_sure)
    TextView dialogProtectionGuidelinesSure;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_protection_guidelines;
    }

    @Override
    public int[] getDialogWH() {
        // Full width, with the height following the text.
        return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be in place before the dialog is built, so it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.LoadWindowDialogStyle);
    }

    @Override
    public void initCreat() {
        // A tap outside does nothing, so the user must pick one of the buttons.
        getDialog().setCanceledOnTouchOutside(false);
        // Title, content and button texts are set here, replacing whatever the layout holds.
        dialogProtectionGuidelinesTitle.setText(R.string.string_privary_note1);
        dialogProtectionGuidelinesContent.setText(R.string.string_privary_note2);
        dialogProtectionGuidelinesAgreementTxt.setText(R.string.string_privary_note3);
        dialogProtectionGuidelinesCancel.setText(R.string.refuse);
        dialogProtectionGuidelinesSure.setText(R.string.agree);
        dialogProtectionGuidelinesAgreement.setOnClickListener(this);
        dialogProtectionGuidelinesAgreement2.setOnClickListener(this);
        dialogProtectionGuidelinesCancel.setOnClickListener(this);
        dialogProtectionGuidelinesSure.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        // Under any other host every click is ignored and the dialog stays up.
        if (!(mActivity instanceof StratActivity)) {
            return;
        }
        StratActivity stratActivity = (StratActivity) mActivity;
        switch (v.getId()) {
            case R.id.dialog_protection_guidelines_agreement:
                // No dismiss: the dialog stays open while the activity shows the document.
                stratActivity.creatShowWebFragment();
                break;
            case R.id.dialog_protection_guidelines_agreement2:
                stratActivity.creatShowWebFragment2();
                break;
            case R.id.dialog_protection_guidelines_cancel:
                // Refuse leaves closing the app to privacyCancle; this dialog does not dismiss
                // itself.
                stratActivity.privacyCancle();
                break;
            case R.id.dialog_protection_guidelines_sure:
                // Agree is the only choice that closes the dialog.
                dismissAllowingStateLoss();
                // Saved before init, so the next launch skips the terms.
                PreferenceController.setFirstTime(PreferenceController.getSharedPreferences(" first_time0413"), true);
                stratActivity.init();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }
}
