/*
 * Deprecated media3 language-feature span holding no data; its class alone marks text.
 */
package app.spans;

import androidx.media3.common.text.LanguageFeatureSpan;

@Deprecated
public final class SpanMarker implements LanguageFeatureSpan {}
