/*
 * Groups three optional string lists, each null unless supplied.
 */
package no.ixbevan.renvoria.android.restapi.models

class DiscoverGroupTargetModel(val primaryUsage: List<String>? = null, val countryCode: List<String>? = null, val countyCodeList: List<String>? = null)
