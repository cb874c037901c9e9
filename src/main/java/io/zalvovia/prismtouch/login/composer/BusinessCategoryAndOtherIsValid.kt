/*
 * Wraps the activity's business-category and other-category checks as one Boolean supplier; &&
 * skips the other-category check once the business category isn't Valid.
 */
package io.zalvovia.prismtouch.login.composer

import io.zalvovia.prismtouch.login.model.FieldValidationResult

internal class BusinessCategoryAndOtherIsValid(private val activity: RegisterActivity) : Function0<Boolean> {
    override fun invoke(): Boolean =
        activity.validateBusinessCategory() is FieldValidationResult.Valid &&
            activity.validateOtherCategory() is FieldValidationResult.Valid
}
