/*
 * Runs once at process start to initialize the two ad SDKs, set a default font through
 * FontOverrider, configure and start OneSignal, and on API 24 and later install a new VM policy.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

public class CustomFontApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        FontOverrider.setDefaultFont(this, "MONOSPACE", "Traffolight.otf");

        // Logs everything to logcat but shows no on-screen log alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setVmPolicy replaces the whole current VM policy with this one, which detects only
            // file URI exposure.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
    }
}
