package auth.internal;

import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;

import app.info.AppInfo;
import app.token.TokenData;
import app.token.TokenListener;
import auth.TokenResultImpl;

/**
 * Holds the app's signed-in user. saveUser tells the token listeners: state 1 with the new user's
 * token on sign-in, 4 with null on sign-out or deletion.
 */
public final class UserStore {
    public volatile AGConnectDefaultUser currentUser;

    public UserStore(AppInfo appInfo) {
    }

    public void saveUser(AGConnectDefaultUser user, int state) {
        currentUser = user;
        TokenData token = user != null ? new TokenResultImpl(user.E.expirePeriod(), user.b()) : null;
        for (TokenListener listener : TokenListenerHub.INSTANCE.listeners) {
            listener.onChanged(state, token);
        }
    }

    public void updateUser(AGConnectDefaultUser user) {
        currentUser = user;
    }
}
