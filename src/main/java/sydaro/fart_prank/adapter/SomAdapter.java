/*
 * Shows a list of sounds as cards, each playing its audio when its image is tapped and offering a
 * countdown when its name is tapped. Image taps go through one MediaPlayer field that is replaced
 * on a new tap while playing and cleared by onCompletion once playback ends. Name taps open a
 * single-choice dialog whose choice sets the timer length, then iniciarTemporizador runs a
 * CountDownTimer that writes the remaining time into the tapped name view and plays the chosen
 * sound at the end. Each image tap also calls InAppReviewHelper to count plays and possibly ask
 * for a review.
 */
package sydaro.fart_prank.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import sydaro.fart_prank.R;
import sydaro.fart_prank.helpers.InAppReviewHelper;
import sydaro.fart_prank.model.Som;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own completion listener, so the tap player and every timer player release themselves
 * when they finish.
 */
public class SomAdapter extends RecyclerView.Adapter<SomAdapter.MyViewHolder> implements
        MediaPlayer.OnCompletionListener
{

    private List<Som> sons;
    /**
     * Index of the last chosen timer option; it starts at 0 so the first dialog preselects the
     * first entry and later dialogs preselect the previous choice.
     */
    private int itemSelecionado = 0;
    /**
     * Countdown length in milliseconds, set from itemSelecionado just before each countdown
     * starts.
     */
    private int timer;
    /**
     * Name view of the item whose countdown is shown; it stays pointed at that view so a later tap
     * on any name can restore its text.
     */
    private TextView textView;
    private MediaPlayer mediaPlayer;
    /**
     * True only between a dialog choice and the countdown's end or cancellation; a name tap while
     * true cancels instead of opening the dialog.
     */
    private boolean contagemIniciada;
    private int positionSomSelecionado;
    private Som somSelecionado;
    private CountDownTimer countDownTimer;
    private Context context;
    private Activity activity;

    public SomAdapter(Activity activity, Context context, List<Som> sons)
    {
        this.activity = activity;
        this.context = context;
        this.sons = sons;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Giving every position its own view type means a holder is only reused for the position
        // it was created for, so the listeners captured in onBindViewHolder stay matched to their
        // sound.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.adapter_sons, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position)
    {
        final Som som = this.sons.get(position);

        holder.textNome.setText(som.getNome());
        holder.imageView.setImageResource(som.getImagem());

        holder.textNome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Any name tap cancels a running countdown, not just the one on the tapped item,
                // and puts the name back on the view that was showing the time.
                if (contagemIniciada)
                {
                    contagemIniciada = false;
                    countDownTimer.cancel();
                    countDownTimer = null;
                    textView.setText(somSelecionado.getNome());

                    Toast.makeText(context, context.getResources().getText(R.string.stoptemp),
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Saved before the dialog opens because the dialog callback and the timer read
                    // them; contagemIniciada is set only once an option is picked.
                    positionSomSelecionado = position;
                    somSelecionado = som;
                    textView = holder.textNome;

                    definirTemporizador();
                }
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no player a new one is created; while one is playing it is stopped and
                // released before being replaced, so only one tap sound plays at a time.
                if (mediaPlayer == null)
                {
                    mediaPlayer = MediaPlayer.create(context, som.getAudio());
                    mediaPlayer.start();
                    // onCompletion releases this player and clears the field, so the next tap
                    // creates a fresh one.
                    mediaPlayer.setOnCompletionListener(SomAdapter.this);
                }
                else if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(context, som.getAudio());
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(SomAdapter.this);
                }

                piscarItem(holder.linearLayout);

                // The review check runs before the count is bumped, because incrementarIndicativo
                // works on the count that avaliarAplicativo has just read.
                InAppReviewHelper.avaliarAplicativo(activity);
                InAppReviewHelper.incrementarIndicativo(activity);
            }
        });
    }

    /**
     * Flashes the item: sets the primary colour, fades to transparent over 100 ms, then sets the
     * accent colour and restores full opacity so the item is visible again.
     */
    private void piscarItem(final LinearLayout linearLayout)
    {
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        linearLayout.animate().setDuration(100).alpha(0).withEndAction(new Runnable()
        {
            @Override
            public void run()
            {
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                linearLayout.setAlpha(1);
            }
        });
    }

    private void definirTemporizador()
    {
        Resources resources = context.getResources();
        // The eight labels are in the same order as the switch cases below, which turn the picked
        // index into milliseconds.
        String[] tempos = new String[]{
            resources.getString(R.string.temp10),
            resources.getString(R.string.temp20),
            resources.getString(R.string.temp30),
            resources.getString(R.string.temp45),
            resources.getString(R.string.temp1),
            resources.getString(R.string.temp1m30s),
            resources.getString(R.string.temp2),
            resources.getString(R.string.temp5)
        };

        new MaterialAlertDialogBuilder(context)
                .setTitle(resources.getString(R.string.definetemp))
                .setCancelable(true)
                .setSingleChoiceItems(tempos, itemSelecionado, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Example: picking index 5 stores 5, sets timer to 90000 ms and starts a
                        // 90 second countdown.
                        itemSelecionado = i;

                        switch (itemSelecionado)
                        {
                            case 0:
                                timer = 10000;
                                break;
                            case 1:
                                timer = 20000;
                                break;
                            case 2:
                                timer = 30000;
                                break;
                            case 3:
                                timer = 45000;
                                break;
                            case 4:
                                timer = 60000;
                                break;
                            case 5:
                                timer = 90000;
                                break;
                            case 6:
                                timer = 120000;
                                break;
                            case 7:
                                timer = 300000;
                                break;
                        }

                        contagemIniciada = true;
                        iniciarTemporizador();

                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Cancels any countdown still held in countDownTimer before starting a new one that ticks once
     * per second.
     */
    private void iniciarTemporizador()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }

        countDownTimer =  new CountDownTimer(timer, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Splits the remaining time into hours, minutes and seconds by subtracting the
                // larger units; for 90000 ms that is 0 hours, 1 minute and 90 - 60 = 30 seconds,
                // shown as 00:01:30.
                textView.setText(String.format(context.getResources().getConfiguration().locale,
                        "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )));
            }

            @Override
            public void onFinish()
            {
                // Puts the name back on the view that showed the countdown and clears the flag so
                // the next name tap opens the dialog again.
                textView.setText(somSelecionado.getNome());
                contagemIniciada = false;
                // This player is separate from the tap player and is never assigned to a field, so
                // it is not stopped by later taps; it is released when it completes.
                MediaPlayer mediaPlayerTemporizador = MediaPlayer.create(context,
                        somSelecionado.getAudio());
                mediaPlayerTemporizador.start();
                mediaPlayerTemporizador.setOnCompletionListener(SomAdapter.this);
                // Clearing the field leaves the next iniciarTemporizador nothing to cancel.
                countDownTimer = null;
            }
        }.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Each finished player is released, but only the tap player's field is cleared, since
        // timer players are held in no field.
        mp.release();
        if (mp == mediaPlayer)
        {
            mediaPlayer = null;
        }
    }

    @Override
    public int getItemCount()
    {
        return this.sons.size();
    }

    /**
     * Looks up the card's views once so onBindViewHolder can set text, image and listeners without
     * searching again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        private LinearLayout linearLayout;
        private TextView textNome;
        private CardView cardView;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            textNome = itemView.findViewById(R.id.textViewNome);
            cardView = itemView.findViewById(R.id.cardView);
            linearLayout = itemView.findViewById(R.id.linearLayoutSom);
        }
    }

}
