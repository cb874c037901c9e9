/*
 * Serializable name and email payload sent to the server when adding an admin.
 */
package io.zalvovia.prismtouch.admin.model

import java.io.Serializable

data class AddAdminRequest(
        val name: String,
        val email: String
): Serializable
