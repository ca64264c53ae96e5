/*
 * Exception carrying another throwable as its cause under a fixed message.
 */
package app.device

class WrapperException(e: Throwable) : Exception("Wrap-in-try-catch-exception", e)
