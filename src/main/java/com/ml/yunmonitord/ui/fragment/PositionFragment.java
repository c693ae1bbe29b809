/*
 * A web page viewer with back, forward and reload buttons above a WebView and a loading indicator.
 * initCreat tints the status bar through the host HomeAcitivty, registers the three title buttons
 * and starts a fixed page via addLoadWeb. The WebViewClient set there shows the progress bar while
 * a page loads and hides it when loading finishes. onDestroyView clears the WebView's cache,
 * history and form data, destroys it, and removes a child of the root before the base class tears
 * down the view. Several methods cast the host to HomeAcitivty without checking.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

public class PositionFragment extends BaseFragment {
    public static final String TAG = "PositionFragment";
    @BindView(R.id.title_left_im)
    ImageView left;
    @BindView(R.id.title_left_im2)
    ImageView left2;
    @BindView(R.id.title_right_im)
    ImageView right;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.position_layout_webView)
    WebView showWebLayoutWeb;
    @BindView(R.id.position_layout_root)
    ConstraintLayout positionLayoutRoot;
    /**
     * Fixed start page; the back and forward buttons move only within the WebView's own history
     * from here.
     */
    final String url = "http://w.518gps.com/Skins/DefaultIndex/?locale=cn&back=true";

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        left.setOnClickListener(this);
        left2.setOnClickListener(this);
        right.setOnClickListener(this);
        // Hidden until onPageStarted fires for the first load.
        progress.setVisibility(View.GONE);
        addLoadWeb();
    }

    /**
     * Re-applies the base_blue status bar; it returns without effect while mActivity is null.
     */
    public void changeStatusColor() {
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_position_layout;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so back is not consumed here even when the WebView has history.
        return false;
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
        // The WebView is cleared and freed while still alive and destroyed last, because a
        // destroyed WebView must not be called again.
        if (showWebLayoutWeb != null) {
            showWebLayoutWeb.clearCache(true);
            showWebLayoutWeb.clearHistory();
            showWebLayoutWeb.clearFormData();
            showWebLayoutWeb.freeMemory();
            showWebLayoutWeb.removeAllViews();
            showWebLayoutWeb.destroy();
            // Removes whatever sits at child index 1 of the root, the slot initWebview inserts a
            // WebView into.
            positionLayoutRoot.removeView(positionLayoutRoot.getChildAt(1));
        }
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View singleView) {
        switch (singleView.getId()) {
            case R.id.title_left_im:
                // Back and forward move through the WebView's page history, not the app's screens;
                // at either end the tap does nothing.
                if (showWebLayoutWeb.canGoBack()) {
                    showWebLayoutWeb.goBack();

                }
                break;
            case R.id.title_left_im2:
                if (showWebLayoutWeb.canGoForward()) {
                    showWebLayoutWeb.goForward();

                }


                break;
            case R.id.title_right_im:
                // Reloading starts a new page load, so onPageStarted shows the progress bar again.
                showWebLayoutWeb.reload();
                break;
        }
    }

    private void addLoadWeb() {
        showWebLayoutWeb.loadUrl(url);
        WebSettings webSettings = showWebLayoutWeb.getSettings();
        // JavaScript and DOM storage are on for the page, and file access is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);

        showWebLayoutWeb.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView rather than being handed to
        // another app, and its callbacks drive the progress bar.
        showWebLayoutWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a WebView in code and inserts it at child index 1 of the root, below the title bar
     * and down to the parent's bottom. The 0 by 0 size means match-constraints on both axes, so
     * those constraints decide its bounds.
     */
    private void initWebview() {
        showWebLayoutWeb = new WebView(mActivity);
        ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(0, 0);
        constraintParams.leftToLeft = ConstraintSet.PARENT_ID;
        constraintParams.rightToRight = ConstraintSet.PARENT_ID;
        constraintParams.bottomToBottom = ConstraintSet.PARENT_ID;
        constraintParams.topToBottom = R.id.position_layout_title;
        positionLayoutRoot.addView(showWebLayoutWeb, 1, constraintParams);
    }
}
