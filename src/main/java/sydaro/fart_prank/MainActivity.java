package sydaro.fart_prank;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: its layout holds SonsFragment, the sound board.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating this layout creates SonsFragment, which builds the sound board.
        setContentView(R.layout.activity_main);
    }
}
