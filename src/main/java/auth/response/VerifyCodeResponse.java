package auth.response;

import com.huawei.agconnect.auth.internal.server.response.BaseResponse;

/** Seconds before another code may be asked for, and seconds the code stays valid. */
public final class VerifyCodeResponse extends BaseResponse {
    public String shortestInterval;
    public String validityPeriod;

    public String getShortestInterval() {
        return shortestInterval;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }
}
