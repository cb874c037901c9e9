/*
 * Has no message or cause, so callers can match it only by type.
 */
package io.zalvovia.prismtouch.shippinglabel.model

class IncompleteLabelError : Throwable()
