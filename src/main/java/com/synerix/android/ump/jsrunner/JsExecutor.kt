/*
 * Hosts a single lazily created QuickJS engine and runs JavaScript through it. Native callbacks
 * are exposed to scripts as global properties, covering logging, Base64, HMAC-signed JWT creation,
 * XML-to-JSON conversion, symmetric encryption, device details, HTTP requests through the shared
 * OkHttp client, and reflective method calls. evaluate is the entry point: it builds the engine on
 * first use under a mutex, runs the code, and returns the result with the total elapsed time and
 * the time spent in network calls. The fetch callbacks write that network time into a field that
 * evaluate reads and then clears. destroy drops the engine so the next evaluate builds a fresh
 * one.
 */
package com.synerix.android.ump.jsrunner

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import androidx.annotation.Keep
import com.synerix.android.ump.jsrunner.js.JsEngine
import com.synerix.android.ump.jsrunner.js.QuickJsEngine
import evaluation.EvalResult
import java.io.IOException
import java.io.StringReader
import java.lang.ref.WeakReference
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger2
import network.HttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import xmljson.XmlElement
import xmljson.XmlToJsonConverter

@Keep
object JsExecutor {
    const val JS_EXECUTOR_API = 2

    /**
     * Volatile so the unlocked null checks in init and destroy see writes made by another thread
     * inside the mutex.
     */
    @Volatile
    private var engine: JsEngine? = null
    private val mutex = Mutex()

    /**
     * Double-checked creation: the fast unlocked check skips the mutex once the engine exists, and
     * the second check inside the lock stops two concurrent first callers from each building an
     * engine.
     */
    private suspend fun init(context: Context) {
        if (engine != null) {
            return
        }
        mutex.withLock {
            if (engine != null) {
                return
            }
            // Measured only around engine construction and callback registration; it is logged,
            // not returned.
            var starTime = System.currentTimeMillis()
            // The context is held weakly, so the engine does not keep an Activity alive.
            engine = QuickJsEngine(
                appContext = WeakReference(context)
            ).apply {
                // The engine is initialised before any property is set; every setProperty below
                // binds a global name the scripts call.
                init()

                setProperty("inAndroid", true)
                setProperty("fetch", fetchCallback)
                setProperty("fetch2", fetch2Callback)
                setProperty("logD", logDCallback)
                setProperty("logE", logECallback)
                setProperty("base64Decode", base64DecodeCallback)
                setProperty("base64Encode", base64EncodeCallback)
                setProperty("generateJwt", jwtGeneratorCallback)
                setProperty("xmlToJson", xmlToJsonCallback)
                setProperty("encrypt", encryptCallback)
                setProperty("decrypt", decryptCallback)
                setProperty("getPlatformInfo", getPlatformInfoCallback)
                setProperty("callMethod", callMethodCallback)
            }
            var endTime = System.currentTimeMillis()
            getSpLogger().d { "Init js engine cost time:${endTime - starTime}" }
        }
    }

