/*
 * Loads the settings screen from a resource, keeps a reference to the custom URL format
 * preference, and adds or removes it on creation and again whenever the search engine preference
 * changes; the change listener is registered in onCreate and unregistered in onDestroy.
 */
package fenvitro.translate;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import java.util.Objects;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * The custom URL format preference is shown only while MainActivity.getSearchEngineUrlFormat
   * returns empty text and is removed otherwise.
   */
  public final void updateCustomSearchEnginePreference() {
    PreferenceScreen preferenceScreen = getPreferenceScreen();

    if (TextUtils.isEmpty(MainActivity.getSearchEngineUrlFormat(this)))
      preferenceScreen.addPreference(customSearchEnginePreference);
      else
        preferenceScreen.removePreference(customSearchEnginePreference);
  }

  public Preference customSearchEnginePreference;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.settings);

    getListView().setDivider(null);

    PreferenceScreen preferenceScreen = getPreferenceScreen();

    // The reference is kept so the preference can be added back after being removed, when the
    // screen would no longer contain it; it must be set before the update below.
    customSearchEnginePreference = preferenceScreen.findPreference(getString(R.string.pref_key_custom_search_engine_url_format));

    updateCustomSearchEnginePreference();

    preferenceScreen.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onDestroy() {
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Changes to any other key are ignored; Objects.equals also tolerates a null key.
    if (! Objects.equals(key, this.getString(R.string.pref_key_search_engine)))
      return;

    updateCustomSearchEnginePreference();
  }
}
