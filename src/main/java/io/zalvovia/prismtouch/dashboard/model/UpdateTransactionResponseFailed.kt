/*
 * Holds a nullable list of failure strings and implements java.io.Serializable.
 */
package io.zalvovia.prismtouch.dashboard.model

import java.io.Serializable

data class UpdateTransactionResponseFailed (
    val failed: List<String>?
) : Serializable
