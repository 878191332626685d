package mx.com.cyvenix.app.hos.encryption

object ConvertTypes {

    // Splits the '|'-joined session line back into its fields.
    fun stringToList(s: String): List<String> = s.split("|")
}
