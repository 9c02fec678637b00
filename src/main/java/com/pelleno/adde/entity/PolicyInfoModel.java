package com.pelleno.adde.entity;

/**
 * Answer of api/getPolicyInfo: a code (200 when the server holds a page) and the page's path.
 */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel{code=" + code + ", obj=" + obj + "}";
    }

    /**
     * The policy page named by the server.
     */
    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }

        @Override
        public String toString() {
            return "{pageUrl=" + pageUrl + "}";
        }
    }
}
