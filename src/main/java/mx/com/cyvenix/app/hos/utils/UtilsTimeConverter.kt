/*
 * Shifts an epoch-millisecond time from one time zone's clock to another's, with a one-hour
 * correction when the shift crosses a daylight saving change in the source zone. convertTime adds
 * the offset difference from getTimeZoneOffset. It then compares checkIsDayLightTime for the time
 * before and after the shift.
 */
package mx.com.cyvenix.app.hos.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class UtilsTimeConverter{

    companion object{

        enum class DayType{
            STANDARD_TIME,
            DAYLIGHT_SAVING_TIME,
            TO_DAYLIGHT_SAVING_TIME,
            TO_STANDARD_TIME
        }

        val utcTZ: TimeZone=TimeZone.getTimeZone("UTC")

        /**
         *  Convertir una fecha, dependiendo el offset de la zona horaria
         */
        fun convertTime(time:Long,fromTimeZoneID: String,toTimeZoneID: String):Long{
            val fromTimeZone=TimeZone.getTimeZone(fromTimeZoneID)
            val toTimeZone=TimeZone.getTimeZone(toTimeZoneID)
            var calendar=Calendar.getInstance()
            calendar.timeInMillis=time
            val isDayLighSavingTime=checkIsDayLightTime(UtilsGUI.getDateISO8601FromCalendar(calendar),fromTimeZoneID)

            // Example: going from UTC-6 (-21600000) to UTC (0) adds 21600000 ms.
            var newTime=time+getTimeZoneOffset(time,fromTimeZone,toTimeZone)
            calendar=Calendar.getInstance()
            calendar.timeInMillis=newTime



            val toDayLigSavingTime=checkIsDayLightTime(UtilsGUI.getDateISO8601FromCalendar(calendar),fromTimeZoneID)

            // Both daylight checks use the source zone. If the shifted time entered daylight time,
            // one hour (3600000 ms) is taken off. If it left daylight time, one hour is added
            // back.
            when{
                !isDayLighSavingTime && toDayLigSavingTime ->{
                    newTime -=3600000
                }
                !toDayLigSavingTime && isDayLighSavingTime ->{
                    newTime +=3600000
                }
            }
            return newTime
        }

        /**
         * Diferencia en milisegundos entre el offset de la zona destino y el de la zona origen
         */
        private fun getTimeZoneOffset(time: Long, fromTimeZone:TimeZone,toTimeZone:TimeZone):Long
        {
            val fromTimeZoneOffSet=fromTimeZone.getOffset(time)
            val toTimeZoneOffset=toTimeZone.getOffset(time)
            var amount:Int=0
            // Both branches reduce to toOffset minus fromOffset. For example, a from offset of
            // -21600000 and a to offset of 3600000 give 21600000 + 3600000 = 25200000.
            when{
                fromTimeZoneOffSet < 0 ->{
                    val addMilliSecond=if(toTimeZoneOffset<=0) Math.abs(toTimeZoneOffset)*-1 else toTimeZoneOffset
                    amount=Math.abs(fromTimeZoneOffSet)+addMilliSecond

                }
                else ->{
                    amount=(fromTimeZoneOffSet+(if(toTimeZoneOffset>0) toTimeZoneOffset*-1 else Math.abs(toTimeZoneOffset)))*-1
                }
            }
            return  amount.toLong()
        }

        /**
         * Verificar si la fecha está en horario de verano en la zona horaria indicada
         */
        fun checkIsDayLightTime(date:String,timeZoneID: String):Boolean{
            // The 'Z' is a quoted literal, so the text is parsed in the device's default zone, not
            // UTC. Text that does not match the pattern makes parse throw.
            val sdf=SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            val tz= TimeZone.getTimeZone(timeZoneID)
            return tz.inDaylightTime(sdf.parse(date))
        }
    }
}
