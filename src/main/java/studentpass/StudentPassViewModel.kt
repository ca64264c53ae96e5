/*
 * Backs the student pass screen. generatePass checks that apps are selected, that the account has
 * the STUDENT_PASS feature and that the user is authenticated. It then redeems a coupon through
 * StudentPassManager, turns the returned token and owner id into a link, and renders that link as
 * a QR bitmap on the IO dispatcher. The bitmap is published through the qrCode LiveData, where
 * null marks any failure, and both outcomes are reported to Analytics. passUrl and selectedApps
 * are shared state, so setSelectedApps must run before generation, and generateQrCode,
 * buildShareOptions and the tracking events all read what the last generatePass left behind.
 */
package studentpass

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.orFalse
import app.collection.StudentPassManager
import javax.inject.Inject
import qrcode.QrCodeGenerator
import app.network.result.errorOrNull
import app.network.result.isSuccess
import app.network.result.valueOrNull
import app.bellalor.sheet.createShareTarget
import app.bellalor.sheet.filterInstalled
import app.renvoria.options.ShareOption
import app.studentpass2.RecyclerViewShareOptionData
import deeplink.goals.LinkBuilder
import timing.NanoStopwatch
import timing.Stopwatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.analytics.AnalyticUtil
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.data.model.studentpass.TeltaLinRequestModel

import timber.log.Timber

