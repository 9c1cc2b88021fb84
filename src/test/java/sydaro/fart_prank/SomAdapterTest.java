/*
 * Robolectric tests of the sound board's rows. Tapping a picture plays its sound at once and
 * flashes the row. Tapping a name opens a delay picker, whose choice starts a countdown shown in
 * place of the name and then plays that sound. Cancelling the picker or tapping a name during a
 * countdown starts nothing. Each test builds a fresh MainActivity in startBoard, players records
 * every MediaPlayer created so tests can count plays, and idleFor advances the main looper's
 * clock, which is what drives the countdown ticks and the flash.
 */
package sydaro.fart_prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SomAdapterTest {

    /**
     * The create listener fills this in creation order, so index 0 is the first sound started in a
     * test and an empty list means nothing played.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void startBoard() {
        // Every data source gets a 500 ms duration and no preparation delay, so the shadow players
        // can start without real media files.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // This must be set before the activity is built so that no player created during the test
        // is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.recyclerViewSons);
    }

    private View row(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView nome(int position) {
        return row(position).findViewById(R.id.textViewNome);
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idling for zero time runs the work posted by the click, so the dialog exists before it is
     * fetched as the latest one.
     */
    private AlertDialog openPicker(int position) {
        nome(position).performClick();
        idleFor(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(AlertDialog picker, int choice) {
        shadowOf(picker.getListView()).performItemClick(choice);
        idleFor(0);
    }

    /**
     * The row is expected to have a plain ColorDrawable background; any other drawable fails the
     * cast.
     */
    private int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void pictureTapPlaysAtOnceStopsTheSoundPlayingAndFlashesTheRow() {
        View linha = row(0).findViewById(R.id.linearLayoutSom);
        row(0).findViewById(R.id.imageView).performClick();

        assertEquals(1, players.size());
        assertEquals(R.raw.som1, shadowOf(players.get(0)).getSourceResId());
        assertTrue(players.get(0).isPlaying());
        assertEquals(activity.getColor(R.color.colorPrimary), colorOf(linha));

        row(1).findViewById(R.id.imageView).performClick();
        // Starting a second sound ends the first player, whose shadow state reaches END, so only
        // one sound plays at a time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.raw.som2, shadowOf(players.get(1)).getSourceResId());
        assertTrue(players.get(1).isPlaying());

        // After 300 ms the flash has finished: the background is back to the accent colour and
        // alpha is back to 1.
        idleFor(300);
        assertEquals(activity.getColor(R.color.colorAccent), colorOf(linha));
        assertEquals(1f, linha.getAlpha(), 0f);
    }

    @Test
    public void nameTapCountsDownTheChosenDelayThenPlaysThatSound() {
        AlertDialog picker = openPicker(1);
        ListView tempos = picker.getListView();
        assertEquals(8, tempos.getCount());
        assertEquals(activity.getString(R.string.temp20), tempos.getItemAtPosition(1));

        // Choice 1 counts down from 20 seconds: after 1 s the name reads 00:00:19, and after 19 s
        // more it returns to "Sound 2" and the sound plays.
        pick(picker, 1);
        assertFalse(picker.isShowing());
        idleFor(1000);
        assertEquals("00:00:19", nome(1).getText().toString());
        assertTrue(players.isEmpty());

        idleFor(19000);
        assertEquals("Sound 2", nome(1).getText().toString());
        assertEquals(1, players.size());
        assertEquals(R.raw.som2, shadowOf(players.get(0)).getSourceResId());
        assertTrue(players.get(0).isPlaying());

        // the picker opens again with the delay picked last
        assertEquals(1, openPicker(4).getListView().getCheckedItemPosition());
    }

    @Test
    public void cancellingThePickerStartsNothing() {
        AlertDialog picker = openPicker(2);
        picker.cancel();
        // Idling 400 s after the cancel shows that no countdown or playback was scheduled.
        idleFor(400000);

        assertEquals("Sound 3", nome(2).getText().toString());
        assertTrue(players.isEmpty());
        assertTrue(openPicker(2).isShowing());
    }

    @Test
    public void nameTapDuringACountdownStopsIt() {
        // Choice 0 counts down from 10 seconds, so after 3 s the label reads 00:00:07.
        pick(openPicker(0), 0);
        idleFor(3000);
        assertEquals("00:00:07", nome(0).getText().toString());

        // A name tap on another row during a countdown restores row 0's name and shows the
        // stoptemp toast.
        nome(5).performClick();
        idleFor(0);
        assertEquals("Sound 1", nome(0).getText().toString());
        assertEquals(activity.getString(R.string.stoptemp), ShadowToast.getTextOfLatestToast());

        // Idling well past the original 10 s proves the countdown was cancelled, not just hidden,
        // since no player is ever created.
        idleFor(20000);
        assertEquals("Sound 1", nome(0).getText().toString());
        assertTrue(players.isEmpty());
    }
}
