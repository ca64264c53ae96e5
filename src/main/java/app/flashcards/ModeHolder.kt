/*
 * Process-wide mutable holder for the current learning mode, starting at STUDY.
 */
package app.flashcards

import app.studymode.LearningMode

object ModeHolder {
    var currentMode: LearningMode = LearningMode.STUDY
}
