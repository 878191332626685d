/*
 * Persists session values (tokens, user agent, device id) in the Hawk key-value store. Each
 * property reads or writes Hawk on every access and keeps no in-memory copy. A key that was never
 * stored reads back as an empty string. Hawk must be initialized before any property is used.
 */
package mx.com.cyvenix.app.hos.services.sharedPreferences

import com.orhanobut.hawk.Hawk

class LocalPreferencesDataSource {

    /**
     * These strings are the storage keys, so renaming one leaves values saved under the old key
     * unreachable.
     */
    companion object {
        const val EMPTY_STRING = ""
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val USER_AGENT = "user_agent"
        const val DEVICE_ID = "device_id"
    }

    var accessToken: String
        get() = Hawk.get(ACCESS_TOKEN, EMPTY_STRING)
        set(value) {
            Hawk.put(ACCESS_TOKEN, value)
        }

    var refreshToken: String
        get() = Hawk.get(REFRESH_TOKEN, EMPTY_STRING)
        set(value) {
            Hawk.put(REFRESH_TOKEN, value)
        }

    var userAgent: String
        get() = Hawk.get(USER_AGENT, EMPTY_STRING)
        set(value) {
            Hawk.put(USER_AGENT, value)
        }

    var deviceId: String
        get() = Hawk.get(DEVICE_ID, EMPTY_STRING)
        set(value) {
            Hawk.put(DEVICE_ID, value)
        }
}
