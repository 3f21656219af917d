/*
 * Tests EditTextPreferenceCompat under Robolectric: that its summary format is filled with the
 * text, and that below Nougat a repeated identical setText sends no further change notification.
 */
package fenvitro.translate;

import static org.junit.Assert.*;

import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EditTextPreferenceCompatTest {
  private int notified;

  /**
   * The anonymous subclass counts notifyChanged calls in notified, so a test can compare the count
   * before and after a repeated setText.
   */
  private final EditTextPreferenceCompat preference = new EditTextPreferenceCompat(RuntimeEnvironment.getApplication()) {
    @Override
    protected void notifyChanged() {
      notified++;
      super.notifyChanged();
    }
  };

  @Test
  public void summaryIsFilledWithTextWhenThereIsText() {
    preference.setSummary("Format: %s");
    assertEquals("Format: %s", preference.getSummary());
    preference.setText("a?q=%s");
    assertEquals("Format: a?q=%s", preference.getSummary());
  }

  @Test
  public void beforeNougatOnlyFirstOrChangedTextIsSet() {
    // Forces SDK_INT to Marshmallow so the pre-Nougat path of setText runs.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
    preference.setText(null);
    assertTrue(preference.textSet);
    preference.setText("a");
    int afterChange = notified;
    assertTrue(afterChange > 0);
    preference.setText("a");
    assertEquals(afterChange, notified);
  }
}
