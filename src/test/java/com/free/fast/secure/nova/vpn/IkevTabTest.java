/*
 * Drives the IKEv2 tab of NovaMainActivity under Robolectric, with AppHost serving a temporary
 * copy of the sample database. setUp copies the ad and reward nodes, rewrites the server list with
 * two extra entries, resets the static row selection, starts the activity and waits until all five
 * rows are present. The helpers lay rows out, read the status text and power icon, and recover the
 * profile UUID last sent to CharonVpnService from host.startedServices. Each test taps rows or the
 * power image, then follows the status through Connecting, Connected and Disconnected, including
 * the subscription and reward gates.
 */
package com.free.fast.secure.nova.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.ui.VpnProfileControlActivity;
import org.strongswan.android.ui.adapter.LocationRecyclerAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The IKEv2 tab, through NovaMainActivity and IkevFragment.
 * Rows, from the REST swan_servers.json: 0 "United States 1" (127.0.0.1), 1 "Germany" (localhost,
 * a reward server in Server.json), 2 "Japan VIP" (paid), 3 "France" (unknown host, certificate
 * "%%%=", which Base64.decode refuses), 4 "Canada" (127.0.0.1, Base64 that is no X.509 certificate). Ads are on (sample Admob_id).
 */
@RunWith(RobolectricTestRunner.class)
public class IkevTabTest {
    /**
     * A fresh directory for each test, so the rewritten swan_servers.json never changes the sample
     * folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppHost host;
    /**
     * Base64 certificate of the first sample server, kept so the certificate test can parse it and
     * look it up in the key store.
     */
    private String validCert;
    private NovaMainActivity activity;
    private RecyclerView list;
    /**
     * Root view of the IkevFragment singleton; the status text and power image are looked up
     * inside it.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        File db = folder.getRoot();
        // These two nodes are copied unchanged; swan_servers.json is written separately below,
        // with added entries.
        for (String node : new String[]{"Admob_id.json", "Server.json"}) {
            Files.copy(new File(AppHost.SAMPLE_DB, node).toPath(), new File(db, node).toPath());
        }
        // The sample list is read first so the two new servers are appended after its three
        // entries, landing at positions 3 and 4.
        JSONArray servers = new JSONArray(new String(Files.readAllBytes(new File(AppHost.SAMPLE_DB, "swan_servers.json").toPath())));
        validCert = servers.getJSONObject(0).getString("certificate");
        servers.put(server("France", "no-such-host.invalid", "%%%="));
        servers.put(server("Canada", "127.0.0.1", Base64.encodeToString("not a certificate".getBytes(), Base64.NO_WRAP)));
        Files.write(new File(db, "swan_servers.json").toPath(), servers.toString().getBytes());
        // A static field keeps its value from one test to the next in the same JVM, so it is set
        // back to row 0 before the activity reads it.
        LocationRecyclerAdapter.selectedProfilePosition = 0;
        // The host is set up on the filled folder before the activity is built, so the five-entry
        // list is what the app loads at start.
        host = new AppHost(db);
        activity = Robolectric.buildActivity(NovaMainActivity.class).setup().get();
        list = activity.findViewById(R.id.profile_list_ikev);
        tab = IkevFragment.getInstance().getView();
        // Rows arrive after setup() returns; the wait needs both an adapter and all five items,
        // with 20000 as the limit given to pumpUntil.
        assertTrue(host.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 20000));
    }

    /**
     * Same keys as the sample entries, with ispaid as the string "false"; these become the France
     * and Canada rows.
     */
    private static JSONObject server(String name, String ip, String cert) throws Exception {
        return new JSONObject().put("servername", name).put("serverip", ip).put("certificate", cert)
                .put("username", "vpnuser").put("psword", "vpnpass").put("ispaid", "false");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A row of the list, laid out on a phone-sized area so that every row is bound. */
    private View row(int position) {
        // Measure and layout run on every call so the holders match the adapter right now; without
        // them findViewHolderForAdapterPosition can return null and itemView throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String status() {
        return ((TextView) tab.findViewById(R.id.connecting_stts_ikev)).getText().toString();
    }

    private int powerImage() {
        // getCreatedFromResId gives the drawable's resource id, which the tests compare with
        // R.drawable.ic_power_on and ic_power_off.
        return shadowOf(((ImageView) tab.findViewById(R.id.img_stts_ikev)).getDrawable()).getCreatedFromResId();
    }

    private String uuidOf(int position) {
        // Indexes the fragment's profile list by adapter position, so it relies on that list
        // having the same order as the rows.
        return IkevFragment.getInstance().mVpnProfiles.get(position).getUUID().toString();
    }

    /** The profile the IKEv2 service was last started with, or null. */
    private String charonUuid() {
        // Walks every started service in start order and overwrites uuid on each Charon intent, so
        // the last one wins; intents for other services are skipped, and null comes back when
        // there is none.
        String uuid = null;
        for (Intent service : host.startedServices) {
            if (service.getComponent().getClassName().equals(CharonVpnService.class.getName())) {
                uuid = service.getStringExtra(CharonVpnService.EXTRA_PROFILE_UUID);
            }
        }
        return uuid;
    }

    /** The control activity the app just started, for that row's profile, launched as its host would. */
    private void launchControlActivity(int position) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(VpnProfileControlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(VpnProfileControlActivity.START_PROFILE, started.getAction());
        assertEquals(uuidOf(position), started.getStringExtra(VpnProfileControlActivity.EXTRA_VPN_PROFILE_ID));
        // Robolectric records the started activity but does not run it; building it from the
        // intent and idling the main looper lets it start the tunnel, after which the tab shows
        // Connecting.
        Robolectric.buildActivity(VpnProfileControlActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(status().contains("Connecting"));
    }

    @Test
    public void serversBecomeRowsAndStoredProfilesWithTheirCertificate() throws Exception {
        String[] names = {"United States 1", "Germany", "Japan VIP", "France", "Canada"};
        for (int i = 0; i < names.length; i++) {
            View row = row(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.servernametv)).getText().toString());
            // The row name is the assertion message, so a failure names the row; only row 2, Japan
            // VIP, shows the VIP icon.
            assertEquals(names[i], i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.vipiv).getVisibility());
        }
        // The stored profiles are keyed by name, so the five distinct names give five map entries.
        VpnProfileDataSource source = new VpnProfileDataSource(host.app);
        source.open();
        Map<String, VpnProfile> stored = new HashMap<>();
        for (VpnProfile profile : source.getAllVpnProfiles()) {
            stored.put(profile.getName(), profile);
        }
        source.close();
        assertEquals(5, stored.size());
        for (VpnProfile profile : stored.values()) {
            assertEquals(VpnType.fromIdentifier("ikev2-eap"), profile.getVpnType());
        }
        // The paid profile stores credentials and an isPaid flag different from the entries built
        // by server().
        VpnProfile paid = stored.get("Japan VIP");
        assertEquals("vipuser", paid.getUsername());
        assertEquals("vippass", paid.getPassword());
        assertEquals("true", paid.getisPaid());
        assertEquals("vpnuser", stored.get("France").getUsername());
        assertEquals("vpnpass", stored.get("France").getPassword());
        assertEquals("false", stored.get("France").getisPaid());
        assertEquals("no-such-host.invalid", stored.get("France").getGateway());

        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(validCert, Base64.DEFAULT)));
        KeyStore store = KeyStore.getInstance("LocalCertificateStore");
        // A KeyStore must be loaded before it is queried; load(null, null) starts it empty of any
        // stream input.
        store.load(null, null);
        assertNotNull(store.getCertificateAlias(cert));
        // Five profiles are stored, yet the store holds only one certificate in total.
        assertEquals(1, store.size());
    }

    @Test
    public void freeRowConnectsAndPowerButtonDisconnectsOrReconnects() throws Exception {
        row(0).performClick();
        launchControlActivity(0);
        tab.findViewById(R.id.img_stts_ikev).performClick();
        // A tap on the power image while Connecting only shows a toast; no second control activity
        // is checked for here.
        assertEquals("Please Wait...", ShadowToast.getTextOfLatestToast());

        assertTrue(host.pumpUntil(() -> status().contains("Connected"), 10000));
        assertEquals(R.drawable.ic_power_on, powerImage());

        tab.findViewById(R.id.img_stts_ikev).performClick();
        // The pump lets the fragment transaction commit so the dialog can be found by its tag in
        // the child fragment manager.
        host.pump();
        DialogFragment dialog = (DialogFragment) IkevFragment.getInstance().getChildFragmentManager()
                .findFragmentByTag("disconnectDialog");
        Button disconnect = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Disconnect", disconnect.getText().toString());
        disconnect.performClick();
        assertTrue(host.pumpUntil(() -> status().contains("Disconnected"), 10000));
        assertEquals(R.drawable.ic_power_off, powerImage());

        // Once Disconnected, the power image starts the control activity again for the still
        // selected row 0.
        tab.findViewById(R.id.img_stts_ikev).performClick();
        launchControlActivity(0);
    }

    @Test
    public void paidRowNeedsSubscriptionAndRewardRowConnectsByReward() throws Exception {
        row(2).performClick();
        // A paid row without a subscription opens subscribeDialog, starts no activity, and after a
        // pump no Charon start exists.
        assertTrue(activity.subscribeDialog.isShowing());
        // peekNextStartedActivity reads without removing, unlike getNextStartedActivity.
        assertNull(shadowOf(host.app).peekNextStartedActivity());
        host.pump();
        assertNull(charonUuid());
        assertTrue(status().contains("Disconnected"));
        activity.subscribeDialog.dismiss();

        ViewGroup banner = activity.findViewById(R.id.admob_rl);
        // Waits until a banner view has been added and the reward list holds four entries; entry
        // 1, the Germany row, must be "true".
        assertTrue(host.pumpUntil(() -> banner.getChildCount() > 0 && DataManager.Server_Reward.size() == 4, 20000));
        host.pump();
        assertTrue(DataManager.ADMOB_ENABLE);
        assertEquals("true", DataManager.Server_Reward.get(1));
        // Tapping the reward row starts the control activity for row 1, and the status reaches
        // Connected with Charon given that profile.
        row(1).performClick();
        Intent started = shadowOf(host.app).peekNextStartedActivity();
        assertNotNull(started);
        assertEquals(uuidOf(1), started.getStringExtra(VpnProfileControlActivity.EXTRA_VPN_PROFILE_ID));
        assertTrue(host.pumpUntil(() -> status().contains("Connected"), 10000));
        assertEquals(uuidOf(1), charonUuid());
        // Until the rewarded ad reloads, an interstitial stands in and the row still connects.
        row(1).performClick();
        assertEquals(uuidOf(1), shadowOf(host.app).peekNextStartedActivity().getStringExtra(VpnProfileControlActivity.EXTRA_VPN_PROFILE_ID));
        // The reload after the rewarded ad keeps a single banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void pingLabelShowsAutoTimeOrDashes() throws Exception {
        // Row 0 answers a tap with "Auto" and no time.
        TextView first = row(0).findViewById(R.id.pingtv);
        first.performClick();
        assertEquals("Auto", first.getText().toString());
        TextView local = row(4).findViewById(R.id.pingtv);
        local.performClick();
        // The click returns at once; the time follows from the ping's own thread.
        assertEquals("Ping", local.getText().toString());
        assertTrue(host.pumpUntil(() -> local.getText().toString().matches("\\d+ ms"), 10000));
        TextView unknown = row(3).findViewById(R.id.pingtv);
        unknown.performClick();
        // France's host does not resolve, so its label ends as "-- ms".
        assertTrue(host.pumpUntil(() -> unknown.getText().toString().equals("-- ms"), 10000));
    }

    @Test
    public void unknownGatewayGoesBackToDisabled() throws Exception {
        row(3).performClick();
        launchControlActivity(3);
        assertTrue(host.pumpUntil(() -> status().contains("Disconnected"), 10000));
        assertEquals(uuidOf(3), charonUuid());
    }
}
