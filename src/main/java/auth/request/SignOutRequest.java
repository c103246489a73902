/*
 * Carries an access token and a refresh token; setBodyAccessToken sets the first, setRefreshToken
 * the second.
 */
package auth.request;

public final class SignOutRequest {
    public String accessToken;
    public String refreshToken;

    public void setBodyAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
