package app.res.ids

import android.app.Application
import app.norsavel.component.KitResources
import com.renvoria.kids.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// RenvoriaApplication is not in the build yet (left-out.txt): the plain Application stands in.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FixedResourceIdsTest {

    @Test
    fun numericIdsInTheCodeKeepTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        // res/values/public.xml pins the raw ids that the code holds.
        assertEquals("style", resources.getResourceTypeName(KitResources.resourceId))
        assertEquals("Kit", resources.getResourceEntryName(KitResources.resourceId))
        assertArrayEquals(R.styleable.ActionBar, ResourceIds.IDS_a)
    }
}
