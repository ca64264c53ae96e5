package featureflags

import abtesting.ConfigValue

/**
 * The language codes that read-aloud serves, from the config; none when the config leaves it out.
 */
object ReadAloudLanguagesFlag : ConfigValue<List<String>>() {
    override fun primaryValue(): List<String>? = configContent.readAloudLanguages

    override fun fallbackValue(): List<String> = emptyList()
}
