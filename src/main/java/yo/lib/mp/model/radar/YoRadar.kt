/*
 * Keeps the latest radar capabilities and authentication data, loading them through one
 * CapabilitiesLoadTask at a time. load starts a task, or returns the one already running. The
 * task's finish handler clears the running task and then copies any non-null results into this
 * object. Reads and writes of the capabilities go through ThreadCheck. Readers see the
 * capabilities only while they are under 15 minutes old.
 */
package yo.lib.mp.model.radar

import i6.Clock
import i6.Log
import m7.ThreadCheck
import rs.lib.mp.task.Task

class YoRadar {
    companion object {
        const val LOG_TAG = "YoRadar"
    }

    private var currentCapabilities: Capabilities? = null
        set(value) {
            ThreadCheck.check()
            Log.info(LOG_TAG, "capabilities updated")
            field = value
        }
    var authenticationData: AuthenticationData? = null
        private set

    // Capabilities older than 15 minutes are treated as missing
    val capabilities: Capabilities?
        get() {
            ThreadCheck.check()
            return currentCapabilities?.takeIf {
                (Clock.now() - it.timestamp) < 15 * 60 * 1000
            }
        }

    private var loadTask: CapabilitiesLoadTask? = null

    fun load(): Task {
        // While a task runs, later calls get that same task back, so several callers can wait on
        // one load.
        if (isLoading) return checkNotNull(loadTask)

        val task = CapabilitiesLoadTask()
        loadTask = task
        task.onFinishSignal.add {
            loadTask = null
            handleLoadTaskFinished(task)
        }
        task.start()
        return task
    }

    private fun handleLoadTaskFinished(task: CapabilitiesLoadTask) {
        // A task without a result leaves both stored values unchanged.
        val result = task.result ?: return
        // A null field in the result keeps the previously stored value instead of erasing it.
        result.authenticationData?.let { authenticationData = it }
        result.capabilities?.let { setCapabilities(it) }
    }

    private fun setCapabilities(capabilities: Capabilities) {
        currentCapabilities = capabilities
    }

    val isLoading: Boolean
        get() = loadTask != null
}
