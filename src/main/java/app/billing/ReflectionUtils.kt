/*
 * Wraps Java reflection lookups and calls so that absence shows up as a null result. Each helper
 * first checks FensaTix.isIgnored and returns null when it is set. It then runs the reflective
 * call inside a nested try: the inner catch handles the failure expected for that call, and the
 * outer catch takes anything else. The helpers chain by type: the Class from findClass or
 * loadClassFromContext feeds the two method lookups, and the Method they return feeds
 * invokeMethod.
 */
package app.billing

import android.content.Context
import app.fensatix.FensaTix
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Every helper returns null instead of throwing. Expected lookup failures are silent; any other
 * throwable is reported to FensaTix first.
 */
object ReflectionUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (FensaTix.isIgnored(ReflectionUtils::class.java)) return null
        return try {
            try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun loadClassFromContext(context: Context, className: String): Class<*>? {
        if (FensaTix.isIgnored(ReflectionUtils::class.java)) return null
        return try {
            try {
                context.classLoader.loadClass(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getDeclaredMethodOrNull(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>?
    ): Method? {
        if (FensaTix.isIgnored(ReflectionUtils::class.java)) return null
        return try {
            try {
                clazz.getDeclaredMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getPublicMethodOrNull(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>?
    ): Method? {
        if (FensaTix.isIgnored(ReflectionUtils::class.java)) return null
        return try {
            try {
                clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        if (FensaTix.isIgnored(ReflectionUtils::class.java)) return null
        return try {
            // clazz.cast throws ClassCastException when obj is not an instance of clazz, and that
            // is reported by the outer catch; a null obj passes through unchanged, as a static
            // method needs.
            val safeObj = if (obj != null) clazz.cast(obj) else obj
            try {
                // An exception thrown inside the invoked method arrives as
                // InvocationTargetException and is dropped, so null may mean a null return, a void
                // method or a failure. Wrong argument types throw IllegalArgumentException, which
                // is reported.
                method.invoke(safeObj, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            FensaTix.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }
}
