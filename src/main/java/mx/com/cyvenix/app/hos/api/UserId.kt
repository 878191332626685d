/*
 * Body for UserAvatarWS.deleteImage, carrying the id of the user whose image is removed.
 */
package mx.com.cyvenix.app.hos.api

data class UserId(val userId : Int)
