package parse

/** Turns a response body into a result; [finalUrl] is the URL the request ended at. */
fun interface ResponseParser {
    operator fun invoke(body: String, finalUrl: String): Any?
}
