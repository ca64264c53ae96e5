package standin

import abtesting.SplitTool
import abtesting.SplitToolManager
import android.os.Looper
import no.ixbevan.renvoria.android.account.PrimaryUsage
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A test's stand-in server on its area's data (src/test/resources/standin/<area>), and on the test's own where it has
 * some (standin/<test method>, which stands over the area's), with the app pointed at it (the custom environment on
 * this machine) before each test, and closed after it.
 */
class StandInServerRule(private val area: String) : ExternalResource() {
    lateinit var server: StandInServer
    private var test = ""

    override fun apply(base: Statement, description: Description): Statement {
        test = description.methodName
        return super.apply(base, description)
    }

    override fun before() {
        server = StandInServer(*listOf(area, test).map { File("src/test/resources/standin/$it") }.filter { it.isDirectory }.toTypedArray())
        UserPreferences.environment = RenvoriaEnvironment.CUSTOM
        UserPreferences.putCustomIp(StandInServer.HOST)
        // The split tool's manager is one per process, made for the process's application: a new one for this test's.
        SplitTool.manager = SplitToolManager()
    }

    override fun after() = server.close()

    /**
     * The split tool's config (api/v1/config), fetched by the app's own call as the island asks for the plans
     * (SubscriptionRepository.fetchSubscriptionsToShowIfNeeded, which stores it in the repository and the split tool),
     * for a grown-up whose usage was set at the age gate (without a usage nothing is fetched); waits for its answer.
     */
    fun fetchSplitToolConfig() {
        val app = RuntimeEnvironment.getApplication() as RenvoriaApplication
        app.accountManager.setAgeGateChosenPrimaryUsage(PrimaryUsage.SOCIAL)
        var fetched = false
        app.subscriptionRepository.fetchSubscriptionsToShowIfNeeded { fetched = true }
        val deadline = System.currentTimeMillis() + 10_000
        while (!fetched && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(server.requests.toString(), fetched)
    }
}
