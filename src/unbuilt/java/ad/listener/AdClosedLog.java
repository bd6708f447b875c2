package ad.listener;

import metrics.adapters.ExtractorAndAttributeAdapter;
import metrics.ProgressEvent;

import ad.provider.AdType;

import app.functions.NullaryFunction;

import ui.DurationFormatter;

/**
 * Builds "source(placementId)(adapterName)(instanceId) onAdClosed: takeTime=". The duration text
 * and its "ms" unit are added by DurationFormatter onto the same builder.
 */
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
		StringBuilder builder = ExtractorAndAttributeAdapter.concatFive(source, "(", placementId, ")(", adapterName);
		ProgressEvent.appendThree(builder, ")(", instanceId, ") onAdClosed: takeTime=");
		return DurationFormatter.format(takeTime, "ms", builder);
	}
}
