package app.token;

public interface TokenData {
    /** Seconds the token stays valid from now. */
    long getExpiration();

    String getTokenString();
}
