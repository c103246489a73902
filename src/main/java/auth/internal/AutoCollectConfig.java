package auth.internal;

/** Whether the AAID may be collected; on until the app turns it off. */
public final class AutoCollectConfig {
    public static final AutoCollectConfig INSTANCE = new AutoCollectConfig();
    public volatile boolean enabled = true;
}
