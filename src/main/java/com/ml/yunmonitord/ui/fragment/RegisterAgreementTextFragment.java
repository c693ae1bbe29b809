/*
 * Displays the registration agreement text under a title bar. The asset file is chosen by app
 * language: simplified Chinese, traditional Chinese, or English for every other language. The
 * title's left arrow and the confirm button both leave the screen through leftClick.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.AssetsUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.view.TitleView;

/**
 * Description：协议
 */
public class RegisterAgreementTextFragment extends BaseFragment {
    @BindView(R.id.register_agreement_title)
    TitleView registerAgreementTitle;
    @BindView(R.id.register_agreement_context)
    TextView registerAgreementContext;
    @BindView(R.id.register_agreement_sure)
    TextView registerAgreementSure;
    public static final String TAG = "RegisterAgreementTextFragment";

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_agreement_text_layout;
    }

    @Override
    public void initCreat() {
        registerAgreementTitle.initTitleView(R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.user_register_agreement), this);
        // Example: language "zh" with getSimplifiedChinese false loads register_agreement_TW.txt,
        // while a language such as "fr" loads register_agreement_EN.txt.
        String assetFileNAme = "";
        String language = LanguageUtil.getLanguage();
        if ("zh".equals(language)) {
            boolean simplifiedChinese = LanguageUtil.getSimplifiedChinese();
            if (simplifiedChinese) {
                assetFileNAme = "register_agreement_CN.txt";
            } else {
                assetFileNAme = "register_agreement_TW.txt";
            }
        } else {
            assetFileNAme = "register_agreement_EN.txt";
        }
        String fromAssets = AssetsUtil.getFromAssets(mActivity, assetFileNAme);
        registerAgreementContext.setText(fromAssets);
        registerAgreementSure.setOnClickListener(this);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        // The activity's back handling runs only when flagLeftClick returns false; super.leftClick
        // runs afterwards in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.register_agreement_sure:
                // The confirm button reuses leftClick, so it closes the screen the same way the
                // title's back arrow does.
                leftClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }
}
