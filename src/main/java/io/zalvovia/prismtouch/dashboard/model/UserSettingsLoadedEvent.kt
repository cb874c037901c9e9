/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package io.zalvovia.prismtouch.dashboard.model

class UserSettingsLoadedEvent
