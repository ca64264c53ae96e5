package auth

/**
 * How the user signs in; reported with login failures.
 */
enum class AuthMethod {
    LEGACY_JS,
    EXTERNAL_BROWSER,
    SHARED_LOGIN,
    ENTERPRISE_SSO,
    OAUTH_REDIRECT
}
