/*
 * Lets Kotlin call DateTimeUtils.stripHashSuffix on a nullable string receiver.
 */
package no.ixbevan.renvoria.android.common

fun String?.stripHashSuffix(): String? = DateTimeUtils.stripHashSuffix(this)
