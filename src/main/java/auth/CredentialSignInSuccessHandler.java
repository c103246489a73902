/*
 * Completes a credential sign-in. A successful response is passed with the original credential to
 * AGConnectDefaultUser.a, and the returned user is saved to the user store. The task then resolves
 * with the store's current user. A failed response becomes an AGCAuthException.
 */
package auth;

import app.tasks.api.OnSuccessListener;
import app.tasks.api.TaskCompletionSource;
import auth.response.SignInResponse;
import auth.result.SignInResultImpl;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;

/**
 * sign in success handler, handle sign in request success response.
 *
 */
public final class CredentialSignInSuccessHandler implements OnSuccessListener {
    public final AuthImpl auth;
    /**
     * Kept because the response alone is not passed to build the user; the credential goes in with
     * it.
     */
    public final AGConnectAuthCredential credential;
    public final TaskCompletionSource<SignInResult> task;

    public CredentialSignInSuccessHandler(AuthImpl auth, AGConnectAuthCredential credential, TaskCompletionSource<SignInResult> task) {
        this.auth = auth;
        this.credential = credential;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        SignInResponse resp = (SignInResponse) result;
        if (resp.isSuccess()) {
            AGConnectDefaultUser user = AGConnectDefaultUser.a(resp, credential);
            // Reading currentUser back after saving makes the result carry the stored user.
            auth.userStore.saveUser(user, 1);
            task.setResult(
                    new SignInResultImpl(3, auth.userStore.currentUser));
        } else {
            task.setException(new AGCAuthException(resp));
        }
    }
}
