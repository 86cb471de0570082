package com.iflytek.uvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The app as Robolectric runs it (found by its name, in place of the manifest's): points the app at
 * the stand-in server before it starts, and creates, starts and binds its services as Android
 * would (Robolectric only records those calls).
 */
public class TestUVoiceApplication extends UVoiceApplication {
    private final Map<String, Service> services = new HashMap<>();

    @Override
    public void onCreate() {
        String base = StandInServer.start();
        System.setProperty("uvoice.api.url", base);
        System.setProperty("uvoice.oss.url", base.replace("api-mobile/", "") + "oss");
        super.onCreate();
    }

    private Service service(Intent intent) {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            try {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                        .create().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return services.get(name);
    }

    @Override
    public boolean bindService(final Intent intent, final ServiceConnection conn, final int flags) {
        // The service is created once the app is up, then bound with its own binder.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadowOf(TestUVoiceApplication.this).setComponentNameAndServiceForBindService(intent.getComponent(),
                        service(intent).onBind(intent));
                TestUVoiceApplication.super.bindService(intent, conn, flags);
            }
        });
        return true;
    }

    /** Runs onStartCommand for each service the app started since the last call. */
    public static void runStartedServices() {
        TestUVoiceApplication app = (TestUVoiceApplication) RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            app.service(intent).onStartCommand(intent, 0, 1);
        }
    }
}
