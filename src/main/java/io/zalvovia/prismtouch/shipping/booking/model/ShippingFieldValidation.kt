package io.zalvovia.prismtouch.shipping.booking.model

import android.text.Spannable

/**
 * @property isValid use to identify the textInputField is valid or not (Mandatory)
 * @property errorMessage use to assign the errorMessage to particular textInputField
 * @property isValidationNeeded whether the field needs to be validated, true by default
 */

data class ShippingFieldValidation (
    val isValid:Boolean,
    val errorMessage: Spannable?,
    val isValidationNeeded:Boolean = true
)
