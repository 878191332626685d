// Stand-in for Firebase Storage's StorageMetadata: custom key/value pairs sent with an upload.
package com.google.firebase.storage

class StorageMetadata private constructor(private val custom: Map<String, String>) {

    fun getCustomMetadata(key: String): String? = custom[key]

    class Builder {
        private val custom = LinkedHashMap<String, String>()

        fun setCustomMetadata(key: String, value: String?): Builder = apply {
            if (value == null) custom.remove(key) else custom[key] = value
        }

        fun build(): StorageMetadata = StorageMetadata(LinkedHashMap(custom))
    }
}
