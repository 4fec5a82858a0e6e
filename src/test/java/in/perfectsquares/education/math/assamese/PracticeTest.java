/*
 * Plays the practice and mixed-test screens the way a user would, computing each right answer from
 * the operands shown. open reaches a screen through the home menu's own intent. value reads the
 * Assamese operands, and expected rebuilds the answer text in Util's format: whole numbers with a
 * leading sign or space, quotients rounded up to one decimal. answer checks the four choices,
 * taps, reads the feedback text and advances the looper one second so the next question is up
 * before the caller reads the screen again.
 */
package in.perfectsquares.education.math.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /** Starts the home menu, taps a button, and starts the screen it asks for. */
    private static <T extends Activity> T open(int button, Class<T> screen) {
        MenuSelection menu = MenuSelectionTest.launch();
        menu.findViewById(button).performClick();
        // The intent the menu tried to start is replayed here, so the screen gets exactly the
        // extras the menu put in it.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Reads an operand written in Assamese digits. */
    private static int value(Activity screen, int id) {
        String text = text(screen, id);
        int value = 0;
        for (char c : text.toCharArray()) {
            // Non-digit characters, such as the leading space or minus sign, are skipped; "-৪২"
            // gives 42 and then -42.
            if (c >= '০' && c <= '৯') {
                value = value * 10 + (c - '০');
            }
        }
        return text.contains("-") ? -value : value;
    }

    private static String assamese(String ascii) {
        StringBuilder out = new StringBuilder();
        for (char c : ascii.toCharArray()) {
            // Each ASCII digit moves by the same offset into the Assamese digit block, so "107"
            // becomes "১০৭".
            out.append(c >= '0' && c <= '9' ? (char) ('০' + c - '0') : c);
        }
        return out.toString();
    }

    private static String whole(int value) {
        // Same layout as Util.numtoString: whole(-42) is "-৪২" and whole(107) is " ১০৭".
        return (value < 0 ? "-" : " ") + assamese(Integer.toString(Math.abs(value)));
    }

    /** The quotient rounded up to one decimal, with no point when it is whole. */
    private static String quotient(int lhs, int rhs) {
        // Scale 1 with CEILING turns 7/3 into 2.4. stripTrailingZeros turns 8/2 = 4.0 into 4, and
        // toPlainString keeps a value like 10 from printing as 1E+1.
        return assamese(BigDecimal.valueOf(lhs).divide(BigDecimal.valueOf(rhs), 1, RoundingMode.CEILING)
                .stripTrailingZeros().toPlainString());
    }

    /**
     * Checks that the four answers differ and exactly one is the expected one, taps it or a wrong
     * one, then the right one again before the next question, which counts for nothing. Returns
     * the prompt shown; a second later the next question is up.
     */
    private static String answer(Activity screen, String expected, boolean right) {
        Set<String> answers = new HashSet<>();
        TextView correct = null, wrong = null;
        for (int id : new int[] {R.id.one, R.id.two, R.id.three, R.id.four}) {
            TextView option = screen.findViewById(id);
            answers.add(option.getText().toString());
            if (option.getText().toString().equals(expected)) {
                // Fails if a second option also matches the expected text.
                assertEquals(null, correct);
                correct = option;
            } else {
                wrong = option;
            }
        }
        // The set drops duplicates, so a size of 4 means all four options differ.
        assertEquals(4, answers.size());
        assertTrue("no answer " + expected + " in " + answers, correct != null);
        (right ? correct : wrong).performClick();
        // When right is true this taps the correct option twice, so the score checks also show
        // that a repeated tap is not counted.
        correct.performClick();
        String prompt = text(screen, R.id.correctText);
        // Runs tasks posted up to one second ahead, including the switch to the next question that
        // clears the feedback text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return prompt;
    }

    private static String expected(int operator, int lhs, int rhs) {
        if (operator == R.drawable.plus) return whole(lhs + rhs);
        if (operator == R.drawable.minus) return whole(lhs - rhs);
        if (operator == R.drawable.xx) return whole(lhs * rhs);
        // Any operator image other than the four known ones fails here.
        assertEquals(R.drawable.divide, operator);
        return quotient(lhs, rhs);
    }

    private static String expected(Activity screen, int operator) {
        return expected(operator, value(screen, R.id.lhs), value(screen, R.id.rhs));
    }

    @org.junit.Test
    public void practiceScreensMarkAndCountAnswers() {
        int[] buttons = {R.id.add, R.id.subtract, R.id.multiply, R.id.divide};
        Class<?>[] screens = {Addition.class, Subtraction.class, Multiplication.class, Division.class};
        int[] operators = {R.drawable.plus, R.drawable.minus, R.drawable.xx, R.drawable.divide};
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(buttons[i], screens[i].asSubclass(Activity.class));
            assertEquals("0 / 0", text(screen, R.id.scoreText));

            String prompt = answer(screen, expected(screen, operators[i]), true);
            assertTrue(prompt, Arrays.asList(Util.correctPrompts).contains(prompt));
            // The score reads answered-correctly over asked.
            assertEquals("1 / 1", text(screen, R.id.scoreText));
            assertEquals("", text(screen, R.id.correctText));

            prompt = answer(screen, expected(screen, operators[i]), false);
            assertTrue(prompt, Arrays.asList(Util.wrongPrompts).contains(prompt));
            // A wrong first tap counts as asked but not correct, even though the right option is
            // tapped afterwards.
            assertEquals("1 / 2", text(screen, R.id.scoreText));
        }
    }

    @org.junit.Test
    public void mixedTestAsksEachOperationWithItsImage() {
        Test test = open(R.id.test, Test.class);
        Set<Integer> operators = new HashSet<>();
        // Keeps asking until all four operator images have been seen, and fails after 100
        // questions.
        for (int asked = 1; operators.size() < 4; asked++) {
            assertTrue("the four operations within 100 questions", asked <= 100);
            ImageView image = test.findViewById(R.id.x);
            // The operator is taken from the resource id the image was inflated from, not from the
            // screen's class.
            int operator = shadowOf(image.getDrawable()).getCreatedFromResId();
            operators.add(operator);
            String prompt = answer(test, expected(test, operator), true);
            assertTrue(prompt, Arrays.asList(Util.correctPrompts).contains(prompt));
            assertEquals(asked + " / " + asked, text(test, R.id.scoreText));
        }
    }

    @org.junit.Test
    public void interstitialShowsAtTheTenthQuestion() throws Exception {
        // The counter is static, so earlier tests in this run may have moved it.
        Field counter = Util.class.getDeclaredField("adCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);

        Addition addition = open(R.id.add, Addition.class);
        // Answers nine questions; the log tag below is written by InterstitialAd.show.
        for (int question = 1; question < 10; question++) {
            answer(addition, expected(addition, R.drawable.plus), true);
            if (question < 9) {
                assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
            }
        }
        // Exactly one show once the tenth question comes up.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
