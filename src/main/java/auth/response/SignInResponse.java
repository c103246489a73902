/*
 * Each getter returns its public field as it stands, null until set, and getProviders hands back
 * the same list object rather than a copy, so changes to it show in the response.
 */
package auth.response;

import com.huawei.agconnect.auth.internal.server.response.BaseResponse;
import com.huawei.agconnect.auth.internal.server.response.UserInfo;

import java.util.List;

/** The signed-in account, its tokens and its providers. */
public class SignInResponse extends BaseResponse {
    public UserInfo userInfo;
    public String accessToken;
    public String refreshToken;
    public List<Integer> providers;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public List<Integer> getProviders() {
        return providers;
    }
}
