/*
 * Supplies token data as an asynchronous Task, with an overload taking a forceRefresh flag.
 */
package app.token;

import app.tasks.api.Task;

public interface TokenProvider {
    Task<TokenData> getTokens();

    Task<TokenData> getTokens(boolean forceRefresh);
}
