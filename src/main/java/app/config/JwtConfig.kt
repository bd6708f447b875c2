package app.config

/**
 * JSON Web Token (JWT) parameters: issuer, key id and key.
 */
data class JwtConfig(
    val iss: String,
    val kid: String,
    val key: String,
)
