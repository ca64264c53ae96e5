/*
 * Models the rows of one mixed list, where each row is either a single learning app or a category
 * header.
 */
package no.ixbevan.renvoria.android.account.billing.kids.data

import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.welvenia.util.LearningAppCategory

sealed class KidsWelveNiaData {
    data class AppData(val app: LearningApp): KidsWelveNiaData()
    data class CategoryData(val category: LearningAppCategory): KidsWelveNiaData()
}
