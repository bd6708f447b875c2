/*
 * Builds a signed HS256 JSON Web Token whose payload carries issue and expiry times, issuer and
 * key id from `JwtConfig`, and an identity block for the user and this Android app. Each call
 * reads the clock and the config afresh and returns the compact token string.
 */
package app.messages

import app.config.JwtConfig
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import app.core.AppRegistry
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class JwtTokenBuilder(
    private val jwtConfig: JwtConfig,
    private val appVersion: String,
    private val appPackage: String
) {

    private val tracker: (() -> String)? = { "JwtTokenBuilder" }

    fun buildJwt(userId: String?): String {
        // Current time in whole seconds, since JWT time claims are epoch seconds.
        val iat = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        val monitor = tracker?.let { AppRegistry.devMonitor() }
        monitor?.log { "buildJwt userId: $userId" }

        val payload = JSONObject().apply {
            put("aud", "woolong-v1")
            // Expiry is thirty minutes after issue: an `iat` of 1000 gives an `exp` of 2800.
            put("exp", TimeUnit.MINUTES.toSeconds(30) + iat)
            put("iat", iat)
            put("iss", jwtConfig.iss)
            put("kid", jwtConfig.kid)

            put("identity", JSONObject().apply {
                put("user_id", userId)
                put("app_platform", "android")
                put("app_version", appVersion)
                put("app_package_name", appPackage)
            })
        }

        val keyBytes = jwtConfig.key.toByteArray(StandardCharsets.UTF_8)
        // `Keys.hmacShaKeyFor` throws if the UTF-8 key is shorter than 256 bits, so
        // `jwtConfig.key` needs at least 32 bytes.
        val constructedKey = Keys.hmacShaKeyFor(keyBytes)

        return Jwts.builder()
            .header()
            .add("alg", "HS256")
            .add("typ", "JWT")
            .and()
            .signWith(constructedKey, Jwts.SIG.HS256)
            .content(payload.toString())
            .compact()
    }
}
