/*
 * Adapts the signed-in user's token to the generic TokenProvider interface. It looks up the
 * AGConnectAuth instance for its AppInfo and resolves with null when no user is signed in.
 * Otherwise it asks the current user for a token and converts the outcome through
 * TokenCompleteHandler on the main executor.
 */
package auth;

import android.content.Context;

import app.info.AppInfo;
import app.tasks.PendingTask;
import app.tasks.api.TaskCompletionSource;
import app.tasks.TaskExecutors;
import app.token.TokenData;
import app.token.TokenProvider;

import com.huawei.agconnect.auth.AGConnectAuth;

public final class AuthTokenProvider implements TokenProvider {
    public final AppInfo config;

    public AuthTokenProvider(Context context, AppInfo config) {
        this.config = config;
    }

    @Override
    public PendingTask<TokenData> getTokens() {
        // The no-argument form never forces a refresh.
        return getTokens(false);
    }

    @Override
    public PendingTask<TokenData> getTokens(boolean forceRefresh) {
        TaskCompletionSource<TokenData> taskCompletionSource = new TaskCompletionSource<>();
        AGConnectAuth instance = AGConnectAuth.getInstance(config);
        if (instance.getCurrentUser() == null) {
            // A missing user is not an error: callers receive a successful task with a null
            // TokenData.
            taskCompletionSource.setResult(null);
        } else {
            instance
                    .getCurrentUser()
                    .getToken(forceRefresh)
                    .addOnCompleteListener(TaskExecutors.INSTANCE.main, new TokenCompleteHandler(taskCompletionSource));
        }
        return taskCompletionSource.task;
    }
}
