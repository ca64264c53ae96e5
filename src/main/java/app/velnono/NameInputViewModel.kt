/*
 * Validates a single name or age entry and moves it through a small state machine: idle, error or
 * feedback, a timed transition, finalizing, then finalized. All state lives in one
 * MutableStateFlow. The effects flow turns each state into a FormEffect for the UI, and the ages
 * flow turns it into a progress value. onInput acts only from Idle and dismissError returns Error
 * to Idle. beginTransition starts a 2200 ms timer that moves to Finalizing unless cancelTransition
 * stops it first, and completeTransition ends at Finalized.
 */
package app.velnono

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.UserFamilyManager
import app.kids.profile.NameAgeInputFragment
import app.quiz.ProfileProgressValue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/**
 * inputType picks which validator onInput runs. When nameRepository is null, the ages flow emits
 * null for every state.
 */
class NameInputViewModel (
    val age: Int?,
    val required: Boolean,
    val inputType: NameAgeInputFragment.InputType,
    private val nameRepository: ProfileProgressValue?
) : ViewModel() {
    
    sealed class ValidationError {
        data object InvalidInput: ValidationError()
        data class NameAlreadyExists(val name: String): ValidationError()
    }
    
    private sealed class ParsedInput {
        data class Age(val age: Int): ParsedInput()
        data class Name(val name: String): ParsedInput()
    }

    /**
     * Each state maps to exactly one FormEffect. ShowFeedbackTransitional and Finalized both map
     * to Idle, so the UI gets no feedback or result effect while the timer runs or after
     * completion.
     */
    private sealed class ViewState {
        abstract fun toEffect(): FormEffect

        data object Idle : ViewState() {
            override fun toEffect(): FormEffect.Idle {
                return FormEffect.Idle
            }
        }
        data class Error(private val validationError: ValidationError) : ViewState() {
            override fun toEffect(): FormEffect.ShowError {
                return FormEffect.ShowError(validationError)
            }
        }
        data class ShowingFeedback(val result: ParsedInput) : ViewState() {
            override fun toEffect(): FormEffect.ShowFeedback {
                return FormEffect.ShowFeedback
            }
        }
        /**
         * Holds the timer job so cancelTransition can cancel it. It also holds the result so
         * cancelling can fall back to ShowingFeedback without losing the parsed value.
         */
        data class ShowFeedbackTransitional(val nextStateJob: Job, val result: ParsedInput): ViewState() {
            override fun toEffect(): FormEffect.Idle {
                return FormEffect.Idle
            }
        }
        data class Finalizing(private val result: ParsedInput) : ViewState() {
            override fun toEffect(): FormEffect {
                return when (result) {
                    is ParsedInput.Age -> FormEffect.HandleAgeResult(result.age)
                    is ParsedInput.Name -> FormEffect.HandleNameResult(result.name)
                }
            }
        }
        data object Finalized : ViewState() {
            override fun toEffect(): FormEffect.Idle {
                return FormEffect.Idle
            }
        }
    }

    sealed class FormEffect {
        data object Idle : FormEffect()
        data class ShowError(val validationError: ValidationError) : FormEffect()
        data object ShowFeedback : FormEffect()
        data class HandleNameResult(val name: String) : FormEffect()
        data class HandleAgeResult(val age: Int) : FormEffect()
    }
    
    /**
     * Each collector collects the backing StateFlow. A new collector therefore receives the effect
     * for the current state straight away, and equal consecutive states are not re-emitted.
     */
    private class EffectFlow(private val source: Flow<ViewState>) : Flow<FormEffect> {
        override suspend fun collect(collector: FlowCollector<FormEffect>) {
            source.collect(EffectMapper(collector))
        }
        
        class EffectMapper(private val collector: FlowCollector<FormEffect>) : FlowCollector<ViewState> {
            override suspend fun emit(value: ViewState) {
                collector.emit(value.toEffect())
            }
        }
    }

    /**
     * Takes the progress values from the viewModel's nameRepository on every emission. For
     * example, with initialProgress 40 and progressIncrease 10, Idle emits 40 and Error, feedback
     * or finalizing states emit 50.
     */
    private class AgeFlow(private val source: Flow<ViewState>, val viewModel: NameInputViewModel) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) {
            source.collect(AgeMapper(collector, viewModel))
        }

        class AgeMapper(private val collector: FlowCollector<Int?>, private val viewModel: NameInputViewModel) : FlowCollector<ViewState> {
            override suspend fun emit(value: ViewState) {
                val nameRepositoryValue = viewModel.nameRepository
                // Progress advances once the input has left the idle state
                val ageInputValue: Int? = when(nameRepositoryValue) {
                    null -> null
                    else -> when (value) {
                        is ViewState.Idle -> nameRepositoryValue.initialProgress
                        else -> nameRepositoryValue.initialProgress + nameRepositoryValue.progressIncrease
                    }
                }
                collector.emit(ageInputValue)
            }
        }
    }

    /**
     * Both fields are filled by the injection in init, so they must not be read before
     * construction finishes.
     */
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var userFamilyManager: UserFamilyManager

    private val state = MutableStateFlow<ViewState>(ViewState.Idle)
    val effects: Flow<FormEffect> = EffectFlow(state)
    val ages: Flow<Int?> = AgeFlow(state, this)
    
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
    }
    
    /**
     * The job is created LAZY so beginTransition can store it in ShowFeedbackTransitional before
     * it runs; beginTransition starts it afterwards.
     */
    private fun startTransitionTimer() = viewModelScope.launch(start = CoroutineStart.LAZY) {
        // Keep the feedback visible for a moment before finalizing
        delay(2200L)

        // The state is re-checked after the delay. Cancelling the job stops it during the delay,
        // and it only finalizes if the state is still transitional.
        val currentState = getCurrentState()
        if (currentState is ViewState.ShowFeedbackTransitional)
            setState(ViewState.Finalizing(currentState.result))
    }

    private fun getCurrentState(): ViewState {
        return state.value
    }

    /**
     * Suspends until combinedFlow emits, then checks only that first snapshot. Nicknames are
     * compared with exact, case-sensitive string equality.
     */
    private suspend fun isNameTaken(name: String) = userFamilyManager.combinedFlow.first().any { it.userFamilyProfileData.nickname == name }

    private fun setState(newState: ViewState) {
        state.value = newState
    }
    
    /**
     * toInt throws for non-digit text or values outside the Int range. For example, "abc" and
     * "99999999999" both return null here.
     */
    private fun parseAge(input: String): Int? {
        return try {
            input.toInt()
        }
        catch (e: Exception) {
            null
        }
    }

    private fun validateAge(input: String) {
        // An empty string skips parsing and becomes null, which leads to InvalidInput below.
        val age = when (input.isEmpty()) {
            true -> null
            else -> parseAge(input)
        }

        if (age == null || UserFamilyManager.isInvalidAge(age)) {
            setState(ViewState.Error(ValidationError.InvalidInput))
            return
        }

        setState(ViewState.ShowingFeedback(ParsedInput.Age(age)))
    }
    
    private fun validateName(input: String) {
        // Runs in a coroutine because the name check suspends. The state stays Idle until the
        // result is set.
        viewModelScope.launch {
            val error = when {
                // Whitespace-only input is invalid. Input is not trimmed, so " Ana" and "Ana"
                // count as different names.
                input.isBlank() -> ValidationError.InvalidInput
                isNameTaken(input) -> ValidationError.NameAlreadyExists(input)
                else -> null
            }

            when (error) {
                null -> setState(ViewState.ShowingFeedback(ParsedInput.Name(input)))
                else -> setState(ViewState.Error(error))
            }
        }
    }

    fun onInput(input: String) {
        // Input is ignored in every non-Idle state, so after an error dismissError must be called
        // before a new attempt is validated.
        if (getCurrentState() !is ViewState.Idle) return

        when (inputType) {
            NameAgeInputFragment.InputType.NAME -> validateName(input)
            NameAgeInputFragment.InputType.AGE -> validateAge(input)
        }
    }
    
    /**
     * Goes back to ShowingFeedback with the same result, so beginTransition can restart the timer
     * later.
     */
    fun cancelTransition() {
        val state = getCurrentState()
        if (state is ViewState.ShowFeedbackTransitional) {
            state.nextStateJob.cancel()
            setState(ViewState.ShowingFeedback(state.result))
        }
    }
    
    fun dismissError() {
        if (getCurrentState() is ViewState.Error) {
            setState(ViewState.Idle)
        }
    }
    
    /**
     * Works only from ShowingFeedback. Calls in any other state are ignored, which stops two
     * timers from running at once.
     */
    fun beginTransition() {
        val state = getCurrentState()
        if (state is ViewState.ShowingFeedback) {
            val transitionJob = startTransitionTimer()
            setState(ViewState.ShowFeedbackTransitional(transitionJob, state.result))
            transitionJob.start()
        }
    }

    /**
     * Finalized maps to the Idle effect, so once this is called, collectors no longer see the
     * HandleNameResult or HandleAgeResult effect.
     */
    fun completeTransition() {
        if (getCurrentState() is ViewState.Finalizing) {
            setState(ViewState.Finalized)
        }
    }
}
