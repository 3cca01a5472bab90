/*
 * Callback for the outcome of a flag check, given the key and whether the server replied "1".
 */
package com.wb.alert.sms.preference;

public interface FlagListener {

    abstract void onKeyResult(String key, boolean result);

}
