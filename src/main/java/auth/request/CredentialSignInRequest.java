/*
 * A sign-in request with no members of its own; appInfo goes unused.
 */
package auth.request;

import app.info.AppInfo;

public final class CredentialSignInRequest extends SignInRequestBase {
    public CredentialSignInRequest(AppInfo appInfo) {
    }
}
