/*
 * Shows a connection screen for an OpenVPN tunnel and lets the user pick a server from a
 * bottom-sheet list. The server list is fetched first as a JSON array over OkHttp; a failure falls
 * back to a Firebase Realtime Database read, and refresh4 alternates between the two. Either
 * source refills five parallel DataManager lists that share one index. The power button, a list
 * tap and the replace dialog all end in startVPN, which asks for VPN consent and then starts
 * OpenVpnService with a profile built from the chosen address. Between onResume and onPause a
 * VPNConnector is bound, and each of its updates flows into UpdateUI, which redraws the status
 * views and traffic counters. The chosen server index is static, shared through getSpinerIndex,
 * and saved under "spiner_index".
 */
package com.free.fast.secure.nova.vpn;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.free.fast.secure.nova.vpn.core.OpenVpnService;
import com.free.fast.secure.nova.vpn.core.ProfileManager;
import com.free.fast.secure.nova.vpn.core.VPNConnector;
import com.free.fast.secure.nova.vpn.models.NotificationModel;
import com.free.fast.secure.nova.vpn.models.ServerDetail;
import com.free.fast.secure.nova.vpn.sqlite.NotificationDbController;
import com.free.fast.secure.nova.vpn.sqlite.SharedPreferencesManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.VpnStateFragment;

public class SSLFragment extends Fragment {
    public static final String PREF_FILE = "MyPref";
    private static final ArrayList<String> subcribeItemIDs = new ArrayList<String>() {{
        add("one_month_subscription");
        add("six_month_subscription");
        add("yearly_month_subscription");
    }};
    private static final ArrayList<String> subscribeItemDisplay = new ArrayList<>();
    /**
     * Index into the five parallel DataManager lists for the chosen server. It is static, so
     * getSpinerIndex and any other instance read the same value. It is saved to preferences
     * whenever a location is picked.
     */
    private static int SpinerIndex;
    /**
     * Retry counter for refresh4. It is static, so the budget of 20 retries spans fragment
     * instances, and no method in this class resets it.
     */
    static Integer refreshinglimit4 = 0;
    static String userFBUiD;
    /**
     * Set in onCreate, so getInstance returns the most recently created fragment, or null before
     * any onCreate has run.
     */
    static SSLFragment instance;
    /**
     * Assigned in the VPNConnector onUpdate callback. The click handlers read its connection
     * state, so they expect at least one update to have arrived after onResume.
     */
    public OpenVpnService OpenService;
    public Dialog InternetDialog;
    ListView listView;
    ArrayAdapter<String> arrayAdapter;
    Button Dis_disconnect, Dis_Cancel;
    private BillingClient billingClient;
    private ImageView ic_back_iv, connectingImg;
    private ProgressBar progress;
    private TextView TimeInfo, downspeed, downtotal, upspeed, uptotal, cancel_subscriptions, connectingStts;
    private String subscribed_drawable, expirationPeriodToShow;
    private LocationRecyclerAdapter locationAdapter;
    private Animation PlayButtonAnim;
    private int RateIndex;
    private Long purchase_timee;
    private String expiry_period;
    private RecyclerView mRV;
    private FirebaseAuth mAuth;
    private Dialog RateDialog, CloseDialog, DisconnectDialog, LoadingDialog, ConnectedDialog, LocationDialogSub;
    private PrefManager prefManager;
    private boolean mTabsActive;
    private LottieAnimationView animationView;
    private AnimatedVectorDrawable PowerAnimation;
    /**
     * Set when a connect is requested and cleared by UpdateUI the first time it sees
     * STATE_CONNECTED, where the button animation is switched.
     */
    private boolean ConnectCommand = false;
    /**
     * Position of the server used by the last connect started from this fragment; defaults to 0. A
     * tap on the same position while connected opens the disconnect dialog, and a tap on any other
     * position opens the replace dialog.
     */
    private int selectedServerLocation;
    /**
     * OnOpen stays true until the first connector update, which restores or resets the selected
     * server once per fragment instance.
     */
    private Boolean ActiveAnimation, OnOpen = true;
    private Purchase purchase = null;
    private String[] FlagIds;
    private String periodToShow;
    private String sku_last = "";
    private String getExpiryDateString = "";
    private Date purchase_time_date = null;
    private final Boolean CanClose = false;
    SkuDetails skuDetails = null;
    private ImageView Img_Flg;
    private TextView locationText;
    /**
     * Starts disconnected, so a first update that is already disconnected does not redraw the
     * disconnected visuals.
     */
    private int mConnectionState = OpenVpnService.STATE_DISCONNECTED;
    String SelectedUUID = "";
    private ConstraintLayout mHeaderLayout, mCustomBottomSheet;
    private ImageView mHeaderImage;
    private BottomSheetBehavior mBottomSheetBehavior;
    private int mLastTab;

