/*
 * Shared helpers for the quiz screens: digit tables and feedback strings, two formatters that
 * render ints and floats in the digits of a given array, and a counter-gated interstitial ad.
 * initializeInterstitial must run before showInterstitial or the other ad methods, since they all
 * use the same static mInterstitialAd.
 */
package in.perfectsquares.education.math.assamese;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Util {

    /**
     * Both formatters index this only by a single digit from 0 to 9.
     */
    public static String[] numbers = {"০", "১", "২", "৩", "৪", "৫", "৬", "৭", "৮", "৯", "১০"};
    public static String[] correctPrompts = {"Good Job!", "Excellent!", "Correct!"};
    public static String[] wrongPrompts = {"Wrong", "Try again"};

    private static InterstitialAd mInterstitialAd;
    /**
     * Counts showInterstitial calls since the last shown ad. It is reset only in showFullScreenAd,
     * when an ad is actually shown.
     */
    private static int adCounter = 0;
    private static int INTERSTITIAL_THRESHOLD = 8;

    /**
     * Builds the digits right to left by taking input % 10 and prepending its entry, then adds a
     * sign in front: "-" for negatives, a single space otherwise. For -23 the loop yields "২৩" and
     * the result is "-২৩". Zero skips the loop and gives " ০".
     */
    public static String numtoString(String[] numbers, int input) {
        int no;
        String output = "";
        String sign = " ";
        if (input < 0){
            input = -input;
            sign = "-";
        }
        else if(input == 0)
            output = numbers[0];

        while (input > 0) {
            no = input % 10;
            output = numbers[no] + output;
            input = input / 10;
        }
        return sign+output;
    }

    /**
     * Formats the float's decimal form (Float.toString, so 6 / 5 is 1.2 and not the binary value
     * just above it) to at most one decimal, rounding toward positive infinity: 2.333 becomes "2.4",
     * -2.31 becomes "-2.3", and 6.0 becomes "6", with a point in any locale. Each digit is then
     * mapped through numbers, with no leading space added.
     */
    public static String floatToString(String[] numbers, float input) {
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.CEILING);
        String formatted = df.format(new BigDecimal(Float.toString(input)));
        String output = "";
        System.out.println(formatted);

        // Splits into single characters. The empty-string case skips any empty piece split("")
        // yields, and each digit character indexes numbers.
        String[] characters = formatted.split("");

        if(characters.length > 1)
            System.out.println(characters[0]);

        for(String s: characters){
            switch(s){
                case ("."):
                    output += ".";
                    break;
                case (""):
                    break;
                case ("-"):
                    output += "-";
                    break;
                default:
                    int no = Integer.parseInt(s);
                    if(no < numbers.length)
                        output+=numbers[no];
                    break;

            }
        }
        return output;
    }

    public static void showInterstitial() {

        adCounter++;
        // An ad is tried only on the ninth call after the last shown ad and on every call after
        // that. If none is loaded yet, a load is requested and the counter keeps growing, so each
        // later call tries again.
        if(adCounter > INTERSTITIAL_THRESHOLD) {
            if (mInterstitialAd.isLoaded()) {
                showFullScreenAd();
            } else {
                Util.requestNewInterstitial();
            }
        }
    }


    public static void initializeInterstitial(Context c, String id){
        mInterstitialAd = new InterstitialAd(c);
        mInterstitialAd.setAdUnitId(id);

        // Reloading on close keeps an ad ready for the next time the threshold is passed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }

    /**
     * Checks loading itself, so it can be called directly. The counter resets only when an ad is
     * actually shown.
     */
    public static void showFullScreenAd(){
        if(mInterstitialAd.isLoaded()){
            adCounter = 0;
            mInterstitialAd.show();
        }else{
            Util.requestNewInterstitial();
        }
    }
    public static void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
