/*
 * Opens TestActivity with an explicit intent, after checking that the package manager resolves it.
 * The test taps the start and stop buttons and checks the AudioRecorder singleton's state and
 * output file, with and without the microphone permission. The @After hook destroys that shared
 * singleton, so each test starts with a fresh recorder even when an assertion failed.
 */
package com.jalvonex.module;

import android.Manifest;
import android.content.Intent;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.Constants;
import com.water.amraudiorecorder.AudioRecorder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The developer's recorder screen, opened by an intent since nothing in the app opens it. */
public class TestActivityTest extends AppTest {

    @After
    public void freeMicrophone() {
        AudioRecorder.getAudioRecorder().destroy();
    }

    @Test
    public void recordsIntoTheLiveCacheWhenStartedByIntent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        // A non-null result shows the manifest declares the activity.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        TestActivity screen = start(TestActivity.class, intent);

        tap(screen, R.id.button);
        assertTrue(AudioRecorder.getAudioRecorder().isRecording());
        // Two seconds of app time pass between start and stop, so the file holds recorded frames.
        pass(Duration.ofSeconds(2));
        tap(screen, R.id.button2);
        assertFalse(AudioRecorder.getAudioRecorder().isRecording());

        File file = new File(AudioRecorder.getAudioRecorder().getAudioFilePath());
        // The recording goes into the live subfolder of the audio cache, and its first six bytes
        // must be the AMR header. ISO-8859-1 maps each byte to one char.
        assertEquals(new File(Constants.K_AUDIO_CACHE_DEF + "/live"), file.getParentFile());
        assertEquals("#!AMR\n", new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").substring(0, 6));
    }

    @Test
    public void recordAndStopWaitForTheMicrophone() {
        // With the permission denied, neither tap may leave the recorder running.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        TestActivity screen = start(TestActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        tap(screen, R.id.button);
        tap(screen, R.id.button2);
        assertFalse(AudioRecorder.getAudioRecorder().isRecording());
    }
}
