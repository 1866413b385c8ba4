/*
 * Wraps one millisecond time, and equality and hashing compare only that value.
 */
package wifi.data

data class AutoCleanData(val timeMillis: Long) {

    override fun toString(): String {
        return "AutoCleanData(timeMills=$timeMillis)"
    }
}
