package unnamed;

/**
 * The SDK's view of the device it runs on.
 */
public class DeviceContext {
    public final DeviceInfo deviceInfo = new DeviceInfo();
}
