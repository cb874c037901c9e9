/*
 * Adds an Rx operator that fails the stream with ResultEmptyError for the first item the check
 * calls empty; every other item passes through unchanged.
 */
package app.rx

import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.reactivex.Observable
import io.reactivex.ObservableSource

fun <T> Observable<T>.filterEmpty(emptyCheckingFunc: (T) -> Boolean): Observable<T> {
    return this.flatMap { errorIfEmpty(emptyCheckingFunc, it) }
}

private fun <T> errorIfEmpty(emptyCheckingFunc: (T) -> Boolean, item: T): ObservableSource<T> {
    return if(emptyCheckingFunc(item)) {
        Observable.error(ResultEmptyError(Throwable()))
    } else {
        Observable.just(item)
    }
}
