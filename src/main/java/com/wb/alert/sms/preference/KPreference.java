/*
 * Holds the state shared by the custom preference rows: title, summary and key strings, a red-dot
 * flag and a KPreferenceManager. It also gives subclasses no-op hooks for the red dot and for the
 * initialisation the fragment repeats on each resume.
 */
package com.wb.alert.sms.preference;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base view for the custom preference rows: title, summary, key and a lazily created
 * KPreferenceManager.
 */
public abstract class KPreference extends RelativeLayout {
    protected boolean isDotKey = false;
    private String mKey;
    private String mSummary;
    private String mTitle;
    private KPreferenceManager mKPreferenceManager;

    public KPreference(Context context) {
        super(context);
    }

    public void setTitle(String str) {
        // A null title is ignored, keeping any earlier value.
        if (str != null) {
            this.mTitle = str.toString();
        }
    }

    public void setSummary(String str) {
        if (str != null) {
            this.mSummary = str.toString();
        }
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getSummary() {
        return this.mSummary;
    }

    public String getKey() {
        return this.mKey;
    }

    /**
     * Does nothing here; rows with a dot view override it.
     */
    public void setRedDot(boolean redDot) {
    }

    public void setKey(String str) {
        this.mKey = str;
    }

    public void setPreferenceManager(KPreferenceManager preferenceManager) {
        this.mKPreferenceManager = preferenceManager;
    }

    public KPreferenceManager getPreferenceManager() {
        // Created from this view's context on first access, unless one was injected through
        // setPreferenceManager.
        if (this.mKPreferenceManager == null) {
            this.mKPreferenceManager = new KPreferenceManager(getContext());
        }
        return this.mKPreferenceManager;
    }

    public boolean isDotKey() {
        return this.isDotKey;
    }

    /**
     * The flag can only be turned on; nothing here resets it.
     */
    public void setDotKey() {
        this.isDotKey = true;
    }

    public void initForbbiden() {
    }
}
