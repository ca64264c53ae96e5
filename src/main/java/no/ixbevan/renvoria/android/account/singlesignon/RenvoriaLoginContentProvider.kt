/*
 * Serves the signed-in account's credentials to other apps through a read-only content provider.
 * onCreate opens the account SharedPreferences. query passes only callers accepted by
 * validateCaller and the one known authority on to provideAccountData. That method loads the user
 * account, and on request the stub account, into a MatrixCursor with one row per complete account.
 * Row values line up by position with a fixed list of column names. Insert, update, delete and
 * getType do nothing.
 */
package no.ixbevan.renvoria.android.account.singlesignon

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.google.gson.Gson
import app.crashreporting.CrashReporter
import app.android.isNotBlank
import app.android.orFalse
import app.network2.NetworkModule.ImageUrlBuilder
import no.ixbevan.renvoria.android.account.Account
import no.ixbevan.renvoria.android.common.SignatureCheckedProvider
import no.ixbevan.renvoria.android.common.UserPreferences
import timber.log.Timber
import java.util.Locale

class RenvoriaLoginContentProvider : SignatureCheckedProvider() {

    /**
     * Set once in onCreate and null when the provider has no context; provideAccountData then
     * returns null.
     */
    private var pref: SharedPreferences? = null

    private fun addDataToMatrixCursor(cursor: MatrixCursor, account: Account) {
        // An account with a blank device secret, id token or uuid, or with an expiry of zero or
        // less, adds no row, so the cursor can come back empty.
        if (account.deviceSecret.isNotBlank() && account.idToken.isNotBlank() &&
            account.uuid.isNotBlank() && account.expiryDate > 0
        ) {
            // The value order must match columnNames in provideAccountData, because MatrixCursor
            // maps values to columns by position. Locale.ROOT makes the environment name lowercase
            // the same way under every device locale.
            cursor.addRow(
                arrayOf<Any?>(
                    account.deviceSecret,
                    account.idToken,
                    account.name,
                    account.username,
                    account.uuid,
                    account.avatar?.let { ImageUrlBuilder.getMetadataImageUrl(it, 360) },
                    account.expiryDate,
                    account.isStub,
                    account.stubUserMetaDataModel?.state?.name ?: "",
                    UserPreferences.environment.name.lowercase(Locale.ROOT)
                )
            )
        }
    }

    private fun provideAccountData(selection: String?): Cursor? {
        val sp = pref ?: run {
            CrashReporter.addBreadcrumb("Shared preference instance is null")
            return null
        }
        // Both accounts are read from the same preferences and differ only in the first argument.
        val userAccount = Account.load(false, sp, Gson())
        val stubAccount = Account.load(true, sp, Gson())
        val columnNames = arrayOf(
            "device_secret",
            "id_token",
            "name",
            "user_name",
            "uuid",
            "avatar_spec",
            "expiry_date",
            "is_stub_user",
            "stub_user_state",
            "environment"
        )
        // The user row, if complete, comes first and the stub row may follow, so a caller can get
        // zero, one or two rows.
        val returnCursor = MatrixCursor(columnNames)
        addDataToMatrixCursor(returnCursor, userAccount)
        // The stub account row is only added when the caller asks for it in the selection
        if (selection?.contains("stubUsers=true").orFalse()) {
            addDataToMatrixCursor(returnCursor, stubAccount)
        }

        return returnCursor
    }

    /**
     * Writes are not supported: delete and update report zero rows changed and insert returns
     * null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        val context = context
        pref = context?.applicationContext?.getSharedPreferences(ACCOUNT_PREFS_FILE, Context.MODE_PRIVATE)
        return true
    }

    /**
     * Returns null when the caller is rejected, the authority is not the login one, the
     * preferences are missing, or any exception is thrown. Failures are reported to CrashReporter
     * and do not reach the caller.
     */
    override fun query(uri: Uri, projection: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String?): Cursor? {
        var cursor: Cursor? = null
        try {
            if (validateCaller()) {
                when (uri.authority) {
                    "com.renvoria.kids.LoginProvider" -> {
                        cursor = provideAccountData(selection)
                    }
                }
            } else {
                CrashReporter.captureException(IllegalStateException("Unauthorized access to RenvoriaLoginContentProvider."))
            }
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureException(IllegalStateException("Exception on RenvoriaLoginContentProvider: " + e.message))
        }
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    companion object {
        private const val ACCOUNT_PREFS_FILE = "Auth"
    }
}
