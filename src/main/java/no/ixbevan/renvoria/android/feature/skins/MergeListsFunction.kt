/*
 * Concatenates two lists into a new list, list1's elements first, keeping any duplicates.
 */
package no.ixbevan.renvoria.android.feature.skins

internal fun <T> merge(list1: List<T>, list2: List<T>): List<T> = list1 + list2
