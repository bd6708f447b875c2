/*
 * Holds the details of a closed ad and, only when invoke runs, builds a log line of the form
 * source(placementId)(adapterName)(instanceId) onAdClosed: takeTime= followed by the time.
 */
package ad.listener;

import app.background.TextBuilder;

import ad.provider.AdType;

import app.functions.NullaryFunction;


public final class AdClosedLog implements NullaryFunction {

	public final AdType source;
	public final String placementId;
	public final String adapterName;
	public final String instanceId;
	public final long takeTime;

	public AdClosedLog(
		AdType source,
		String placementId,
		String adapterName,
		String instanceId,
		long takeTime
	) {
		this.source = source;
		this.placementId = placementId;
		this.adapterName = adapterName;
		this.instanceId = instanceId;
		this.takeTime = takeTime;
	}

	@Override
	public Object invoke() {
		StringBuilder builder = TextBuilder.concatFive(source, "(", placementId, ")(", adapterName);
		TextBuilder.appendThree(builder, ")(", instanceId, ") onAdClosed: takeTime=");
		// TextBuilder.format receives takeTime, the "ms" suffix and the builder, and its result is
		// the returned log text.
		return TextBuilder.format(takeTime, "ms", builder);
	}
}
