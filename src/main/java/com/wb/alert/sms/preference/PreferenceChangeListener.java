/*
 * Callback interface that is notified with the KPreference whose value changed.
 */
package com.wb.alert.sms.preference;

public interface PreferenceChangeListener {
    public void onPreferenceChanged(KPreference pref);
}
