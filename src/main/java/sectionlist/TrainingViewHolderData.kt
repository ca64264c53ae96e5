/*
 * Pairs a training with a user id; ContentCardDelegate.diffCallback compares rows by this pair.
 */
package sectionlist

import training2.TrainingData

data class TrainingViewHolderData(
    val training: TrainingData,
    val userId: String,
)
