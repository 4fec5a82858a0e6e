package in.perfectsquares.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app in its store until the user rates it or declines for good.
 */
public class RateMe {
    private static final String PREFS = "rateme";
    private static final String ANSWERED = "answered";

    /**
     * Shows the rate prompt unless the user has already chosen "Rate" or "No, thanks"; "Later"
     * only closes it. Returns whether the prompt was shown.
     */
    public static boolean app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(ANSWERED, false)) {
            return false;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(ANSWERED, true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", answer)
                .setNegativeButton("No, thanks", answer)
                .setNeutralButton("Later", null)
                .show();
        return true;
    }
}
