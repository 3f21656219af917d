/*
 * Checks that the custom URL format preference is on the screen only while the engine value is
 * empty, which is the custom choice. It also checks that choosing custom after destroy no longer
 * adds it.
 */
package fenvitro.translate;

import static org.junit.Assert.*;

import android.preference.ListPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  @Test
  public void customUrlFormatShowsOnlyWhileCustomIsChosen() {
    ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    SettingsActivity activity = controller.get();
    String custom = activity.getString(R.string.pref_key_custom_search_engine_url_format);
    ListPreference engine = (ListPreference) activity.findPreference(activity.getString(R.string.pref_key_search_engine));
    assertNull(activity.findPreference(custom));
    engine.setValue("");
    assertNotNull(activity.findPreference(custom));
    // Index 1 of the entry values stands for a non-custom engine here, and choosing it removes the
    // custom format preference again.
    engine.setValue(engine.getEntryValues()[1].toString());
    assertNull(activity.findPreference(custom));
    controller.destroy();
    engine.setValue("");
    assertNull(activity.findPreference(custom));
  }
}
