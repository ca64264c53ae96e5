/*
 * Holds one user's profile, credentials, subscriptions and organisation roles as an immutable data
 * class, and persists it to SharedPreferences. The companion's save writes each field under a key
 * that is prefixed when the account is a stub, and load reads them back through a chain of copy
 * calls. The password and the auth and refresh tokens are encrypted together with KeystoreCipher
 * into one JSON blob, with a plain-text fallback. When that blob exists, the device secret and id
 * token are encrypted as well. The role queries build role strings from an organisation id and
 * check them against the stored role list.
 */
package no.ixbevan.renvoria.android.account

import android.content.SharedPreferences
import app.android.isNotBlank
import app.android.orFalse
import app.api.addAllIfNotNull
import app.crashreporting.CrashReporter
import app.device.WrapperException
import auth.LoginBrowserMode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import no.ixbevan.renvoria.android.account.util.AccountUtil
import no.ixbevan.renvoria.android.common.EncryptedPayload
import no.ixbevan.renvoria.android.common.KeystoreCipher
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.restapi.models.AuthenticationProvider
import no.ixbevan.renvoria.android.restapi.models.ConsentsModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaOrganisationModel
import no.ixbevan.renvoria.android.restapi.models.StubUserMetaDataModel
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel
import no.ixbevan.renvoria.android.restapi.models.UnlockedModel
import no.ixbevan.renvoria.android.restapi.models.UserEventAttributes
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber

/**
 * Instances are never changed in place: load builds one by repeated copy calls, and save writes
 * the fields back out. isStub picks the key prefix for every stored value. For a stub, the usage,
 * organisation, role, avatar, logo and signup fields are neither loaded nor kept.
 */
