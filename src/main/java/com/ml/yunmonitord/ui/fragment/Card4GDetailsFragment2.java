/*
 * Shows a titled web page in a WebView that the fragment builds itself and inserts into the root
 * ConstraintLayout at child index 1, below the title. initPragme must be called before the view is
 * created, because initCreat uses title and url. The page client shows the progress bar while a
 * page loads, hides it when loading finishes, and hands WeChat pay links to an external app
 * through a view intent. onDestroyView clears and destroys the WebView and removes the child at
 * index 1.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

import java.util.HashMap;
import java.util.Map;

public class Card4GDetailsFragment2 extends BaseFragment {
    public static final String TAG = "Card4GDetailsFragment2";
    @BindView(R.id.show_web_layout_title)
    TitleView showWebLayoutTitle;
    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.show_web_layout_root)
    ConstraintLayout showWebLayoutRoot;
    /**
     * title and url are set by initPragme and read in initCreat and addLoadWeb.
     */
    String title, url;
    int type;
    private WebView showWebLayoutWeb;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_web_has_loadinglayout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        showWebLayoutTitle.setTitleColor(R.color.white);
        showWebLayoutTitle.initTitleView(R.mipmap.arrow_left_white, title, this);
        progress.setVisibility(View.GONE);
        // initWebview must run first, because addLoadWeb uses the WebView it creates.
        initWebview();
        addLoadWeb();
    }

    @Override
    public void leftClick() {
        // The activity back press happens only when flagLeftClick returns false.
        if (!flagLeftClick())
            mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        // Removing getChildAt(1) relies on the WebView still being at the index where initWebview
        // inserted it.
        if (showWebLayoutWeb != null) {
            showWebLayoutWeb.clearCache(true);
            showWebLayoutWeb.clearHistory();
            showWebLayoutWeb.clearFormData();
            showWebLayoutWeb.freeMemory();
            showWebLayoutWeb.removeAllViews();
            showWebLayoutWeb.destroy();
            showWebLayoutRoot.removeView(showWebLayoutRoot.getChildAt(1));
        }
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    public void initPragme(String title, String url) {
        this.title = title;
        this.url = url;
    }

    private void initWebview() {
        // The view is built with the application context, so it is not tied to the activity's
        // context.
        showWebLayoutWeb = new WebView(AApplication.getInstance());
        // A size of 0 by 0 with constraints on all four sides makes the view fill the space
        // between the title's bottom and the parent's bottom.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToBottom = R.id.show_web_layout_title;
        showWebLayoutRoot.addView(showWebLayoutWeb, 1, lp);
    }

    private void addLoadWeb() {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "vendor.example");
        showWebLayoutWeb.loadUrl(url);
        showWebLayoutWeb.getSettings().setJavaScriptEnabled(true);
        // Each page start shows the progress bar and each page finish hides it again.
        showWebLayoutWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // hand WeChat pay links over to the WeChat app
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
