/*
 * Stores and reads single values in the private "share_data" SharedPreferences file. The runtime
 * type of the value or default passed in chooses the typed setter or getter. Writes go through
 * EditorCompat, which calls apply() when the Editor has it and commit() otherwise.
 */
package com.example.mediaproject.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * Utility class for SharedPreferences.
 * */
public class PrefsUtil {

    //single share_data kept
    static private final String SHARE_DATA = "share_data";

    public PrefsUtil() {
    }

    /* Put a value, which can be a basic type */
    public static void put(Context context, String key, Object v) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_DATA, Context.MODE_PRIVATE)
                .edit();

        // Types other than String, Integer, Boolean, Float and Long are saved as their toString()
        // text, so they read back only through a String default.
        if (v instanceof String) {
            editor.putString(key, (String) v);
        } else if (v instanceof Integer) {
            editor.putInt(key, (Integer) v);
        } else if (v instanceof Boolean) {
            editor.putBoolean(key, (Boolean) v);
        } else if (v instanceof Float) {
            editor.putFloat(key, (Float) v);
        } else if (v instanceof Long) {
            editor.putLong(key, (Long) v);
        } else {
            editor.putString(key, v.toString());
        }
        EditorCompat.apply(editor);
    }

    /* Get it by key */
    public static Object get(Context context, String key, Object v) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_DATA, Context.MODE_PRIVATE);

        // The default's type picks the getter, so it must match the stored type, or
        // SharedPreferences throws ClassCastException. Any other default, including null, returns
        // null.
        if (v instanceof String) {
            return sp.getString(key, (String) v);
        }
        if (v instanceof Integer) {
            return sp.getInt(key, (Integer) v);
        } else if (v instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) v);
        } else if (v instanceof Float) {
            return sp.getFloat(key, (Float) v);
        } else if (v instanceof Long) {
            return sp.getLong(key, (Long) v);
        }

        return null;
    }

    private static class EditorCompat {
        /**
         * Resolved once, when EditorCompat is first used; null means the Editor has no apply()
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * apply() writes to disk asynchronously. If apply() is missing or the reflective call
         * throws one of the caught exceptions, the synchronous commit() runs instead.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }
}
