/*
 * Lists VPN profiles, one row each, and turns taps into a profile choice. Binding shows each
 * profile's name, flag and VIP marker. It also shows a connection dot on the row at the shared
 * selectedProfilePosition, taken from the state of VpnStateFragment's service. A row tap checks
 * the network and the subscription for paid profiles, stops a connected SSL-side VPN, then either
 * starts a reward ad or shows an interstitial and passes the profile to the listener. Tapping the
 * ping label measures latency off the main thread.
 */
package org.strongswan.android.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.fast.secure.nova.vpn.DataManager;
import com.free.fast.secure.nova.vpn.IkevFragment;
import com.free.fast.secure.nova.vpn.NovaMainActivity;
import com.free.fast.secure.nova.vpn.R;
import com.free.fast.secure.nova.vpn.SSLFragment;
import com.free.fast.secure.nova.vpn.Utils;
import com.free.fast.secure.nova.vpn.core.OpenVpnService;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;

import java.net.UnknownHostException;
import java.util.List;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.VpnStateFragment;

public class LocationRecyclerAdapter  extends RecyclerView.Adapter<LocationRecyclerAdapter.LocationRecyclerViewHolder> {
    /**
     * Held by reference; binding and getItemCount read it directly, so changes to the list show on
     * the next bind.
     */
    private List<VpnProfile> S_Data = null;
    /**
     * Static, so every adapter instance and other classes share one selected index; it starts at
     * row 0.
     */
    public static int selectedProfilePosition = 0;
    private final IkevFragment.OnVpnProfileSelectedListener mListener;
    public LocationRecyclerAdapter(List<VpnProfile> S_data,IkevFragment.OnVpnProfileSelectedListener listener) {
        this.S_Data = S_data;
        mListener = listener;
    }
    @Override
    public LocationRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_list_item_nova, parent, false);
        return new LocationRecyclerViewHolder(view);
    }
    @Override
    public void onBindViewHolder(LocationRecyclerViewHolder holder, final int position) {
        final VpnProfile profile = S_Data.get(position);
        holder.bindItems(profile);

        // On the selected row, only the CONNECTED and DISABLED states set the icon; any other
        // state leaves the icon the holder already had.
        if (selectedProfilePosition == position) {
            if (VpnStateFragment.mService != null) {
                if (VpnStateFragment.mService.getState() == VpnStateService.State.CONNECTED) {
                    holder.connectedIV.setImageResource(android.R.drawable.presence_online);
                } else if (VpnStateFragment.mService.getState() == VpnStateService.State.DISABLED) {
                    holder.connectedIV.setImageResource(android.R.drawable.presence_invisible);
                }
            }
        } else {
            holder.connectedIV.setImageResource(android.R.drawable.presence_invisible);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(v.getContext())) {
                    if (profile.getisPaid().equals("true")) {
                        if (!NovaMainActivity.getInstance().isSubscribedeed) {
                            // The dialog is shown only while the hosting activity is not
                            // finishing.
                            if (!((Activity) v.getContext()).isFinishing()) {
                                NovaMainActivity.getInstance().subscribeDialog.show();
                                return;
                            }
                        }
                    }
                    // The selection moves only once the paid check lets the click through.
                    selectedProfilePosition = position;
                    // If the SSL-side service is connected, its VPN is stopped before this profile
                    // is handed on.
                    if (SSLFragment.getInstance().OpenService != null) {
                        if (SSLFragment.getInstance().OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                            SSLFragment.getInstance().mConn.service.stopVPN();
                        }
                    }
                    if (mListener != null) {
                        // With ads on, a row whose entry in Server_Reward at the same position is
                        // "true" starts a reward ad with that position, and the listener is not
                        // called here. Any other row shows an interstitial and then calls the
                        // listener at once.
                        if(DataManager.ADMOB_ENABLE){
                            if (DataManager.Server_Reward.size() > 0
                                    && DataManager.Server_Reward.get(position).equals("true")) {
                                NovaMainActivity.getInstance().ShowRewardAd("ikev",position);
                            } else {
                                NovaMainActivity.getInstance().ShowInAd("ikev");
                                mListener.onVpnProfileSelected(profile);
                            }
                        }else {
                            mListener.onVpnProfileSelected(profile);
                        }
                    }
                }else {
                    // Without a network, the SSLFragment's internet dialog is shown and nothing
                    // else changes.
                    SSLFragment.getInstance().InternetDialog.show();
                }
            }
        });
        holder.pingms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 is never pinged; its label just reads "Auto".
                if(position == 0){
                    holder.pingms.setText("Auto");
                }else {
                    String IP = profile.getGateway();
                    // Four pings with a one-second timeout each run on the activity's executor;
                    // the label is set back on the main thread.
                    NovaMainActivity.getInstance().getExecutor().execute(() -> {
                        String pings = pingServer(IP);
                        holder.pingms.post(() -> holder.pingms.setText(pings + " ms"));
                    });
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return S_Data.size();
    }

    /**
     * Views are looked up in bindItems rather than in the constructor, so these fields stay null
     * until the first bind.
     */
    public static class LocationRecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        TextView servername;
        LinearLayout ads_ll_ikev;
        ImageView vip;
        TextView pingms;
        ImageView connectedIV;

        public LocationRecyclerViewHolder(View itemView) {
            super(itemView);

        }

        public void bindItems(final VpnProfile profile) {
            flag = itemView.findViewById(R.id.flagiv);
            servername = itemView.findViewById(R.id.servernametv);
            vip = itemView.findViewById(R.id.vipiv);
            pingms = itemView.findViewById(R.id.pingtv);
            connectedIV = itemView.findViewById(R.id.isconnectediv);
            ads_ll_ikev = itemView.findViewById(R.id.ads_ll_ikev);

            servername.setText(profile.getName());
            // Only paid rows change the VIP icon's visibility and the ping text colour; other rows
            // keep what the layout or an earlier bind set.
            if (profile.getisPaid().equals("true")){
                vip.setVisibility(View.VISIBLE);
                pingms.setTextColor(itemView.getContext().getResources().getColor(R.color.vip));
            }
            flag.setImageResource(VpnStateFragment.getLocationFlag(profile.getName()));



        }
    }


    /**
     * The id is the row's position, so ids follow positions rather than profiles.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    // Pings the address four times and returns the rounded time in ms, or "--" if the host is unknown
    private static String pingServer(String address) {
        String pingtime = "";
        try {
            PingResult pingResult = Ping.onAddress(address).setTimeOutMillis(1000).setTimes(4).doPing();
            // Math.round on the float time gives a whole number. Float.toString then adds ".0",
            // which the next step strips: for 42.4 ms this gives 42, then "42.0", then "42".
            long roundedTime = Math.round(pingResult.getTimeTaken());
            pingtime = Float.toString(roundedTime);
            pingtime = pingtime.replace(".0", "");
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "--";
        }

        return pingtime;


    }

}
