/*
 * Checks the main screen of NovaMainActivity, with each test building its own AppHost on either
 * the sample database or a temporary folder filled through write. Before start(), tests set the ad
 * and server JSON, the static REST URL fields, TinyDB values and the "app_data" preferences that
 * the activity reads while it is created. They then pump the host and check the tabs, the stored
 * ad keys, whether a banner AdView exists, IKEv2 profile names, started intents, subscription
 * labels and bottom sheet states. tearDown stops the host after every test.
 */
package com.free.fast.secure.nova.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.free.fast.secure.nova.vpn.billing.BillingDataSource;
import com.free.fast.secure.nova.vpn.sqlite.SharedPreferencesManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The main screen: start, ad settings, IKEv2 server list, rate/share, subscription state, bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Every ad setting key except admobs_enable, which admob() adds separately as the on/off
     * switch.
     */
    private static final String[] AD_KEYS = {"admob_app_id", "publisher_id", "banner_admob", "native_admob",
            "reward_adomb", "interstitial_admob", "isSubscription"};
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Assigned inside each test, since tests choose different database folders; tearDown stops it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    private NovaMainActivity start() {
        // setup() runs the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(NovaMainActivity.class).setup().get();
    }

    /**
     * A new TinyDB over the same application context each time, so it reads what an earlier
     * instance or the app wrote.
     */
    private TinyDB tinyDb() {
        return new TinyDB(host.app);
    }

    /**
     * Each key's value is its own name with the prefix, so a stored value shows its source:
     * admob("rest-", "true") gives banner_admob "rest-banner_admob" and admobs_enable "true".
     */
    private static JSONObject admob(String prefix, String enable) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : AD_KEYS) {
            json.put(key, prefix + key);
        }
        return json.put("admobs_enable", enable);
    }

    private void write(String name, Object json) throws Exception {
        // Writes into the temporary root, which only matters for tests whose host was built on
        // tmp.getRoot().
        Files.write(new File(tmp.getRoot(), name).toPath(), json.toString().getBytes());
    }

    private static boolean hasBanner(NovaMainActivity activity) {
        ViewGroup adRow = activity.findViewById(R.id.admob_rl);
        for (int i = 0; i < adRow.getChildCount(); i++) {
            // Only an AdView child counts as a banner; other children of the ad row are ignored.
            if (adRow.getChildAt(i) instanceof AdView) {
                return true;
            }
        }
        return false;
    }

    private static List<String> ikevNames() {
        List<String> names = new ArrayList<>();
        // Reads the IkevFragment singleton's profiles at call time, so the result changes as the
        // list loads.
        for (org.strongswan.android.data.VpnProfile profile : IkevFragment.getInstance().mVpnProfiles) {
            names.add(profile.getName());
        }
        return names;
    }

    @Test
    public void startRestoresAndSavesTabCountsOpensColoursStatusBar() throws Exception {
        host = new AppHost(AppHost.SAMPLE_DB);
        host.app.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putInt("open_count", 4).commit();
        tinyDb().putInt("savedProtocol", 1);
        NovaMainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("IKEv2/IPSec VPN", tabs.getTabAt(0).getText().toString());
        assertEquals("SSL VPN", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(5, host.app.getSharedPreferences("app_data", Context.MODE_PRIVATE).getInt("open_count", 0));
        assertEquals(ContextCompat.getColor(activity, R.color.my_statusbar_color), activity.getWindow().getStatusBarColor());
        tabs.getTabAt(0).select();
        // The pump runs the work queued by the tab selection before the saved value is read.
        host.pump();
        assertEquals(0, tinyDb().getInt("savedProtocol"));
    }

    @Test
    public void restAdSettingsAreStoredAndPutBanner() throws Exception {
        host = new AppHost(tmp.getRoot());
        write("Admob_id.json", admob("rest-", "true"));
        NovaMainActivity activity = start();
        // Every one of the seven keys is stored with the "rest-" prefix once the banner has
        // appeared.
        assertTrue(host.pumpUntil(() -> hasBanner(activity), 10000));
        assertTrue(DataManager.ADMOB_ENABLE);
        for (String key : AD_KEYS) {
            assertEquals("rest-" + key, SharedPreferencesManager.getAdmobJson(key));
        }
        // "false" turns ads off again
        write("Admob_id.json", admob("off-", "false"));
        // A second activity reads the rewritten file; waiting for the "off-" isSubscription value
        // shows that the new file was read, not just that the flag changed.
        start();
        assertTrue(host.pumpUntil(() -> !DataManager.ADMOB_ENABLE
                && "off-isSubscription".equals(SharedPreferencesManager.getAdmobJson("isSubscription")), 10000));
    }

    @Test
    public void restMissingKeyFallsBackToNodeAndSubscriberGetsNoBanner() throws Exception {
        host = new AppHost(tmp.getRoot());
        JSONObject rest = admob("rest-", "true");
        // Removing one key is what makes the REST answer count as incomplete here.
        rest.remove("banner_admob");
        write("Admob_rest.json", rest);
        write("Admob_id.json", admob("node-", "true"));
        // The static URL sends the REST fetch to the host's own file.
        NovaMainActivity.AdmobFetchFirebaseUrl = host.url + "/Admob_rest.json";
        DataManager.ADMOB_ENABLE = true; // the node path leaves the flag as it is
        // An expiry three days ahead makes the user a subscriber at start.
        tinyDb().putLong("expiryTime_db", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3));
        NovaMainActivity activity = start();
        // the node is read on the main looper and InitAds runs within the same pump
        assertTrue(host.pumpUntil(() -> "node-isSubscription".equals(SharedPreferencesManager.getAdmobJson("isSubscription")), 10000));
        for (String key : AD_KEYS) {
            assertEquals("node-" + key, SharedPreferencesManager.getAdmobJson(key));
        }
        assertFalse(hasBanner(activity));
    }

    @Test
    public void restServerListFillsIkevListSkippingMalformedEntry() throws Exception {
        host = new AppHost(tmp.getRoot());
        JSONArray sample = new JSONArray(new String(Files.readAllBytes(new File(AppHost.SAMPLE_DB, "swan_servers.json").toPath())));
        JSONArray rest = new JSONArray().put(sample.get(0)).put(sample.get(1));
        // Parsing the string makes a separate object, so removing psword leaves sample.get(2)
        // unchanged.
        JSONObject malformed = new JSONObject(sample.get(2).toString());
        malformed.remove("psword");
        write("swan_rest.json", rest.put(malformed));
        NovaMainActivity.ServersFetchFirebaseUrl = host.url + "/swan_rest.json";
        start();
        assertTrue(host.pumpUntil(() -> ikevNames().size() >= 2, 10000));
        assertEquals(List.of("United States 1", "Germany"), ikevNames());
    }

    @Test
    public void unreachableRestServerListFallsBackToDatabaseNode() throws Exception {
        host = new AppHost(AppHost.SAMPLE_DB);
        // Nothing is expected to listen on port 1 of the loopback address, so the fetch fails and
        // the list comes from the database node.
        NovaMainActivity.ServersFetchFirebaseUrl = "http://127.0.0.1:1/x.json";
        start();
        assertTrue(host.pumpUntil(() -> ikevNames().size() >= 3, 10000));
        assertEquals(List.of("United States 1", "Germany", "Japan VIP"), ikevNames());
    }

    @Test
    public void rateShareAndSubscriptionButtons() throws Exception {
        host = new AppHost(AppHost.SAMPLE_DB);
        NovaMainActivity activity = start();
        activity.findViewById(R.id.rate_us_tv).performClick();
        // getLatestDialog returns the rate dialog the click just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, host.app.getSharedPreferences("app_data", Context.MODE_PRIVATE).getInt("rate_index", 0));

        activity.findViewById(R.id.rate_us_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rt).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // rate_index is written only by the Rate button; after Later it still reads the default 0.
        assertEquals(420, host.app.getSharedPreferences("app_data", Context.MODE_PRIVATE).getInt("rate_index", 0));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());

        activity.findViewById(R.id.share_us_tv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));

        activity.findViewById(R.id.subcription_tv).performClick();
        assertEquals(BillingDataSource.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionStateFromStoredExpiryAndExpiryDate() throws Exception {
        host = new AppHost(AppHost.SAMPLE_DB);
        long expiry = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3);
        tinyDb().putLong("expiryTime_db", expiry);
        NovaMainActivity activity = start();
        TextView subscription = activity.findViewById(R.id.subcription_tv);
        assertTrue(activity.isSubscribedeed);
        assertTrue(tinyDb().getBoolean("isSubscribed_db"));
        // The label formats the expiry as dd-MM-yyyy in Locale.US, for example "Expiration:
        // 01-02-2030".
        assertEquals("Expiration: " + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(expiry)),
                subscription.getText().toString());

        // postValue is delivered on the main looper, so the observer runs only after the pump.
        activity.expiryDDate.postValue("notSubscribed");
        host.pump();
        assertFalse(activity.isSubscribedeed);
        assertEquals("No ADS - SUBSCRIPTION", subscription.getText().toString());
        // "notSubscribed" also clears the stored expiry to 0.
        assertEquals(0, tinyDb().getLong("expiryTime_db"));
        // Any other value is shown as given after "Expiration: ".
        activity.expiryDDate.postValue("01-02-2030");
        host.pump();
        assertEquals("Expiration: 01-02-2030", subscription.getText().toString());

        // an expiry two days before today's date: onCreate marks it unsubscribed (AppHost sets the
        // sandbox clock the app reads to today's date)
        tinyDb().putBoolean("isSubscribed_db", true);
        // Though isSubscribed_db was just set true, an expiry two days in the past makes onCreate
        // store false and show the subscription label.
        tinyDb().putLong("expiryTime_db", Instant.now().toEpochMilli() - TimeUnit.DAYS.toMillis(2));
        NovaMainActivity expired = start();
        assertFalse(expired.isSubscribedeed);
        assertFalse(tinyDb().getBoolean("isSubscribed_db"));
        assertEquals("No ADS - SUBSCRIPTION", ((TextView) expired.findViewById(R.id.subcription_tv)).getText().toString());
    }

    @Test
    public void ikevBottomSheetHeaderToggles_offlineShowsInternetDialog() throws Exception {
        host = new AppHost(AppHost.SAMPLE_DB);
        NovaMainActivity activity = start();
        host.pump();
        android.view.View header = activity.findViewById(R.id.header_layout_ikev);
        header.performClick();
        // Runs main-looper work due within the next 300 ms so the sheet state reflects the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, IkevFragment.mBottomSheetBehavior.getState());
        header.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, IkevFragment.mBottomSheetBehavior.getState());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        header.performClick();
        assertTrue(SSLFragment.getInstance().InternetDialog.isShowing());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, IkevFragment.mBottomSheetBehavior.getState());
    }
}
