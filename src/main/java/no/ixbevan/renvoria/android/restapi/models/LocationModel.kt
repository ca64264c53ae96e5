/*
 * Holds an optional country and county, both null by default.
 */
package no.ixbevan.renvoria.android.restapi.models

class LocationModel(val country: String? = null, val county: String? = null) {}
