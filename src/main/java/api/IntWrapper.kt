package api

/**
 * A whole number that travels in JSON as a bare number; ApplicationModule's Gson writes and reads
 * it in that form.
 */
class IntWrapper(val value: Int)
