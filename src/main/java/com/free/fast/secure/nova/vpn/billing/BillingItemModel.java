/*
 * A mutable holder for one store product shown in the billing list: its SKU, title, description,
 * formatted price and whether the user is subscribed to it. Each field has a plain getter and
 * setter with no checks or defaults, so any value, null included, is stored as given.
 */
package com.free.fast.secure.nova.vpn.billing;

public class BillingItemModel {

    private String SKU;
    private String TITLE;
    private String DESCRIPTION;
    private String PRICE;
    /**
     * Boxed Boolean, so it can be null; the adapter unboxes it when binding a row.
     */
    private Boolean IsSUBSCRIBED;


    public BillingItemModel(String SKU, String TITLE, String DESCRIPTION, String PRICE, Boolean IsSUBSCRIBED) {
        this.SKU = SKU;
        this.TITLE = TITLE;
        this.DESCRIPTION = DESCRIPTION;
        this.PRICE = PRICE;
        this.IsSUBSCRIBED = IsSUBSCRIBED;
    }

    public String getBillingItemSku() {
        return SKU;
    }

    public void setBillingItemSku(String SKU) {
        this.SKU = SKU;
    }

    public String getBillingItemTitle() {
        return TITLE;
    }

    public void setBillingItemTitle(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getBillingItemDescription() {
        return DESCRIPTION;
    }

    public void setBillingItemDescription(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getBillingItemPrice() {
        return PRICE;
    }

    public void setBillingItemPrice(String PRICE) {
        this.PRICE = PRICE;
    }

    public Boolean getBillingItemIsSubscribed() {
        return IsSUBSCRIBED;
    }

    public void setBillingItemIsSubscribed(Boolean IsSUBSCRIBED) {
        this.IsSUBSCRIBED = IsSUBSCRIBED;
    }



}
