/*
 * Creates RxJava publish subjects for SolteFen intents and view states; each call yields a new
 * subject, so code sharing one stream must reuse the same instance.
 */
package rx

import app.invite.soltefen.SolteFenViewState
import app.invite.soltefen.SolteFenIntent
import io.reactivex.subjects.PublishSubject

class SubjectFactory {
    fun createIntentSubject(): PublishSubject<SolteFenIntent> =
        PublishSubject.create<SolteFenIntent>()

    fun createViewStateSubject(): PublishSubject<SolteFenViewState> {
        return PublishSubject.create<SolteFenViewState>()
    }
}