    private FirebaseAnalytics mFirebaseAnalytics;
    public VPNConnector mConn;
    private ImageView PlayImage;
    Button replaceCancelSsl, replaceConnectSsl;
    private Dialog replaceConnection;
    /**
     * JSON endpoint read by fetchThis, both on view creation and on odd-numbered retries in
     * refresh4.
     */
    String sslServersFirebaseUrl = "https://vpn-servers.example/Server.json";
    /**
     * The consent result launcher is registered in a field initializer because registration must
     * happen before the fragment is started. Only RESULT_OK continues to
     * startOkResultedVpnService, so a refused consent leaves the tunnel off without any message.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            startOkResultedVpnService();
        }
    });

    public SSLFragment() {
        // Required empty public constructor
    }

    public static SSLFragment newInstance() {
        return new SSLFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = SSLFragment.this;
    }

    public static SSLFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ssl, container, false);
    }

    /**
     * Binds the views, starts the asynchronous server load, and builds the dialogs before any
     * listener that can show them is attached.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PlayImage = view.findViewById(R.id.img_stts);
        TimeInfo = view.findViewById(R.id.time_info_tv);
        downspeed = view.findViewById(R.id.rxspeedssl);
        downtotal = view.findViewById(R.id.rxtotalssl);
        upspeed = view.findViewById(R.id.txspeedssl);
        uptotal = view.findViewById(R.id.txtotalssl);
        locationText = view.findViewById(R.id.location_text_ssl);
        Img_Flg = view.findViewById(R.id.img_flg_ssl);
        progress = view.findViewById(R.id.progress_connecting);
        connectingImg = view.findViewById(R.id.connecting_img);
        connectingStts = view.findViewById(R.id.connecting_stts);

        // The list fills in later on the main thread. Until then the adapter shows whatever the
        // DataManager lists already hold.
        fetchThis(sslServersFirebaseUrl);

        // These dialogs need requireContext and must exist before Disconnect or
        // replaceConnection.show can run.
        InitiateDisconnectDialog();
        initReplaceConnectionDialog();

        InternetConnectionDialog();

        InitiateConnectedDialog();

        ActiveAnimation = false;

        PlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(requireContext())) {

                    // An active strongSwan connection is disconnected before the OpenVPN state is
                    // checked. That way, a press of the power button leaves at most the OpenVPN
                    // tunnel being toggled.
                    if (VpnStateFragment.mService != null) {
                        if (VpnStateFragment.mService.getState() == VpnStateService.State.CONNECTED) {
                            VpnStateFragment.mService.disconnect();
                        }
                    }

                    // Connected means the press asks to disconnect. Disconnect only opens the
                    // confirmation dialog, after an interstitial when ads are enabled. Any other
                    // state, including connecting, counts as a connect request.
                    if (OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                        if (DataManager.ADMOB_ENABLE) {
                            NovaMainActivity.getInstance().ShowInAd("ssl");
                            Disconnect();
                        } else {
                            Disconnect();
                        }
                    } else {
                        ConnectCommand = true;
                        if (ActiveAnimation) PlayButtonAnimation(1);
                        if (DataManager.ADMOB_ENABLE) {
                            // The reward flag is compared as the string "true". A reward server
                            // goes through ShowRewardAd with the index, and this branch does not
                            // call startVPN itself. For any other server, startVPN follows the
                            // interstitial call.
                            if (DataManager.Server_Reward.size() > 0 && DataManager.Server_Reward.get(SpinerIndex).equals("true")) {
                                NovaMainActivity.getInstance().ShowRewardAd("ssl", SpinerIndex);
                            } else {
                                NovaMainActivity.getInstance().ShowInAd("ssl");

                                startVPN();
                            }
                        } else {
                            startVPN();
                        }
                    }
                } else {
                    InternetDialog.show();
                }
            }
        });

        mRV = view.findViewById(R.id.profile_list_ssl);
        mRV.setNestedScrollingEnabled(true);
        // Asks every parent not to intercept the touch, so a drag scrolls the list instead of
        // moving the bottom sheet. Returning true means the event is fully handled here.
        mRV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                v.onTouchEvent(event);
                return true;
            }
        });


        mCustomBottomSheet = view.findViewById(R.id.location_bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(mCustomBottomSheet);
        mHeaderLayout = view.findViewById(R.id.header_layout_ssl);
        mHeaderImage = view.findViewById(R.id.header_arrow_ssl);

        mHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header toggles the sheet. Expanding also needs a network, because the list
                // is only useful for connecting, while collapsing always works.
                if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    if (Utils.isNetworkAvailable(requireContext()))
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    else InternetDialog.show();
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the arrow turns
                // between 0 and 180 degrees. At halfway (0.5) it points at 90.
                mHeaderImage.setRotation(slideOffset * 180);
            }
        });

        mRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter is built from the shared DataManager lists. updateAdapter attaches it on the
        // first load and notifies it after each refill.
        locationAdapter = new LocationRecyclerAdapter(requireContext(), DataManager.Server_NameS, DataManager.FlagIds, DataManager.Server_Reward, DataManager.Server_PAID, new LocationRecyclerAdapter.OnItemListener() {
            @Override
            public void OnItemClick(int position) {
                if (Utils.isNetworkAvailable(requireContext())) {
                    // For a paid server without a subscription, the handler returns before saving
                    // the index. SpinerIndex keeps its old value and the sheet stays open behind
                    // the subscribe dialog.
                    if (DataManager.Server_PAID.get(position).equals("true")) {
                        if (!NovaMainActivity.getInstance().isSubscribedeed) {
                            NovaMainActivity.getInstance().subscribeDialog.show();
                            return;
                        }
                    }
                    // The selection is saved before any connect. When onResume finds the service
                    // already connected, it restores this index for the label and flag.
                    prefManager = new PrefManager(requireContext(), "app_data", "edit");
                    SpinerIndex = position;
                    prefManager.SaveIntData("spiner_index", SpinerIndex);
                    SharedPreferencesManager.setString("Selected_server", DataManager.Server_NameS.get(SpinerIndex));
                    // With ads on, the reward or interstitial path runs, and the non-reward case
                    // then uses startOrDisconnectVpn. With ads off, the same steps as
                    // startOrDisconnectVpn run inline.
                    if (DataManager.ADMOB_ENABLE) {
                        if (DataManager.Server_Reward.size() > 0 && DataManager.Server_Reward.get(SpinerIndex).equals("true")) {
                            NovaMainActivity.getInstance().ShowRewardAd("ssl", SpinerIndex);
                        } else {
                            NovaMainActivity.getInstance().ShowInAd("ssl");
                            startOrDisconnectVpn(SpinerIndex);
                        }
                    } else {
                        if (VpnStateFragment.mService != null) {
                            if (VpnStateFragment.mService.getState() == VpnStateService.State.CONNECTED) {
                                VpnStateFragment.mService.disconnect();
                            }
                        }
                        // Example: connected to position 2, a tap on 2 opens the disconnect dialog
                        // and a tap on 5 opens the replace dialog. The replace dialog connects to
                        // SpinerIndex, which is already 5 here.
                        if (OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                            if (selectedServerLocation == position) {
                                Disconnect();
                            } else {
                                replaceConnection.show();
                            }
                        } else {
                            locationText.setText(DataManager.Server_NameS.get(SpinerIndex));
                            Img_Flg.setImageResource(VpnStateFragment.getLocationFlag(DataManager.Server_NameS.get(SpinerIndex)));

                            ConnectCommand = true;
                            if (ActiveAnimation) PlayButtonAnimation(1);

                            startVPN();
                            selectedServerLocation = position;
                        }
                    }

                    // The sheet collapses after every accepted tap. The paid-server return and the
                    // no-network case skip this step.
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    InternetDialog.show();
                }
            }
        });

        animationView = view.findViewById(R.id.animation_view_ssl);

    }

    /**
     * Starts a connection to the selected server, or asks to disconnect or replace when already
     * connected. It works like the item click's ads-off branch, and callers are expected to have
     * set SpinerIndex to position first.
     */
    void startOrDisconnectVpn(int position) {
        if (VpnStateFragment.mService != null) {
            if (VpnStateFragment.mService.getState() == VpnStateService.State.CONNECTED) {
                VpnStateFragment.mService.disconnect();
            }
        }
        if (OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
            if (selectedServerLocation == position) {
                Disconnect();
            } else {
                replaceConnection.show();
            }
        } else {
            // The label and flag come from SpinerIndex, not from position, so the two must match
            // when this runs.
            locationText.setText(DataManager.Server_NameS.get(SpinerIndex));
            Img_Flg.setImageResource(VpnStateFragment.getLocationFlag(DataManager.Server_NameS.get(SpinerIndex)));

            ConnectCommand = true;
            if (ActiveAnimation) PlayButtonAnimation(1);

            startVPN();
            selectedServerLocation = position;
        }
    }

