/*
 * Holds a ranking response as one string, salida, which cannot be null.
 */
package mx.com.cyvenix.app.hos.api.pojos

data class ResponseRanking(val salida:String)
