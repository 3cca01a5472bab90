/*
 * Forwards each preference change it receives to the fragment's onPreferenceTreeClick, so the
 * fragment handles clicks and switch changes in one place.
 */
package com.wb.alert.sms.preference;

class FragmentTreeClickListener implements PreferenceChangeListener {

    FragmentTreeClickListener(KPreferenceFragment kPreferenceFragment) {
        mFragment = kPreferenceFragment;
    }

    final KPreferenceFragment mFragment;

    @Override
    public void onPreferenceChanged(KPreference preference) {
        mFragment.onPreferenceTreeClick(preference);
    }
}
