/*
 * Drives the app's system entry points the way Android reaches them and checks what each leaves
 * behind. The paths are content provider queries under a chosen calling uid and certificate, alarm
 * and boot broadcasts handed to the manifest's receivers, a WorkManager job, and the repository
 * callbacks that challenge games use. The provider test installs two JCA providers: one answers
 * the certificate digest and one acts as the device key store. tearDown removes both, because
 * Security's provider list is JVM-wide. Alarm tests store a challenge game first, then schedule,
 * then fire. The await helper turns each background callback into a condition polled against the
 * main looper.
 */
package no.ixbevan.renvoria.android.application

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.alarm.ChallengeNotifier
import app.alarm.CourseNotifier
import app.audio2.MediaCacheProvider
import com.renvoria.kids.R

import kotlinx.coroutines.runBlocking
import no.ixbevan.renvoria.android.account.Account
import no.ixbevan.renvoria.android.audio.MediaPreLoadingWorker
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.GameSessionData
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyProfileData
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.kids.feature.island.IslandViewModel
import no.ixbevan.renvoria.android.restapi.models.AnswerDocumentPayloadModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel
import no.ixbevan.renvoria.android.restapi.models.QuizMasterModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBinder
import standin.StandInServer
import standin.StandInServerRule
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.MessageDigest
import java.security.MessageDigestSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.time.Duration
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * What the system starts in the app: the content providers that sibling apps query, the alarms that
 * NotificationScheduler sets (AlarmBroadcastReceiver), the boot broadcast (DeviceBootReceiver) and the media
 * pre-loading worker, each started as the system starts it.
 */
@RunWith(RobolectricTestRunner::class)
class SystemEntryPointsTest {
    @get:Rule
    val standIn = StandInServerRule("system")
    private val server get() = standIn.server
    /**
     * A getter, so each use reads the application that Robolectric set up for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val alarmManager get() = context.getSystemService(AlarmManager::class.java)!!

    @Before
    fun setUp() {
        // The user lets the app set exact alarms (SCHEDULE_EXACT_ALARM).
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Security providers outlive the test, so a later test in the same JVM would otherwise still
     * get the special digest and key store.
     */
    @After
    fun tearDown() {
        // removeProvider on a name that isn't installed does nothing, so the tests that never add
        // these providers are unaffected.
        Security.removeProvider(SiblingCertificate.name)
        Security.removeProvider(DeviceKeyStore.name)
    }

    @Test
    fun providersAnswerASiblingAppWithTheLoginAndTheKidProfilesAndRefuseAnyOtherCaller() {
        // Installed before updateAccount seals the tokens. It is looked up by the name
        // "AndroidKeyStore", so its place in the list doesn't matter.
        Security.addProvider(DeviceKeyStore)
        // Position 1 makes this the first provider that getInstance("SHA-256") tries when no
        // provider is named, so it wins over the platform's own.
        Security.insertProviderAt(SiblingCertificate, 1)
        // The provider shares the device's kids, which no family read adds to: a kid made on the device before the
        // sign-in, through the app's own family manager as the profile creator stores it logged out.
        runBlocking {
            // runBlocking holds the test until createProfile has finished, so the kid is stored
            // before the account exists and before the providers are queried.
            IslandViewModel().userFamilyManager.createProfile(
                UserFamilyProfileData("kid_young_student", "Kim", listOf(2018, 5, 1), null, "pink", null, null, null))
        }
        // The expiry lies one day ahead of now, so the account isn't already expired when the
        // provider reads it.
        RenvoriaApplication.getInstance().accountManager.updateAccount(Account(isStub = false, uuid = "parent-uuid",
            username = "parent", name = "Parent", authToken = "auth", refreshToken = "refresh", idToken = "id-token",
            deviceSecret = "device-secret", expiryDate = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY), true)
        val login = Uri.parse("content://com.renvoria.kids.LoginProvider")
        val profiles = Uri.parse("content://com.renvoria.kids.ProfileProvider")

        // Uid 10_201 is registered as com.renvoria.read, signed with BYTES, whose digest
        // SiblingCertificate answers with the listed fingerprint.
        callAs("com.renvoria.read", 10_201, SiblingCertificate.BYTES)
        // The `!!` makes a refusal fail here rather than later. `use` closes the cursor even when
        // an assertion throws.
        context.contentResolver.query(login, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("parent-uuid", it.getString(it.getColumnIndexOrThrow("uuid")))
            assertEquals("id-token", it.getString(it.getColumnIndexOrThrow("id_token")))
        }
        context.contentResolver.query(profiles, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The column holds the kids as one string, so the test only checks that the name Kim
            // appears in it.
            assertTrue(it.getString(it.getColumnIndexOrThrow("local_kid_profiles")).contains("Kim"))
        }

        // A listed package signed with another certificate fails the caller check.
        callAs("com.renvoria.read", 10_201, "another certificate".toByteArray())
        // The same uid and package are installed again with other signature bytes. Their digest is
        // the real SHA-256, which misses the listed fingerprint, so the resolver returns null.
        assertNull(context.contentResolver.query(login, null, null, null, null))
        assertNull(context.contentResolver.query(profiles, null, null, null, null))
    }

