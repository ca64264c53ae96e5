package no.ixbevan.renvoria.android.profile

import android.view.ViewGroup
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The settings screen opened without a screen type (as the kids' settings navigator opens it): in kids mode its
 * presenter lists only the debug sections, and only once the debug settings are on.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun mainListShowsTheDebugSectionOnceDebugSettingsAreOn() {
        val off = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(off.getString(R.string.settings), off.title)
        assertEquals(0, off.requireViewById<ViewGroup>(R.id.blocksContainer).childCount)

        UserPreferences.handleDebugAge()
        val on = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(on.requireViewById<ViewGroup>(R.id.blocksContainer).childCount > 0)
    }
}
