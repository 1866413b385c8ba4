/*
 * Turns key presses into a list of pieces (numbers, operators, brackets, and function names with
 * their "("), and reports the joined text after each key. On "=" it evaluates that text with a
 * recursive-descent parser over doubles and leaves the answer as the only piece. The evaluated
 * flag then decides whether the next key builds on the answer or starts over. isDegrees, set by
 * the angle keys, decides how trigonometric functions read and answer angles.
 */
package com.xy.wifi.neighbourliness.ui.calculator.qm_calculator

import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.science.Complex
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.science.Result
import java.math.BigDecimal
import java.math.MathContext

/**
 * The calculator's engine: keeps the typed expression as pieces (numbers, operators, functions),
 * shows it through the listener, and evaluates it on "=". Failed evaluations answer ERROR.
 */
class SciencePresenter {
    interface InputListener {
        fun onCurrentValue(value: String?)
        fun onEqualResult(result: String?)
        fun onExpression(expression: String?)
        fun onFunctionCapital()
    }

    /**
     * Clean modes for onClean: everything, or the last step.
     */
    val ALL_CLEAN = 0
    val GRADUALLY_CLEAN = 1
    /**
     * Key tokens that switch angle mode instead of adding a piece.
     */
    val degrees = "degrees"
    val radians = "radians"

    private var listener: InputListener? = null
    /**
     * Joined without separators, the pieces give both the shown text and the text the parser
     * reads.
     */
    private val pieces = mutableListOf<String>()
    /**
     * True from a result until the next key or clean; it also keeps "=" from running twice.
     */
    private var evaluated = false
    var isDegrees = true
        private set

    fun setOnInputListener(listener: InputListener) {
        this.listener = listener
    }

    fun onDigitBtnClicked(token: String) {
        when (token) {
            degrees -> { isDegrees = true; return }
            radians -> { isDegrees = false; return }
            "大写" -> { listener?.onFunctionCapital(); return }
            "=" -> { equal(); return }
        }
        val last = pieces.lastOrNull()
        // After a result, binary, postfix and sign keys keep the answer as the left operand, so 12
        // and then "+" gives "12+". Other keys start a new expression, and ERROR is never kept.
        if (evaluated) {
            evaluated = false
            val keep = last != ERROR && (token in BINARY || token in POSTFIX || token == "+/-")
            if (!keep) pieces.clear()
            listener?.onExpression("")
        }
        val tail = pieces.lastOrNull()
        when {
            // Digits and the point extend a trailing number, and a second point is ignored: 3 . .
            // 5 gives "3.5". A leading point becomes "0.".
            token.length == 1 && token[0].isDigit() || token == "." -> {
                if (tail != null && isNumber(tail)) {
                    if (token != "." || !tail.contains('.')) pieces[pieces.size - 1] = tail + token
                } else pieces.add(if (token == ".") "0." else token)
            }
            // Flips the trailing number's sign ("12" to "-12" and back); otherwise adds a lone "-"
            // that the parser reads as a unary minus.
            token == "+/-" -> {
                if (tail != null && isNumber(tail)) pieces[pieces.size - 1] =
                    if (tail.startsWith("-")) tail.substring(1) else "-$tail"
                else pieces.add("-")
            }
            // One key serves both brackets: it closes when a bracket is open and the last piece
            // ends a value, for example after "(2". Otherwise it opens, for example after "(2+".
            token == "(" -> pieces.add(if (openBrackets() > 0 && tail != null && endsValue(tail)) ")" else "(")
            // Key text maps to the piece, for example "sin-1" to "arcsin(".
            token in FUNCTIONS -> pieces.add(FUNCTIONS.getValue(token))
            token == "x2" -> pieces.addAll(listOf("^", "2"))
            token == "x3" -> pieces.addAll(listOf("^", "3"))
            else -> pieces.add(token)
        }
        listener?.onCurrentValue(pieces.joinToString(""))
    }

