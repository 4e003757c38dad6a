/*
 * An immutable result holder: all three fields are final and set once in the constructor.
 */
package unnamed;

/**
 * What one ShellExecutor run gave: the shell's exit code and its output and error text (null
 * when the shell could not be run).
 */
public final class Data {
    public final int exitCode;
    public final String successResult;
    public final String errorResult;

    /**
     * Stores the values as given, with no checks, so either text may be null.
     */
    public Data(int exitCode, String successResult, String errorResult) {
        this.exitCode = exitCode;
        this.successResult = successResult;
        this.errorResult = errorResult;
    }
}
