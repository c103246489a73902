package hms.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The analytics SDK's config cache: the app's and device's config, and each tag's service group. */
public final class CacheManager {

    private static CacheManager instance;

    public static final Map<String, ServiceGroup> groups = new ConcurrentHashMap<>();

    public final CacheConfig config = new CacheConfig();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }
}
