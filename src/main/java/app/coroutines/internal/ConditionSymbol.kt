package app.coroutines.internal

/**
 * A named marker value that is compared by identity, such as CONDITION_FALSE.
 */
internal class ConditionSymbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
