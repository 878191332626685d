/*
 * Builds placeholder table data in the constructor: numRows row headers, numColumns column
 * headers, and a grid of RandomDataCell objects. Each entry in randomCellsList is itself one row's
 * list of cells. A count of zero or less leaves the matching lists empty.
 */
package mx.com.cyvenix.app.hos

import java.util.Random
import mx.com.cyvenix.app.hos.dtos.table.RandomDataCell

class RandomDataFactory(numColumns: Int, numRows: Int) {
   val randomColumnHeadersList: MutableList<Any> = mutableListOf()
   val randomCellsList: MutableList<Any> = mutableListOf()
   val randomRowHeadersList: MutableList<Any> = mutableListOf()
   init {
       for (i in 0 until numRows) {

           randomRowHeadersList += RandomDataCell("Row $i")
       }
       for (i in 0 until numColumns) {
           randomColumnHeadersList += RandomDataCell("COLUMN $i")
       }
       for (i in 0 until numRows) {
           val list = mutableListOf<Any>()
           for (j in 0 until numColumns) {
               val randomNumber = Random().nextInt()
               // Column 0 holds the index 0, column 1 holds a random Int, and every later column
               // holds a label. For example, j=2 and i=3 gives "Cell 2 3".
               val item = when (j) {
                   0 -> j
                   1 -> randomNumber
                   2 -> "Cell $j $i"
                   else -> "Cell $j $i"
               }
               // The second argument is "column-row", for example "2-3".
               list += RandomDataCell(item, "$j-$i")
           }
           randomCellsList.add(list)
       }
   }
}
