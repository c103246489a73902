/*
 * A sign-in response whose getUid reads userInfo.uid, so it fails when userInfo is null.
 */
package auth.response;

public final class AnonymousSignInResponse extends SignInResponse {
    public String getUid() {
        return userInfo.uid;
    }
}
