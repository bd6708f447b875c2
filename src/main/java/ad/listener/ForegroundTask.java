package ad.listener;

import metrics.adapters.FileNameUtils;

import ad.provider.AdType;


import app.functions.NullaryFunction;

import app.background.TextBuilder;









/**
 * kind chooses how the four Object fields are read. Kind 0 expects an AdType and three Strings and
 * returns a show-failed log message. Other kinds give null.
 * Other field types throw ClassCastException.
 */
public final class ForegroundTask implements NullaryFunction {

	public final int kind;
	public final Object target;
	public final Object workId;
	public final Object notification;
	public final Object context;

	public ForegroundTask(Object target, Object workId, Object notification, Object context, int kind) {
		this.kind = kind;
		this.target = target;
		this.workId = workId;
		this.notification = notification;
		this.context = context;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0 -> {
				AdType source = (AdType) target;
				String placementId = (String) workId;
				String adapterName = (String) notification;
				String instanceId = (String) context;
				return TextBuilder.build(
					FileNameUtils.concat(source, "(", placementId, ")(", adapterName),
					")(",
					instanceId,
					") onAdShowFailed");
			}
			default -> {
				return null;
			}
		}
	}
}
