/*
 * Builds a fresh PublishSubject on every call, one for activation events and one for payment
 * screen states.
 */
package subjects

import io.reactivex.subjects.PublishSubject
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.PaymentScreenState

class SubjectFactory {

    fun createEventSubject(): PublishSubject<ActivationState> {
        return PublishSubject.create<ActivationState>()
    }

    fun createStateSubject(): PublishSubject<PaymentScreenState> {
        return PublishSubject.create<PaymentScreenState>()
    }

}
