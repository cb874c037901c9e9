/*
 * Serializable name and email pair that is empty only when both are blank, so one filled field is
 * enough.
 */
package io.zalvovia.prismtouch.admin.model

import io.zalvovia.prismtouch.base.model.Emptiable
import java.io.Serializable

data class AdminEmailResultEvent(
        val name: String,
        val email: String
): Serializable, Emptiable {

    override fun isEmpty() = name.isBlank() && email.isBlank()

}
