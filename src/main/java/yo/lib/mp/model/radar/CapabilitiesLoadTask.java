/*
 * A result task for radar capabilities whose run only logs a message. Its result is whatever
 * setResult last stored, and it is null before any call to setResult.
 */
package yo.lib.mp.model.radar;

import common.Logger;

import rs.lib.mp.task.ResultTask;

public final class CapabilitiesLoadTask extends ResultTask<CapabilitiesLoadTaskResult> {
	private CapabilitiesLoadTaskResult result;

	public CapabilitiesLoadTask() {
		super();
	}

	@Override
	public CapabilitiesLoadTaskResult getResult() {
		return result;
	}

	@Override
	public void doRun() {
		Logger.info("YoRadar", "loading capabilities");
	}

	public void setResult(CapabilitiesLoadTaskResult result) {
		this.result = result;
	}
}
