// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth;

import com.huawei.agconnect.auth.internal.server.response.BaseResponse;

public class AGCAuthException extends Exception {
    private final int code;

    public AGCAuthException(String message, int code) {
        super(message);
        this.code = code;
    }

    /** The error a delivered response carries. */
    public AGCAuthException(BaseResponse response) {
        this(response.message, response.code);
    }

    public int getCode() {
        return code;
    }

    /** Messages of the codes the local checks report. */
    public static String getMsgByCode(int code) {
        switch (code) {
            case 2: return "no user signed in";
            case 6: case 7: return "verify code can not be null or empty";
            case 203817223: return "email can not be null or empty";
            case 203817224: return "phone can not be null or empty";
            case 203818068: return "password can not be null or empty";
            default: return "error " + code;
        }
    }
}
