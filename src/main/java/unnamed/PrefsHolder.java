/*
 * Keeps one process-wide SharedPreferences reference; volatile makes a write visible to every
 * thread.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * 配置持有类
 */
public final class PrefsHolder
{
    public volatile static SharedPreferences preferences;
}