    /**
     * Reads the Server node once from Firebase Realtime Database. The lists are cleared right
     * away, so they stay empty until onDataChange refills them.
     */
    public void setupServerData() {
        DataManager.Server_IPS.clear();
        DataManager.Server_NameS.clear();
        DataManager.Server_Reward.clear();
        DataManager.Server_PAID.clear();
        DataManager.FlagIds.clear();
        FirebaseDatabase.getInstance().getReference().child("Server").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node leaves all lists empty, does not refresh the adapter and
                // schedules no retry.
                if (!dataSnapshot.exists()) return;
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    // Each child is mapped onto ServerDetail, and its getters supply the five
                    // values.
                    final ServerDetail serverDetail = d.getValue(ServerDetail.class);
                    // An entry without an address is left out of all five lists.
                    if (TextUtils.isEmpty(serverDetail.getServerip())) continue;
                    DataManager.Server_IPS.add(serverDetail.getServerip());
                    DataManager.FlagIds.add(serverDetail.getServerflag());
                    DataManager.Server_NameS.add(serverDetail.getServername());
                    DataManager.Server_Reward.add(serverDetail.getReward_server());
                    DataManager.Server_PAID.add(serverDetail.getIsPaid());
                }

                updateAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only a cancelled read schedules a retry, through refresh4.
                refresh4();
            }
        });
    }

    /**
     * Schedules one reload 2000 ms later for as long as the counter is below 20. The counter goes
     * up when the runnable runs. Trace: counter 0 reads the database and becomes 1, and the next
     * retry calls fetchThis and becomes 2. A failed fetchThis falls back to the database and does
     * not come back here.
     */
    private void refresh4() {
        if (refreshinglimit4 < 20) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // alternate between the database and the JSON endpoint
                    if ((refreshinglimit4 & 1) == 0) {
                        setupServerData();
                    } else {
                        fetchThis(sslServersFirebaseUrl);
                    }
                    refreshinglimit4++;
                }
            }, 2000);
        }
    }

    /**
     * Both loaders reach this on the main thread. The first load attaches the adapter, and later
     * loads only notify it of the refilled lists.
     */
    private void updateAdapter() {
        if (mRV.getAdapter() != null) {
            locationAdapter.notifyDataSetChanged();
        } else {
            mRV.setAdapter(locationAdapter);
            locationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the disconnect confirmation. The confirm button stops the tunnel through mConn, so it
     * relies on onResume having bound mConn.
     */
    public void InitiateDisconnectDialog() {
        DisconnectDialog = new Dialog(requireContext());
        DisconnectDialog.setContentView(R.layout.disconnect_window);
        Dis_disconnect = DisconnectDialog.findViewById(R.id.btn_dscnt);
        Dis_Cancel = DisconnectDialog.findViewById(R.id.btn_cncl);
        Dis_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConn.service.stopVPN();
                // nextInt(4) returns 0 to 3, and values 0 and 1 pass, so the rate dialog is
                // requested on about half of the disconnects.
                if (new Random().nextInt(4) < 2) {
                    ShowRateDialog(0);
                }
                if (DataManager.ADMOB_ENABLE)
                    NovaMainActivity.getInstance().ShowInAd("ssl");
                DisconnectDialog.dismiss();
            }
        });

        Dis_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DisconnectDialog.dismiss();

            }
        });
        DisconnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back and outside touches do not close it; only the two buttons do.
        DisconnectDialog.setCancelable(false);
    }

    /**
     * Builds the dialog shown when another server is tapped while connected. Confirming calls
     * startVPN for SpinerIndex directly; this path makes no stopVPN call.
     */
    private void initReplaceConnectionDialog() {
        replaceConnection = new Dialog(requireContext());
        replaceConnection.setContentView(R.layout.replace_window_ssl);
        replaceConnectSsl = replaceConnection.findViewById(R.id.replaceconnectssl);
        replaceCancelSsl = replaceConnection.findViewById(R.id.replacecancelssl);
        replaceConnectSsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationText.setText(DataManager.Server_NameS.get(SpinerIndex));
                Img_Flg.setImageResource(VpnStateFragment.getLocationFlag(DataManager.Server_NameS.get(SpinerIndex)));

                ConnectCommand = true;
                if (ActiveAnimation) PlayButtonAnimation(1);

                startVPN();
                // The new index is recorded only on confirm. Cancel keeps the earlier
                // selectedServerLocation, while SpinerIndex already points at the tapped server.
                selectedServerLocation = SpinerIndex;
                replaceConnection.dismiss();
            }
        });

        replaceCancelSsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceConnection.dismiss();
            }
        });
        replaceConnection.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        replaceConnection.setCancelable(false);
    }


    public void InitiateConnectedDialog() {

    }

    public boolean ShowRateDialog(int totalRate) {
        return true;
    }

    /**
     * Builds the no-network notice that several handlers show instead of acting. Its only button
     * dismisses it.
     */
    public void InternetConnectionDialog() {
        InternetDialog = new Dialog(requireContext());
        InternetDialog.setContentView(R.layout.layout_internet);
        Button try_again_btn = InternetDialog.findViewById(R.id.cancel_btn);
        try_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InternetDialog.dismiss();
            }
        });
        InternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        InternetDialog.setCancelable(false);
    }

    /**
     * Shows the confirmation only; the tunnel is stopped by the dialog's disconnect button.
     */
    public void Disconnect() {
        DisconnectDialog.show();
    }


    /**
     * m 0 builds an endless pulse that scales to 102% around the bottom centre (pivot 0.5, 1.0)
     * every 350 ms and reverses. m 1 builds an endless full turn every 500 ms around the centre.
     * Any other m keeps the previous animation.
     */
    public void PlayButtonAnimation(int m) {
        if (m == 0) {
            PlayButtonAnim = new ScaleAnimation(1f, 1.02f, 1f, 1.02f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
            PlayButtonAnim.setDuration(350);
            PlayButtonAnim.setRepeatCount(Animation.INFINITE);
            PlayButtonAnim.setRepeatMode(Animation.REVERSE);
        } else if (m == 1) {
            PlayButtonAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            PlayButtonAnim.setDuration(500);
            PlayButtonAnim.setRepeatCount(Animation.INFINITE);
        }
    }

    public static int getSpinerIndex() {
        return SpinerIndex;
    }

    /**
     * Runs after consent is granted, or directly when none is needed. It clears the profile list,
     * builds one profile from the address at SpinerIndex and starts OpenVpnService with its UUID.
     * The UUID is also saved under "keepAliveServerUUID". A null address leaves the UUID null, and
     * null is then saved and sent.
     */
    void startOkResultedVpnService() {
        int vpnIndex = SpinerIndex;
        ProfileManager.mProfiles.clear();
        String UUID = null;
        if (DataManager.Server_IPS.get(vpnIndex) != null)
            UUID = ProfileManager.create(DataManager.Server_IPS.get(vpnIndex)).getUUID().toString();

        TinyDB tinyDB = new TinyDB(requireContext());
        tinyDB.putString("keepAliveServerUUID", UUID);

        Intent intent = new Intent(getActivity().getBaseContext(), OpenVpnService.class);
        intent.putExtra(OpenVpnService.EXTRA_UUID, UUID);
        requireActivity().startService(intent);
    }

    /**
     * An empty server list means loading has not finished or has failed. In that case it schedules
     * a reload, asks the user to try again and does not connect.
     */
    void startVPN() {
        if (DataManager.Server_IPS.isEmpty()) {
            refresh4();
            Toast.makeText(requireContext(), "Connect Again!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent;
            try {
                // VpnService.prepare returns an Intent when the user still has to grant VPN
                // permission and null when it is already granted. An exception here ends the
                // attempt quietly.
                intent = VpnService.prepare(getActivity().getBaseContext());
            } catch (Exception e) {
                return;
            }
            if (intent != null) {
                try {
                    mStartForResult.launch(intent);
                } catch (Exception e) {
                    return;
                }
            } else {
                startOkResultedVpnService();
            }
        }
    }

    /**
     * Each resume binds a new VPNConnector, which onPause unbinds. Its onUpdate callback is the
     * only place that assigns OpenService and calls UpdateUI.
     */
    public void onResume() {

        super.onResume();

        mConn = new VPNConnector(requireContext(), false) {
            @Override
            public void onUpdate(OpenVpnService s) {
                OpenService = s;
                UpdateUI(s);
                // Runs once per fragment instance. If the tunnel is already up, the saved index is
                // restored. Otherwise the index resets to 0 and is saved. Example: reopening while
                // connected to server 3 shows server 3, and reopening while disconnected shows
                // server 0.
                if (OnOpen) {
                    if (OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {

                        prefManager = new PrefManager(requireContext(), "app_data", "read");
                        SpinerIndex = prefManager.ReadInt("spiner_index");

                    } else {

                        prefManager = new PrefManager(requireContext(), "app_data", "edit");
                        SpinerIndex = 0;
                        prefManager.SaveIntData("spiner_index", SpinerIndex);

                    }
                    // The lists may still be loading at the first update. In that case the label
                    // and flag keep their layout defaults until a server is tapped.
                    if (DataManager.Server_NameS.size() > 0 && DataManager.FlagIds.size() > 0) {
                        SharedPreferencesManager.setString("Selected_server", DataManager.Server_NameS.get(SpinerIndex));
                        locationText.setText(DataManager.Server_NameS.get(SpinerIndex));
                        Img_Flg.setImageResource(VpnStateFragment.getLocationFlag(DataManager.Server_NameS.get(SpinerIndex)));
                    }

                    OnOpen = false;

                }
            }
        };

        // Registered here and unregistered in onPause, so "new_notification" broadcasts are
        // handled only while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter("new_notification");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(newNotificationReceiver, intentFilter);

        initNotification();

    }

    private final BroadcastReceiver newNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initNotification();
        }
    };

    public void initNotification() {
        NotificationDbController controller = new NotificationDbController(requireContext());
        ArrayList<NotificationModel> unreadData = controller.getUnreadData();
        if (unreadData != null && !unreadData.isEmpty()) {
            unreadData.size();
        }
    }

    /**
     * Ends the billing connection only when a client exists.
     */
    @Override
    public void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();

    }

    /**
     * Reverses onResume: the connector's active dialog is stopped, the connector is unbound and
     * the receiver is removed. requireContext still works here because the fragment is attached
     * during onPause.
     */
    @Override
    public void onPause() {
        mConn.stopActiveDialog();
        mConn.unbind();
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(newNotificationReceiver);
    }

    /**
     * The first block redraws the status views only when the state differs from the last one
     * drawn. The traffic block below runs on every update. Example: a stream of CONNECTED updates
     * skips the first block but refreshes the speeds and elapsed time each time.
     */
    public void UpdateUI(OpenVpnService s) {
        int conState = s.getConnectionState();
        // Called on every update; onPause makes the matching stopActiveDialog call.
        s.startActiveDialog(requireContext());
        if (mConnectionState != conState) {

            if (conState == OpenVpnService.STATE_DISCONNECTED) {

                PlayImage.setImageResource(R.drawable.ic_power_off);

                animationView.setVisibility(View.INVISIBLE);
                animationView.cancelAnimation();

                progress.setVisibility(View.GONE);
                connectingImg.setVisibility(View.VISIBLE);
                connectingImg.setImageResource(R.drawable.ic_shield_disc);
                connectingStts.setText("   Disconnected");

            } else if (conState == OpenVpnService.STATE_CONNECTED) {
                // Consumes the connect request, so the button switches to the pulse animation only
                // once per connect.
                if (ConnectCommand) {
                    ConnectCommand = false;
                    if (ActiveAnimation) PlayButtonAnimation(0);
                }

                // Loads the pulse composition and restarts it from the beginning.
                animationView.setAnimation(R.raw.grey_pulse);
                animationView.pauseAnimation();
                animationView.playAnimation();
                animationView.setVisibility(View.VISIBLE);

                progress.setVisibility(View.GONE);
                connectingImg.setVisibility(View.VISIBLE);
                connectingImg.setImageResource(R.drawable.ic_shield_c);
                connectingStts.setText("   Connected");

                PlayImage.setImageResource(R.drawable.ic_power_on);

            } else if (conState == OpenVpnService.STATE_CONNECTING || conState == OpenVpnService.STATE_AUTHENTICATED) {

                // Connecting and authenticated states share the progress visuals.
                animationView.setAnimation(R.raw.progress);
                animationView.pauseAnimation();
                animationView.playAnimation();
                animationView.setVisibility(View.VISIBLE);

                progress.setVisibility(View.VISIBLE);
                connectingImg.setVisibility(View.GONE);
                connectingStts.setText("   Connecting ...");

                PlayImage.setImageResource(R.drawable.power_anim);

                Drawable power_anim = PlayImage.getDrawable();

                // The drawable is started only when it inflates as an AnimatedVectorDrawable; any
                // other drawable type stays static.
                if (power_anim instanceof AnimatedVectorDrawable) {
                    PowerAnimation = (AnimatedVectorDrawable) power_anim;
                    PowerAnimation.start();
                }

            }
            mConnectionState = conState;
        }
        // Traffic text updates only while the sheet is collapsed. The speeds use the per-update
        // delta counts with a "/s" suffix, the totals use the running counts, and the elapsed time
        // is measured from the service's startTime in milliseconds.
        if (conState == OpenVpnService.STATE_CONNECTED) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {

                downspeed.setText(OpenVpnService.humanReadableByteCount(mConn.deltaStats.rxBytes, true) + "/s");
                downtotal.setText(OpenVpnService.humanReadableByteCount(mConn.newStats.rxBytes, false));
                downspeed.setTextColor(getResources().getColor(R.color.color_cyan));
                downtotal.setTextColor(getResources().getColor(R.color.color_cyan));

                TimeInfo.setText(OpenVpnService.formatElapsedTime(s.startTime.getTime()));
                TimeInfo.setTextColor(getResources().getColor(R.color.color_cyan));

                upspeed.setText(OpenVpnService.humanReadableByteCount(mConn.deltaStats.txBytes, true) + "/s");
                uptotal.setText(OpenVpnService.humanReadableByteCount(mConn.newStats.txBytes, false));
                upspeed.setTextColor(getResources().getColor(R.color.color_cyan));
                uptotal.setTextColor(getResources().getColor(R.color.color_cyan));
            } else {
                TimeInfo.setTextColor(getResources().getColor(R.color.color_gray));
            }
        } else if (mConnectionState == OpenVpnService.STATE_DISCONNECTED) {

            // mConnectionState already equals conState at this point, so this resets the timer
            // text to 00:00 and greys the counters after a disconnect. Connecting states change
            // neither block.
            TimeInfo.setText("00:00");
            TimeInfo.setTextColor(getResources().getColor(R.color.color_gray));

            downspeed.setTextColor(getResources().getColor(R.color.color_gray));
            downtotal.setTextColor(getResources().getColor(R.color.color_gray));

            upspeed.setTextColor(getResources().getColor(R.color.color_gray));
            uptotal.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    /**
     * Each call builds its own client with a 10-second read timeout and retries on connection
     * failure.
     */
    private void fetchThis(String url) {
        Request request = new Request.Builder().get().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true).build();
        // OkHttp runs these callbacks on its own background thread, so the list work is posted to
        // the main thread. A network failure, an empty body or any parse error falls back to the
        // Firebase database read.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> setupServerData());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        ResponseBody body = response.body();
                        // The whole body is read as text. If it is not a JSON array, the
                        // constructor throws, and the catch below falls back to the database read.
                        String responseStr = body.string();
                        JSONArray servers = new JSONArray(responseStr);

                        // the list and its views belong to the main thread
                        new Handler(Looper.getMainLooper()).post(() -> parseJson1(servers));
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> setupServerData());
                    }
                } catch (Throwable e) {
                    new Handler(Looper.getMainLooper()).post(() -> setupServerData());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each element must carry all five string fields. If any getString throws, the whole element
     * is skipped, so the five lists only ever grow together. The lists are refilled from scratch.
     */
    private void parseJson1(JSONArray responseJson) {
        DataManager.Server_IPS.clear();
        DataManager.Server_NameS.clear();
        DataManager.Server_Reward.clear();
        DataManager.Server_PAID.clear();
        DataManager.FlagIds.clear();
        // An element that is not a JSON object makes getJSONObject throw and is skipped the same
        // way.
        for (int i = 0; i < responseJson.length(); ++i) {
            try {
                JSONObject object = responseJson.getJSONObject(i);

                String name = object.getString("servername");
                String ip = object.getString("serverip");
                String flag = object.getString("serverflag");
                String reward = object.getString("reward_server");
                String ispaid = object.getString("isPaid");

                DataManager.Server_IPS.add(ip);
                DataManager.FlagIds.add(flag);
                DataManager.Server_NameS.add(name);
                DataManager.Server_Reward.add(reward);
                DataManager.Server_PAID.add(ispaid);
            } catch (JSONException e) {
                //ignore
            }
        }

        // Called even when every element was skipped, so a bad array shows an empty list.
        updateAdapter();
    }
}
