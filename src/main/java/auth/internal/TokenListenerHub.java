package auth.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.token.TokenListener;

/** The token listeners of every AuthImpl; UserStore tells them of each change of user. */
public final class TokenListenerHub {
    public static final TokenListenerHub INSTANCE = new TokenListenerHub();
    public final List<TokenListener> listeners = new CopyOnWriteArrayList<>();
}
