/*
 * Walks both dotted versions to the first part that differs and decides from that part. It
 * compares part counts instead when no part differs or the differing part is not a number. Null or
 * empty input always passes.
 */
package app.api

// Compares this version with the wrapper version part by part; revert flips the result of the comparison.
internal fun String?.isSupportedVersion(revert: Boolean): Boolean {
    if (this.isNullOrEmpty())
        return true

    val targetAppDeviceVersionParts = split("\\.".toRegex()).toTypedArray()
    val requiredDeviceVersionParts = "1.1.9".split("\\.".toRegex()).toTypedArray()

    var i = 0
    while (i < targetAppDeviceVersionParts.size && i < requiredDeviceVersionParts.size) {
        if (targetAppDeviceVersionParts[i] == requiredDeviceVersionParts[i]) {
            i++
        } else
            break
    }
    return if (i < targetAppDeviceVersionParts.size && i < requiredDeviceVersionParts.size) {
        try {
            val current = requiredDeviceVersionParts[i].toInt()
            val target = targetAppDeviceVersionParts[i].toInt()
            // Take "1.2.0": the walk stops at index 1 with current 1 and target 2. Since 1 > 2 is
            // false, the result is true without revert and false with it.
            current > target == revert
        } catch (e: NumberFormatException) {
            if (revert) requiredDeviceVersionParts.size >= targetAppDeviceVersionParts.size
            else requiredDeviceVersionParts.size <= targetAppDeviceVersionParts.size
        }
    } else {
        // When every shared part is equal, "1.1" against three parts gives false without revert
        // and true with it.
        if (revert) requiredDeviceVersionParts.size >= targetAppDeviceVersionParts.size
        else requiredDeviceVersionParts.size <= targetAppDeviceVersionParts.size
    }
}
