package no.ixbevan.renvoria.android.courses.model

import kotlin.math.max
import kotlin.math.roundToInt
import app.android.unboxOrZero

// Read time in whole minutes, rounded, never less than one
val HasReadTime.readTimeMinutes: Int get() = max(1, (readTime.unboxOrZero().toDouble() / 60).roundToInt())
