// Stand-in for the RxNavi part of Trello's Navi (com.trello.navi2:rxnavi), which no registry here
// serves: only the member the app calls. Navi itself (the component, Event, Listener) is the real
// library.
package com.trello.navi2.rx;

import com.trello.navi2.Event;
import com.trello.navi2.Listener;
import com.trello.navi2.NaviComponent;

import io.reactivex.Observable;

public final class RxNavi {

    private RxNavi() {
    }

    /**
     * Emits each time the component sends the event, from subscription until disposal; the listener
     * is removed on disposal.
     */
    public static <T> Observable<T> observe(NaviComponent component, Event<T> event) {
        if (!component.handlesEvents(event)) {
            return Observable.error(new IllegalArgumentException("Component does not handle " + event));
        }
        return Observable.create(emitter -> {
            Listener<T> listener = emitter::onNext;
            component.addListener(event, listener);
            emitter.setCancellable(() -> component.removeListener(listener));
        });
    }
}
