/*
 * Runs an endless addition quiz in which each round shows two numbers through Util.numtoString and
 * four tappable options, one of them the sum. getOptions writes the correct text into the static
 * correctAnswer, and the four click handlers compare the tapped option with it, so getOptions must
 * run before any tap is judged. A first tap shows a random praise or scolding prompt, adds to
 * score on a match, and posts nextQuestion one second later, which redraws the round through
 * showPracticeQuestion.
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

public class Addition extends Activity {
	private static Random random = new Random();
	
	/**
	 * Written by getOptions each round and read by the click handlers; being static, it is shared
	 * by every instance of this screen.
	 */
	static String correctAnswer;
	
	private TextView promptText, scoreText;
	private TextView lhs, rhs, option1, option2, option3, option4;
	
	/**
	 * score counts matching taps and totalQuestions counts rounds drawn; the total is shown before
	 * it is incremented, so the first round reads 0 / 0 and each later round shows the results of
	 * all earlier rounds.
	 */
	int score = 0;
	int totalQuestions = 0;	
	
	Handler handler = new Handler();
	Runnable nextQuestion;
	// Set by the first tap on an answer, so more taps before the next question count for nothing.
	boolean answered;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addition);
        
    	// Look up the AdView as a resource and load a request.
    	AdView adView = (AdView)this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
    	lhs = (TextView) findViewById(R.id.lhs);
		rhs = (TextView) findViewById(R.id.rhs);

		option1 = (TextView) findViewById(R.id.one);
	    option2 = (TextView) findViewById(R.id.two);
	    option3 = (TextView) findViewById(R.id.three);
	    option4 = (TextView) findViewById(R.id.four);
	    
		promptText = (TextView) findViewById(R.id.correctText);

		scoreText = (TextView) findViewById(R.id.scoreText);
		
		nextQuestion = new Runnable() {
	        @Override
	        public void run() {
	        	showPracticeQuestion();
	        }  
		};		

	    option1.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		if (answered) return;
	    		answered = true;
	    		if (option1.getText().equals(correctAnswer)) {
	    			promptText.setText(Util.correctPrompts[random.nextInt(Util.correctPrompts.length)]);
	    			score++;
	    		} else {
	    			promptText.setText(Util.wrongPrompts[random.nextInt(Util.wrongPrompts.length)]);      		    	
	    		}
			    // The delay leaves the prompt visible for a second, and because answered stays
			    // true until showPracticeQuestion clears it, only one redraw is posted per round.
			    handler.postDelayed(nextQuestion, 1000);
	    	}
	    });
	    
	    option2.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		if (answered) return;
	    		answered = true;
	    		if (option2.getText().equals(correctAnswer)) {
	    			promptText.setText(Util.correctPrompts[random.nextInt(Util.correctPrompts.length)]);
	    			score++;
	    		} else {
	    			promptText.setText(Util.wrongPrompts[random.nextInt(Util.wrongPrompts.length)]);
	    		}
			    handler.postDelayed(nextQuestion, 1000);
	    	}
	    });
	    
	    option3.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		if (answered) return;
	    		answered = true;
	    		if (option3.getText().equals(correctAnswer)) {
	    			promptText.setText(Util.correctPrompts[random.nextInt(Util.correctPrompts.length)]);
	    			score++;
	    		} else {
	    			promptText.setText(Util.wrongPrompts[random.nextInt(Util.wrongPrompts.length)]);
	    		}
			    handler.postDelayed(nextQuestion, 1000);
	    	}
	    });
	    
	    option4.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		if (answered) return;
	    		answered = true;
	    		if (option4.getText().equals(correctAnswer)) {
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
		
		// Both operands fall in 1..99, so the sum ranges from 2 to 198.
		int left = random.nextInt(99) + 1;
		int right = random.nextInt(99) + 1;

		lhs.setText(Util.numtoString(Util.numbers, left));
		rhs.setText(Util.numtoString(Util.numbers, right));
		
		List<String> options = getOptions(left, right);
		
	    option1.setText(options.get(0));
	    option2.setText(options.get(1));
	    option3.setText(options.get(2));
	    option4.setText(options.get(3));
	    
	    scoreText.setText(score + " / " + totalQuestions);
		totalQuestions++;
		
		Util.showInterstitial();
	}
	
	/**
	 * Each wrong answer adds an offset from {-1, 1, 3, 5} to each operand, so it differs from the
	 * sum by an even amount from -2 to 10. A zero total offset, such as -1 and 1, recreates the
	 * correct text and the set drops it. Example: 12 + 30 gives 42, and offsets 3 and -1 give 15 +
	 * 29 = 44.
	 */
	public static List<String> getOptions(int left, int right) {
		Set<String> options = new HashSet<String>();
		
		correctAnswer = Util.numtoString(Util.numbers, left + right);
		options.add(correctAnswer);		
		
		// Keeps drawing until four distinct strings are held; a candidate that repeats one already
		// present is simply discarded.
		while (options.size() < 4) {
			options.add(Util.numtoString(Util.numbers, left + (random.nextInt(4)*2 - 1) + (right + (random.nextInt(4)*2 - 1))));
		}		
		
		List<String> options_list = new ArrayList<String>();
		options_list.addAll(options);
		// HashSet iteration order depends on hashes, not chance, so the list is shuffled to put
		// the correct answer at a random position.
		Collections.shuffle(options_list);
		
		return options_list;		
	}	
}
