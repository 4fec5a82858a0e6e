/*
 * Runs a subtraction quiz screen. Each question shows two random operands in the digits of
 * Util.numbers and four answer choices built by getOptions, which also stores the right answer in
 * the static correctAnswer. A tap on a choice is judged against that string, updates the score and
 * prompt, and posts nextQuestion on the handler so the next question is drawn one second later.
 * The answered flag, cleared by showPracticeQuestion and set by the first tap, ties the four click
 * handlers to the question cycle. Each question also advances the interstitial counter in Util.
 */
package in.perfectsquares.education.math.assamese;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Subtraction extends Activity {

    private TextView lhs, rhs;
    private TextView option1, option2, option3, option4;
    private TextView promptText, scoreText;
    static Random random = new Random();
    int score = 0;
    int totalQuestions = 0;
    /**
     * Static and written by getOptions, so any caller of getOptions, the Test screen as well,
     * replaces it. The click handlers compare option text to it as a plain string, including the
     * leading space or minus that numtoString puts in front.
     */
    static String correctAnswer;
    Handler handler = new Handler();
    Runnable nextQuestion;
    // Set by the first tap on an answer, so more taps before the next question count for nothing.
    boolean answered;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subtract);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        lhs = (TextView) this.findViewById(R.id.lhs);
        rhs = (TextView) this.findViewById(R.id.rhs);

        option1 = (TextView) this.findViewById(R.id.one);
        option2 = (TextView) this.findViewById(R.id.two);
        option3 = (TextView) this.findViewById(R.id.three);
        option4 = (TextView) this.findViewById(R.id.four);

        promptText = (TextView) this.findViewById(R.id.correctText);
        scoreText = (TextView) this.findViewById(R.id.scoreText);

        // Posted one second after every answer. Apart from the first call at the end of onCreate,
        // it is the only way one question leads to the next.
        nextQuestion = new Runnable() {
            @Override
            public void run() {
                showPracticeQuestion();

            }
        };

        // The four handlers are the same except for which option they read. A match adds one to
        // score, and either way the next question is scheduled. Later taps are ignored until
        // showPracticeQuestion clears answered.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                CharSequence userAnswer = option1.getText();
                if (userAnswer.equals(correctAnswer)) {
                    promptText.setText(Util.correctPrompts[random.nextInt(Util.correctPrompts.length)]);
                    score++;
                } else {
                    promptText.setText(Util.wrongPrompts[random.nextInt(Util.wrongPrompts.length)]);
                }
                handler.postDelayed(nextQuestion, 1000);
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                CharSequence userAnswer = option2.getText();
                if (userAnswer.equals(correctAnswer)) {
                    promptText.setText(Util.correctPrompts[random.nextInt(Util.correctPrompts.length)]);
                    score++;
                } else {
                    promptText.setText(Util.wrongPrompts[random.nextInt(Util.wrongPrompts.length)]);
                }
                handler.postDelayed(nextQuestion, 1000);
            }
        });

        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                CharSequence userAnswer = option3.getText();
                if (userAnswer.equals(correctAnswer)) {
                    promptText.setText(Util.correctPrompts[random.nextInt(Util.correctPrompts.length)]);
                    score++;
                } else {
                    promptText.setText(Util.wrongPrompts[random.nextInt(Util.wrongPrompts.length)]);
                }
                handler.postDelayed(nextQuestion, 1000);
            }

        });

        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                CharSequence userAnswer = option4.getText();
                if (userAnswer.equals(correctAnswer)) {
                    promptText.setText(Util.correctPrompts[random.nextInt(Util.correctPrompts.length)]);
                    score++;
                } else {
                    promptText.setText(Util.wrongPrompts[random.nextInt(Util.wrongPrompts.length)]);
                }
                handler.postDelayed(nextQuestion, 1000);
            }
        });

        showPracticeQuestion();

    }


    private void showPracticeQuestion() {
        answered = false;
        promptText.setText("");
        // Both operands fall in 1 to 99 and are drawn independently, so the difference ranges from
        // -98 to 98 and is negative whenever rhs exceeds lhs.
        int lhsValue = random.nextInt(99) + 1;
        int rhsValue = random.nextInt(99) + 1;
        lhs.setText(Util.numtoString(Util.numbers, lhsValue));
        rhs.setText(Util.numtoString(Util.numbers, rhsValue));

        // getOptions must run before any tap is handled, since it sets correctAnswer for this
        // question.
        List<String> optionList = getOptions(lhsValue, rhsValue);

        option1.setText(optionList.get(0));
        option2.setText(optionList.get(1));
        option3.setText(optionList.get(2));
        option4.setText(optionList.get(3));

        // The score is shown before totalQuestions is bumped, so it reads as right answers over
        // questions already answered. It shows "0 / 0" on the first question and "1 / 1" after one
        // correct answer.
        scoreText.setText(score + " / " + totalQuestions);
        totalQuestions++;

        Util.showInterstitial();
    }

    /**
     * Returns four distinct display strings in random order, one of them the true difference.
     * Distinct ints always format to distinct strings, and the set drops duplicates, so the loop
     * runs until three wrong values different from the right one have been added.
     */
    public static List<String> getOptions(int lhsValue, int rhsValue) {
        Set<String> optionValues = new HashSet<>();

        correctAnswer = Util.numtoString(Util.numbers, (lhsValue - rhsValue));
        optionValues.add(correctAnswer);

        // The two offsets differ by an even amount from -6 to 6. Each wrong answer therefore keeps
        // the parity of the right one and lies within six of it, and a zero difference repeats the
        // correct answer, which the set drops. For example, 40 - 15 = 25, and offsets 3 and -1
        // give 43 - 14 = 29. Six distinct wrong values exist, so four entries are always
        // reachable.
        while (optionValues.size() < 4) {
            // Shift each operand by an odd offset (-1, 1, 3 or 5) to get a nearby wrong answer.
            int wrongAnswer = ((2 * random.nextInt(4) - 1) + lhsValue) - ((2 * random.nextInt(4) - 1) + rhsValue);
            optionValues.add(Util.numtoString(Util.numbers, wrongAnswer));
        }
        List<String> optionList = new ArrayList<>();
        optionList.addAll(optionValues);
        // HashSet order depends on hashing, not chance, so the shuffle is what puts the correct
        // answer in a random slot.
        Collections.shuffle(optionList);
        return optionList;
    }

}
