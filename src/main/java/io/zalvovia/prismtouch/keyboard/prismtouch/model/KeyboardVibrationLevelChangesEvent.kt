/*
 * Fieldless event type, constructible anywhere through its public no-argument constructor.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

class KeyboardVibrationLevelChangesEvent
