/*
 * Builds a settings screen from an XML resource and backs it with one SharedPreferences file.
 * inflatePreferences walks the parser and calls createPreference for each start tag, which builds
 * the matching KPreference view, wires the shared click, switch and tree-click listeners, and
 * registers keyed views for findPreference. Reads go straight to the file, while every put hands a
 * runnable to the single static writer thread, which commits through the shared editor.
 * setThemeColor must come before inflatePreferences, since each view takes the color when it is
 * built.
 */
package com.wb.alert.sms.preference;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wb.alert.sms.PopupApplication;
import com.wb.alert.sms.R;
import com.wb.alert.sms.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class KPreferenceManager {
    private SharedPreferences.Editor mEditor;

    private Context mContext;
    private HashMap<String, KPreference> mPreferenceMap = new HashMap<String, KPreference>();

    public KPreferenceManager(Context context) {
        this.mContext = context;
    }

    private Fragment mFragment;

    /**
     * Replaces the context given to the constructor with the application context of the fragment's
     * activity, which getStayTime uses for resources; the fragment must already be attached,
     * because getActivity() is dereferenced.
     */
    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
        mContext = fragment.getActivity().getApplicationContext();
    }

    /**
     * Every read and the editor use the file com.wb.alert.sms_preferences, opened in multi-process
     * mode through the context that PopupApplication provides.
     */
    public SharedPreferences getSharedPreferences() {
        if (mFragment == null) {
            return PopupApplication.getContext().getApplicationContext().getSharedPreferences("com.wb.alert.sms_preferences",
                    Context.MODE_MULTI_PROCESS);
        } else {
            return PopupApplication.getContext().getSharedPreferences("com.wb.alert.sms_preferences",
                    Context.MODE_MULTI_PROCESS);
        }
    }

    /**
     * The editor is created lazily, normally on the writer thread by the first runnable, and then
     * reused by every later runnable, so all queued writes go through this one editor.
     */
    public SharedPreferences.Editor getEditor() {
        if (mEditor == null) {
            mEditor = getSharedPreferences().edit();
        }
        return mEditor;
    }

    /**
     * Each put method returns before the value is written, so an immediate get may still return
     * the old value. One writer thread commits the values in call order.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    public void putFloat(String key, float value) {
        WRITER.execute(new SetFloatRunnable(this, key, value));
    }

    public void putBoolean(String key, boolean value) {
        WRITER.execute(new SetBooleanRunnable(this, key, value));   //在子线程中更新偏好
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    /**
     * defValue is unboxed for the lookup, so passing null throws a NullPointerException.
     */
    public boolean getBoolean(String key, Boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        WRITER.execute(new SetStringRunnable(this, key, value));
    }

    /**
     * A missing key reads as an empty string.
     */
    public String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }


    public void putInt(String key, int value) {
        WRITER.execute(new PutIntRunnable(this, key, value));
    }

    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from no value. getLong and
     * getFloat work the same way.
     */
    public int getInt(String key) {
        return getSharedPreferences().getInt(key, -1);
    }


    public void putLong(String key, long value) {

        WRITER.execute(new PutLongRunnable(this, key, value));
    }

    public long getLong(String key) {
        return getSharedPreferences().getLong(key, -1);
    }

    public float getFloat(String key) {
        return getSharedPreferences().getFloat(key, -1);
    }

    /**
     * -1 means no theme color; SwitchPreference and TimeRangePreference then keep their own
     * colors. Any other value goes to each themed view built after it is set.
     */
    public int mThemeColor = -1;

    public void setThemeColor(int color) {
        this.mThemeColor = color;
    }

    /**
     * msg_stay_time holds an index into R.array.stay_time_entries_value, not a time: a stored 2
     * parses the third entry as an int. With no stored index, an index outside the array or an
     * entry that is not a number, the exception is printed and 10 is returned.
     */
    public int getStayTime() {
        int startTime = 10;

        if (getInt("msg_stay_time") != -1) {
            try {
                startTime = Integer.parseInt(mContext.getResources().getStringArray(R.array.stay_time_entries_value)[getInt("msg_stay_time")]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return startTime;
    }

    /**
     * Returns a vertical LinearLayout holding one view for each recognized start tag, in document
     * order.
     */
    public ViewGroup inflatePreferences(int id, Context context) {
        KPreferenceCategory preferenceCategory = null;
        XmlResourceParser xml = context.getResources().getXml(id);

        LinearLayout rootLinearLayout = new LinearLayout(context);
        rootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        rootLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.background));
        // LayoutTransition animates the root's direct children as they are added or removed or
        // change visibility.
        rootLinearLayout.setLayoutTransition(new LayoutTransition());
        // setPadding takes pixels, so the 25-pixel top gap differs in size across screen
        // densities.
        rootLinearLayout.setPadding(0, 25, 0, 0);


        try {
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = xml.getName();
                AttributeSet attr = Xml.asAttributeSet(xml);
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // preferenceCategory stays null in this method, so every view, category
                        // rows included, becomes a direct child of the root rather than being
                        // nested.
                        if (null == preferenceCategory) {
                            if (rootLinearLayout != null) {
                                // createPreference returns null for tag names it does not know,
                                // and those tags add nothing.
                                View view = createPreference(context, tagName, attr);
                                if (view != null)
                                    rootLinearLayout.addView(view);
                            }
                        } else
                            preferenceCategory.addView(createPreference(context, tagName, attr));
                        break;

                    case XmlPullParser.END_TAG:
                        if ("Preference".equals(tagName)) {

                        }

                        break;
                }
                eventType = xml.next();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        xml.close();

        return rootLinearLayout;
    }

    /**
     * Returns null for keys never registered, which includes every view whose XML gives no key.
     */
    public KPreference findPreference(String key) {
        return mPreferenceMap.get(key);
    }

    private void registerPreference(KPreference preference) {
        // A later preference with the same key replaces the earlier one, so findPreference returns
        // the last one inflated.
        mPreferenceMap.put(preference.getKey(), preference);
    }

    /**
     * One listener instance is shared by every text and time-range view this manager builds.
     */
    private View.OnClickListener mClickListener = new PreferenceClickListener(this);

    private SwitchCheckedListener mCheckedListener = new SwitchCheckedForwarder(this);

    /**
     * PreferenceClickListener and SwitchCheckedForwarder read this field only when an event
     * arrives, so setting it late still works for them, but list preferences copy it when they are
     * built and need it set before inflatePreferences.
     */
    public PreferenceChangeListener mTreeClickListener = null;

    private View createPreference(Context context, String tagName, AttributeSet attr) {
        KPreference preference = null;

        if (tagName.equals("Preference")) {
            preference = new TextPreference(context, attr);
            preference.setOnClickListener(mClickListener);
        } else if (tagName.equals("PreferenceCategory")) {
            preference = new KPreferenceCategory(context, attr);
        } else if (tagName.equals("SwitchPreference")) {
            preference = new SwitchPreference(context, attr, mThemeColor);
            ((SwitchPreference) preference).addOnCheckedChangeListener(mCheckedListener);
        } else if (tagName.equals("TimeRangePreference")) {
            preference = new TimeRangePreference(context, attr, mThemeColor);
            preference.setOnClickListener(mClickListener);
        } else if (tagName.equals("ListPreference")) {
            preference = new SelectTextPreference(context, attr, mThemeColor);
            ((SelectTextPreference) preference).setOnPreferenceTreeClickListener(mTreeClickListener);
        } else if (tagName.equals("ColorPickerPreference")) {
            preference = new ColorPickerPreference(context, attr, mThemeColor);
        }

        // Only preferences with a key are registered, given this manager and checked for a red
        // dot; keyless ones are returned without them.
        if (preference != null) {
            if (preference.getKey() != null) {
                registerPreference(preference);

                preference.setPreferenceManager(this);

                // When AppUtils reports a pending dot for the key, the dot is shown and setDotKey
                // marks the view, so the click and switch forwarders clear it later through
                // AppUtils.clearTempDot.
                if (AppUtils.hasTempDots() && AppUtils.isTempDotSet(preference.getKey())) {
                    preference.setRedDot(true);

                    if (AppUtils.isTempDotSet(preference.getKey())) {
                        preference.setDotKey();
                    }
                }
            }
        }
        return preference;
    }

    public void setOnPreferenceTreeClickListener(PreferenceChangeListener treeClickListener) {
        this.mTreeClickListener = treeClickListener;
    }
}
