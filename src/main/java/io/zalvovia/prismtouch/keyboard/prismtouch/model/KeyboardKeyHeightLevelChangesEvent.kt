/*
 * Fieldless event type; its internal constructor restricts creation to this module.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

class KeyboardKeyHeightLevelChangesEvent internal constructor()
