// Stand-in for Google's FCM registration service (Google Play services and Google's servers can't
// be had here). It plugs into the real firebase-messaging through its instance-id hook
// (FirebaseInstanceIdInternal; InstanceIdRegistrar registers it, see the manifest), so that
// FirebaseMessaging.getToken()/deleteToken() run: it makes a token for a sender and scope, keeps
// it until it is deleted, and tells firebase-messaging of each new one.
package iidservice;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InstanceIdService implements FirebaseInstanceIdInternal {

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final String defaultSenderId;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    public InstanceIdService(String defaultSenderId) {
        this.defaultSenderId = defaultSenderId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public synchronized String getToken() {
        String key = defaultSenderId + "|FCM";
        String token = tokens.get(key);
        if (token == null) {
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(key, token);
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        tokens.remove(senderId + "|" + scope);
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }
}
