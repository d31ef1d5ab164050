// Stand-in for what a device has running before the app starts: the manifest's content providers, the media store and the app's server.
package standins;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Map;

public class Device {

    /** Installs the manifest's providers (Robolectric leaves them out), the media store and the server stand-ins. */
    public static Application start(boolean storageGranted) throws Exception {
        StubServer.start();
        // FileProvider keeps its roots in a static cache across tests, while each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Retrofit hands its callbacks to the main thread only on a VM named Dalvik, as the device's is.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, Device.class.getClassLoader());
        System.setProperty("java.vm.name", vmName);
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        MediaStoreProvider.register();
        if (storageGranted) {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return app;
    }
}
