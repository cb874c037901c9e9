package io.zalvovia.prismtouch.settings.messagetemplate.model

/**
 * Request object holding a message template.
 */
data class MessageTemplateRequest(val template: String)
