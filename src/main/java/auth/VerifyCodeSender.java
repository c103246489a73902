/*
 * Sends verification-code requests through its own AuthBackend. buildVerifyRequest turns an email
 * or phone plus VerifyCodeSettings into a request. postVerifyRequest posts it and returns a task
 * completed by VerifyCodeSuccessHandler or VerifyCodeFailureHandler. sendVerifyCode layers a
 * caller callback on top of that task. All listeners here run on the background executor, not the
 * main one.
 */
package auth;

import app.info.AppInfo;
import app.tasks.PendingTask;
import app.tasks.api.Task;
import app.tasks.api.TaskCompletionSource;
import app.tasks.TaskExecutors;
import auth.request.VerifyCodeRequest;
import auth.response.VerifyCodeResponse;

import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.internal.server.AuthBackend;

public final class VerifyCodeSender {
    public AuthBackend backend;

    public VerifyCodeSender(AppInfo appInfo) {
        this.backend = new AuthBackend(appInfo);
    }

    public final PendingTask<VerifyCodeResult> postVerifyRequest(VerifyCodeRequest verifyCodeRequest) {
        TaskCompletionSource<VerifyCodeResult> taskCompletionSource = new TaskCompletionSource<>();
        Task<VerifyCodeResponse> res = backend.post(verifyCodeRequest, VerifyCodeResponse.class);
        res.addOnSuccessListener(TaskExecutors.INSTANCE.background, new VerifyCodeSuccessHandler(taskCompletionSource));
        res.addOnFailureListener(TaskExecutors.INSTANCE.background, new VerifyCodeFailureHandler(taskCompletionSource));

        return taskCompletionSource.task;
    }

    public static VerifyCodeRequest buildVerifyRequest(String email, String phone, VerifyCodeSettings verifyCodeSetting) {
        if (verifyCodeSetting == null) {
            // Null settings throw at once; email and phone are copied as given, and the AuthImpl
            // callers pass one of them with null for the other.
            throw new IllegalArgumentException("invalid verifyCodeSettings.");
        }
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest();
        verifyCodeRequest.setEmail(email);
        verifyCodeRequest.setPhone(phone);
        verifyCodeRequest.setAction(verifyCodeSetting.getAction());
        verifyCodeRequest.setLang(verifyCodeSetting.getLang());

        // An interval of 0 leaves the request's field unwritten; for example, 30 is copied and 0
        // is skipped.
        if (verifyCodeSetting.getSendInterval() != 0) {
            verifyCodeRequest.setSendInterval(verifyCodeSetting.getSendInterval());
        }

        return verifyCodeRequest;
    }

    public final void sendVerifyCode(VerifyCodeRequest verifyCodeRequest, VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        // A null callback throws before any request is sent.
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null.");
        }
        // The callbacks attach to the task from postVerifyRequest, so a reply that arrives but
        // reports failure reaches onVerifyFailure as an AGCAuthException.
        PendingTask<VerifyCodeResult> res = postVerifyRequest(verifyCodeRequest);
        res.addOnSuccessListener(TaskExecutors.INSTANCE.background, new VerifyCodeCallbackSuccess(callback));
        res.addOnFailureListener(TaskExecutors.INSTANCE.background, new VerifyCodeCallbackFailure(callback));
    }
}
