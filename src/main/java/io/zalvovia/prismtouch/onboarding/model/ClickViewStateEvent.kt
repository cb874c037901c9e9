/*
 * Event carrying whether a clickable view should be enabled.
 */
package io.zalvovia.prismtouch.onboarding.model

class ClickViewStateEvent(val isEnable: Boolean)
