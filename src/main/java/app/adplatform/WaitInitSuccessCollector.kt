package app.adplatform

/**
 * Điều kiện chờ của waitInitSuccess: trả về true khi platform chưa init xong.
 */
val waitInitSuccessCollector: suspend (Boolean) -> Boolean = { initialized -> !initialized }
