/*
 * Counts the device as a tablet when its smallest width is 600 dp or more, so 600 is a tablet and
 * 599 a phone; isPhone is the opposite.
 */
package device;

/** The kind of device, by the screen's smallest width. */
public class DeviceProfile {
    public static final DeviceProfile instance = new DeviceProfile();

    public boolean isTablet() {
        return host.Host.getInstance().appController.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isPhone() { return !isTablet(); }
}
