package app.android

// BooleanUtils as its Kotlin callers use it: flag.orFalse().

fun Boolean?.orFalse(): Boolean = BooleanUtils.orFalse(this)

fun Boolean?.orTrue(): Boolean = BooleanUtils.orTrue(this)