    @Test
    fun challengeAlarmShowsTheChallengeNotification() {
        // Launches the app first, as its doc says the app tracks its current activity from the
        // launch on.
        openApp()
        ChallengeNotifier.scheduleNotification(storeChallengeGame())

        fireNextAlarm()

        val notification = awaitNotification()
        // The title comes from the app's string resource. Both text fields carry "Planets", the
        // quiz title that storeChallengeGame uses.
        assertEquals(context.getString(R.string.notification_assignment_end_soon),
            notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Planets", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Planets", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
    }

    /** The quiz has a cover image that the device hasn't cached: the alarm's image load (from the cache only) fails, and the notification shows without it. */
    @Test
    fun challengeAlarmShowsTheNotificationOfAQuizWhoseImageIsNotCached() {
        openApp()
        // The image id is set, but nothing has put that image in the cache.
        ChallengeNotifier.scheduleNotification(storeChallengeGame(imageId = "cover-1"))

        fireNextAlarm()

        assertEquals("Planets", awaitNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun courseAlarmShowsTheCourseNotification() {
        openApp()
        // The end lies two days ahead, the same span that storeChallengeGame gives a challenge.
        val course = CourseInstance(id = "course-1", courseId = "c-1", title = "Space week",
            endTime = System.currentTimeMillis() + 2 * AlarmManager.INTERVAL_DAY)
        course.save()
        CourseNotifier.scheduleNotification(course)

        fireNextAlarm()

        val notification = awaitNotification()
        // The string resource formatted with the course's title, "Space week".
        assertEquals(context.getString(R.string.course_notification_message, "Space week"),
            notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun bootSetsTheChallengeAlarmsAgain() {
        ChallengeNotifier.scheduleNotification(storeChallengeGame())
        // A restart of the device drops the alarms.
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }
        // With the list empty, any alarm found later can only have come from the boot broadcast.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())

        deliver(Intent(Intent.ACTION_BOOT_COMPLETED))

        // Polled rather than checked once, so an alarm that a receiver sets late still passes
        // within the ten seconds.
        await { shadowOf(alarmManager).scheduledAlarms.isNotEmpty() }
        // peekNextScheduledAlarm gives the alarm's PendingIntent, and savedIntent is the Intent it
        // wraps. Its action and its ChallengeId extra must match the stored challenge.
        val alarm = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm()!!.operation).savedIntent
        assertEquals(ChallengeNotifier.action, alarm.action)
        assertEquals("challenge-1", alarm.getStringExtra("ChallengeId"))
    }

    @Test
    fun mediaPreLoadingWorkerCachesTheMediaAndReportsAFailedDownload() {
        val errors = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == android.util.Log.ERROR) errors += message
            }
        })
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val clip = "http://${StandInServer.HOST}:${StandInServer.PORT}/media/clip.mp3"
        val missing = "http://${StandInServer.HOST}:${StandInServer.PORT}/media/missing.mp3"
        // Both URLs go to the worker as one string array under "KEY_MEDIA_URL".
        val request = OneTimeWorkRequestBuilder<MediaPreLoadingWorker>()
            .setInputData(workDataOf("KEY_MEDIA_URL" to arrayOf(clip, missing))).build()
        val workManager = WorkManager.getInstance(context)

