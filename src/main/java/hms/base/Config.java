package hms.base;

/** The config of one report type: where its events go and which device ids they may carry. */
public final class Config {

    public final DeviceIds g = new DeviceIds();
    public String collectUrl;

    /** a: IMEI, b: serial number, c: UDID. */
    public static final class DeviceIds {
        public boolean a;
        public boolean b;
        public boolean c;
    }
}
