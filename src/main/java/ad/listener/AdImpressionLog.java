/*
 * Holds the ids of an ad impression and, when invoked, returns the log line
 * source(placementId)(adapterName)(instanceId) onAdImpression built from them.
 */
package ad.listener;

import ad.provider.AdType;

import app.functions.NullaryFunction;

import app.background.TextBuilder;

public final class AdImpressionLog implements NullaryFunction {

	public final AdType source;
	public final String placementId;
	public final String adapterName;
	public final String instanceId;

	public AdImpressionLog(
		AdType source,
		String placementId,
		String adapterName,
		String instanceId
	) {
		this.source = source;
		this.placementId = placementId;
		this.adapterName = adapterName;
		this.instanceId = instanceId;
	}

	@Override
	public Object invoke() {
		// concatFive supplies the first five pieces, and TextBuilder.build adds the instanceId
		// part and the event name, with no timing.
		return TextBuilder.build(
			TextBuilder.concatFive(source, "(", placementId, ")(", adapterName),
			")(",
			instanceId,
			") onAdImpression");
	}
}
