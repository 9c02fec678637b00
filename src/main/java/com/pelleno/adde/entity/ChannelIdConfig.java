package com.pelleno.adde.entity;

import com.pelleno.adde.App;

import jkxin.dzz.sjfan.R;

/**
 * The channel id sent with policy requests, from the app's channel string.
 */
public class ChannelIdConfig {

    /**
     * huawei 1, xiaomi 2, oppo 3, vivo 4; any other channel 0.
     */
    public static String getValue() {
        switch (App.getContext().getString(R.string.channel)) {
            case "huawei":
                return "1";
            case "xiaomi":
                return "2";
            case "oppo":
                return "3";
            case "vivo":
                return "4";
            default:
                return "0";
        }
    }
}
