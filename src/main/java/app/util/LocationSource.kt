/*
 * Wraps the fused client's last known location in an RxJava Single of a latitude and longitude
 * pair. On subscription the client is asked for its last location. The completion listener then
 * emits the pair, or an error when the task failed or gave no location.
 */
package app.util

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task

class LocationSource(private val fusedLocationProviderClient: FusedLocationProviderClient) {

    /**
     * Single.create defers the request, so the client is not asked until subscription, and each
     * subscriber starts its own request.
     */
    fun getLastLocation(): io.reactivex.Single<Pair<Double, Double>> =
            io.reactivex.Single.create({ singleEmitter -> subscribeToLastLocation(singleEmitter) })

    private fun subscribeToLastLocation(singleEmitter: io.reactivex.SingleEmitter<Pair<Double, Double>>) {
        fusedLocationProviderClient.lastLocation.addOnCompleteListener { task -> emitLocationResult(singleEmitter, task) }
    }

    companion object {
        fun emitLocationResult(singleEmitter: io.reactivex.SingleEmitter<Pair<Double, Double>>, task: Task<Location>) {
            // If the subscriber has already disposed by the time the listener fires, nothing is
            // emitted.
            if (!singleEmitter.isDisposed) {
                if (task.isSuccessful && task.result != null) {
                    singleEmitter.onSuccess(Pair(task.result.latitude, task.result.longitude))
                } else {
                    // A failed task and a null location both end in this same error.
                    singleEmitter.onError(RuntimeException("Location is null"))
                }
            }
        }
    }
}
