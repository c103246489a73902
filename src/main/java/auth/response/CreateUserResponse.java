/*
 * Shares every SignInResponse field: user info, both tokens and providers, adding nothing.
 */
package auth.response;

public final class CreateUserResponse extends SignInResponse {
}
