/*
 * Cleans every question of a document so that it keeps only the fields its type and layout allow,
 * then saves the changed questions in one batch and runs the caller's callback through
 * executeTaskThen. Each question first has its answers normalized, and those answers are saved one
 * by one. After that, a series of independent checks clears or resets question-level fields. Each
 * check raises a flag, and that flag decides whether the question joins the batch. Answer edits
 * never raise the flag, so a question whose only changes were in its answers is not part of the
 * batch save.
 */
package no.ixbevan.renvoria.android.data

import app.grid.ImageEffectType
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.ScaleLabels
import app.api.executeTaskThen

object DocumentSanitizer {

    /**
     * Folder answers are cleared or trimmed through the repository depending on usesFolderAnswers.
     * Answers lose their image and media when the question disallows answer images. Every answer
     * is marked correct when the question forces it. The set holds each modified answer once.
     */
    private fun QuestionEntity.normalizeAnswers() {
        val modifiedAnswers = mutableSetOf<AnswerOption>()
        if (usesFolderAnswers().not()) {
            RenvoriaGameRepository.clearFolderAnswers(this)
        } else {
            RenvoriaGameRepository.trimFolderAnswers(this)
        }

        if (allowsAnswerImages().not()) {
            answers.forEach { answer ->
                if (answer.hasImage()) {
                    answer.image = null
                    answer.media = null
                    modifiedAnswers.add(answer)
                }
            }
        }

        if (forcesCorrectAnswers()) {
            answers.forEach { answer ->
                if (answer.correct.not()) {
                    answer.correct = true
                    modifiedAnswers.add(answer)
                }
            }
        }

        // An answer touched by both the image rule and the correct rule is saved only once here.
        modifiedAnswers.forEach(AnswerOption::save)
    }

    private fun QuestionEntity.sanitizeQuestion(): Boolean {
        var hasChanged = false
        // Answer saves happen here, before any question field check, and do not affect the
        // returned flag.
        normalizeAnswers()
        // Force the grid reveal image effect where it is supported
        if (isMediaOnly().not() && supportsGridReveal()) {
            // The flag is raised whenever the condition holds, even if the effect was already grid
            // reveal, so such questions are always included in the batch save.
            imageEffect = ImageEffectType.GRID_REVEAL
            hasChanged = true
        }
        if (hasLayout().not()) {
            layout = 0
            hasChanged = true
        }

        // With a title layout the title stays and any subtitle is dropped; without one the title
        // is dropped instead.
        if (hasTitleLayout() && subtitle.length > 0) {
            subtitle = null
            hasChanged = true
        } else if (hasTitleLayout().not() && (title?.length ?: 0) > 0) {
            title = null
            hasChanged = true
        }

        // The description survives only on title layouts whose slide type is not big media; a null
        // slideType counts as not big media.
        if ((hasTitleLayout().not() || (slideType?.isBigMediaLayout() == true)) && (description?.length ?: 0) > 0) {
            description = null
            hasChanged = true
        }

        if (hasVideo() && isVideoValid().not()) {
            clearVideo()
            hasChanged = true
        }

        if (hasExternalImage() && isExternalImageValid().not()) {
            clearExternalImage()
            hasChanged = true
        }

        if (hasImageEffect() && isImageEffectValid().not()) {
            clearImageEffect()
            hasChanged = true
        }

        if (hasImage() && isImageValid().not()) {
            clearImage()
            hasChanged = true
        }

        if (hasImageType() && isImageTypeValid().not()) {
            clearImageType()
            hasChanged = true
        }

        if (hasCircularCrop() && isCircularCropValid().not()) {
            circularCrop = false
            hasChanged = true
        }

        // Custom min and max labels are dropped when labelsType does not match the custom scale
        // type.
        if (isCustomLabels() && labelsType != ScaleLabels.CUSTOM.labelsType) {
            minLabel = null
            maxLabel = null
            hasChanged = true
        }

        // Scale labels are cleared where the question type does not support them, including custom
        // min and max labels kept by the check above.
        if (hasScaleLabels().not()) {
            startLabel = null
            endLabel = null
            minLabel = null
            maxLabel = null
            hasChanged = true
        }

        if (hasChoiceShapes().not()) {
            setChoiceShapes(null)
            hasChanged = true
        }

        return hasChanged
    }

    @JvmStatic
    fun sanitizeDocumentAsync(document: DocumentEntity, doneCallback: () -> Unit) {
        // The sanitizing work is passed as the task, and doneCallback is passed as the step that
        // follows it.
        executeTaskThen(
            { sanitizeQuestions(document) },
            doneCallback,
        )
    }

    /**
     * Collects the questions whose fields changed and saves them in one batch, so the repository
     * is called at most once per document.
     */
    private fun sanitizeQuestions(document: DocumentEntity) {
        val questionsChanged = mutableListOf<QuestionEntity>()
        document.questions.forEach {
            if (it.sanitizeQuestion()) {
                questionsChanged.add(it)
            }
        }
        // When no question changed, the repository is not called at all.
        if (questionsChanged.isNotEmpty()) {
            RenvoriaGameRepository.saveFolders(questionsChanged)
        }
    }
}
