package com.pelleno.adde.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey: a code (200 when the server holds the key), the config as a map
 * of strings, and the closeAd (1 turns ads off) and vacation (default ad strategy) values.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", obj=" + obj + ", closeAd=" + closeAd
                + ", vacation=" + vacation + "}";
    }
}