        // result.get() blocks until the enqueue operation itself is done, not until the work is.
        workManager.enqueue(request).result.get()

        await { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        // The worker's code returns success whatever a download gives, and logs a failed one.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        // The cache is keyed by URL, so cache.keys shows which downloads were stored.
        val cache = MediaCacheProvider.getOrCreateCache(context)
        assertTrue(cache.keys.contains(clip))
        assertFalse(cache.keys.contains(missing))
        assertTrue(errors.any { it.startsWith("Caching media has failed") })
    }

    /** A quiz's challenge games, as the lobby loads them: a stored game of the same quiz that is no challenge stays out. */
    @Test
    fun theChallengeGamesOfAQuizLeaveOutItsOtherGames() {
        // The challenge game for quiz-1, made through startChallengeGame.
        val challengeGame = storeChallengeGame()
        var saved = false
        // A second, ordinary game of the same quiz is saved as well. This is the one the load must
        // leave out.
        RenvoriaGameRepository.saveGameAsync(RenvoriaGame(challengeGame.renvoria)) { saved = true }
        await { saved }
        var games: List<*>? = null
        // Loads by the quiz's id. The callback's list is taken untyped and cast on use.
        RenvoriaGameRepository.loadChallengeGames(challengeGame.renvoria.id) { games = it as List<*> }
        await { games != null }
        // Exactly one game comes back, the challenge game, matched by id.
        assertEquals(listOf(challengeGame.id), games!!.map { (it as RenvoriaGame).id })
    }

    @Test
    fun anAnswerPayloadWithoutItsQuizPostsNullAndOneWithoutAnswersItsSession() {
        // posted tells "not called yet" apart from "called with null".
        var posted = false
        // session starts as Unit, not null, so assertNull passes only if the callback really
        // delivered null.
        var session: Any? = Unit
        // An empty payload has no quiz document, so the callback gets null.
        RenvoriaGameRepository.saveAnswerDocumentPayload(AnswerDocumentPayloadModel(), 0L, 0L, "Kim", "user-1",
            RenvoriaGame.GameSource.LIVE) { session = it; posted = true }
        await { posted }
        assertNull(session)

        // Reset so the second await waits for the second callback.
        posted = false
        // This payload carries a document with uuid quiz-2 and no answers. Start 1000 and end 2000
        // are arbitrary times.
        RenvoriaGameRepository.saveAnswerDocumentPayload(AnswerDocumentPayloadModel(RenvoriaDocumentModel(title = "Moons", uuid = "quiz-2")),
            1000L, 2000L, "Kim", "user-1", RenvoriaGame.GameSource.CHALLENGE) { session = it; posted = true }
        await { posted }
        // The session's game is built around the payload's quiz, found by its uuid.
        assertEquals("quiz-2", (session as GameSessionData).game.renvoria.uuid)
    }

