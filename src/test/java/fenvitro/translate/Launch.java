/*
 * Runs PageActivity with either a main intent or a shared-text intent, pumps the main looper until
 * the activity finishes, and prints the URL it opened or else the latest toast. With the settings
 * property set, it instead prints the settings screen, applies any chosen engine and custom
 * format, and prints the screen again. All input comes from system properties.
 */
package fenvitro.translate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start (see README): runs the app's activities on Robolectric and prints what they do. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void start() throws Exception {
    if (System.getProperty("settings") != null) {
      settings();
      return;
    }
    String share = System.getProperty("share");
    Intent intent = share == null ? new Intent(Intent.ACTION_MAIN)
        : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
    PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
    // Polls at most 100 times, 50 ms apart, for about five seconds in all. Each pass idles the
    // main looper so posted work runs, and the loop stops once the activity is finishing.
    for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    Intent opened = shadowOf(activity).getNextStartedActivity();
    System.out.println(opened != null ? "opened: " + opened.getData() : "toast: " + ShadowToast.getTextOfLatestToast());
  }

  private void settings() {
    SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
    print(activity.getPreferenceScreen());
    String engine = System.getProperty("search_engine"), custom = System.getProperty("custom");
    if (engine != null) {
      ListPreference list = (ListPreference) activity.findPreference(activity.getString(R.string.pref_key_search_engine));
      // Maps the shown engine name to its stored value through the shared index of entries and
      // entry values. A name not in the list gives index -1, which throws
      // ArrayIndexOutOfBoundsException.
      list.setValue(list.getEntryValues()[Arrays.asList(list.getEntries()).indexOf(engine)].toString());
    }
    if (custom != null) ((EditTextPreference) activity.customSearchEnginePreference).setText(custom);
    if (engine != null || custom != null) {
      System.out.println("--");
      print(activity.getPreferenceScreen());
    }
  }

  private static void print(PreferenceScreen screen) {
    for (int i = 0; i < screen.getPreferenceCount(); i++)
      System.out.println(screen.getPreference(i).getTitle() + ": " + screen.getPreference(i).getSummary());
  }
}
