package characterui

import app.character.AvatarPreviewState
import app.character.ui.UserGameCharacterUiData
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData

/**
 * The selected user character as drawing data; a null selection gives the default character.
 */
fun UserGameCharacterUiData?.toUiData(): RenvoriaGameCharacterUiData = AvatarPreviewState.createFromSelection(this)
