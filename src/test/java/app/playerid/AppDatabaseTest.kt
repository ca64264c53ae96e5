/*
 * Robolectric tests of the app's database. Each test runs between FlowManager.init and destroy.
 * The first saves a player id through PlayerIdRepository2 and runs the main looper so the save
 * callback fires. It then reads the row back with the suspending fetchPlayerIds. The second saves
 * ImageMetadata under a set id and queries it by that id through ImageMetadataAdapter.
 */
package app.playerid

import android.app.Application
import android.os.Looper
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.coroutines.runBlocking
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.ImageMetadataAdapter
import no.ixbevan.renvoria.android.playerid.PlayerId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's database (DBFlow replacement in stubs/): a player id saved through the app's adapter is read back; an
 * image's metadata saved with its id (the adapter's insert with the id) is read back under that id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    /**
     * Runs before each test, so every test works on a newly opened database.
     */
    @Before
    fun openDatabase() = FlowManager.init(RuntimeEnvironment.getApplication())

    /**
     * Closes what init opened, so the next test's init starts over.
     */
    @After
    fun closeDatabase() = FlowManager.destroy()

    @Test
    fun savedPlayerIdIsReadBack() {
        val repository = PlayerIdRepository2()
        // Every field is set, nulls included, so the round trip covers all of them.
        val playerId = PlayerId("org-1", "user-1", "P-42", "School", null, true, null, false)
        var saved: PlayerId? = null
        repository.saveAsync(playerId) { saved = it }
        // Runs what is queued on the main looper, so the callback has set saved before the assert.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(playerId, saved)

        // runBlocking because fetchPlayerIds suspends.
        val loaded = runBlocking { repository.fetchPlayerIds("user-1") }
        // One string per row checks all eight fields and the row count in a single assert; null
        // fields print as "null".
        assertEquals(listOf("org-1:user-1:P-42:School:null:true:null:false"), loaded.map {
            "${it.orgId}:${it.userId}:${it.participantId}:${it.orgName}:${it.orgLogo}:" +
                "${it.isJoinOrgAfterGame}:${it.isVerifyParticipantId}:${it.isBusinessInviteFlow}"
        })
    }

    @Test
    fun imageMetadataSavedWithItsIdIsReadBackUnderIt() {
        // apply sets id 7 on the new entity before save stores it.
        ImageMetadata(imageFilename = "beach.jpg", extractedBackgroundColor = "#336699").apply { id = 7 }.save()

        // querySingle gives null when no row has id 7.
        val loaded = SQLite.select().from(ImageMetadata::class.java).where(ImageMetadataAdapter.idProperty.eq(7L)).querySingle()
        // A missing row would print as "null null" and fail here.
        assertEquals("beach.jpg #336699", "${loaded?.imageFilename} ${loaded?.extractedBackgroundColor}")
    }
}
