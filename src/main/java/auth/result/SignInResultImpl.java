/*
 * Pairs an int type with a user; getUser returns the user as given, while type is read only
 * through its public field.
 */
package auth.result;

import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.SignInResult;

public final class SignInResultImpl implements SignInResult {
    public final int type;
    public final AGConnectUser user;

    public SignInResultImpl(int type, AGConnectUser user) {
        this.type = type;
        this.user = user;
    }

    @Override
    public AGConnectUser getUser() {
        return user;
    }
}
