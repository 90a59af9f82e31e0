package testsupport;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's tunnel device: Robolectric has none, so establish() hands out a real descriptor (a temp file)
 * and the per-app calls check the package with the package manager. Registered in robolectric.properties.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** False: the system makes no tunnel device, and establish() answers null as Android does then; set again before each test. */
    public static volatile boolean deviceAvailable = true;

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        if (!deviceAvailable) return null;
        File device = File.createTempFile("tun", null);
        device.deleteOnExit();
        return ParcelFileDescriptor.open(device, ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }
}
