package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public final class UpdateChecker
{
    
    private static String url;
    
    private static UpdateCallback nextCallback;
    
    private static UpdateChecker current;
    
    public static void setUrl(String versionUrl)
    {
        url = versionUrl;
    }
    
    /**
     * Forgets the running check and the callback; a result that still arrives reaches no one.
     */
    public static void reset()
    {
        if (current != null)
        {
            current.callback = null;
        }
        current = null;
        nextCallback = null;
    }
    
    public static void setCallback(UpdateCallback callback)
    {
        nextCallback = callback;
    }
    
    /**
     * Asks the version url, with the app's channel, for the newest version on a worker; the
     * callback hears the result on the main thread.
     */
    public static void check(Context context)
    {
        current = new UpdateChecker(context, nextCallback);
        current.worker = new VersionRequest(url + "?channel=" + current.getChannel(), new UpdateCallbackAdapter(current));
        TaskExecutor.getInstance().execute(current.worker);
    }
    
    VersionRequest worker = null;
    
    Context context;
    
    /**
     * Built in the field initializer, which runs before the constructor assigns context and
     * callback.
     */
    UpdateHandler handler = new UpdateHandler(this);
    
    UpdateCallback callback;
    
    public UpdateChecker(Context context, UpdateCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }
    
    /**
     * Returns the FENVOLIN_CHANNEL meta-data value. It returns null when the value is absent or not
     * a String, or when the manifest has no meta-data; those failures are caught by the general
     * catch.
     */
    final String getChannel()
    {
        String value = null;
        try
        {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = (String)appInfo.metaData.get("FENVOLIN_CHANNEL");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }
    
    /**
     * True only when external storage is mounted and its root is both readable and writable. Any
     * exception gives false.
     */
    public static boolean isStorageWritable()
    {
        boolean writable = false, readable = false;
        try
        {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (root.canRead())
                {
                    readable = true;
                }
                if (root.canWrite())
                {
                    writable = true;
                }
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return writable && readable;
    }
    
}
