/*
 * Holds one expire period and one token string and exposes them through both TokenResult and
 * TokenData, whose getters return the same two fields.
 */
package auth;

import app.token.TokenData;

import com.huawei.agconnect.auth.TokenResult;

public final class TokenResultImpl implements TokenResult, TokenData {
    public long expirePeriod;

    public String token;

    public TokenResultImpl(long expirePeriod, String token) {
        this.expirePeriod = expirePeriod;
        this.token = token;
    }

    @Override
    public long getExpiration() {
        return expirePeriod;
    }

    @Override
    public long getExpirePeriod() {
        return expirePeriod;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getTokenString() {
        return token;
    }
}
