/*
 * Shows a swipeable slideshow of animal pictures. When sound is on, a page change plays that
 * animal's sound and speaks its name. It adds a thumbnail strip, an auto-scroll slideshow mode,
 * and a settings menu that makes the current picture the wallpaper or the current sound the
 * ringtone or notification sound. onCreate builds the pages, the thumbnails and the interstitial
 * ad, then two delayed callbacks close the loading dialog and play the first page. Four
 * index-aligned resource arrays (pictures, name strings, sounds and Vietnamese recordings) are
 * read with the pager's current position. The player, the speech engine and the shared progress
 * dialog are fields used both by UI callbacks and by a background task that copies sounds to
 * external storage and registers them with the media store.
 */
package com.solnolor.animalsoundforkid;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds one MediaPlayer for the page on screen, replaced on each selection and released in
 * onDestroy. The mute flag decides whether a newly made player starts, and the slideshow flag
 * decides whether auto-scroll keeps running after a page change.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Log tag used by the bitmap decoder's retry messages.
     */
    private static String TAG = "AnimalSound";
    private AutoScrollViewPager mPager;
    private TextView nametv;
    private ImageView slideImg;
    private Button mSoundButton;

    private PagerAdapter mPagerAdapter;
    /**
     * One fragment per picture, created once in initApp and returned as they are by the adapter,
     * so the list size must match the imgIds.length that getCount reports.
     */
    private ArrayList<Fragment> allPages;
    /**
     * True while slideshow mode runs; onPageSelected stops auto-scroll whenever it is false, and
     * onPause turns it off.
     */
    private boolean isSlide;
    /**
     * Sound on/off toggle, set true in initApp; when false, page changes still create a player for
     * the new page but neither start it nor speak the name.
     */
    private boolean mPlaySound;

    /**
     * Shared by the startup loading message and by SettingTask, whose constructor rewrites the
     * message for types 0 to 3 before onPreExecute shows it.
     */
    private ProgressDialog settingDialog;
    /**
     * Player for the current page only; null until the first sound is created, and onPause and
     * mute pause it rather than release it.
     */
    private MediaPlayer player;
    private WallpaperManager wallpaperManager;
    private Animation imagAnimScaleIn;
    private HorizontalScrollView horizontalScrollView;
    private Context mContext;
    private LinearLayout mThumbnailContainer;

    private Animation fadeOut;

    private TextToSpeech mTTS;
    private Locale mLocale;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Created on the UI thread with the activity, so posted runnables run there; onDestroy clears
     * all of its pending callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Shows the loading dialog, builds the pager, listeners and speech engine in initApp before
     * the thumbnails, then starts loading ads. At 2800 ms the dialog closes, and at 3000 ms the
     * first page's sound and name play and the storage permission is requested. onDestroy removes
     * both callbacks if the activity ends first, so neither runs against released fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_main);
        settingDialog = new ProgressDialog(this);
        // Not cancelable by the user, so it stays up until the 2800 ms callback cancels it.
        settingDialog.setCancelable(false);
        mThumbnailContainer = findViewById(R.id.container);

        settingDialog.setMessage(getResources().getString(R.string.dialog_loading));
        settingDialog.show();
        initApp();
        // Thumbnails are added after initApp; the page listener indexes them by position, and it
        // only runs on selections made after this point.
        initThumbnails();
        InitFullAds();

        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        settingDialog.cancel();
                    }
                }, 2800);

        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The page-change listener only fires when the selection changes, so the
                        // first page's sound is created here. A page change makes a player, so
                        // while there is none the pager still sits on page 0.
                        if (mPlaySound && player == null) {
                            player = MediaPlayer.create(getApplicationContext(), soundIds[0]);
                            player.start();
                            readName();
                        }
                        // Asked once per launch if missing; without it the sound copy to external
                        // storage can fail, and SettingTask then shows the failure message.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermission_WRITE_EXTERNAL_STORAGE();
                        }
                    }
                }, 3000);
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise the call does nothing.
     */
    private void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Initializes the ads SDK with the id from Ads, then builds one interstitial and starts
     * loading it. loadAd returns before loading finishes, so the listener set right after still
     * receives the result. onAdLoaded shows the ad as soon as it is ready, and onAdClosed requests
     * the next one, which is shown in turn when its load completes.
     */
    private void InitFullAds() {
        MobileAds.initialize(this, Ads.AppId);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Ads.IdTestFullAds);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showAd();
            }

            // A failed load is ignored and no retry is scheduled, so no interstitial appears until
            // InitFullAds runs again on the next onCreate.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Back never closes the activity directly; it always goes through the quit confirmation.
     */
    @Override
    public void onBackPressed() {
        showDialogQuit();
    }

    /**
     * Pending delayed runnables are removed first so they cannot start a player after it is
     * released. The player is then stopped if playing, released and nulled, and the speech engine
     * is stopped and shut down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mPager.stopAutoScroll();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        player = null;
        allPages = null;
        nametv = null;
        mPager = null;
        mPagerAdapter = null;
        isSlide = false;
        if (mTTS != null) {
            mTTS.stop();
            mTTS.shutdown();
        }
    }

    /**
     * Ends slideshow mode and hides its indicator, so returning to the activity shows normal
     * manual paging.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isSlide) {
            mPager.stopAutoScroll();
            // Same as setting isSlide to false, since this branch runs only when it was true.
            isSlide = !isSlide;
            slideImg.clearAnimation();
            slideImg.setVisibility(View.INVISIBLE);
        }

        // Sound is paused when the activity leaves the foreground, so Play or unmute can start it
        // again.
        if (player != null && player.isPlaying()) {
            player.pause();
        }

    }

    /**
     * Speaks the current page's name on demand. The four-argument speak overload with an utterance
     * id exists from API 21. On API 21 itself both conditions hold, so speak runs twice and the
     * second call's QUEUE_FLUSH drops the first.
     */
    public void reading(View v) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            mTTS.speak(String.valueOf(getResources().getText(names[mPager.getCurrentItem()])), TextToSpeech.QUEUE_FLUSH, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTTS.speak(String.valueOf(getResources().getText(names[mPager.getCurrentItem()])), TextToSpeech.QUEUE_FLUSH, null, "read vietnamese");
        }
    }

    /**
     * Same speech as reading, called from code right after a sound starts. An engine that has not
     * finished initializing does not speak, so it relies on onInit having completed.
     */
    private void readName() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            mTTS.speak(String.valueOf(getResources().getText(names[mPager.getCurrentItem()])), TextToSpeech.QUEUE_FLUSH, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTTS.speak(String.valueOf(getResources().getText(names[mPager.getCurrentItem()])), TextToSpeech.QUEUE_FLUSH, null, "read vietnamese");
        }
    }

    public void setting(View v) {
        showSettingDialog();
    }

    /**
     * Replays the current sound; does nothing before the first player exists or while it is
     * already playing. A paused player resumes where it stopped, and one that finished playing
     * starts again from the beginning.
     */
    public void sound(View v) {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * ViewPager clamps the target to 0..count-1, so on the last page next leaves the page
     * unchanged and onPageSelected does not fire.
     */
    public void next(View v) {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
    }

    /**
     * On page 0 the target -1 is clamped to 0, so nothing changes and no sound is played.
     */
    public void previous(View v) {
        mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
    }

    /**
     * Toggles slideshow mode. On start the pager auto-scrolls and the indicator image runs the
     * fadeOut animation; on stop the indicator is removed from the layout (GONE). onPageSelected
     * reads isSlide, so the flag is flipped before startAutoScroll can cause any page change.
     */
    public void slide(View v) {
        isSlide = !isSlide;

        if (isSlide) {
            mPager.startAutoScroll();
            slideImg.setVisibility(View.VISIBLE);
            slideImg.setAnimation(fadeOut);
            Toast.makeText(mContext, R.string.toast_start_slideshow, Toast.LENGTH_SHORT).show();
        } else if (!isSlide) {
            mPager.stopAutoScroll();
            slideImg.clearAnimation();
            slideImg.setVisibility(View.GONE);
            Toast.makeText(mContext, R.string.toast_stop_slideshow, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the thumbnail strip; INVISIBLE keeps its space in the layout.
     */
    public void showGallery(View v) {
        if (horizontalScrollView.getVisibility() == View.VISIBLE) {
            horizontalScrollView.setVisibility(View.INVISIBLE);
        } else {
            horizontalScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions in R.array.dialog_item map to actions by index: 0 wallpaper, 1 ringtone, 2
     * notification. Reordering the array requires reordering these cases. Each action reads the
     * page that is current when the item is tapped.
     */
    private void showSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_tittle).setItems(R.array.dialog_item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        setWallpaper();
                        break;
                    }
                    case 1:
                        setRingtone();
                        break;
                    case 2:
                        setNotification();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Copies a raw resource to destPath 1024 bytes at a time. FileOutputStream truncates an
     * existing file. The loop ends when read returns -1 at end of stream; both streams are closed
     * in finally.
     */
    private void copy2Sdcard(int sourceId, String destPath) throws IOException {

        InputStream inputStream = getResources().openRawResource(sourceId);
        OutputStream outputStream = new FileOutputStream(destPath);

        byte[] buffer = new byte[1024];
        int len;

        try {
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
            outputStream.close();
        }
    }

    /**
     * Runs on the AsyncTask worker thread for type 2. The current sound is copied to
     * Ringtones/<entry name>.mp3 only when that file does not exist yet; an existing file with
     * that name is reused unchanged. Returns false, with nothing set, when the copy fails.
     */
    private boolean doRingtone() {
        // file destination
        String fileName = getResources().getResourceEntryName(soundIds[mPager.getCurrentItem()]);
        File file;

        // Folder under the external storage root, created on demand. If mkdirs fails,
        // createNewFile below throws because the parent is missing, and the method returns false.
        File workfile = new File(Environment.getExternalStorageDirectory() + File.separator + "Ringtones");
        if (!workfile.exists()) {
            workfile.mkdirs();
        }
        // The name comes from the raw resource entry name, so each sound maps to one fixed file;
        // for example R.raw.animals_kot becomes Ringtones/animals_kot.mp3.
        file = new File(workfile.getPath() + File.separator, fileName + ".mp3");
        if (!file.exists()) {
            try {
                file.createNewFile();
                // copy file from raw to sdcard
                copy2Sdcard(soundIds[mPager.getCurrentItem()], file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                // A file left empty or half-written would be reused as it is, so it goes.
                file.delete();
                return false;
            }
        }
        // getting path of Music ringtone File
        ContentValues content = new ContentValues();
        // DATA points the media store row at the copied file; SIZE and DURATION below are the same
        // constants for every sound.
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "set ringtone");
        content.put(MediaStore.MediaColumns.SIZE, 2000000);
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        content.put(MediaStore.Audio.Media.ARTIST, "DemoArtist");
        content.put(MediaStore.Audio.Media.DURATION, 3000);
        // Marks the row as a ringtone only, so it is listed among ringtones and not among
        // notifications, alarms or music.
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Create phone setting,insert current music as a ringtone
        Uri uriFile = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // getContentUriForPath picks the external or internal audio table from the path. Any
        // earlier row for the same path is deleted before the insert, so choosing the same animal
        // again does not add duplicate rows and the insert yields a fresh Uri.
        getContentResolver().delete(uriFile, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

        Uri newUri = getContentResolver().insert(uriFile, content);

        // Writes the system default ringtone setting, which on API 23 and later needs the
        // write-settings grant that setRingtone checks before starting the task.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        return true;
    }

    /**
     * Runs on the worker thread for type 3 and follows the same steps as doRingtone. It flags the
     * row as a notification sound and sets the default notification Uri. Both methods use the same
     * Ringtones folder and file name, so a sound already copied for one is reused by the other.
     * Returns false, with nothing set, when the copy fails.
     */
    private boolean doNotification() {
        // file destination
        String fileName = getResources().getResourceEntryName(soundIds[mPager.getCurrentItem()]);
        File file;

        File workfile = new File(Environment.getExternalStorageDirectory() + File.separator + "Ringtones");
        if (!workfile.exists()) {
            workfile.mkdirs();
        }
        file = new File(workfile.getPath() + File.separator, fileName + ".mp3");
        if (!file.exists()) {
            try {
                file.createNewFile();
                // copy file from raw to sdcard
                copy2Sdcard(soundIds[mPager.getCurrentItem()], file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                // A file left empty or half-written would be reused as it is, so it goes.
                file.delete();
                return false;
            }
        }

        // getting path of Music notification File
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "set ringtone");
        content.put(MediaStore.MediaColumns.SIZE, 2000000);
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        content.put(MediaStore.Audio.Media.ARTIST, "DemoArtist");
        content.put(MediaStore.Audio.Media.DURATION, 3000);
        content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Create phone setting,insert current music as a notification

        Uri uriFile = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        getContentResolver().delete(uriFile, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

        Uri newUri = getContentResolver().insert(uriFile, content);

        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
        return true;
    }

    /**
     * Carries out a settings dialog choice in the background. type codes: 0 sets the loading text
     * only, 1 sets the wallpaper, 2 the ringtone, 3 the notification sound. The constructor writes
     * the shared settingDialog message, so build the task on the UI thread before execute().
     */
    private class SettingTask extends AsyncTask<Bitmap, Integer, String> {
        /**
         * Action code fixed at construction; doInBackground and onPostExecute both branch on it.
         */
        int type;

        public SettingTask(int t) {
            type = t;
            switch (type) {
                // Type 0 has no case in doInBackground or onPostExecute, so such a task only shows
                // and then dismisses the dialog.
                case 0: {
                    settingDialog.setMessage(getResources().getString(R.string.dialog_loading));
                    break;
                }
                case 1: {
                    settingDialog.setMessage(getResources().getString(R.string.dialog_setwallpaper));
                    break;
                }
                case 2: {
                    settingDialog.setMessage(getResources().getString(R.string.dialog_setringtone));
                    break;
                }
                case 3: {
                    settingDialog.setMessage(getResources().getString(R.string.dialog_setnotification));
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog with the constructor's
         * message is visible while the work runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            settingDialog.show();
        }

        /**
         * Runs on a worker thread. It returns null on success, or a message string that
         * onPostExecute shows instead of the finish message.
         */
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            switch (type) {
                case 1: {
                    try {
                        // bitmaps[0] is the picture that setWallpaper decoded before calling
                        // execute.
                        wallpaperManager.setBitmap(bitmaps[0]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 2: {
                    if (!doRingtone()) {
                        return getResources().getString(R.string.failed_savesound);
                    }
                    break;
                }
                case 3: {
                    if (!doNotification()) {
                        return getResources().getString(R.string.failed_savesound);
                    }
                    break;
                }
                default:
                    break;
            }

            return null;
        }

        /**
         * Back on the UI thread: dismisses the shared dialog, then reports the outcome by type.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            settingDialog.dismiss();
            // A result is a failure message, shown in place of the success message.
            if (s != null) {
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                return;
            }
            switch (type) {
                case 1: {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.finish_setwallpaper), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.finish_setringtone), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.finish_setnotification), Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Decodes the full picture on the UI thread before starting the task, which only hands it to
     * WallpaperManager.
     */
    private void setWallpaper() {
        Bitmap bitmap = decodeBitmapResource(this, imgIds[mPager.getCurrentItem()]);
        SettingTask task = new SettingTask(1);
        task.execute(bitmap);
    }

    /**
     * On API 23 and later, writing the default ringtone needs the write-settings grant. Without
     * it, this opens the system screen for this package and returns, so the user must choose the
     * item again after granting. Below API 23 the task runs directly. The one-element Bitmap array
     * holds only null and is not read for type 2.
     */
    private void setRingtone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(mContext);
            if (settingsCanWrite) {
                SettingTask task = new SettingTask(2);
                task.execute(new Bitmap[1]);
            } else {
                Toast.makeText(this, R.string.toast_grant_permission, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            SettingTask task = new SettingTask(2);
            task.execute(new Bitmap[1]);
        }
    }

    /**
     * Same write-settings gate as setRingtone, then runs the task with type 3.
     */
    private void setNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(mContext);
            if (settingsCanWrite) {
                SettingTask task = new SettingTask(3);
                task.execute(new Bitmap[1]);
            } else {
                Toast.makeText(this, R.string.toast_grant_permission, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            SettingTask task = new SettingTask(3);
            task.execute(new Bitmap[1]);
        }
    }

    /**
     * Builds everything that hangs off the pager: one fragment per picture, the adapter, the
     * transformer, the page listener, the auto-scroll interval, the wallpaper size hint, the
     * speech engine and the mute button. The locale string is read once here and used later inside
     * the asynchronous speech init callback.
     */
    private void initApp() {
        mLocale = mContext.getResources().getConfiguration().locale;
        // Locale.toString has the form en_US and is compared exactly below, so a locale with extra
        // parts, such as a variant, matches none of the cases.
        final String smLocale = mLocale.toString();

        allPages = new ArrayList<>();
        for (int i = 0; i < imgIds.length; i++) {
            ScreenSlidePage scrSlidePage = new ScreenSlidePage();
            scrSlidePage.setImageId(imgIds[i]);
            allPages.add(scrSlidePage);
        }
        mPager = findViewById(R.id.pager);
        mPager.setPageTransformer(true, new MyPageTransformer(2));
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setBorderAnimation(false);
        imagAnimScaleIn = AnimationUtils.loadAnimation(this, R.anim.anim_image);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // position indexes names, soundIds and the thumbnail container alike, so each must
                // have at least getCount entries in page order.
                nametv.setText(names[position]);

                // The previous page's player is stopped and released before a new one is made, so
                // at most one player is held at a time.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                }

                // Created even when muted, so unmuting or the sound handler can play the new
                // page's sound later.
                player = MediaPlayer.create(getApplicationContext(), soundIds[position]);
                if (mPlaySound) {
                    player.start();
                    readName();
                }

                // Replays the scale-in animation on each selection.
                mPager.startAnimation(imagAnimScaleIn);

                // Whenever slideshow mode is off, auto-scroll is stopped, so manual paging does
                // not leave it running.
                if (!isSlide) {
                    mPager.stopAutoScroll();
                }

                // keep up to two thumbnails visible before the current one
                int mScroll;

                // For position 5 the strip scrolls to thumbnail 3's left edge, leaving thumbnails
                // 3 and 4 before the current one; positions 0 and 1 scroll to the start.
                if (position >= 2) {
                    mScroll = position - 2;
                } else {
                    mScroll = 0;
                }

                horizontalScrollView.smoothScrollTo(mThumbnailContainer.getChildAt(mScroll).getLeft(), 0);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // 10000 ms between automatic page turns while slideshow mode is on.
        mPager.setInterval(10000);
        // Plays the scale-in animation on the first page, which gets no onPageSelected call at
        // startup.
        mPager.startAnimation(imagAnimScaleIn);
        isSlide = false;

        fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_text);

        wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Suggests a wallpaper size equal to the screen in pixels, for the bitmaps that
        // SettingTask sets later.
        wallpaperManager.suggestDesiredDimensions(width, height);

        // Init completes asynchronously, and onInit sets the language and rate before any name can
        // be spoken; when status is ERROR nothing is configured.
        mTTS = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // TTS engine has been successfully initialized.
                if (status != TextToSpeech.ERROR) {
                    // UK English is the default; the checks below replace it only for the exact
                    // locales en_US, ko_KR and zh_CN.
                    mTTS.setLanguage(Locale.UK);
                    mTTS.setSpeechRate(1);
                    if (smLocale.equals("en_US")) {
                        mTTS.setLanguage(Locale.US);
                    }

                    if (smLocale.equals("ko_KR")) {
                        mTTS.setLanguage(Locale.KOREA);
                    }
                    if (smLocale.equals("zh_CN")) {
                        mTTS.setLanguage(Locale.CHINA);
                    }
                    // For vi_VN the language stays as set above, and each name text is bound to a
                    // recorded clip. Speaking that exact text then plays the raw recording at the
                    // same index in vnSpeech, so names and vnSpeech must stay aligned.
                    if (smLocale.equals("vi_VN")) {
                        for (int i = 0; i < names.length; i++) {
                            mTTS.addSpeech(getResources().getText(names[i]).toString(), mContext.getPackageName(), vnSpeech[i]);
                        }
                    }

                }
            }
        });

        // Sound starts enabled, so the first page plays after the startup delay.
        mPlaySound = true;
        nametv = findViewById(R.id.nametv);
        slideImg = findViewById(R.id.image_slide);
        mSoundButton = findViewById(R.id.bt_sound);

        mSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mute pauses rather than releases, so unmuting resumes the same sound where it
                // stopped; the button background shows the current state.
                mPlaySound = !mPlaySound;
                if (mPlaySound) {
                    mSoundButton.setBackgroundResource(R.drawable.sound);
                    if (player != null && !player.isPlaying())
                        player.start();
                } else {
                    mSoundButton.setBackgroundResource(R.drawable.soundmute);
                    if (player != null && player.isPlaying())
                        player.pause();
                }
            }
        });
    }

    /**
     * Decodes a drawable, retrying after each OutOfMemoryError with inSampleSize raised by 1, up
     * to 32. For example, a failure at 1 retries at 2, which decodes about half the width and
     * height. Returns null if every size runs out of memory. A decode that returns null without
     * throwing also ends the loop, since only OutOfMemoryError triggers a retry.
     */
    private Bitmap decodeBitmapResource(Context context, int id) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize <= 32) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
                Log.e(TAG, "decode successfull: " + options.inSampleSize);
                break;
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "OutOfMemoryError: " + options.inSampleSize + "-" + id);
                options.inSampleSize += 1;
            }
        }
        return bitmap;
    }

    /**
     * Captures the thumbnail's index so each click selects that page; selecting the page already
     * shown fires no onPageSelected.
     */
    private View.OnClickListener onChangePageClickListener(final int indexImg) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(indexImg);
            }
        };
    }

    /**
     * Adds one thumbnail per picture in page order, so child i of the container is page i, which
     * onPageSelected relies on when scrolling the strip. Glide fills each image asynchronously.
     */
    private void initThumbnails() {
        for (int i = 0; i < imgIds.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_image, null);
            ImageView imageView = view.findViewById(R.id.img_thumb);
            imageView.setOnClickListener(onChangePageClickListener(i));

            Glide.with(this).
                    load(imgIds[i])
                    .asBitmap()

                    .into(imageView);
            mThumbnailContainer.addView(view);
        }
    }

    /**
     * Not cancelable, so only a button closes it. The positive button finishes the activity and
     * then ends the whole process with System.exit(0); the negative button, with a null listener,
     * just dismisses the dialog.
     */
    private void showDialogQuit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View bodyView = getLayoutInflater().inflate(R.layout.custom_body_dialog, null);
        TextView sms = bodyView.findViewById(R.id.sms);
        sms.setText(getResources().getString(R.string.dialog_exit_sms));
        dialog.setView(bodyView);
        dialog.setPositiveButton(getResources().getString(R.string.dialog_exit_button_pos), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
                System.exit(0);
            }
        });

        dialog.setNegativeButton(getResources().getString(R.string.dialog_exit_button_neg), null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns the prebuilt fragments from allPages rather than creating new ones; the count comes
     * from imgIds, so allPages must hold one entry per picture.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return allPages.get(pos);
        }

        @Override
        public int getCount() {
            return imgIds.length;
        }
    }

    /**
     * Page pictures in page order. names, soundIds and vnSpeech are read with the same index, so
     * an entry added, removed or moved here must change at the same position in all four arrays.
     */
    private int[] imgIds = {
            R.drawable.animals_antylopa,
            R.drawable.animals_ara,
            R.drawable.animals_bawol,
            R.drawable.animals_bocian,
            R.drawable.animals_chomik,
            R.drawable.animals_delfin,
            R.drawable.animals_dzieciol,
            R.drawable.animals_dzik,
            R.drawable.animals_dzika_ges,
            R.drawable.animals_dzika_kaczka,
            R.drawable.animals_emu,
            R.drawable.animals_flaming,
            R.drawable.animals_foka,
            R.drawable.animals_gekon,
            R.drawable.animals_gepard,
            R.drawable.animals_gibon,
            R.drawable.animals_golab,
            R.drawable.animals_goryl,
            R.drawable.animals_hipopotam,
            R.drawable.animals_indyk,
            R.drawable.animals_jelen,
            R.drawable.animals_jezozwierz,
            R.drawable.animals_kaczka,
            R.drawable.animals_kameleon,
            R.drawable.animals_kangur,
            R.drawable.animals_koala,
            R.drawable.animals_kogut,
            R.drawable.animals_kojot,
            R.drawable.animals_komar,
            R.drawable.animals_kon,
            R.drawable.animals_kos,
            R.drawable.animals_kot,
            R.drawable.animals_koza,
            R.drawable.animals_kret,
            R.drawable.animals_krokodyl,
            R.drawable.animals_krolik,
            R.drawable.animals_krowa,
            R.drawable.animals_kruk,
            R.drawable.animals_kukulka,
            R.drawable.animals_kura,
            R.drawable.animals_labedz,
            R.drawable.animals_leniwiec,
            R.drawable.animals_lew,
            R.drawable.animals_lis,
            R.drawable.animals_makak,
            R.drawable.animals_mewa,
            R.drawable.animals_mucha,
            R.drawable.animals_mysz,
            R.drawable.animals_niedzwiedz_polarny,
            R.drawable.animals_nietoperz,
            R.drawable.animals_nosorozec,
            R.drawable.animals_orangutan,
            R.drawable.animals_orka,
            R.drawable.animals_orzel,
            R.drawable.animals_osa,
            R.drawable.animals_osiol,
            R.drawable.animals_owca,
            R.drawable.animals_panda,
            R.drawable.animals_pantera,
            R.drawable.animals_pasikonik,
            R.drawable.animals_paw,
            R.drawable.animals_pawian,
            R.drawable.animals_pelikan,
            R.drawable.animals_perkoz,
            R.drawable.animals_perliczka,
            R.drawable.animals_pies,
            R.drawable.animals_pingwin,
            R.drawable.animals_przepiorka,
            R.drawable.animals_puma,
            R.drawable.animals_renifer,
            R.drawable.animals_rudzik,
            R.drawable.animals_rys,
            R.drawable.animals_sarna,
            R.drawable.animals_sep,
            R.drawable.animals_sikora,
            R.drawable.animals_slon,
            R.drawable.animals_sokol,
            R.drawable.animals_sowa,
            R.drawable.animals_swinia,
            R.drawable.animals_swinka_morska,
            R.drawable.animals_swistak,
            R.drawable.animals_szakal,
            R.drawable.animals_szpak,
            R.drawable.animals_szympans,
            R.drawable.animals_trzmiel,
            R.drawable.animals_tukan,
            R.drawable.animals_tygrys,
            R.drawable.animals_waz,
            R.drawable.animals_wazka,
            R.drawable.animals_wielblad,
            R.drawable.animals_wieloryb,
            R.drawable.animals_wiewiorka,
            R.drawable.animals_wilk,
            R.drawable.animals_wrobel,
            R.drawable.animals_wydra,
            R.drawable.animals_zaba,
            R.drawable.animals_zebra,
            R.drawable.animals_zolw,
            R.drawable.animals_zuraw,
            R.drawable.animals_zyrafa
    };

    /**
     * Name strings for the label and for speech; in the vi_VN locale each text is also the key
     * bound to vnSpeech's clip at the same index.
     */
    private int[] names = {
            R.string.animals_antylopa,
            R.string.animals_ara,
            R.string.animals_bawol,
            R.string.animals_bocian,
            R.string.animals_chomik,
            R.string.animals_delfin,
            R.string.animals_dzieciol,
            R.string.animals_dzik,
            R.string.animals_dzika_ges,
            R.string.animals_dzika_kaczka,
            R.string.animals_emu,
            R.string.animals_flaming,
            R.string.animals_foka,
            R.string.animals_gekon,
            R.string.animals_gepard,
            R.string.animals_gibon,
            R.string.animals_golab,
            R.string.animals_goryl,
            R.string.animals_hipopotam,
            R.string.animals_indyk,
            R.string.animals_jelen,
            R.string.animals_jezozwierz,
            R.string.animals_kaczka,
            R.string.animals_kameleon,
            R.string.animals_kangur,
            R.string.animals_koala,
            R.string.animals_kogut,
            R.string.animals_kojot,
            R.string.animals_komar,
            R.string.animals_kon,
            R.string.animals_kos,
            R.string.animals_kot,
            R.string.animals_koza,
            R.string.animals_kret,
            R.string.animals_krokodyl,
            R.string.animals_krolik,
            R.string.animals_krowa,
            R.string.animals_kruk,
            R.string.animals_kukulka,
            R.string.animals_kura,
            R.string.animals_labedz,
            R.string.animals_leniwiec,
            R.string.animals_lew,
            R.string.animals_lis,
            R.string.animals_makak,
            R.string.animals_mewa,
            R.string.animals_mucha,
            R.string.animals_mysz,
            R.string.animals_niedzwiedz_polarny,
            R.string.animals_nietoperz,
            R.string.animals_nosorozec,
            R.string.animals_orangutan,
            R.string.animals_orka,
            R.string.animals_orzel,
            R.string.animals_osa,
            R.string.animals_osiol,
            R.string.animals_owca,
            R.string.animals_panda,
            R.string.animals_pantera,
            R.string.animals_pasikonik,
            R.string.animals_paw,
            R.string.animals_pawian,
            R.string.animals_pelikan,
            R.string.animals_perkoz,
            R.string.animals_perliczka,
            R.string.animals_pies,
            R.string.animals_pingwin,
            R.string.animals_przepiorka,
            R.string.animals_puma,
            R.string.animals_renifer,
            R.string.animals_rudzik,
            R.string.animals_rys,
            R.string.animals_sarna,
            R.string.animals_sep,
            R.string.animals_sikora,
            R.string.animals_slon,
            R.string.animals_sokol,
            R.string.animals_sowa,
            R.string.animals_swinia,
            R.string.animals_swinka_morska,
            R.string.animals_swistak,
            R.string.animals_szakal,
            R.string.animals_szpak,
            R.string.animals_szympans,
            R.string.animals_trzmiel,
            R.string.animals_tukan,
            R.string.animals_tygrys,
            R.string.animals_waz,
            R.string.animals_wazka,
            R.string.animals_wielblad,
            R.string.animals_wieloryb,
            R.string.animals_wiewiorka,
            R.string.animals_wilk,
            R.string.animals_wrobel,
            R.string.animals_wydra,
            R.string.animals_zaba,
            R.string.animals_zebra,
            R.string.animals_zolw,
            R.string.animals_zuraw,
            R.string.animals_zyrafa
    };

    /**
     * Page sounds; each entry name also becomes the file name when the sound is copied for a
     * ringtone or notification.
     */
    private int[] soundIds = {
            R.raw.animals_antylopa,
            R.raw.animals_ara,
            R.raw.animals_bawol,
            R.raw.animals_bocian,
            R.raw.animals_chomik,
            R.raw.animals_delfin,
            R.raw.animals_dzieciol,
            R.raw.animals_dzik,
            R.raw.animals_dzika_ges,
            R.raw.animals_dzika_kaczka,
            R.raw.animals_emu,
            R.raw.animals_flaming,
            R.raw.animals_foka,
            R.raw.animals_gekon,
            R.raw.animals_gepard,
            R.raw.animals_gibon,
            R.raw.animals_golab,
            R.raw.animals_goryl,
            R.raw.animals_hipopotam,
            R.raw.animals_indyk,
            R.raw.animals_jelen,
            R.raw.animals_jezozwierz,
            R.raw.animals_kaczka,
            R.raw.animals_kameleon,
            R.raw.animals_kangur,
            R.raw.animals_koala,
            R.raw.animals_kogut,
            R.raw.animals_kojot,
            R.raw.animals_komar,
            R.raw.animals_kon,
            R.raw.animals_kos,
            R.raw.animals_kot,
            R.raw.animals_koza,
            R.raw.animals_kret,
            R.raw.animals_krokodyl,
            R.raw.animals_krolik,
            R.raw.animals_krowa,
            R.raw.animals_kruk,
            R.raw.animals_kukulka,
            R.raw.animals_kura,
            R.raw.animals_labedz,
            R.raw.animals_leniwiec,
            R.raw.animals_lew,
            R.raw.animals_lis,
            R.raw.animals_makak,
            R.raw.animals_mewa,
            R.raw.animals_mucha,
            R.raw.animals_mysz,
            R.raw.animals_niedzwiedz_polarny,
            R.raw.animals_nietoperz,
            R.raw.animals_nosorozec,
            R.raw.animals_orangutan,
            R.raw.animals_orka,
            R.raw.animals_orzel,
            R.raw.animals_osa,
            R.raw.animals_osiol,
            R.raw.animals_owca,
            R.raw.animals_panda,
            R.raw.animals_pantera,
            R.raw.animals_pasikonik,
            R.raw.animals_paw,
            R.raw.animals_pawian,
            R.raw.animals_pelikan,
            R.raw.animals_perkoz,
            R.raw.animals_perliczka,
            R.raw.animals_pies,
            R.raw.animals_pingwin,
            R.raw.animals_przepiorka,
            R.raw.animals_puma,
            R.raw.animals_renifer,
            R.raw.animals_rudzik,
            R.raw.animals_rys,
            R.raw.animals_sarna,
            R.raw.animals_sep,
            R.raw.animals_sikora,
            R.raw.animals_slon,
            R.raw.animals_sokol,
            R.raw.animals_sowa,
            R.raw.animals_swinia,
            R.raw.animals_swinka_morska,
            R.raw.animals_swistak,
            R.raw.animals_szakal,
            R.raw.animals_szpak,
            R.raw.animals_szympans,
            R.raw.animals_trzmiel,
            R.raw.animals_tukan,
            R.raw.animals_tygrys,
            R.raw.animals_waz,
            R.raw.animals_wazka,
            R.raw.animals_wielblad,
            R.raw.animals_wieloryb,
            R.raw.animals_wiewiorka,
            R.raw.animals_wilk,
            R.raw.animals_wrobel,
            R.raw.animals_wydra,
            R.raw.animals_zaba,
            R.raw.animals_zebra,
            R.raw.animals_zolw,
            R.raw.animals_zuraw,
            R.raw.animals_zyrafa
    };

    //vietnamese
    private int[] vnSpeech = {
            R.raw.linhduong,
            R.raw.convet,
            R.raw.contrau,
            R.raw.conco,
            R.raw.chuothams,
            R.raw.caheo,
            R.raw.chimgokien,
            R.raw.lonrung,
            R.raw.ngonghoang,
            R.raw.vitroi,
            R.raw.dadieu,
            R.raw.chimhonghac,
            R.raw.haicau,
            R.raw.tacke,
            R.raw.baosan,
            R.raw.convuon,
            R.raw.chimbocau,
            R.raw.khidot,
            R.raw.hama,
            R.raw.gatay,
            R.raw.conhuu,
            R.raw.connhim,
            R.raw.convit,
            R.raw.tackehoa,
            R.raw.canggaru,
            R.raw.gautui,
            R.raw.gatrong,
            R.raw.soidongco,
            R.raw.conmuoi,
            R.raw.conngua,
            R.raw.chimsao,
            R.raw.conmeo,
            R.raw.conde,
            R.raw.chuotchui,
            R.raw.casau,
            R.raw.contho,
            R.raw.conbo,
            R.raw.conqua,
            R.raw.chimcu,
            R.raw.gamai,
            R.raw.thiennga,
            R.raw.conluoi,
            R.raw.sutu,
            R.raw.concao,
            R.raw.khinhietdoi,
            R.raw.mongbien,
            R.raw.conruoi,
            R.raw.conchuot,
            R.raw.gaubaccuc,
            R.raw.condoi,
            R.raw.tegiac,
            R.raw.duoiuoi,
            R.raw.cavoisatthu,
            R.raw.daibang,
            R.raw.ongbapcay,
            R.raw.conlua,
            R.raw.concuu,
            R.raw.gautruc,
            R.raw.baohoamai,
            R.raw.chauchau,
            R.raw.chimcong,
            R.raw.khidaucho,
            R.raw.bonong,
            R.raw.chimcotrang,
            R.raw.gasao,
            R.raw.concho,
            R.raw.chimcanhcut,
            R.raw.chimcut,
            R.raw.copmy,
            R.raw.tuanloc,
            R.raw.chimoanh,
            R.raw.linhmieu,
            R.raw.conhoang,
            R.raw.kenken,
            R.raw.chimbacma,
            R.raw.convoi,
            R.raw.chimcat,
            R.raw.cumeo,
            R.raw.conlon,
            R.raw.chuottau,
            R.raw.socmacmot,
            R.raw.chorung,
            R.raw.chimsao,
            R.raw.tinhtinh,
            R.raw.ongnghe,
            R.raw.chimtucang,
            R.raw.conho,
            R.raw.conran,
            R.raw.chuonchuon,
            R.raw.lacda,
            R.raw.cavoi,
            R.raw.consoc,
            R.raw.chosoi,
            R.raw.chimse,
            R.raw.raica,
            R.raw.conech,
            R.raw.nguavan,
            R.raw.conrua,
            R.raw.seucotrang,
            R.raw.huoucaco
    };

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 10;

    /**
     * If the system says a rationale should be shown, this only shows a toast and makes no request
     * in this call; otherwise it asks for the permission with REQUEST_PERMISSION.
     */
    private void requestPermission_WRITE_EXTERNAL_STORAGE() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this,
                    "You need to grant WRITE_EXTERNAL_STORAGE permission to set Ringtone and Notification!",
                    Toast.LENGTH_LONG).show();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                    REQUEST_PERMISSION);
        }
    }

    /**
     * Handles only this activity's request code. An empty grantResults, as when the request is
     * interrupted, falls into the toast branch like a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                Toast.makeText(this,
                        "You need to grant WRITE_EXTERNAL_STORAGE permission to set Ringtone and Notification!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
