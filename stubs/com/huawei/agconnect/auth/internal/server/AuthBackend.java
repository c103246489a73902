// Stand-in for AGConnect Auth's sign-in service (no registry serves it, and a sign-in service is not
// rebuilt here): one in-process service that every AuthBackend shares. It keeps the accounts, the
// codes it sends and the tokens it issues, and answers each request from them. A code it sends is
// delivered to lastCodeSentTo(address), the stand-in for the user's mailbox or phone.
package com.huawei.agconnect.auth.internal.server;

import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.internal.server.response.BaseResponse;
import com.huawei.agconnect.auth.internal.server.response.UserInfo;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.info.AppInfo;
import app.tasks.api.Task;
import app.tasks.api.TaskCompletionSource;
import auth.request.CreateUserRequest;
import auth.request.DeleteUserRequest;
import auth.request.ResetPasswordRequest;
import auth.request.SignInRequestBase;
import auth.request.SignOutRequest;
import auth.request.VerifyCodeRequest;
import auth.response.SignInResponse;
import auth.response.VerifyCodeResponse;

public final class AuthBackend {
    public static final long TOKEN_LIFETIME = 3600;
    public static final long CODE_LIFETIME = 300;
    public static final int NO_ADDRESS = 203818100;
    public static final int WRONG_CODE = 203818101;
    public static final int WRONG_PASSWORD = 203818102;
    public static final int NO_USER = 203818103;
    public static final int ACCOUNT_EXISTS = 203818104;
    public static final int INVALID_TOKEN = 203818105;

    private static final class Account {
        final UserInfo info = new UserInfo();
        String password;
        int provider;
    }

    private static final class Code {
        String code;
        int action;
        long expiresAt;
    }

    private static final class Token {
        final String uid;
        final long expiresAt;

        Token(String uid) {
            this.uid = uid;
            this.expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME * 1000;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();
    private static final Map<String, Code> codes = new HashMap<>();
    private static final Map<String, String> mailbox = new HashMap<>();
    private static final Map<String, Token> accessTokens = new HashMap<>();
    private static final Map<String, String> refreshTokens = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /**
     * appInfo is ignored, so every app's accounts, codes and tokens share the one in-memory store,
     * unlike AGConnect Auth, whose service keeps each project's users apart on its servers.
     */
    public AuthBackend(AppInfo appInfo) {
    }

    /** Answers at once; a service error stands in the response, a failed task means no answer. */
    public <T extends BaseResponse> Task<T> post(Object request, Class<T> responseClass) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            T response = responseClass.getDeclaredConstructor().newInstance();
            synchronized (AuthBackend.class) {
                answer(request, response);
            }
            source.setResult(response);
        } catch (ReflectiveOperationException e) {
            source.setException(e);
        }
        return source.task;
    }

    public static synchronized String lastCodeSentTo(String address) {
        return mailbox.get(address);
    }

    /** A new access token for a refresh token the service issued, or null. */
    public static synchronized String refresh(String refreshToken) {
        String uid = refreshTokens.get(refreshToken);
        return uid != null && accounts.containsKey(uid) ? issue(uid) : null;
    }

