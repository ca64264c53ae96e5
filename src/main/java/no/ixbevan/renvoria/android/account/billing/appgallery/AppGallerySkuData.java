/*
 * Holds one product's store pricing and subscription terms behind the SkuData interface, answering
 * every query from its own fields. The no-argument constructor sets only the four final strings,
 * each to an empty string. A fresh instance therefore reports zero amounts and period counts, a
 * null introductory price and period, and false for the limited offer. The two derived checks are
 * delegated to SkuData.DefaultImpls.
 */
package no.ixbevan.renvoria.android.account.billing.appgallery;

import no.ixbevan.renvoria.android.account.billing.SkuData;

public final class AppGallerySkuData implements SkuData {
    public static final int $stable = 0;
    private int subscriptionPeriodMonths;
    private final String sku;
    private final String storeCompanyName;
    private final String price;
    private final String priceCurrencyCode;
    private long priceAmountMicros;
    private String introductoryPrice;
    private long introductoryPriceAmountMicros;
    private String introductoryPricePeriod;
    private int freeTrialPeriodDays;
    private int subscriptionPeriodDays;
    private boolean isLimitedOffer;

    /**
     * This is the only constructor. Because sku, price, currency code and store name are final,
     * they stay empty strings for the object's whole life.
     */
    public AppGallerySkuData() {
        this.sku = "";
        this.price = "";
        this.priceCurrencyCode = "";
        this.storeCompanyName = "";
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public String getSku() {
        return this.sku;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public String getPrice() {
        return this.price;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public long getPriceAmountMicros() {
        return this.priceAmountMicros;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public String getPriceCurrencyCode() {
        return this.priceCurrencyCode;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public String getStoreCompanyName() {
        return this.storeCompanyName;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public String getIntroductoryPrice() {
        return this.introductoryPrice;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public long getIntroductoryPriceAmountMicros() {
        return this.introductoryPriceAmountMicros;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public String getIntroductoryPricePeriod() {
        return this.introductoryPricePeriod;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public int getFreeTrialPeriodDays() {
        return this.freeTrialPeriodDays;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public int getSubscriptionPeriodDays() {
        return this.subscriptionPeriodDays;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public int getSubscriptionPeriodMonths() {
        return this.subscriptionPeriodMonths;
    }

    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public boolean isLimitedOffer() {
        return this.isLimitedOffer;
    }

    /**
     * Returns the object itself, so a caller that casts the details back gets this
     * AppGallerySkuData rather than a separate store record.
     */
    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public Object getDetails() {
        return this;
    }

    /**
     * Passes this instance to the shared default in SkuData.DefaultImpls, so the trial rule is
     * defined once for every SkuData implementation that delegates the same way.
     */
    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public boolean hasTrial() {
        return SkuData.DefaultImpls.hasTrial(this);
    }

    /**
     * Uses the same delegation as hasTrial, which keeps the annual-period rule in
     * SkuData.DefaultImpls instead of duplicating it here.
     */
    @Override // no.ixbevan.renvoria.android.account.billing.SkuData
    public boolean isAnnualSubscriptionPeriod() {
        return SkuData.DefaultImpls.isAnnualSubscriptionPeriod(this);
    }
}
