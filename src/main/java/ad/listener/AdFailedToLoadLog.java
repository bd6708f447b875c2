/*
 * Holds a failed load's source, placementId and elapsed time and, when invoked, builds the log
 * line source(placementId) onAdFailedToLoad: takeTime= with the time added after.
 */
package ad.listener;

import ad.provider.AdType;

import app.functions.NullaryFunction;

import app.background.TextBuilder;

public final class AdFailedToLoadLog implements NullaryFunction {

	public final AdType source;
	public final String placementId;
	public final long takeTime;

	public AdFailedToLoadLog(AdType source, String placementId, long takeTime) {
		this.source = source;
		this.placementId = placementId;
		this.takeTime = takeTime;
	}

	@Override
	public Object invoke() {
		// Built with a plain StringBuilder, so null fields append as "null".
		StringBuilder builder = new StringBuilder()
			.append(source)
			.append('(')
			.append(placementId)
			.append(") onAdFailedToLoad: takeTime=");
		return TextBuilder.format(takeTime, "ms", builder);
	}
}