data class Account @JvmOverloads constructor(
    val isStub : Boolean,
    val uuid                                : String? = null,
    val username                            : String? = null,
    val name                                : String? = null,
    val locale                              : String? = null,
    val organisation                        : String? = null,
    val primaryUsage : PrimaryUsage?             = null,
    val primaryUsageType               : String? = null,
    val password                            : String? = null,
    val authToken                           : String? = null,
    val refreshToken                        : String? = null,
    val idToken                             : String? = null,
    val deviceSecret                       : String? = null,
    val oAuthClientContext       : LoginBrowserMode = LoginBrowserMode.DEFAULT,
    val skinUniqueName                      : String? = null,
    val expiryDate                            : Long = 0,
    val birthday                          : IntArray? = null,
    val organisations                : List<RenvoriaOrganisationModel>? = null,
    val standardSubscriptions       : List<SubscriptionModel>? = null,
    val subscriptionStates       : List<SubscriptionStateData>? = null,
    val unlockedModel : UnlockedModel? = null,
    val eventAttributes      : UserEventAttributes? = null,
    val avatar           : RenvoriaImageMetadataModel? = null,
    val workspaceLogo   : RenvoriaImageMetadataModel? = null,
    val signupPlatform        : String? = null,
    val defaultOrganisationFolderId     : String? = null,
    val isSsoProvisioned                : Boolean = false,
    val authenticationProviders : List<AuthenticationProvider> = emptyList(),
    val consents                        : ConsentsModel? = null,
    val personalWorkspaceOrganisationId : String? = null,
    val userFolderIdInOrganisations : Map<String, String>? = null,
    val teltaLinRedemptions : List<TeltaLinCreateRedemptionData>? = null,
    val stubUserMetaDataModel : StubUserMetaDataModel? = null,
    val inventoryItemIds : List<String>? = null,
    val orgInventoryItemData : OrgInventoryItemData? = null,
    private val roles : List<String>? = null
) {
    // Builds a fresh list on each call from three sources, in this order: item ids bundled with
    // standard subscriptions, the account-wide inventoryItemIds, then the ids orgInventoryItemData
    // gives for the organisation. A null or blank organisationId skips the third source, so
    // getInventoryItemIds(null) returns only account-level ids.
    fun getInventoryItemIds(organisationId: String?) : List<String> {
        return ArrayList<String>().apply {
            addAllIfNotNull(
                standardSubscriptions?.filter {
                    // A subscription counts only when its bundledItem is present and isValid()
                    // comes out true after orFalse(). A valid item whose itemIds is null adds
                    // nothing.
                    it.bundledItem?.isValid().orFalse()
                }?.flatMap { it.bundledItem?.itemIds ?: emptyList() }
            )
            addAllIfNotNull(inventoryItemIds)
            if(!organisationId.isNullOrBlank()) {
                addAllIfNotNull(orgInventoryItemData?.getInventoryItems(organisationId))
            }
        }
    }

    // Roles are matched by exact string equality. A null or blank role is rejected before the list
    // is consulted, and a null roles list counts as false. An account loaded as a stub never reads
    // roles from preferences, so this stays false for it after load.
    fun hasRole(role: String?) : Boolean {
        return role.isNotBlank() && roles?.contains(role).orFalse()
    }

    // Each role name is a fixed prefix followed by the id, and any one match is enough. For
    // example, organisationId "42" checks "org_admin_42", "org_coadmin_42", "org_trainer_42" and
    // "org_limited_42". The org_individual_ role is not among them.
    fun hasAccessToNonIndividualOrg(organisationId: String?) : Boolean {
        return !organisationId.isNullOrBlank() &&
            (
                hasRole("org_admin_" + organisationId) ||
                    hasRole("org_coadmin_" + organisationId) ||
                    hasRole("org_trainer_" + organisationId) ||
                    hasRole("org_limited_" + organisationId)
                )
    }

    // For example, id "42" needs the exact role "org_individual_42". A null or blank id returns
    // false.
    fun isIndividualLicenceOrg(organisationId: String?) = organisationId.isNotBlank() && hasRole("org_individual_" + organisationId)

    // Checks the org_admin_ and org_coadmin_ role strings built from the given id.
    fun isOrgAdmin(organisationId: String?) : Boolean {
        return organisationId.isNotBlank() && hasRole("org_admin_" + organisationId) || hasRole("org_coadmin_" + organisationId)
    }

    // Owner means the org_admin_ role for the id, or the org_individual_ role through
    // isIndividualLicenceOrg. A co-admin alone is not an owner.
    fun isOrgOwner(organisationId: String?) : Boolean {
        return (organisationId.isNotBlank() && hasRole("org_admin_" + organisationId))
            || isIndividualLicenceOrg(organisationId)
    }

    // Combines isOrgOwner and isOrgAdmin, so holders of the individual-licence, admin or co-admin
    // role for the id all pass.
    fun isOrgOwnerOrAdmin(organisationId: String?) : Boolean {
        return isOrgOwner(organisationId) && organisationId.isNotBlank() || isOrgAdmin(organisationId)
    }

    // Uses the same prefix-plus-id scheme with org_limited_. A null or blank id returns false
    // without consulting roles.
    fun isOrgLimitedMember(organisationId: String?) : Boolean {
        return !organisationId.isNullOrBlank() && hasRole("org_limited_" + organisationId)
    }

    // Key names are written to devices as they stand, with the stub prefix added for stubs.
    // Renaming a constant leaves values already saved under the old name unread.
    companion object {
        private const val PREF_LOCALE_KEY = "Locale"
        private const val PREF_NAME_KEY = "Name"
        private const val PREF_USERNAME_KEY = "Username"
        private const val PREF_ORGANISATION_KEY = "Organisation"
        private const val PREF_ORGANISATION_LIST_KEY = "OrganisationList"
        private const val PREF_PRIMARY_USAGE_KEY = "PrimaryUsage"
        private const val PREF_PRIMARY_USAGE_TYPE_KEY = "PrimaryUsageType"
        private const val PREF_PASSWORD_KEY = "PassKey"
        private const val PREF_AUTH_TOKEN_KEY = "AuthToken"
        private const val PREF_REFRESH_TOKEN_KEY = "RefreshToken"
        private const val PREF_OAUTH_CLIENT_CONTEXT_KEY = "OAuthClientContext"
        private const val PREF_EXPIRY_DATE_KEY = "ExpiryDate"
        private const val PREF_UUID_KEY = "UUIDKey"
        private const val PREF_SUBSCRIPTION_LIST_KEY = "SubscriptionList"
        private const val PREF_SUBSCRIPTION_STATE_LIST_KEY = "SubscriptionStateList"
        private const val PREF_UNLOCKED_MODEL_KEY = "UnlokedModelKey"
        private const val PREF_EVENT_ATTRIBUTES_KEY = "EventAttributesKey"
        private const val PREF_AVATAR_KEY = "AvatarKey"
        private const val PREF_SIGNUP_PLATFORM = "SignupPlatformKey"
        private const val PREF_BIRTHDAY_KEY = "Birthday"
        private const val PREF_DEFAULT_ORGANISATION_FOLDER_ID = "DefaultOrganisationFolderId"
        private const val PREF_KEY_PERSONAL_WORKSPACE_ORG_ID = "personal_workspace_org_id"
        private const val PREF_KEY_IS_SSO_PROVISIONED = "sso_provisioned"
        private const val PREF_KEY_AUTHENTICATION_PROVIDERS = "authentication_providers"
        private const val PREF_KEY_CONSENTS = "consents"
        private const val PREF_KEY_USER_FOLDER_IN_ORG = "user_folder_in_org"
        private const val PREF_KEY_STUB_USER_META_DATA = "stub_user_meta_data"
        private const val PREF_KEY_STUDENT_COUPONS = "student_coupons"
        private const val PREF_SKIN_UNIQUE_NAME_KEY = "SkinUniqueName"
        private const val PREF_INVENTORY_ITEM_ID_KEY = "InventoryItemIds"
        private const val PREF_ORG_INVENTORY_ITEM_KEY = "OrgInventoryItemIds"
        private const val PREF_KEY_WORKSPACE_LOGO = "workspace_logo"
        private const val PREF_ROLE_LIST_KEY = "RoleList"

        /**
         * Separates password, auth token and refresh token inside the encrypted blob.
         * loadPasswordAndTokens splits on it, so changing it stops blobs saved earlier from
         * parsing.
         */
        private const val TOKEN_DELIMINATOR = " "
        /**
         * Whether this key is present tells loadPasswordAndTokens if the device secret and id
         * token are stored encrypted or as plain text.
         */
        private const val ENCRYPTED_TOKENS_KEY = "EncryptedTokens"
        private const val STUB_PREFIX = "Stub"

        private const val PREF_KEY_DEVICE_SECRET = "device_secret"
        private const val PREF_KEY_ID_TOKEN = "id_token"

        /**
         * For example, PREF_USERNAME_KEY becomes "StubUsername" for a stub and stays "Username"
         * otherwise. This lets a stub and a full account sit side by side in the same preferences.
         */
        private fun getPrefKey(isStub: Boolean, key: String): String {
            return if (isStub) {
                STUB_PREFIX + key
            } else {
                key
            }
        }

        /**
         * Returns exactly five values in a fixed order: password, auth token, refresh token,
         * device secret, id token. load destructures them by position, and Kotlin arrays only
         * provide component1 through component5, so a sixth value would need another return type.
         */
        private fun loadPasswordAndTokens(isStub: Boolean, prefs: SharedPreferences, gson: Gson): Array<String?> {
            var password = prefs.getString(getPrefKey(isStub, PREF_PASSWORD_KEY), null)
            var authToken = prefs.getString(getPrefKey(isStub, PREF_AUTH_TOKEN_KEY), null)
            var refreshToken = prefs.getString(getPrefKey(isStub, PREF_REFRESH_TOKEN_KEY), null)
            // Without an encrypted blob, the device secret and id token were saved as plain text.
            val hasEncryptedTokens = prefs.contains(getPrefKey(isStub, ENCRYPTED_TOKENS_KEY))
            var deviceSecret: String? =
                if (hasEncryptedTokens) null else prefs.getString(getPrefKey(isStub, PREF_KEY_DEVICE_SECRET), null)
            var idToken: String? =
                if (hasEncryptedTokens) null else prefs.getString(getPrefKey(isStub, PREF_KEY_ID_TOKEN), null)

            // The encrypted blob is only read when a plain auth or refresh token is missing. If
            // both plain tokens are present, they win, and the device secret and id token come
            // from the plain keys when no blob is stored.
            if (authToken == null || refreshToken == null) {
                val encryptedTokens = prefs.getString(getPrefKey(isStub, ENCRYPTED_TOKENS_KEY), null)
                if (encryptedTokens != null) {
                    // This parse is outside the inner try, so malformed blob JSON is not caught
                    // here. It reaches the outer catch in load.
                    val encryptedPayload = gson.fromJson(encryptedTokens, EncryptedPayload::class.java)
                    try {
                        // A null result from decrypt makes tokens null, which takes the else
                        // branch and clears all three values.
                        val tokens = KeystoreCipher.decrypt(encryptedPayload)?.split(TOKEN_DELIMINATOR)
                        // The tokens are joined with a single space. The last two parts are the
                        // auth and refresh tokens, and everything before them is the password, so
                        // a password may contain spaces. An empty part stands for null. Fewer than
                        // three parts clears all three values rather than keeping the plain ones.
                        if (!tokens.isNullOrEmpty() && tokens.size >= 3) {
                            // Worked example: a decrypted "my pass a r" splits into ["my", "pass",
                            // "a", "r"], giving password "my pass", auth "a" and refresh "r". A
                            // decrypted " a r" splits into ["", "a", "r"], so the password becomes
                            // null.
                            password = tokens.subList(0, tokens.size - 2).joinToString(TOKEN_DELIMINATOR).takeIf { it.isNotEmpty() }
                            authToken = tokens[tokens.size - 2].takeIf { it.isNotEmpty() }
                            refreshToken = tokens[tokens.size - 1].takeIf { it.isNotEmpty() }
                        } else {
                            password = null
                            authToken = null
                            refreshToken = null
                        }

                        // With a blob, the device secret and id token are stored encrypted and are
                        // decrypted here. Any exception here, including a failed decrypt, leaves
                        // them null, while values already set by the split above are kept.
                        val encryptedDeviceSecret =
                            gson.fromJson(prefs.getString(getPrefKey(isStub, PREF_KEY_DEVICE_SECRET), null), EncryptedPayload::class.java)
                        deviceSecret = KeystoreCipher.decrypt(encryptedDeviceSecret)

                        val encryptedIdToken =
                            gson.fromJson(prefs.getString(getPrefKey(isStub, PREF_KEY_ID_TOKEN), null), EncryptedPayload::class.java)
                        idToken = KeystoreCipher.decrypt(encryptedIdToken)
                    } catch (e: Exception) {
                        // The reported exception carries only the message text, not the original
                        // exception. It goes through the low-sample reporting path, and the full
                        // exception is logged at debug level.
                        CrashReporter.captureExceptionLowSample(EncryptedDataException("Setting encrypted data failed due to ${e.message}"))
                        Timber.d(e)
                    }
                }
            }

            return listOf(password, authToken, refreshToken, deviceSecret, idToken).toTypedArray()
        }

        /**
         * Only writes into the editor; committing is left to whoever calls save. Encrypted storage
         * is tried first, and the plain-text fallback at the end runs when no token exists or any
         * step in the try throws.
         */
        private fun savePasswordAndTokens(account: Account, editor: SharedPreferences.Editor, gson: Gson) {
            // A null part is written out as an empty string. For example, password null, auth "a"
            // and refresh "r" store " a r", and loading that yields null as the password.
            val tokens = if (account.authToken != null || account.refreshToken != null) {
                "${account.password.orEmpty()}$TOKEN_DELIMINATOR${account.authToken.orEmpty()}$TOKEN_DELIMINATOR${account.refreshToken.orEmpty()}"
            } else {
                // With both tokens null, nothing is encrypted and control goes straight to the
                // fallback. The fallback removes any blob and stores the password, device secret
                // and id token as plain strings.
                null
            }

            if (tokens != null) {
                try {
                    val encryptedPayload = KeystoreCipher.encrypt(tokens)
                    editor.putString(getPrefKey(account.isStub, ENCRYPTED_TOKENS_KEY), gson.toJson(encryptedPayload))
                    // Passing null to putString removes that key in SharedPreferences. Once the
                    // plain password and tokens are gone, loadPasswordAndTokens finds a token
                    // missing and reads the blob instead.
                    editor.putString(getPrefKey(account.isStub, PREF_PASSWORD_KEY), null)
                    editor.putString(getPrefKey(account.isStub, PREF_AUTH_TOKEN_KEY), null)
                    editor.putString(getPrefKey(account.isStub, PREF_REFRESH_TOKEN_KEY), null)

                    // isNotBlank is the imported extension on a nullable string. A null or blank
                    // value removes the key, which load then reads back as a null device secret.
                    if (account.deviceSecret.isNotBlank()) {
                        editor.putString(
                            getPrefKey(account.isStub, PREF_KEY_DEVICE_SECRET),
                            gson.toJson(KeystoreCipher.encrypt(account.deviceSecret ?: ""))
                        )
                    } else {
                        // Removing the key rather than storing an encrypted empty string means
                        // load parses null here.
                        editor.remove(getPrefKey(account.isStub, PREF_KEY_DEVICE_SECRET))
                    }

                    if (account.idToken.isNotBlank()) {
                        editor.putString(
                            getPrefKey(account.isStub, PREF_KEY_ID_TOKEN),
                            gson.toJson(KeystoreCipher.encrypt(account.idToken ?: ""))
                        )
                    } else {
                        editor.remove(getPrefKey(account.isStub, PREF_KEY_ID_TOKEN))
                    }

                    return // if all success, then end this method here.
                } catch (e: Exception) {
                    // If an encrypt call throws after the blob was put, the fallback below removes
                    // that blob again and rewrites the plain keys. The editor therefore ends with
                    // plain-text values only.
                    Timber.d(e)
                }
            }

            // fallback
            editor.remove(getPrefKey(account.isStub, ENCRYPTED_TOKENS_KEY))
            // In this branch the device secret and id token are stored plain with no blob key.
            // That matches the plain-text branch at the top of loadPasswordAndTokens.
            editor.putString(getPrefKey(account.isStub, PREF_PASSWORD_KEY), account.password)
            editor.putString(getPrefKey(account.isStub, PREF_AUTH_TOKEN_KEY), account.authToken)
            editor.putString(getPrefKey(account.isStub, PREF_REFRESH_TOKEN_KEY), account.refreshToken)
            editor.putString(getPrefKey(account.isStub, PREF_KEY_DEVICE_SECRET), account.deviceSecret)
            editor.putString(getPrefKey(account.isStub, PREF_KEY_ID_TOKEN), account.idToken)
        }

        /**
         * Starts from an empty account and fills it through copy calls. If anything throws, the
         * outer catch returns the result of the last copy that finished. That is the bare
         * Account(isStub) when the first copy fails, because copy's arguments are all evaluated
         * before the assignment. Missing keys become null, 0, false, LoginBrowserMode.DEFAULT or
         * an empty provider list.
         */
        fun load(isStub: Boolean, prefs: SharedPreferences, gson: Gson): Account {
            var account = Account(isStub = isStub)

            try {
                // The names here must follow the order of the array built by
                // loadPasswordAndTokens, since destructuring goes by position.
                val (password, authToken, refreshToken, deviceSecret, idToken) = loadPasswordAndTokens(isStub, prefs, gson)

                // The whole argument list is one expression: any exception from an argument not
                // guarded by its own try skips this assignment entirely.
                account = account.copy(
                    uuid = prefs.getString(getPrefKey(isStub, PREF_UUID_KEY), null),
                    expiryDate = prefs.getLong(getPrefKey(isStub, PREF_EXPIRY_DATE_KEY), 0),
                    oAuthClientContext = LoginBrowserMode.fromKey(
                        prefs.getInt(getPrefKey(isStub, PREF_OAUTH_CLIENT_CONTEXT_KEY), LoginBrowserMode.DEFAULT.key)
                    ) ?: LoginBrowserMode.DEFAULT,
                    username = prefs.getString(getPrefKey(isStub, PREF_USERNAME_KEY), null),
                    name = prefs.getString(getPrefKey(isStub, PREF_NAME_KEY), null),
                    locale = prefs.getString(getPrefKey(isStub, PREF_LOCALE_KEY), null),
                    password = password,
                    authToken = authToken,
                    refreshToken = refreshToken,
                    idToken = idToken,
                    deviceSecret = deviceSecret,
                    standardSubscriptions = try {
                        // Each list field has its own try, so one malformed value becomes null
                        // without losing the rest of the account. A missing or blank string is
                        // skipped. The literal "null" that save writes for a null list parses back
                        // to null.
                        prefs.getString(getPrefKey(isStub, PREF_SUBSCRIPTION_LIST_KEY), "")
                            ?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<List<SubscriptionModel>>() {}.type) }
                    } catch (e: Exception) {
                        Timber.d(e)
                        null
                    },
                    subscriptionStates = try {
                        prefs.getString(getPrefKey(isStub, PREF_SUBSCRIPTION_STATE_LIST_KEY), "")
                            ?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<List<SubscriptionStateData>>() {}.type) }
                    } catch (e: Exception) {
                        Timber.d(e)
                        null
                    },
                    teltaLinRedemptions = try {
                        prefs.getString(getPrefKey(isStub, PREF_KEY_STUDENT_COUPONS), "")
                            ?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<List<TeltaLinCreateRedemptionData>>() {}.type) }
                    } catch (e: Exception) {
                        Timber.d(e)
                        null
                    },
                    stubUserMetaDataModel = gson.fromJson(
                        prefs.getString(getPrefKey(isStub, PREF_KEY_STUB_USER_META_DATA), null),
                        StubUserMetaDataModel::class.java
                    ),
                    unlockedModel = gson.fromJson(prefs.getString(getPrefKey(isStub, PREF_UNLOCKED_MODEL_KEY), null), UnlockedModel::class.java),
                    eventAttributes = gson.fromJson(
                        prefs.getString(getPrefKey(isStub, PREF_EVENT_ATTRIBUTES_KEY), null),
                        UserEventAttributes::class.java
                    ),
                    defaultOrganisationFolderId = prefs.getString(getPrefKey(isStub, PREF_DEFAULT_ORGANISATION_FOLDER_ID), null),
                    personalWorkspaceOrganisationId = prefs.getString(getPrefKey(isStub, PREF_KEY_PERSONAL_WORKSPACE_ORG_ID), null),
                    isSsoProvisioned = prefs.getBoolean(getPrefKey(isStub, PREF_KEY_IS_SSO_PROVISIONED), false),
                    authenticationProviders = try {
                        // Unlike the other lists, a null result here falls back to an empty list,
                        // because authenticationProviders is non-nullable.
                        prefs.getString(getPrefKey(isStub, PREF_KEY_AUTHENTICATION_PROVIDERS), "")
                            ?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<List<AuthenticationProvider>>() {}.type) }
                    } catch (e: Exception) {
                        Timber.d(e)
                        null
                    } ?: emptyList(),
                    consents = gson.fromJson(prefs.getString(getPrefKey(isStub, PREF_KEY_CONSENTS), null), ConsentsModel::class.java),
                    skinUniqueName = prefs.getString(getPrefKey(isStub, PREF_SKIN_UNIQUE_NAME_KEY), null),
                    birthday = AccountUtil.getBirthdayArray(prefs, getPrefKey(isStub, PREF_BIRTHDAY_KEY)),
                    inventoryItemIds = try {
                        prefs.getString(getPrefKey(isStub, PREF_INVENTORY_ITEM_ID_KEY), "")?.takeIf { it.isNotBlank() }?.let {
                            gson.fromJson(it, object : TypeToken<List<String>>() {}.type)
                        }
                    } catch (e: Exception) {
                        Timber.d(e)
                        null
                    },
                    orgInventoryItemData = gson.fromJson(
                        prefs.getString(getPrefKey(isStub, PREF_ORG_INVENTORY_ITEM_KEY), null),
                        OrgInventoryItemData::class.java
                    ),
                    userFolderIdInOrganisations = try {
                        prefs.getString(getPrefKey(isStub, PREF_KEY_USER_FOLDER_IN_ORG), "")?.takeIf { it.isNotBlank() }?.let {
                            gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type)
                        }
                    } catch (e: Exception) {
                        Timber.d(e)
                        null
                    }
                )

                // A second copy runs only for full accounts. An exception inside it still keeps
                // every field set by the first copy.
                if (!isStub) {
                    account = account.copy(
                        primaryUsage = PrimaryUsage.toEnum(
                            prefs.getString(getPrefKey(isStub, PREF_PRIMARY_USAGE_KEY), null)
                        ),
                        primaryUsageType = prefs.getString(getPrefKey(isStub, PREF_PRIMARY_USAGE_TYPE_KEY), null),
                        organisation = prefs.getString(getPrefKey(isStub, PREF_ORGANISATION_KEY), null),
                        organisations = try {
                            prefs.getString(getPrefKey(isStub, PREF_ORGANISATION_LIST_KEY), "")
                                ?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<List<RenvoriaOrganisationModel>>() {}.type) }
                        } catch (e: Exception) {
                            Timber.d(e)
                            null
                        },
                        avatar = gson.fromJson(prefs.getString(getPrefKey(isStub, PREF_AVATAR_KEY), null), RenvoriaImageMetadataModel::class.java),
                        workspaceLogo = gson.fromJson(
                            prefs.getString(getPrefKey(isStub, PREF_KEY_WORKSPACE_LOGO), null),
                            RenvoriaImageMetadataModel::class.java
                        ),
                        signupPlatform = prefs.getString(getPrefKey(isStub, PREF_SIGNUP_PLATFORM), null),
                        roles = try {
                            prefs.getString(getPrefKey(isStub, PREF_ROLE_LIST_KEY), "")
                                ?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }
                        } catch (e: Exception) {
                            Timber.d(e)
                            null
                        }
                    )
                }
            } catch (e: Exception) {
                Timber.d(e)
                CrashReporter.captureExceptionLowSample(WrapperException(e))
            }

            return account
        }

        /**
         * Writes every field into the editor without applying or committing it. Null lists and
         * objects go through toJson and are stored as the JSON literal "null", which load turns
         * back into null. stubUserMetaDataModel and birthday instead have their keys removed when
         * null.
         */
        fun save(account: Account, editor: SharedPreferences.Editor, gson: Gson) {
            editor.putString(getPrefKey(account.isStub, PREF_UUID_KEY), account.uuid)
            // A zero expiryDate is stored as 0, which load cannot tell apart from a missing key.
            editor.putLong(getPrefKey(account.isStub, PREF_EXPIRY_DATE_KEY), account.expiryDate)
            editor.putInt(
                getPrefKey(account.isStub, PREF_OAUTH_CLIENT_CONTEXT_KEY),
                account.oAuthClientContext.key
            )
            editor.putString(getPrefKey(account.isStub, PREF_USERNAME_KEY), account.username)
            editor.putString(getPrefKey(account.isStub, PREF_NAME_KEY), account.name)
            editor.putString(getPrefKey(account.isStub, PREF_LOCALE_KEY), account.locale)

            editor.putString(
                getPrefKey(account.isStub, PREF_SUBSCRIPTION_LIST_KEY),
                gson.toJson(account.standardSubscriptions)
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_SUBSCRIPTION_STATE_LIST_KEY),
                gson.toJson(account.subscriptionStates)
            )

            editor.putString(
                getPrefKey(account.isStub, PREF_INVENTORY_ITEM_ID_KEY),
                gson.toJson(account.inventoryItemIds)
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_ORG_INVENTORY_ITEM_KEY),
                gson.toJson(account.orgInventoryItemData)
            )

            editor.putString(getPrefKey(account.isStub, PREF_UNLOCKED_MODEL_KEY), gson.toJson(account.unlockedModel))
            editor.putString(
                getPrefKey(account.isStub, PREF_EVENT_ATTRIBUTES_KEY),
                gson.toJson(account.eventAttributes)
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_DEFAULT_ORGANISATION_FOLDER_ID),
                account.defaultOrganisationFolderId
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_KEY_PERSONAL_WORKSPACE_ORG_ID),
                account.personalWorkspaceOrganisationId
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_KEY_USER_FOLDER_IN_ORG),
                gson.toJson(account.userFolderIdInOrganisations)
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_KEY_STUDENT_COUPONS),
                gson.toJson(account.teltaLinRedemptions)
            )
            editor.putBoolean(
                getPrefKey(account.isStub, PREF_KEY_IS_SSO_PROVISIONED),
                account.isSsoProvisioned
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_KEY_AUTHENTICATION_PROVIDERS),
                gson.toJson(account.authenticationProviders)
            )
            editor.putString(
                getPrefKey(account.isStub, PREF_KEY_CONSENTS),
                gson.toJson(account.consents)
            )
            editor.putString(getPrefKey(account.isStub, PREF_SKIN_UNIQUE_NAME_KEY), account.skinUniqueName)

            // Removing the key keeps stale metadata from a previous save from being loaded for an
            // account that no longer has any.
            if(account.stubUserMetaDataModel != null) {
                editor.putString(
                    getPrefKey(account.isStub, PREF_KEY_STUB_USER_META_DATA),
                    gson.toJson(account.stubUserMetaDataModel)
                )
            } else {
                editor.remove(getPrefKey(account.isStub, PREF_KEY_STUB_USER_META_DATA))
            }

            // Credentials are written last among the shared fields. savePasswordAndTokens chooses
            // between encrypted and plain storage and clears whichever keys the other form uses.
            savePasswordAndTokens(account, editor, gson)
            if (account.birthday != null) {
                try {
                    // The IntArray becomes a JSON array string. For example, intArrayOf(1, 2, 3)
                    // is stored as "[1,2,3]".
                    editor.putString(
                        getPrefKey(account.isStub, PREF_BIRTHDAY_KEY), JSONArray(
                            account.birthday).toString()
                    )
                } catch (e: JSONException) {
                    Timber.d(e)
                    // When conversion fails, the key is removed, so an older birthday is not left
                    // behind for load to pick up.
                    editor.remove(getPrefKey(account.isStub, PREF_BIRTHDAY_KEY))
                }
            } else {
                editor.remove(getPrefKey(account.isStub, PREF_BIRTHDAY_KEY))
            }
            // Store extra for non-stub users
            if (!account.isStub) {
                // primaryUsage.toString() on a null value writes the string "null". What that
                // loads back as depends on PrimaryUsage.toEnum.
                editor.putString(
                    getPrefKey(account.isStub, PREF_PRIMARY_USAGE_KEY),
                    account.primaryUsage.toString()
                )
                editor.putString(
                    getPrefKey(account.isStub, PREF_PRIMARY_USAGE_TYPE_KEY),
                    account.primaryUsageType
                )
                editor.putString(getPrefKey(account.isStub, PREF_ORGANISATION_KEY), account.organisation)
                editor.putString(
                    getPrefKey(account.isStub, PREF_ORGANISATION_LIST_KEY),
                    gson.toJson(account.organisations)
                )
                editor.putString(
                    getPrefKey(account.isStub, PREF_ROLE_LIST_KEY), gson.toJson(account.roles)
                )
                editor.putString(getPrefKey(account.isStub, PREF_AVATAR_KEY), gson.toJson(account.avatar))
                editor.putString(
                    getPrefKey(account.isStub, PREF_KEY_WORKSPACE_LOGO),
                    gson.toJson(account.workspaceLogo)
                )
                editor.putString(getPrefKey(account.isStub, PREF_SIGNUP_PLATFORM), account.signupPlatform)
            } else {
                // For a stub these prefixed keys are removed, so no stub-prefixed copy of
                // non-stub-only data stays in preferences. load does not read these keys for stubs
                // anyway.
                editor.remove(getPrefKey(account.isStub, PREF_PRIMARY_USAGE_KEY))
                editor.remove(getPrefKey(account.isStub, PREF_PRIMARY_USAGE_TYPE_KEY))
                editor.remove(getPrefKey(account.isStub, PREF_ORGANISATION_KEY))
                editor.remove(getPrefKey(account.isStub, PREF_ORGANISATION_LIST_KEY))
                editor.remove(getPrefKey(account.isStub, PREF_ROLE_LIST_KEY))
                editor.remove(getPrefKey(account.isStub, PREF_AVATAR_KEY))
                editor.remove(getPrefKey(account.isStub, PREF_KEY_WORKSPACE_LOGO))
                editor.remove(getPrefKey(account.isStub, PREF_SIGNUP_PLATFORM))
            }
        }

        /**
         * Carries only a message and is built solely for the low-sample crash report raised when
         * reading the encrypted blob fails.
         */
        private class EncryptedDataException(message: String) : Exception(message)
    }
}
