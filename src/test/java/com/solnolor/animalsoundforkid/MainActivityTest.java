/*
 * Robolectric tests drive MainActivity as a user would, then check what the pager, newest sound
 * player, speech engine, dialogs, toasts, wallpaper and settings show. start() resets Glide and
 * hooks every MediaPlayer into the players list, so player() can read the newest one. It also runs
 * AsyncTasks inline, launches the activity and lets three seconds of main-looper time pass.
 * launch() must follow every build or recreate so that activity, pager and tts point at the live
 * instances. click() finds a view by its shown text and drains due looper work, so assertions see
 * the settled state.
 */
package com.solnolor.animalsoundforkid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filled in creation order by the create listener set in start(), so the last element is the
     * newest player; JUnit builds a new test instance per test, so the list starts empty each
     * time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * These four fields are replaced together by launch(); after controller.recreate() the old
     * values point at a destroyed activity and its speech engine.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;
    private TextToSpeech tts;

    @Before
    public void start() throws Exception {
        // Glide outlives a test, and a load whose result was posted to the main looper that
        // Robolectric then cleared would hold every later load of that picture, so each test
        // gets a fresh Glide.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is not public, so it is found with getDeclaredMethod and opened before the
        // call.
        tearDown.setAccessible(true);
        // The null receiver works because tearDown is static.
        tearDown.invoke(null);
        // Every sound reports a 5000 ms length, so a sound ends once 5 s of looper time pass;
        // tests idle 5000 to reach that end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // AsyncTasks run at once on the calling thread, so their results exist before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launch(Robolectric.buildActivity(MainActivity.class).setup());
        // Three seconds runs the start-up work posted to the main looper while the 5000 ms first
        // sound still plays, which is why assertPage(0, ...) holds right after.
        idle(3000);
    }

    private void launch(ActivityController<MainActivity> launched) {
        controller = launched;
        activity = controller.get();
        pager = activity.findViewById(R.id.pager);
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The listener is called by hand with SUCCESS so the activity can set its voice and speak;
        // it is needed again after every recreate, since the new activity makes a new engine.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs each task that falls due in
        // that span; idle(0) runs only what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses the button that shows this label, as a user does. */
    private void click(String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The first match is pressed, so labels must be unique in the window; get(0) throws if no
        // view shows the label.
        found.get(0).performClick();
        // Runs work the click posted, so callers can assert straight after.
        idle(0);
    }

    private MediaPlayer player() {
        // Throws if no player has been created yet.
        return players.get(players.size() - 1);
    }

    /**
     * All five must agree: pager index, shown name, the newest player's raw resource, that it
     * plays, and that the name was the last text spoken.
     */
    private void assertPage(int position, String name, int sound) {
        assertEquals(position, pager.getCurrentItem());
        assertEquals(name, ((TextView) activity.findViewById(R.id.nametv)).getText().toString());
        assertEquals(sound, shadowOf(player()).getSourceResId());
        assertTrue(player().isPlaying());
        assertEquals(name, shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void startShowsFirstAnimalAndAsksForStorage() {
        // The first dialog shown has already been dismissed by the time start() ends.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertPage(0, "Antelope", R.raw.animals_antylopa);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void movingAndTurningThePhoneBeforeTheStartSoundKeepThePageItsSoundAndPicture() throws Exception {
        // A second activity is built and Next is pressed before any idling, then recreate turns
        // the phone; only after that does start-up time pass.
        launch(Robolectric.buildActivity(MainActivity.class).setup());
        click("Next");
        launch(controller.recreate());
        idle(3000);
        assertPage(1, "Macaw", R.raw.animals_ara);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ScreenSlidePage) {
                ImageView picture = page.getView().findViewById(R.id.imageview);
                // Waits at most 100 × 50 ms = 5 s of real time, since Glide decodes on its own
                // threads; each round runs main-looper work so a finished load can set the
                // drawable.
                for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
                    Thread.sleep(50);
                    idle(0);
                }
                assertNotNull(picture.getDrawable());
            }
        }
    }

    @Test
    public void storageRefusedShowsToast() {
        // Request code 10 is passed with a denial, calling the callback directly instead of
        // through a permission dialog.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You need to grant WRITE_EXTERNAL_STORAGE permission to set Ringtone and Notification!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialIsAskedForAndShown() {
        List<String> asked = new ArrayList<>();
        // loadAd and show each log under the "Ads" tag with the unit id, so these lines show both
        // calls were made.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            asked.add(item.msg);
        }
        assertTrue(asked.contains("load " + Ads.IdTestFullAds));
        assertTrue(asked.contains("show " + Ads.IdTestFullAds));
    }

    @Test
    public void nextAndPreviousBrowseWithinTheAnimals() {
        // Lets the 5000 ms antelope sound end; Next must then release that ended player, leaving
        // it in END.
        idle(5000);
        MediaPlayer ended = player();
        click("Next");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
        assertPage(1, "Macaw", R.raw.animals_ara);
        click("Back");
        assertPage(0, "Antelope", R.raw.animals_antylopa);
        // Back on page 0 stays on 0.
        click("Back");
        assertEquals(0, pager.getCurrentItem());
        // Page 99 is the last of the 100 animals; Next there stays on 99, unlike the slideshow,
        // which wraps.
        pager.setCurrentItem(99);
        click("Next");
        assertPage(99, "Giraffe", R.raw.animals_zyrafa);
    }

    @Test
    public void thumbnailStripTogglesAndOpensItsPage() {
        View strip = activity.findViewById(R.id.horizontalScrollView);
        click("All");
        assertEquals(View.VISIBLE, strip.getVisibility());
        LinearLayout thumbnails = activity.findViewById(R.id.container);
        assertEquals(100, thumbnails.getChildCount());
        // Thumbnail 31 opens page 31, so thumbnails follow pager order.
        thumbnails.getChildAt(31).findViewById(R.id.img_thumb).performClick();
        assertPage(31, "Cat", R.raw.animals_kot);
        click("All");
        assertNotEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void muteSilencesUntilUnmuted() {
        View soundButton = activity.findViewById(R.id.bt_sound);
        // Mute stops the current sound; while muted, Next loads the next sound without playing it
        // or speaking, so "Antelope" stays the last spoken text.
        soundButton.performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.soundmute, shadowOf(soundButton.getBackground()).getCreatedFromResId());
        click("Next");
        assertEquals(R.raw.animals_ara, shadowOf(player()).getSourceResId());
        assertFalse(player().isPlaying());
        assertEquals("Antelope", shadowOf(tts).getLastSpokenText());
        soundButton.performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.sound, shadowOf(soundButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void playReplaysTheSoundOnceItEnded() {
        // After 5 s the sound has ended, so Play must start it again.
        idle(5000);
        assertFalse(player().isPlaying());
        click("Play");
        assertTrue(player().isPlaying());
        assertEquals(R.raw.animals_antylopa, shadowOf(player()).getSourceResId());
        controller.pause().resume();
        // As on a phone, a player refuses to start from a state that needs preparing again.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click("Play");
        assertTrue(player().isPlaying());
    }

    @Test
    public void nameIsSpokenInTheUsVoiceForUsEnglish() {
        click("Next");
        // Cleared so the check below proves that Name spoke, not the page change.
        shadowOf(tts).clearLastSpokenText();
        click("Name");
        assertEquals("Macaw", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void otherLocalesKeepTheUkVoice() {
        // A French locale falls back to the UK voice.
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
    }

    /**
     * Opens the Setup list and presses a row by index: 0 sets the wallpaper, 1 the ringtone, 2 the
     * notification sound.
     */
    private void chooseSetting(int item) {
        click("Setup");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // performItemClick needs a row view, so the adapter builds one for that index.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        idle(0);
    }

    @Test
    public void wallpaperIsTheCurrentPicture() {
        click("Next");
        chooseSetting(0);
        // The system wallpaper must equal the decoded picture of page 1, the macaw.
        assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.animals_ara)));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    /** The phone's MediaStore, as far as the ringtone settings ask it: it keeps rows and their types. */
    public static class PhoneMediaStore extends ContentProvider {
        /**
         * Row n sits at index n-1 and has id n: insert appends and then uses the new size as the
         * id.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // For example, the first insert returns the uri with /1 appended, the second with /2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // Reverses insert's numbering: id 1 reads rows[0]; an id never inserted throws
            // IndexOutOfBoundsException.
            return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries give no cursor; delete and update report zero rows.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private void assertSoundBecomesDefault(int item, int type, String flag, String toast) throws Exception {
        // Registered under the "media" authority, MediaStore's own, so the activity's inserts
        // through its content resolver land in rows.
        PhoneMediaStore mediaStore = Robolectric.setupContentProvider(PhoneMediaStore.class, "media");
        click("Next");
        // A file where the Ringtones folder should be: the sound cannot be saved, so nothing is set.
        File folder = new File(Environment.getExternalStorageDirectory(), "Ringtones");
        // true proves nothing was there before; a plain file in the folder's place stops the
        // folder from being made.
        assertTrue(folder.createNewFile());
        chooseSetting(item);
        assertEquals("The sound could not be saved, so nothing was set", ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        // With the file gone, the second choice can create the folder and save the sound.
        assertTrue(folder.delete());
        chooseSetting(item);
        // The saved file is named after the raw resource, with .mp3, inside Ringtones.
        File file = new File(folder, "animals_ara.mp3");
        try (InputStream sound = activity.getResources().openRawResource(R.raw.animals_ara)) {
            assertArrayEquals(sound.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // Index 0, because the failed attempt inserted no row.
        ContentValues row = mediaStore.rows.get(0);
        assertEquals(file.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(row.getAsBoolean(flag));
        // Id 1 comes from PhoneMediaStore.insert, appended to the audio content uri for that path.
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()).buildUpon().appendPath("1").build(),
                RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtoneIsTheCurrentSound() throws Exception {
        assertSoundBecomesDefault(1, RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.Media.IS_RINGTONE, "Ringtone set");
    }

    @Test
    public void notificationIsTheCurrentSound() throws Exception {
        assertSoundBecomesDefault(2, RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.Media.IS_NOTIFICATION, "Notification sound set");
    }

    @Test
    public void withoutWriteSettingsGrantTheSettingsScreenOpens() {
        // Errored WRITE_SETTINGS leaves the app unable to write system settings, so choosing the
        // ringtone opens this package's settings screen and sets no ringtone.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        chooseSetting(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), opened.getData());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void backAsksBeforeQuittingAndStayKeepsTheApp() {
        // Back shows a quit question; its negative button closes the dialog and keeps the activity
        // running.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit?", ((TextView) dialog.findViewById(R.id.sms)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void slideshowMovesOnEachIntervalUntilStopped() {
        View sign = activity.findViewById(R.id.image_slide);
        click("Slides");
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals("Slideshow started", ShadowToast.getTextOfLatestToast());
        // Ten seconds of looper time move exactly one page, to 1.
        idle(10000);
        assertPage(1, "Macaw", R.raw.animals_ara);
        click("Slides");
        assertEquals("Slideshow stopped", ShadowToast.getTextOfLatestToast());
        idle(10000);
        assertEquals(1, pager.getCurrentItem());

        click("Slides");
        // Pausing alone stops the slideshow and hides its sign, so no page moves during the idle
        // that follows.
        controller.pause();
        assertNotEquals(View.VISIBLE, sign.getVisibility());
        idle(10000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void slideshowGoesOnFromTheLastPageToTheFirst() {
        // From the last page the slideshow goes on to page 0.
        pager.setCurrentItem(99);
        click("Slides");
        idle(10000);
        assertPage(0, "Antelope", R.raw.animals_antylopa);
    }

    @Test
    public void pageChangeShrinksPagesLeavingTheMiddleAndHidesThoseOutOfView() {
        // Jumps without animation to page 2, so there are pages on both sides to measure.
        pager.setCurrentItem(2, false);
        idle(0);
        int width = pager.getWidth();
        pager.beginFakeDrag();
        // Dragging left by half a width puts the middle page at position -0.5 and its right
        // neighbour at 0.5.
        pager.fakeDragBy(-width / 2f);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Same position measure the pager gives its transformer: page offset from the scroll,
            // in page widths.
            float position = (page.getLeft() - pager.getScrollX()) / (float) width;
            if (Math.abs(position) > 1) {
                assertEquals(0f, page.getAlpha(), 0f);
            } else {
                assertEquals(1f, page.getAlpha(), 0f);
                // The expected value is MyPageTransformer's formula with shrink 2, 1 - |p| × 1 /
                // 2; at p = 0.5 that is 0.75.
                assertEquals(1 - Math.abs(position) / 2, page.getScaleX(), 0.001f);
            }
        }
    }
}
