/*
 * Turns sensor readings into shake callbacks: each event's three axis values become multiples of
 * earth gravity, their combined magnitude is compared with 2.3 g, and the registered listener is
 * called when it is above that. Every entry point skips its work when FensaTix.isIgnored(this) is
 * true and hands any Throwable to FensaTix.reportCrash.
 */
package app.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.fensatix.FensaTix
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    private var listener: OnShakeListener? = null

    interface OnShakeListener {
        fun onShake()
    }

    fun setListener(listener: OnShakeListener?) {
        if (FensaTix.isIgnored(this)) return
        try {
            this.listener = listener
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (FensaTix.isIgnored(this)) return
        try {
            // Accuracy changes are not used
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (FensaTix.isIgnored(this)) return
        try {
            listener?.let {
                val values = event.values
                // Needs at least three values; a shorter array throws, and the catch below reports
                // it.
                val x = values[0]
                val y = values[1]
                val z = values[2]

                val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

                // Example: (0, 0, GRAVITY_EARTH) gives 1.0, so no shake; (0, 0, 3 × GRAVITY_EARTH)
                // gives 3.0, which fires onShake.
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)

                // A shake is an acceleration above 2.3 g
                if (gForce > 2.3) {
                    it.onShake()
                }
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, this)
        }
    }

    companion object
}
