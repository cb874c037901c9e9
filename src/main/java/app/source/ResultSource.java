/*
 * Exposes results as an RxJava Observable that callers subscribe to.
 */
package app.source;

import io.reactivex.Observable;

public interface ResultSource<T> {
    Observable<T> getSource();
}
