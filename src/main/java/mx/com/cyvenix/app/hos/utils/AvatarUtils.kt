/*
 * Builds avatar initials and a background colour from a person's name and last name. The
 * constructor upper-cases both with the default locale, splits them on single spaces and drops
 * Spanish articles and prepositions. getData then hands two things to a callback: the first
 * letters of the first remaining name and last-name tokens, and a hex colour picked by the name's
 * initial. For example, "maría de la luz" and "de la cruz" leave MARÍA, LUZ and CRUZ, giving
 * initials "MC" and colour "#9cbf34".
 */
package mx.com.cyvenix.app.hos.utils

import java.util.Locale

class AvatarUtils (val name: String, val lastName: String) {
    private val _spanishArticlesAndPrepositions = listOf<String>(
        "De", "el", "los", "la", "las", "un", "unos", "una", "unas", "al", "del", "El", "Los",
        "La", "Las", "Un", "Unos", "Una", "Unas", "Al", "Del", "lo", "Lo",
        "a", "ante", "bajo", "cabe", "con", "contra", "de", "desde", "durante",
        "en", "entre", "hacia", "hasta", "mediante", "para", "por", "según",
        "sin", "so", "sobre", "tras"
    )

    private val _englishArticlesAndPrepositions = listOf<String>(
        "a", "the", "one", "about", "after", "at", "behind", "beneath", "between", "by", "except",
        "from", "into", "near", "off", "over", "through", "till", "under", "upon", "without",
        "above", "among", "before", "below", "beside", "but", "down", "for", "in", "like", "of",
        "on", "since", "throughout", "to", "up", "with"
    )

    private var auxName = arrayListOf<String>();
    private var auxLastName = arrayListOf<String>();

    init {
        auxName = deleteArticlesandPrepES(name.uppercase(Locale.getDefault()).split(" "))
        auxLastName = deleteArticlesandPrepES(lastName.uppercase(Locale.getDefault()).split(" "))
    }

    /**
     * Runs the callback at once on the caller's thread, and nothing is cached between calls.
     */
    fun getData(callback: (String, String) -> Unit) {
        callback(getFinalName(), getColorCirle())
    }

    private fun getFinalName(): String {
        // Uses the first non-empty token; gives an empty initial if every token was removed.
        val firstNameChar = firstInitial(auxName)
        val firstLastNameChar = firstInitial(auxLastName)
        return (firstNameChar + firstLastNameChar)
    }

    /**
     * Takes the first UTF-16 char, so an empty list or only empty tokens, as double spaces
     * produce, give an empty string.
     */
    private fun firstInitial(tokens: List<String>): String =
        tokens.firstOrNull { it.isNotEmpty() }?.substring(0, 1) ?: ""

    private fun getColorCirle(): String {
        val firstChar = firstInitial(auxName)
        // These compare strings, not chars, so each range holds single letters only. An empty
        // initial, or one outside A–Z such as Á or Ñ, falls through to black.
        if (firstChar >= "A" && firstChar <= "C") {
            return "#8fa2d0"
        } else if (firstChar >= "D" && firstChar <= "F") {
            return "#ffc604"
        } else if (firstChar >= "G" && firstChar <= "I") {
            return "#e54335"
        } else if (firstChar >= "J" && firstChar <= "L") {
            return "#475b97"
        } else if (firstChar >= "M" && firstChar <= "O") {
            return "#9cbf34"
        } else if (firstChar >= "P" && firstChar <= "R") {
            return "#ee666f"
        } else if (firstChar >= "S" && firstChar <= "U") {
            return "#19b592"
        } else if (firstChar >= "V" && firstChar <= "Z") {
            return "#9150ae"
        }
        return "#000000"
    }

    /**
     * Input is upper-cased before this call, so words are matched against the list ignoring
     * case, and upper-case words like "DE" or "LA" are removed.
     */
    private fun deleteArticlesandPrepES(data: List<String>): ArrayList<String> {
        var aux = arrayListOf<String>()
        data.forEach{
            aux.add(it)
        }
        // remove drops the first equal element, and the outer loop visits every copy of a word, so
        // all copies are removed. Extra calls after that return false and change nothing.
        data.forEach {
            _spanishArticlesAndPrepositions.forEach { article ->
                if (it.equals(article, ignoreCase = true)) {
                    aux.remove(it)
                }
            }
        }

        return aux
    }

    private fun deleteArticlesandPrepEN(data: List<String>): ArrayList<String> {
        var aux = arrayListOf<String>()
        data.forEach{
            aux.add(it)
        }
        data.forEach {
            _englishArticlesAndPrepositions.forEach { article ->
                if (it == article) {
                    aux.remove(it)
                }
            }
        }
        return aux
    }
}
