package rx

import io.reactivex.Observable

/**
 * Hands a failure of the stream to onError before it reaches the subscriber; the error itself
 * still ends the stream.
 */
fun <T> Observable<T>.handleServerError(onError: (Throwable) -> Unit): Observable<T> = doOnError(onError)
