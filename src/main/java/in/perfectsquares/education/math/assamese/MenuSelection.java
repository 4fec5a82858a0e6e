/*
 * Shows the main menu. It loads a banner ad, prepares the interstitial ad that the quiz screens
 * show each round through Util.showInterstitial, builds the navigation drawer from three resource
 * arrays, and wires five buttons that each open one quiz or test screen. Leaving takes two Back
 * presses within two seconds, and drawer picks are routed by position in displayView.
 */
package in.perfectsquares.education.math.assamese;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.perfectsquares.common.BaseActivity;
import in.perfectsquares.common.RateMe;

public class MenuSelection extends BaseActivity {
	/**
	 * Time of the last Back press that did not exit. It is 0 until the first press, so the first
	 * press never exits.
	 */
	private long mBackPressed;
	private static final int TIME_INTERVAL = 2000;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_selector);
		
    	// Look up the AdView as a resource and load a request.
    	AdView adView = (AdView)this.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
    	// Initialize the interstitial ad.
    	Util.initializeInterstitial(this, getResources().getString(R.string.interstitial_ad_unit_id));
		    	        
		// Nav drawer titles, icons and activities from resources
        String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // This TypedArray is recycled right after the call to set, so it is usable only while set
        // runs.
        TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        String[] navActivities = getResources().getStringArray(R.array.nav_drawer_activities);
        
        set(navMenuTitles, navMenuIcons, navActivities, R.layout.header);

        // recycling the array
        navMenuIcons.recycle();
        
        // Each of the five buttons starts its screen on top of this menu without finishing it, so
        // Back from a quiz returns here.
        final Button additionMode = (Button) findViewById(R.id.add);
		additionMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Addition.class);
				startActivity(i);
			}
		});

        final Button subtractMode = (Button) findViewById(R.id.subtract);
        subtractMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Subtraction.class);
				startActivity(i);
			}
		});

        final Button multiplyMode = (Button) findViewById(R.id.multiply);
        multiplyMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Multiplication.class);
				startActivity(i);
			}
		});

        final Button divideMode = (Button) findViewById(R.id.divide);
        divideMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Division.class);
				startActivity(i);
			}
		});
        
        final Button testMode = (Button) findViewById(R.id.test);
        testMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Test.class);
				startActivity(i);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Example: a press at 10,000 ms stores that time. A second press at 11,500 ms comes before
		// 12,000 and exits, while one at 12,500 ms only restarts the window.
		if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
	        super.onBackPressed();
	       } else {
   			   // The toast appears only when RateMe.app_launched returns false; either way the
   			   // two-second window restarts.
   			   if (!RateMe.app_launched(this)) {
		        	Toast.makeText(getBaseContext(), "Tap back button again in order to exit", Toast.LENGTH_SHORT).show();
	    	   }
	    	   mBackPressed = System.currentTimeMillis();
	       }
	}			
		
	/**
	 * Maps a drawer position to an action. Positions 1, 2, 4, 5 and 6 open activities.get(position
	 * - 1), and position 1 also finishes this menu. Position 3 calls RateMe.app_launched instead.
	 * Any other position only updates the highlight and closes the drawer. Example: position 4
	 * opens the entry at index 3.
	 */
	@Override
	public void displayView(int position) {
        switch (position) {
        case 1:
        	Intent intent = new Intent(this, activities.get(position-1));
            startActivity(intent);
            finish();
            break;
        case 2: 
        	Intent intent1 = new Intent(this, activities.get(position-1));
            startActivity(intent1);
            break;
        case 3:
            RateMe.app_launched(this);
            break;
        case 4:
        	Intent intent3 = new Intent(this, activities.get(position-1));
            startActivity(intent3);
            break;
        case 5: 
        	Intent intent4 = new Intent(this, activities.get(position-1));
            startActivity(intent4);
            break;
        case 6: 
        	Intent intent5 = new Intent(this, activities.get(position-1));
            startActivity(intent5);
            break;
        default:
            break;
        }
        // Highlight the selected item and close the drawer
        mDrawerList.setItemChecked(position, true);
 	    mDrawerList.setSelection(position);
        mDrawerLayout.closeDrawer(mDrawerList);
	}	
}
