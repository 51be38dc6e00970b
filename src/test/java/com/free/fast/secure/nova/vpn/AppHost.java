package com.free.fast.secure.nova.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.free.fast.secure.nova.vpn.core.OpenVpnService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.VpnProfileControlActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the app under Robolectric: the clock at today's date, VPN consent, the
 * services (created once, bound by their binders, fed the intents the app starts them with), the
 * control activity the app starts, and a local HTTP server that serves a database folder in its
 * REST form (<node>.json), to which the app's REST URLs and the database stand-in are pointed.
 */
public class AppHost {
    public static final File SAMPLE_DB = new File("stubs/sample-db");
    public final Application app = RuntimeEnvironment.getApplication();
    public final VpnStateService vpnState;
    public final OpenVpnService openVpn;
    public CharonVpnService charon;
    public final List<Intent> startedServices = new ArrayList<>();
    public final String url;
    private final HttpServer server;

    public AppHost(File dbDir) throws Exception {
        // The app package is instrumented, so the app reads the sandbox clock: it starts at today's
        // date, as on a phone (Instant.now() is not redirected).
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        ShadowVpnService.setPrepareResult(null);
        resetAppState();
        vpnState = Robolectric.buildService(VpnStateService.class).create().get();
        openVpn = Robolectric.buildService(OpenVpnService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VpnStateService.class),
                new ComponentName(app, VpnStateService.class), vpnState.onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, OpenVpnService.class),
                new ComponentName(app, OpenVpnService.class), openVpn.onBind(new Intent()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(dbDir, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "null".getBytes();
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("firebase.database.url", url);
        NovaMainActivity.ServersFetchFirebaseUrl = url + "/swan_servers.json";
        NovaMainActivity.AdmobFetchFirebaseUrl = url + "/Admob_id.json";
    }

    /** The app keeps its state in statics, which outlive one test in the same sandbox. */
    private static void resetAppState() {
        IkevFragment.receivedServersList = new MutableLiveData<>();
        IkevFragment.refreshinglimit1 = 0;
        NovaMainActivity.refreshinglimit1 = 0;
        NovaMainActivity.refreshinglimit5 = 0;
        SSLFragment.refreshinglimit4 = 0;
        DataManager.ADMOB_ENABLE = false;
        DataManager.Server_IPS.clear();
        DataManager.Server_NameS.clear();
        DataManager.FlagIds.clear();
        DataManager.Server_Reward.clear();
        DataManager.Server_PAID.clear();
    }

    public void stop() {
        server.stop(0);
        if (charon != null) {
            charon.onDestroy();
        }
        openVpn.stopVPN();
    }

    /** Runs the main looper and hands on what the app started, until nothing is left. */
    public void pump() {
        Looper main = Looper.getMainLooper();
        boolean more = true;
        while (more) {
            shadowOf(main).idle();
            more = false;
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startedServices.add(service);
                if (service.getComponent().getClassName().equals(OpenVpnService.class.getName())) {
                    openVpn.onStartCommand(service, 0, startedServices.size());
                } else if (service.getComponent().getClassName().equals(CharonVpnService.class.getName())) {
                    if (charon == null) {
                        charon = Robolectric.buildService(CharonVpnService.class).create().get();
                    }
                    charon.onStartCommand(service, 0, startedServices.size());
                }
                more = true;
            }
            Intent activity = shadowOf(app).peekNextStartedActivity();
            if (activity != null && activity.getComponent() != null
                    && activity.getComponent().getClassName().equals(VpnProfileControlActivity.class.getName())) {
                shadowOf(app).getNextStartedActivity();
                Robolectric.buildActivity(VpnProfileControlActivity.class, activity).setup();
                more = true;
            }
        }
    }

    /**
     * Pumps until the condition holds, for the app's background threads; false on time-out. Time
     * is counted in sleeps: in this (instrumented) package System.currentTimeMillis() reads the
     * sandbox clock, which stands still while the main looper is paused.
     */
    public boolean pumpUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        pump();
        for (long waited = 0; !condition.getAsBoolean(); waited += 20) {
            if (waited > millis) {
                return false;
            }
            Thread.sleep(20);
            pump();
        }
        return true;
    }
}
