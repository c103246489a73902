/*
 * A sign-in request adding nothing to its base; the constructor ignores appInfo.
 */
package auth.request;

import app.info.AppInfo;

public final class AnonymousSignInRequest extends SignInRequestBase {
    public AnonymousSignInRequest(AppInfo appInfo) {
    }
}
