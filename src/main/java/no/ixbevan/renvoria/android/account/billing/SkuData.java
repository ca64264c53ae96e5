/*
 * Read-only view of a store product: display prices and micro amounts, introductory and free-trial
 * offers, subscription length in months or days, identifier and store name. hasTrial and
 * isAnnualSubscriptionPeriod are default methods that forward to static helpers in DefaultImpls.
 */
package no.ixbevan.renvoria.android.account.billing;

public interface SkuData {
    String getIntroductoryPrice();

    String getIntroductoryPricePeriod();

    long getIntroductoryPriceAmountMicros();

    int getFreeTrialPeriodDays();

    boolean isLimitedOffer();

    String getPrice();

    long getPriceAmountMicros();

    String getPriceCurrencyCode();

    int getSubscriptionPeriodMonths();

    int getSubscriptionPeriodDays();

    String getSku();

    String getStoreCompanyName();

    default boolean hasTrial() {
        return DefaultImpls.hasTrial(this);
    }

    default boolean isAnnualSubscriptionPeriod() {
        return DefaultImpls.isAnnualSubscriptionPeriod(this);
    }

    Object getDetails();

    public static final class DefaultImpls {
        public static boolean hasTrial(SkuData skuData) {
            return skuData.getFreeTrialPeriodDays() > 0;
        }

        /**
         * Annual means exactly 12 months; a period reported only in days, such as 365 days with 0
         * months, returns false.
         */
        public static boolean isAnnualSubscriptionPeriod(SkuData skuData) {
            return skuData.getSubscriptionPeriodMonths() == 12;
        }
    }
}
