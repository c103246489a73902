// Part of the FCM registration stand-in (see InstanceIdService): gives firebase-messaging the
// stand-in as its instance-id service, for the app's default sender.
package iidservice;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;

public final class InstanceIdRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new InstanceIdService(container.get(FirebaseApp.class).getOptions().getGcmSenderId()))
                .build());
    }
}
