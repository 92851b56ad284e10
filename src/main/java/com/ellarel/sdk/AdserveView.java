package com.ellarel.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.ellarel.sdk.data.Request;
import com.ellarel.sdk.data.Response;

import java.io.IOException;
import java.util.List;

/**
 * The view that shows one ad. resume() requests it off the main thread; back on the main thread
 * the result goes to bannerListener. The request URL names the publication; the publisher id,
 * includeLocation and animation are taken as callers pass them: no location is sent, and ads
 * show without animation.
 */
public class AdserveView extends WebView {

    public BannerListener bannerListener;
    private String requestUrl;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private int requestNumber;
    private Response response;

    public AdserveView(Context context, String publisherId, String requestUrl,
                       boolean includeLocation, boolean animation) {
        super(context);
        this.requestUrl = requestUrl;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /** Requests the ad; the answer arrives later, on the main thread. */
    public void resume() {
        final int request = ++requestNumber;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response answer = null;
                RequestException failure = null;
                try {
                    answer = new Request().sendRequest(requestUrl);
                } catch (RequestException e) {
                    failure = e;
                }
                final Response loaded = answer;
                final RequestException failed = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request == requestNumber) {
                            deliver(loaded, failed);
                        }
                    }
                });
            }
        }).start();
    }

    /** Stops the ad: an answer still on its way is dropped. */
    public void pause() {
        requestNumber++;
    }

    private void deliver(Response answer, RequestException failure) {
        if (answer != null) {
            response = answer;
            Response.bannerWidth = answer.getWidth();
            Response.bannerHeight = answer.getHeight();
            loadDataWithBaseURL(null, answer.getMarkup(), "text/html", "UTF-8", null);
        }
        if (bannerListener == null) {
            return;
        }
        if (failure != null) {
            bannerListener.bannerLoadFailed(failure);
        } else if (answer == null) {
            bannerListener.noAdFound();
        } else {
            bannerListener.bannerLoadSucceeded();
        }
    }

    /** Calls the shown ad's impression beacons, off the main thread. */
    public void openBeacons() {
        final List<String> beacons = response.getBeacons();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String beacon : beacons) {
                    try {
                        new Request().get(beacon);
                    } catch (IOException e) {
                        Log.w("AdserveView", "beacon not reached: " + beacon, e);
                    }
                }
            }
        }).start();
    }

    /** Opens the shown ad's click URL in the browser. */
    public void openLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getClickUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
