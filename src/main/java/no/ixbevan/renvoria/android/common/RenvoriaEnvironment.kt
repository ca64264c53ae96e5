package no.ixbevan.renvoria.android.common

/**
 * The backend the app talks to. rootDomain is the web host of the environment; CUSTOM has none and
 * means a local server at http://<custom IP>:3000 (UserPreferences.getCustomIp()).
 */
enum class RenvoriaEnvironment(val rootDomain: String?, val description: String) {
    PRODUCTION("renvoria.it", "Production"),
    QA("renvoria-qa.it", "QA"),
    STAGE("renvoria-stage.it", "Stage"),
    EXPERIMENTAL("renvoria-experimental.it", "Experimental"),
    CUSTOM(null, "Custom");

    /**
     * Host of the REST and account pages ("create." on the root domain), or the custom server.
     */
    val restAuthority: String
        get() = if (this == CUSTOM) "${UserPreferences.getCustomIPAddress()}:3000" else "create.$rootDomain"

    companion object {
        /** The descriptions in declaration order, for the debug spinner; the index is the one fromIndex takes. */
        @JvmStatic
        val optionNames: Array<String>
            get() = values().map { it.description }.toTypedArray()

        @JvmStatic
        fun fromIndex(index: Int): RenvoriaEnvironment? = values().getOrNull(index)
    }
}
