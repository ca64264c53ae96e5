/*
 * Cursor helpers shared by ProfileDataSource: column readers that turn a missing column or a read
 * error into a default value, and createCursor, which queries through the application's
 * ContentResolver.
 */
@file:JvmName("ProfileDataSourceKt")

package no.ixbevan.renvoria.android.account.profiledata.data

import android.database.Cursor
import android.net.Uri
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import java.util.Locale

/**
 * getColumnIndexOrThrow throws for an absent column and the catch turns that into null; an SQL
 * NULL also gives null.
 */
internal fun getStringOrNull(cursor: Cursor, column: String) = try {
    cursor.getString(cursor.getColumnIndexOrThrow(column))
} catch (e: java.lang.Exception) {
    null
}

internal fun getLongOrZero(cursor: Cursor, column: String) = try {
    cursor.getLong(cursor.getColumnIndexOrThrow(column))
} catch (e: java.lang.Exception) {
    0L
}

/**
 * Checks getColumnIndex for -1 and isNull instead of catching, so an error thrown by getInt still
 * propagates.
 */
internal fun getIntOrNull(cursor: Cursor, column: String): Int? {
    val columnIndex = cursor.getColumnIndex(column)
    return if (columnIndex < 0 || cursor.isNull(columnIndex)) {
        null
    } else {
        cursor.getInt(columnIndex)
    }
}

private fun getBoolOrFalse(cursor: Cursor, column: String) = try {
    cursor.getString(cursor.getColumnIndexOrThrow(column))?.lowercase(Locale.getDefault()) == "true"
} catch (e: java.lang.Exception) {
    false
}

/**
 * The projection is null, so all columns are requested; the query may return a null cursor.
 */
internal fun createCursor(uri: Uri, selection: String) = RenvoriaApplication.instance.contentResolver.query(
    uri,
    null,
    selection,
    null,
    null
)
