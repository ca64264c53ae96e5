package utils

import androidx.annotation.StringRes
import no.ixbevan.renvoria.android.application.RenvoriaApplication

/** The text of a string resource, read from the application's resources. */
fun getStringResource(@StringRes id: Int): String = RenvoriaApplication.getInstance().getResources().getString(id)
