/*
 * Stateless marker class; instances use identity equality, since equals is not overridden.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

class ShippingOriginSettingChangesEvent