    /** Stores a challenge game as the app does when a challenge starts (its quiz, "Planets", has a question, the cover image given, and ends in two days). */
    private fun storeChallengeGame(imageId: String? = null): RenvoriaGame {
        val renvoria = Renvoria("quiz-1", "Planets", "quiz", false, null, RenvoriaGame.GameSource.CHALLENGE)
            .apply { questionCount = 1; setImageId(imageId) }
        // quizId matches the Renvoria's id "quiz-1", and endTime lies two days ahead.
        val challenge = ChallengeModel("challenge-1", quizId = "quiz-1",
            endTime = System.currentTimeMillis() + 2 * AlarmManager.INTERVAL_DAY,
            quizMaster = QuizMasterModel("teacher-uuid", "teacher"))
        var game: RenvoriaGame? = null
        // The repository answers through a callback, so await waits until the game is set.
        RenvoriaGameRepository.startChallengeGame(challenge, renvoria, null, RenvoriaGame.GameSource.CHALLENGE,
            "user-1", "Kim") { game = it as RenvoriaGame }
        await { game != null }
        return game!!
    }

    /** The user opens the app from its launcher; the app tracks its current activity from its launch on. */
    private fun openApp() {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // setup() runs the launcher activity through create, start and resume. The activity itself
        // isn't kept.
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup()
    }

