/*
 * Static Android Canvas helpers for drawing a grid chart: clearing to white, a bordered grid with
 * quarter ticks in each cell, thick coloured lines, a translucent rectangle, a dot and text, plus
 * text measurement. Each helper builds its own new Paint, so no paint state carries over between
 * calls. Callers pass all coordinates and colours every time.
 */
package mx.com.cyvenix.app.hos.hos

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

class Graph {

    companion object {

        fun clearCanvas(canvas: Canvas) {
            canvas.drawColor(Color.rgb(255, 255, 255));
        }

        /**
         * Draws the outer frame, then colums by rows cells of width/colums by height/rows pixels.
         * Both divisions are integer, so leftover pixels stay as a gap inside the frame at the
         * right and bottom, and colums or rows of zero throws ArithmeticException.
         */
        fun paintBackground(canvas: Canvas, startX: Int, startY: Int, width: Int, height: Int, colums: Int, rows: Int) {
            val myPaint = Paint()
            myPaint.style = Paint.Style.STROKE
            myPaint.strokeWidth = 1f
            myPaint.color = Color.BLACK
            myPaint.isAntiAlias = true
            canvas.drawRect(Rect(startX, startY, startX + width, startY + height), myPaint)

            val widthCellsAux = width / colums
            val heightCellsAux = height / rows

            // Ticks sit at quarter points of a cell horizontally, and the vertical unit is the
            // cell height divided by rows again, also in integers. Example: width 960, colums 24,
            // height 120 and rows 4 give 40 by 30 cells, tick spacing 10 and unit 7, so ticks
            // start at posY+28 and rise to posY+21.
            val columRestTimeMore0NotLess5min = (widthCellsAux / 4) * 1f
            val rowsRestTimeMore0NotLess5min = (heightCellsAux / rows) * 1f

            for (i in 0 until colums) {
                for (j in 0 until rows) {
                    val posX = startX + (i * widthCellsAux)
                    val posY = startY + (j * heightCellsAux)
                    canvas.drawRect(Rect(posX, posY, posX + widthCellsAux, posY + heightCellsAux), myPaint)

                    //Mid Time
                    canvas.drawLine(posX + (columRestTimeMore0NotLess5min * 1f), posY + (rowsRestTimeMore0NotLess5min * rows), posX + (columRestTimeMore0NotLess5min * 1f), posY + (rowsRestTimeMore0NotLess5min * 3f), myPaint)
                    // The middle tick ends at unit 2 rather than 3, so it is longer than the outer
                    // two (twice as long when rows is 4).
                    canvas.drawLine(posX + (columRestTimeMore0NotLess5min * 2f), posY + (rowsRestTimeMore0NotLess5min * rows), posX + (columRestTimeMore0NotLess5min * 2f), posY + (rowsRestTimeMore0NotLess5min * 2f), myPaint)
                    canvas.drawLine(posX + (columRestTimeMore0NotLess5min * 3f), posY + (rowsRestTimeMore0NotLess5min * rows), posX + (columRestTimeMore0NotLess5min * 3f), posY + (rowsRestTimeMore0NotLess5min * 3f), myPaint)
                }
            }
        }

        /**
         * startY is the text baseline, as Canvas.drawText uses it.
         */
        fun paintText(canvas: Canvas, text: String, sizeText: Float, startX: Float, startY: Float, colorText: Int = Color.BLACK) {
            val myPaintName = Paint()
            myPaintName.style = Paint.Style.FILL
            myPaintName.color = colorText
            myPaintName.isAntiAlias = true
            myPaintName.textSize = sizeText
            canvas.drawText(text, startX, startY, myPaintName)
        }

        /**
         * Uses the same text size as paintText, so the width matches what paintText would draw.
         */
        fun getTextWidth(text: String, sizeText: Float): Float {
            val myPaintName = Paint()
            myPaintName.style = Paint.Style.FILL
            myPaintName.textSize = sizeText
            return myPaintName.measureText(text, 0, text.length)
        }

        fun getTextHeight(text: String, sizeText: Float): Float {
            val myPaintName = Paint()
            myPaintName.style = Paint.Style.FILL
            myPaintName.textSize = sizeText

            val bounds = Rect()
            // Only the first character's bounds are measured, so the result is that glyph's
            // height, and empty text makes getTextBounds throw.
            myPaintName.getTextBounds(text, 0, 1, bounds)
            val height = bounds.height()
            return height.toFloat()
        }

        /**
         * Draws a 10-pixel stroke, and the colour is a packed ARGB int.
         */
        fun paintLineHorizontal(canvas: Canvas, posX1: Float, posX2: Float, posY: Float, color: Int) {
            val myPaint = Paint()
            myPaint.style = Paint.Style.STROKE
            myPaint.strokeWidth = 10f
            myPaint.color = color
            myPaint.isAntiAlias = true
            canvas.drawLine(posX1, posY, posX2, posY, myPaint)
        }

        fun paintLineVertical(canvas: Canvas, posY1: Float, posY2: Float, posX: Float, color: Int) {
            val myPaint = Paint()
            myPaint.style = Paint.Style.STROKE
            myPaint.strokeWidth = 10f
            myPaint.color = color
            myPaint.isAntiAlias = true
            canvas.drawLine(posX, posY1, posX, posY2, myPaint)
        }

        fun paintRectangule(canvas: Canvas, startX: Int, startY: Int, width: Int, height: Int) {
            //Rectangle
            val myPaint = Paint()
            myPaint.style = Paint.Style.FILL
            myPaint.strokeWidth = 1f
            // Alpha 80 of 255 makes the fill translucent, so lines drawn earlier stay visible
            // through it.
            myPaint.color = Color.argb(80, 231, 42, 2)
            myPaint.isAntiAlias = true
            canvas.drawRect(Rect(startX, startY, startX + width, startY + height), myPaint)
        }

        /**
         * width is used as the circle's radius.
         */
        fun paintCircle(canvas: Canvas, posX: Float, posY: Float, width: Int) {
            val myPaintName = Paint()
            myPaintName.style = Paint.Style.FILL
            myPaintName.color = Color.rgb(19, 110, 247)
            canvas.drawCircle(posX, posY, width * 1f, myPaintName);
        }
    }
}
