/*
 * Tests the subscription screen, BillingDataSource, against a fresh AppHost and a TinyDB on the
 * host's app. Each test opens the main screen, taps its subscription button and builds the screen
 * from the started intent. It then calls the screen's store listeners directly with SkuDetails and
 * Purchase objects built from JSON. Each test then checks the texts on both screens and the stored
 * keys expiryTime_db, expiryDate_db and subscription_sku. tearDown stops the host after every
 * test.
 */
package com.free.fast.secure.nova.vpn.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.free.fast.secure.nova.vpn.AppHost;
import com.free.fast.secure.nova.vpn.NovaMainActivity;
import com.free.fast.secure.nova.vpn.R;
import com.free.fast.secure.nova.vpn.TinyDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * The subscription screen (BillingDataSource) with the real billing 4.0.0 client,
 * which finds no store here; store answers are handed to its listener methods as the store would.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The text both screens show while no subscription is active.
     */
    private static final String NOT_SUBSCRIBED = "No ADS - SUBSCRIPTION";
    /**
     * One OK result serves as the response code for every store answer handed over.
     */
    private static final BillingResult OK =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    private AppHost host;
    private TinyDB db;
    /**
     * The main screen is kept because tests check that it changes after events on the subscription
     * screen.
     */
    private NovaMainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new AppHost(AppHost.SAMPLE_DB);
        // The tests read and seed the values the screens store through this TinyDB.
        db = new TinyDB(host.app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Starts the main screen, taps its subscription button and opens the screen it asks for. */
    private BillingDataSource openScreen() {
        main = Robolectric.buildActivity(NovaMainActivity.class).setup().get();
        // Pumping runs the main screen's posted startup work before the button is tapped.
        host.pump();
        main.findViewById(R.id.subcription_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent must name BillingDataSource; it is then reused to build that screen,
        // so the screen gets exactly what the button asked for.
        assertEquals(BillingDataSource.class.getName(), next.getComponent().getClassName());
        BillingDataSource screen = Robolectric.buildActivity(BillingDataSource.class, next).setup().get();
        host.pump();
        return screen;
    }

    private static SkuDetails details(String sku, String title, String price) throws Exception {
        // All three plans share price_amount_micros 1990000; only the price string differs. Rows
        // show the title with the "(...)" suffix cut, leaving a trailing space: "1 Month (Nova VPN
        // | Fast Secure VPN)" shows as "1 Month ".
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"title\":\"" + title
                + " (Nova VPN | Fast Secure VPN)\",\"price\":\"" + price + "\",\"price_amount_micros\":1990000,"
                + "\"price_currency_code\":\"USD\",\"description\":\"" + title + " without ads\"}");
    }

    /** The store's answer to the details query for the three subscriptions. */
    private void handDetails(BillingDataSource screen) throws Exception {
        // The details are handed in month, six months, year order; the row checks expect the same
        // order.
        screen.onSkuDetailsResponse(OK, Arrays.asList(details(screen.oneMonthSub, "1 Month", "$1.99"),
                details(screen.sixMonthsSub, "6 Months", "$8.99"), details(screen.oneYearSub, "1 Year", "$14.99")));
        host.pump();
    }

    private static Purchase purchase(String sku, long time, boolean autoRenewing) throws Exception {
        // The purchase is in state 0 and not acknowledged. Its signature cannot be verified,
        // because no key is set.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.free.fast.secure.nova.vpn\",\"productId\":\""
                + sku + "\",\"purchaseTime\":" + time + ",\"purchaseState\":0,\"purchaseToken\":\"token\","
                + "\"autoRenewing\":" + autoRenewing + ",\"acknowledged\":false}", "c2lnbmF0dXJl");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Going through the decor view finds an id anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String format(long millis) {
        // The pattern gives day-month-year with a four-digit year, in the default time zone,
        // matching the strings the screens show.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(millis);
    }

    @Test
    public void subscriptionButtonAndJoinButtonOpenTheScreenAndCloseFinishesIt() {
        BillingDataSource screen = openScreen();
        main.subscribeDialog.show();
        main.subscribeDialog.findViewById(R.id.join_subs_dial).performClick();
        assertFalse(main.subscribeDialog.isShowing());
        assertEquals(BillingDataSource.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.iv_close_sub).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skuDetailsListThreeRowsAndNothingOwnedUnsubscribesBothScreens() throws Exception {
        // 30L forces long arithmetic, because 30 days is 2,592,000,000 ms, above the int maximum
        // 2,147,483,647.
        long expiry = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        db.putLong("expiryTime_db", expiry);
        BillingDataSource screen = openScreen();
        // The main screen shows the date on one line and the subscription screen after a line
        // break. Opening the screens also writes the formatted date to expiryDate_db.
        assertEquals("Expiration: " + format(expiry), text(main, R.id.subcription_tv));
        assertEquals("Expiration: \n" + format(expiry), text(screen, R.id.Sub_tv));
        assertEquals(format(expiry), db.getString("expiryDate_db"));

        handDetails(screen);
        RecyclerView rows = screen.findViewById(R.id.billing_recycler);
        // getChildCount counts laid-out rows, so this holds because all three rows fit on the
        // screen.
        assertEquals(3, rows.getChildCount());
        String[][] shown = {{"1 Month ", "$1.99"}, {"6 Months ", "$8.99"}, {"1 Year ", "$14.99"}};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(shown[i][0], text(row, R.id.sku_title));
            assertEquals(shown[i][1], text(row, R.id.sku_price));
            assertEquals(shown[i][0] + "without ads", text(row, R.id.sku_description));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.billing_progress).getVisibility());
        // Nothing is owned: both screens show the offer and the stored expiry is dropped.
        assertEquals(NOT_SUBSCRIBED, text(screen, R.id.Sub_tv));
        assertEquals(NOT_SUBSCRIBED, text(main, R.id.subcription_tv));
        assertFalse(main.isSubscribedeed);
        assertEquals(0, db.getLong("expiryTime_db"));
    }

    @Test
    public void rowTapLaunchesThePurchaseFlowAndAnUnverifiedPurchaseIsRefused() throws Exception {
        BillingDataSource screen = openScreen();
        handDetails(screen);
        RecyclerView rows = screen.findViewById(R.id.billing_recycler);
        // Clearing the log first means the check below sees only messages from this tap.
        ShadowLog.clear();
        // Child 1 is the six-month row, the second detail handed in.
        rows.getChildAt(1).performClick();
        host.pump();
        // The purchase flow went to the library, which is not connected here: nothing is bought.
        assertTrue(ShadowLog.getLogsForTag("TrivialDrive:BillingDataSource").stream()
                .anyMatch(log -> log.msg.startsWith("Billing failed")));
        assertFalse(ShadowToast.showedToast("Already Subscribed"));
        assertFalse(screen.getBillingFlowInProcess());
        assertFalse(screen.isPurchased(screen.sixMonthsSub));

        // A purchase answer whose signature cannot be verified (there is no key) changes nothing.
        screen.onPurchasesUpdated(OK, Collections.singletonList(
                purchase(screen.sixMonthsSub, System.currentTimeMillis(), true)));
        host.pump();
        assertFalse(screen.isPurchased(screen.sixMonthsSub));
        assertTrue(screen.canPurchase(screen.sixMonthsSub));
        assertEquals("", db.getString("subscription_sku"));
        assertEquals(0, db.getLong("expiryTime_db"));
        assertFalse(main.isSubscribedeed);
        assertEquals(NOT_SUBSCRIBED, text(main, R.id.subcription_tv));
    }

    @Test
    public void pastStoredExpiryIsShownAsNotSubscribedAndCleared() {
        // two days before today's date (AppHost sets the sandbox clock the app reads to today's date)
        long expiry = Instant.now().toEpochMilli() - 2L * 24 * 3600 * 1000;
        db.putLong("expiryTime_db", expiry);
        // Both keys are seeded so the test can show that both get cleared.
        db.putString("expiryDate_db", format(expiry));
        BillingDataSource screen = openScreen();
        assertEquals(NOT_SUBSCRIBED, text(main, R.id.subcription_tv));
        assertFalse(main.isSubscribedeed);
        assertEquals(NOT_SUBSCRIBED, text(screen, R.id.Sub_tv));
        assertEquals(0, db.getLong("expiryTime_db"));
        assertEquals("", db.getString("expiryDate_db"));
    }

    @Test
    public void monthlyPlanExpiresOnItsPurchaseDayAfterNow() throws Exception {
        BillingDataSource screen = openScreen();
        // Bought two months ago on the 15th (or on today's day of the month if that is earlier),
        // at midnight, so that day has passed this month: the expiry falls on it next month.
        Calendar bought = Calendar.getInstance();
        // The day is today's day of the month, capped at 15. If today is the 20th, the 15th is
        // used. If today is the 3rd, the 3rd is used, and its midnight has already passed.
        int day = Math.min(bought.get(Calendar.DAY_OF_MONTH), 15);
        bought.set(bought.get(Calendar.YEAR), bought.get(Calendar.MONTH), day, 0, 0, 0);
        // Zeroing the milliseconds makes the expected time exactly equal to the stored value.
        bought.set(Calendar.MILLISECOND, 0);
        bought.add(Calendar.MONTH, -2);
        // The clone keeps bought unchanged. Two months back plus three gives the purchase day next
        // month, the first such day after now.
        Calendar expected = (Calendar) bought.clone();
        expected.add(Calendar.MONTH, 3);

        // Only a purchase that renews counts.
        screen.getAndSaveExpiryDate(purchase(screen.oneMonthSub, bought.getTimeInMillis(), false));
        host.pump();
        assertEquals(0, db.getLong("expiryTime_db"));

        screen.getAndSaveExpiryDate(purchase(screen.oneMonthSub, bought.getTimeInMillis(), true));
        host.pump();
        String date = format(expected.getTimeInMillis());
        assertEquals(date, db.getString("expiryDate_db"));
        assertEquals(expected.getTimeInMillis(), db.getLong("expiryTime_db"));
        assertEquals("Expiration: \n" + date, text(screen, R.id.Sub_tv));
        assertEquals("Expiration: " + date, text(main, R.id.subcription_tv));
        assertTrue(main.isSubscribedeed);
        // Once subscribed, the main screen hides its ad container.
        assertEquals(View.GONE, main.findViewById(R.id.admob_rl).getVisibility());
    }
}
