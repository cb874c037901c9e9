/*
 * Empty event class with no fields; its type alone carries the signal.
 */
package io.zalvovia.prismtouch.settings.shipping.model

class ShippingProvidersUpdatedEvent
