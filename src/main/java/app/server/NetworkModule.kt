/*
 * Builds the HTTP stack for ServerApi from small factory methods whose parameters show how they
 * chain together. userAgent feeds userAgentInterceptor, whose interceptor stamps each request with
 * app and device headers. That interceptor, the logging interceptor and the Chucker interceptor go
 * into okHttpClient in that order. retrofit then combines the client, base URL, an RxJava2 call
 * adapter on the io scheduler and two converters, with the empty-body converter registered ahead
 * of Gson. serverApi turns the finished Retrofit instance into the ServerApi implementation.
 */
package app.server

import android.content.Context
import android.os.Build
import app.data.LocalDataRepository
import app.network.enableTls12
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.datasource.server.model.ServerApi
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {
    /**
     * Copies the incoming request and sets each listed header with header(), which replaces any
     * value of the same name already on the request; the method and body carry over unchanged.
     * getDeviceId is called once for each request passing through.
     */
    private fun addHeaders(
        userAgent: String,
        localRequestManager: LocalDataRepository,
        chain: Interceptor.Chain
    ): Response {
        val original = chain.request()
        val builder = original
            .newBuilder()
            .header("Content-Type", "application/json")
            .header("User-Agent", userAgent)
            .header("App-Version-Code", "217")
            .header("App-Version-Name", "1.21.3.0")
            .header("App-Unique-Id", localRequestManager.getDeviceId())
            .header("App-Id", "io.sampleapp.mobile")
            .header("Device-Manufacturer", Build.MANUFACTURER)
            .header("Device-Model", Build.MODEL)
            .header("Device-Os", "Android ${Build.VERSION.RELEASE}")
            .header("Platform", "Android")
            .method(original.method, original.body)
        // proceed hands the rebuilt request to the next interceptor and returns its response.
        return chain.proceed(builder.build())
    }

    /**
     * Registered in retrofit() before Gson, so zero-length bodies become null instead of reaching
     * Gson.
     */
    fun emptyBodyConverterFactory(): Converter.Factory = EmptyBodyConverterFactory()

    /**
     * Calls through this adapter subscribe on the RxJava io scheduler unless the caller applies
     * its own subscribeOn.
     */
    fun rxCallAdapterFactory(): CallAdapter.Factory =
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

    /**
     * alwaysReadResponseBody makes Chucker read the response body even when the calling code never
     * consumes it.
     */
    fun chuckerInterceptor(context: Context): ChuckerInterceptor =
        ChuckerInterceptor.Builder(context)
            .alwaysReadResponseBody(true)
            .build()

    fun gsonConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    /**
     * Returns the shared Firebase Remote Config singleton rather than a new instance.
     */
    fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Wraps addHeaders as an OkHttp interceptor that closes over the given user agent and
     * repository.
     */
    fun userAgentInterceptor(
        userAgent: String,
        localRequestManager: LocalDataRepository
    ): Interceptor = Interceptor { chain ->
        addHeaders(userAgent, localRequestManager, chain)
    }

    fun loggingInterceptor(logEnabled: Boolean): Interceptor = HttpLoggingInterceptor().apply {
        // BODY logs headers and full bodies, while NONE turns logging off.
        val level = when {
            logEnabled -> HttpLoggingInterceptor.Level.BODY
            else -> HttpLoggingInterceptor.Level.NONE
        }
        this.level = level
    }

    fun okHttpClient(
        headerInterceptor: Interceptor,
        loggingInterceptor: Interceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {

        // Interceptors run in the order they are added, so the logging and Chucker interceptors
        // see each request after the headers are set. Connect, read and write timeouts are all 60
        // seconds.
        return OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(chuckerInterceptor)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .enableTls12()
            .build()
    }

    /**
     * Retrofit generates the ServerApi implementation from the interface's annotated methods.
     */
    fun serverApi(retrofit: Retrofit):
            ServerApi = retrofit.create(ServerApi::class.java)

    /**
     * Retrofit requires the base URL to end in "/". The system property prismtouch.baseUrl
     * (e.g. the stand-in server in stubs/server) replaces the placeholder host.
     */
    fun baseUrl(): String = System.getProperty("prismtouch.baseUrl") ?: "https://api.sampleapp.example/"

    /**
     * Provides Retrofit client
     *
     * @param okHttpClient OkHttp client
     * @param baseUrl      Server Url
     * @return Retrofit
     */
    fun retrofit(
        okHttpClient: OkHttpClient,
        baseUrl: String,
        callAdapterFactory: CallAdapter.Factory,
        gsonConverter: Converter.Factory,
        anyOnEmptyConverter: Converter.Factory
    ) = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(baseUrl)
        .addCallAdapterFactory(callAdapterFactory)
        // Custom converter to get empty body response
        .addConverterFactory(anyOnEmptyConverter)
        .addConverterFactory(gsonConverter)
        .build()

    /**
     * Returns the TokenRefresher object itself; every call gives the same singleton.
     */
    fun tokenRefresher() = TokenRefresher

    fun userAgent(localRequestManager: LocalDataRepository) =
        StringBuilder()
            .append("Storefront-Android-v")
            .append("1.21.3.0")
            .append("/")
            .append(localRequestManager.getDeviceId())
            .toString()

    /**
     * Retrofit asks converter factories in registration order. This one accepts every response
     * type and passes non-empty bodies on to the next factory, which is Gson in retrofit().
     */
    internal class EmptyBodyConverterFactory : Converter.Factory() {

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, Any?> {
            // nextResponseBodyConverter skips this factory and returns the converter of a factory
            // registered after it, so conversion does not loop back here.
            val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            return Converter { body ->
                if (body.contentLength() == 0L) {
                    // contentLength is 0 only for a declared empty body. An unknown length reports
                    // -1 and still goes to the delegate.
                    null
                } else {
                    delegate.convert(body)
                }
            }
        }
    }
}
