/*
 * Reports, through an instance, whether the global Logger is currently enabled.
 */
package app.util

class LoggingChecker {
    fun isLoggingEnabled() = Logger.isEnabled()
}
