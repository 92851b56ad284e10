package com.ellarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.mobileusedtireservice.R;

public class VideoAd {

    public Boolean isVideoAdsFailed = false;
    private Context context;

    String lat, lng;
    private WebView webView;

    public VideoAd(Context context, String lat, String lng) {
        this.context = context;
        this.lat = lat;
        this.lng = lng;
    }

    public void show() {
        String videoUrl;
        if (isTablet(this.context)) {

        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        videoUrl = "http://www.adserver.example/www/cp/lkqd/lkqd_webview.php?" +
                "playerWidth=" + (displaymetrics.widthPixels - 10) +
                "&playerHeight=" + displaymetrics.heightPixels +
                "&lattitude=" + this.lat +
                "&longitude=" + this.lng +
                "&idfa=1" +
                "&dnt=1";

        Log.i("VideoAd", "url:" + videoUrl);
        this.showVideo(videoUrl);

    }

    private void showVideo(String videoUrl) {
        Log.i("VideoAd", "showing .....");
        this.isVideoAdsFailed = true;

        ViewGroup rootView = (ViewGroup) ((Activity) this.context).getWindow().getDecorView().getRootView();
        View videoAdView = null;
        if (videoAdView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            videoAdView = inflater.inflate(R.layout.video_ads, rootView, false);
        }

        this.webView = (WebView) videoAdView.findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);

        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("VideoAd", "showing .... onReceivedError..");

                isVideoAdsFailed = true;
                close();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("VideoAd", "showing .... onPageFinished..");

                isVideoAdsFailed = false;
            }
        });
        webView.loadUrl(videoUrl);

        if (videoAdView.getParent() != null) {
            ((ViewGroup) videoAdView.getParent()).removeView(videoAdView);
        }
        rootView.addView(videoAdView);

    }

    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void close() {
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.clearView();
            if (this.webView.getParent() != null) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            }
            this.webView.destroy();
            this.webView = null;
        }
    }
}
