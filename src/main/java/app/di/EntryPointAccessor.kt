package app.di

import android.app.Activity
import android.content.Context

/**
 * Utility untuk mengambil instance EntryPoint dari [Activity] atau [Context].
 */
object EntryPointAccessor {
    /**
     * Mengambil EntryPoint dari [Activity].
     *
     * @param activity Activity yang dipakai untuk resolve EntryPoint
     * @param entryPoint class EntryPoint yang diminta
     * @param T tipe EntryPoint yang akan diambil
     * @return instance EntryPoint
     */
    @JvmStatic
    fun <T> fromActivity(activity: Activity, entryPoint: Class<T>): T =
        dagger.hilt.EntryPoints.get(activity, entryPoint)

    /**
     * Mengambil EntryPoint melalui application context dari [context].
     *
     * @param context Context apa saja; yang dipakai adalah application context-nya
     * @param entryPoint class EntryPoint yang diminta
     * @param T tipe EntryPoint
     * @return instance EntryPoint
     */
    @JvmStatic
    fun <T> fromContext(context: Context, entryPoint: Class<T>): T =
        dagger.hilt.EntryPoints.get(dagger.hilt.android.internal.Contexts.getApplication(context.applicationContext), entryPoint)

    /**
     * Nama lain untuk [fromContext] yang dipakai sebagian pemanggil.
     */
    @JvmStatic
    fun <T> fromApplication(context: Context, entryPoint: Class<T>): T = fromContext(context, entryPoint)

    /**
     * Nama lain untuk [fromContext] yang dipakai sebagian pemanggil.
     */
    @JvmStatic
    fun <T> entryPoint(context: Context, entryPoint: Class<T>): T = fromContext(context, entryPoint)
}