    /**
     * Step mode removes one character from a trailing number ("12" to "1") and removes any other
     * last piece whole, such as "sin(".
     */
    fun onClean(type: Int) {
        if (type == ALL_CLEAN || evaluated) {
            pieces.clear()
            evaluated = false
            listener?.onExpression("")
        } else if (pieces.isNotEmpty()) {
            val tail = pieces.removeAt(pieces.size - 1)
            if (isNumber(tail) && tail.length > 1 && tail != "-") pieces.add(tail.dropLast(1))
        }
        listener?.onCurrentValue(pieces.joinToString(""))
    }

    private fun equal() {
        if (pieces.isEmpty() || evaluated) return
        val expression = pieces.joinToString("")
        val result = evaluate(expression)
        // A fatal error leaves ERROR as the only piece, which the keep rule above refuses to
        // continue from.
        val text = if (result.isFatalError) ERROR else result.`val`.answer
        pieces.clear()
        pieces.add(text)
        evaluated = true
        listener?.onExpression("$expression=")
        listener?.onCurrentValue(text)
        listener?.onEqualResult(text)
    }

    /**
     * Function pieces count as open brackets because they end in "(".
     */
    private fun openBrackets() = pieces.sumOf { p -> p.count { it == '(' } - p.count { it == ')' } }

    private fun endsValue(piece: String) = isNumber(piece) || piece == ")" || piece == "π" || piece == "e" || piece == "!" || piece == "%"

    private fun isNumber(piece: String) = piece.isNotEmpty() && piece.all { it.isDigit() || it == '.' || it == '-' } && piece != "-"

    /**
     * Evaluates an expression as shown, closing brackets left open; errors (a ")" without its "(",
     * a division by zero, a value outside a function's domain) come back as a Result with its error code.
     */
    fun evaluate(shown: String): Result = try {
        // Brackets left open are closed at the end, so "sin(30" is read as "sin(30)". A surplus
        // ")" adds nothing.
        val open = shown.count { it == '(' } - shown.count { it == ')' }
        val expression = shown + ")".repeat(maxOf(open, 0))
        val parser = Parser(expression)
        val value = parser.expression()
        // Leftover text means parsing stopped early, for example at an unmatched ")".
        if (parser.pos != expression.length) throw ArithmeticException("bracket")
        // Overflow such as 10^400 gives infinity and is reported as error code 1.
        if (value.isNaN() || value.isInfinite()) Result(1)
        else Result(Complex(value)).setAnswer(format(value))
    } catch (e: RuntimeException) {
        Result(1)
    }

    /** Ten significant digits, no trailing zeros, no exponent. */
    fun format(value: Double): String =
        BigDecimal(value).round(MathContext(Result.precision)).stripTrailingZeros().toPlainString().let { if (it == "-0") "0" else it }

    /**
     * Precedence from lowest to highest: + and -, then ×, ÷ and mod, then unary minus, then ^,
     * then ! and %, then numbers, constants, brackets and functions. pos is the read cursor.
     */
    private inner class Parser(val s: String) {
        var pos = 0

        /**
         * Moves the cursor only when the text matches there.
         */
        private fun eat(text: String): Boolean {
            if (s.startsWith(text, pos)) {
                pos += text.length
                return true
            }
            return false
        }

        /**
         * Left-associative: 8-3-2 is 3.
         */
        fun expression(): Double {
            var v = term()
            while (true) v = when {
                eat("+") -> v + term()
                eat("-") -> v - term()
                else -> return v
            }
        }

        private fun term(): Double {
            var v = unary()
            while (true) v = when {
                eat("×") -> v * unary()
                // A zero divisor throws instead of giving infinity.
                eat("÷") -> unary().let { if (it == 0.0) throw ArithmeticException("÷0") else v / it }
                eat("mod") -> unary().let { if (it == 0.0) throw ArithmeticException("mod0") else v % it }
                else -> return v
            }
        }

        /**
         * Unary minus binds looser than ^, so -2^2 is -4.
         */
        private fun unary(): Double = if (eat("-")) -unary() else power()

        private fun power(): Double {
            val base = postfix()
            // The exponent goes back through unary, so ^ groups to the right (2^3^2 is 512) and
            // accepts a sign (2^-1 is 0.5).
            return if (eat("^")) Math.pow(base, unary()) else base
        }

        private fun postfix(): Double {
            var v = primary()
            while (true) v = when {
                eat("!") -> factorial(v)
                // 50% is 0.5; postfix operators repeat, so 3!! is 720.
                eat("%") -> v / 100
                else -> return v
            }
        }

        private fun primary(): Double {
            if (eat("π")) return Math.PI
            if (eat("(")) return bracket()
            // Function names include their "(", so bracket() reads the argument and requires the
            // closing ")".
            for ((name, f) in functions) if (eat(name)) return f(bracket())
            if (eat("e")) return Math.E
            val start = pos
            // Takes a run of digits and points; nothing there, as at the end of "3+", is a syntax
            // error.
            while (pos < s.length && (s[pos].isDigit() || s[pos] == '.')) pos++
            if (start == pos) throw ArithmeticException("syntax")
            return s.substring(start, pos).toDouble()
        }

        private fun bracket(): Double {
            val v = expression()
            if (!eat(")")) throw ArithmeticException("bracket")
            return v
        }
    }

