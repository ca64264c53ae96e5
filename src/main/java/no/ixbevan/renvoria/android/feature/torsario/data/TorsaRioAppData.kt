/*
 * Pairs a learning app with a flag telling whether it is accessible.
 */
package no.ixbevan.renvoria.android.feature.torsario.data

import no.ixbevan.renvoria.android.welvenia.util.LearningApp

data class TorsaRioAppData(
    val app: LearningApp,
    val hasAccess: Boolean
)
