/*
 * Builds a Compose magnifier modifier: on API 28 and above it chains a MagnifierElement built from
 * the given arguments onto the receiver, and on older levels it returns only an inspectable
 * wrapper with no magnifier. The SDK check decides which branch runs, and a semantics key carries
 * a position callback.
 */
package ui.magnifier

import android.os.Build
import androidx.compose.foundation.MagnifierElement
import androidx.compose.foundation.PlatformMagnifierFactory
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

val MagnifierPositionInRoot = SemanticsPropertyKey<() -> Offset>("MagnifierPositionInRoot")

/**
 * The default reads the running device's level, and passing a value checks another one: 27 gives
 * false and 28 gives true.
 */
fun isSdkAtLeastP(sdk: Int = Build.VERSION.SDK_INT): Boolean =
    sdk >= Build.VERSION_CODES.P

internal fun Modifier.magnifier(
    sourceCenter: Density.() -> Offset,
    magnifierCenter: (Density.() -> Offset)? = null,
    onSizeChanged: ((DpSize) -> Unit)? = null,
    zoom: Float = Float.NaN,
    useTextDefault: Boolean = false,
    size: DpSize = DpSize.Unspecified,
    cornerRadius: Dp = Dp.Unspecified,
    elevation: Dp = Dp.Unspecified,
    clippingEnabled: Boolean = true,
    style: PlatformMagnifierFactory? = null,
): Modifier = if (isSdkAtLeastP()) {
    // A null style falls back to the factory for the current platform, and every other argument
    // goes to the element as given.
    this.then(
        MagnifierElement(
            sourceCenter,
            magnifierCenter,
            onSizeChanged,
            zoom,
            useTextDefault,
            size,
            cornerRadius,
            elevation,
            clippingEnabled,
            style ?: PlatformMagnifierFactory.getForCurrentPlatform()
        )
    )
} else {
    // The platform magnifier needs API 28, so only inspector info is attached here.
    inspectable(debugInspectorInfo {}) { Modifier }
}
