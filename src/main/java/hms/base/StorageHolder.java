package hms.base;

/** Holds the analytics instance once it is set up. */
public final class StorageHolder {

    public static final StorageHolder INSTANCE = new StorageHolder();

    public volatile Storage storage;
}
