/*
 * Wraps the single secret key string of a signing configuration.
 */
package app.cloud.api

data class CloudApiSignConfig(val secretKey: String)
