package no.ixbevan.renvoria.android.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.creator.RenvoriaSettingsPresenter
import creator.media.CreatorMediaTab
import no.ixbevan.renvoria.android.data.entities.Renvoria
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.findView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    /**
     * The quiz settings (RENVORIA_SETTINGS) of the quiz being edited: "Add intro video" opens the media picker on its
     * video tab for videos only.
     */
    @Test
    fun introVideoOpensThePickerOnItsVideoTab() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent().putExtra("SETTINGS_SCREEN_TYPE", SettingsScreenType.RENVORIA_SETTINGS.name)).create()
        val presenter = SettingsActivity::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(controller.get())
        (presenter as RenvoriaSettingsPresenter).renvoriaCreationManager.editRenvoria(Renvoria()) {}
        val activity = controller.start().resume().visible().get()
        var button: View = findView(activity.requireViewById(R.id.blocksContainer)) {
            (it as? TextView)?.text?.toString() == activity.getString(R.string.renvoria_add_intro_video) }!!
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CreatorMediaTab.VIDEO.id, picker.getIntExtra("OPEN_TAB_EXTRA", -1))
        assertFalse(picker.getBooleanExtra("SHOW_ONLY_AUDIO_EXTRA", true))
    }
}
