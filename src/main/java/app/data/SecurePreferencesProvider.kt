/*
 * Builds an Android Keystore master key and an encrypted shared-preferences file from it. Call
 * createMasterKey first, because createEncryptedPreferences takes that key as input.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SecurePreferencesProvider {

    fun createMasterKey(context: Context): MasterKey =
        MasterKey.Builder(context, "selly_production_master_key")
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

    /**
     * Keys use the deterministic AES256_SIV scheme, so the same name always encrypts the same way
     * and lookups work. Values use AES256_GCM.
     */
    fun createEncryptedPreferences(context: Context, masterKey: MasterKey): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            "selly_production_preferences",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
}
