/*
 * Process-wide cache of fonts loaded from assets and keyed by asset path, so each path is loaded
 * once and the same Typeface is shared afterwards.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {
    private static final Hashtable<String, Typeface> typefaces = new Hashtable<>();
    public TypefaceCache() {
    }

    public static Typeface getTypeface(Context context, String path) {
        // The lock covers check, load and read, so two threads can't both load the same path.
        synchronized (typefaces) {
            if(!typefaces.containsKey(path)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
                    typefaces.put(path, typeface);
                }
                catch(Exception exception) {
                    Log.e("Typefaces", "Could not get typeface '" + path + "' because " + exception.getMessage());
                    return null;
                }
            }
            return typefaces.get(path);
        }
    }

}
