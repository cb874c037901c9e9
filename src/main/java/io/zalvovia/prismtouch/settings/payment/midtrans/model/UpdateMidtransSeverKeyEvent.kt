/*
 * Carries no data, so an instance by itself serves as the signal.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.model

class UpdateMidtransSeverKeyEvent
