package mx.com.cyvenix.app.hos.hos

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import com.example.hoschart.HOSGraph.HosStateLine

import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.StateFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI

class HosControl(densityScreen: Float, states: ArrayList<StateFbDto>, hasObs: Boolean = true) {

    //Arreglo de nombres de columnas horas
    private val titleTime =
        arrayOf(
            "00",
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11",
            "12",
            "13",
            "14",
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23"
        )

    private var titleStates = arrayListOf<StateFbDto>()

    //Numero de columnas de la grafica
    private val sizeColums = titleTime.size

    //Configuraciones de tamaños
    private val sizeTextTimeTop = 16
    private val sizeTextTimeDay = 10
    private val sizeTextStates = 12
    private val sizeTextTimeState = 12

    //Parte de la izquierda de la grafica es donde estan el texto Estados
    private val widthMaxTextLeft = 120

    //És el espaio donde se escribira el estados al inicio
    private val startPosTextLeft = 20f

    //Parte de la derecha de la grafica es donde estan el texto con los tiempos acumulados por estado
    private val widthMaxTextRigth = 140

    //És el espaio donde se escribira el tiempo acumulado por estado
    private val startPosTextRigth = 20f

    //Parte superior de la grafica es donde estan el texto Horas con lineas
    private val heighMaxTimeTop = 80

    //Parte superior de la grafica es donde estan el texto Horas sin lineas
    private val heighMaxTextTop = 50
    private val heighMaxTextBottom = 50

    //Tamaño de la grafica
    private val widthGraph = sizeColums * 60 // Cada hora 60 pixeles
    private val heighGraph = 480

    //Tamaño total del grafico
    private val widthHOS =
        (widthMaxTextLeft + widthGraph + widthMaxTextRigth)
    private val heighHOS =
        (heighMaxTextTop + heighGraph + heighMaxTimeTop)

    //Bitmap para dibujar sobre el
    private var bitmap: Bitmap? = null

    //Canvas para obtener el Bitmap
    private var canvas: Canvas? = null

    //Lista donde se guardan los puntos a graficar
    private val listStateLine = mutableListOf<HosStateLine>()
    private val listCommentsLine = mutableListOf<HosStateLine>()

    //Densidad de la pantalla para ajustar los textos
    private var density = densityScreen

    private var showObs: Boolean = false

    private var sizeRows: Int = 0

    init {
        titleStates = states
        showObs = hasObs
        sizeRows = states.size
    }

    /**
     * Sets up the bitmap and draws an empty grid. It must run before any painting, because every
     * painting method quietly does nothing while the canvas is still null.
     */
    fun createHosGraph() {
        createBitmap()
        clearGraph()
        createGrid()
    }

    /**
     * Repaints from scratch in a fixed order: wipe the canvas, redraw the grid, then the state
     * lines, the accumulated times and the comment lines. Lines drawn later sit on top of the
     * grid.
     */
    fun updateGraph() {
        clearGraph()
        createGrid()
        paintTimeLines()
        paintTimeCumulative()
        paintComment()
    }

    fun clearGraph() {
        Graph.clearCanvas(canvas ?: return)
    }

