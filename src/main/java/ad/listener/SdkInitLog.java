/*
 * When invoked, returns onSdkInited: platform=<platform>, takeTime=<time>ms by plain
 * concatenation, where a null platform prints as "null".
 */
package ad.listener;

import app.functions.NullaryFunction;

public final class SdkInitLog implements NullaryFunction {

	public final String platform;
	public final long takeTime;

	public SdkInitLog(String platform, long takeTime) {
		this.platform = platform;
		this.takeTime = takeTime;
	}

	@Override
	public Object invoke() {
		return "onSdkInited: platform=" + platform + ", takeTime=" + takeTime + "ms";
	}
}
