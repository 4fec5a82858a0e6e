/*
 * Runs an endless division quiz: showPracticeQuestion draws a dividend and a divisor, and
 * getOptions stores the quotient text in the static correctAnswer and returns it shuffled among
 * three wrong quotients. Each of the four option handlers compares its text with correctAnswer.
 * Only the first tap of a round is scored and answered with a random prompt, because the answered
 * flag blocks further taps until nextQuestion, posted one second later, draws the next round.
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

public class Division extends Activity {
	static Random random = new Random();
	
	/**
	 * Set by getOptions and read by all four click handlers; being static, it is shared by every
	 * instance of this screen.
	 */
	static String correctAnswer;
	
	private TextView promptText, scoreText;
	private TextView lhs, rhs, option1, option2, option3, option4;
	
	/**
	 * totalQuestions is displayed before being incremented, so the first round shows 0 / 0 and
	 * later rounds show the results of all earlier rounds.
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
        setContentView(R.layout.divide);
        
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
			    // answered stays true until showPracticeQuestion resets it, so exactly one redraw
			    // is posted per round, one second after the tap.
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

		// The dividend falls in 2..30 and the divisor in 2..10, so quotients range from 0.2 to 15
		// and need not be whole. Both operands go through floatToString, like the options.
		int left = random.nextInt(29) + 2;
		int right = random.nextInt(9) + 2;

		lhs.setText(Util.floatToString(Util.numbers, left));
		rhs.setText(Util.floatToString(Util.numbers, right));
		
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
	 * Each wrong quotient shifts both operands by an offset from {-1, 1, 3, 5} before dividing.
	 * Because the smallest divisor is 2, a shifted divisor is at least 1 and never zero. Example:
	 * 7 / 2 gives the value 3.5, and offsets 1 and 3 give 8 / 5 = 1.6.
	 */
	public static List<String> getOptions(int left, int right) {
		Set<String> options = new HashSet<String>();
		
		correctAnswer = Util.floatToString(Util.numbers, (float)left / right);
		options.add(correctAnswer);		
		
		// Candidates are compared as formatted strings, so two fractions that format alike count
		// as one. Drawing continues until four distinct strings exist.
		while (options.size() < 4) {
			options.add(Util.floatToString(Util.numbers, (float)(left + (random.nextInt(4)*2 - 1)) / (right + (random.nextInt(4)*2 - 1))));
		}		
		
		List<String> options_list = new ArrayList<String>();
		options_list.addAll(options);
		// HashSet order comes from hashes, so shuffling is what places the correct answer at a
		// random position.
		Collections.shuffle(options_list);
		
		return options_list;		
	}
}
