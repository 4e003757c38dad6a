/*
 * Installs an APK on the loader's device over adb and reports the outcome. run builds three shell
 * lines (connect to the device address, install the file on ip:port, start an activity there) and
 * runs them in one shell through ShellExecutor. It then posts the combined Data to the loader
 * through NotifyResultRunnable.
 */
package unnamed;

final class AdbInstallRunnable implements Runnable {
    final String apkPath;
    final AsyncLoader loader;

    AdbInstallRunnable(AsyncLoader asyncLoader, String apkPath) {
        this.loader = asyncLoader;
        this.apkPath = apkPath;
    }

    @Override
    public final void run() {
        String ip = this.loader.device.ip;
        int port = this.loader.device.port;
        String prefix = "adb -s " + shellQuote(String.format("%s:%d", ip, Integer.valueOf(port))) + " ";
        Data result = ShellExecutor.exec("adb connect " + shellQuote(String.valueOf(ip)) + "\n",
                new StringBuilder(prefix).append("install ").append(shellQuote(String.valueOf(this.apkPath))).append("\n").toString(),
                new StringBuilder(prefix).append("shell am start -n ").append("com.gardavio.server").append("/")
                        .append("com.zentevio.tv.HomeActivity").append("\n").toString());
        AsyncLoader.post(this.loader, new NotifyResultRunnable(this, result));
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' so the shell reads
     * one literal word; e.g. a b's becomes 'a b'\''s'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
