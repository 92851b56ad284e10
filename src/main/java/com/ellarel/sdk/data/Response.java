package com.ellarel.sdk.data;

import java.util.List;

/** One ad as the server answered it; the static size is that of the ad last loaded. */
public class Response {

    public static int bannerWidth;
    public static int bannerHeight;

    private int width;
    private int height;
    private String markup;
    private String clickUrl;
    private List<String> beacons;

    public Response(int width, int height, String markup, String clickUrl, List<String> beacons) {
        this.width = width;
        this.height = height;
        this.markup = markup;
        this.clickUrl = clickUrl;
        this.beacons = beacons;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMarkup() {
        return markup;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /** The impression beacons, to be called when the ad is shown. */
    public List<String> getBeacons() {
        return beacons;
    }
}
