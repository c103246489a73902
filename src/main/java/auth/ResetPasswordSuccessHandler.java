/*
 * Completes a password reset. On a successful reply, a signed-in user whose getPasswordSetted() is
 * 0 is changed and written back through updateUser, so the stored copy stays in step, and the task
 * then resolves with null. An unsuccessful reply fails the task with an AGCAuthException.
 */
package auth;

import app.tasks.api.OnSuccessListener;
import app.tasks.api.TaskCompletionSource;
import auth.response.ResetPasswordResponse;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.internal.server.response.BaseResponse;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;

public final class ResetPasswordSuccessHandler implements OnSuccessListener {
    public final AuthImpl auth;
    public final TaskCompletionSource task;

    public ResetPasswordSuccessHandler(AuthImpl auth, TaskCompletionSource task) {
        this.auth = auth;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        BaseResponse resp = (ResetPasswordResponse) result;
        if (resp.isSuccess()) {
            AGConnectDefaultUser currentUser = auth.userStore.currentUser;
            // With no signed-in user, or a value other than 0, nothing is stored and only the task
            // completes.
            if (currentUser != null && currentUser.getPasswordSetted() == 0) {
                // mark the password as set
                currentUser.C = 1;
                auth.userStore.updateUser(currentUser);
            }
            task.setResult(null);
        } else {
            task.setException(new AGCAuthException(resp));
        }
    }
}
