package com.ellarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.mobileusedtireservice.R;
import com.ellarel.sdk.data.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class BannerAd {

    public static boolean isAppjumpClosed = false;
    private String publisherId;
    private String appId;
    private Context context;
    private String deviceOrientation;
    public static Boolean isadvtClosed = false;
    ViewGroup rootView;
    ImageView img_close, img_fake_close;
    View adView;
    private AdserveView bannerAdserveView;
    private String ip, gpid;
    private Boolean isLayoutBottomEmpty;

    public BannerAd(Context context, String publisherId, String appId, String ip, String gpid, Boolean isLayoutBottomEmpty) {
        this.context = context;
        this.publisherId = publisherId;
        this.appId = appId;
        this.ip = ip;
        this.gpid = gpid;
        this.isLayoutBottomEmpty = isLayoutBottomEmpty;
        rootView = (ViewGroup) ((ViewGroup) ((Activity) context).findViewById(android.R.id.content))
                .getChildAt(0);
        isadvtClosed = false;
    }

    public void show() {
        Locale locale = context.getResources().getConfiguration().locale;
        String countryCode = locale.getCountry();

        deviceOrientation = getDeviceOriantation();
        isAppjumpClosed = false;

        String deviceType;

        if (isTablet(context)) {
            deviceType = "androidtab";
        } else {
            deviceType = "android";
        }

        String bannerUrl;
        try {
            bannerUrl = "http://www.adserver.example/md.request_test1.php?" +
                    "device_type=" + deviceType +
                    "&reftag=com.app.app" + appId +
                    "&ads_type=banner" +
                    "&ver=2" +
                    "&device_orientation=" + deviceOrientation +
                    "&country=" + countryCode +
                    "&rt=android_app" +
                    "&device_name=AND" +
                    "&pub_type=APP" +
                    "&pub_id=" + appId +
                    "&appName=" + URLEncoder.encode(this.getApplicationName(), "UTF-8") +
                    "&bundleid=com.vendor." + URLEncoder.encode(this.getApplicationName(), "UTF-8")+"&i="+this.ip+"&gpid="+(URLEncoder.encode(this.gpid, "UTF-8"));

            bannerAdserveView = new AdserveView(context, publisherId, bannerUrl, true, false);
            bannerAdserveView.resume();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        bannerAdserveView.setBannerListener(new BannerListener() {

            @Override
            public void adClicked() {
            }

            @Override
            public void bannerLoadFailed(RequestException exception) {
                hide();
            }

            @Override
            public void bannerLoadSucceeded() {
                Log.i("BannerAd", "Banner Loaded");
                if (!isadvtClosed) {
                    showBanner(Response.bannerWidth, Response.bannerHeight);
                }
            }

            @Override
            public void noAdFound() {
                hide();
            }

        });

    }

    private String getApplicationName() {
        return (String) context.getApplicationInfo().loadLabel(
                context.getPackageManager());
    }

    public void Resume() {
        isadvtClosed = false;
        bannerAdserveView.resume();
    }

    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    private void showBanner(int width, int height) {

        Log.i("BannerAd", "Banner showing ..");
        bannerAdserveView.openBeacons();

        if (adView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            adView = inflater.inflate(R.layout.banner, rootView, false);
        }

        adView.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout;
        relativeLayout = (RelativeLayout) adView.findViewById(R.id.ellarelAdView);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(convertToDp(width), convertToDp(height));

        if (!isLayoutBottomEmpty)
        {
            params1.setMargins(0, 0, 0, 250);
        }
        relativeLayout.setGravity(Gravity.CENTER);

        if (bannerAdserveView.getParent() != null) {
            ((ViewGroup) bannerAdserveView.getParent()).removeAllViews();
        }

        relativeLayout.addView(bannerAdserveView, params1);

        img_close = (ImageView) adView.findViewById(R.id.closeAds);
        img_close.setVisibility(View.GONE);

        View layoutBanner = adView.findViewById(R.id.adLayout);
        layoutBanner.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                isadvtClosed = true;
                bannerAdserveView.pause();
                hide();

                bannerAdserveView.openLink();

                if (bannerAdserveView.bannerListener!=null)
                {
                    bannerAdserveView.bannerListener.adClicked();
                }

            }
        });

        // The real close button replaces the decoy one only after a delay
        Log.i("BannerAd", "fake image active....");
        img_fake_close = (ImageView) adView.findViewById(R.id.closefakeAds);
        img_fake_close.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                img_fake_close.setVisibility(View.GONE);
                Log.i("BannerAd", "Fake Image Gone...");
                img_close.setVisibility(View.VISIBLE);
                img_close.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("BannerAd", "Banner closed ..");
                        isadvtClosed = true;
                        bannerAdserveView.pause();
                        hide();
                    }
                });
            }
        }, 3000);

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        rootView.addView(adView);

    }

    private int convertToDp(int dip) {

        float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dip * scale + 0.5f);
        return pixels;

    }

    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private String getDeviceOriantation() {
        int Oriantation_ID = context.getResources().getConfiguration().orientation;

        String deviceOriantation = "";
        switch (Oriantation_ID) {
            case Configuration.ORIENTATION_UNDEFINED:
                deviceOriantation = "UNDEFINED";
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                deviceOriantation = "PORTRAIT";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                deviceOriantation = "LANDSCAPE";
                break;
        }
        return deviceOriantation;
    }

}
