package no.ixbevan.renvoria.android.kids.feature.renvoria.details.view

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A quiz's details screen, as the quiz games open it (HomeNavigator.openRenvoriaDetails): the activity shows the
 * details fragment, which the app injects and whose view model the app's ViewModel factory makes.
 */
@RunWith(RobolectricTestRunner::class)
class QuizGamesRenvoriaDetailsActivityTest {
    @Test
    fun detailsScreenShowsItsFragment() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, QuizGamesRenvoriaDetailsActivity::class.java)
            .putExtras(QuizGamesRenvoriaDetailsActivityArgs(true, 1).toBundle())
        val activity = Robolectric.buildActivity(QuizGamesRenvoriaDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RenvoriaDetailsFragment>().single()
        assertNotNull(fragment.view)
    }
}
