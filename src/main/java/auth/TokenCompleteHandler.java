/*
 * Converts a user token task into a TokenData task: success copies the expire period and token
 * string into a new TokenResultImpl, and failure forwards the same exception.
 */
package auth;

import app.tasks.api.CompleteListener;
import app.tasks.api.Task;
import app.tasks.api.TaskCompletionSource;

import com.huawei.agconnect.auth.TokenResult;

public final class TokenCompleteHandler implements CompleteListener<TokenResult>{
    public final TaskCompletionSource task;

    public TokenCompleteHandler(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public void onComplete(Task<TokenResult> task1) {
        if (task1.isSuccessful()) {
            TokenResult result = task1.getResult();
            TokenResultImpl token = new TokenResultImpl(result.getExpirePeriod(), result.getToken());
            task.setResult(token);
        } else {
            task.setException(task1.getException());
        }
    }
}
