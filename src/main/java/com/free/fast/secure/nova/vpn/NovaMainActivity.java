/*
 * Runs the app's main screen: a two-tab pager holding the IKEv2/IPSec and SSL VPN fragments, with
 * banner, interstitial and rewarded ads, subscription status, rating, sharing and in-app updates
 * around it. onCreate sets up all of this, then starts two HTTP fetches, one for ad unit IDs and
 * one for the server list. If a fetch fails, the same data is read from Firebase Realtime
 * Database, and a cancelled database read retries through refresh1 or refresh5, which switch
 * between the two sources. The isSubscribedeed flag comes from the saved expiry time and from the
 * two billing events, and it decides whether ads are shown. InitAds loads ads only after MobileAds
 * has initialised, and each ad reference is cleared after use so that reInitAds can load a fresh
 * one.
 */
package com.free.fast.secure.nova.vpn;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.free.fast.secure.nova.vpn.billing.BillingDataSource;
import com.free.fast.secure.nova.vpn.billing.SingleMediatorLiveEvent;
import com.free.fast.secure.nova.vpn.core.FragCache;
import com.free.fast.secure.nova.vpn.core.ProfileManager;
import com.free.fast.secure.nova.vpn.sqlite.SharedPreferencesManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.security.LocalCertificateKeyStoreProvider;
import org.strongswan.android.ui.VpnProfileControlActivity;
import org.strongswan.android.ui.adapter.LocationRecyclerAdapter;

/**
 * The screen through which IkevFragment passes a chosen strongSwan profile to be started. The
 * static getInstance and getContext let other classes reach this activity and its application
 * context.
 */
public class NovaMainActivity extends AppCompatActivity implements IkevFragment.OnVpnProfileSelectedListener {

    public static final String EXTRA_CRL_LIST = "org.strongswan.android.CRL_LIST";
    /**
     * Four-thread pool owned by this activity and handed out by getExecutor. onCreate uses it to
     * load CA certificates off the main thread, and onDestroy shuts it down.
     */
    private final ExecutorService mExecutorService;
    /**
     * Handler on the main looper, created through HandlerCompat.createAsync so its messages are
     * not held back by synchronisation barriers. Other classes get it through getHandler.
     */
    private final Handler mMainHandler;


    public static final boolean USE_BYOD = true;
    private static final String TAG = "NovaMainActivity";
    /**
     * Assigned in onCreate and never cleared here, so getInstance returns null until the first
     * onCreate and afterwards returns the most recently created activity.
     */
    private static NovaMainActivity instance;
    public static final String PREF_FILE = "MyPref";
    /**
     * Observed in onCreate. The value "notSubscribed" clears the subscription, and any other
     * string is shown as the expiry date.
     */
    public SingleMediatorLiveEvent<String> expiryDDate = new SingleMediatorLiveEvent<String>();// used to show expiryDate.
    /**
     * Observed in onCreate. A true value marks the user as subscribed and hides the banner
     * container. A false value changes nothing.
     */
    public SingleMediatorLiveEvent<Boolean> updateUiOnNewPurchase = new SingleMediatorLiveEvent<>();// used to notify UI when purchase is complete.
    /**
     * Holds the application context rather than the activity, and is set in onCreate. getContext
     * returns null before then.
     */
    private static Context mContext;
    /**
     * Gates the ads. While it is true, ShowInAd returns at once, InitAds adds no banner, and
     * ShowRewardAd skips the rewarded ad.
     */
    public boolean isSubscribedeed = false;

    /**
     * Null until InitAds loads an interstitial. It is reset to null after a click, a dismissal or
     * a failure to show, so each loaded ad is shown at most once.
     */
    private InterstitialAd AdmobInterstitialAd;

    /**
     * Loaded by InitAds and cleared by its full-screen callback. Dismissal and show failure also
     * schedule a reload through reInitAds.
     */
    private RewardedAd AdmobRewardAd;
    public Dialog subscribeDialog;
    private Dialog ProDialog, RateDialog;
    private ImageView share_us_tv, rate_us_tv;
    private TextView subcription_tv;
    public static final String CONTACT_EMAIL = "support@contact.example";
    private PrefManager prefManager;
    private FirebaseAuth mAuth;
    private int SpinerIndex = 0;
    private boolean ConnectCommand = false, OnOpen = false,
            RequestForDisconnect = false;
    /**
     * Launch counter kept in the "app_data" preferences under "open_count". onCreate increments it
     * once per activity creation.
     */
    private int OpenCount = 0;

