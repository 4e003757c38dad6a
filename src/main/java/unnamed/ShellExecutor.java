/*
 * Runs a batch of commands in one sh process and collects its exit code and output into a Data.
 * The commands are written to the shell's stdin followed by exit, the output is drained, and
 * waitFor then gives the exit code. A ProcessKillTask on a Timer limits how long the shell can
 * live. Any failure is caught and logged, leaving an exit code of -1.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;

class ShellExecutor {
    private static final String LOG_TAG = ShellExecutor.class.getSimpleName();

    public static Data exec(String... commands) {
        return execShell("sh", commands);
    }

    private static Data execShell(String shell, String... commands) {
        // Null or empty input returns exit code -1 with null output, without starting a process.
        if (commands == null || commands.length == 0) {
            return new Data(-1, null, null);
        }
        int exitCode = -1;
        Process process = null;
        DataOutputStream outputStream = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        StringBuilder successResult = null;
        StringBuilder errorResult = null;
        try {
            // redirectErrorStream merges stderr into stdout, so error lines land in successResult
            // and the error stream reads as empty.
            process = new ProcessBuilder(shell).redirectErrorStream(true).start();
            outputStream = new DataOutputStream(process.getOutputStream());
            Logger.debug(LOG_TAG, "flush start...");
            for (String command : commands) {
                Logger.debug(LOG_TAG, "exec:" + command);
                // Null entries are skipped. Every other command gets its own newline, so a command
                // that already ends in \n adds a blank line. getBytes encodes with the platform
                // default charset.
                if (command != null) {
                    outputStream.write(command.getBytes());
                    outputStream.writeBytes("\n");
                    outputStream.flush();
                }
            }
            // Without exit the shell would keep waiting on stdin, and the read loop below would
            // never reach end of stream.
            outputStream.writeBytes("exit\n");
            outputStream.flush();
            Logger.debug(LOG_TAG, "flush end...");
            Logger.debug(LOG_TAG, "read result...");
            // closes and destroys the shell if it is still running after a minute
            Timer killTimer = new Timer();
            killTimer.schedule(new ProcessKillTask(process), 60000L);
            successResult = new StringBuilder();
            errorResult = new StringBuilder();
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String readLine;
            while ((readLine = successReader.readLine()) != null) {
                Logger.debug(LOG_TAG, "successResult..." + readLine);
                // Each line is re-terminated with \n, so non-empty output always ends in a
                // newline.
                successResult.append(readLine);
                successResult.append("\n");
            }
            while ((readLine = errorReader.readLine()) != null) {
                Logger.debug(LOG_TAG, "errorResult..." + readLine);
                errorResult.append(readLine);
                errorResult.append("\n");
            }
            // The output is read before waiting, so a shell with more output than the pipe holds
            // is not left blocked.
            exitCode = process.waitFor();
            killTimer.cancel();
            Logger.debug(LOG_TAG, "read end...");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed on every path, and destroy runs afterwards even when a close
            // throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (successReader != null) {
                    successReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(LOG_TAG, "Process shell error...");
            }
            if (process != null) {
                process.destroy();
            }
        }
        // If an exception is thrown before the builders exist, both outputs are null. After that
        // point they hold whatever was read, and the exit code stays -1.
        return new Data(exitCode, successResult == null ? null : successResult.toString(),
                errorResult == null ? null : errorResult.toString());
    }
}
