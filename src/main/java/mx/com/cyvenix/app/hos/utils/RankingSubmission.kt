/*
 * Sends a usage-ranking event for an activity id to the ranking API, but only when a user id is
 * stored in Hawk, and reports the outcome through an optional listener. Each call first appends
 * the fixed activity catalog, then reads the user id, then enqueues the asynchronous request. The
 * listener is notified later from the Retrofit callback, not before SubmitRanking returns.
 */
package mx.com.cyvenix.app.hos.utils

import com.orhanobut.hawk.Hawk

import mx.com.cyvenix.app.hos.api.pojos.RequestRanking
import mx.com.cyvenix.app.hos.api.pojos.ResponseRanking
import mx.com.cyvenix.app.hos.api.service.RankingApiService
import mx.com.cyvenix.app.hos.views.interface_.MyServiceDone

import retrofit2.Call
import retrofit2.Callback

object RankingSubmission {

    /**
     * Holds activity ids with their section, action and expected result. It is filled by
     * createCatalog and shared by every call, because the object is a singleton.
     */
    private val catalog = arrayListOf<CatalogIds>()

    fun SubmitRanking(activityId:Int, listener: MyServiceDone? = null) {
        createCatalog()
        val service = RankingApiService()
        // -1 is returned when no userId key is stored, so it marks the absence of a registered
        // user and skips the request.
        var userId = Hawk.get("userId", -1)
        // Solo se envía el ranking si hay un usuario registrado
        if(userId != -1){
            // This re-reads the id with a default of 0, but the guard above means a stored value
            // is present here.
            userId = Hawk.get("userId", 0)
            service.ranking(RequestRanking(activityId, userId)).enqueue(object : Callback<ResponseRanking>{
                        override fun onResponse(call: Call<ResponseRanking>, response: retrofit2.Response<ResponseRanking>) {
                            // Retrofit calls onResponse for any HTTP reply, including error codes
                            // where body() is null, so only a parsed body gets logged.
                            response.body()?.let {
                                it.createLog("RankingResponse")
                            }
                            // The listener receives status 1 whether or not a body arrived.
                            listener?.onDone(0, 1, 0, "", ResponseRanking(""))
                        }

                        override fun onFailure(call: Call<ResponseRanking>, t: Throwable) {
                            t.message?.let {
                                it.createLog("RankingResponse")
                            }
                            // A failure reports status 4 and the exception message, or an empty
                            // string when the message is null.
                            listener?.onDone(0, 4, 0, t.message ?: "", ResponseRanking(""))
                        }

                    })
        }
    }

    /**
     * This appends 14 entries on each call and does not clear the list first.
     */
    private fun createCatalog() {
        catalog.add(CatalogIds(1038, "Bitácoras", "Click en botón Nuevo viaje", "Se abrirá una pantalla con la información de viaje"))
        catalog.add(CatalogIds(1039, "Bitácoras", "Click en botón Periodo de análisis", "Se abrirá el calendario"))
        catalog.add(CatalogIds(1040, "Bitácoras", "Click en botón Guardar", "Para continuar con la bitácora de horas de servicio"))
        catalog.add(CatalogIds(1041, "Bitácoras", "Click en botón Más", "Se desplegarán estados de horas de servicio."))
        catalog.add(CatalogIds(1042, "Bitácoras", "Click en cualquier estado de horas de servicio", "Para cambiar el estado"))
        catalog.add(CatalogIds(1043, "Bitácoras", "Click en botón Resumen general", "Visualizarás tarjetas con el estado de horas de servicio"))
        catalog.add(CatalogIds(1044, "Bitácoras", "Click en botón Resumen diario", "Visualizarás 4 tarjetas"))
        catalog.add(CatalogIds(1045, "Bitácoras", "Click en botón Cerrar bitácora", "\n"))
        catalog.add(CatalogIds(1046, "Bitácoras", "Click en botón Aceptar de modal Cerrar bitácora", "Para cerrar la bitácora"))
        catalog.add(CatalogIds(1047, "Bitácoras", "Click en botón Firmar bitácora", "Se abrirá un cuadro de confirmación"))
        catalog.add(CatalogIds(1048, "Bitácoras", "Click en botón Aceptar de modal Firmar bitácora", "Para firmar la bitácora"))
        catalog.add(CatalogIds(1090, "Asignarse a vehículo", "Click al botón de Asignarse a vehículo", "Permitirá ingresar a esa sección"))
        catalog.add(CatalogIds(1091, "Bitácoras", "Click al botón de Bitácoras", "Permitirá ingresar a esa sección"))
        catalog.add(CatalogIds(1092, "Mi perfil", "Click al botón de Mi perfil", "Permitirá ingresar a esa sección"))
    }
}
