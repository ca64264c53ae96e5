/*
 * Carries the subscription list from a user data update.
 */
package no.ixbevan.renvoria.android.account.events

import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel

class DidUpdateUserDataEvent(val subscriptions: List<SubscriptionModel>)
