package app.profile

/**
 * Wraps a profile id so it cannot be mixed up with other strings; equality and hashing follow the
 * wrapped value.
 */
@JvmInline
value class ProfileId(val value: String)
