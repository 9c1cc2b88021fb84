/*
 * Robolectric tests that start MainActivity through its full lifecycle and check the launch
 * screen: the sound grid's item count, column count, each card's label and card styling, and how
 * the banner ad is set up and whether it is loading.
 */
package sydaro.fart_prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheBoardOf35SoundsInThreeColumns() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewSons);

        assertEquals(35, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Card radius and elevation are read back in pixels, so the expected dp values are scaled
        // by density; at density 2, the 8 dp radius must read 16.
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 35; i++) {
            // Scrolling and then idling the main looper makes RecyclerView lay out and bind
            // position i. Without this, findViewHolderForAdapterPosition returns null for rows
            // that start offscreen.
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            CardView card = (CardView) grid.findViewHolderForAdapterPosition(i).itemView;
            TextView nome = card.findViewById(R.id.textViewNome);
            // Labels count from 1, so position 0 shows "Sound 1" and position 34 shows "Sound 35".
            assertEquals("Sound " + (i + 1), nome.getText().toString());
            // adapter_sons sets these through the committed androidx.cardview.R ids
            assertEquals(8 * density, card.getRadius(), 0.01);
            assertEquals(4 * density, card.getCardElevation(), 0.01);
        }
    }

    @Test
    public void bannerLoadsAnAdRequestIntoTheTestUnit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdView banner = activity.findViewById(R.id.banner);

        // The size and ad unit id come from the layout's AdView, so they can be checked without
        // any ad having loaded.
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());
        // No ad server answers here: the request stays loading.
        assertTrue(banner.isLoading());
    }
}
