/*
 * Turns scrollbar fading back on for the fragment's scroll view and invalidates the view, so the
 * scrollbar is redrawn with fading.
 */
package com.wb.alert.sms.preference;

class ScrollFadeRunnable implements Runnable {
    final KPreferenceFragment mFragment;

    ScrollFadeRunnable(KPreferenceFragment kPreferenceFragment) {
        mFragment = kPreferenceFragment;
    }

    @Override
    public void run() {
        mFragment.scrollView.setScrollbarFadingEnabled(true);
        mFragment.scrollView.invalidate();
    }
}
