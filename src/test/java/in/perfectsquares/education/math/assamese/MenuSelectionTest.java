/*
 * Drives the home menu activity under Robolectric and checks where its buttons, drawer rows, rate
 * prompt and back key lead. Every test starts from launch, which also confirms that the manifest's
 * launcher entry is MenuSelection. The started helper pops intents one at a time, so each
 * assertion sees only what the last tap opened. answerRatePrompt clicks a button of the latest
 * RateMe dialog and idles the main looper, which is when the click listener runs and the answer
 * gets stored.
 */
package in.perfectsquares.education.math.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import in.perfectsquares.common.RateMe;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuSelectionTest {

    /** Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER activity. */
    static MenuSelection launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MenuSelection.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and making it visible, so its
        // buttons and drawer are ready for clicks.
        return Robolectric.buildActivity(MenuSelection.class, launcher).setup().get();
    }

    private static String started(MenuSelection menu) {
        // Pops the oldest started intent, so a second call returns null unless another activity
        // was started in between.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void answerRatePrompt(int button) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // AlertDialog buttons deliver their click through a message on the main looper. Without
        // the idle below, the listener would not have run yet, and neither the stored answer nor
        // the store intent would exist.
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @org.junit.Test
    public void homeScreenButtonsOpenTheirScreens() {
        MenuSelection menu = launch();
        int[] buttons = {R.id.add, R.id.subtract, R.id.multiply, R.id.divide, R.id.test};
        Class<?>[] screens = {Addition.class, Subtraction.class, Multiplication.class, Division.class, Test.class};
        // buttons[i] and screens[i] line up by index, for example R.id.divide with Division.
        for (int i = 0; i < buttons.length; i++) {
            Button button = menu.findViewById(buttons[i]);
            System.out.println("Home screen button: " + button.getText());
            button.performClick();
            assertEquals(screens[i].getName(), started(menu));
        }
        ListView drawer = menu.findViewById(R.id.list_slidermenu);
        // Starts at 1 to skip the header and only prints each label so the menu texts can be read
        // off the test output; nothing is asserted here.
        for (int row = 1; row < drawer.getCount(); row++) {
            TextView title = drawer.getAdapter().getView(row, null, drawer).findViewById(R.id.title);
            System.out.println("Drawer row " + row + ": " + title.getText());
        }
    }

    @org.junit.Test
    public void drawerRowsOpenTheirScreensAndRowThreeAsksForARating() {
        MenuSelection menu = launch();
        ListView drawer = menu.findViewById(R.id.list_slidermenu);
        // Seven positions: the header plus six menu rows.
        assertEquals(7, drawer.getCount());

        // The header position opens nothing.
        drawer.performItemClick(null, 0, 0);
        assertNull(started(menu));
        // Indexed by row minus one. Row 2 gives screens[1], Addition, and rows 4 to 6 give
        // Subtraction, Multiplication and Division; the null slots belong to rows 1 and 3, which
        // are checked separately.
        Class<?>[] screens = {null, Addition.class, null, Subtraction.class, Multiplication.class, Division.class};
        for (int row : new int[] {2, 4, 5, 6}) {
            drawer.performItemClick(null, row, row);
            assertEquals(screens[row - 1].getName(), started(menu));
        }
        assertFalse(menu.isFinishing());

        // Row 3 starts no activity and shows the rate dialog instead.
        drawer.performItemClick(null, 3, 3);
        assertNull(started(menu));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Row 1 starts MenuSelection again and finishes this one, so it is clicked last.
        drawer.performItemClick(null, 1, 1);
        assertEquals(MenuSelection.class.getName(), started(menu));
        assertTrue(menu.isFinishing());
    }

    @org.junit.Test
    public void ratePromptKeepsRateButNotLater() {
        MenuSelection menu = launch();
        // "Later" has no listener, so nothing is stored and the next call shows the prompt again.
        assertTrue(RateMe.app_launched(menu));
        answerRatePrompt(AlertDialog.BUTTON_NEUTRAL);
        assertNull(started(menu));

        assertTrue(RateMe.app_launched(menu));
        // "Rate" stores the answer and opens the store page for this app's package.
        answerRatePrompt(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=in.perfectsquares.education.math.assamese", store.getDataString());

        // Once any stored answer exists, app_launched returns false without showing anything.
        assertFalse(RateMe.app_launched(menu));
    }

    @org.junit.Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MenuSelection menu = launch();
        menu.onBackPressed();
        // RateMe asked instead, so there is no hint.
        assertNull(ShadowToast.getTextOfLatestToast());
        // "No, thanks" stores the answer, so later back presses are no longer taken by the prompt.
        answerRatePrompt(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());

        // More than two seconds after the last press, a press counts as a first one again.
        Thread.sleep(2100);
        menu.onBackPressed();
        assertEquals("Tap back button again in order to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        // A second press within two seconds of the hinted one finishes the activity.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
