package app.fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.internal.instrument.InstrumentData
import crashreport.CrashReporter
import sdk.AppContext
import java.util.Collections
import java.util.WeakHashMap

/**
 * Records throwables caught by shielded code and remembers the objects that threw them.
 */
object FensaTix {

  @JvmField
  var enabled = false

  @JvmStatic
  fun enable() {
    enabled = true
  }

  @JvmField
  val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

  @Suppress("ReturnCount")
  @JvmStatic
  fun reportCrash(throwable: Throwable, o: Any) {
    // When disabled, the object is not recorded either, so isIgnored stays false for it.
    if (!enabled) return

    ignoredObjects.add(o)

    // Before the app context is initialized nothing is reported, but the object above is still
    // marked ignored.
    if (AppContext.isInitialized()) {
      CrashReporter.report(throwable)

      InstrumentData.Builder.build(throwable, InstrumentData.Type.FensaTix).g()
    }

    rethrowOnMainThread(throwable)
  }

  @JvmStatic
  fun isIgnored(o: Any): Boolean {
    return ignoredObjects.contains(o)
  }

  @JvmStatic
  fun rethrowOnMainThread(throwable: Throwable) {
    if (!isReportingEnabled()) return

    Handler(Looper.getMainLooper()).post {
      throw RuntimeException(throwable)
    }
  }

  // Always off, so caught throwables are never rethrown on the main thread.
  @JvmStatic
  fun isReportingEnabled(): Boolean = false
}
