/*
 * A task bound to the thread that constructs it, which exposes a typed result.
 */
package rs.lib.mp.task;

public abstract class ResultTask<Result> extends ThreadTask {
	public ResultTask() {
		super(common.Threads.current());
	}

	public abstract Result getResult();
}
