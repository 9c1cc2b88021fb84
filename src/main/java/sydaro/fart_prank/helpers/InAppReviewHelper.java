/*
 * Counts audio plays in private shared preferences and, at set play counts, asks the Google Play
 * in-app review API to show its review flow. The preferences, their editor and the play count live
 * in static fields shared by every call, loaded lazily by getEditor on first use. Callers must
 * call avaliarAplicativo before incrementarIndicativo, because only the former reads the stored
 * count into the static field that the latter increments and saves. The review request and launch
 * run asynchronously, and a failed request just skips the prompt.
 */
package sydaro.fart_prank.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class InAppReviewHelper
{
    private static ReviewManager manager;
    private static ReviewInfo reviewInfo;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static int clickedAudios;

    public static void avaliarAplicativo(final Activity activity)
    {
        getEditor(activity);

        // Defaults to 1 when nothing is saved; a stored 12 is a multiple of six, so the stored
        // count returns to 1 and a review is requested, while a stored 7 does nothing.
        clickedAudios = preferences.getInt("clickedAudios", 1);

        // Ask for a review on every sixth played audio
        if (clickedAudios % 6 == 0)
        {
            editor.putInt("clickedAudios", 1);
            editor.apply();

            requisitarFluxo(activity);
        }
    }

    public static void incrementarIndicativo(Activity activity)
    {
        getEditor(activity);

        // Adds one to the count last read by avaliarAplicativo and saves it; apply writes
        // asynchronously.
        clickedAudios++;

        editor.putInt("clickedAudios", clickedAudios);
        editor.apply();
    }

    private static void requisitarFluxo(final Activity activity)
    {
        // A new review manager is created on every request, and the flow is launched only when the
        // request succeeds; a failed request leaves reviewInfo untouched and shows nothing.
        manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>()
        {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task)
            {
                if (task.isSuccessful())
                {
                    reviewInfo = task.getResult();
                    iniciarFluxo(activity);
                }
            }
        });
    }

    private static void iniciarFluxo(Activity activity)
    {
        // Relies on the manager and reviewInfo just set by requisitarFluxo, so it runs only from
        // that request's success path.
        manager.launchReviewFlow(activity, reviewInfo).addOnSuccessListener(new OnSuccessListener<Void>()
        {
            @Override
            public void onSuccess(Void unused)
            {

            }
        });
    }

    @SuppressLint("CommitPrefEdits")
    private static void getEditor(Activity activity)
    {
        // Loads the preferences and editor only once; later calls reuse them whatever Activity is
        // passed.
        if (preferences == null)
        {
            preferences = activity.getSharedPreferences("MyPref_InAppReview", Context.MODE_PRIVATE);
            editor = preferences.edit();
            editor.apply();
        }
    }
}