    private static void answer(Object request, BaseResponse response) {
        if (request instanceof VerifyCodeRequest) {
            VerifyCodeRequest r = (VerifyCodeRequest) request;
            String to = r.email != null ? r.email : r.phone;
            if (to == null) {
                fail(response, NO_ADDRESS, "no e-mail or phone to send the code to");
                return;
            }
            Code code = new Code();
            code.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            code.action = r.action;
            code.expiresAt = System.currentTimeMillis() + CODE_LIFETIME * 1000;
            codes.put(to, code);
            mailbox.put(to, code.code);
            ((VerifyCodeResponse) response).shortestInterval = String.valueOf(r.sendInterval);
            ((VerifyCodeResponse) response).validityPeriod = String.valueOf(CODE_LIFETIME);
        } else if (request instanceof CreateUserRequest) {
            CreateUserRequest r = (CreateUserRequest) request;
            String name = r.email != null ? r.email : r.phone;
            if (!takeCode(name, r.verifyCode, VerifyCodeSettings.ACTION_REGISTER_LOGIN)) {
                fail(response, WRONG_CODE, "verify code is wrong or expired");
            } else if (names.containsKey(name)) {
                fail(response, ACCOUNT_EXISTS, "account already exists");
            } else {
                signedIn(response, create(name, r.email != null ? 12 : 11, r.email, r.phone, r.password));
            }
        } else if (request instanceof SignInRequestBase) {
            Account account = signIn((SignInRequestBase) request, response);
            if (account != null) {
                signedIn(response, account);
            }
        } else if (request instanceof DeleteUserRequest) {
            Token token = accessTokens.get(((DeleteUserRequest) request).accessToken);
            if (token == null || token.expiresAt < System.currentTimeMillis()) {
                fail(response, INVALID_TOKEN, "access token is invalid");
                return;
            }
            accounts.remove(token.uid);
            names.values().removeIf(token.uid::equals);
            accessTokens.values().removeIf(t -> t.uid.equals(token.uid));
            refreshTokens.values().removeIf(token.uid::equals);
        } else if (request instanceof ResetPasswordRequest) {
            ResetPasswordRequest r = (ResetPasswordRequest) request;
            Account account = accounts.get(names.get(r.account));
            if (!takeCode(r.account, r.verifyCode, VerifyCodeSettings.ACTION_RESET_PASSWORD)) {
                fail(response, WRONG_CODE, "verify code is wrong or expired");
            } else if (account == null) {
                fail(response, NO_USER, "user not found");
            } else {
                account.password = r.password;
                account.info.passwordSetted = true;
            }
        } else if (request instanceof SignOutRequest) {
            accessTokens.remove(((SignOutRequest) request).accessToken);
            refreshTokens.remove(((SignOutRequest) request).refreshToken);
        }
    }

    /** Anonymous and third-party accounts are made at their first sign-in; e-mail and phone ones by a code. */
    private static Account signIn(SignInRequestBase r, BaseResponse response) {
        String name = r.account != null ? r.account : r.provider + ":" + r.token;
        Account account = accounts.get(names.get(name));
        if (r.account == null) {
            return account != null ? account : create(name, r.provider, null, null, null);
        }
        if (r.password != null) {
            if (account == null) {
                fail(response, NO_USER, "user not found");
            } else if (!r.password.equals(account.password)) {
                fail(response, WRONG_PASSWORD, "password is wrong");
            } else {
                return account;
            }
        } else if (!takeCode(name, r.verifyCode, VerifyCodeSettings.ACTION_REGISTER_LOGIN)) {
            fail(response, WRONG_CODE, "verify code is wrong or expired");
        } else if (account == null && r.autoCreateUser == 1) {
            boolean email = r.account.contains("@");
            return create(name, r.provider, email ? name : null, email ? null : name, null);
        } else if (account == null) {
            fail(response, NO_USER, "user not found");
        } else {
            return account;
        }
        return null;
    }

    private static Account create(String name, int provider, String email, String phone, String password) {
        Account account = new Account();
        account.info.uid = UUID.randomUUID().toString();
        account.info.email = email;
        account.info.phone = phone;
        account.info.passwordSetted = password != null;
        account.password = password;
        account.provider = provider;
        accounts.put(account.info.uid, account);
        names.put(name, account.info.uid);
        return account;
    }

    private static boolean takeCode(String name, String verifyCode, int action) {
        Code code = codes.get(name);
        if (code == null || code.action != action || code.expiresAt < System.currentTimeMillis() || !code.code.equals(verifyCode)) {
            return false;
        }
        codes.remove(name);
        return true;
    }

    private static void signedIn(BaseResponse response, Account account) {
        SignInResponse r = (SignInResponse) response;
        r.userInfo = new UserInfo();
        r.userInfo.uid = account.info.uid;
        r.userInfo.email = account.info.email;
        r.userInfo.phone = account.info.phone;
        r.userInfo.passwordSetted = account.info.passwordSetted;
        r.accessToken = issue(account.info.uid);
        r.refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(r.refreshToken, account.info.uid);
        r.providers = Collections.singletonList(account.provider);
    }

    private static String issue(String uid) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, new Token(uid));
        return token;
    }

    private static void fail(BaseResponse response, int code, String message) {
        response.code = code;
        response.message = message;
    }
}
