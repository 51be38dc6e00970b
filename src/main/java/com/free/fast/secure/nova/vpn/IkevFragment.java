/*
 * Lists strongSwan IKEv2 profiles as server locations in a bottom sheet and drives connect and
 * disconnect from a play button. onCreate loads stored profiles and registers mProfilesChanged.
 * onViewCreated then deletes every stored profile and announces the deletion with a
 * VPN_PROFILES_CHANGED broadcast. Server models later arrive through receivedServersList, and
 * setupServerData turns each one into a profile, inserts it and broadcasts its id. The receiver
 * reloads mVpnProfiles, rebuilds the adapter and reveals the connection views.
 * initRecyclerInitAdapterThenNotify needs thisView, so it only works after onCreateView has run.
 */
package com.free.fast.secure.nova.vpn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.free.fast.secure.nova.vpn.core.OpenVpnService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.VpnStateFragment;

/**
 * instance, lrAdapter, mBottomSheetBehavior, receivedServersList and refreshinglimit1 are static,
 * so every instance of this fragment shares them.
 */
public class IkevFragment extends Fragment {


    private static final String SELECTED_KEY = "SELECTED";
    static IkevFragment instance;
    /**
     * Casts the clicked row to VpnProfile and hands it to mListener; nothing is forwarded when no
     * host listener was attached in onAttach.
     */
    public final AdapterView.OnItemClickListener mVpnProfileClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Toast.makeText(requireContext(), "clicked test", Toast.LENGTH_SHORT).show();
            if (mListener != null) {
                VpnProfile profile = (VpnProfile) parent.getItemAtPosition(position);
                mListener.onVpnProfileSelected(profile);
            }
        }
    };
    public static final int RESULT_OK = Activity.RESULT_OK;
    /**
     * Counts delayed retries made by refresh1, which stops scheduling once the count reaches 20;
     * being static, the count carries across fragment instances.
     */
    static Integer refreshinglimit1 = 0;
    public static org.strongswan.android.ui.adapter.LocationRecyclerAdapter lrAdapter;
    public static BottomSheetBehavior mBottomSheetBehavior;
    /**
     * onViewCreated observes this with the view lifecycle owner, so each list posted while the
     * view is alive reaches setupServerData.
     */
    public static MutableLiveData<ArrayList<SingleSwanServerModel>> receivedServersList = new MutableLiveData<>();
    private View thisView;
    private ProgressBar mProgress;
    private LottieAnimationView animationView;
    private boolean mReadOnly;
    private VpnProfileDataSource mDataSource;
    private HashSet<Integer> mSelected;
    private ConstraintLayout mCustomBottomSheet;
    private ImageView mHeaderImage;
    private ConstraintLayout mHeaderLayout;
    private ImageView PlayImage;
    private LinearLayout connectionstatuslayout;
    private TextView timeInfos;
    private RelativeLayout connectionlayoutrela;
    private TableLayout trafficStatus;
    private RecyclerView mListView;
    private Button refreshServers;
    private customParsedVpnProfile mProfile;
    public OnVpnProfileSelectedListener mListener;
    public List<VpnProfile> mVpnProfiles = new ArrayList<>();
    /**
     * A positive single id means one profile was added or changed; otherwise the id-array extra
     * replaces the whole list. Both paths rebuild the adapter, hide the refresh button and show
     * the status views.
     */
    private BroadcastReceiver mProfilesChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default 0 stands for an absent extra, so id > 0 tells single-profile broadcasts
            // apart from multi-id ones.
            long id = intent.getLongExtra("org.strongswan.android.VPN_PROFILES_SINGLE", 0);
            if (id > 0) {
                VpnProfile profile = mDataSource.getVpnProfile(id);
                if (profile != null) {
                    // Removing before adding moves an entry equal to this profile to the end,
                    // instead of listing it twice.
                    mVpnProfiles.remove(profile);
                    mVpnProfiles.add(profile);
                    initRecyclerInitAdapterThenNotify();
                    if (refreshServers.getVisibility() == View.VISIBLE) {
                        refreshServers.setVisibility(View.GONE);
                    }
                    connectionlayoutrela.setVisibility(View.VISIBLE);
                    connectionstatuslayout.setVisibility(View.VISIBLE);
                    timeInfos.setVisibility(View.VISIBLE);
                    trafficStatus.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.GONE);
                }
            } else {
                long[] ids = intent.getLongArrayExtra("org.strongswan.android.VPN_PROFILES_MULTIPLE");
                if (ids != null) {
                    // The list is rebuilt from only those ids that getVpnProfile still returns;
                    // ids that resolve to null are dropped.
                    mVpnProfiles.clear();
                    for (long id_del : ids) {
                        VpnProfile profile = mDataSource.getVpnProfile(id_del);
                        if (profile != null) {
                            mVpnProfiles.add(profile);
                        }
                    }
                    initRecyclerInitAdapterThenNotify();
                    if (refreshServers.getVisibility() == View.VISIBLE) {
                        refreshServers.setVisibility(View.GONE);
                    }
                    connectionlayoutrela.setVisibility(View.VISIBLE);
                    connectionstatuslayout.setVisibility(View.VISIBLE);
                    timeInfos.setVisibility(View.VISIBLE);
                    trafficStatus.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Returns the fragment whose onCreateView ran last; this is null until a view has been
     * created.
     */
    public static IkevFragment getInstance() {
        return instance;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // The XML read_only attribute sets the default, and the read_only argument read in
        // onCreate can override it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Fragment);
        mReadOnly = ta.getBoolean(R.styleable.Fragment_read_only, false);
        ta.recycle();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the shared VPN state view on every resume.
        VpnStateFragment.getInstance().updateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, layout params on the layout's root are ignored.
        View ikevView = inflater.inflate(R.layout.profile_list_fragment, null);
        thisView = ikevView;
        instance = this;

        //Initialize RecyclerView
        initRecyclerInitAdapterThenNotify();

        return ikevView;
    }

    /**
     * Builds a new adapter each time, over the current mVpnProfiles list and mListener. It
     * dereferences thisView, so calling it before onCreateView throws a NullPointerException.
     */
    private void initRecyclerInitAdapterThenNotify() {
        mListView = thisView.findViewById(R.id.profile_list_ikev);
        mListView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Stored in the static lrAdapter, so other code reaches the adapter built most recently.
        lrAdapter = new org.strongswan.android.ui.adapter.LocationRecyclerAdapter(mVpnProfiles, mListener);
        mListView.setAdapter(lrAdapter);
        lrAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgress = view.findViewById(R.id.profile_list_empty);
        // Collects the id of every loaded profile while deleting it from the database; for
        // example, 3 stored profiles give an ids array of length 3.
        long[] ids = new long[mVpnProfiles.size()];
        for (int i = 0; i < mVpnProfiles.size(); i++) {
            VpnProfile profile = mVpnProfiles.get(i);
            ids[i] = profile.getId();
            mDataSource.deleteVpnProfile(profile);
        }
        Intent intent = new Intent("org.strongswan.android.VPN_PROFILES_CHANGED");
        intent.putExtra("org.strongswan.android.VPN_PROFILES_MULTIPLE", ids);
        // LocalBroadcastManager delivers this on the main thread after the current callback
        // returns, so mVpnProfiles still holds the old objects until then.
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);

        // Keeps the parent from intercepting touches, so the list scrolls inside the bottom sheet.
        // Returning true marks each event as consumed here.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                v.onTouchEvent(event);
                return true;
            }
        });

        mCustomBottomSheet = view.findViewById(R.id.location_bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(mCustomBottomSheet);
        mHeaderLayout = view.findViewById(R.id.header_layout_ikev);
        mHeaderImage = view.findViewById(R.id.header_arrow_ikev);

        // Toggles the sheet. It only expands when a network is available; when offline it shows
        // the SSLFragment internet dialog instead.
        mHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    if (Utils.isNetworkAvailable(v.getContext())) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        SSLFragment.getInstance().InternetDialog.show();
                    }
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
                // Maps slideOffset from 0 to 1 onto 0° to 180°, so the arrow flips as the sheet
                // opens; an offset of 0.5 gives 90°.
                mHeaderImage.setRotation(slideOffset * 180);
            }
        });

        PlayImage = view.findViewById(R.id.img_stts_ikev);
        PlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Without a network, the else branch only shows the internet dialog.
                if (Utils.isNetworkAvailable(requireContext())) {
                    // A connected SSLFragment service is stopped before the IKEv2 state is checked.
                    if (SSLFragment.getInstance().OpenService != null && SSLFragment.getInstance().OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                        SSLFragment.getInstance().mConn.service.stopVPN();
                    }
                    // If the state service is not bound yet, the tap does nothing.
                    if (VpnStateFragment.mService != null) {
                        if (VpnStateFragment.mService.getState() == VpnStateService.State.DISABLED) {
                            if (!mVpnProfiles.isEmpty()) {
                                // Always connects the first profile in the list and marks position
                                // 0 as selected in the adapter.
                                VpnProfile profile = mVpnProfiles.get(0);
                                if (mListener != null) {
                                    if (DataManager.ADMOB_ENABLE) {
                                        // Shows the ad first when ads are enabled; both branches
                                        // forward the same profile.
                                        NovaMainActivity.getInstance().ShowInAd("ikev");
                                        mListener.onVpnProfileSelected(profile);
                                    } else {
                                        mListener.onVpnProfileSelected(profile);
                                    }
                                }
                                org.strongswan.android.ui.adapter.LocationRecyclerAdapter.selectedProfilePosition = 0;
                            } else {
                                // With no profiles loaded yet, a server fetch tagged "Servers"
                                // starts, and the profiles appear later through
                                // receivedServersList.
                                NovaMainActivity.getInstance().fetchThis(NovaMainActivity.ServersFetchFirebaseUrl, "Servers");
                                if (DataManager.ADMOB_ENABLE) {
                                    Toast.makeText(requireContext(), "Please Wait... \nLoading Server..", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(requireContext(), "Please Wait... \nLoading Server..", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (VpnStateFragment.mService.getState() == VpnStateService.State.CONNECTED) {

                            if (DataManager.ADMOB_ENABLE) {
                                NovaMainActivity.getInstance().ShowInAd("ikev");
                                // When connected, a confirmation dialog is shown instead of
                                // disconnecting at once.
                                DialogFragment dialog = new disconnectDialog();
                                dialog.show(getChildFragmentManager(), "disconnectDialog");
                            } else {
                                DialogFragment dialog = new disconnectDialog();
                                dialog.show(getChildFragmentManager(), "disconnectDialog");
                            }
                        } else if (VpnStateFragment.mService.getState() == VpnStateService.State.CONNECTING
                                || VpnStateFragment.mService.getState() == VpnStateService.State.DISCONNECTING) {
                            // Connecting and disconnecting only show a toast; any other state
                            // falls through with no action.
                            Toast.makeText(requireContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else
                    SSLFragment.getInstance().InternetDialog.show();
            }
        });
        connectionlayoutrela = view.findViewById(R.id.connectionlayoutrela);
        connectionstatuslayout = view.findViewById(R.id.connectionstatuslayout);
        timeInfos = view.findViewById(R.id.time_info_tv_ikev);
        trafficStatus = view.findViewById(R.id.mbpscounters_ikev);

        animationView = view.findViewById(R.id.animation_view);
        animationView.playAnimation();

        refreshServers = view.findViewById(R.id.refreshserversikev);
        refreshServers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads server data, then fetches the server list 2000 ms later on the main
                // thread.
                NovaMainActivity.getInstance().loadServerDataFromFB();
                if (DataManager.ADMOB_ENABLE) {
                    Toast.makeText(requireContext(), "Please Wait...", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(requireContext(), "Please Wait...", Toast.LENGTH_LONG).show();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NovaMainActivity.getInstance().fetchThis(NovaMainActivity.ServersFetchFirebaseUrl, "Servers");
                    }
                }, 2000);
            }
        });

        // Four seconds after the view is created, if still no profiles have arrived, it offers the
        // internet dialog when offline and reveals the refresh button. The receiver hides that
        // button again once profiles arrive.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVpnProfiles.isEmpty()) {
                    if (!Utils.isNetworkAvailable(thisView.getContext())) {
                        try {
                            SSLFragment.getInstance().InternetDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            Toast.makeText(thisView.getContext(), "No Internet Connection !", Toast.LENGTH_SHORT).show();
                        }
                    }
                    refreshServers.setVisibility(View.VISIBLE);
                }
            }
        }, 4000);

        receivedServersList.observe(getViewLifecycleOwner(), new Observer<ArrayList<SingleSwanServerModel>>() {
            @Override
            public void onChanged(ArrayList<SingleSwanServerModel> servers) {
                setupServerData(servers);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An argument value overrides the read_only value taken from XML in onInflate.
        Bundle args = getArguments();
        if (args != null) {
            mReadOnly = args.getBoolean("read_only", mReadOnly);
        }
        if (!mReadOnly) {
            setHasOptionsMenu(true);
            ArrayList<Integer> selected = null;
            if (savedInstanceState != null) {
                selected = savedInstanceState.getIntegerArrayList(SELECTED_KEY);
            }
            // The selection set is created only for a fragment that is not read-only; it is
            // restored from saved state when present, otherwise it starts empty.
            mSelected = selected != null ? new HashSet<>(selected) : new HashSet<>();
        }
        // The data source stays open until onDestroy closes it. The receiver is registered here
        // and unregistered there, so it spans the fragment's whole life, not just the view's.
        mDataSource = new VpnProfileDataSource(getActivity());
        mDataSource.open();
        mVpnProfiles = mDataSource.getAllVpnProfiles();
        IntentFilter filter = new IntentFilter("org.strongswan.android.VPN_PROFILES_CHANGED");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mProfilesChanged, filter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selection as a list so onCreate can rebuild the set after recreation.
        ArrayList<Integer> selected = new ArrayList<>(mSelected);
        outState.putIntegerArrayList(SELECTED_KEY, selected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataSource.close();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mProfilesChanged);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity becomes the listener only when it implements the interface; otherwise
        // mListener stays null and selections go nowhere.
        if (context instanceof IkevFragment.OnVpnProfileSelectedListener) {
            mListener = (IkevFragment.OnVpnProfileSelectedListener) context;
        }

    }

    /**
     * Each server becomes one inserted profile and one single-id broadcast. For example, 5 servers
     * give 5 inserts and 5 adapter rebuilds, each moving that profile to the end of the list. An
     * empty list hands off to refresh1 for a delayed retry.
     */
    public void setupServerData(ArrayList<SingleSwanServerModel> fetchedServersList) {

        Context context = thisView.getContext().getApplicationContext();
        if (fetchedServersList.size() != 0) {
            for (int x = 0; x < fetchedServersList.size(); x++) {
                //Parsing and inserting profile to database
                String ServerName = fetchedServersList.get(x).getName();
                String IPAddr = fetchedServersList.get(x).getAddr();
                String Cert = fetchedServersList.get(x).getCert();
                String User = fetchedServersList.get(x).getUser();
                String Pass = fetchedServersList.get(x).getPass();
                String ISPaid = fetchedServersList.get(x).getIspaid();
                mProfile = customParseProfile(ServerName, IPAddr, Cert, User, Pass, ISPaid);
                mDataSource.insertProfile(mProfile);

                Intent addIntent = new Intent("org.strongswan.android.VPN_PROFILES_CHANGED");
                // The id is read after insertProfile, and the receiver acts only on ids above 0.
                addIntent.putExtra("org.strongswan.android.VPN_PROFILES_SINGLE", mProfile.getId());
                LocalBroadcastManager.getInstance(context).sendBroadcast(addIntent);
                // Each loop pass replaces the activity result, so only the last inserted profile's
                // id remains.
                NovaMainActivity.getInstance().setResult(RESULT_OK, new Intent().putExtra("_id", mProfile.getId()));

            }
        } else
            refresh1(fetchedServersList);
    }

    /**
     * Builds an IKEv2 EAP profile from username and password. The Base64 certificate text is
     * copied onto the profile only when the keystore steps finish without throwing.
     */
    private customParsedVpnProfile customParseProfile(String serverName, String ipAddr, String cert, String username, String pass, String isPaid) {
        customParsedVpnProfile profile = new customParsedVpnProfile();

        X509Certificate cert1 = parseCertificate(cert);
        Bundle args = new Bundle();
        args.putSerializable("certificate", cert1);
        try {
            // Adds the parsed certificate to strongSwan's local store, then resets the
            // trusted-certificate manager so it reloads its certificates. Any exception is
            // printed, and the profile is still built.
            KeyStore keyStore = KeyStore.getInstance("LocalCertificateStore");
            keyStore.load(null, null);
            keyStore.setCertificateEntry(null, cert1);
            TrustedCertificateManager.getInstance().reset();
            profile.Certificate = cert;
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // A fresh random UUID on each call means fetching the same server twice yields two
        // distinct profiles.
        profile.setUUID(UUID.randomUUID());
        profile.setName(serverName);
        profile.setVpnType(VpnType.fromIdentifier("ikev2-eap"));
        profile.setGateway(ipAddr);
        profile.setUsername(username);
        profile.setPassword(pass);
        profile.setisPaid(isPaid);

        return profile;

    }

    /**
     * Returns null for null or empty input and for text that Base64.DEFAULT rejects.
     */
    private byte[] decodeBase64(String value) {
        byte[] decoded = null;
        if (value != null && !value.isEmpty()) {
            try {
                decoded = Base64.decode(value, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return decoded;
    }

    /**
     * Retries setupServerData with the same list instance every 2000 ms, so a retry only succeeds
     * if that list has been filled in the meantime.
     */
    @SuppressLint("HandlerLeak")
    public void refresh1(final ArrayList<SingleSwanServerModel> fetchedServersList) {
        if (refreshinglimit1 < 20) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    setupServerData(fetchedServersList);
                    // The counter rises after the nested setupServerData call has already checked
                    // it. Run k therefore sees k−1 and schedules again while k−1 < 20, so up to 21
                    // delayed runs occur.
                    refreshinglimit1++;
                }
            }, 2000);


        }
    }

    /**
     * Returns null when the value is not Base64 X.509, so callers must allow for a null result.
     */
    private X509Certificate parseCertificate(String value) {
        X509Certificate cert = null;

        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            byte[] encoded = decodeBase64(value);
            // A null from decodeBase64 makes the ByteArrayInputStream constructor throw
            // NullPointerException, which is why that exception is caught alongside
            // CertificateException.
            cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException | NullPointerException e) {
            e.printStackTrace();
        }
        return cert;
    }

    /**
     * Adds the certificate to the local store and resets the trusted-certificate cache; it returns
     * false if any step throws.
     */
    private boolean storeCertificate(X509Certificate cert) {
        try {
            KeyStore keyStore = KeyStore.getInstance("LocalCertificateStore");
            keyStore.load(null, null);
            keyStore.setCertificateEntry(null, cert);
            TrustedCertificateManager.getInstance().reset();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static IkevFragment newInstance() {
        return new IkevFragment();
    }

    public interface OnVpnProfileSelectedListener {

        void onVpnProfileSelected(VpnProfile profile);
    }

    /**
     * Asks for confirmation before ending the active IKEv2 connection.
     */
    public static class disconnectDialog extends AppCompatDialogFragment {
        @SuppressLint("MissingInflatedId")
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.disconnect_question)
                    .setMessage(R.string.disconnect_active_connection);

            dialog.setPositiveButton(R.string.disconnect, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the static service at click time, not when the dialog was built.
                    VpnStateService service = VpnStateFragment.mService;
                    service.disconnect();
                }
            });

            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            return dialog.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.cancel();
        }
    }

    /**
     * Certificate holds the Base64 text exactly as it was received from the server model.
     */
    static class customParsedVpnProfile extends VpnProfile {

        public String Certificate;
        public byte[] PKCS12;
    }
}
