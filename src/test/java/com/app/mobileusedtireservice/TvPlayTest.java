/*
 * Plays a stream in TvPlay against Robolectric's ShadowMediaPlayer. Each test registers media info
 * or an exception for the stream's DataSource before the screen opens, because the shadow decides
 * how preparation goes by data source. The "url" and "autoPlay" extras choose the stream and
 * whether playback waits for the play button. The main looper is idled, or its clock advanced, so
 * prepare and start callbacks run before the assertions.
 */
package com.app.mobileusedtireservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.vov.vitamio.widget.VideoView;

import java.io.IOException;
import java.time.Duration;

/** Job 5: the TV / video player, on the Vitamio stand-in and the platform's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class TvPlayTest {

	private static final String STREAM = "http://tv.example/live/channel1.m3u8";

	/**
	 * The DataSource is built from the same Uri the screen is given, so the registered info or
	 * exception applies to the player's source.
	 */
	private static DataSource stream() {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(STREAM));
	}

	private static TvPlay open(String... extras) {
		TestApp.startMain();
		return TestApp.start(TvPlay.class, extras);
	}

	@Test
	public void playButtonStartsTheStream() {
		// MediaInfo(60000, 0) means a 60-second duration and preparation with no delay.
		ShadowMediaPlayer.addMediaInfo(stream(), new ShadowMediaPlayer.MediaInfo(60000, 0));
		TvPlay screen = open("url", STREAM, "autoPlay", "NO");
		View play = screen.findViewById(R.id.playButtonLast);
		VideoView video = (VideoView) screen.findViewById(R.id.surface_view);
		assertEquals(View.VISIBLE, play.getVisibility());
		// With autoPlay "NO", the load indicator is hidden while the screen waits for a press.
		assertEquals(View.GONE, screen.findViewById(R.id.load).getVisibility());
		assertFalse(video.isPlaying());

		play.performClick();
		assertEquals(View.GONE, play.getVisibility());
		// Idling runs the prepared callback, and only after it is the video expected to be
		// playing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());

		ViewGroup header = (ViewGroup) screen.findViewById(R.id.headerbackground);
		// The header's second child is the close control.
		header.getChildAt(1).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void autoPlayPlaysOncePrepared() {
		// Preparation here takes 500 ms, so until the clock moves that far the load indicator
		// shows and nothing plays.
		ShadowMediaPlayer.addMediaInfo(stream(), new ShadowMediaPlayer.MediaInfo(60000, 500));
		TvPlay screen = open("url", STREAM, "autoPlay", "YES");
		VideoView video = (VideoView) screen.findViewById(R.id.surface_view);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.load).getVisibility());
		assertFalse(video.isPlaying());

		// idleFor moves the looper clock by exactly the prepare delay, which should be enough to
		// start playback and hide the indicator.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, screen.findViewById(R.id.load).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void streamThatFailsShowsTheMessage() {
		// The registered IOException makes setting this data source fail.
		ShadowMediaPlayer.addException(stream(), new IOException("no route to tv.example"));
		TvPlay screen = open("url", STREAM, "autoPlay", "YES");
		shadowOf(Looper.getMainLooper()).idle();
		TextView empty = (TextView) screen.findViewById(R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// On failure the empty view is expected to show this text, with the video and the load
		// indicator gone.
		assertEquals("Unable to play this channel.", empty.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.surface_view).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.load).getVisibility());
	}
}
