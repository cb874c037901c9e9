/*
 * Wraps an injected SharedPreferences store and moves values out of the app's default shared
 * preferences into it on first read. Each typed getter checks the injected store first and drops
 * any leftover default copy. Otherwise it reads the default store, writes that value into the
 * injected store and deletes it from the default one. Lists and objects are kept as JSON text made
 * by Gson and read back through getString. Writes use apply, so memory updates at once while the
 * disk write happens later.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException

class PreferenceStore(context: Context, sharedPreferences: SharedPreferences, gson: Gson) {
    private val context: Context = context
    private val sharedPreferences: SharedPreferences = sharedPreferences
    private val gson: Gson = gson

    /**
     * Subclassing TypeToken keeps the List<String> generic type available at runtime for
     * fromJsonStringList.
     */
    class StringListToken : TypeToken<List<String>>()

    fun hasDefaultPreference(key: String): Boolean {
        return getDefaultPreferences().contains(key)
    }

    fun hasPreference(key: String): Boolean {
        return getPreferences().contains(key)
    }

    private fun <T> fromJson(jsonValue: String?, type: Class<T>): T {
        return gson.fromJson(jsonValue, type)
    }

    @Throws(JSONException::class)
    private fun <T> fromJsonList(jsonValue: String?, type: Class<T>): List<T> {
        val objectList: ArrayList<T> = ArrayList()
        val array = JSONArray(jsonValue)
        val len = array.length()
        // Each array element is read back as a string and parsed again by Gson into type, so the
        // stored text [1,2] read with Integer gives the two elements 1 and 2.
        for (i in 0..len - 1) {
            val jsonObject: JsonElement = JsonParser.parseString(array.getString(i))
            objectList.add(gson.fromJson(jsonObject, type))
        }
        return objectList;
    }

    private fun fromJsonStringList(jsonValue: String): List<String> {
        val type: Type = StringListToken().getType()
        return gson.fromJson(jsonValue, type)
    }

    private fun toJson(value: Any?): String {
        return gson.toJson(value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (hasPreference(key)) {
            if (hasDefaultPreference(key)) {
                // Already in the new preferences; drop the old copy
                removeFromDefault(key)
            }
            return getPreferences().getBoolean(key, defaultValue)
        }
        // Migrate from default preferences to new preferences
        val value = getDefaultPreferences().getBoolean(key, defaultValue)
        // When the key is in neither store, defaultValue is still written to the injected store,
        // so later reads return it even if a different default is passed.
        putBoolean(key, value)
        removeFromDefault(key)
        return value
    }

    private fun getPreferencesEditor(): SharedPreferences.Editor {
        return getPreferences().edit()
    }

    /**
     * Same migration as getBoolean for Int values, including that a key missing from both stores
     * keeps defValue permanently.
     */
    fun getInt(key: String, defValue: Int): Int {
        if (hasPreference(key)) {
            if (hasDefaultPreference(key)) {
                // Already in the new preferences; drop the old copy
                removeFromDefault(key)
            }
            return getPreferences().getInt(key, defValue)
        }
        // Migrate from default preferences to new preferences
        val value = getDefaultPreferences().getInt(key, defValue)
        putInt(key, value)
        removeFromDefault(key)
        return value
    }

    /**
     * The default list is serialized first, so a missing key stores and parses it like saved data:
     * defValue listOf(1, 2) becomes the text [1,2], which parses to two elements.
     */
    @Throws(JSONException::class)
    fun <T> getList(key: String, defValue: List<T>, type: Class<T>): List<T> =
            fromJsonList(getString(key, toJson(defValue)), type)

    /**
     * Unlike getList, the whole JSON text is decoded in one Gson call using StringListToken.
     */
    @Throws(JSONException::class)
    fun getStringList(key: String, defaultValue: List<String>): List<String> =
            fromJsonStringList(getString(key, toJson(defaultValue)))

    /**
     * defaultValue is serialized with its own runtime type but decoded as type, so both must share
     * the same JSON shape.
     */
    fun <T> getObject(key: String, defaultValue: Any, type: Class<T>): T {
        return fromJson(getString(key, toJson(defaultValue)), type)
    }

    private fun getDefaultPreferencesEditor(): SharedPreferences.Editor {
        return getDefaultPreferences().edit()
    }

    /**
     * Looked up through PreferenceManager on every call rather than held in a field.
     */
    private fun getDefaultPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    private fun getPreferences(): SharedPreferences {
        return sharedPreferences
    }

    fun getString(key: String, defValue: String): String {
        if (hasPreference(key)) {
            if (hasDefaultPreference(key)) {
                // Already in the new preferences; drop the old copy
                removeFromDefault(key)
            }
            return getPreferences().getString(key, defValue) ?: defValue
        }
        // Migrate from default preferences to new preferences
        val value: String = getDefaultPreferences().getString(key, defValue) ?: defValue
        putString(key, value)
        removeFromDefault(key)
        return value
    }

    fun putBoolean(key: String, value: Boolean) {
        getPreferencesEditor().putBoolean(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        getPreferencesEditor().putInt(key, value).apply()
    }

    /**
     * Stored as a plain JSON string, so getList and getStringList read it back through getString.
     */
    fun putList(key: String, value: List<Any?>) {
        val jsonValue = toJson(value)
        val editor = getPreferencesEditor()
        editor.putString(key, jsonValue)
        editor.apply()
    }

    fun putStringList(key: String, value: List<String>) {
        putList(key, value)
    }

    fun putObject(key: String, value: Any) {
        putString(key, toJson(value))
    }

    fun putString(key: String, value: String) {
        val editor = getPreferencesEditor()
        editor.putString(key, value)
        editor.apply()
    }

    private fun removeFromDefault(key: String) {
        getDefaultPreferencesEditor().remove(key).apply()
    }

    /**
     * Clears only the injected store, so a copy still in the default store would be migrated back
     * by the next get.
     */
    fun remove(key: String) {
        getPreferencesEditor().remove(key).apply()
    }
}
