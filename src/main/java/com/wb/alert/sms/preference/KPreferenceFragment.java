/*
 * Provides the base fragment for preference screens. onCreate makes a KPreferenceManager tied to
 * this fragment and the current theme color, and onCreateView inflates an empty holder.
 * addPreferencesFromResource then fills that holder with rows inflated from an XML resource.
 * Subclasses receive row clicks through onPreferenceTreeClick, and each resume re-runs
 * initForbbiden on the top-level rows.
 */
package com.wb.alert.sms.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wb.alert.sms.R;
import com.wb.alert.sms.util.DebugLog;
import com.wb.alert.sms.util.ThemeManager;

/**
 * Fragment hosting KPreference rows inflated by KPreferenceManager into a single holder view.
 */
public abstract class KPreferenceFragment extends Fragment {
    KPreferenceManager mKPreferenceManager;
    ViewGroup scrollView;
    private PreferenceChangeListener mOnTreeClick = new FragmentTreeClickListener(this);

    public abstract void onPreferenceTreeClick(KPreference kPreference);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mKPreferenceManager = new KPreferenceManager(getActivity());
        this.mKPreferenceManager.setFragment(this);
        this.mKPreferenceManager.setThemeColor(ThemeManager.getInstance().getThemeColor());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setHasOptionsMenu(true);
        this.scrollView = (ViewGroup) layoutInflater.inflate(R.layout.perference_holder, viewGroup, false);
        // Posts ScrollFadeRunnable to run 2000 ms after the view is created.
        this.scrollView.postDelayed(new ScrollFadeRunnable(this), 2000);
        return this.scrollView;
    }

    /**
     * Must run after onCreateView, since before that scrollView is null and the call only logs and
     * returns.
     */
    public void addPreferencesFromResource(int i) {
        if (this.scrollView == null) {
            DebugLog.print("container null!");
            return;
        }
        this.mKPreferenceManager.setOnPreferenceTreeClickListener(this.mOnTreeClick);
        this.scrollView.setFitsSystemWindows(true);
        // Earlier content is removed, so repeated calls replace the rows instead of stacking them.
        this.scrollView.removeAllViews();
        this.scrollView.addView(this.mKPreferenceManager.inflatePreferences(i, getActivity()));
        this.scrollView.invalidate();
    }

    @Override
    public void onResume() {
        // Assumes addPreferencesFromResource has already put a ViewGroup as the holder's first
        // child; only its direct KPreference children are visited, not nested ones.
        ViewGroup viewGroup = (ViewGroup) this.scrollView.getChildAt(0);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof KPreference) {
                ((KPreference) childAt).initForbbiden();
            }
        }
        super.onResume();
    }

    public KPreference findPreference(String str) {
        return this.mKPreferenceManager.findPreference(str);
    }
}
