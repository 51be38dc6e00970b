/*
 * Binds parallel lists by index into location rows, showing a name, a flag, a VIP badge and an ads
 * row. Each row click reports its adapter position to OnItemListener. Row count follows S_Data, so
 * S_PAID must have at least as many entries.
 */
package com.free.fast.secure.nova.vpn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.strongswan.android.ui.VpnStateFragment;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.LocationRecyclerViewHolder> {

    private final OnItemListener itemListener;
    private final Context context;
    private List<String> S_Data = null;
    private ArrayList<String> F_data = null;
    private List<String> S_reward = null;
    private List<String> S_PAID = null;

    public LocationRecyclerAdapter(Context context, List<String> mLocationTitles, ArrayList<String> flagIds, List<String> rewards, List<String> ispaid, OnItemListener itemListener) {
        this.S_Data = mLocationTitles;
        this.itemListener = itemListener;
        this.F_data = flagIds;
        this.S_reward = rewards;
        this.S_PAID = ispaid;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    @Override
    public LocationRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_list_item, parent, false);
        return new LocationRecyclerViewHolder(view,itemListener);
    }

    @Override
    public void onBindViewHolder(LocationRecyclerViewHolder holder, int i) {
        // Only the exact string "true" shows the VIP badge, and each bind sets the badge so that
        // recycled rows reset.
        if(S_PAID.get(i).equals("true")){
                holder.LocationName.setText(S_Data.get(i));
                holder.vip.setVisibility(View.VISIBLE);
        }else{
            holder.LocationName.setText(S_Data.get(i));
            holder.vip.setVisibility(View.GONE);
        }

        boolean isSubscribed = false;
        // Subscription status is read from TinyDB on every bind, so subscribed users never see the
        // ads row.
        TinyDB tinydb = new TinyDB(holder.itemView.getContext());
        isSubscribed = tinydb.getBoolean("isSubscribed_db");

        // S_reward may be empty; if not, it must be as long as S_Data. A reused holder hides the
        // ad row again.
        if (S_reward.size() > 0 && S_reward.get(i).equals("true") && !isSubscribed){
            holder.ads_ll_ssl.setVisibility(View.VISIBLE);
        } else {
            holder.ads_ll_ssl.setVisibility(View.GONE);
        }

        // The flag drawable is looked up from the location title.
        holder.Flag.setImageResource(VpnStateFragment.getLocationFlag(S_Data.get(i)));

    }

    @Override
    public int getItemCount() {
        return S_Data.size();
    }

    public interface OnItemListener{
        void OnItemClick(int position);
    }

    public class LocationRecyclerViewHolder extends RecyclerView.ViewHolder{

        ImageView Flag, vip;
        TextView LocationName;
        LinearLayout ads_ll_ssl;

        public LocationRecyclerViewHolder(View itemView, OnItemListener listener) {
            super(itemView);
            Flag = itemView.findViewById(R.id.country_flag);
            vip = itemView.findViewById(R.id.vipivssl);
            LocationName = itemView.findViewById(R.id.location_view);
            ads_ll_ssl = itemView.findViewById(R.id.ads_ll_ssl);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the holder's position is
                    // unresolved, for example during a pending layout, so listeners may receive
                    // -1.
                    listener.OnItemClick(getAdapterPosition());
                }
            });

        }

    }
}
