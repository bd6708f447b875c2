/*
 * Holds a loaded ad's source, ids, value, ad info and load time, and when invoked renders them as
 * one log line: source(placementId)(adapterName) onAdLoaded followed by adValue, adThirdInfo and
 * takeTime in ms.
 */
package ad.listener;

import app.background.TextBuilder;

import ad.provider.AdType;

import app.functions.NullaryFunction;

import ad.model.AdInfo;
import ad.model.AdValue2;

public final class AdLoadedLog implements NullaryFunction {

	public final AdType source;
	public final String placementId;
	public final String adapterName;
	public final AdValue2 adValue;
	public final AdInfo adThirdInfo;
	public final long takeTime;

	public AdLoadedLog(
		AdType source,
		String placementId,
		String adapterName,
		AdValue2 adValue,
		AdInfo adThirdInfo,
		long takeTime
	) {
		this.source = source;
		this.placementId = placementId;
		this.adapterName = adapterName;
		this.adValue = adValue;
		this.adThirdInfo = adThirdInfo;
		this.takeTime = takeTime;
	}

	@Override
	public Object invoke() {
		// adValue and adThirdInfo go through StringBuilder.append(Object), so their toString is
		// used and null prints as "null".
		return
			TextBuilder.concatFive(source, "(", placementId, ")(", adapterName).append(") onAdLoaded: adValue=")
				.append(adValue)
				.append(", adThirdInfo=")
				.append(adThirdInfo)
				.append(", takeTime=")
				.append(takeTime)
				.append("ms")
				.toString();
	}
}
