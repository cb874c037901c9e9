/*
 * Outcome of checking one form field: Valid, or Invalid with a reason and the field's container
 * view.
 */
package io.zalvovia.prismtouch.login.model

import android.view.View

sealed class FieldValidationResult {
    object Valid: FieldValidationResult()
    class Invalid(
            val invalidReason: String,
            val fieldContainer: View
    ): FieldValidationResult()
}
