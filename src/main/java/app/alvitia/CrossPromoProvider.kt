/*
 * Builds the cross-promotion header and footer entries for one learning app. The footer offer is
 * dropped once that app is installed for the account, while the header entry is returned in every
 * case.
 */
package app.alvitia

import app.lantetec.CrossPromoHeaderItem
import app.lantetec.AlviTiaFooterData
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

object CrossPromoProvider {

    /**
     * Resolves the install check through the account manager and passes the result to footerItems.
     */
    fun itemsForAccount(accountManager: AccountManager): List<AlviTiaFooterData> =
        footerItems(LearningApp.DRAGONBOX_NUMBERS.isInstalled(accountManager))

    fun footerItems(isInNooms: Boolean): List<AlviTiaFooterData> = if (isInNooms) {
        listOf()
    } else {
        listOf(AlviTiaFooterData("nooms_footer", R.drawable.alvitia_numbers_cta, LearningApp.DRAGONBOX_NUMBERS))
    }

    fun headerItems(): List<CrossPromoHeaderItem> = listOf(
        CrossPromoHeaderItem("nooms_header", R.drawable.ic_dragon_box_numbers_logo, R.drawable.alvitia_numbers_island)
    )
}
