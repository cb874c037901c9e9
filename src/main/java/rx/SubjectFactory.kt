package rx

import app.invite.soltefen.InviteViewEvent
import app.invite.soltefen.SolteFenState
import io.reactivex.subjects.PublishSubject

/**
 * Every call returns a new subject, so two calls never share emissions.
 */
class SubjectFactory {
    fun createPrimarySubject(): PublishSubject<SolteFenState> =
        PublishSubject.create<SolteFenState>()

    fun createSecondarySubject(): PublishSubject<InviteViewEvent> {
        return PublishSubject.create<InviteViewEvent>()
    }
}
