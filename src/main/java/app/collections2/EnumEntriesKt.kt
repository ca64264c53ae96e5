/*
 * Wraps an array of enum constants as a read-only EnumEntries list.
 */
package app.collections2

import kotlin.enums.EnumEntries

public fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> =
    EnumEntriesList(entries)
