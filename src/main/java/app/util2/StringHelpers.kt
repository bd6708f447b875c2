package app.util2

import app.diagnostics.DiagnosticsWrapper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

import app.instagram.util.UrlType

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.functions.FirebaseFunctions

/** Passes the string to [DiagnosticsWrapper.truncate] with 100 as the limit. */
fun String.truncate(): String = DiagnosticsWrapper.truncate(100, this)

/** Returns the FirebaseFunctions instance. */
fun getFunctionsInstance(): FirebaseFunctions = FirebaseFunctions.getInstance()

/** Convert UrlType to lowercase string */
fun UrlType.enumToLowerCase(): String = name.lowercase()

/**
 * FNV-1a 64-bit hash of a string.
 */
fun fnv1aHash(s: String): Long {
    // Standard FNV-1a 64-bit offset basis written as a signed Long; an empty string returns it
    // unchanged.
    var h = -0x340d631b7bdddcdbL
    for (i in s.indices) {
        // Hashes UTF-16 code units, not UTF-8 bytes, so non-ASCII text hashes differently from
        // byte-based FNV-1a; multiplication overflow wraps by design.
        h = h xor s[i].code.toLong()
        h *= 0x100000001b3L
    }
    return h
}

/**
 * FNV-1a 64-bit hash, case-insensitive for ASCII letters.
 * A '_' or '-' is skipped unless it is the last character or is followed by
 * a quote, an apostrophe or the same character.
 */
fun fnv1aHashIgnoringSeparators(s: String): Long {
    // Same basis as fnv1aHash, so a string with no separators or capitals hashes identically in
    // both.
    var h = -0x340d631b7bdddcdbL
    for (i in s.indices) {
        val c = s[i].code
        val isSeparator = c == '_'.code || c == '-'.code
        // Example: "A_b" and "ab" hash alike; in "a__b" the first '_' is kept because '_' follows
        // it, the second is skipped.
        if (!isSeparator || (i + 1 >= s.length || (s[i+1] == '"' || s[i+1] == '\'' || s[i+1].code == c))) {
            // Only 'A'..'Z' (65..90) are folded to lower case; other characters are hashed as they
            // are.
            h = h xor (if (c in 65..90) c + 32 else c).toLong()
            h *= 0x100000001b3L
        }
    }
    return h
}

/** Apply style span to "X/Twitter" brand text */
fun SpannableString.applyBrandSpan(span: android.text.style.StyleSpan) {
    // Styles only the first occurrence.
    val start = indexOf("X/Twitter")
    if (start != -1) {
        // INCLUSIVE_EXCLUSIVE: text inserted at the span start takes the style, text inserted at
        // its end does not.
        setSpan(span, start, start + "X/Twitter".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/** Extension to get boxed type for primitive Java types */
fun Class<*>.toBoxedClass(): Class<*> = when (this) {
    Int::class.javaPrimitiveType -> Int::class.javaObjectType
    Float::class.javaPrimitiveType -> Float::class.javaObjectType
    Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
    Double::class.javaPrimitiveType -> Double::class.javaObjectType
    Long::class.javaPrimitiveType -> Long::class.javaObjectType
    Char::class.javaPrimitiveType -> Char::class.javaObjectType
    Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
    Short::class.javaPrimitiveType -> Short::class.javaObjectType
    Void.TYPE -> Void::class.java
    else -> this
}
