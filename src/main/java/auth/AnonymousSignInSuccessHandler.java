/*
 * Turns the server reply to an anonymous sign-in into the signed-in user. A successful reply has
 * its uid, access token and refresh token copied into a new user, which is saved in the auth
 * instance's user store. The task then resolves with whatever the store holds as current user. An
 * unsuccessful reply fails the task with an AGCAuthException built from the response.
 */
package auth;

import app.tasks.api.OnSuccessListener;
import app.tasks.api.TaskCompletionSource;
import auth.response.AnonymousSignInResponse;
import auth.result.SignInResultImpl;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;

/**
 * sign in success handler, handle sign in request success response.
 *
 */
public final class AnonymousSignInSuccessHandler implements OnSuccessListener {
    public final AuthImpl auth;
    public final TaskCompletionSource task;

    public AnonymousSignInSuccessHandler(AuthImpl auth, TaskCompletionSource task) {
        this.auth = auth;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        AnonymousSignInResponse resp = (AnonymousSignInResponse) result;
        if (resp.isSuccess()) {
            AGConnectDefaultUser.q builder = new AGConnectDefaultUser.q();
            builder.a = true;
            builder.d = resp.getUid();
            builder.b = resp.getAccessToken();
            builder.c = resp.getRefreshToken();
            builder.h = 0;
            AGConnectDefaultUser user = builder.a();
            auth.userStore.saveUser(user, 1);
            task.setResult(new SignInResultImpl(3, auth.userStore.currentUser));
        } else {
            // A reply that arrives but reports failure ends here; transport errors go to
            // AnonymousSignInFailureHandler instead.
            task.setException(new AGCAuthException(resp));
        }
    }
}
