/*
 * TimerTask that ShellExecutor schedules to end a shell after a timeout: it closes the process's
 * three streams, then destroys the process.
 */
package unnamed;

import java.io.IOException;
import java.util.TimerTask;

final class ProcessKillTask extends TimerTask {
    Process process;

    public ProcessKillTask(Process process) {
        this.process = process;
    }

    @Override
    public final void run() {
        if (this.process != null) {
            try {
                this.process.getInputStream().close();
                this.process.getErrorStream().close();
                this.process.getOutputStream().close();
                this.process.destroy();
            } catch (IOException e) {
                this.process.destroy();
            } catch (Throwable th) {
                this.process.destroy();
                throw th;
            }
        }
    }
}
