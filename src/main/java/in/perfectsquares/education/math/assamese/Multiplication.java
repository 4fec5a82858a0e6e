/*
 * Runs an endless multiplication quiz. Each round, showPracticeQuestion draws two factors, and
 * getOptions puts the product text in the static correctAnswer and returns it shuffled with three
 * wrong products. The four option handlers score only the first tap of a round against
 * correctAnswer. They show a random prompt and post nextQuestion one second later, which clears
 * the answered flag and draws again.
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

public class Multiplication extends Activity {
	static Random random = new Random();
	
	/**
	 * Written by getOptions and read by the click handlers; static, so shared across every
	 * instance of this screen.
	 */
	static String correctAnswer;
	
	private TextView promptText, scoreText;
	private TextView lhs, rhs, option1, option2, option3, option4;
	
	/**
	 * The score line is written before totalQuestions is incremented, so the first round reads 0 /
	 * 0 and each later one counts all earlier rounds.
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
        setContentView(R.layout.multiply);
        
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
			    // Since answered remains true until showPracticeQuestion runs, further taps return
			    // early and no second redraw is queued.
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

		// The left factor falls in 2..30 and the right in 2..10, so products range from 4 to 300.
		int left = random.nextInt(29) + 2;
		int right = random.nextInt(9) + 2;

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
	 * Each wrong product shifts both factors by an offset from {-1, 1, 3, 5} before multiplying,
	 * so every shifted factor is at least 1. Example: 6 × 4 gives 24, and offsets 1 and -1 give 7
	 * × 3 = 21. A candidate that matches the correct text is absorbed by the set.
	 */
	public static List<String> getOptions(int left, int right) {
		Set<String> options = new HashSet<String>();
		
		correctAnswer = Util.numtoString(Util.numbers, left * right);
		options.add(correctAnswer);		
		
		// Drawing repeats until four distinct strings are held, with repeats dropped by the set.
		while (options.size() < 4) {
			options.add(Util.numtoString(Util.numbers, (left + (random.nextInt(4)*2 - 1)) * (right + (random.nextInt(4)*2 - 1))));
		}		
		
		List<String> options_list = new ArrayList<String>();
		options_list.addAll(options);
		// Without the shuffle, the correct answer's slot would follow HashSet's hash-based order
		// instead of chance.
		Collections.shuffle(options_list);
		
		return options_list;		
	}	
}
