package no.ixbevan.renvoria.android.data

import android.app.Application
import com.raizlabs.android.dbflow.config.FlowManager
import no.ixbevan.renvoria.android.data.entities.RenvoriaFolder
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// RenvoriaApplication.onCreate does more than open the database: the plain Application stands in, and the test
// opens the database as onCreate does (FlowManager.init finds the app's GeneratedDatabaseHolder).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    @After
    fun closeDatabase() {
        FlowManager.destroy()
    }

    @Test
    fun aFolderSavedThroughItsAdapterIsFoundByTheRepositoryAndLoadsBack() {
        FlowManager.init(RuntimeEnvironment.getApplication())
        val folder = RenvoriaFolder().apply {
            remoteId = "folder-1"
            name = "Maths"
            group = "user-1"
            modified = "1700000000000"
            status = RenvoriaGame.GameSource.CREATOR
        }

        assertTrue(folder.save())
        assertTrue("the new row id is written back", folder.id > 0)
        assertEquals(1L, RenvoriaGameRepository.countFoldersByQuizId("user-1"))
        assertEquals(0L, RenvoriaGameRepository.countFoldersByQuizId("user-2"))

        val loaded = RenvoriaFolder().apply { id = folder.id }
        loaded.load()
        assertEquals("folder-1", loaded.remoteId)
        assertEquals("Maths", loaded.name)
        assertEquals("user-1", loaded.group)
        assertEquals(RenvoriaGame.GameSource.CREATOR, loaded.status)
    }
}
