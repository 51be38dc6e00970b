/*
 * Shows purchasable billing items in a RecyclerView, one inflated inventory_item row per
 * BillingItemModel in the list given to the constructor. onCreateViewHolder hands the shared
 * OnItemListener to each ViewHolder, and onBindViewHolder fills the title, price and description
 * from the model at the holder's adapter position. Subscribed items get a different image, a
 * trailing settings drawable and a blue title that opens the store's subscription page. Tapping
 * any row passes its position and SKU to the listener. The list is kept by reference, so its
 * current size drives getItemCount.
 */
package com.free.fast.secure.nova.vpn.billing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.free.fast.secure.nova.vpn.R;

import java.util.ArrayList;

public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.ViewHolder> {

    private static final String TAG = "BillingAdapter";
    /**
     * The caller's own list, not a copy; every bind, click and item count reads it directly.
     */
    private final ArrayList<BillingItemModel> mDataSet;
    private final OnItemListener itemListener;

    /**
     * Callback for row taps, given the tapped row's position and that item's SKU string.
     */
    public interface OnItemListener {
        void OnItemClick(int position, String SKU);
    }

    public BillingAdapter(ArrayList<BillingItemModel> dataSet, OnItemListener listener) {
        mDataSet = dataSet;
        itemListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView price;
        private final AppCompatTextView skuTitle;
        private final AppCompatTextView description;
        private final AppCompatImageView image;
        /**
         * The adapter's listener, stored per holder so the row click handler can reach it through
         * the holder.
         */
        private final OnItemListener ilistener;

        public ViewHolder(View view,OnItemListener listener) {
            super(view);

            price = view.findViewById(R.id.sku_price);
            skuTitle = view.findViewById(R.id.sku_title);
            description = view.findViewById(R.id.sku_description);
            image = view.findViewById(R.id.sku_image);

            ilistener=listener;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inventory_item, viewGroup, false);

        return new ViewHolder(view,itemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // Uses the holder's current adapter position rather than the i parameter; both click
        // handlers below capture this value when the row is bound.
        int position = holder.getBindingAdapterPosition();
        // Strips a fixed parenthesized app-name suffix from the store title, so only the plan name
        // remains in the row.
        holder.skuTitle.setText(mDataSet.get(position).getBillingItemTitle().replace("(Nova VPN | Fast Secure VPN)",""));

        holder.price.setText(mDataSet.get(position).getBillingItemPrice());
        holder.description.setText(mDataSet.get(position).getBillingItemDescription());
        // The flag is a boxed Boolean unboxed here, so a model built with null would throw a
        // NullPointerException while binding.
        if(mDataSet.get(position).getBillingItemIsSubscribed()) {
            holder.image.setImageResource(R.drawable.ic_lock_correct);
            holder.skuTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_settings,0);
            holder.skuTitle.setTextColor(Color.parseColor("#3366CC"));

            // Tapping the title of a subscribed item opens its Play Store subscription page
            holder.skuTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's context must be an Activity to start the view intent; the query
                    // carries this item's SKU and the app's package name.
                    Activity view_activity = (Activity) holder.itemView.getContext();

                    view_activity.startActivity(new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions" +
                                    "?sku=" + mDataSet.get(position).getBillingItemSku() +
                                    "&package=com.free.fast.secure.nova.vpn")));
                }
            });

        }

        // Set on every row, subscribed or not, so a subscribed row has both the title link and
        // this row-level callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Element " + position + " clicked.");
                String SKUt = mDataSet.get(position).getBillingItemSku();
                Activity activity = (Activity) holder.itemView.getContext();
                holder.ilistener.OnItemClick(position,SKUt);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}
