package app.info;

/**
 * One app's configuration as the host hands it to auth; the identifier tells instances apart.
 */
public class AppInfo {
    private final String identifier;

    public AppInfo(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
