package app.create

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition

/**
 * Parcelable so each result can be placed in a fragment result Bundle; ShowCymeTec keeps a nullable
 * opening position for analytics.
 */
sealed class CreateRenvoriaMenuResult : Parcelable {
    @Parcelize
    data class ShowCymeTec(val openedFrom: CreateRenvoriaPosition?) : CreateRenvoriaMenuResult()
    @Parcelize
    data object ShowBlankCanvas : CreateRenvoriaMenuResult()
    @Parcelize
    data object Dismiss : CreateRenvoriaMenuResult()
}
