package com.ellarel.sdk;

/** Hears how an ad request of an AdserveView ends, and the ad's clicks. */
public interface BannerListener {

    void adClicked();

    void bannerLoadFailed(RequestException exception);

    void bannerLoadSucceeded();

    void noAdFound();
}
