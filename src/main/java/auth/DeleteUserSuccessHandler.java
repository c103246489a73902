/*
 * Handles a delete-user reply: on success the task resolves with null and the stored user is then
 * cleared; on failure the task fails with an AGCAuthException built from the reply.
 */
package auth;

import app.tasks.api.OnSuccessListener;
import app.tasks.api.TaskCompletionSource;
import auth.response.DeleteUserResponse;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.internal.server.response.BaseResponse;

public final class DeleteUserSuccessHandler implements OnSuccessListener {
    public final AuthImpl auth;
    public final TaskCompletionSource task;

    public DeleteUserSuccessHandler(AuthImpl auth, TaskCompletionSource task) {
        this.auth = auth;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        BaseResponse resp = (DeleteUserResponse) result;
        if (resp.isSuccess()) {
            task.setResult(null);
            auth.userStore.saveUser(null, 4);
        } else {
            task.setException(new AGCAuthException(resp));
        }
    }
}
