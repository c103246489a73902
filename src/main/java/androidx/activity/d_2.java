/*
 * Runs one of several deferred jobs, chosen by the selector a, on the target b, so one Runnable
 * type can be posted for different tasks. Selector 0 refreshes an activity's options menu and 1
 * raises the soft keyboard for a view. Any selector other than 0, 1 and 2 runs a subscription
 * check, but only while the app process is foreground or visible. That check compares the
 * Session's current subscription with the one stored under PREVIOUS_SUBSCRIPTION. It asks the
 * ForegroundChecker to update when the two differ, or when they match and the clock has passed the
 * stored SUBSCRIPTION_CALL_TIME.
 */
package androidx.activity;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.foreground.ForegroundChecker;
import app.json.GsonProvider;
import app.prefs.LongTypeToken;
import app.prefs.Session;
import app.prefs.SubscriptionTypeToken;
import app.subscription.Subscription;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class d_2 implements Runnable {
    /**
     * Selects the job in run(), and the cast applied to b depends on it, so a and b must be paired
     * to match or run() throws ClassCastException.
     */
    public final int a;
    public final Object b;

    public d_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                ((ComponentActivity) b).invalidateOptionsMenu();
                return;
            case 1:
                final View localView = (View) b;
                // Looks up the input method service through the view's own context, so any view
                // attached to a context works without an activity reference.
                final InputMethodManager imm = (InputMethodManager) localView.getContext().getSystemService("input_method");
                // Flags 0 makes a plain request with no implicit or forced modifiers.
                imm.showSoftInput(localView, 0);
                return;
            case 2:
                Object host = b;
                Intrinsics.checkNotNullParameter(host, "this$0");
                throw null;
            default:
                ForegroundChecker checker = (ForegroundChecker) b;
                // The checker is used only for its updateSubscription call at the end; the null
                // check fails fast naming the Kotlin receiver.
                Intrinsics.checkNotNullParameter(checker, "this$0");
                boolean inForeground;
                try {
                    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                    // getMyMemoryState fills in the importance of this app's own process; both
                    // foreground and visible count, so a visible but unfocused activity still runs
                    // the check.
                    ActivityManager.getMyMemoryState(info);
                    int importance = info.importance;
                    inForeground = importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                } catch (Exception e) {
                    // Any failure while reading the process state counts as background, so the
                    // posted job does no subscription work instead of crashing.
                    inForeground = false;
                } catch (Throwable e) {
                    e.printStackTrace();
                    inForeground = false;
                }
                // In the background nothing at all happens; both the comparison and the time check
                // need a foreground or visible process.
                if (inForeground) {
                    Subscription current = Session.getCurrentSubscription();
                    SharedPreferences preferences = Session.getPreferences();
                    // Reads the stored previous subscription
                    Object previous;
                    try {
                        // The requested type is Subscription, so none of the String or primitive
                        // checks match and the value is read as a JSON string and parsed by Gson
                        // with the subscription type token.
                        KClass<?> type = Reflection.getOrCreateKotlinClass(Subscription.class);
                        if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                            previous = (Subscription) (Object) preferences.getString("PREVIOUS_SUBSCRIPTION", null);
                        } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                            previous = (Subscription) (Object) Integer.valueOf(preferences.getInt("PREVIOUS_SUBSCRIPTION", -1));
                        } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                            previous = (Subscription) (Object) Boolean.valueOf(preferences.getBoolean("PREVIOUS_SUBSCRIPTION", false));
                        } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                            previous = (Subscription) (Object) Float.valueOf(preferences.getFloat("PREVIOUS_SUBSCRIPTION", -1.0F));
                        } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                            previous = (Subscription) (Object) Long.valueOf(preferences.getLong("PREVIOUS_SUBSCRIPTION", -1L));
                        } else {
                            String json = preferences.getString("PREVIOUS_SUBSCRIPTION", null);
                            // A missing key gives null, so on a first run the current subscription
                            // is compared against null.
                            if (json != null) {
                                try {
                                    Type tokenType = new SubscriptionTypeToken().getType();
                                    previous = GsonProvider.getGson().fromJson(json, tokenType);
                                } catch (Exception e) {
                                    // A parse failure is logged and also yields null, so the
                                    // stored value then counts as different unless the current
                                    // subscription is null too.
                                    e.printStackTrace();
                                    previous = null;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    previous = null;
                                }
                            } else {
                                previous = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        previous = null;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        previous = null;
                    }
                    // areEqual is null-safe: two nulls count as equal, so with no current and no
                    // stored subscription the code goes to the time check instead of updating.
                    if (!Intrinsics.areEqual(current, previous)) {
                        // Re-reads the subscription instead of reusing current, and skips the
                        // update when it is null, so a change to no subscription never reaches
                        // updateSubscription.
                        Subscription latest = Session.getCurrentSubscription();
                        if (latest != null) {
                            checker.updateSubscription(latest);
                        }
                    } else {
                        long now = System.currentTimeMillis();
                        SharedPreferences callPreferences = Session.getPreferences();
                        // Default for a missing key; because it is a Long, the instanceof tests in
                        // the String, int, boolean and float branches fail, and those branches
                        // fall back to null, -1, false or -1.0.
                        Long defaultTime = 0L;
                        // Reads the stored subscription call time
                        Object callTime = null;
                        try {
                            // The branch that reads the value depends on how the Long class
                            // compares with each listed type; the long branch reads the stored
                            // number with 0 as default, and the last branch parses a JSON string
                            // with the Long type token.
                            KClass<?> type = Reflection.getOrCreateKotlinClass(Long.class);
                            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                callTime = (Long) (Object) callPreferences.getString("SUBSCRIPTION_CALL_TIME",
                                        (Object) defaultTime instanceof String ? (String) (Object) defaultTime : null);
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                Integer defaultInt = (Object) defaultTime instanceof Integer ? (Integer) (Object) defaultTime : null;
                                callTime = (Long) (Object) Integer.valueOf(callPreferences.getInt("SUBSCRIPTION_CALL_TIME",
                                        defaultInt != null ? defaultInt.intValue() : -1));
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                Boolean defaultBoolean = (Object) defaultTime instanceof Boolean ? (Boolean) (Object) defaultTime : null;
                                callTime = (Long) (Object) Boolean.valueOf(callPreferences.getBoolean("SUBSCRIPTION_CALL_TIME",
                                        defaultBoolean != null ? defaultBoolean.booleanValue() : false));
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                Float defaultFloat = (Object) defaultTime instanceof Float ? (Float) (Object) defaultTime : null;
                                callTime = (Long) (Object) Float.valueOf(callPreferences.getFloat("SUBSCRIPTION_CALL_TIME",
                                        defaultFloat != null ? defaultFloat.floatValue() : -1.0F));
                            } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                callTime = callPreferences.getLong("SUBSCRIPTION_CALL_TIME",
                                        defaultTime != null ? defaultTime.longValue() : -1L);
                            } else {
                                String json = callPreferences.getString("SUBSCRIPTION_CALL_TIME", null);
                                if (json != null) {
                                    try {
                                        Type tokenType = new LongTypeToken().getType();
                                        callTime = GsonProvider.getGson().fromJson(json, tokenType);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Read failures are logged and leave callTime null, which the
                            // comparison below treats as 0.
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        Long lastCallTime = (Long) callTime;
                        // Updates only once the clock has passed the stored time. With nothing
                        // stored, 0 is used and any positive now passes; with a stored time one
                        // hour ahead of now, the update is skipped until that hour has passed.
                        if (now > (lastCallTime != null ? lastCallTime.longValue() : 0L)) {
                            Subscription latest = Session.getCurrentSubscription();
                            if (latest != null) {
                                checker.updateSubscription(latest);
                            }
                        }
                    }
                }
                return;
        }
    }
}
