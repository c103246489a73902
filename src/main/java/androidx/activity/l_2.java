/*
 * Runnable whose selector a picks a job on b. Selector 0 does nothing, 1 invokes a Kotlin
 * callback, and 2 hides a list of transitioning views. Any other value requests a Firebase
 * installation token.
 */
package androidx.activity;

import androidx.fragment.app.FragmentTransition;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class l_2 implements Runnable {
    public final int a;
    public final Object b;

    public l_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                return;
            case 1:
                Function0 callback = (Function0) this.b;
                callback.invoke();
                return;
            case 2:
                ArrayList transitioningViews = (ArrayList) this.b;
                Intrinsics.checkNotNullParameter(transitioningViews, "$transitioningViews");
                // 4 is View.INVISIBLE: the views are hidden but keep their layout space.
                FragmentTransition.setViewVisibility(transitioningViews, 4);
                return;
            default:
                FirebaseInstallations installations = (FirebaseInstallations) this.b;
                // Passing false allows a cached token instead of forcing a refresh; the returned
                // task is discarded here.
                installations.getToken(false);
                return;
        }
    }
}
