/*
 * Writes digit strings in Chinese numerals: plain readings for display and capital characters for
 * money amounts, both built by one shared reader.
 */
package com.xy.wifi.neighbourliness.ui.calculator

import java.math.BigDecimal
import java.math.RoundingMode

object MoneyUtil {
    private const val DIGITS = "零一二三四五六七八九"
    private const val CAPITAL_DIGITS = "零壹贰叁肆伍陆柒捌玖"

    /**
     * Reads a whole number of up to 16 digits in groups of four: "1234" is 一千二百三十四,
     * "100005" is 十万零五. Any other text, such as an error result, comes back unchanged.
     */
    fun toChinese(number: String) = if (number.any { it !in '0'..'9' }) number
    else read(number, DIGITS, arrayOf("", "十", "百", "千"), arrayOf("", "万", "亿", "万")).let {
        // Numbers from 10 to 19 are read without the leading one: "15" gives 一十五, then 十五.
        // toCapital keeps 壹拾.
        if (it.startsWith("一十")) it.substring(1) else it
    }

    /** A money amount in capital characters, to the fen: 1234.5 is 壹仟贰佰叁拾肆元伍角. */
    fun toCapital(amount: String): String {
        // The amount is rounded to fen first, so 1.005 becomes 1.01.
        val value = BigDecimal(amount).setScale(2, RoundingMode.HALF_UP)
        val integer = value.toBigInteger().toString()
        // fraction is the fen count from 0 to 99, for example 1234.50 gives 50.
        val fraction = value.remainder(BigDecimal.ONE).movePointRight(2).toInt()
        val jiao = fraction / 10
        val fen = fraction % 10
        val yuan = read(integer, CAPITAL_DIGITS, arrayOf("", "拾", "佰", "仟"), arrayOf("", "万", "亿", "万")) + "元"
        // Whole amounts end in 整: 100 gives 壹佰元整.
        if (fraction == 0) return "${yuan}整"
        // When the jiao digit is zero, 零 stands in its place: 1.05 gives 壹元零伍分.
        return yuan + (if (jiao > 0) "${CAPITAL_DIGITS[jiao]}角" else "零") + (if (fen > 0) "${CAPITAL_DIGITS[fen]}分" else "")
    }

    private fun read(number: String, digits: String, units: Array<String>, groups: Array<String>): String {
        val n = number.trimStart('0')
        // Zero or all zeros reads as the zero digit alone, so 0.05 gives 零元零伍分.
        if (n.isEmpty()) return digits[0].toString()
        val sb = StringBuilder()
        // Runs of zeros collapse into one zero digit, written only before the next non-zero digit
        // and only after something has been written.
        var zero = false
        for (i in n.indices) {
            val d = n[i] - '0'
            val place = n.length - 1 - i
            if (d == 0) zero = true
            else {
                if (zero && sb.isNotEmpty()) sb.append(digits[0])
                zero = false
                sb.append(digits[d]).append(units[place % 4])
            }
            // At the last digit of each four-digit group above the lowest, the group unit is added
            // unless the whole group is zeros.
            if (place % 4 == 0 && place > 0) {
                val group = n.substring(maxOf(0, i - 3), i + 1)
                if (group.any { it != '0' }) sb.append(groups[place / 4])
            }
        }
        return sb.toString()
    }
}
