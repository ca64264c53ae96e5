/*
 * Drives read-aloud audio for a question in the document being edited: the typed text and the
 * chosen language are built into a MediaModel, which is uploaded through the draft repository or
 * attached to the question directly, and then stored on the question as a read-aloud MediaOption.
 * Results reach the screen only through LiveData: stateData carries upload and destination events,
 * upsellData the subscription prompt, the language list the menu and its position, and
 * selectedMediaData the prefill for an option already saved. Typed text is sent to the read-aloud
 * repository for language detection. The EventBus registration made in init and removed in
 * onCleared lets a document update retry the upload recorded in pendingQuestionIndex.
 */
package app.navigation2

import android.util.Pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.action.DocumentActionBuilder
import app.api.getLanguageCodeFromResources
import app.api.combineWith
import app.api.replaceOrAdd
import app.api.setMutableValue
import app.api.error.isNetworkError
import app.creator.RenvoriaEditor
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import app.readaloud2.Language
import app.readaloud2.MediaOptionMapper
import app.readaloud2.MediaType

import com.raizlabs.android.dbflow.config.FlowManager

import javax.inject.Inject
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.MediaCategory
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository
import no.ixbevan.renvoria.android.data.entities.MediaOption
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.readaloud.model.LanguageInfoModel
import no.ixbevan.renvoria.android.readaloud.model.LanguageInputBody
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import no.ixbevan.renvoria.android.readaloud.model.MediaPreviewModel

import timber.log.Timber

import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

/**
 * accountManager is not kept as a property; it is used once, to obtain the isLoggedIn LiveData.
 */
