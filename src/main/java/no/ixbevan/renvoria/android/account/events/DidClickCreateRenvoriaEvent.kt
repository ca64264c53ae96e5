/*
 * Records where a create click happened and an optional referrer.
 */
package no.ixbevan.renvoria.android.account.events

import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition

class DidClickCreateRenvoriaEvent(val position: CreateRenvoriaPosition, val referrer: String? = null)
