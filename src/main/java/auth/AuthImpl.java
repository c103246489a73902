/*
 * Implements the auth entry points on top of one AuthBackend, one UserStore and one
 * VerifyCodeSender, all built from the same AppInfo. Each network operation creates a
 * TaskCompletionSource, posts a request through the backend and returns the source's task at once.
 * Success and failure handlers attached on the main executor then parse the response, update the
 * user store and complete that task. Sign-up, sign-in, sign-out and delete all read or replace
 * userStore.currentUser, which decides whether a new sign-in is allowed. Token listeners and the
 * AAID collection flag live in singletons rather than on this instance.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.info.AppInfo;
import app.marker.Marker;
import app.tasks.PendingTask;
import app.tasks.api.CompleteListener;
import app.tasks.api.OnSuccessListener;
import app.tasks.api.Task;
import app.tasks.api.TaskCompletionSource;
import app.tasks.TaskExecutors;
import app.token.TokenListener;
import auth.credential.AutoCreateCredential;
import auth.credential.TokenCredential;
import auth.factory.AuthApiFactory;
import auth.internal.AutoCollectConfig;
import auth.internal.TokenListenerHub;
import auth.internal.UserStore;
import auth.request.AnonymousSignInRequest;
import auth.request.CreateUserRequest;
import auth.request.CredentialSignInRequest;
import auth.request.DeleteUserRequest;
import auth.request.ResetPasswordRequest;
import auth.request.SignInRequestBase;
import auth.request.SignOutRequest;
import auth.response.AnonymousSignInResponse;
import auth.response.CreateUserResponse;
import auth.response.DeleteUserResponse;
import auth.response.ResetPasswordResponse;
import auth.response.SignInResponse;
import auth.response.SignOutResponse;
import auth.result.SignInResultImpl;

import com.huawei.agconnect.api.AGConnectApi;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.EmailUser;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.api.AuthApi;
import com.huawei.agconnect.auth.api.AuthLoginListener;
import com.huawei.agconnect.auth.internal.server.AuthBackend;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.auth.internal.user.SecureTokenService;
import com.huawei.agconnect.common.api.AAID;
import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

@Marker
public final class AuthImpl extends AGConnectAuth {
    public final AppInfo config;
    public final AuthBackend backend;
    /**
     * Every sign-in path saves through this store and then reads currentUser back, so each result
     * carries what the store kept rather than the locally built object.
     */
    public final UserStore userStore;
    public final VerifyCodeSender verifyCodeSender;

    public AuthImpl(Context context, AppInfo config) {
        this.config = config;
        userStore = new UserStore(config);
        backend = new AuthBackend(config);
        verifyCodeSender = new VerifyCodeSender(config);
    }

    @Override
    public AGConnectUser getCurrentUser() {
        return userStore.currentUser;
    }

    @Override
    public String getIdentifier() {
        return config.getIdentifier();
    }

    @Override
    public Task<SignInResult> createUser(PhoneUser phoneUser) {
        TaskCompletionSource<SignInResult> task = new TaskCompletionSource<>();
        // A null argument throws at once instead of failing the returned task, unlike the
        // validation errors below.
        if (phoneUser == null) {
            throw new IllegalArgumentException("phoneUser null");
        }
        // verifyPhoneUser(false) returns 0 when the fields pass; any other value is an error code
        // that fails the task with its standard message, and no request is sent.
        int error = phoneUser.verifyPhoneUser(false);
        if (error != 0) {
            task.setException(new AGCAuthException(AGCAuthException.getMsgByCode(error), error));
        } else {
            String phone = phoneUser.getPhone();
            // Phone sign-up sends a null email and the email overload sends a null phone, so one
            // request class serves both.
            Task<CreateUserResponse> httpTask = backend.post(new CreateUserRequest(config, null, phone, phoneUser.getPassword(), phoneUser.getVerifyCode()), CreateUserResponse.class);
            httpTask.addOnSuccessListener(TaskExecutors.INSTANCE.main, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    CreateUserResponse resp = (CreateUserResponse) result;
                    if (resp.isSuccess()) {
                        AGConnectDefaultUser.q builder = new AGConnectDefaultUser.q();
                        builder.g = resp.getUserInfo();
                        builder.f = phone;
                        builder.b = resp.getAccessToken();
                        builder.c = resp.getRefreshToken();
                        builder.h = 11;
                        builder.i = resp.getProviders();
                        AGConnectDefaultUser user = builder.a();
                        userStore.saveUser(user, 1);
                        task.setResult(new SignInResultImpl(3, userStore.currentUser));
                    } else {
                        // A reply that arrives but reports failure becomes an AGCAuthException
                        // built from the response; transport errors go to PhoneUserFailureHandler
                        // instead.
                        task.setException(new AGCAuthException(resp));
                    }
                }
            });
            httpTask.addOnFailureListener(TaskExecutors.INSTANCE.main, new PhoneUserFailureHandler(task));
        }
        return task.task;
    }

    @Override
    public Task<SignInResult> createUser(EmailUser emailUser) {
        TaskCompletionSource<SignInResult> task = new TaskCompletionSource<>();
        if (emailUser == null) {
            throw new IllegalArgumentException("emailUser null");
        }
        // Follows the same checks and flow as the phone overload, with verifyEmailUser(false)
        // doing the validation.
        int error = emailUser.verifyEmailUser(false);
        if (error != 0) {
            task.setException(new AGCAuthException(AGCAuthException.getMsgByCode(error), error));
        } else {
            Task<CreateUserResponse> httpTask = backend.post(new CreateUserRequest(config, emailUser.getEmail(), null, emailUser.getPassword(), emailUser.getVerifyCode()), CreateUserResponse.class);
            httpTask.addOnSuccessListener(TaskExecutors.INSTANCE.main, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    CreateUserResponse resp = (CreateUserResponse) result;
                    if (resp.isSuccess()) {
                        AGConnectDefaultUser.q builder = new AGConnectDefaultUser.q();
                        builder.g = resp.getUserInfo();
                        // This overload records the email where the phone overload records the
                        // phone, and it sets 12 where that overload sets 11 before building.
                        builder.e = emailUser.getEmail();
                        builder.b = resp.getAccessToken();
                        builder.c = resp.getRefreshToken();
                        builder.h = 12;
                        builder.i = resp.getProviders();
                        AGConnectDefaultUser user = builder.a();
                        userStore.saveUser(user, 1);
                        task.setResult(new SignInResultImpl(3, userStore.currentUser));
                    } else {
                        task.setException(new AGCAuthException(resp));
                    }
                }
            });
            httpTask.addOnFailureListener(TaskExecutors.INSTANCE.main, new EmailUserFailureHandler(task));
        }
        return task.task;
    }

    @Override
    public Task<Void> deleteUser() {
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        // Deleting needs a signed-in user; with none, the task fails with code 2 and its standard
        // message, and no request is sent.
        if (userStore.currentUser != null) {
            DeleteUserRequest request = new DeleteUserRequest();
            // The request is authorised with a value taken from the current user.
            request.setAccessToken(userStore.currentUser.b());
            Task<DeleteUserResponse> httpTask = backend.post(request, DeleteUserResponse.class);
            // DeleteUserSuccessHandler clears the stored user only when the server reports
            // success.
            httpTask.addOnSuccessListener(TaskExecutors.INSTANCE.main, new DeleteUserSuccessHandler(this, task));
            httpTask.addOnFailureListener(TaskExecutors.INSTANCE.main, new DeleteUserFailureHandler(task));
        } else {
            task.setException(new AGCAuthException(AGCAuthException.getMsgByCode(2), 2));
        }
        return task.task;
    }

    @Override
    public Task<SignInResult> signIn(Activity activity, int authType) {
        TaskCompletionSource<SignInResult> task = new TaskCompletionSource<>();

        // AuthApiFactory returns null for an authType it has no provider for, and that case fails
        // with code 101 before any provider login starts.
        AuthApi authApi = AuthApiFactory.create(authType);
        if (authApi == null) {
            task.setException(new AGCAuthException("this login mode not supported", 101));
            return task.task;
        }

        authApi.login(activity, config, new AuthLoginListener() {
            @Override
            public void loginSuccess(AGConnectAuthCredential credential) {
                // A provider login that succeeds while a user is present signs that user out
                // first, because signIn(credential) fails with code 5 whenever the current user is
                // not anonymous.
                if (AuthImpl.this.userStore.currentUser != null) {
                    signOut();
                }
                // Relays the credential sign-in outcome into the outer task; this listener runs on
                // the background executor, unlike the main-executor handlers used elsewhere.
                AuthImpl.this.signIn(credential).addOnCompleteListener(TaskExecutors.INSTANCE.background,
                        new CompleteListener<SignInResult>() {
                            @Override
                            public void onComplete(Task<SignInResult> task1) {
                                if (task1.isSuccessful()) {
                                    task.setResult(task1.getResult());
                                } else {
                                    task.setException(task1.getException());
                                }
                            }
                        });
            }

            @Override
            public void loginCancel() {
                // A user cancel is reported with code 100, while provider failures pass through
                // unchanged.
                task.setException(new AGCAuthException("login cancel by user", 100));
            }

            @Override
            public void loginFailure(Exception error) {
                task.setException(error);
            }
        });

        return task.task;
    }

    @Override
    public Task<SignInResult> signIn(AGConnectAuthCredential credential) {
        // A null credential throws rather than failing the task, and so does an unsupported
        // credential type below.
        if (credential == null) {
            throw new IllegalArgumentException("credential null");
        }
        final TaskCompletionSource<SignInResult> task = new TaskCompletionSource<>();
        final AGConnectDefaultUser currentUser = userStore.currentUser;
        // An anonymous current user may be replaced by a credential sign-in; any other signed-in
        // user blocks it with code 5.
        if (currentUser != null && !currentUser.isAnonymous()) {
            task.setException(new AGCAuthException("already sign in a user", 5));
        } else {
            SignInRequestBase request = new CredentialSignInRequest(config);
            // Only the two known credential kinds can fill the request; an AutoCreateCredential
            // also sends its autoCreateUser flag as 1 or 0.
            if (credential instanceof AutoCreateCredential) {
                AutoCreateCredential autoCreateCredential = (AutoCreateCredential) credential;
                autoCreateCredential.applyTo(request);
                request.setAutoCreateUser(autoCreateCredential.autoCreateUser ? 1 : 0);
            } else if (credential instanceof TokenCredential) {
                ((TokenCredential) credential).applyTo(request);
            } else {
                throw new IllegalArgumentException("credential type error");
            }

            // On success, CredentialSignInSuccessHandler builds the user from this response
            // together with the credential and stores it.
            Task<SignInResponse> signInTask = backend.post(request, SignInResponse.class);
            signInTask.addOnSuccessListener(TaskExecutors.INSTANCE.main, new CredentialSignInSuccessHandler(this, credential, task));
            signInTask.addOnFailureListener(TaskExecutors.INSTANCE.main, new SignInFailureHandler(task));
        }

        return task.task;
    }

    @Override
    public Task<SignInResult> signInAnonymously() {
        TaskCompletionSource<SignInResult> task = new TaskCompletionSource<>();
        AGConnectDefaultUser currentUser = userStore.currentUser;
        // An anonymous user already present is returned without a request, so repeated calls give
        // the same user; a non-anonymous user fails the call with code 5.
        if (currentUser != null) {
            if (currentUser.isAnonymous()) {
                task.setResult(new SignInResultImpl(3, userStore.currentUser));
            } else {
                task.setException(new AGCAuthException("already sign in a user", 5));
            }
        } else {
            SignInRequestBase request = new AnonymousSignInRequest(config);
            // Anonymous sign-in sends provider 0, with the device AAID as its token.
            request.setProvider(0);
            request.setToken(AAID.INSTANCE.getId());
            Task<AnonymousSignInResponse> httpTask = backend.post(request, AnonymousSignInResponse.class);
            httpTask.addOnSuccessListener(TaskExecutors.INSTANCE.main, new AnonymousSignInSuccessHandler(this, task));
            httpTask.addOnFailureListener(TaskExecutors.INSTANCE.main, new AnonymousSignInFailureHandler(task));
        }
        return task.task;
    }

    @Override
    public void signOut() {
        final AGConnectDefaultUser currentUser = userStore.currentUser;
        // With a signed-in user, the sign-out request is posted but its task is not waited on, and
        // the local user is cleared straight after posting.
        if (currentUser != null) {
            SignOutRequest request = new SignOutRequest();
            request.setBodyAccessToken(currentUser.b());
            SecureTokenService s = currentUser.E;
            // A user with no SecureTokenService sends a null refresh token.
            request.setRefreshToken(s != null ? s.c : null);
            backend.post(request, SignOutResponse.class);
            userStore.saveUser(null, 4);
        }

        // Every registered provider is logged out, even when no user was signed in; names whose
        // object lookup returns null are skipped.
        List<String> names = AGConnectApi.getInstance().getComponents(AuthApi.class);
        for (String name : names) {
            AuthApi authApi = AGConnectApi.getInstance().getObject(AuthApi.class, name);
            if (authApi != null) {
                authApi.logout();
            }
        }
    }

    @Override
    public List<Integer> getSupportedAuthList() {
        // Collects the providerId of each registered AuthApi in the order getComponents gives the
        // names, skipping names that resolve to null; with no components the list is empty.
        List<String> names = AGConnectApi.getInstance().getComponents(AuthApi.class);
        List<Integer> ls = new ArrayList<>();
        for (String name : names) {
            AuthApi authApi = AGConnectApi.getInstance().getObject(AuthApi.class, name);
            if (authApi != null) {
                ls.add(authApi.providerId());
            }
        }
        return ls;
    }

    @Override
    public Task<VerifyCodeResult> requestVerifyCode(String email, VerifyCodeSettings verifyCodeSettings) {
        // An email verification code is requested with a null phone; buildVerifyRequest throws on
        // null settings.
        return verifyCodeSender.postVerifyRequest(VerifyCodeSender.buildVerifyRequest(email, null, verifyCodeSettings));
    }

    @Override
    public Task<VerifyCodeResult> requestVerifyCode(String areaCode, String phoneNumber, VerifyCodeSettings verifyCodeSettings) {
        // AuthApiFactory.formatPhone merges the area code and number before the request is built
        // with a null email.
        String phone = AuthApiFactory.formatPhone(areaCode, phoneNumber);
        return verifyCodeSender.postVerifyRequest(VerifyCodeSender.buildVerifyRequest(null, phone, verifyCodeSettings));
    }

    @Override
    public Task<Void> resetPassword(String email, String newPassword, String verifyCode) {
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        // Checks run in the order email, password, code, so only the first empty field is
        // reported; TextUtils.isEmpty treats null and empty alike.
        if (TextUtils.isEmpty(email)) {
            taskCompletionSource.setException(new AGCAuthException("email can not be null or empty", 203817223));
        } else if (TextUtils.isEmpty(newPassword)) {
            taskCompletionSource.setException(new AGCAuthException("newPassword can not be null or empty", 203818068));
        } else if (TextUtils.isEmpty(verifyCode)) {
            taskCompletionSource.setException(new AGCAuthException("verify code can not be null or empty", 6));
        } else {
            // Valid input returns the task from sendResetPassword, with 12 as the type against 11
            // in the phone overload.
            return sendResetPassword(email, 12, newPassword, verifyCode);
        }
        return taskCompletionSource.task;
    }

    @Override
    public Task<Void> resetPassword(String areaCode, String phoneNumber, String newPassword, String verifyCode) {
        PendingTask<Void> pendingTask = new PendingTask<>();
        // Unlike the email overload, this one completes a PendingTask directly under its lock; the
        // empty-password error is checked before the empty code.
        String phone = AuthApiFactory.formatPhone(areaCode, phoneNumber);
        if (TextUtils.isEmpty(newPassword)) {
            AGCAuthException exception = new AGCAuthException("newPassword can not be null or empty", 203818068);
            // complete the task with the error unless it has already completed
            synchronized (pendingTask.lock) {
                if (!pendingTask.complete) {
                    pendingTask.complete = true;
                    pendingTask.exception = exception;
                    // notifyAll wakes threads blocked waiting on the task, and notifyListeners
                    // runs the registered callbacks; setting complete first stops a later
                    // completion from overwriting the exception.
                    pendingTask.lock.notifyAll();
                    pendingTask.notifyListeners();
                }
                return pendingTask;
            }
        }
        if (TextUtils.isEmpty(verifyCode)) {
            // This empty-code case uses code 7, while the email overload reports 6 for the same
            // case.
            AGCAuthException exception = new AGCAuthException("verify code can not be null or empty", 7);
            synchronized (pendingTask.lock) {
                if (!pendingTask.complete) {
                    pendingTask.complete = true;
                    pendingTask.exception = exception;
                    pendingTask.lock.notifyAll();
                    pendingTask.notifyListeners();
                }
                return pendingTask;
            }
        }
        return sendResetPassword(phone, 11, newPassword, verifyCode);
    }

    @Override
    public void addTokenListener(TokenListener listener) {
        TokenListenerHub hub = TokenListenerHub.INSTANCE;
        // Null listeners are ignored; listeners are held by the singleton hub, not by this
        // instance.
        if (listener != null) {
            hub.listeners.add(listener);
        }
    }

    @Override
    public void removeTokenListener(TokenListener listener) {
        TokenListenerHub hub = TokenListenerHub.INSTANCE;
        if (listener != null) {
            hub.listeners.remove(listener);
        }
    }

    @Override
    public void setAutoCollectionAAID(boolean enable) {
        AutoCollectConfig collectConfig = AutoCollectConfig.INSTANCE;
        // The in-memory flag is set first and then persisted to shared preferences through
        // DefaultCrypto, so isAutoCollectionAAID reflects the change at once.
        collectConfig.enabled = enable;
        SharedPrefUtil.getInstance()
                .put("com.huawei.agc.auth.collect", "aaid", Boolean.class, collectConfig.enabled, DefaultCrypto.class);
    }

    @Override
    public boolean isAutoCollectionAAID() {
        return AutoCollectConfig.INSTANCE.enabled;
    }

    public final PendingTask<Void> sendResetPassword(final String emailOrPhone, int type, String password, String verifyCode) {
        // Both resetPassword overloads use this method. On success, ResetPasswordSuccessHandler
        // updates the stored user's password state. The returned task is completed only by the two
        // handlers, never before this method returns.
        final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        ResetPasswordRequest request = new ResetPasswordRequest(emailOrPhone, verifyCode, password, type);
        Task<ResetPasswordResponse> res = backend.post(request, ResetPasswordResponse.class);
        res.addOnSuccessListener(TaskExecutors.INSTANCE.main, new ResetPasswordSuccessHandler(this, taskCompletionSource));
        res.addOnFailureListener(TaskExecutors.INSTANCE.main, new ResetPasswordFailureHandler(taskCompletionSource));
        return taskCompletionSource.task;
    }
}
