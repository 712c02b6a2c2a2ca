/*
 * Sets up MicroEmulator once in each JVM so that MIDP classes work under plain JUnit. Tests set
 * app properties through it and read back the links the game asked to open. Record stores are kept
 * in memory: they last across MIDlet runs in one JVM, and Game.clearStorage empties them.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Initialises MicroEmulator's default device (176x220) without any window: what org.microemu.app.Headless does, minus starting a MIDlet. */
public final class MidpTestEnv {
    /**
     * Set only once setup has finished, so an init that throws is tried again on the next call.
     */
    private static boolean done;
    /** What MIDlet.getAppProperty(key) returns in tests (JAD/manifest attributes). */
    public static final java.util.Hashtable APP_PROPS = new java.util.Hashtable();
    /** The URLs that MIDlet.platformRequest was asked to open. */
    public static final java.util.Vector platformRequests = new java.util.Vector();

    public static synchronized void init() {
        // Tests call init many times. Later calls return at once, and the lock stops two threads
        // from building the emulator twice.
        if (done) return;
        // Set before any AWT class loads, so fonts and images work without a screen.
        System.setProperty("java.awt.headless", "true");
        EmulatorContext ctx = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            // The game's images are read from the test classpath.
            public InputStream getResourceAsStream(String name) { return MidpTestEnv.class.getResourceAsStream(name); }
            // Returning false tells the MIDlet it need not exit for the request to be handled.
            public boolean platformRequest(String url) { platformRequests.add(url); return false; }
        };
        Common common = new Common(ctx) {  // registers itself as MIDletBridge's MicroEmulator + Connector impl
            public String getAppProperty(String key) {
                Object v = APP_PROPS.get(key);
                // Each call looks the key up afresh, so properties put after init are still seen.
                return v != null ? (String) v : super.getAppProperty(key);
            }
        };
        common.initParams(new ArrayList(Arrays.asList("--rms", "memory")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);     // creates the device and calls DeviceFactory.setDevice
        done = true;
    }

    /** Display.setCurrent() is asynchronous (queued to the Display's EventDispatcher thread): wait until it took effect. */
    public static void waitCurrent(javax.microedition.lcdui.Display d, Object expected) throws InterruptedException {
        // Waits about 2 s at most and returns quietly on timeout, so callers check getCurrent
        // afterwards.
        for (int i = 0; i < 200 && d.getCurrent() != expected; i++) Thread.sleep(10);
    }
}
