/*
 * Exercises the SSL tab of NovaMainActivity against AppHost and its host.openVpn service. setUp
 * writes an ad node with ads off, a six-entry Server node and a three-entry REST answer under
 * rest/, builds the host, and resets SSLFragment's static SpinerIndex by reflection. start
 * optionally injects the REST URL into the fragment through a lifecycle callback, then selects the
 * SSL tab; startWithRows also waits until the rows are laid out. Tests hand started service
 * intents to host.openVpn.onStartCommand and check rows, flags, the VIP and ad markers, the
 * connect, disconnect, replace and error dialogs, the power button, an empty list and
 * notifications.
 */
package com.free.fast.secure.nova.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.fast.secure.nova.vpn.core.ProfileManager;
import com.free.fast.secure.nova.vpn.models.NotificationModel;
import com.free.fast.secure.nova.vpn.sqlite.NotificationDbController;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The SSL tab through NovaMainActivity: server list, connect, disconnect, errors. */
@RunWith(RobolectricTestRunner.class)
public class SslTabTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AppHost host;
    /**
     * Root folder of every written node; emptyServerListAsksToConnectAgain deletes a file from it
     * before starting.
     */
    private File db;
    /**
     * Kept so a test can pause, stop and destroy the activity and then start a new one.
     */
    private ActivityController<NovaMainActivity> controller;
    private NovaMainActivity activity;
    private SSLFragment ssl;
    private RecyclerView list;

    /**
     * Plain string concatenation with no escaping, so names must not contain quotes; serverflag is
     * "xx" and both flags are strings.
     */
    private static String server(String name, String ip, String reward, String paid) {
        return "{\"servername\":\"" + name + "\",\"serverip\":\"" + ip + "\",\"serverflag\":\"xx\","
                + "\"reward_server\":\"" + reward + "\",\"isPaid\":\"" + paid + "\"}";
    }

    /**
     * mkdirs creates the rest/ subfolder for the REST answer.
     */
    private void write(String path, String json) throws Exception {
        File file = new File(db, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    @Before
    public void setUp() throws Exception {
        db = tmp.getRoot();
        // admobs_enable "false" keeps ads switched off for the SSL tests.
        write("Admob_id.json", "{\"admob_app_id\":\"a\",\"publisher_id\":\"p\",\"banner_admob\":\"b\","
                + "\"native_admob\":\"n\",\"reward_adomb\":\"r\",\"interstitial_admob\":\"i\","
                + "\"isSubscription\":\"false\",\"admobs_enable\":\"false\"}");
        // The database node "Server"
        write("Server.json", "[" + server("United States 1", "127.0.0.1", "false", "false") + ","
                + server("Germany", "127.0.0.1", "true", "false") + ","
                + server("United Kingdom", "localhost", "false", "false") + ","
                + server("Japan VIP", "localhost", "false", "true") + ","
                + server("Nowhere", "no-such-host.invalid", "false", "false") + ","
                + server("No address", "", "false", "false") + "]");
        // The REST answer, different from the node, with one entry lacking isPaid
        write("rest/Server.json", "[" + server("France", "127.0.0.1", "false", "false") + ","
                + "{\"servername\":\"Canada\",\"serverip\":\"127.0.0.1\",\"serverflag\":\"ca\",\"reward_server\":\"false\"},"
                + server("Japan VIP", "localhost", "true", "true") + "]");
        host = new AppHost(db);
        // SSLFragment's static selection outlives a test.
        Field index = SSLFragment.class.getDeclaredField("SpinerIndex");
        index.setAccessible(true);
        index.setInt(null, 0);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Starts the app, with the SSL tab's REST URL set before its view exists when restUrl is given. */
    private void start(final String restUrl) {
        // Only create() runs first, so the callback is registered before the remaining lifecycle
        // steps; with recursive false it watches just the activity's own fragment manager.
        controller = Robolectric.buildActivity(NovaMainActivity.class).create();
        if (restUrl != null) {
            controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                            if (f instanceof SSLFragment) {
                                ((SSLFragment) f).sslServersFirebaseUrl = restUrl;
                            }
                        }
                    }, false);
        }
        // The lifecycle then continues through start, postCreate, resume and visible.
        activity = controller.start().postCreate(null).resume().visible().get();
        // The SSL tab resumes (and binds the service) once selected.
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.pump();
        // The singleton is read after the tab is selected and the pump has run.
        ssl = SSLFragment.getInstance();
        list = activity.findViewById(R.id.profile_list_ssl);
    }

    private void startWithRows(String restUrl, int rows) throws Exception {
        start(restUrl);
        // Both the item count and the child count must match, so every row is laid out and row(i)
        // finds its holder.
        assertTrue(host.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getChildCount() == rows, 10000));
    }

    private View row(int i) {
        // Unlike the IKEv2 test, no measure or layout step is done here; this depends on
        // startWithRows having waited for the children.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(int id) {
        // trim drops spaces around the label text before comparison.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.location_view)).getText().toString());
        }
        return names;
    }

    /** "HH:MM:SS" as seconds. */
    private static int seconds(String time) {
        // The time itself is the failure message when the format does not match.
        assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));
        String[] p = time.split(":");
        // For example, "01:02:03" gives 3600 + 120 + 3 = 3723 seconds.
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    private int flag(int i) {
        return shadowOf(((ImageView) row(i).findViewById(R.id.country_flag)).getDrawable()).getCreatedFromResId();
    }

    private boolean connected() throws Exception {
        // Needs connection state 5 together with the "Connected" label before the limit passes.
        return host.pumpUntil(() -> host.openVpn.getConnectionState() == 5 && text(R.id.connecting_stts).equals("Connected"), 10000);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs the work the click posted, so dialog and state checks see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void restAnswerFillsListAndSkipsIncompleteEntry() throws Exception {
        startWithRows(host.url + "/rest/Server.json", 2);
        assertEquals(List.of("France", "Japan VIP"), names());
        assertEquals(R.drawable.ic_flag_fr, flag(0));
        assertEquals(R.drawable.ic_flag_jp, flag(1));
        assertEquals(View.GONE, row(0).findViewById(R.id.vipivssl).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.ads_ll_ssl).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.vipivssl).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.ads_ll_ssl).getVisibility());
        // A holder reused for a row without an ad hides the ad again.
        ((LocationRecyclerAdapter) list.getAdapter()).onBindViewHolder(
                (LocationRecyclerAdapter.LocationRecyclerViewHolder) list.findViewHolderForAdapterPosition(1), 0);
        assertEquals(View.GONE, row(1).findViewById(R.id.ads_ll_ssl).getVisibility());
        // Opened again, the tab loads the same list once, not twice.
        controller.pause().stop().destroy();
        startWithRows(host.url + "/rest/Server.json", 2);
    }

    @Test
    public void failedRestFallsBackToServerNode() throws Exception {
        // No REST URL is set, so the rows come from the Server node; the empty-address entry is
        // dropped, leaving five rows and five entries in Server_IPS.
        startWithRows(null, 5);
        // The entry without an address is left out of every list.
        assertEquals(List.of("United States 1", "Germany", "United Kingdom", "Japan VIP", "Nowhere"), names());
        assertEquals(5, DataManager.Server_IPS.size());
        // Every node entry has serverflag "xx", yet row 0 shows the US flag while row 4, Nowhere,
        // gets the default flag.
        assertEquals(R.drawable.ic_flag_us, flag(0));
        assertEquals(R.drawable.ic_flag_default, flag(4));
        // Germany is the reward server and Japan VIP the paid one; United Kingdom has no VIP icon.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.ads_ll_ssl).getVisibility());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.vipivssl).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.vipivssl).getVisibility());
    }

    @Test
    public void tapConnectsDisconnectsAndReplaces() throws Exception {
        startWithRows(null, 5);
        // A paid row without a subscription: the subscribe dialog, no connection
        row(3).performClick();
        assertTrue(activity.subscribeDialog.isShowing());
        assertNull(shadowOf(host.app).peekNextStartedService());
        activity.subscribeDialog.dismiss();

        row(0).performClick();
        // getNextStartedService removes the intent; its "app.openconnect.UUID" extra is the key of
        // the single profile in ProfileManager.mProfiles.
        Intent start = shadowOf(host.app).getNextStartedService();
        String uuid = start.getStringExtra("app.openconnect.UUID");
        assertEquals(1, ProfileManager.mProfiles.size());
        assertEquals("127.0.0.1", ProfileManager.mProfiles.get(uuid).getHost());
        // Robolectric records the service start but does not run it, so the intent is passed to
        // onStartCommand by hand, with flags 0 and start id 1.
        host.openVpn.onStartCommand(start, 0, 1);
        assertEquals("Connecting ...", text(R.id.connecting_stts));
        assertTrue(connected());
        assertEquals("United States 1", text(R.id.location_text_ssl));
        // The elapsed time follows the clock, once a second.
        int before = seconds(text(R.id.time_info_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before + 3, seconds(text(R.id.time_info_tv)));
        // No traffic passes, so the speed and total labels stay at zero.
        assertEquals("0 B/s", text(R.id.rxspeedssl));
        assertEquals("0 B", text(R.id.txtotalssl));

        // The same row: the disconnect dialog, whose "Disconnect" stops the tunnel
        row(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_dscnt);
        assertFalse(dialog.isShowing());
        // Disconnect leaves connection state 6 and the "Disconnected" label.
        assertEquals(6, host.openVpn.getConnectionState());
        assertEquals("Disconnected", text(R.id.connecting_stts));

        // Another row while connected: the replace dialog, whose "Connect" moves to that server
        row(0).performClick();
        assertTrue(connected());
        row(2).performClick();
        Dialog replace = ShadowDialog.getLatestDialog();
        assertTrue(replace.isShowing());
        click(replace, R.id.replaceconnectssl);
        assertFalse(replace.isShowing());
        assertTrue(connected());
        // The last intent in startedServices is the newest start, and its profile is the only one
        // left, so the replace dropped the old profile.
        Intent last = host.startedServices.get(host.startedServices.size() - 1);
        assertEquals(1, ProfileManager.mProfiles.size());
        assertEquals("localhost", ProfileManager.mProfiles.get(last.getStringExtra("app.openconnect.UUID")).getHost());
        assertEquals("United Kingdom", text(R.id.location_text_ssl));

        // Left on the IKEv2 tab and opened again in a new process while connected: the SSL tab
        // shows the saved server once its list has loaded and it is selected.
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        controller.pause().stop().destroy();
        // SpinerIndex is set back to 0 as in setUp, so the United Kingdom label afterwards cannot
        // come from the static field.
        Field index = SSLFragment.class.getDeclaredField("SpinerIndex");
        index.setAccessible(true);
        index.setInt(null, 0);
        activity = Robolectric.buildActivity(NovaMainActivity.class).setup().get();
        RecyclerView reopened = activity.findViewById(R.id.profile_list_ssl);
        // The list must hold all five rows before the SSL tab is selected.
        assertTrue(host.pumpUntil(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 5, 10000));
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.pump();
        assertEquals("United Kingdom", text(R.id.location_text_ssl));
    }

    @Test
    public void unknownHostShowsErrorDialogThatCancelCloses() throws Exception {
        startWithRows(null, 5);
        // The thread set before the tap lets the loop below pick out the OpenConnect thread
        // started by this tap.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        row(4).performClick();
        assertTrue(host.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(6, host.openVpn.getConnectionState());
        assertEquals("Disconnected", text(R.id.connecting_stts));
        assertEquals("Connection Failed", ((TextView) error.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) error.findViewById(R.id.message_tv)).getText().toString().contains("no-such-host.invalid"));
        Thread engine = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("OpenConnect") && !before.contains(t)) {
                engine = t;
            }
        }
        assertTrue(engine.isAlive());
        // Cancel closes it, and the dismissal answers the engine thread, which ends.
        click(error, R.id.cancel_btn);
        assertFalse(error.isShowing());
        final Thread waiting = engine;
        // The engine thread must end within 5000 after the dialog closes.
        assertTrue(host.pumpUntil(() -> !waiting.isAlive(), 5000));
    }

    @Test
    public void powerButtonTogglesAndOfflineShowsInternetDialog() throws Exception {
        startWithRows(null, 5);
        View power = activity.findViewById(R.id.img_stts);
        power.performClick();
        assertTrue(connected());
        power.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_cncl);
        assertEquals(5, host.openVpn.getConnectionState());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        power.performClick();
        assertTrue(ssl.InternetDialog.isShowing());
    }

    @Test
    public void emptyServerListAsksToConnectAgain() throws Exception {
        // With the node deleted and no REST URL, the list stays empty.
        new File(db, "Server.json").delete();
        start(null);
        activity.findViewById(R.id.img_stts).performClick();
        assertEquals("Connect Again!", ShadowToast.getTextOfLatestToast());
        // The empty list gives only a toast and starts no service.
        assertNull(shadowOf(host.app).peekNextStartedService());
    }

    @Test
    public void notificationBroadcastReadsUnreadRows() throws Exception {
        start(null);
        // This local controller hides the field of the same name within this method.
        NotificationDbController controller = new NotificationDbController(activity);
        // This row gets no COLUMN_READ value, yet getUnreadData returns it, while the row with
        // COLUMN_READ 1 is left out.
        ContentValues unread = new ContentValues();
        unread.put(NotificationDbController.COLUMN_TITLE, "new");
        controller.getWritableDatabase().insert(NotificationDbController.TABLE_NAME, null, unread);
        ContentValues read = new ContentValues();
        read.put(NotificationDbController.COLUMN_TITLE, "old");
        read.put(NotificationDbController.COLUMN_READ, 1);
        controller.getWritableDatabase().insert(NotificationDbController.TABLE_NAME, null, read);
        // The broadcast goes through LocalBroadcastManager, and the pump lets the main looper
        // deliver it before the table is read.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("new_notification"));
        host.pump();
        List<NotificationModel> rows = controller.getUnreadData();
        assertEquals(1, rows.size());
        assertEquals("new", rows.get(0).getTitle());
    }
}
