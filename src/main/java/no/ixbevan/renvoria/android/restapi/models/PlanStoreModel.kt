/*
 * A store name and description pair, kept through code shrinking by @Keep.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
data class PlanStoreModel(val name: String, val description: String)