    /** The alarm goes off: the system sends the PendingIntent that NotificationScheduler set. */
    private fun fireNextAlarm() {
        // Fails with a null pointer if nothing is scheduled.
        deliver(shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm()!!.operation).savedIntent)
    }

    /** As the system delivers a broadcast: to each receiver that the manifest declares (and that is enabled) for it. */
    private fun deliver(intent: Intent) {
        // Resolves against the manifest, so a receiver that isn't declared or enabled for the
        // action is never reached and the assertion fails.
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        assertTrue("no receiver for $intent", receivers.isNotEmpty())
        // Each receiver is built with its no-argument constructor and gets its own copy of the
        // Intent, so one receiver's changes never reach another.
        receivers.forEach {
            (Class.forName(it.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver)
                .onReceive(context, Intent(intent))
        }
    }

    private fun awaitNotification(): Notification {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        await { shadowOf(notificationManager).allNotifications.isNotEmpty() }
        // single() also fails if an alarm produced more than one notification.
        return shadowOf(notificationManager).allNotifications.single()
    }

    /** Runs the main looper until the condition holds; the database and the worker run on their own threads. */
    private fun await(condition: () -> Boolean) {
        // Ten seconds of real time. Each round advances the main looper's clock by 100 ms, running
        // what falls due, then sleeps so other threads can progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The next provider call comes from this package, signed with this certificate. */
    private fun callAs(packageName: String, uid: Int, certificate: ByteArray) {
        // A package with this name and uid, whose signatures the shadow sets on the next line.
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.uid = uid }
            signingInfo = SigningInfo()
        }
        shadowOf(info.signingInfo).setSignatures(arrayOf(Signature(certificate)))
        shadowOf(context.packageManager).installPackage(info)
        // Maps the uid back to the package, so a lookup of the caller's uid finds this package.
        shadowOf(context.packageManager).setNameForUid(uid, packageName)
        // Stays in effect for every later Binder call until it is set again. This is why the
        // second callAs replaces the first.
        ShadowBinder.setCallingUid(uid)
    }

    /**
     * The sibling app's signing certificate: the app lists its SHA-256 fingerprint (SignatureCheckedProvider), and a
     * test can't hold the real certificate, so this digest gives the listed fingerprint for the stand-in certificate's
     * bytes and the real SHA-256 for everything else.
     */
    private object SiblingCertificate : Provider("SiblingCertificate", "1.0", "the sibling app's certificate") {
        val BYTES = "com.renvoria.read's certificate".toByteArray()
        /**
         * The listed SHA-256 fingerprint, written as colon-separated hex bytes. engineDigest
         * parses it back into raw bytes.
         */
        private const val FINGERPRINT =
            "78:89:1B:4E:EA:03:FE:B3:F4:67:DE:73:4A:72:26:67:EC:66:B7:FC:A5:C7:4F:FF:0D:F4:B4:1C:8A:BE:6F:61"

        init {
            // newInstance returns a fresh Digest each time, so every MessageDigest has its own
            // buffer.
            putService(object : Service(this, "MessageDigest", "SHA-256", Digest::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Digest()
            })
        }

        /**
         * Buffers all input and hashes only when the digest is asked for.
         */
        class Digest : MessageDigestSpi() {
            private val input = ByteArrayOutputStream()
            override fun engineUpdate(input: Byte) = this.input.write(input.toInt())
            override fun engineUpdate(input: ByteArray, offset: Int, len: Int) = this.input.write(input, offset, len)
            override fun engineReset() = input.reset()
            override fun engineDigest(): ByteArray {
                // Cleared after each digest, as a MessageDigest resets once it has produced its
                // result.
                val bytes = input.toByteArray().also { input.reset() }
                return if (bytes.contentEquals(BYTES)) {
                    FINGERPRINT.split(":").map { it.toInt(16).toByte() }.toByteArray()
                } else {
                    // SUN is named explicitly. A bare getInstance("SHA-256") would resolve to this
                    // provider again, at position 1, and recurse.
                    MessageDigest.getInstance("SHA-256", "SUN").digest(bytes)
                }
            }
        }
    }

    /** The device's key store ("AndroidKeyStore", which Robolectric lacks), where the account's tokens are sealed. */
    private object DeviceKeyStore : Provider("AndroidKeyStore", "1.0", "the device's key store") {
        /**
         * Shared by every Store and Generator, so a key that a Generator makes is visible to any
         * Store. The object lives for the whole JVM, so the keys outlast removeProvider.
         */
        private val sealedKeys = Collections.synchronizedMap(mutableMapOf<String, SecretKey>())

        init {
            putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Store()
            })
            // Serves KeyGenerator.getInstance("AES", "AndroidKeyStore").
            putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Generator()
            })
        }

        class Generator : KeyGeneratorSpi() {
            private var alias = ""
            override fun engineInit(random: SecureRandom?) {}
            override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
                // Takes the alias from the KeyGenParameterSpec. Any other spec type throws a
                // ClassCastException. The other init forms leave the alias empty.
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            override fun engineInit(keysize: Int, random: SecureRandom?) {}
            /**
             * Makes a real 256-bit AES key with SunJCE and stores it under the alias, so a later
             * engineGetKey on that alias returns the same key.
             */
            override fun engineGenerateKey(): SecretKey =
                SecretKeySpec(KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().encoded, "AES")
                    .also { sealedKeys[alias] = it }
        }

        /**
         * Holds only secret keys. Certificate queries return null, and load and store do nothing
         * because the map is the whole store.
         */
        class Store : KeyStoreSpi() {
            override fun engineGetKey(alias: String, password: CharArray?): Key? = sealedKeys[alias]
            override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String?): Certificate? = null
            override fun engineGetCreationDate(alias: String?): Date? = null
            override fun engineSetKeyEntry(alias: String, key: Key?, password: CharArray?, chain: Array<out Certificate>?) {
                // A key that isn't a SecretKey throws a ClassCastException here.
                sealedKeys[alias] = key as SecretKey
            }
            override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) {}
            override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) {}
            override fun engineDeleteEntry(alias: String?) { sealedKeys.remove(alias) }
            /**
             * Enumerates a snapshot of the aliases, so later changes to the map don't disturb a
             * running enumeration.
             */
            override fun engineAliases(): Enumeration<String> = Collections.enumeration(sealedKeys.keys.toList())
            override fun engineContainsAlias(alias: String?): Boolean = sealedKeys.containsKey(alias)
            override fun engineSize(): Int = sealedKeys.size
            override fun engineIsKeyEntry(alias: String?): Boolean = sealedKeys.containsKey(alias)
            override fun engineIsCertificateEntry(alias: String?): Boolean = false
            override fun engineGetCertificateAlias(cert: Certificate?): String? = null
            override fun engineStore(stream: OutputStream?, password: CharArray?) {}
            override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        }
    }
}
