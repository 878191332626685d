/*
 * Converts between uppercase hex strings and byte arrays for the NFC service's APDU responses.
 */
package mx.com.cyvenix.app.hos.nfc

class UtilsNFC {

    companion object {
        private const val HEX_CHARS = "0123456789ABCDEF"
        private val HEX_CHARS_ARRAY = HEX_CHARS.toCharArray()

        /**
         * Expects an even-length string of uppercase digits; each pair becomes one byte as high
         * nibble shl 4 or low nibble at index i shr 1, so "9A" gives 154, stored as byte -102.
         */
        fun hexStringToByteArray(data: String) : ByteArray {
            val result = ByteArray(data.length / 2)

            for (i in 0 until data.length step 2) {
                val firstIndex = HEX_CHARS.indexOf(data[i])
                val secondIndex = HEX_CHARS.indexOf(data[i + 1])

                val octet = firstIndex.shl(4).or(secondIndex)
                result.set(i.shr(1), octet.toByte())
            }

            return result
        }

        fun toHex(byteArray: ByteArray): String {
            val result = StringBuffer()

            byteArray.forEach {
                val octet = it.toInt()
                // Masking with 0xF0 drops the sign extension from toInt, so byte -1 yields indexes
                // 15 and 15, giving "FF".
                val firstIndex = (octet and 0xF0).ushr(4)
                val secondIndex = octet and 0x0F
                result.append(HEX_CHARS_ARRAY[firstIndex])
                result.append(HEX_CHARS_ARRAY[secondIndex])
            }

            return result.toString()
        }
    }

}