class StudentPassViewModel @Inject constructor(
    private val studentPassManager: StudentPassManager,
    private val accountManager: AccountManager,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * imageUri and qrSize are only stored and returned; nothing else in this class reads them.
     */
    private var imageUri: Uri? = null
    private var qrBitmap: Bitmap? = null
    private var qrSize: Int = 0
    /**
     * Measures the redemption plus QR rendering so generatePass can pad the total up to minElapse.
     */
    private val timer: Stopwatch = NanoStopwatch()
    /**
     * Stays empty until setSelectedApps is called, and an empty list makes generatePass fail at
     * once.
     */
    private var selectedApps: List<String> = ArrayList()
    /**
     * Stays blank until a redemption yields a link, and a blank value makes generateQrCode return
     * null.
     */
    private var passUrl: String = ""
    /**
     * Receives a bitmap on success and null on every failure path, so observers must treat null as
     * failure.
     */
    private val qrCode = MutableLiveData<Bitmap?>()

    fun generatePass(qrSize: Int, minElapse: Long) {
        // All three checks must pass; otherwise no coroutine is launched and null is emitted
        // synchronously.
        if (selectedApps.isNotEmpty() && accountManager.hasFeature(Feature.STUDENT_PASS) && accountManager.isUserOrStubUserAuthenticated()) {
            viewModelScope.launch {
                timer.start()
                val body = TeltaLinRequestModel(selectedApps)
                // A missing uuid is replaced with an empty string instead of stopping the request.
                val generatePassResult = studentPassManager.redeemCoupon(accountManager.getUserOrStubAccount().uuid ?: "", body)
                if (generatePassResult.isSuccess()) {
                    // A null redemption value and a null from buildPassUrl both end up as an empty
                    // passUrl, which the else branch below handles.
                    passUrl = generatePassResult.valueOrNull()?.let { buildPassUrl(it) } ?: ""
                    if (!passUrl.isBlank()) {
                        // The code is rendered square, qrSize by qrSize, off the main thread.
                        val bitmap = withContext(Dispatchers.IO) { QrCodeGenerator().generateQrCode(passUrl, qrSize, qrSize) }
                        // For example, if the timer reports 300 and minElapse is 1000, the
                        // coroutine waits another 700 before emitting.
                        val elapseTime = timer.stop()
                        // Keep the generation running for at least minElapse
                        if (elapseTime < minElapse) {
                            delay((minElapse - elapseTime).toLong())
                        }
                        // qrBitmap is set before the LiveData emits, so an observer calling
                        // getQrBitmap sees the new bitmap.
                        qrBitmap = bitmap
                        trackPassGenerated()
                        // setValue is allowed here because viewModelScope resumes on the main
                        // dispatcher after withContext.
                        qrCode.setValue(bitmap)
                    } else {
                        val errorId = "app_empty_student_pass_url"
                        val errorMessage = "Student pass link to create QR code is empty"
                        sendGenerationFailed(errorId, errorMessage)
                        Timber.d("Generated url is blank or null")
                        resetGeneration()
                    }
                } else {
                    val error = generatePassResult.errorOrNull()
                    // A missing error body falls back to empty strings in the failure event.
                    val errorId = error?.body?.errorId ?: ""
                    val errorMessage = error?.body?.error ?: ""
                    sendGenerationFailed(errorId, errorMessage)
                    Timber.d("API response failed.")
                    resetGeneration()
                }
            }
        } else {
            resetGeneration()
            Timber.d("Invalid details to generate pass and QR code.")
        }
    }

    /**
     * Shared by every failure path, including the precondition failure where the timer was never
     * started.
     */
    private fun resetGeneration() {
        timer.stop()
        qrCode.setValue(null)
    }

    /**
     * Returns null when the token is absent or when either the token value or the owner id is
     * empty.
     */
    private fun buildPassUrl(redeemData: TeltaLinCreateRedemptionData): String? {
        return redeemData.token?.let {
            val tokenValue = it.token
            val ownerId = it.owner.id
            if (tokenValue.isNotEmpty() && ownerId.isNotEmpty()) LinkBuilder.createPassLink(tokenValue, ownerId) else null
        }
    }

    /**
     * Re-renders the stored link at a new size without another redemption, and returns null while
     * passUrl is blank.
     */
    suspend fun generateQrCode(size: Int) : Bitmap? {
        return if (passUrl.isBlank()) null else withContext(Dispatchers.IO) { QrCodeGenerator().generateQrCode(passUrl, size, size) }
    }

    private fun sendGenerationFailed(errorId: String, error: String) {
        analytics.sendEvent(
            Analytics.EventType.STUDENT_PASS_GENERATION_FAILED,
            AnalyticUtil.getPropertiesMap(
                listOf(
                    "error_code",
                    "error_string"
                ),
                listOf(
                    errorId,
                    error
                )
            )
        )
    }

    /**
     * selectedApps and availablePasses are read at call time, not when the pass was generated.
     */
    fun trackPassShared(sharedMedium: String) {
        analytics.sendEvent(
            Analytics.EventType.STUDENT_PASS_SHARED,
            AnalyticUtil.getPropertiesMap(
                listOf(
                    "selected_apps",
                    "student_passes_available",
                    "shared_on"
                ),
                listOf(
                    selectedApps.toString(),
                    studentPassManager.availablePasses,
                    sharedMedium
                )
            )
        )
    }

    /**
     * Called only after a successful render, and a null isFreeTrial is reported as false through
     * orFalse.
     */
    private fun trackPassGenerated() {
        analytics.sendEvent(
            Analytics.EventType.STUDENT_PASS_GENERATED,
            AnalyticUtil.getPropertiesMap(
                listOf(
                    "selected_apps",
                    "student_passes_available",
                    "is_trial"
                ),
                listOf(
                    selectedApps.toString(),
                    studentPassManager.availablePasses,
                    studentPassManager.studentPassInfo?.isFreeTrial.orFalse()
                )
            )
        )
    }

    fun setImageUri(uri: Uri?) {
        this.imageUri = uri
    }

    fun setQrSize(size: Int) {
        this.qrSize = size
    }

    /**
     * A null argument keeps the previous selection rather than clearing it.
     */
    fun setSelectedApps(appIds: List<String>?) {
        selectedApps = appIds ?: selectedApps
    }

    fun getImageUri(): Uri? {
        return imageUri
    }

    fun getQrSize(): Int {
        return qrSize
    }

    fun getQrBitmap(): Bitmap? {
        return qrBitmap
    }

    fun getQrCode(): LiveData<Bitmap?> {
        return qrCode
    }

    fun getPassUrl(): String {
        return passUrl
    }

    /**
     * Every target is given the current passUrl, so calling this before a successful generatePass
     * hands out a blank link.
     */
    fun buildShareOptions(): List<RecyclerViewShareOptionData> {
        return mutableListOf(
            createShareTarget(ShareOption.COPY_CLIPBOARD, "", passUrl),
            createShareTarget(ShareOption.GOOGLE_CLASSROOM, "", passUrl),
            createShareTarget(ShareOption.REMIND, "", passUrl),
            createShareTarget(ShareOption.WHATSAPP, "", passUrl),
            createShareTarget(ShareOption.MICROSOFT_TEAMS, "", passUrl),
            createShareTarget(ShareOption.GMAIL, "", passUrl),
            createShareTarget(ShareOption.SAVE, "", passUrl),
            createShareTarget(ShareOption.OTHER, "", passUrl)
        ).filterInstalled()
    }

    fun getPassState(): StudentPassManager.StudentPassInfo? {
        return studentPassManager.studentPassInfo
    }

    fun getPassStatusLiveData(): LiveData<StudentPassManager.StudentPassInfo?> {
        // Returns the manager's LiveData unchanged.
        return studentPassManager.combinedStudentPassLiveData()
    }

    fun getSubscriptionPlatform(): String? {
        return accountManager.getMostPremiumStandardSubscription()?.platform
    }

    fun canUpgradeSubscription(): Boolean {
        return accountManager.canUpgradeStandardSubscription()
    }

    fun getSelectedApps(): List<String> {
        return selectedApps
    }

    companion object
}
