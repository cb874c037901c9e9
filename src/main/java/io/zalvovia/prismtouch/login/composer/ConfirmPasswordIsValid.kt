/*
 * Adapts the activity's confirm-password check to a Boolean supplier, true only when it returns
 * FieldValidationResult.Valid.
 */
package io.zalvovia.prismtouch.login.composer

import io.zalvovia.prismtouch.login.model.FieldValidationResult

internal class ConfirmPasswordIsValid(private val activity: RegisterActivity) : Function0<Boolean> {
    override fun invoke(): Boolean =
        activity.validateConfirmPassword() is FieldValidationResult.Valid
}
