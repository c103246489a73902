/*
 * Carries a single access token, set directly or through setAccessToken.
 */
package auth.request;

public final class DeleteUserRequest {
    public String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
