/*
 * Callback that receives the switch preference and its new checked state.
 */
package com.wb.alert.sms.preference;

public interface SwitchCheckedListener {

    void onCheckedChanged(SwitchPreference pref, boolean isChecked);

}
