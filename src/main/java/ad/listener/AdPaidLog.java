/*
 * Holds a paid event's source, ids, currency and value, and when invoked returns the log line
 * source(placementId)(adapterName)(currency) onAdPaidEvent: followed by the value.
 */
package ad.listener;

import app.background.TextBuilder;

import ad.provider.AdType;

import app.functions.NullaryFunction;

import ad.model.AdValue2;

public final class AdPaidLog implements NullaryFunction {

	public final AdType source;
	public final String placementId;
	public final String adapterName;
	public final String currency;
	public final AdValue2 adValue;

	public AdPaidLog(
		AdType source,
		String placementId,
		String adapterName,
		String currency,
		AdValue2 adValue
	) {
		this.source = source;
		this.placementId = placementId;
		this.adapterName = adapterName;
		this.currency = currency;
		this.adValue = adValue;
	}

	@Override
	public Object invoke() {
		// Currency takes the fourth parenthesised slot that the other logs give to instanceId, and
		// adValue is appended by its toString, or "null".
		return TextBuilder.concatFive(source, "(", placementId, ")(", adapterName).append(")(")
			.append(currency)
			.append(") onAdPaidEvent: ")
			.append(adValue)
			.toString();
	}
}