    static String userFBUiD;
    /**
     * Must be registered as a field initialiser so that registration happens before the activity
     * starts. It receives the outcome of the flexible update flow started in checkForAppUpdate.
     */
    private final ActivityResultLauncher<IntentSenderRequest> activityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> {
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            // If the update is canceled or fails,
                            // you can request to start the update again.
                            Snackbar.make(findViewById(R.id.rel1), "Update flow failed!", Snackbar.LENGTH_INDEFINITE).show();

                        }
                    });
    int adLeaveCheck = 0;
    /**
     * Created in checkForAppUpdate, which onCreate calls. onResume reads it without a null check,
     * so that creation has to happen before the first onResume.
     */
    AppUpdateManager appUpdateManager = null;

    static {
        // Security provider to access the strongSwan specific KeyStore
        java.security.Security.addProvider(new LocalCertificateKeyStoreProvider());
        // The provider is registered when the class loads, so the strongSwan KeyStore exists
        // before any activity code runs. Below API 18, the charon stack and its dependencies are
        // loaded explicitly, one by one. androidbridge is loaded on every API level.
        if (Build.VERSION.SDK_INT < 18) {
            System.loadLibrary("strongswan");
            System.loadLibrary("tpmtss");
            System.loadLibrary("tncif");
            System.loadLibrary("tnccs");
            System.loadLibrary("imcv");
            System.loadLibrary("charon");
            System.loadLibrary("ipsec");
        }
        System.loadLibrary("androidbridge");

    }

    /**
     * Each activity instance gets its own thread pool and main-thread handler, because both are
     * final fields set here.
     */
    public NovaMainActivity() {
        mExecutorService = Executors.newFixedThreadPool(4 /*Thread Number*/);
        mMainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
    }

    public static NovaMainActivity getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    private Boolean isRewarded = false;

    /**
     * The protocol "ssl" starts the SSL fragment's connection at the given index. Any other value
     * starts the IKEv2 profile at LocationRecyclerAdapter.selectedProfilePosition and does not use
     * the index. When a rewarded ad is shown, the connection starts only inside
     * onUserEarnedReward, so closing the ad before earning the reward does not connect.
     * Subscribers always take the else branch, because the condition requires them not to be
     * subscribed.
     */
    public void ShowRewardAd(String protocol, int index) {
        if (!isSubscribedeed && AdmobRewardAd != null) {
            AdmobRewardAd.show(NovaMainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    isRewarded = true;
                    if (protocol.equals("ssl")) {
                        SSLFragment.getInstance().startOrDisconnectVpn(index);
                    } else {
                        // The profile is taken from the adapter's static selected position, not
                        // from the index argument. It is handed to the fragment's listener, the
                        // same path a normal profile tap would take.
                        VpnProfile profile = IkevFragment.getInstance().mVpnProfiles.get(LocationRecyclerAdapter.selectedProfilePosition);
                        IkevFragment.getInstance().mListener.onVpnProfileSelected(profile);
                    }
                }
            });
        } else {
            // With no rewarded ad loaded, an interstitial stands in for it and the connection
            // starts as on a free server. ShowInAd shows nothing to subscribers.
            ShowInAd(protocol);
            // Unlike the rewarded branch, the connection starts right after ShowInAd returns,
            // without waiting for the interstitial to close.
            if (protocol.equals("ssl")) {
                SSLFragment.getInstance().startOrDisconnectVpn(index);
            } else {
                VpnProfile profile = IkevFragment.getInstance().mVpnProfiles.get(LocationRecyclerAdapter.selectedProfilePosition);
                IkevFragment.getInstance().mListener.onVpnProfileSelected(profile);
            }
        }
    }

    /**
     * The string argument is not read. Nothing is shown when the user is subscribed or when no
     * interstitial has loaded yet. A new interstitial is loaded only when InitAds runs again: from
     * the show-failure path here, or after a rewarded ad closes.
     */
    public void ShowInAd(String s) {
        if (isSubscribedeed) {
            return;
        }
        if (AdmobInterstitialAd != null) {
            AdmobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    super.onAdClicked();
                    Log.d(TAG, "Ad was clicked.");
                    // Clearing the reference on click stops this same ad object from being shown
                    // again by a later ShowInAd call.
                    AdmobInterstitialAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    super.onAdDismissedFullScreenContent();
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    AdmobInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.e(TAG, "Ad failed to show fullscreen content.");
                    AdmobInterstitialAd = null;
                    // Reloads all ad types after the 2-second delay in reInitAds. The banner is
                    // replaced too, because InitAds rebuilds it.
                    reInitAds();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d(TAG, "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad showed fullscreen content.");
                }
            });
            AdmobInterstitialAd.show(NovaMainActivity.this);
        }
    }

    /**
     * Safe to call from any thread, including ad SDK callbacks: the work first moves to the UI
     * thread, then a main-looper handler delays InitAds by 2000 ms.
     */
    public void reInitAds() {
        this.runOnUiThread(() -> {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                InitAds();
            }, 2000); // wait before loading the ads again
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, so that the layout
        // inflates with the no-action-bar style.
        setTheme(R.style.NoActionBar);
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        // The openconnect and stoken native libraries are loaded before the layout and the VPN
        // fragments are created.
        System.loadLibrary("openconnect");
        System.loadLibrary("stoken");
        ProfileManager.init(getApplicationContext());
        FragCache.init();
        setContentView(R.layout.activity_nova_main);
        // load the CA certificates in a background thread
        getExecutor().execute(() -> {
            TrustedCertificateManager.getInstance().load();
        });
        // Also restores the last tab the user picked, read from TinyDB "savedProtocol".
        initViewPagerAndTabs();

        FirebaseAnalytics.getInstance(this);
        OnOpen = true;
        mAuth = FirebaseAuth.getInstance();
        SharedPreferencesManager.init(NovaMainActivity.this);
        ProDialog = new Dialog(this);
        ProDialog.setCancelable(false);
        ProDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        subcription_tv = findViewById(R.id.subcription_tv);
        rate_us_tv = findViewById(R.id.rate_us_tv);
        share_us_tv = findViewById(R.id.share_us_tv);
        instance = this;
        // RateDialog has to exist before the rate button's click listener can show it.
        InitiateRateDialog();

        rate_us_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.show();
            }
        });
        share_us_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the app name plus a store link built from this package name,
                // so it points to whichever build is installed.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download " + getResources().getString(R.string.app)
                        + " : https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        subcription_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NovaMainActivity.this, BillingDataSource.class);
                startActivity(intent);
            }
        });
        // Reads, increments and stores the launch count. Two PrefManager instances are used, one
        // opened in "read" mode and one in "edit" mode. For example, a stored 4 becomes 5.
        prefManager = new PrefManager(getBaseContext(), "app_data", "read");
        OpenCount = prefManager.ReadInt("open_count");
        OpenCount += 1;
        prefManager = new PrefManager(getBaseContext(), "app_data", "edit");
        prefManager.SaveIntData("open_count", OpenCount);
        // Both fetches are asynchronous and return at once. Their results arrive later on OkHttp
        // worker threads, and failures fall back to Firebase reads.
        fetchThis(AdmobFetchFirebaseUrl, "Admob");
        fetchThis(ServersFetchFirebaseUrl, "Servers");
        // API 21 and above: the translucent status bar flag is cleared and system bar background
        // drawing is enabled, so the status bar colour set on the next line takes effect.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
        }

        initSubscribeDialog();
        // update the subscription state whenever a new expiry date arrives
        expiryDDate.observeForever(new Observer<String>() {
            @Override
            public void onChanged(final String expDate) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The sentinel also wipes the saved expiry: time 0 and an empty date
                        // string. On the next launch, the check further down then takes the "no
                        // saved expiry" branch and marks the user as not subscribed.
                        if (!expDate.equals("notSubscribed")) {
                            isSubscribedeed = true;
                            subcription_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_lock_correct_small, 0, 0, 0);
                            subcription_tv.setText("Expiration: " + expDate);
                        } else {
                            isSubscribedeed = false;
                            subcription_tv.setText("No ADS - SUBSCRIPTION");
                            new TinyDB(NovaMainActivity.this).putLong("expiryTime_db", 0);
                            new TinyDB(NovaMainActivity.this).putString("expiryDate_db", "");
                        }
                    }
                });
            }
        });
        updateUiOnNewPurchase.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean adsRemoved) {
                // The Boolean is unboxed here. A false value leaves isSubscribedeed and the banner
                // unchanged; it does not cancel an existing subscription.
                if (adsRemoved) {
                    isSubscribedeed = true;
                    //If user is subsribed he will not see any ads so make them "View.GONE"
                    RelativeLayout admob_rl = findViewById(R.id.admob_rl);
                    NovaMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            admob_rl.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        // A saved expiry of 0 means no subscription is on record. Example: if the saved time is
        // one day after now, the user counts as subscribed and the label shows the date. If it is
        // one millisecond before now, the user counts as not subscribed.
        long expiryTimeSaved = new TinyDB(this).getLong("expiryTime_db");
        if (expiryTimeSaved != 0) {
            if (expiryTimeSaved > System.currentTimeMillis()) {
                isSubscribedeed = true;
                new TinyDB(NovaMainActivity.this).putBoolean("isSubscribed_db", true); //save subscribed state in prefernces
                // with true value so next time we load the state with true for the app;
                String expDateStr = new TinyDB(this).getString("expiryDate_db");
                // getting expiry Date string saved from billing client from shared Preferences.
                if (expDateStr == null || expDateStr.equals("")) {
                    // if we have null value for expiryDate,
                    String date_of_expire_to_set = toSimpleString(new Date(expiryTimeSaved));
                    // we convert expiry time saved into string and set it.
                    subcription_tv.setText("Expiration: " + date_of_expire_to_set);
                } else {
                    subcription_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_lock_correct_small, 0, 0, 0);
                    subcription_tv.setText("Expiration: " + expDateStr);
                }
            } else {
                isSubscribedeed = false;
                new TinyDB(NovaMainActivity.this).putBoolean("isSubscribed_db", false);
            }
        } else {
            isSubscribedeed = false;
            new TinyDB(NovaMainActivity.this).putBoolean("isSubscribed_db", false);
        }
        // Called here rather than in onResume: onResume only checks for a finished download and
        // depends on the manager created by this call.
        checkForAppUpdate();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device language. The result has a two-digit
     * day, a two-digit month and a four-digit year, separated by dashes.
     */
    private String toSimpleString(Date date) {
        String format = "dd-MM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        return simpleDateFormat.format(date);
    }


    /**
     * Reads the "swan_servers" node once. Each child becomes one SingleSwanServerModel built from
     * six fields. A missing field gives null, and each value is cast to String, so the fields must
     * be stored as strings. postValue is used so the list can be published from the database
     * callback thread. If the node does not exist, nothing is posted.
     */
    public void loadServerDataFromFB() {
        ArrayList<SingleSwanServerModel> swanServersList = new ArrayList<>();
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
        myRef.child("swan_servers").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            for (DataSnapshot childSnapshots : snapshot.getChildren()) {
                                String servername = (String) childSnapshots.child("servername").getValue();
                                String serverip = (String) childSnapshots.child("serverip").getValue();
                                String certificate = (String) childSnapshots.child("certificate").getValue();
                                String username = (String) childSnapshots.child("username").getValue();
                                String pword = (String) childSnapshots.child("psword").getValue();
                                String isPaid = (String) childSnapshots.child("ispaid").getValue();
                                SingleSwanServerModel obj = new SingleSwanServerModel(servername, serverip, certificate,
                                        username, pword, isPaid);

                                swanServersList.add(obj);
                            }
                            IkevFragment.receivedServersList.postValue(swanServersList);
                        }
                    }


                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Only a cancelled read starts a retry. A node that is empty or missing
                        // ends the chain without posting.
                        refresh1();
                    }
                }
        );
    }

    /**
     * Shared static retry counters, one for the server chain and one for the ad-ID chain. They
     * only ever increase, so each chain gets at most 20 scheduled retries per process, even across
     * recreated activities.
     */
    static Integer refreshinglimit1 = 0, refreshinglimit5 = 0;

    /**
     * Each retry waits 2000 ms, then switches source based on the counter's parity. Counter 0
     * reads the database, 1 fetches over HTTP, 2 reads the database again, and so on. A new retry
     * is scheduled only if a failure reaches refresh1 again. The HTTP path gets there only after
     * its own database fallback is cancelled.
     */
    private void refresh1() {
        if (refreshinglimit1 < 20) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((refreshinglimit1 & 1) == 0) {
                        loadServerDataFromFB();
                    } else {
                        fetchThis(NovaMainActivity.ServersFetchFirebaseUrl, "Servers");
                    }
                    refreshinglimit1++;
                }
            }, 2000);
        }

    }

    /**
     * Same 2-second retry pattern as refresh1, but for ad unit IDs. On the attempt where the
     * counter equals 5, the built-in ad unit constants are written to preferences, ads are forced
     * on with subscription "false", and the ad SDK is initialised. This lets ads load even when
     * remote config never arrives; the retries then carry on.
     */
    private void refresh5() {
        if (refreshinglimit5 < 20) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshinglimit5 == 5) {
                        SharedPreferencesManager.setAdmobJson("admob_app_id", AdmobAppID);
                        SharedPreferencesManager.setAdmobJson("publisher_id", AdmobPublisherId);
                        SharedPreferencesManager.setAdmobJson("banner_admob", AdmobBannerId);
                        SharedPreferencesManager.setAdmobJson("native_admob", AdmobNativeId);
                        SharedPreferencesManager.setAdmobJson("reward_adomb", AdmobRewardID);
                        SharedPreferencesManager.setAdmobJson("interstitial_admob", AdmobInID);
                        SharedPreferencesManager.setAdmobJson("isSubscription", "false");
                        DataManager.ADMOB_ENABLE = true;
                        setAdmobsEnable();
                    }
                    // Even counts read the "Admob_id" node directly. Odd counts go through the
                    // HTTP fetch, which itself falls back to setAdmobID.
                    if ((refreshinglimit5 & 1) == 0) {
                        setAdmobID();
                    } else {
                        fetchThis(NovaMainActivity.AdmobFetchFirebaseUrl, "Admob");
                    }
                    refreshinglimit5++;
                }
            }, 2000);
        }
    }

    /**
     * Starts the strongSwan control activity with the START_PROFILE action. The profile's UUID is
     * passed as a string extra, not the profile object.
     */
    @Override
    public void onVpnProfileSelected(VpnProfile profile) {
        Intent intent = new Intent(this, VpnProfileControlActivity.class);
        intent.setAction(VpnProfileControlActivity.START_PROFILE);
        intent.putExtra(VpnProfileControlActivity.EXTRA_VPN_PROFILE_ID, profile.getUUID().toString());
        startActivity(intent);
    }

    /**
     * Returns the application context stored by onCreate, so callers get null before the first
     * onCreate.
     */
    public static Context getContext() {
        return mContext;
    }

    public Executor getExecutor() {
        return mExecutorService;
    }

    public Handler getHandler() {
        return mMainHandler;
    }

    /**
     * Copies every child of the "Admob_id" node into preferences as key and value. toString is
     * used, so non-string values are stored in their string form, for example a boolean true
     * becomes "true". This path does not change DataManager.ADMOB_ENABLE, so InitAds keeps
     * whatever value it already had.
     */
    private void setAdmobID() {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
        myRef.child("Admob_id").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            Log.d("admobsJSON", "onDataChange: " + snapshot);
                            for (DataSnapshot childSnapshots : snapshot.getChildren()) {
                                String key = childSnapshots.getKey();
                                String value = childSnapshots.getValue().toString();
                                SharedPreferencesManager.setAdmobJson(key, value);
                                Log.d("admobsJSON", "key: " + key + value);
                            }
                            // Runs only when the node exists. Once the IDs are stored, the ad SDK
                            // is initialised and the ads are loaded.
                            setAdmobsEnable();
                        }
                    }


                    @Override
                    public void onCancelled(DatabaseError error) {
                        refresh5();
                    }
                }
        );
    }

    /**
     * InitAds runs from the initialisation-complete callback, so no ad request is made before the
     * Mobile Ads SDK is ready.
     */
    public void setAdmobsEnable() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                InitAds();
            }
        });
    }

    /**
     * Runs on the UI thread, so callers on any thread can use it. Only the banner checks the
     * subscription flag. The interstitial and rewarded ads load whenever ads are enabled and a
     * unit ID is stored; ShowInAd and ShowRewardAd then decide whether to show them.
     */
    public void InitAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout admob_rl = findViewById(R.id.admob_rl);
                if (!isSubscribedeed && DataManager.ADMOB_ENABLE
                        && !TextUtils.isEmpty(SharedPreferencesManager.getAdmobJson("banner_admob")))
                {
                    AdView adView = new AdView(NovaMainActivity.this);

                    // The system display metrics cover the whole screen. Converting the width to
                    // dp gives the width for the adaptive banner. Example: 1080 pixels at density
                    // 2.625 gives about 411 dp.
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    float widthPixels = displayMetrics.widthPixels;
                    float density = displayMetrics.density;
                    float adWidth = widthPixels / density;
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(NovaMainActivity.this, (int) adWidth);
                    adView.setAdSize(adSize);
                    if (!TextUtils.isEmpty(SharedPreferencesManager.getAdmobJson("banner_admob"))) {
                        adView.setAdUnitId(SharedPreferencesManager.getAdmobJson("banner_admob"));
                    }
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    // Clearing the container first makes repeated InitAds calls replace the banner
                    // instead of stacking a new one each time.
                    admob_rl.removeAllViews();
                    admob_rl.addView(adView);
                }
                if (DataManager.ADMOB_ENABLE && !TextUtils.isEmpty(SharedPreferencesManager.getAdmobJson("interstitial_admob"))) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    String unitIdTwo = SharedPreferencesManager.getAdmobJson("interstitial_admob");
                    InterstitialAd.load(NovaMainActivity.this, unitIdTwo, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            super.onAdFailedToLoad(loadAdError);
                            // After a failed load, ShowInAd finds null and shows nothing. No retry
                            // is scheduled here.
                            AdmobInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            AdmobInterstitialAd = ad;
                        }
                    });
                }
                if (DataManager.ADMOB_ENABLE && !TextUtils.isEmpty(SharedPreferencesManager.getAdmobJson("reward_adomb"))) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    String rewardadid = SharedPreferencesManager.getAdmobJson("reward_adomb");
                    RewardedAd.load(NovaMainActivity.this, rewardadid, adRequest,
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    super.onAdFailedToLoad(loadAdError);
                                    AdmobRewardAd = null;
                                }

                                @Override
                                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                    super.onAdLoaded(rewardedAd);
                                    // The full-screen callback is attached as soon as the ad
                                    // loads. Every exit path clears the reference, and dismissal
                                    // and show failure reload all ads after a delay.
                                    AdmobRewardAd = rewardedAd;
                                    AdmobRewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdClicked() {
                                            // Called when a click is recorded for an ad.
                                            super.onAdClicked();
                                            AdmobRewardAd = null;
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            super.onAdDismissedFullScreenContent();
                                            AdmobRewardAd = null;
                                            reInitAds();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            AdmobRewardAd = null;
                                            reInitAds();

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            // Called when an impression is recorded for an ad.
                                            super.onAdImpression();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            super.onAdShowedFullScreenContent();
                                        }
                                    });
                                }
                            });

                }
            }
        });
    }

    /**
     * Built-in ad unit constants. Only refresh5 uses them, on its fifth attempt, when remote ad
     * config keeps failing.
     */
    private static final String AdmobAppID = "YOUR_ADMOB_APP_ID";
    private static final String AdmobPublisherId = "YOUR_ADMOB_PUBLISHER_ID";
    private static final String AdmobBannerId = "YOUR_ADMOB_BANNER_ID";
    private static final String AdmobNativeId = "YOUR_ADMOB_NATIVE_ID";
    private static final String AdmobRewardID = "YOUR_ADMOB_REWARD_ID";
    private static final String AdmobInID = "YOUR_ADMOB_INTERSTITIAL_ID";

    /**
     * Both helpers open the private "MyPref" file through the application context, so the same
     * file is used whichever context calls them.
     */
    private SharedPreferences
    getPreferenceObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return pref.edit();
    }

    /**
     * Returns false when the key has never been saved.
     */
    private boolean getSubscribeItemValueFromPref(String id) {
        SharedPreferences pref = getPreferenceObject();
        return pref.getBoolean(id, false);
    }

    private void saveSubscribeItemValueToPref(String id, boolean value) {
        SharedPreferences.Editor prefsPrivateEditor = getPreferenceEditObject();
        prefsPrivateEditor.putBoolean(id, value);
        // commit writes to disk synchronously on the calling thread, unlike apply.
        prefsPrivateEditor.commit();
    }


    /**
     * Builds the rating dialog once. It cannot be cancelled, so only its two buttons close it.
     * "Rate" records a value under "rate_index" in the "app_data" preferences, dismisses the
     * dialog and opens the store page. "Later" only dismisses it.
     */
    public void InitiateRateDialog() {
        RateDialog = new Dialog(this);
        RateDialog.setContentView(R.layout.rating_window);
        Button rate = RateDialog.findViewById(R.id.btn_rt);
        TextView later = RateDialog.findViewById(R.id.btn_later);


        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager = new PrefManager(getBaseContext(), "app_data", "edit");
                prefManager.SaveIntData("rate_index", 420);
                RateDialog.dismiss();

                Rate();

            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.dismiss();
            }
        });

        RateDialog.setCancelable(false);
        RateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Tries the store app's market scheme first. If no activity handles that scheme,
     * ActivityNotFoundException is caught and the same listing is opened as a web page instead.
     */
    public void Rate() {
        final String appName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Page 0 is the IKEv2 fragment and page 1 is the SSL fragment, and the tab titles follow that
     * order by position. The offscreen limit of 3 is larger than the two pages, so both fragments
     * stay alive while the user switches tabs.
     */
    private void initViewPagerAndTabs() {
        ViewPager2 viewPager2 = findViewById(R.id.pager2);
        viewPager2.setPageTransformer(new ZoomOutPageTransformer());
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        List<Fragment> fragments = new ArrayList<>();
        tabLayout.setTabRippleColor(null);

        fragments.add(IkevFragment.newInstance());
        fragments.add(SSLFragment.newInstance());

        viewPager2.setAdapter(new FragmentAdapter(this, fragments));
        viewPager2.setOffscreenPageLimit(3);
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (position == 0) {
                    tab.setText("IKEv2/IPSec VPN");
                }
                if (position == 1) {
                    tab.setText("SSL VPN");
                }
            }
        }).attach();
        int protocol = new TinyDB(this).getInt("savedProtocol");
        // The saved tab is restored before the tab listener is added, so restoring does not write
        // the value back. After that, each tab the user selects is stored under "savedProtocol".
        viewPager2.setCurrentItem(protocol);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tabLayout.getSelectedTabPosition();
                new TinyDB(NovaMainActivity.this).putInt("savedProtocol", tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new tasks from being accepted. Tasks already queued, such as a
        // certificate load still running, finish first.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    /**
     * Built once in onCreate and shown by other classes through the public field. It cannot be
     * cancelled, so the user must choose cancel or join. Join opens the BillingDataSource screen.
     */
    private void initSubscribeDialog() {
        subscribeDialog = new Dialog(this);
        subscribeDialog.setContentView(R.layout.layout_subscribe_dialog);
        TextView cancelDial = subscribeDialog.findViewById(R.id.cancel_sub_dial);
        cancelDial.setOnClickListener(view -> {
            subscribeDialog.dismiss();
        });
        Button subsDial = subscribeDialog.findViewById(R.id.join_subs_dial);
        subsDial.setOnClickListener(view -> {
            subscribeDialog.dismiss();
            Intent intent = new Intent(NovaMainActivity.this, BillingDataSource.class);
            startActivity(intent);
        });
        subscribeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        subscribeDialog.setCancelable(false);
    }

    /**
     * Expects a JSON array of server objects, each with all six string keys. If an element lacks a
     * key, that element is skipped and a database read is started. The loop still finishes and
     * posts the valid elements, so the database read may post a second list later.
     */
    private void parseJson2(JSONArray result) {
        ArrayList<SingleSwanServerModel> swanServersList = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject singleServerObject = result.getJSONObject(i);
                String api_site_name = singleServerObject.getString("servername");
                String api_site_ip = singleServerObject.getString("serverip");
                String api_site_certificate = singleServerObject.getString("certificate");
                String api_username = singleServerObject.getString("username");
                String api_psword = singleServerObject.getString("psword");
                String api_ispaid = singleServerObject.getString("ispaid");
                SingleSwanServerModel singleSwanServerModel = new SingleSwanServerModel(api_site_name, api_site_ip,
                        api_site_certificate, api_username, api_psword, api_ispaid);
                swanServersList.add(singleSwanServerModel);
            } catch (JSONException e) {
                loadServerDataFromFB();
                e.printStackTrace();
            }
        }
        IkevFragment.receivedServersList.postValue(swanServersList);
    }

    /**
     * Realtime Database REST paths: adding .json to a node path returns that node as JSON. These
     * are the same "swan_servers" and "Admob_id" nodes that the SDK reads in loadServerDataFromFB
     * and setAdmobID.
     */
    static String ServersFetchFirebaseUrl = "https://realtime-db.example/swan_servers.json";
    static String AdmobFetchFirebaseUrl = "https://realtime-db.example/Admob_id.json";

    /**
     * A new client with a 10-second read timeout is built for each call. The query "Admob" parses
     * a JSON object through parseJson3, and "Servers" parses a JSON array through parseJson2. Any
     * other query is ignored, even on failure. A network failure, a null body or any throwable,
     * including malformed JSON, leads to the matching database read. The callbacks run on an
     * OkHttp worker thread, not the main thread.
     */
    public void fetchThis(String url, final String query) {
        Request request = new Request.Builder().get().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient client = okHttpClient.newBuilder().readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if (query.equals("Admob")) {
                    setAdmobID();
                } else if (query.equals("Servers")) {
                    loadServerDataFromFB();
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        ResponseBody body = Objects.requireNonNull(response.body());
                        String resultJson = body.string();
                        if (query.equals("Admob")) {
                            JSONObject data = new JSONObject(resultJson);
                            parseJson3(data);
                        } else if (query.equals("Servers")) {
                            JSONArray data = new JSONArray(resultJson);
                            parseJson2(data);
                        }
                    } else {
                        if (query.equals("Admob")) {
                            setAdmobID();
                        } else if (query.equals("Servers")) {
                            loadServerDataFromFB();
                        }
                    }
                } catch (Throwable t) {
                    if (query.equals("Admob")) {
                        setAdmobID();
                        t.printStackTrace();
                    } else if (query.equals("Servers")) {
                        loadServerDataFromFB();
                        t.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * All eight keys are read before anything is stored. If any key is missing, the JSONException
     * leaves preferences unchanged and falls back to setAdmobID. Boolean.parseBoolean accepts
     * "true" in any letter case; every other string, for example "yes", turns ads off.
     */
    private void parseJson3(JSONObject admobSettings) {
        try {
            String admob_app_id = admobSettings.getString("admob_app_id");
            String publisher_id = admobSettings.getString("publisher_id");
            String banner_admob = admobSettings.getString("banner_admob");
            String native_admob = admobSettings.getString("native_admob");
            String reward_adomb = admobSettings.getString("reward_adomb");
            String interstitial_admob = admobSettings.getString("interstitial_admob");
            String isSubscription = admobSettings.getString("isSubscription");
            String admobs_enable_string = admobSettings.getString("admobs_enable");
            boolean admobs_enable = Boolean.parseBoolean(admobs_enable_string);
            SharedPreferencesManager.setAdmobJson("admob_app_id", admob_app_id);
            SharedPreferencesManager.setAdmobJson("publisher_id", publisher_id);
            SharedPreferencesManager.setAdmobJson("banner_admob", banner_admob);
            SharedPreferencesManager.setAdmobJson("native_admob", native_admob);
            SharedPreferencesManager.setAdmobJson("reward_adomb", reward_adomb);
            SharedPreferencesManager.setAdmobJson("interstitial_admob", interstitial_admob);
            SharedPreferencesManager.setAdmobJson("isSubscription", isSubscription);
            DataManager.ADMOB_ENABLE = admobs_enable;
            setAdmobsEnable();
        } catch (JSONException e) {
            setAdmobID();
        }
    }


    /**
     * The flexible flow lets the download run while the app stays in use. The install listener is
     * registered only when an update is available and flexible updates are allowed. When the
     * download finishes, the listener shows the restart prompt.
     */
    void checkForAppUpdate() {
        // Creates the manager used to check for an update.
        appUpdateManager = AppUpdateManagerFactory.create(NovaMainActivity.this);

        // Checks that the platform will allow the specified type of update.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Request the update.
                appUpdateManager.startUpdateFlowForResult(
                        // Pass the intent that is returned by 'getAppUpdateInfo()'.
                        appUpdateInfo,
                        activityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).setAllowAssetPackDeletion(true).build());
                InstallStateUpdatedListener listener = state -> {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        // After the update is downloaded, show a notification
                        // and request user confirmation to restart the app.
                        popupSnackbarForCompleteUpdate();
                    }
                };
                appUpdateManager.registerListener(listener);
            }
        });
    }

    /**
     * The prompt stays until the user acts on it. RESTART calls completeUpdate, which installs the
     * downloaded update and restarts the app.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.rel1),
                "An update has just been downloaded.",

                Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.snackbar_action_text_color));
        snackbar.show();
    }

    /**
     * Checks again on each resume, so an update that finished downloading while the activity was
     * in the background still shows the restart prompt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdate();
                            }
                        });
    }
}
