package fenvitro.translate;

import android.content.Context;
import android.os.Build;
import android.preference.EditTextPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Edit preference whose summary can hold a format placeholder filled with the current text, and
 * whose setText only notifies on a real change before Android N.
 */
public class EditTextPreferenceCompat extends EditTextPreference {
  // Tracks whether text was set at least once.

  public boolean textSet;

  // Constructors for EditTextPreferenceCompat

  @SuppressWarnings("unused")
  public EditTextPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @SuppressWarnings("unused")
  public EditTextPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @SuppressWarnings("unused")
  public EditTextPreferenceCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unused")
  public EditTextPreferenceCompat(Context context) {
    super(context);
  }

  // Properties

  @SuppressWarnings("deprecation")
  @Override
  public CharSequence getSummary() {
    CharSequence summary = super.getSummary();

    // Leave the summary untouched when there's no format or no text set.

    String text = getText();

    // A summary without a placeholder is returned by String.format unchanged, but a stray format
    // specifier would throw.
    if ((summary == null) || TextUtils.isEmpty(text)) {
      return summary;
    }

    // Insert the user's input into the format string.

    return String.format(summary.toString(), text);
  }

  @Override
  public void setText(String text) {
    // On Android N and later, defer to the framework implementation.

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      super.setText(text);
      return;
    }

    // Only change the text if it's different than the existing text.

    boolean changeText = !TextUtils.equals(getText(), text);

    // The first call must still store the value even when it equals the current text, so textSet
    // lets one unchanged set through.
    if (changeText || !textSet) {
      // Set the text and notify about the change.

      super.setText(text);
      textSet = true;

      // Skipping notifyChanged for unchanged text avoids redrawing the preference when nothing
      // differs.
      if (changeText) {
        notifyChanged();
      }
    }
  }
}