    /**
     * Joins all arguments with spaces into one debug line; a call with no arguments logs nothing.
     * It always returns null to the script.
     */
    private val logDCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.isNotEmpty()) {
                getSpLogger().d {
                    args.joinToString(" ")
                }
            }
            return null
        }
    }

    private val logECallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.isNotEmpty()) {
                getSpLogger().e {
                    args.joinToString(" ")
                }
            }
            return null
        }
    }

    /**
     * Decodes a Base64 string and returns the bytes as a platform-default-charset String. The
     * optional second argument is passed straight through as android.util.Base64 flags: an Int is
     * used as is, a numeric String is parsed, and any other type falls back to 0 (DEFAULT). A
     * non-numeric string or bad input throws inside runCatching, so the script gets null.
     */
    private val base64DecodeCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.isEmpty()) return null

            return runCatching {
                val text = if (args.size == 1) {
                    Base64.decode("${args[0]}", Base64.DEFAULT)
                } else {
                    val noWrap = when (val it = args[1]) {
                        is String -> "$it".toInt()
                        is Int -> it
                        else -> 0
                    }
                    Base64.decode("${args[0]}", noWrap)
                }
                String(text)
            }.getOrNull()
        }
    }

    /**
     * Mirror of the decoder: encodes the string form of the first argument, with the same handling
     * of an optional flags argument. With DEFAULT flags the output may contain line breaks.
     */
    private val base64EncodeCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.isEmpty()) return null

            return runCatching {
                if (args.size == 1) {
                    Base64.encodeToString("${args[0]}".toByteArray(), Base64.DEFAULT)
                } else {
                    val noWrap = when (val it = args[1]) {
                        is String -> "$it".toInt()
                        is Int -> it
                        else -> 0
                    }
                    Base64.encodeToString("${args[0]}".toByteArray(), noWrap)
                }
            }.getOrNull()
        }
    }

    /**
     * Needs header, payload, algorithm and secret, in that order. Each is converted to a string,
     * and any failure in generateJwt becomes null.
     */
    private val jwtGeneratorCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.size < 4) {
                getSpLogger().e {
                    "Invalid jwtGenerator args number:${args.size}"
                }
                return null
            }

            return runCatching {
                generateJwt(
                    header = "${args[0]}",
                    payload = "${args[1]}",
                    algorithm = "${args[2]}",
                    secret = "${args[3]}"
                )
            }.getOrNull()
        }
    }

    /**
     * Only the first argument is used; it is stringified, so a non-string value is converted
     * through its toString form.
     */
    private val xmlToJsonCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.isEmpty()) {
                getSpLogger().e {
                    "Invalid xmlToJson args number:${args.size}"
                }
                return null
            }

            return runCatching {
                convertXmlToJson("${args[0]}")
            }.getOrNull()
        }
    }

    /**
     * Arguments: a URL, then an options map whose "headers" entry is added verbatim and whose
     * non-blank "body" turns the request into a POST. Without a body, OkHttp's default GET is
     * sent. The callback returns the response body text, or null on any error, including a non-2xx
     * status, whose body is still returned.
     */
    private val fetchCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.size < 2) {
                getSpLogger().e {
                    "Invalid fetch args number:${args.size}"
                }
                return null
            }

            try {
                // Cleared before the request so that evaluate reports the time of this call.
                networkCostTime = 0
                val requestBuilder = Request.Builder()
                val url = "${args[0]}"
                requestBuilder.url(url)

                val option = args[1] as? Map<*, *>
                if (option != null) {
                    val headers = option["headers"] as? Map<String, String>
                    headers?.forEach {
                        requestBuilder.addHeader("${it.key}", "${it.value}")
                    }

                    // A non-String body fails this cast, and the error is caught below, so the
                    // script gets null.
                    val body = option["body"] as String?
                    if (body != null && body.isNotBlank()) {
                        requestBuilder.post(body.toRequestBody())
                    }
                }

                val request = requestBuilder.build()
                val sTime = System.currentTimeMillis()
                val response = HttpClient.client.newCall(request).execute()
                networkCostTime += (System.currentTimeMillis() - sTime)

                return response.body?.string()
            } catch (e: Throwable) {
                getSpLogger().e {
                    "execute http request error: ${e.message}"
                }
            }

            return null
        }
    }

    /**
     * Arguments: method, URL and an options map with optional "headers", "body" and
     * "followRedirects", which defaults to true. It returns a JSON string holding the status code,
     * the final URL after redirects, the headers and the body text.
     */
    private val fetch2Callback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.size < 3) {
                getSpLogger().e {
                    "Invalid fetch2 args number:${args.size}"
                }
                return null
            }

            try {
                val method = "${args[0]}"
                val url = "${args[1]}"
                val options = args[2] as? Map<*, *>
                val headers = options?.get("headers") as? Map<String, String>
                val body = options?.get("body") as? String
                val followRedirects = options?.get("followRedirects") as? Boolean ?: true
                networkCostTime = 0
                val requestBuilder = Request.Builder()
                requestBuilder.url(url)

                headers?.forEach {
                    requestBuilder.addHeader("${it.key}", "${it.value}")
                }

                // POST always carries a body, using an empty string when none is given. HEAD and
                // GET carry none. Any other verb is sent upper-cased with the body, or an empty
                // one.
                when (method.uppercase(Locale.ROOT)) {
                    "POST" -> requestBuilder.post((body ?: "").toRequestBody())

                    "HEAD" -> requestBuilder.method("HEAD", null)
                    "GET" -> requestBuilder.method("GET", null)
                    else -> requestBuilder.method(method.uppercase(Locale.ROOT), (body ?: "").toRequestBody())
                }

                val request = requestBuilder.build()
                val sTime = System.currentTimeMillis()

                // Reuses the shared client when its redirect setting already matches. Otherwise
                // newBuilder derives a client that shares the same pool and dispatcher but has the
                // requested redirect behaviour.
                val client = HttpClient.client
                    .let {
                        it.takeIf { it.followRedirects == followRedirects }
                    } ?: HttpClient.client.newBuilder().followRedirects(followRedirects)
                    .build()

                val response = client.newCall(request).execute()
                networkCostTime += (System.currentTimeMillis() - sTime)

                val result = JSONObject().apply {
                    put("statusCode", response.code)
                    // networkResponse is null when the response came only from cache, which gives
                    // an empty URL.
                    put("url", response.networkResponse?.request?.url ?: "")
                    // Headers are serialised into a nested JSON string, with each name mapped to
                    // its list of values, so the script must parse this field a second time.
                    put("headers", JSONObject(response.headers.toMultimap()).toString())
                    put("body", response.body?.string())
                }

                return result.toString()
            } catch (e: Throwable) {
                getSpLogger().e {
                    "execute http request error: ${e.message}"
                }
            }

            return null
        }
    }

    /**
     * Arguments: plain text, key algorithm name (such as "AES"), cipher transformation (such as
     * "AES/CBC/PKCS5Padding"), Base64 IV and key. The key is the raw bytes of the key string, not
     * decoded. Any missing or non-String argument, or any JCE error, yields null.
     */
    private val encryptCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.isEmpty() || args.size < 5) return null

            return runCatching {
                val text = args.getOrNull(0) as? String
                    ?: error("Invalid raw text")
                val cipherAlgorithm = args.getOrNull(1) as? String
                    ?: error("Invalid cipherAlgorithm")
                val cipherTransformation = args.getOrNull(2) as? String
                    ?: error("Invalid cipherTransformation")
                val iv = args.getOrNull(3) as? String
                    ?: error("Invalid iv text")
                val key = args.getOrNull(4) as? String
                    ?: error("Invalid key")

                val cipher = javax.crypto.Cipher.getInstance(cipherTransformation)
                val ivParams = javax.crypto.spec.IvParameterSpec(Base64.decode(iv, Base64.DEFAULT))
                val secretKey = javax.crypto.spec.SecretKeySpec(key.toByteArray(), cipherAlgorithm)
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKey, ivParams)

                // The ciphertext is returned as Base64 with DEFAULT flags, which is the form the
                // decrypt callback expects.
                Base64.encodeToString(cipher.doFinal(text.encodeToByteArray()), Base64.DEFAULT)
            }.getOrNull()
        }
    }

    /**
     * Inverse of encrypt with the same argument order. The first argument is Base64 ciphertext,
     * and the plaintext bytes are turned back into a String with the platform default charset.
     */
    private val decryptCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.isEmpty() || args.size < 5) return null

            return runCatching {
                val encryptedText = args.getOrNull(0) as? String
                    ?: error("Invalid encryptedText")
                val cipherAlgorithm = args.getOrNull(1) as? String
                    ?: error("Invalid cipherAlgorithm")
                val cipherTransformation = args.getOrNull(2) as? String
                    ?: error("Invalid cipherTransformation")
                val iv = args.getOrNull(3) as? String
                    ?: error("Invalid iv text")
                val key = args.getOrNull(4) as? String
                    ?: error("Invalid key")

                val cipher = javax.crypto.Cipher.getInstance(cipherTransformation)
                val ivParams = javax.crypto.spec.IvParameterSpec(Base64.decode(iv, Base64.DEFAULT))
                val secretKey = javax.crypto.spec.SecretKeySpec(key.toByteArray(), cipherAlgorithm)
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, ivParams)

                String(cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT)))
            }.getOrNull()
        }
    }

    /**
     * Ignores its arguments and returns device and locale details as a JSON object string.
     * Build.TIME is a millisecond timestamp and "sdk" is an integer; the other values are strings.
     */
    private val getPlatformInfoCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            return runCatching {
                val map = mapOf(
                    "platform" to "Android",
                    "os" to "Android",
                    "osVersion" to Build.VERSION.RELEASE,
                    "model" to Build.MODEL,
                    "manufacturer" to Build.MANUFACTURER,
                    "brand" to Build.BRAND,
                    "product" to Build.PRODUCT,
                    "device" to Build.DEVICE,
                    "display" to Build.DISPLAY,
                    "hardware" to Build.HARDWARE,
                    "id" to Build.ID,
                    "user" to Build.USER,
                    "host" to Build.HOST,
                    "tags" to Build.TAGS,
                    "type" to Build.TYPE,
                    "time" to Build.TIME,
                    "fingerprint" to Build.FINGERPRINT,
                    "sdk" to Build.VERSION.SDK_INT,
                    "lang" to Locale.getDefault().language,
                    "timezone" to TimeZone.getDefault().id
                )
                JSONObject(map).toString()
            }.getOrNull()
        }
    }

    /**
     * Arguments: package, class name, factory method name, constructor or factory argument list,
     * method name and method argument list. Parameter types come from each argument's runtime
     * class, so getMethod only matches public methods whose declared types equal those classes.
     * For example, an Integer argument matches an Integer parameter but not an int parameter.
     */
    private val callMethodCallback = object : JsEngine.JsCallback {
        override fun onCallback(vararg args: Any?): Any? {
            try {
                val packageName = args.getOrNull(0) as? String
                    ?: error("Invalid packageName")
                val className = args.getOrNull(1) as? String
                    ?: error("Invalid className")
                val constructMethodName = args.getOrNull(2) as? String
                    ?: error("Invalid constructMethodName")
                val constructMethodParams = args.getOrNull(3) as? List<Any?> ?: emptyList()
                val methodName = args.getOrNull(4) as? String
                    ?: error("Invalid methodName")
                val methodParams = args.getOrNull(5) as? List<Any?> ?: emptyList()

                val clazz = Class.forName("$packageName.$className")
                val methodParamTypes = methodParams.map { it?.javaClass }.toTypedArray()
                val method = clazz.getMethod(methodName, *methodParamTypes)
                // Static methods are invoked with a null receiver. Instance methods first need an
                // object, built either with a public constructor or through a static method named
                // by the third argument.
                method.isAccessible = true
                val isStatic = java.lang.reflect.Modifier.isStatic(method.modifiers)

                getSpLogger().d {
                    "callMethod:class: $packageName.$className, constructMethodName: $constructMethodName, methodParamTypes: ${methodParamTypes.map { it?.simpleName }}, method: ${method.name}, isStatic: $isStatic"
                }

                val target = when {
                    isStatic -> null
                    else -> {
                        val constructParams =
                            constructMethodParams.map { it?.javaClass }.toTypedArray()
                        // An empty factory name selects the constructor path; any other name is
                        // looked up as a static method and invoked with a null receiver.
                        if (constructMethodName.isEmpty()) {
                            val constructor = clazz.getConstructor(*constructParams)
                            constructor.newInstance(*constructMethodParams.toTypedArray())
                        } else {
                            val getInstanceMethod =
                                clazz.getMethod(constructMethodName, *constructParams)
                            getInstanceMethod.invoke(
                                null,
                                *(constructMethodParams.toTypedArray())
                            )
                        }
                    }
                }

                val result = method.invoke(target, *(methodParams.toTypedArray()))
                // A void or null result is reported as an empty string, which lets the script tell
                // it apart from the null returned on any failure.
                return result?.toString() ?: ""
            } catch (ite: Throwable) {
                ite.printStackTrace()
                return null
            }
        }
    }


    /**
     * Base64url without padding, as JWT segments require: standard Base64 with trailing '='
     * removed, '+' replaced by '-' and '/' replaced by '_'. For example, the bytes of "ab" encode
     * to "YWI=", which becomes "YWI".
     */
    private fun urlBase64Encode(text: ByteArray): String {
        return Base64.encodeToString(text, Base64.NO_WRAP)
            .replace(Pattern.compile("=+$").toRegex(), "")
            .replace('+', '-')
            .replace('/', '_')
    }

    /**
     * The header and payload are used exactly as given (normally JSON text) and are not checked.
     * "HS384" and "HS512" select the matching HMAC, and any other value signs with HmacSHA256. The
     * token is header.payload.signature, with the signature computed over the first two encoded
     * segments.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun generateJwt(header: String, payload: String, algorithm: String, secret: String): String {
        val encodedHeader = urlBase64Encode(header.encodeToByteArray())
        val encodedPayload = urlBase64Encode(payload.encodeToByteArray())
        val message = "$encodedHeader.$encodedPayload"
        val algo = when (algorithm) {
            "HS384" -> "HmacSHA384"
            "HS512" -> "HmacSHA512"
            else -> "HmacSHA256"
        }

        val signingKey = javax.crypto.spec.SecretKeySpec(secret.toByteArray(), algorithm)
        // The MAC algorithm comes from algo, the mapped name, rather than from the raw algorithm
        // string.
        val mac = javax.crypto.Mac.getInstance(algo)
        mac.init(signingKey)

        val signatureByte = mac.doFinal(message.encodeToByteArray())
        val encodedSignature = urlBase64Encode(signatureByte)
        val jwt =
            "$encodedHeader.$encodedPayload.$encodedSignature"

        return jwt
    }

    /**
     * Same double-checked pattern as init, so concurrent destroy calls release the engine once. A
     * later evaluate creates a new engine.
     */
    suspend fun destroy() {
        if (engine == null) {
            return
        }
        mutex.withLock {
            if (engine == null) {
                return
            }
            engine?.destroy()
            engine = null
        }
    }

    /**
     * Set by the fetch callbacks during a script run, then read and reset by evaluate.
     */
    private var networkCostTime: Long = 0
    suspend fun evaluate(context: Context, code: String): EvalResult {
        // Timing starts before init, so the first evaluation's costTime includes engine creation.
        val startTime = SystemClock.elapsedRealtime()
        init(context)

        // Evaluates to a null result if the engine was destroyed between init and this line.
        val result = engine?.evaluate(code)
        val time = SystemClock.elapsedRealtime() - startTime
        // Copied and then reset so the next evaluation starts from zero.
        val cost = networkCostTime
        networkCostTime = 0

        return EvalResult(
            result = result,
            costTime = time,
            networkCostTime = cost
        )
    }

    /**
     * Gives the converter empty path, pattern, name and class tables, parses the trimmed XML under
     * a synthetic root element named "xml", and stores the built JSON object on the converter. The
     * converter's string form is what gets returned.
     */
    fun convertXmlToJson(xml: String): String {
        val xmlTxt = xml.trim()
        val stringReader = StringReader(xmlTxt)
        val xmlToJsonConverter = XmlToJsonConverter()
        xmlToJsonConverter.pathSet = HashSet<String>()
        xmlToJsonConverter.patternSet = HashSet<Pattern>()
        xmlToJsonConverter.attributeNameMap = HashMap<String, String>()
        xmlToJsonConverter.contentNameMap = HashMap<String, String>()
        xmlToJsonConverter.pathClassMap = HashMap<String, Class<*>>()
        xmlToJsonConverter.attributeSet = HashSet<String>()
        xmlToJsonConverter.tagSet = HashSet<String>()
        try {
            val root = XmlElement("", "xml")
            val factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = false
            val xmlPullParser = factory.newPullParser()
            try {
                // A failure to set the input is only printed; parsing then continues, and any
                // resulting parser error is handled by the outer catch.
                xmlPullParser.setInput(stringReader)
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            }
            var eventType = xmlPullParser.eventType
            while (eventType != 0) {
                eventType = xmlPullParser.next()
            }

            // Parse the XML recursively into a dummy root element
            xmlToJsonConverter.parse(root, xmlPullParser)
            stringReader.close()

            // Parse and IO errors leave jsonObject null before the converter is stringified.
            xmlToJsonConverter.jsonObject = xmlToJsonConverter.toJsonObject(root)
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
            xmlToJsonConverter.jsonObject = null
        } catch (e: IOException) {
            e.printStackTrace()
            xmlToJsonConverter.jsonObject = null
        }
        return xmlToJsonConverter.toString()
    }

    /**
     * Logger2 is a shared object, so each call resets its tag to this one before returning it as a
     * log sink.
     */
    private fun getSpLogger(): Logger2.LogSink {
        val logger = Logger2
        logger.setTag("JsExecutor:::")
        return logger
    }
}
