/*
 * Drives PageActivity with share, main and empty intents and checks which URL it opens, which
 * toast it shows and that it finishes. Background AsyncTask work is held in a list and run by
 * start after an optional finish, so a test can end the activity during the delay before the page
 * opens.
 */
package fenvitro.translate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
  private final List<Runnable> tasks = new ArrayList<>();

  @Before
  public void holdTasks() {
    // Routes every AsyncTask submitted through the paused shadow into tasks instead of running it,
    // so start decides when that work runs.
    ShadowPausedAsyncTask.overrideExecutor(tasks::add);
  }

  private PageActivity start(Intent intent, boolean finishDuringDelay) {
    PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
    if (finishDuringDelay) activity.finish();
    // Runs the held tasks and then idles the main looper so their posted results arrive before the
    // asserts.
    tasks.forEach(Runnable::run);
    ShadowLooper.idleMainLooper();
    return activity;
  }

  private static Intent share(String text) {
    return new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text);
  }

  @Test
  public void sharedUrlOpensTranslationOfIt() {
    PageActivity activity = start(share("https://example.com/a?b=c"), false);
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    // The shared URL is percent-encoded into the u parameter: ':' becomes %3A, '/' %2F, '?' %3F
    // and '=' %3D.
    assertEquals("https://translate.google.com/translate?sl=auto&tl=auto&u=https%3A%2F%2Fexample.com%2Fa%3Fb%3Dc", opened.getDataString());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void sharedTextThatIsNoUrlShowsToast() {
    PageActivity activity = start(share("example.com"), false);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid URL"));
    assertTrue(activity.isFinishing());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void noExtrasOpensDefaultPage() {
    PageActivity activity = start(new Intent(Intent.ACTION_MAIN), false);
    assertEquals("https://translate.google.com/m/translate#auto/auto/Love", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void noActionOrFinishedDuringDelayOpensNothing() {
    PageActivity activity = start(new Intent(), false);
    assertTrue(activity.isFinishing());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNull(shadowOf(start(share("https://example.com"), true)).getNextStartedActivity());
  }
}
