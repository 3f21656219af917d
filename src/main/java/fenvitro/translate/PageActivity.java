package fenvitro.translate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.net.URLEncoder;

/**
 * Opens a shared URL through Google Translate in the default browser.
 */
public class PageActivity extends Activity {
  Context mContext;

  /**
   * Validates the shared text off the main thread, then waits before opening the browser; a null
   * argument opens the default translate page instead.
   */
  private class Delay extends AsyncTask<String, Void, Void> {
    String mUrlToLaunch = null;
    boolean mBadSend = false;

    @Override
    protected Void doInBackground(String... params) {
      if (params == null)
        mUrlToLaunch = null;
        else
          if (params[0] == null)
            mUrlToLaunch = null;
            else {
              // Only absolute http or https links are accepted; anything else shows a toast and
              // closes the activity.
              if ((params[0].startsWith("http://")) || (params[0].startsWith("https://")))
                mUrlToLaunch = params[0];
                else {
                  // The toast must be shown on the main thread, so it goes through
                  // onProgressUpdate rather than being shown here.
                  publishProgress((Void) null);
                  // Flagging the bad send stops onPostExecute from also launching the browser.
                  mBadSend = true;
                  return null;
                }
            }

      // Delay for a bit with a blank page.

      try { Thread.sleep(1650); } catch (Exception ignored) { }

      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      // Ensure activity hasn't been finished already while delaying.

      if (isFinishing())
        return;

      // The URL is percent-encoded so its own query characters stay inside the u parameter.
      if (!mBadSend) {
        // Open Google Translate in the browser, translating the URL if one was given.

        Intent browserIntent;

        if (mUrlToLaunch == null)
          browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://translate.google.com/m/translate#auto/auto/Love"));
          else
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://translate.google.com/translate?sl=auto&tl=auto&u=" + URLEncoder.encode(mUrlToLaunch)));

        startActivity(browserIntent);

        // Finishing after the launch keeps this blank page out of the back stack.
        finish();
      }
    }

    @Override
    protected void onProgressUpdate(Void... updates) {
      Toast.makeText(mContext, "Invalid URL. Must begin with \"http://\" or \"https://\"", Toast.LENGTH_LONG).show();

      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    setContentView(R.layout.browser_actions_context_menu_page);

    mContext = this;

    // Verify incoming intent.

    Intent intent = getIntent();

    if (intent == null) {
      finish();

      return;
    }

    // Verify incoming action.

    String action = intent.getAction();

    if (action == null) {
      finish();

      return;
    }

    // Verify incoming extras.

    Bundle extras = intent.getExtras();

    // With no extras the task still runs with null, so the default translate page opens.
    if (extras == null)
      new Delay().execute((String) null);
      else {
        String dataString = extras.getString(Intent.EXTRA_TEXT); // URI to send

        new Delay().execute(dataString);
      }
  }
}
