/*
 * Runs a mixed quiz that picks addition, subtraction, multiplication or division at random for
 * each question. It shows the operands and a matching operator image, and fills four choices from
 * the getOptions method of the matching operation's screen. Unlike Subtraction, it keeps its own
 * correctAnswer, computed here, and the click handlers compare choice text against it. A tap sets
 * answered, updates score and prompt, and posts nextQuestion, which calls showTestQuestion after
 * one second. The interstitial counter in Util is advanced once per opening of the screen, not per
 * question.
 */
package in.perfectsquares.education.math.assamese;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Random;

public class Test extends Activity {

    private TextView lhs, rhs;
    ImageView operatorImage;
    private TextView option1, option2, option3, option4;
    private TextView promptText, scoreText;
    Random random = new Random();
    int score = 0;
    int totalQuestions = 0;
    Runnable nextQuestion;
    // Set by the first tap on an answer, so more taps before the next question count for nothing.
    boolean answered;
    /**
     * Instance field set again by showTestQuestion for every question. Subtraction.getOptions also
     * overwrites Subtraction's static field, but that field is not read here.
     */
    String correctAnswer;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test);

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
        operatorImage = (ImageView) findViewById(R.id.x);

        // Each handler ignores taps once answered is set, adds to score on an exact text match and
        // always schedules the next question, so a question can be scored only once.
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

        // Assigned after the listeners are attached but before the first question is shown. The
        // listeners read the field only when tapped, so it is set by the time they post it.
        nextQuestion = new Runnable() {
            @Override
            public void run() {
                showTestQuestion();
            }
        };

        showTestQuestion();
        // Called once per opening of this screen, so the Util counter advances here once rather
        // than once per question as in Subtraction.
        Util.showInterstitial();
    }

    private void showTestQuestion() {
        answered = false;
        promptText.setText("");
        // Shown before the increment, so the display counts answered questions: "2 / 3" means two
        // right out of three done.
        scoreText.setText(score + " / " + totalQuestions);
        totalQuestions++;

        // Each case draws its own operands, sets correctAnswer and the operand texts, fills the
        // four choices and picks the operator image. nextInt(4) gives the four cases equal odds.
        switch (random.nextInt(4)) {
            case 0:
                int lhsValue = random.nextInt(99) + 1;
                int rhsValue = random.nextInt(99) + 1;

                // A tap scores only if this string equals a choice's text exactly, so it must be
                // formatted the same way as the strings getOptions returns.
                correctAnswer = Util.numtoString(Util.numbers, (lhsValue + rhsValue));
                lhs.setText(Util.numtoString(Util.numbers, lhsValue));
                rhs.setText(Util.numtoString(Util.numbers, rhsValue));

                List<String> optionList = Addition.getOptions(lhsValue, rhsValue);

                option1.setText(optionList.get(0));
                option2.setText(optionList.get(1));
                option3.setText(optionList.get(2));
                option4.setText(optionList.get(3));
                operatorImage.setImageResource(R.drawable.plus);
                break;

            case 1:
                lhsValue = random.nextInt(99) + 1;
                rhsValue = random.nextInt(99) + 1;

                // Operands range over 1 to 99 each, so the difference can be negative and is then
                // formatted with a leading minus.
                correctAnswer = Util.numtoString(Util.numbers, (lhsValue - rhsValue));
                lhs.setText(Util.numtoString(Util.numbers, lhsValue));
                rhs.setText(Util.numtoString(Util.numbers, rhsValue));

                optionList = Subtraction.getOptions(lhsValue, rhsValue);

                option1.setText(optionList.get(0));
                option2.setText(optionList.get(1));
                option3.setText(optionList.get(2));
                option4.setText(optionList.get(3));
                operatorImage.setImageResource(R.drawable.minus);
                break;

            case 2:
                // The product is at least 2 × 2 = 4 and at most 30 × 10 = 300.
                lhsValue = random.nextInt(29) + 2; //2 - 30
                rhsValue = random.nextInt(9) + 2; //2 - 10

                correctAnswer = Util.numtoString(Util.numbers, (lhsValue * rhsValue));
                lhs.setText(Util.numtoString(Util.numbers, lhsValue));
                rhs.setText(Util.numtoString(Util.numbers, rhsValue));

                optionList = Multiplication.getOptions(lhsValue, rhsValue);

                option1.setText(optionList.get(0));
                option2.setText(optionList.get(1));
                option3.setText(optionList.get(2));
                option4.setText(optionList.get(3));
                operatorImage.setImageResource(R.drawable.xx);
                break;

            case 3:

                lhsValue = random.nextInt(29) + 2; //2 - 30
                rhsValue = random.nextInt(9) + 2; //2 - 10
                // Division goes through floatToString, which keeps one decimal rounded up. For
                // example, 7 / 3 = 2.333... gives "২.৪", while 12 / 4 gives "৩". A tap matches
                // only if the choice carries exactly this text.
                correctAnswer = Util.floatToString(Util.numbers, ((float) lhsValue / rhsValue));

                // The int operands widen to float here, and "#.#" drops a zero fraction. So 12
                // shows as "১২" with no leading space, unlike the numtoString output in the other
                // cases.
                lhs.setText(Util.floatToString(Util.numbers, lhsValue));
                rhs.setText(Util.floatToString(Util.numbers, rhsValue));

                optionList = Division.getOptions(lhsValue, rhsValue);

                option1.setText(optionList.get(0));
                option2.setText(optionList.get(1));
                option3.setText(optionList.get(2));
                option4.setText(optionList.get(3));
                operatorImage.setImageResource(R.drawable.divide);
                break;
        }
    }

}
