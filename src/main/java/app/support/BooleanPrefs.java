/*
 * Reads and writes boolean values in a second SharedPreferences file through a shared static
 * instance. The preferences object is opened lazily from whichever Context first reaches either
 * method. That object is then reused for every later call.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import com.er.universal.remote.control.all.tv.R;

public class BooleanPrefs {

    public static BooleanPrefs INSTANCE = new BooleanPrefs();

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static BooleanPrefs getInstance() {
        return INSTANCE;
    }

    public Boolean getBoolean(String str, boolean defaultValue, Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.preference_file_key_second), Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(str, defaultValue);
    }

    public void putBoolean2(String str, Boolean bool, Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.preference_file_key_second), Context.MODE_PRIVATE);
        }
        editor = prefs.edit();
        editor.putBoolean(str, bool);
        // commit writes synchronously on the calling thread, and its success result is discarded.
        editor.commit();
    }
}
