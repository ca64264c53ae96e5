package standin

import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import org.junit.rules.ExternalResource
import java.io.File

/**
 * A test's stand-in server on its area's data (src/test/resources/standin/<area>), with the app pointed at it (the
 * custom environment on this machine) before each test, and closed after it.
 */
class StandInServerRule(private val area: String) : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer(File("src/test/resources/standin/$area"))
        UserPreferences.environment = RenvoriaEnvironment.CUSTOM
        UserPreferences.putCustomIp(StandInServer.HOST)
    }

    override fun after() = server.close()
}