    private fun createBitmap() {
        //Suma del tamaño total
        val width = widthHOS
        // The bitmap is taller than heighHOS. It holds the grid, the top and bottom label bands,
        // and twice heighMaxTimeTop: 480 + 50 + 50 + 160 = 740 px. The width is 120 + 1440 + 140 =
        // 1700 px.
        val heigth = heighGraph + heighMaxTextTop + heighMaxTextBottom + heighMaxTimeTop * 2
        //Crea el Bitmap en blanco con el tamaño definido
        bitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888)
        //Crea el canvas para obtener el Bitmap
        canvas = Canvas(bitmap!!)
    }

    fun getWidthGraph(): Int {
        return widthHOS
    }

    private fun createGrid() {

        // With OBS, the background gets one more row than there are states.
        if (showObs) {
            Graph.paintBackground(
                canvas ?: return,
                widthMaxTextLeft, (heighMaxTextTop + heighMaxTimeTop),
                widthGraph, heighGraph,
                sizeColums, sizeRows + 1
            )
        } else {
            Graph.paintBackground(
                canvas ?: return,
                widthMaxTextLeft, (heighMaxTextTop + heighMaxTimeTop),
                widthGraph, heighGraph,
                sizeColums, sizeRows
            )
        }


        //Define el objeto para dibujar
        val paint = Paint()

        paint.style = Paint.Style.FILL
        paint.color = Color.rgb(246, 246, 246)

        //Dibujar fondo aprtes
        val background = Rect(
            widthMaxTextLeft,
            heighMaxTimeTop,
            widthGraph + widthMaxTextLeft,
            heighMaxTextTop + heighMaxTimeTop
        )
        canvas?.drawRect(background, paint)
        val backgroundb = Rect(
            widthMaxTextLeft,
            heighGraph + heighMaxTextTop + heighMaxTimeTop,
            widthGraph + widthMaxTextLeft,
            heighGraph + heighMaxTextTop + heighMaxTimeTop + heighMaxTextBottom
        )
        canvas?.drawRect(backgroundb, paint)

        //se define el area con linea negra
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        paint.isAntiAlias = true

        val rectTop = Rect(
            widthMaxTextLeft,
            heighMaxTimeTop,
            widthGraph + widthMaxTextLeft,
            heighMaxTextTop + heighMaxTimeTop
        )
        canvas?.drawRect(rectTop, paint)
        val rectBotm = Rect(
            widthMaxTextLeft,
            heighGraph + heighMaxTextTop + heighMaxTimeTop,
            widthGraph + widthMaxTextLeft,
            heighGraph + heighMaxTextTop + heighMaxTimeTop + heighMaxTextBottom
        )
        canvas?.drawRect(rectBotm, paint)

        //Setear los textos superior e inferior en canvas
        val sizeText = (sizeTextTimeDay * density)
        // Each hour column is 1440 / 24 = 60 px wide. Labels are centred by splitting the leftover
        // width in half.
        val sizeSquare = widthGraph / sizeColums
        val middle = 2
        for (i in 0..sizeColums - 1) {
            val start =
                1.0f * (widthMaxTextLeft + (sizeSquare * i) + (sizeSquare - Graph.getTextWidth(
                    titleTime[i],
                    sizeText
                )) / middle)
            val top =
                (heighMaxTextTop + heighMaxTimeTop) * 1f - (heighMaxTextTop - Graph.getTextHeight(
                    titleTime[1],
                    sizeText
                )) / middle
            val botm =
                (heighGraph + heighMaxTimeTop + heighMaxTextTop + heighMaxTextBottom) * 1f - (heighMaxTextBottom - Graph.getTextHeight(
                    titleTime[1],
                    sizeText
                )) / middle
            Graph.paintText(canvas ?: return, titleTime[i], sizeText, start, top)
            Graph.paintText(canvas ?: return, titleTime[i], sizeText, start, botm)

        }

        //Seteas los nombres de los estados del HOS
        val sizeTextStates = ((sizeTextStates * density))
        // Row height must match the row count used in paintBackground, or the state names would
        // drift off their rows.
        var sizeSquareStates = heighGraph / sizeRows
        if (showObs) {
            sizeSquareStates = heighGraph / (sizeRows + 1)
        }
        // State names are right-aligned, ending startPosTextLeft px before the grid.
        for (i in 0..sizeRows - 1) {
            val start =
                1.0f * (heighMaxTimeTop + heighMaxTextTop + (sizeSquareStates * (i + 1)) -
                        (sizeSquareStates - Graph.getTextHeight(
                            titleStates.get(i).keycode!!,
                            sizeTextStates
                        )) / middle)
            Graph.paintText(
                canvas ?: return,
                titleStates.get(i).keycode!!,
                sizeTextStates,
                (widthMaxTextLeft - startPosTextLeft -
                        Graph.getTextWidth(titleStates.get(i).keycode!!, sizeTextStates)),
                start
            )
        }

        //Si muestra OBS
        if (showObs) {
            val start =
                1.0f * (heighMaxTimeTop + heighMaxTextTop + (sizeSquareStates * (sizeRows + 1)) -
                        (sizeSquareStates - Graph.getTextHeight("OBS", sizeTextStates)) / middle)
            Graph.paintText(
                canvas ?: return,
                "OBS",
                sizeTextStates,
                (widthMaxTextLeft - startPosTextLeft -
                        Graph.getTextWidth("OBS", sizeTextStates)),
                start
            )
        }
    }

    //Tiempos acumulados de cada estado
    fun setTextTime(numberLine: Int, textTime: String) {
        var sizeSquareStates = heighGraph / (sizeRows)
        if (showObs) {
            sizeSquareStates = heighGraph / (sizeRows + 1)
        }
        val sizeTextStates = ((sizeTextTimeState * density))
        // numberLine is 1-based, so the text sits in the row that numberLine names, just right of
        // the grid.
        val start =
            1.0f * (heighMaxTimeTop + heighMaxTextTop + (sizeSquareStates * numberLine) -
                    (sizeSquareStates - Graph.getTextHeight(textTime, sizeTextStates)) / 2)

        //Borrar el area donde se pondra el te to con blanco
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.rgb(255, 255, 255)
        val background = Rect(
            (widthMaxTextLeft + widthGraph + startPosTextRigth).toInt(),
            (heighMaxTimeTop + heighMaxTextTop + (sizeSquareStates * numberLine)),
            widthHOS,
            (heighMaxTextTop + sizeSquareStates * numberLine)
        )
        canvas?.drawRect(background, paint)

        //Se pone el texto con los tiempos acumulados en el canvas
        Graph.paintText(
            canvas ?: return,
            textTime,
            sizeTextStates,
            (widthMaxTextLeft + widthGraph + startPosTextRigth),
            start
        )

    }

    //Se agrega a la lista el HOS de cada estado para un HOSStateLine
    fun addStateLine(
        kcState: String,
        numberLine: Int,
        minuteInit: Int,
        lengthMin: Int,
        color: Int
    ) {
        listStateLine.add(HosStateLine(kcState, numberLine, minuteInit, lengthMin, color))
    }

    //Funcion para pintar todo el HOS apartir de una lista de puntos de HOS
    fun setHosTimesOnGraph(
        listHosPoints: ArrayList<EventFbDto>,
        timeZoneID: String,
        paintUntilNow: Boolean = true
    ) {
        // Empties both line lists first, so calling this again replaces the day's lines instead of
        // adding to them.
        clearPoints()
        // Events with an empty start date are skipped. Events whose keycode is not among the title
        // states get line 0 and are skipped too.
        listHosPoints.forEach { hosPoint: EventFbDto ->
            if (hosPoint.dateInit != "") {
                //Hora inicial del estado
                val minuteInit =
                    UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(hosPoint.dateInit!!)
                //Numero de linea de la grafica
                val numberLine = getNumberLine(hosPoint.stateKeycode!!)

                // numberLine is 1-based, so the state's colour is read from titleStates at
                // numberLine - 1.
                if (numberLine > 0) {
                    //Duracion del estado, hasta su fin o hasta la hora actual
                    val lengthMin =
                        if (hosPoint.dateEnd != null && !hosPoint.dateEnd.equals("")) {
                            UtilsGUI.Factory.getMinutesDifferenceBetweenDatesISO8601(
                                hosPoint.dateInit!!,
                                hosPoint.dateEnd!!
                            )
                        } else if (paintUntilNow) {
                            UtilsGUI.Factory.getMinutesDifferenceBetweenDatesISO8601(
                                hosPoint.dateInit!!,
                                UtilsGUI.Factory.getDateISO8601(timeZoneID)
                            )
                        } else {
                            0
                        }

                    addStateLine(
                        hosPoint.stateKeycode!!,
                        numberLine,
                        minuteInit,
                        lengthMin,
                        Color.parseColor(titleStates.get(numberLine - 1).color)
                    )

                    // Comment lines are only collected and drawn when the OBS row is enabled.
                    if (showObs) {
                        showCommentsOnObs(hosPoint.comments, timeZoneID, paintUntilNow)
                        paintComment()
                    }
                }
            }
        }
        // Lines and totals are painted once, after every event has been turned into a
        // HosStateLine.
        paintTimeLines()
        paintTimeCumulative()
    }

    //Obtiene el numero de linea de la grafica segun el nombre del estado
    private fun getNumberLine(stateKC: String): Int {
        var i = 1
        titleStates.forEach { state: StateFbDto ->
            if (stateKC.equals(state.keycode)) {
                return i
            }
            i++
        }
        return 0
    }

    //Pone las lineas de los HOS, guardados como HOS STATE LINE
    fun paintTimeLines() {
        var lineStateBefore: HosStateLine =
            HosStateLine("", 0, 0, 0, 0)

        var change = true
        listStateLine.forEach { lineState: HosStateLine ->
            //Pinta una linea vertical cuando se cambia de estado
            if (lineStateBefore.numberLine != lineState.numberLine &&
                lineStateBefore.numberLine != 0 &&
                !change
            ) {
                // The connector is placed at the start minute of the current line.
                paintChangeState(
                    lineStateBefore.numberLine,
                    lineState.numberLine,
                    lineState.minute,
                    Color.rgb(19, 110, 247)
                )

            }
            //Pinta la linea horizontal del estado en su posicion
            paintLineState(
                lineState.numberLine,
                lineState.minute, lineState.lengh,
                Color.rgb(19, 110, 247)
            )

            //Pinta el punto al final de la primera linea horizontal
            if (change) {
                // Only the first line gets a circle, and it goes at that line's end.
                paintCircle(lineState.minute + lineState.lengh, lineState.numberLine)
            }
            change = false
            lineStateBefore = lineState
        }

        // After the loop, lineStateBefore holds the last line, and a circle marks its start
        // minute.
        if (listStateLine.size > 0) {
            paintCircle(lineStateBefore.minute, lineStateBefore.numberLine)
        }
    }

    //Pinta circulo de cambio de linea con tamaño de 12px
    private fun paintCircle(minute: Int, numberLine: Int) {
        val size = 12
        // Because widthGraph is 24 * 60 = 1440, there is exactly 1 px per minute. For example,
        // minute 600 lands at x = 120 + 600 = 720.
        val start = widthMaxTextLeft + (minute * (widthGraph.toFloat() / (sizeColums * 60)))
        // This is the vertical centre of a row. For example, with 4 states and OBS there are 5
        // rows of 480 / 5 = 96 px, so row 2 is centred at 130 + 192 - 48 = 274.
        var top = (heighMaxTimeTop + heighMaxTextTop) +
                ((heighGraph / sizeRows) * numberLine) -
                ((heighGraph / sizeRows) / (2))
        // When OBS is shown, there is one more row than there are states, so every row is shorter.
        if (showObs) {
            top = (heighMaxTimeTop + heighMaxTextTop) +
                    ((heighGraph / (sizeRows + 1)) * numberLine) -
                    ((heighGraph / (sizeRows + 1)) / (2))
        }
        canvas?.let { Graph.paintCircle(it, start, top.toFloat(), size) }
    }

    //Pinta el tiempo cumulado de cada estado
    private fun paintTimeCumulative() {
        val stateCumulative = getTimeCumulative()
        stateCumulative.forEach {
            // Turns total minutes into hours and minutes. For example, 90 becomes 1 hour and 30
            // minutes, shown as "hours:minutes".
            val timeHours = it.value / 60
            val timeMin = it.value % 60

            // The row is found again from the keycode, so a total always lines up with its state's
            // row.
            setTextTime(
                getNumberLine(it.key),
                "${UtilsGUI.Factory.getFormatTwoNumbers(timeHours.toString())}:${
                    UtilsGUI.Factory.getFormatTwoNumbers(
                        timeMin.toString()
                    )
                }"
            )
        }
    }

    //Acumula el tiempo de cada estado
    private fun getTimeCumulative(): HashMap<String, Int> {
        // Sums the lengths of all lines per keycode. A state that appears several times in a day
        // gets one combined total.
        val hashCumulative = HashMap<String, Int>()
        listStateLine.forEach { stateLine: HosStateLine ->
            val minutes = stateLine.lengh
            if (hashCumulative.containsKey(stateLine.keycode)) {
                val minTotal: Int =
                    minutes + hashCumulative[stateLine.keycode].toString().toInt()
                hashCumulative.remove(stateLine.keycode)
                hashCumulative.put(stateLine.keycode, minTotal)
            } else {
                hashCumulative.put(stateLine.keycode, minutes)
            }
        }
        return hashCumulative
    }

    //Dibuja una linea en el mapa
    private fun paintLineState(numberLine: Int, minuteInit: Int, lengthMin: Int, color: Int) {
        // Lines with zero or negative length are never drawn.
        if (lengthMin > 0) {
            val posXInit = widthMaxTextLeft + minuteInit *
                    (widthGraph.toFloat() / (sizeColums * 60))

            // The integer division widthGraph / 1440 gives 1, so the length in minutes is also the
            // length in pixels.
            val moveX = (lengthMin *
                    (widthGraph / (sizeColums * 60))).toFloat()

            val posXFinish = posXInit + moveX

            var posY = (heighMaxTimeTop + heighMaxTextTop) +
                    (heighGraph.toFloat() / sizeRows) * numberLine -
                    (heighGraph.toFloat() / sizeRows) / 2
            if (showObs) {
                posY = (heighMaxTimeTop + heighMaxTextTop) +
                        (heighGraph.toFloat() / (sizeRows + 1)) * numberLine -
                        (heighGraph.toFloat() / (sizeRows + 1)) / 2
            }

            Graph.paintLineHorizontal(
                canvas ?: return,
                posXInit,
                posXFinish,
                posY,
                color
            )
        }
    }

    //Pinta una linea vertical indicando el cambio de estado
    private fun paintChangeState(
        numberLineInit: Int,
        numberLineEnd: Int,
        minute: Int,
        color: Int
    ) {
        // This is 1 px per minute, the same mapping used for the horizontal lines.
        val posX = widthMaxTextLeft + (widthGraph /
                1440) * minute //1440 = 24 horas * 60 min

        var posYInit = (heighMaxTimeTop + heighMaxTextTop) + ((heighGraph / sizeRows) * numberLineInit) - ((heighGraph / sizeRows) / 2)
        var posYEnd = (heighMaxTimeTop + heighMaxTextTop) + ((heighGraph / sizeRows) * numberLineEnd) - ((heighGraph / sizeRows) / 2)

        if (showObs) {
            posYInit = (heighMaxTimeTop + heighMaxTextTop) + ((heighGraph / (sizeRows + 1)) * numberLineInit) - ((heighGraph / (sizeRows + 1)) / 2)
            posYEnd = (heighMaxTimeTop + heighMaxTextTop) + ((heighGraph / (sizeRows + 1)) * numberLineEnd) - ((heighGraph / (sizeRows + 1)) / 2)
        }

        Graph.paintLineVertical(
            canvas ?: return,
            posYInit.toFloat(),
            posYEnd.toFloat(),
            posX.toFloat(),
            color
        )
    }

    //Consigue el bitmap
    fun getBitmap(): Bitmap {
        return bitmap ?: Bitmap.createBitmap(bitmap!!)
    }

    //Consigue el minuto correspondiente a la posicion de tap en pantalla
    private fun getMinuteFromTouch(posX: Float): Int {
        // Turns a touch x into a minute by removing the left label band. Anything outside the 1440
        // px grid gives -1.
        val minutePos = posX - widthMaxTextLeft
        if (minutePos >= 0 && minutePos < 1440) {
            return (minutePos).toInt()
        } else {
            return -1
        }
    }

    //Concigue la posicion X de la grafica,  de la posicion del minuto
    private fun getPosXFromMinute(minute: Int): Float {
        // This is the inverse of getMinuteFromTouch. Minutes outside 0..1439 give -1f.
        if (minute >= 0 && minute < 1440) {
            return minute.toFloat() + widthMaxTextLeft
        } else {
            return -1f
        }
    }

    //Pinta una lineas vertical a partir de la posicion de tap en pantlla
    private fun painLineVertical(posX: Float, color: Int = Color.GRAY) {
        // Draws from the top of the grid down through its full height, without touching the label
        // bands.
        Graph.paintLineVertical(
            canvas ?: return,
            (heighMaxTimeTop + heighMaxTextTop).toFloat(),
            ((heighMaxTimeTop + heighMaxTextTop) + heighGraph).toFloat(),
            posX,
            color
        )
    }

    //Pinta los textos del tiempo y nombre del evento a partir de la posicion del tap en pantalla
    fun painEventTimeOnTouch(
        posX: Float,
        listHosPointsDay: ArrayList<EventFbDto>,
        timeZoneID: String,
        callback: (minute: Int) -> Unit
    ): EventFbDto? {
        var eventFbDto: EventFbDto? = null
        val minute = getMinuteFromTouch(posX)
        // The callback is still called when the touch falls outside the grid, and it then receives
        // -1.
        if (minute != -1) {
            //Pinta la linea vertical indicando la posicion del tap
            painLineVertical(posX)
            eventFbDto = getPointTouched(posX, listHosPointsDay, timeZoneID)
            //Si encontro un punto pinta con el nombre en la grafica
            if (eventFbDto != null) {
                // Shows "KEYCODE - HH:MM" when an event is found under the touch, and only "HH:MM"
                // otherwise.
                paintTextAndTime(eventFbDto.stateKeycode!!, minute, posX)
            } else {
                paintTextAndTime("", minute, posX)
            }
        }
        callback(minute)
        return eventFbDto
    }

    //Pinta el tiempo y una linea vertical da partir del minuto ingresado
    fun painTimeOnMin(min: Int) {
        val posX = getPosXFromMinute(min)
        if (posX != -1f) {
            painLineVertical(posX)
            paintTextAndTime(
                "",
                min,
                posX
            )
        }
    }

    //Obtienen el punto o evento tocado en la grafica
    fun getPointTouched(
        posX: Float,
        listHosPointsDay: ArrayList<EventFbDto>,
        timeZoneID: String
    ): EventFbDto? {
        //Buscar el evento a partir del tap en pantalla
        val minute = getMinuteFromTouch(posX)
        if (minute != -1) {
            return getEventFromMin(minute, listHosPointsDay, timeZoneID)
        }
        return null
    }

    fun getEventFromMin(
        min: Int,
        listHosPointsDay: ArrayList<EventFbDto>,
        timeZoneID: String
    ): EventFbDto? {
        // Returns the first event whose range holds min, with both ends included. Where one event
        // ends and the next begins on the same minute, the earlier one in the list wins.
        listHosPointsDay.forEach { event: EventFbDto ->
            //Minuto en la grafica correspondiente a la hora de inicio del estado
            val minInit = UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateInit!!)
            //Minuto final del estado, por defecto la hora actual
            var minEnd =
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                    UtilsGUI.Factory.getDateISO8601(
                        timeZoneID
                    )
                )
            // An event with no end date is treated as running until the current time in
            // timeZoneID.
            if (event.dateEnd != null && !event.dateEnd.equals("")) {
                minEnd = UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateEnd!!)
            }
            if (minInit <= min && min <= minEnd) {
                return event
            }
        }
        return null
    }

    //Funcion par pintar el nombre del estado y el tiempo en el tap de pantalla
    private fun paintTextAndTime(
        text: String,
        minute: Int,
        posX: Float,
        colorText: Int = Color.GRAY,
        type: Int = 0
    ) {
        //Define en hora y minuto el tiempo hasta la posicion tap en pantalla
        val timeHour = minute / 60
        // Builds the label with a two-digit hour and minute. For example, minute 605 becomes
        // "10:05".
        val StringBuilderTime = StringBuilder()
        if (!text.equals("")) {
            StringBuilderTime.append(text)
            StringBuilderTime.append(" - ")
        }

        if (timeHour < 10) {
            StringBuilderTime.append("0")
        }
        StringBuilderTime.append(timeHour)
        StringBuilderTime.append(":")
        val timeMin = minute - (timeHour * 60)
        if (timeMin < 10) {
            StringBuilderTime.append("0")
        }
        StringBuilderTime.append(timeMin)

        //Define la posicion y tamaño del texto
        val sizeText = sizeTextTimeTop * density
        val sizeSquaretop = heighMaxTimeTop
        // Centres the text vertically inside the top band of heighMaxTimeTop pixels.
        val altText =
            sizeSquaretop - Graph.getTextHeight(StringBuilderTime.toString(), sizeText)
        val top = sizeSquaretop.toFloat() - altText / 2
        //Pone el texto en el canvas
        val middle = 2
        // type 0 centres the label on posX, type 1 places it 5 px to the right, and any other
        // value places it 5 px to the left.
        when (type) {
            0 -> {
                Graph.paintText(
                    canvas ?: return,
                    StringBuilderTime.toString(),
                    sizeText,
                    posX - Graph.getTextWidth(
                        StringBuilderTime.toString(),
                        sizeText
                    ) / middle, top, colorText
                )
            }
            1 -> {
                Graph.paintText(
                    canvas ?: return,
                    StringBuilderTime.toString(),
                    sizeText,
                    posX + 5, top, colorText
                )
            }
            else -> {
                Graph.paintText(
                    canvas ?: return,
                    StringBuilderTime.toString(),
                    sizeText,
                    posX - 5 - Graph.getTextWidth(
                        StringBuilderTime.toString(),
                        sizeText
                    ), top, colorText
                )
            }
        }

    }

    private fun clearPoints() {
        listStateLine.clear()
        listCommentsLine.clear()
    }

    /**
     * Comments go on row 5 and alternate between orange and grey by their order in the list, so
     * neighbouring comments can be told apart.
     */
    private fun showCommentsOnObs(
        listComments: ArrayList<CommentFbFto>?,
        timeZoneID: String,
        paintUntilNow: Boolean
    ) {
        if ((listComments != null) && listComments.isNotEmpty()) {
            var numLine = 0
            listComments.forEach { comment: CommentFbFto ->
                val minuteInit =
                    UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(comment.dateInit)
                val lengthMin =
                    if (!comment.dateEnd.equals("")) {
                        UtilsGUI.Factory.getMinutesDifferenceBetweenDatesISO8601(
                            comment.dateInit,
                            comment.dateEnd
                        )
                    } else if (paintUntilNow) {
                        UtilsGUI.Factory.getMinutesDifferenceBetweenDatesISO8601(
                            comment.dateInit,
                            UtilsGUI.Factory.getDateISO8601(timeZoneID)
                        )
                    } else {
                        0
                    }
                if (numLine % 2 == 0) {
                    listCommentsLine.add(
                        HosStateLine(
                            "OBS",
                            5,
                            minuteInit,
                            lengthMin,
                            Color.rgb(255, 165, 0)
                        )
                    )
                } else {
                    listCommentsLine.add(
                        HosStateLine(
                            "OBS",
                            5,
                            minuteInit,
                            lengthMin,
                            Color.rgb(126, 126, 126)
                        )
                    )
                }

                numLine++
            }
        }
    }

    private fun paintComment() {
        listCommentsLine.forEach { lineState: HosStateLine ->

            //Pinta la linea horizontal del estado en su posicion
            paintLineState(
                lineState.numberLine,
                lineState.minute, lineState.lengh,
                lineState.color
            )

        }
    }

    //Pinta dos lineas vertical en los extremos de un estado segun su tamaño
    fun painLimitsOnEventSelectedOnTouch(
        posX: Float,
        listHosPointsDay: ArrayList<EventFbDto>,
        timeZoneID: String,
        callback: (event: EventFbDto) -> Unit
    ): EventFbDto? {
        // -1f is the "no position" value that getPosXFromMinute returns, so it is rejected here.
        if (posX == -1f) {
            return null
        }
        var eventFbDto: EventFbDto? = null
        val minute = getMinuteFromTouch(posX)
        if (minute != -1) {
            eventFbDto = getPointTouched(posX, listHosPointsDay, timeZoneID)
            //Si encontro un punto pinta los limites del estado en la grafica
            if (eventFbDto != null) {
                painLinesOnStateSelected(eventFbDto, timeZoneID)
            }
        }
        // The callback only runs when the touch falls on an event.
        if (eventFbDto != null) callback(eventFbDto)
        return eventFbDto
    }

    //Pinta en rojo la linea del estado seleccionado y regresa su evento en la lista del dia
    fun painPathOnEventSelected(event: EventFbDto, listHosPointsDay: ArrayList<EventFbDto>): EventFbDto? {
        val minuteInit = UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateInit ?: "")
        listStateLine.firstOrNull { it.keycode == event.stateKeycode && it.minute == minuteInit }
            ?.let { paintLineState(it.numberLine, it.minute, it.lengh, Color.RED) }
        return listHosPointsDay.firstOrNull { it.dateInit == event.dateInit && it.stateKeycode == event.stateKeycode }
    }

    //Pinta dos lineas vertical en los extremos de un estado segun su tamaño
    fun painLinesOnStateSelected(event: EventFbDto, timeZoneID: String) {
        // Both edges use the 1 px per minute mapping. An event with no end date gets its right
        // edge at the current time.
        val posXInit =
            getPosXOnGraphFromMinute(
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                    event.dateInit!!
                )
            )

        val posXEnd = if (event.dateEnd != null && !event.dateEnd.equals("")) {
            getPosXOnGraphFromMinute(
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                    event.dateEnd!!
                )
            )
        } else {
            getPosXOnGraphFromMinute(
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                    UtilsGUI.Factory.getDateISO8601(
                        timeZoneID
                    )
                )
            )
        }

        painLineVertical(posXInit, Color.RED)
        // The start label sits to the left of its line (type 2) and the end label to the right
        // (type 1), so the two labels stay outside the selected span.
        paintTextAndTime("", UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateInit!!), posXInit, Color.RED, 2)

        painLineVertical(posXEnd, Color.RED)
        if (event.dateEnd != null && !event.dateEnd.equals("")) {
            paintTextAndTime("", UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateEnd!!), posXEnd, Color.RED, 1)

        } else {
            paintTextAndTime("", UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(UtilsGUI.Factory.getDateISO8601(timeZoneID)), posXEnd, Color.RED, 1)

        }
    }

    /**
     * Unlike getPosXFromMinute, this does not check the range, so minutes outside the day give
     * positions outside the grid.
     */
    fun getPosXOnGraphFromMinute(min: Int): Float {
        return min.toFloat() + widthMaxTextLeft
    }

    fun paintRectangule(minuteInit: Int, lengthMin: Int) {
        val startX = widthMaxTextLeft.toFloat()
        // Width in pixels equals lengthMin, because there is 1 px per minute.
        val sizeX = (lengthMin * (widthGraph / (sizeColums * 60)))
        Graph.paintRectangule(
            canvas!!,
            (startX + (minuteInit * (widthGraph.toFloat() / (sizeColums * 60)))).toInt(),
            heighMaxTimeTop + heighMaxTextTop,
            sizeX,
            heighGraph
        )
    }

    fun paintRedLine(
        KeyCodeState: String,
        minuteInit: Int,
        lengthMin: Int,
        listHosPointsDay: ArrayList<EventFbDto>,
        timeZoneID: String
    ) {
        // Keeps the events that start or end inside the closed window [minuteInit, minuteInit +
        // lengthMin]. For example, a window of 60..120 keeps an event running 100..200.
        val listPointInRange = ArrayList<EventFbDto>()
        listHosPointsDay.forEach { event: EventFbDto ->
            val minInit =
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateInit ?: "")
            // An event with a null end date is checked using the current time as its end.
            val minEnd =
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(
                    event.dateEnd ?: UtilsGUI.Factory.getDateISO8601(
                        timeZoneID
                    )
                )
            if ((minuteInit <= minInit && minInit <= minuteInit + lengthMin) ||
                ((minuteInit <= minEnd && minEnd <= minuteInit + lengthMin))
            ) {
                listPointInRange.add(event)
            }
        }

        listPointInRange.forEach { event: EventFbDto ->
            val numberLineC =
                getNumberLine(event.stateKeycode ?: "")
            // Clips each event to the window. Continuing the example, the event runs 100..200 and
            // is clipped to start 100, length 120 - 100 = 20.
            val init =
                if (minuteInit > UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateInit ?: "")) {
                    minuteInit
                } else {
                    UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateInit ?: "")
                }
            val end = if (event.dateEnd == null || event.dateEnd == "") {
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(UtilsGUI.Factory.getDateISO8601(timeZoneID))
            } else {
                UtilsGUI.Factory.getCountMinutesDayFromDateISO8601(event.dateEnd ?: "")
            }
            val length = if (minuteInit + lengthMin >= end) {
                end - init
            } else {
                minuteInit + lengthMin - init
            }

            paintLineState(numberLineC, init, length, Color.RED)


            //Busca la linea anterior a la que termina donde termina la linea roja
            var lineStateBefore: HosStateLine =
                HosStateLine("", 0, 0, 0, 0)
            var lineRed = false
            // Finds the line just before the first stored line that ends where the red segment
            // ends, so a red connector can be drawn from the red row to that earlier line's row.
            for (lineState: HosStateLine in listStateLine) {
                if ((init + length) == (lineState.minute + lineState.lengh)) {
                    lineRed = true
                    break
                }
                lineStateBefore = lineState
            }
            // No connector is drawn when the matching line is the first one in the list, which
            // leaves lineStateBefore as the empty starter.
            if (lineRed && !lineStateBefore.keycode.equals("")) {
                paintChangeState(
                    numberLineC,
                    lineStateBefore.numberLine,
                    lineStateBefore.minute,
                    Color.RED
                )
            }
        }
    }

}
