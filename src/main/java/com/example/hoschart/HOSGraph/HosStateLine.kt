/*
 * Holds one mutable record of keycode, numberLine, minute, lengh and color, with equality
 * generated from all five fields.
 */
package com.example.hoschart.HOSGraph

data class HosStateLine (
        var keycode: String,
        var numberLine: Int,
        var minute: Int,
        var lengh: Int,
        var color: Int
) {
    /**
     * Replaces the data class's generated text with a braced form, e.g. HosStateLine{keycode=A,
     * numberLine=1, minute=0, lengh=5, color=2}.
     */
    override fun toString(): String {
        return "HosStateLine" +
                "{" +
                "keycode=$keycode" +
                ", numberLine=$numberLine" +
                ", minute=$minute" +
                ", lengh=$lengh" +
                ", color=$color" +
                "}"
    }



}
