package app.logging

/**
 * What part of a service's responses the caller reads: the body (the default), or the headers
 * alone, as for the streamed AI replies.
 */
enum class ResponseType {
    BODY,
    HEADERS,
}
