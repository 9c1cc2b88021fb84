package sydaro.fart_prank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewHelperTest {

    private RecyclerView grid;

    /**
     * Play Core's log keeps every request made in this test, so the count returned is a running
     * total, not a per-tap figure.
     */
    private int tapAndCountReviewRequests() {
        View imagem = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        imagem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (int) ShadowLog.getLogsForTag("PlayCore").stream()
                .filter(log -> log.msg.contains("requestInAppReview")).count();
    }

    @Test
    public void everySixthPictureTapRequestsAReview() {
        // Without media info the shadow player cannot load the raw sounds; here each one lasts 500
        // ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // No Play Store here: Play Core's bind fails at once instead of waiting forever.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        grid = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.recyclerViewSons);

        // The helper keeps its count in static fields, which earlier tests in this run may have
        // raised: tap up to the first request, which comes within six taps.
        int requests = 0;
        for (int taps = 1; taps <= 6 && requests == 0; taps++) {
            requests = tapAndCountReviewRequests();
        }
        assertEquals(1, requests);
        // The five taps after the first request add none, and the sixth one after it makes the
        // second.
        for (int i = 1; i <= 5; i++) {
            assertEquals(1, tapAndCountReviewRequests());
        }
        assertEquals(2, tapAndCountReviewRequests());
        // The failed request leaves the board working.
        assertEquals(2, tapAndCountReviewRequests());
    }
}
