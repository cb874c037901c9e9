package event.subjects

import events.ConfigEvent
import events.LevelEvent
import io.reactivex.subjects.PublishSubject

/**
 * Creates new subjects for [ConfigEvent]s and [LevelEvent]s.
 */
class EventSubjectFactory {

    /**
     * @return         a new subject for [ConfigEvent]s.
     */
    fun createConfigSubject(): PublishSubject<ConfigEvent> {
        // Each call creates an independent subject; subscribers only get events emitted after they
        // subscribe.
        return PublishSubject.create()
    }

    /**
     * @return         a new subject for [LevelEvent]s.
     */
    fun createLevelSubject(): PublishSubject<LevelEvent> {
        return PublishSubject.create()
    }
}
