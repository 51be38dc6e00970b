/*
 * Gives typed access to the description, image, price and title views of the inventory_item
 * layout; this abstract base stores them, and every inflate or bind path ends in an
 * InventoryItemBindingImpl built around the root view.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.free.fast.secure.nova.vpn.R;

/**
 * Base of the binding of the {@code inventory_item} layout. InventoryItemBindingImpl maps the views
 * and passes them to this constructor. inflate and bind build the Impl directly (there is no
 * DataBindingUtil here).
 */
public abstract class InventoryItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView skuDescription;
    @NonNull
    public final AppCompatImageView skuImage;
    @NonNull
    public final AppCompatTextView skuPrice;
    @NonNull
    public final AppCompatTextView skuTitle;

    /**
     * Passes the binding component, root and local field count on to ViewDataBinding, and keeps
     * the four views, which arrive already looked up, as final fields.
     */
    protected InventoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView skuDescription, AppCompatImageView skuImage,
            AppCompatTextView skuPrice, AppCompatTextView skuTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skuDescription = skuDescription;
        this.skuImage = skuImage;
        this.skuPrice = skuPrice;
        this.skuTitle = skuTitle;
    }

    @NonNull
    public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attach false returns the layout's own root, which bind needs; with attach
        // true LayoutInflater would return the parent instead, so the view is added to the parent
        // in a separate step.
        View view = inflater.inflate(R.layout.inventory_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static InventoryItemBinding bind(@NonNull View view) {
        return new InventoryItemBindingImpl(null, view);
    }
}
