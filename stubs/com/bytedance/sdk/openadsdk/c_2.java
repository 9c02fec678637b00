// Stand-in for the bytedance ad SDK (not served): an error reported to a splash listener.
package com.bytedance.sdk.openadsdk;

/**
 * Error code and message of a failed splash load.
 */
public class c_2 {
    private final int code;
    private final String msg;

    c_2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
