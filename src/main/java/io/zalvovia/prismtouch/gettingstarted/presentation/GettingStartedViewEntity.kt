/*
 * Holds the getting-started checklist state shown to the user: one flag per onboarding step, two
 * flags saying whether MideZa activation is allowed and keyboard activation is required, and
 * progress kept as two display strings plus an integer percentage. It is immutable and
 * Serializable, so it can be carried inside view-state objects.
 */
package io.zalvovia.prismtouch.gettingstarted.presentation

import java.io.Serializable

/**
 * Defaults are the state before any progress is loaded. Every step is incomplete, MideZa
 * activation is allowed, and both counts are empty strings.
 */
data class GettingStartedViewEntity(val storeProfileCompleted: Boolean = false,
                                    val bankAccountCompleted: Boolean = false,
                                    val shippingOriginCompleted: Boolean = false,
                                    val oneTransactionCompleted: Boolean = false,
                                    val mideZaActivationCompleted: Boolean = false,
                                    val isMideZaActivationAllowed: Boolean = true,
                                    val keyboardActivationCompleted: Boolean = false,
                                    val emailVerified: Boolean = false,
                                    val totalTasksLeft: String = "",
                                    val completedTasksCount: String = "",
                                    val completedTasksPercentage: Int = 0,
                                    val isKeyboardActivationRequired: Boolean = true) : Serializable {

    /**
     * Completion depends only on the percentage being exactly 100. The step flags are not checked,
     * so a percentage of 99 with every flag true still returns false.
     */
    fun isCompleted(): Boolean {
        return completedTasksPercentage == 100
    }
}
