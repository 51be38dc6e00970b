/*
 * Binds VpnStateService through the application context when created, registers as its listener
 * once connected, and redraws the parent fragment's IKEv2 status views on every state change. It
 * unbinds when destroyed. The static mService is shared with other code and is null before
 * connection and after disconnect or destroy. getLocationFlag is a separate helper that maps
 * server names to flag drawables.
 */
package org.strongswan.android.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.free.fast.secure.nova.vpn.IkevFragment;
import com.free.fast.secure.nova.vpn.R;

import org.strongswan.android.logic.VpnStateService;

import java.util.Locale;

/**
 * Declared in the IKEv2 tab's layout (profile_list_fragment). It binds VpnStateService, keeps it in
 * mService and shows its state on the tab's status views, in IkevFragment's view.
 */
public class VpnStateFragment extends Fragment implements VpnStateService.VpnStateListener {
    /**
     * Static, so every instance and outside caller sees the same reference. onDestroy nulls it for
     * all of them.
     */
    public static VpnStateService mService;
    private static VpnStateFragment instance;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((VpnStateService.LocalBinder) service).getService();
            // Registering before the first updateView means no later change is missed. The direct
            // call draws whatever state the service already had before binding.
            mService.registerListener(VpnStateFragment.this);
            updateView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The next updateView then treats the state as DISABLED.
            mService = null;
        }
    };

    /**
     * The most recently created instance.
     */
    public static VpnStateFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // onDestroy unbinds through the same application context. The two calls must use the same
        // context for the unbind to match this bind.
        Context context = requireContext().getApplicationContext();
        context.bindService(new Intent(context, VpnStateService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A <fragment> tag needs a view; this one shows nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener was only registered if the connection completed, so it is unregistered only
        // when mService is set.
        if (mService != null) {
            mService.unregisterListener(this);
            mService = null;
        }
        // Runs even if the service never connected, since the bind request itself was made in
        // onCreate.
        requireContext().getApplicationContext().unbindService(mServiceConnection);
    }

    @Override
    public void stateChanged() {
        updateView();
    }

    /**
     * Shows the state on the IKEv2 tab; does nothing while the tab has no view. Without the
     * service the state counts as DISABLED.
     */
    public void updateView() {
        Fragment parent = getParentFragment();
        View root = parent != null ? parent.getView() : null;
        // The parent may be missing, or its view not yet created or already destroyed. In that
        // case nothing is drawn and the next state change tries again.
        if (root == null) {
            return;
        }
        ImageView playImage = root.findViewById(R.id.img_stts_ikev);
        ImageView connectingImg = root.findViewById(R.id.connecting_img_ikev);
        TextView connectingStts = root.findViewById(R.id.connecting_stts_ikev);
        ProgressBar progress = root.findViewById(R.id.progress_connecting_ikev);

        // Any state other than CONNECTED or CONNECTING, including DISABLED, takes the final branch
        // and shows as disconnected.
        VpnStateService.State state = mService != null ? mService.getState() : VpnStateService.State.DISABLED;
        if (state == VpnStateService.State.CONNECTED) {
            progress.setVisibility(View.GONE);
            connectingImg.setVisibility(View.VISIBLE);
            connectingImg.setImageResource(R.drawable.ic_shield_c);
            connectingStts.setText("   Connected");
            playImage.setImageResource(R.drawable.ic_power_on);
        } else if (state == VpnStateService.State.CONNECTING) {
            progress.setVisibility(View.VISIBLE);
            connectingImg.setVisibility(View.GONE);
            connectingStts.setText("   Connecting ...");
            playImage.setImageResource(R.drawable.power_anim);
        } else {
            progress.setVisibility(View.GONE);
            connectingImg.setVisibility(View.VISIBLE);
            connectingImg.setImageResource(R.drawable.ic_shield_disc);
            connectingStts.setText("   Disconnected");
            playImage.setImageResource(R.drawable.ic_power_off);
        }
        // the selected row shows whether it is connected
        if (IkevFragment.lrAdapter != null) {
            IkevFragment.lrAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag of the country named in a server name, or a neutral one.
     */
    public static int getLocationFlag(String name) {
        // Lowercasing and replacing runs of non-letters with one space, then padding both ends,
        // lets each check match whole words even at the start or end. For example, "US-East #1"
        // becomes " us east " and matches " us ". "Frankfurt, Germany" becomes " frankfurt germany
        // " and gives the German flag.
        String words = " " + (name == null ? "" : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", " ")) + " ";
        // Checks run in order, so a name that names both the US and the UK gets the US flag.
        if (words.contains(" united states ") || words.contains(" usa ") || words.contains(" us ")) {
            return R.drawable.ic_flag_us;
        } else if (words.contains(" united kingdom ") || words.contains(" uk ") || words.contains(" gb ")) {
            return R.drawable.ic_flag_gb;
        } else if (words.contains(" germany ")) {
            return R.drawable.ic_flag_de;
        } else if (words.contains(" france ")) {
            return R.drawable.ic_flag_fr;
        } else if (words.contains(" canada ")) {
            return R.drawable.ic_flag_ca;
        } else if (words.contains(" japan ")) {
            return R.drawable.ic_flag_jp;
        }
        // Reached for null, empty, or any name without a listed country word.
        return R.drawable.ic_flag_default;
    }
}