class ReadAloudDraftViewModel @Inject constructor(
    private val readAloudRepository: ReadAloudRepository,
    private val remoteDraftRepository: RenvoriaDraftRepository,
    private val renvoriaCreationManager: RenvoriaEditor,
    accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {

    /**
     * The private mutable holder is exposed read-only through stateData, so only this ViewModel
     * can post events.
     */
    private val _state = MutableLiveData<ReadAloudEvent>()
    val stateData: LiveData<ReadAloudEvent> = _state

    private val upsell = MutableLiveData<ReadAloudAction>()
    val upsellData: LiveData<ReadAloudAction> = upsell

    private val languageListData = MutableLiveData<LanguageMenuEvent?>()
    fun getLanguageListData(): LiveData<LanguageMenuEvent?> = languageListData

    /**
     * Starts as an empty string, so buildDraftMedia uses the text passed to it until this holds
     * text.
     */
    private val inputText = MutableLiveData("")
    private val selectedMedia = MutableLiveData<PrepopulateReadAloudEvent?>()
    /**
     * Read once, when the ViewModel is built; every method below works on this same document
     * reference.
     */
    private val currentRenvoria = renvoriaCreationManager.editedDocument
    val selectedMediaData: LiveData<PrepopulateReadAloudEvent?> = selectedMedia

    private val selectedLanguagePosition = MutableLiveData<Int?>()
    private val selectedLanguageIsoCode = MutableLiveData<String?>()

    private val draftMedia = MutableLiveData<MediaModel?>()

    private val isLoggedIn: LiveData<Boolean> = accountManager.isUserAuthenticatedLiveData()
    private var pendingQuestionIndex = -1

    private val loadingData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Each change to the loading flag or the draft media builds a new android.util.Pair of
     * (loading, draft) and switches to the LiveData created for it.
     */
    private val draftLanguageData: LiveData<Any?> = loadingData.combineWith(
        draftMedia
    ) { loading, draft ->
        Pair(loading, draft)
    }.switchMap {
        createLanguageLiveData(it)
    }

    private val updateReadAloudState = MutableLiveData(false)
    val readAloudEnabledData: LiveData<Boolean> = updateReadAloudState

    /**
     * Lets a binding push the enabled flag straight into readAloudEnabledData.
     */
    val bindingEventListener = { isEnabled: Boolean ->
        updateReadAloudState.value = isEnabled
    }

    /**
     * The language is preselected before the upsell state is computed; EventBus registration comes
     * last, once the state is in place.
     */
    init {
        preselectLanguage()
        updateUpsellProduct()
        EventBus.getDefault().register(this)
    }

    /**
     * Matches by prefix, so an app code "en" selects an entry such as "en-US". When nothing
     * matches, the ISO code becomes null and the position -1.
     */
    private fun preselectLanguage() {
        val appLanguageIsoCode = getLanguageCodeFromResources()
        val languageList = getSupportedLanguages()
        val language = languageList.find { it.isoCode.startsWith(appLanguageIsoCode) }
        val index = languageList.indexOf(language)
        selectedLanguageIsoCode.value = language?.isoCode
        selectedLanguagePosition.value = index
        languageListData.value = LanguageMenuEvent(languages = languageList, position = index, isDetected = false)
    }

    /**
     * isLoggedIn.value is null until the LiveData has a value, and null takes the upsell branch.
     * The string id falls back to 0 when there is no upsell product or no subscription product for
     * it.
     */
    private fun updateUpsellProduct() {
        if (isLoggedIn.value == true && subscriptionRepository.isUserEligibleForReadAloudMedia()) {
            upsell.value = SettingsRoute
        } else {
            val product = subscriptionRepository.getUpsellProductForFeature(Feature.READ_ALOUD_MEDIA)
            val subsPurchaseStringId = product?.let {
                subscriptionRepository.getSubscriptionProduct(it)
            }?.details?.productStringId ?: 0
            upsell.value = UpsellStringState(subsPurchaseStringId)
        }
    }

    /**
     * Keeps only enum entries whose isoCode exactly equals a code from the repository; remote
     * codes with no enum entry are dropped. The result is sorted with LanguageIsoComparator, so
     * positions stay consistent between calls.
     */
    private fun getSupportedLanguages(): List<Language> {
        val remoteLanguages = readAloudRepository.getSupportedLanguages()
        return Language.values().toList().filter { str ->
            remoteLanguages.any { remoteLang ->
                remoteLang == str.isoCode
            }
        }.sortedWith(LanguageIsoComparator())
    }

    // Re-evaluated whenever the loading flag or the draft media changes
    private fun createLanguageLiveData(languagePair: Pair<*, *>): LiveData<Any?> {
        return liveData {
            updateUpsellProduct()
            emit(languagePair)
        }
    }

    /**
     * The ISO code may be null when no language has been selected; the timestamp is the build
     * time.
     */
    private fun createLanguageInfo() = LanguageInfoModel(selectedLanguageIsoCode.value, System.currentTimeMillis(), true)

    /**
     * ProfileDestination is posted before the upload starts. Without a document uuid the coroutine
     * stops there. On success the uploaded URL is posted and the asset is attached and kept as
     * draftMedia. Network errors change nothing; other errors are logged, the document is updated
     * and HomeDestination is posted.
     */
    private fun requestAudioForQuestion(index: Int, mediaAsset: MediaModel) {
        viewModelScope.launch {
            _state.value = ProfileDestination
            val renvoriaUuid = currentRenvoria?.uuid4 ?: return@launch
            val result = remoteDraftRepository.uploadMediaModel(renvoriaUuid, index, mediaAsset)
            val uploadedMediaAsset = result.valueOrNull()
            if (uploadedMediaAsset != null) {
                _state.value = RequestAudioSuccess(uploadedMediaAsset.url)
                attachMediaToQuestion(index, uploadedMediaAsset)
                draftMedia.value = uploadedMediaAsset
                setLoading(true)
            } else {
                val error = result.errorOrNull()
                if (error != null && !error.isNetworkError()) {
                    Timber.e("Request audio for draft question failed with error: ${result.errorOrNull()}")
                    remoteDraftRepository.updateDocumentIfAllowed(currentRenvoria)
                    _state.value = HomeDestination
                    setLoading(false)
                }
            }
        }
    }

    /**
     * The new option replaces the first option flagged isReadAloud, or is added when there is
     * none. Null entries are then removed, and the loaded options are saved in one DBFlow
     * transaction. The media's modified time is copied onto the document before it is marked
     * changed.
     */
    private fun attachMediaToQuestion(index: Int, mediaAsset: MediaModel) {
        currentRenvoria?.let {
            val question = it.questions?.get(index)
            question?.let { questionEntity ->
                val optionEntity = MediaOptionMapper.toMediaOptionWithContext(mediaAsset, questionEntity)
                if (questionEntity.getMediaOptions().isEmpty()) {
                    questionEntity.setMediaOptions(listOf(optionEntity))
                } else {
                    questionEntity.getMediaOptions().toMutableList<MediaOption?>().let { questionList ->
                        val existingReadAloudOption = questionList.firstOrNull { opt -> opt?.isReadAloud == true }
                        questionList.replaceOrAdd(existingReadAloudOption, optionEntity)
                        questionEntity.setMediaOptions(questionList.filterNotNull())
                    }
                }
                questionEntity.getLoadedMediaOptions()?.let { answerList ->
                    FlowManager.getDatabaseForTable(MediaOption::class.java).executeTransaction(
                        FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(MediaOption::class.java)).addAll(answerList).build()
                    )
                }
                mediaAsset.modified?.let { updated -> it.setModified(updated) }
                renvoriaCreationManager.markDocumentChanged()
            }
        }
    }

    /**
     * When logged in, the value is written only if it differs, which avoids repeat emissions to
     * draftLanguageData. Otherwise, including while the login state is still null, it is always
     * written.
     */
    fun setLoading(isLoading: Boolean) {
        when (isLoggedIn.value) {
            true -> {
                if (isLoading != loadingData.value) {
                    loadingData.setMutableValue(isLoading)
                }
            }
            else -> {
                loadingData.setMutableValue(isLoading)
            }
        }
    }

    /**
     * The text is always stored, but detection runs only for more than three characters and when
     * isLoggedIn is not false. For example, "Hola" (4) is sent and "Hey" (3) is not. If detection
     * fails, the menu is reset to the app-language preselection.
     */
    fun setInputText(userInput: String) {
        inputText.value = userInput
        if (inputText.value.isNullOrEmpty() || inputText.value!!.length <=3 || isLoggedIn.value == false) return
        viewModelScope.launch {
            val body = LanguageInputBody(inputText.value)
            val result = readAloudRepository.updateLanguageInput(languageInputBody = body)
            val languageInfo = result.valueOrNull()
            if (languageInfo != null) {
                detectLanguage(languageInfo.language)
            } else {
                Timber.e("Call to detect language failed with error: ${result.errorOrNull()}")
                preselectLanguage()
            }
        }
    }

    // Falls back to the selected language, then to the first supported one, when the detected code is unknown
    fun detectLanguage(languageIsoCode: String?) {
        // For example, a detected "xx" that is absent from the repository's list falls back to the
        // current selection, such as "en". The position is -1 when the chosen code has no enum
        // entry.
        val remoteLanguages = readAloudRepository.getSupportedLanguages()
        val isoCode = remoteLanguages.find { it == languageIsoCode }
            ?: selectedLanguageIsoCode.value
            ?: remoteLanguages.firstOrNull()
        val languageList = getSupportedLanguages().toMutableList()
        val language = languageList.find { it.isoCode == isoCode }
        val index = languageList.indexOf(language)
        languageListData.value = LanguageMenuEvent(languages = languageList, position = index, isDetected = true)
    }

    /**
     * Returns without any effect when there is no text to build. The question index is recorded
     * first, so a later document update can rerun this call. A document without a valid uuid is
     * synced when logged in, and otherwise gets the media attached locally. For a document with a
     * valid uuid, unchanged trimmed text without shouldReload replays the known audio URL instead
     * of uploading again.
     */
    fun loadMediaForQuestion(index: Int, inputText: String? = null, shouldReload: Boolean = false) {
        val mediaAsset = buildDraftMedia(inputText) ?: return
        pendingQuestionIndex = index
        val uri = draftMedia.value?.url
        if (currentRenvoria?.hasValidUuid() == false) {
            if (isLoggedIn.value == true) {
                applyQuestionChanges(index)
            } else {
                _state.value = RequestAudioSuccess(mediaAsset.url)
                attachMediaToQuestion(index, mediaAsset)
            }
        } else {
            val prefillData = selectedMediaData.value
            val previousText = prefillData?.mediaText?.trim() ?: draftMedia.value?.text?.trim()
            when {
                inputText?.trim() == previousText && !shouldReload -> {
                    val audioUrl = selectedMediaData.value?.audioUrl ?: uri
                    _state.value = RequestAudioSuccess(audioUrl)
                }
                else -> {
                    requestAudioForQuestion(index, mediaAsset)
                }
            }
        }
    }

    /**
     * Stored text takes priority. The argument is used, and stored, only when the stored text is
     * empty: stored "" with argument "Hi" makes the stored text "Hi".
     */
    private fun buildDraftMedia(inputText: String? = null): MediaModel? {
        if (this.inputText.value.isNullOrEmpty()) {
            if (inputText.isNullOrEmpty()) {
                return null
            }
            this.inputText.value = inputText
        }
        return MediaModel(
            type = MediaType.READ_ALOUD.value,
            text = this.inputText.value,
            languageInfoModel = createLanguageInfo(),
            previewModel = MediaPreviewModel(
                text = this.inputText.value,
                languageInfoModel = createLanguageInfo()
            ),
            modified = System.currentTimeMillis()
        )
    }

    /**
     * A null login state counts as logged out and leads to LibraryDestination.
     */
    fun refreshAudioState() {
        if (isLoggedIn.value == true) {
            _state.value = SettingsDestination
        } else {
            _state.value = LibraryDestination
        }
    }

    /**
     * Balances the registration done in init, so the bus holds no reference after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    /**
     * Works from the first option flagged isReadAloud. The position stays 0 when the option has no
     * detected language, and becomes -1 when a detected prefix matches no supported language.
     */
    fun selectLanguageForQuestion(questionIndex: Int) {
        val questions = currentRenvoria?.questions
        if (questions.isNullOrEmpty()) return
        val answerList = questions[questionIndex]?.getMediaOptions()
        if (answerList.isNullOrEmpty()) return
        val selectedOption = answerList.firstOrNull { answerOption -> answerOption.isReadAloud } ?: return
        val detectedLanguage = selectedOption.detectedLanguage
        val supportedLanguages = getSupportedLanguages()
        var position = 0
        if (detectedLanguage != null) {
            val language = supportedLanguages.find { it.isoCode.startsWith(detectedLanguage) }
            position = supportedLanguages.indexOf(language)
        }
        selectedOption.mediaText?.let { updateInputText(it) }
        selectedLanguagePosition.value = position
        selectedMedia.value = PrepopulateReadAloudEvent(selectedOption.mediaUrl, selectedOption.mediaText, position)
    }

    /**
     * The ISO code is set before loading so that the new media uses it. The position is updated
     * only afterwards, so shouldReload compares against the old position: it is true when there
     * was none or when it differs.
     */
    fun onLanguageIndexChanged(questionIndex: Int, selectedItemIndex: Int) {
        val languageList = getSupportedLanguages()
        selectedLanguageIsoCode.value = languageList[selectedItemIndex].isoCode
        val inputText = this.inputText.value
        loadMediaForQuestion(
            index = questionIndex,
            inputText = inputText,
            shouldReload = selectedLanguagePosition.value == null || selectedItemIndex != selectedLanguagePosition.value
        )
        selectedLanguagePosition.value = selectedItemIndex
    }

    /**
     * Posts nothing when no upsell product exists for the feature.
     */
    fun showUpsell() {
        val product = subscriptionRepository.getUpsellProductForFeature(Feature.READ_ALOUD_MEDIA)
        if (product != null) {
            upsell.value = ShowSubscriptionPurchaseView(feature = Feature.READ_ALOUD_MEDIA, product = product)
        }
    }

    /**
     * Posting a success with a null URL tells observers that there is no audio.
     */
    fun clearLanguage() {
        _state.value = RequestAudioSuccess(null)
    }

    /**
     * EventBus calls this for each posted DocumentActionBuilder. Only an event for the same
     * document id as currentRenvoria triggers a retry.
     */
    @Subscribe
    fun didUpdateDocument(event: DocumentActionBuilder) {
        if (event.document == null) return
        // The pending index is cleared before the reload runs, so loadMediaForQuestion can set
        // it again for the next document update; a negative index means no upload is waiting.
        if (pendingQuestionIndex > -1 && event.document?.id == currentRenvoria?.id) {
            val questionIndex = pendingQuestionIndex
            pendingQuestionIndex = -1
            loadMediaForQuestion(questionIndex, inputText.value, false)
        }
    }

    /**
     * The comparison uses the trimmed text, so " hi " against a stored "hi" changes nothing.
     * Non-empty text turns loading on, and empty text turns it off.
     */
    fun updateInputText(newText: String) {
        if (newText.trim() == inputText.value) return
        inputText.value = newText.trim()
        setLoading(newText.trim().isNotEmpty())
    }

    /**
     * A reload syncs only a document without a valid uuid, while a normal call always syncs. When
     * media is cleared, the audio is deleted and a rebuilt model's URL is posted, or null when
     * there is no text.
     */
    fun applyQuestionChanges(questionIndex: Int, isReload: Boolean = false, shouldClearMedia: Boolean = false, wasEmpty: Boolean = false) {
        if (isReload && currentRenvoria?.hasValidUuid() == false) {
            renvoriaCreationManager.markEditedAndSync(currentRenvoria)
            renvoriaCreationManager.markDocumentChanged()
        }
        // Media is cleared when requested with no text entered, or unconditionally when wasEmpty is set
        if ((shouldClearMedia && inputText.value.isNullOrBlank()) || wasEmpty) {
            val question = currentRenvoria?.questions?.get(questionIndex)
            question?.deleteMedia(MediaCategory.AUDIO)
            val mediaModel = buildDraftMedia()
            _state.value = RequestAudioSuccess(mediaModel?.url)
        }
        if (!isReload) {
            currentRenvoria?.let { renvoriaCreationManager.markEditedAndSync(it) }
            renvoriaCreationManager.markDocumentChanged()
        }
    }
}
