package hms.base;

/** The analytics instance of the SDK's tag: its service group, which the config cache lists. */
public final class Storage {

    public final ServiceGroup group = new ServiceGroup();

    public Storage() {
        CacheManager.groups.put("_hms_config_tag", group);
    }

    /** Whether the instance has a config for the report type. */
    public boolean hasConfig(int type) {
        return group.getItem(BaseFun.getTypeString(type)) != null;
    }
}
