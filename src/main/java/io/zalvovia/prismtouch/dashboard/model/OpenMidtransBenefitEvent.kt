/*
 * Empty marker class; creating an instance is the whole signal.
 */
package io.zalvovia.prismtouch.dashboard.model

class OpenMidtransBenefitEvent
