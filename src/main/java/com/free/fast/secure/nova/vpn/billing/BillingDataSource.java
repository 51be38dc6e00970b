/*
 * Runs a subscription screen on Google Play Billing: it connects, loads the owned subscriptions
 * and the details of three subscription SKUs, lists them, and starts a purchase or plan-change
 * flow when an item is tapped. onCreate seeds skuStateMap2 and starts the connection.
 * onBillingSetupFinished calls refreshPurchasesAsync, whose result goes through
 * processPurchaseList to set SKU states, acknowledge purchases and request SKU details.
 * onSkuDetailsResponse fills skuDetailsLiveDataMap2 and builds the list through
 * initBillingItemsList and populateAdapter. Acknowledged purchases are posted to newPurchase,
 * whose observer computes an expiry date, stores it with TinyDB and shows it. processPurchaseList
 * and setSkuState ignore SKUs that have no entry in skuStateMap2, so it must be seeded before any
 * purchase result arrives.
 */
package com.free.fast.secure.nova.vpn.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.free.fast.secure.nova.vpn.NovaMainActivity;
import com.free.fast.secure.nova.vpn.R;
import com.free.fast.secure.nova.vpn.TinyDB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BillingDataSource extends AppCompatActivity implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener {


    private static final String TAG = "TrivialDrive" + ":" + "BillingDataSource";
    /**
     * Reconnect delays start at 1,000 ms and double on each retry up to this cap of 900,000 ms:
     * 1,000, 2,000, 4,000 and so on, so the eleventh retry (1,000 × 2^10 = 1,024,000) is held at
     * the cap.
     */
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1_000L;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L;
    /**
     * Four hours in milliseconds (14,400,000); its negation is both the starting value of
     * skuDetailsResponseTime and the value written back after a failed details query.
     */
    private static final long SKU_DETAILS_REQUERY_TIME = 4 * 60 * 60 * 1000L;

    /**
     * volatile so the double-checked locking in getInstance sees a fully published reference;
     * onCreate also overwrites it with the instance the system created.
     */
    private static volatile BillingDataSource sInstance;

    /**
     * Built in onCreate, so every method that uses it must run after onCreate.
     */
    public BillingClient billingClient;

    /**
     * Set true only by a successful setup and false on disconnect; resume refreshes purchases only
     * while it is true.
     */
    private boolean billingSetupComplete = false;

    /**
     * These final fields are initialized with literals, so they are constant variables, which lets
     * getAndSaveExpiryDate2 use them as switch case labels; the values must match the product IDs
     * configured in Play.
     */
    final String oneMonthSub = "one_month_subscription";
    final String sixMonthsSub = "six_month_subscription";
    final String oneYearSub = "yearly_month_subscription";

    private final List<String> knownInappSKUs = null;
    /**
     * Fixed-size list whose order sets the order of rows in initBillingItemsList;
     * refreshPurchasesAsync also passes it as the set of SKUs to reset when no owned purchase
     * names them.
     */
    private final List<String> knownSubscriptionSKUs =
            Arrays.asList(
                    oneMonthSub, sixMonthsSub, oneYearSub);
    /**
     * Left null, so the consumable check in processPurchaseList skips every SKU and PURCHASED
     * items are acknowledged instead of consumed.
     */
    private final Set<String> knownAutoConsumeSKUs = null;

    /**
     * Holds purchases whose consume request is still outstanding, so a second consumePurchase call
     * for an equal Purchase returns without sending a duplicate request.
     */
    private final Set<Purchase> purchaseConsumptionInProcess = new HashSet<>();

    /**
     * Receives a purchase once an acknowledge or consume succeeds; onCreate observes it to save
     * the expiry date.
     */
    private final SingleMediatorLiveEvent<Purchase> newPurchase = new SingleMediatorLiveEvent<>();
    private final SingleMediatorLiveEvent<Purchase> purchaseConsumed = new SingleMediatorLiveEvent<>();

    /**
     * True after launchBillingFlow starts a flow successfully; onPurchasesUpdated clears it except
     * when an OK result carries a purchase list, which returns before reaching the reset.
     */
    private Boolean billingFlowInProcess2 = false;

    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * SystemClock.elapsedRealtime of the last successful SKU details response, or the negative
     * requery interval when no such response has been recorded.
     */
    private long skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME;

    /**
     * Returns the instance stored by onCreate, or builds one with the plain constructor if none
     * has been stored yet; the second null check inside the lock stops two racing threads from
     * both constructing.
     */
    public static BillingDataSource getInstance() {
        if (sInstance == null) {
            synchronized (BillingDataSource.class) {
                if (sInstance == null) {
                    sInstance = new BillingDataSource();

                }
            }
        }
        return sInstance;
    }



    /**
     * The order matters: SKU states are seeded before the connection starts, because the
     * asynchronous setup result leads to processPurchaseList, which skips SKUs absent from
     * skuStateMap2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        // Seeding every known SKU as unpurchased gives setSkuState and processPurchaseList an
        // existing key to update.
        skuStateMap2.put(oneMonthSub, SkuState.SKU_STATE_UNPURCHASED);
        skuStateMap2.put(sixMonthsSub, SkuState.SKU_STATE_UNPURCHASED);
        skuStateMap2.put(oneYearSub, SkuState.SKU_STATE_UNPURCHASED);


        // enablePendingPurchases lets Play deliver purchases in the PENDING state, which
        // setSkuStateFromPurchase maps to SKU_STATE_PENDING; this class is both the purchase
        // listener and the connection listener.
        billingClient = BillingClient.newBuilder(this.getApplication())
                .setListener(this).enablePendingPurchases().build();
        // Asynchronous; the outcome arrives through onBillingSetupFinished or, later,
        // onBillingServiceDisconnected.
        billingClient.startConnection(this);

        sInstance = this;

        // observeForever has no lifecycle owner, so the observer fires whether or not this screen
        // is in the foreground.
        newPurchase.observeForever(new Observer<Purchase>() {
            @Override
            public void onChanged(Purchase purchase) {
                ArrayList<String> skuList = purchase.getSkus();
                // A purchase naming several subscription SKUs runs the save, the expiry
                // calculation and the refresh once for each of them.
                for (String sku : skuList) {
                    if (knownSubscriptionSKUs.contains(sku)) {
                        new TinyDB(BillingDataSource.this).putString("subscription_sku", sku);
                        getAndSaveExpiryDate(purchase);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshPurchasesAsync();
                            }
                        });
                    }
                }
            }
        });

        // A stored value of 0 is what the expired branch below writes, so 0 means no subscription
        // expiry is recorded.
        long expirationTime= new TinyDB(this).getLong("expiryTime_db");
        if (expirationTime!=0){
            long currentTime= System.currentTimeMillis();
            TextView textView= findViewById(R.id.Sub_tv);
            // While the expiry is still ahead, the stored date text is shown; if that text is
            // missing, it is rebuilt from the millisecond value and saved again.
            if (expirationTime>currentTime) {
                String date = new TinyDB(this).getString("expiryDate_db");
                if (date==null || date.equals("")) {
                    date=toSimpleString(new Date(expirationTime));
                    new TinyDB(this).putString("expiryDate_db", date);
                    textView.setText("Expiration: \n" + date);
                }
                textView.setText("Expiration: \n" + date);
            }
            else {
                textView.setText("No ADS - SUBSCRIPTION");
                new TinyDB(this).putLong("expiryTime_db",0);
                new TinyDB(this).putString("expiryDate_db","");
            }
        }

        findViewById(R.id.iv_close_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * With a purchase, only a PURCHASED, auto-renewing one is used, and only its first known
     * subscription SKU. With null, all owned subscriptions are queried and every matching purchase
     * is passed on, so with several owned subscriptions the last one handled decides the saved
     * date.
     */
    public void getAndSaveExpiryDate(Purchase purchase){
        if (purchase!=null) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAutoRenewing()) {
                ArrayList<String> purchaseSSubList = purchase.getSkus();
                for (String purchaseSku : purchaseSSubList) {
                    if (knownSubscriptionSKUs.contains(purchaseSku)) {
                        getAndSaveExpiryDate2(purchase, purchaseSku);
                        break;
                    }
                }
            }
        }
        else{
            // Unlike refreshPurchasesAsync, the response code is not checked here; the returned
            // list is read directly.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchaseList) -> {
                for (Purchase purchase1 : purchaseList){
                    ArrayList<String> skuList = purchase1.getSkus();
                    for (String sku : skuList){
                        if (knownSubscriptionSKUs.contains(sku) && purchase1.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase1.isAutoRenewing()){
                            getAndSaveExpiryDate2(purchase1,sku);
                            // This break leaves only the SKU loop, so each purchase is saved at
                            // most once while the outer loop continues with the next purchase.
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * The expiry is found by starting from the purchase time and adding whole billing periods
     * until the result is no longer before now. Example: a monthly purchase on the 10th, checked
     * on the 25th two months later, takes three monthly steps and lands on the 10th of the
     * following month. A purchase time that is not before now is used unchanged.
     */
    private void getAndSaveExpiryDate2(Purchase purchase, String subscribedSku) {
        long millisecondsTime = purchase.getPurchaseTime();
        Date purchaseDate = new Date(millisecondsTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(purchaseDate);
        Date currentDate = new Date();
        // Advance by whole subscription periods until the expiry lies in the future
        while (calendar.getTime().before(currentDate)){
            switch(subscribedSku){
                case oneMonthSub:
                    calendar.add(Calendar.MONTH,1);
                    break;
                case sixMonthsSub:
                    calendar.add(Calendar.MONTH, 6);
                    break;
                case oneYearSub:
                    calendar.add(Calendar.YEAR, 1);
                    break;
            }
        }
        // Both the formatted text and the millisecond value are kept: onCreate compares the
        // milliseconds with the clock and shows the text.
        String expiryDate = toSimpleString(calendar.getTime());
        // The storage writes, the main activity's LiveData updates and the view change happen on
        // the UI thread, because this method can be reached from a billing callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new TinyDB(BillingDataSource.this).putString("expiryDate_db",expiryDate);
                new TinyDB(BillingDataSource.this).putLong("expiryTime_db", calendar.getTime().getTime());
                NovaMainActivity.getInstance().expiryDDate.postValue(expiryDate);
                NovaMainActivity.getInstance().updateUiOnNewPurchase.postValue(true);
                TextView textView = findViewById(R.id.Sub_tv);
                textView.setText("Expiration: \n" + expiryDate);
            }
        });
    }


    /**
     * Formats as day-month-year with Locale.US, so the digits and separators do not change with
     * the device locale; a new formatter per call means no formatter instance is shared between
     * threads.
     */
    private String toSimpleString(Date date) {
        String format = "dd-MM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        return simpleDateFormat.format(date);
    }

    /**
     * On OK the backoff delay is reset, so a later disconnect starts retrying from 1 second again,
     * and purchases are loaded at once; any other code schedules a retry.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The billing client is ready. You can query purchases here.
            // This doesn't mean that your app is set up correctly in the console -- it just
            // means that you have a connection to the Billing service.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
            billingSetupComplete = true;
            refreshPurchasesAsync();
        } else {
            retryBillingServiceConnectionWithExponentialBackoff();
        }
    }

    /**
     * Clearing the flag stops resume from querying a disconnected client until setup succeeds
     * again.
     */
    @Override
    public void onBillingServiceDisconnected() {
        billingSetupComplete = false;
        retryBillingServiceConnectionWithExponentialBackoff();
    }

    /**
     * The retry is posted with the current delay before that delay is doubled, so the first retry
     * waits 1,000 ms and the next one 2,000 ms.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed(() -> billingClient.startConnection(this), reconnectMilliseconds);
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    /**
     * SKU_STATE_PURCHASED means bought but not yet acknowledged; processPurchaseList moves it to
     * SKU_STATE_PURCHASED_AND_ACKNOWLEDGED when acknowledgement succeeds.
     */
    private enum SkuState {
        SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    /**
     * Current state per SKU, written from several billing callbacks and read by the UI code; the
     * presence of a key marks a SKU as known.
     */
    private Map<String, SkuState> skuStateMap2 = new HashMap<>();

    /**
     * SKU details keyed by SKU, filled only by onSkuDetailsResponse; the getters below and
     * initBillingItemsList expect an entry for each SKU they read.
     */
    private Map<String, SkuDetails> skuDetailsLiveDataMap2 = new HashMap<>();

    /**
     * Exposed as plain LiveData so callers can observe but not post.
     */
    public final LiveData<Purchase> observeNewPurchases() {
        return newPurchase;
    }

    public final LiveData<Purchase> observeConsumedPurchases() {
        return purchaseConsumed;
    }

    public NovaMainActivity NovaMainActivity() {
        return NovaMainActivity.getInstance();
    }

    /**
     * Only an acknowledged purchase counts; a pending, unacknowledged or unknown SKU (null state)
     * gives false.
     */
    public Boolean isPurchased(String sku) {
        SkuState skuState = skuStateMap2.get(sku);
        return skuState == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
    }

    /**
     * Requires loaded details and a state that is either absent or unpurchased, so pending and
     * purchased SKUs are refused, which makes populateAdapter show the already-subscribed toast.
     */
    public Boolean canPurchase(String sku) {
        SkuDetails skuDetails = skuDetailsLiveDataMap2.get(sku);
        if (skuDetails == null) {
            return false;
        } else {
            return skuStateMap2.get(sku) == null || skuStateMap2.get(sku) == SkuState.SKU_STATE_UNPURCHASED;
        }
    }


    /**
     * Precondition: the details for sku must already be loaded; otherwise get returns null and the
     * call throws a NullPointerException, as do the two getters below.
     */
    public final String getSkuTitle(String sku) {
        return skuDetailsLiveDataMap2.get(sku).getTitle();
    }

    public final String getSkuPrice(String sku) {
        return skuDetailsLiveDataMap2.get(sku).getPrice();
    }

    public final String getSkuDescription(String sku) {
        return skuDetailsLiveDataMap2.get(sku).getDescription();
    }


    /**
     * On OK with a non-empty list, each detail replaces the stored one for its SKU and the item
     * list is rebuilt on the UI thread; every other code is only logged, so the map keeps its
     * earlier contents.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Log.e(TAG, "onSkuDetailsResponse: " +
                            "Found null or empty SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        skuDetailsLiveDataMap2.put(sku, skuDetails);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initBillingItemsList();
                        }
                    });
                }
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        // Only an OK response records a timestamp; any other result sets the value back to the
        // negative interval.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            skuDetailsResponseTime = SystemClock.elapsedRealtime();
        } else {
            skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME;
        }
    }


    /**
     * Rows are built only for known SKUs with a seeded state, and every known SKU must have
     * details loaded because skuDetails is dereferenced without a check. Each purchased SKU also
     * triggers getAndSaveExpiryDate(null), which queries Play again for the expiry.
     */
    private void initBillingItemsList() {
        ArrayList<BillingItemModel> BillingItemsList = new ArrayList<>();
        // When no SKU is purchased or acknowledged, the main activity is told "notSubscribed" and
        // the label is reset; because this runs on the UI thread, runOnUiThread executes the block
        // immediately.
        if (!skuStateMap2.containsValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED) && !skuStateMap2.containsValue(SkuState.SKU_STATE_PURCHASED)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NovaMainActivity.getInstance().expiryDDate.postValue("notSubscribed");
                    TextView textView = findViewById(R.id.Sub_tv);
                    textView.setText("No ADS - SUBSCRIPTION");
                }
            });
        }

        for (String sku : knownSubscriptionSKUs){
            SkuDetails skuDetails = skuDetailsLiveDataMap2.get(sku);
            String title = skuDetails.getTitle();
            String description = skuDetails.getDescription();
            String price = skuDetails.getPrice();
            SkuState skuState = skuStateMap2.get(sku);
            if (skuState !=null) {
                if (skuState == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED || skuState == SkuState.SKU_STATE_PURCHASED) {
                    BillingItemsList.add(new BillingItemModel(sku, title, description, price, true));
                    getAndSaveExpiryDate(null);
                } else {
                    BillingItemsList.add(new BillingItemModel(sku, title, description, price, false));
                }
            }

        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateAdapter(BillingItemsList);
            }
        });
    }

    /**
     * A new adapter is created on every rebuild, so the click listener always sees the current
     * skuStateMap2.
     */
    private void populateAdapter(ArrayList<BillingItemModel> BillingItemsList) {
        RecyclerView recyclerView = findViewById(R.id.billing_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BillingAdapter billingAdapter = new BillingAdapter(BillingItemsList, new BillingAdapter.OnItemListener() {
            @Override
            public void OnItemClick(int position, String sku) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When another plan is already owned, the two other subscription SKUs are
                        // passed as possible current subscriptions, so launchBillingFlow can find
                        // the owned purchase and start a replacement instead of a second
                        // subscription.
                        if (canPurchase(sku)) {
                            if (skuStateMap2.containsValue(SkuState.SKU_STATE_PURCHASED) || skuStateMap2.containsValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)) {
                                if (Objects.equals(sku, oneMonthSub)) {
                                    launchBillingFlow(BillingDataSource.this, sku, Arrays.asList(sixMonthsSub, oneYearSub));
                                } else if (Objects.equals(sku, sixMonthsSub)) {
                                    launchBillingFlow(BillingDataSource.this, sku, Arrays.asList(oneMonthSub, oneYearSub));
                                } else if (Objects.equals(sku, oneYearSub)) {
                                    launchBillingFlow(BillingDataSource.this, sku, Arrays.asList(oneMonthSub, sixMonthsSub));
                                } else {
                                    launchBillingFlow(BillingDataSource.this, sku, null);
                                }
                            } else {
                                launchBillingFlow(BillingDataSource.this, sku, null);
                            }
                        } else {
                            Toast.makeText(BillingDataSource.this, "Already Subscribed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(billingAdapter);
        // The progress indicator is hidden only here, so it stays visible until details arrive and
        // the list is built.
        findViewById(R.id.billing_progress).setVisibility(View.GONE);
        billingAdapter.notifyDataSetChanged();
    }

    /**
     * Results come back through onSkuDetailsResponse, because this class is passed as the
     * listener.
     */
    private void querySkuDetailsAsync() {
        if (!knownSubscriptionSKUs.isEmpty()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS)
                    .setSkusList(knownSubscriptionSKUs).build();
            billingClient.querySkuDetailsAsync(params, this);
        }
    }

    /**
     * Passing knownSubscriptionSKUs as the SKUs to update means any subscription missing from the
     * owned list is reset to unpurchased; on an error, states are left as they were.
     */
    public void refreshPurchasesAsync() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, subscriptions_purchased) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                processPurchaseList(subscriptions_purchased, knownSubscriptionSKUs);
            } else {
                Log.e(TAG, "Problem getting subscriptions: " + result.getDebugMessage());
            }

        });

        Log.d(TAG, "Refreshing purchases started.");
    }

    /**
     * Consumes the first owned in-app purchase that names sku and returns; if the query fails or
     * nothing matches, the not-found message is logged.
     */
    public void consumeInappPurchase(String sku) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    for (String purchaseSku : purchase.getSkus()) {
                        if (purchaseSku.equals(sku)) {
                            consumePurchase(purchase);
                            return;
                        }
                    }
                }
            } else {
                Log.e(TAG, "Problem getting purchases: " + result.getDebugMessage());
            }
            Log.e(TAG, "Unable to consume SKU: " + sku + " Sku not found.");
        });
    }

    /**
     * Unlike setSkuState, this writes a state for every SKU on the purchase even if it was never
     * seeded; an unrecognized purchase state is only logged and leaves the entry unchanged.
     */
    private void setSkuStateFromPurchase(Purchase purchase) {
        ArrayList<String> SkuList = purchase.getSkus();
        for (String purchaseSku : SkuList) {
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PENDING:
                    skuStateMap2.put(purchaseSku, SkuState.SKU_STATE_PENDING);
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    skuStateMap2.put(purchaseSku, SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    if (purchase.isAcknowledged()) {
                        skuStateMap2.put(purchaseSku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateMap2.put(purchaseSku, SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                default:
                    Log.e(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
            }
        }
    }

    /**
     * Only updates SKUs that already have a state, so a SKU missing from the seeded map is logged
     * instead of added.
     */
    private void setSkuState(String sku, SkuState skuState) {
        SkuState oldSkuState = skuStateMap2.get(sku);
        if (oldSkuState != null) {
            skuStateMap2.put(sku, skuState);
        } else {
            Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
        }
    }

    /**
     * Every known SKU named by any listed purchase, in any state, goes into updatedSkus and is
     * protected from the reset at the end. PURCHASED items with a valid signature get their state
     * set and are then consumed or acknowledged; the other states are copied directly. Example: an
     * owned list holding only the six-month purchase resets the one-month and yearly SKUs to
     * unpurchased. A null list skips all of this, and a null skusToUpdate from onPurchasesUpdated
     * resets nothing.
     */
    private void processPurchaseList(List<Purchase> purchases, List<String> skusToUpdate) {
        Set<String> updatedSkus = new HashSet<>();
        if (null != purchases) {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getSkus()) {
                    SkuState oldSkuState = skuStateMap2.get(sku);
                    if (null == oldSkuState) {
                        Log.e(TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                        continue;
                    }
                    updatedSkus.add(sku);
                }
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A purchase failing the check keeps its old state but still counts as
                    // updated, because its SKUs were added to updatedSkus above.
                    if (!isSignatureValid(purchase)) {
                        Log.e(TAG, "Invalid signature on purchase. Check to make sure your public key is correct.");
                        continue;
                    }
                    // The state is set to PURCHASED before acknowledging; only the asynchronous
                    // acknowledge callback raises it to acknowledged and posts newPurchase.
                    setSkuStateFromPurchase(purchase);
                    boolean isConsumable = false;
                    for (String sku : purchase.getSkus()) {
                        if (knownAutoConsumeSKUs == null) {
                            continue;
                        }
                        if (knownAutoConsumeSKUs.contains(sku)) {
                            isConsumable = true;
                        } else if (isConsumable) {
                            Log.e(TAG, "Purchase cannot contain a mixture of consumable" + "and non-consumable items: " + purchase.getSkus().toString());
                            isConsumable = false;
                            break;
                        }
                    }
                    if (isConsumable) {
                        consumePurchase(purchase);
                    } else if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                for (String sku : purchase.getSkus()) {
                                    setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                }
                                newPurchase.postValue(purchase);
                            }
                        });
                    }
                } else {
                    setSkuStateFromPurchase(purchase);
                }
            }
            // Runs after any non-null purchase list, so each refresh also reloads SKU details and
            // rebuilds the item list with the new states.
            querySkuDetailsAsync();
        } else {
            Log.d(TAG, "Empty purchase list.");
        }
        if (null != skusToUpdate) {
            for (String sku : skusToUpdate) {
                if (!updatedSkus.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * The in-progress entry is removed on both success and failure, so a failed consume can be
     * requested again; on success the SKUs return to unpurchased and both events are posted.
     */
    private void consumePurchase(Purchase purchase) {
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return;
        }
        purchaseConsumptionInProcess.add(purchase);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
            purchaseConsumptionInProcess.remove(purchase);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "Consumption successful. Delivering entitlement.");
                purchaseConsumed.postValue(purchase);
                for (String sku : purchase.getSkus()) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
                newPurchase.postValue(purchase);
            } else {
                Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
            }
            Log.d(TAG, "End consumption flow.");
        });
    }

    /**
     * With a list of current subscriptions, owned subscriptions naming any of those SKUs are
     * collected once each. One match starts a replacement flow using the old purchase token; no
     * match launches nothing; more than one is only logged. Without the list, a plain purchase
     * flow for sku starts at once.
     */
    public void launchBillingFlow(Activity activity, String sku, List<String> currentSubscription) {
        SkuDetails skuDetails = skuDetailsLiveDataMap2.get(sku);
        List<Purchase> purchases = new LinkedList<>();
        if (currentSubscription != null && currentSubscription.size() > 0) {
            BillingClient billingClient = this.billingClient;
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result2, subscriptions_purchased) -> {
                if (result2.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : subscriptions_purchased) {
                        for (String skuI : currentSubscription) {
                            for (String skuOnPurchase : purchase.getSkus()) {
                                if (skuOnPurchase.equals(skuI) && !purchases.contains(purchase)) {
                                    purchases.add(purchase);
                                }
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "Problem getting purchases: " + result2.getDebugMessage());
                }

                BillingFlowParams.Builder purchaseParams = BillingFlowParams.newBuilder();
                purchaseParams.setSkuDetails(skuDetails);

                // The builder is set up for both counts, but launchBillingFlow is called only in
                // the single-match case.
                switch (purchases.size()) {
                    case 0:
                        break;

                    case 1:
                        purchaseParams.setSubscriptionUpdateParams(
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldSkuPurchaseToken(purchases.get(0).getPurchaseToken())
                                        .build());
                        BillingResult result = billingClient.launchBillingFlow(activity, purchaseParams.build());
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            billingFlowInProcess2 = true;
                        } else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.e(TAG, "Billing failed: + " + result.getDebugMessage());
                        }
                        break;
                    default:
                        Log.e(TAG, purchases.size() + " subscriptions subscribed to. Upgrade not possible.");
                }
            });
        } else {
            BillingFlowParams.Builder purchaseParams = BillingFlowParams.newBuilder();
            purchaseParams.setSkuDetails(skuDetails);
            BillingResult result = billingClient.launchBillingFlow(activity, purchaseParams.build());
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                billingFlowInProcess2 = true;
            } else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "Billing failed: + " + result.getDebugMessage());
            }
        }
    }

    /**
     * Exposes the flag that resume checks before refreshing.
     */
    public Boolean getBillingFlowInProcess() {
        return billingFlowInProcess2;
    }

    /**
     * Purchases from a finished flow go to processPurchaseList with no SKUs to reset, because this
     * list carries only the updated purchases, not everything the user owns.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    processPurchaseList(purchases, null);
                    return;
                } else {
                    Log.d(TAG, "Null Purchase List Returned from OK response!");
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.d(TAG, "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
        }
        billingFlowInProcess2 = false;
    }

    /**
     * Passes the purchase's original JSON and its signature to Security.verifyPurchase; purchases
     * that fail are skipped by processPurchaseList.
     */
    private boolean isSignatureValid(Purchase purchase) {
        return Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Refreshes only when setup has completed and no purchase flow is running, since a running
     * flow reports its result through onPurchasesUpdated; the Boolean is copied to a local before
     * the null check.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d(TAG, "ON_RESUME");
        Boolean localBillingFlowInProcess = billingFlowInProcess2;
        if (billingSetupComplete && (localBillingFlowInProcess == null || !localBillingFlowInProcess)) {
            refreshPurchasesAsync();
        }
    }

    /**
     * Ends the billing connection before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (billingClient != null)
            billingClient.endConnection();
        super.onDestroy();
    }
}
