package app.android

import android.app.Application
import com.renvoria.kids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// RenvoriaApplication is not in the build yet (left-out.txt): the plain Application stands in.
@Config(qualifiers = "xxhdpi", application = Application::class)
class DimensionUtilsTest {

    @Test
    fun convertsWithTheScreenDensityAndRoundsHalfUp() {
        // The app's own resources come from the apk that aapt packed.
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Renvoria Kids", app.getString(R.string.app_name))

        assertEquals(30f, DimensionUtils.dpToPx(10))
        assertEquals(0, DimensionUtils.dpToPxRounded(0))
        assertEquals(3, DimensionUtils.dpToPxRounded(1))
        assertEquals(3, DimensionUtils.pxToDpInt(10))
    }
}
