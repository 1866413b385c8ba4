/*
 * Calls the face-age HTTP service on a new thread per request. The JSON body and the dated
 * credentials are built on the caller's thread, the body is signed with a key chain derived from
 * the secret, and the outcome goes to finish or error on the worker thread. Any UI work in the
 * callback must be moved to the main thread.
 */
package com.xy.wifi.neighbourliness.ui.huoshan

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Client of the face-age service: sends the pictures (Base64) with the target age, signed with the
 * credentials from the app's settings, off the main thread; answers the returned picture (Base64).
 */
class BNHSUtils {

    fun loadHS(type: Int, image1: String, image2: String, style: String, targetAge: Int, extra: String, callBack: BNHSCallBack) {
        // The signing date is taken at call time, before the thread starts.
        val body = buildRequest(type, image1, image2, targetAge)
        val credentials = credentials()
        Thread {
            try {
                val connection = URL(JDYMyApplication.context.getString(R.string.face_age_url)).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10000
                connection.readTimeout = 30000
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("X-Date", credentials.date)
                connection.setRequestProperty("Authorization", authorization(credentials, body))
                connection.outputStream.use { it.write(body.toByteArray()) }
                // Any status other than 200 goes to error().
                if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode}")
                val answer = Gson().fromJson(connection.inputStream.reader().readText(), JsonObject::class.java)
                // A missing data object or an empty array throws here and ends in error().
                callBack.finish(answer.getAsJsonObject("data").getAsJsonArray("binary_data_base64")[0].asString)
            } catch (e: Exception) {
                e.printStackTrace()
                callBack.error()
            }
        }.start()
    }

    /** The request: type, target age, and the one or two pictures. */
    fun buildRequest(type: Int, image1: String, image2: String, targetAge: Int): String {
        val json = JsonObject()
        json.addProperty("req_key", "age_generation")
        json.addProperty("type", type)
        json.addProperty("target_age", targetAge)
        // Empty pictures are dropped, so a one-picture request sends an array of one.
        json.add("binary_data_base64", Gson().toJsonTree(listOf(image1, image2).filter { it.isNotEmpty() }))
        return json.toString()
    }

    fun credentials() = BNCredentials().apply {
        val context = JDYMyApplication.context
        region = context.getString(R.string.face_age_region)
        service = context.getString(R.string.face_age_service)
        accessKeyID = context.getString(R.string.face_age_access_key)
        secretAccessKey = context.getString(R.string.face_age_secret_key)
        // Compact UTC timestamp; Locale.US keeps its digits ASCII.
        date = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
    }

    /**
     * HMAC-SHA256 of the body's SHA-256 under a key derived from the secret through the day, the
     * region and the service in turn.
     */
    fun authorization(c: BNCredentials, body: String): String {
        // The first eight characters of the timestamp are the day.
        val day = c.date.substring(0, 8)
        var key = c.secretAccessKey.toByteArray()
        // Each step's HMAC becomes the next step's key: first the day, then the region, then the
        // service.
        for (part in listOf(day, c.region, c.service)) key = hmac(key, part)
        val payload = hex(MessageDigest.getInstance("SHA-256").digest(body.toByteArray()))
        // The signed string is the timestamp, a newline, and the hex SHA-256 of the body.
        val signature = hex(hmac(key, "${c.date}\n$payload"))
        return "HMAC-SHA256 Credential=${c.accessKeyID}/$day/${c.region}/${c.service}, Signature=$signature"
    }

    private fun hmac(key: ByteArray, data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray())

    /**
     * Two lowercase hex digits per byte, so a 32-byte digest gives 64 characters.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
