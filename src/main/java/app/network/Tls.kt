package app.network

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/**
 * Secure connections use TLS 1.2; plain http stays allowed, as in OkHttp's defaults.
 */
fun OkHttpClient.Builder.enableTls12(): OkHttpClient.Builder = connectionSpecs(
    listOf(
        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build(),
        ConnectionSpec.CLEARTEXT
    )
)
