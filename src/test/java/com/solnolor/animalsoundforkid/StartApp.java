package com.solnolor.animalsoundforkid;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, not a test: Robolectric is its host here. It launches MainActivity as a launcher
 * does, gives the host's media player and TTS engine what a phone has, lets the start-up run,
 * saves a picture of the screen to target/screen.png and prints what shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Glide decodes the pictures on its own threads.
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Animal shown: " + ((TextView) activity.findViewById(R.id.nametv)).getText());
        System.out.println("Spoken: " + shadowOf(tts).getLastSpokenText());
        System.out.println("Its sound plays: " + players.get(players.size() - 1).isPlaying());
        System.out.println("Picture of the screen: target/screen.png");
    }
}
