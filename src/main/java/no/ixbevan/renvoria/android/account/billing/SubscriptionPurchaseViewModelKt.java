/*
 * Declares an empty final class with no fields or methods.
 */
package no.ixbevan.renvoria.android.account.billing;

public final class SubscriptionPurchaseViewModelKt {
}
