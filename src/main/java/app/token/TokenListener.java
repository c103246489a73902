package app.token;

/**
 * Told when the signed-in user changes: state 1 on sign-in with the new token, 4 on sign-out or
 * deletion with a null token.
 */
public interface TokenListener {
    void onChanged(int state, TokenData token);
}
