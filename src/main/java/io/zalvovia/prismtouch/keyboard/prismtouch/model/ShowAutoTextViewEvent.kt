/*
 * Marker class with no fields and no overridden equality.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

class ShowAutoTextViewEvent
