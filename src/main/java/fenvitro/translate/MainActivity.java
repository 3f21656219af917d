package fenvitro.translate;

import android.content.Context;
import android.preference.PreferenceManager;

public class MainActivity {
  /** The chosen search engine's URL format; empty while the custom one is chosen. */
  @SuppressWarnings("deprecation")
  public static String getSearchEngineUrlFormat(Context context) {
    // Falls back to the default_search_engine string when no engine has been stored yet.
    return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_search_engine), context.getString(R.string.default_search_engine));
  }
}
