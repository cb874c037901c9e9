/*
 * Creates fresh subjects for navigation events and onboarding actions.
 */
package app.gettingstarted.domain

import app.navigation.NavigationEvent
import app.navigation.OnboardingAction
import io.reactivex.subjects.PublishSubject

class EventSubjects {

    /**
     * Each call returns a new, separate subject, so emitters and observers must share one
     * instance.
     */
    fun createEventSubject(): PublishSubject<NavigationEvent> = PublishSubject.create<NavigationEvent>()

    fun createScreenSubject(): PublishSubject<OnboardingAction> = PublishSubject.create<OnboardingAction>()
}
