/*
 * Displays a web page in a WebView that is created in code and placed under a title bar, with a
 * progress bar shown while a page loads. initPragme supplies the title, the URL and a type value.
 * initCreat styles the title bar, builds the WebView and starts loading, so initPragme must run
 * before it. The type decides how requests go out: type 3 sends a Referer header and hands URLs
 * with one scheme prefix to another app, while any other type sends an Accept-Language header on
 * the first load and on every later navigation. onDestroyView tears the WebView down and removes
 * it from the layout.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.HashMap;

public class ShowWebFragment extends BaseFragment {
    public static final String TAG = "ShowWebFragment";


    @BindView(R.id.show_web_layout_title)
    TitleView showWebLayoutTitle;

    @BindView(R.id.progress)
    ProgressBar progress;

    private WebView showWebLayoutWeb;

    @BindView(R.id.show_web_layout_root)
    ConstraintLayout showWebLayoutRoot;

    /**
     * title, url and type are set by initPragme and read in initCreat, addLoadWeb and the
     * WebViewClient.
     */
    String title;
    String url;
    int type;

    public void initPragme(String title, String url, int type){
        this.title=title;
        this.url=url;
        this.type=type;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_web_layout;
    }

    @Override
    public void initCreat() {
        ((WebActivity)mActivity).changeStatusColor(R.color.white);
        showWebLayoutTitle.setLayoutBg(R.color.white);
        showWebLayoutTitle.setTitleColor(R.color.font_base_color);
        showWebLayoutTitle.initTitleView(R.mipmap.arrow_left,title,this);
        // Stays hidden until the WebViewClient reports that a page has started loading.
        progress.setVisibility(View.GONE);
        initWebview();
        addLoadWeb();
    }

    @Override
    public void leftClick() {
        // Falls back to the activity's back press only when flagLeftClick returns false.
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }


    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }


    private void initWebview(){
        showWebLayoutWeb=new WebView(mActivity);
        // Zero width and height mean match-constraint in ConstraintLayout. The WebView therefore
        // stretches between the parent's left and right edges and from the title's bottom to the
        // parent's bottom.
        ConstraintLayout.LayoutParams layoutParams=new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.leftToLeft= ConstraintSet.PARENT_ID;
        layoutParams.rightToRight=ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom=ConstraintSet.PARENT_ID;
        layoutParams.topToBottom=R.id.show_web_layout_title;
        // Inserted at child index 1. onDestroyView removes the child at that same index, so any
        // change to this index or to the root's children must be matched there.
        showWebLayoutRoot.addView(showWebLayoutWeb,1,layoutParams);
    }

    private void addLoadWeb(){
        HashMap<String, String> extraHeaders = new HashMap<>();
        // Type 3 gets only a Referer header. Any other type gets Accept-Language zh-cn when
        // getLanguageToCN_EN2 returns CN, and en-us otherwise.
        if (type==3){
            extraHeaders.put("Referer","pay.vendor.example");
        }else{
            extraHeaders.put("Accept-Language", LanguageUtil.getLanguageToCN_EN2().equals("CN") ? "zh-cn" : "en-us");
        }
        Log.e("wy","====extraHeaders===="+new Gson().toJson(extraHeaders));

        showWebLayoutWeb.loadUrl(url,extraHeaders);

        final WebSettings webSettings = showWebLayoutWeb.getSettings();
        //是否启用js(很危险，这就意味着随意让他人执行脚本指令!)
        webSettings.setJavaScriptEnabled(true);

        //设置是否支持viewport
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放(适配手机屏幕)
        webSettings.setSupportZoom(true);

        //支持缩放手势,显示多一个缩放图标
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放图标
        webSettings.setDisplayZoomControls(false);

        // Pages are always fetched from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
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
                Log.e(TAG,"url="+url);
                // With type 3, a URL beginning with the given scheme prefix is opened by an
                // external ACTION_VIEW intent and consumed. If starting the activity throws, or
                // the URL has another prefix, loading falls through to the default handling.
                if (type==3) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        try {
                            Intent in = new Intent();
                            in.setAction(Intent.ACTION_VIEW);
                            in.setData(Uri.parse(url));
                            startActivity(in);
                            return true;
                        } catch (Exception e) {
                        }
                    }
                }else{
                    // For other types, every navigation is consumed and reissued through loadUrl
                    // with the Accept-Language header. Followed links are therefore requested with
                    // the same language as the first load.
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Accept-Language", LanguageUtil.getLanguageToCN_EN2().equals("CN") ? "zh-cn" : "en-us");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        showWebLayoutWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Clears cache, history and form data before destroying the view. The view is then
        // detached from the root, since it was added in code rather than bound.
        if(showWebLayoutWeb!=null){
            showWebLayoutWeb.clearCache(true);
            showWebLayoutWeb.clearHistory();
            showWebLayoutWeb.clearFormData();
            showWebLayoutWeb.freeMemory();
            showWebLayoutWeb.removeAllViews();
            showWebLayoutWeb.destroy();
            showWebLayoutRoot.removeView(showWebLayoutRoot.getChildAt(1));
        }
        super.onDestroyView();
    }
}