    /**
     * In degree mode, function arguments are converted to radians, and inverse functions convert
     * their answers back to degrees.
     */
    private fun angle(x: Double) = if (isDegrees) Math.toRadians(x) else x
    private fun fromAngle(x: Double) = if (isDegrees) Math.toDegrees(x) else x
    private fun check(ok: Boolean, v: () -> Double) = if (ok) v() else throw ArithmeticException("domain")
    /**
     * tan 90° has a cosine near 6e-17, which falls under this bound and is rejected instead of
     * giving a huge value.
     */
    private fun nearZero(x: Double) = Math.abs(x) < 1e-12

    private val functions: List<Pair<String, (Double) -> Double>> = listOf(
        "arcsin(" to { x -> check(x in -1.0..1.0) { fromAngle(Math.asin(x)) } },
        "arccos(" to { x -> check(x in -1.0..1.0) { fromAngle(Math.acos(x)) } },
        "arctan(" to { x -> fromAngle(Math.atan(x)) },
        "arccot(" to { x -> fromAngle(Math.PI / 2 - Math.atan(x)) },
        "sin(" to { x -> Math.sin(angle(x)) },
        "cos(" to { x -> Math.cos(angle(x)) },
        "tan(" to { x -> check(!nearZero(Math.cos(angle(x)))) { Math.tan(angle(x)) } },
        "cot(" to { x -> check(!nearZero(Math.sin(angle(x)))) { Math.cos(angle(x)) / Math.sin(angle(x)) } },
        "lg(" to { x -> check(x > 0) { Math.log10(x) } },
        "ln(" to { x -> check(x > 0) { Math.log(x) } },
        "²√(" to { x -> check(x >= 0) { Math.sqrt(x) } },
        "³√(" to { x -> Math.cbrt(x) },
        "√(" to { x -> check(x >= 0) { Math.sqrt(x) } },
    )

    private fun factorial(x: Double): Double {
        // Only whole numbers from 0 to 170 are accepted; 171! exceeds the double range. For 0 and
        // 1 the loop is empty and the result is 1.
        if (x < 0 || x != Math.floor(x) || x > 170) throw ArithmeticException("factorial")
        var r = 1.0
        for (i in 2..x.toInt()) r *= i
        return r
    }

    companion object {
        const val ERROR = "错误"
        /**
         * x2 and x3 count as binary so that they continue from a result.
         */
        private val BINARY = setOf("+", "-", "×", "÷", "^", "mod", "x2", "x3")
        private val POSTFIX = setOf("!", "%")
        private val FUNCTIONS = mapOf(
            "sin" to "sin(", "cos" to "cos(", "tan" to "tan(", "cot" to "cot(",
            "sin-1" to "arcsin(", "cos-1" to "arccos(", "tan-1" to "arctan(", "cot-1" to "arccot(",
            "lg" to "lg(", "ln" to "ln(", "√" to "√(", "2√" to "²√(", "3√" to "³√("
        )
    }
}
