/*
 * Builds a playlist with SongsManager.getPlayList and shows it through MyListAdapter. Each row is
 * a TextView titled with the file name minus its last extension.
 */
package com.cyrivan.musicplayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.mobileusedtireservice.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: music playlist rows, titled by their songs' file names. */
@RunWith(RobolectricTestRunner.class)
public class MyListAdapterTest {

	@Test
	public void rowsAreTitledByFileName() {
		Activity main = TestApp.startMain();
		// The three entries cover a URL whose name has a space, a name with two dots, and a name
		// with no extension.
		String[] playerInfo = { "http://radio.example/music/Road Trip.mp3", "/sdcard/Music/pit.stop.ogg", "/sdcard/Music/jingle" };
		MyListAdapter adapter = new MyListAdapter(main, new SongsManager().getPlayList(playerInfo), playerInfo);
		FrameLayout parent = new FrameLayout(main);

		assertEquals(3, adapter.getCount());
		assertEquals("Road Trip", ((TextView) adapter.getView(0, null, parent)).getText().toString());
		// lastIndexOf('.') cuts only the last extension, so "pit.stop.ogg" becomes "pit.stop".
		assertEquals("pit.stop", ((TextView) adapter.getView(1, null, parent)).getText().toString());
		// "jingle" has no dot, so dot is -1 and the whole name is kept.
		assertEquals("jingle", ((TextView) adapter.getView(2, null, parent)).getText().toString());
		// songPath keeps the address exactly as given.
		assertEquals("/sdcard/Music/jingle", new SongsManager().getPlayList(playerInfo).get(2).get("songPath"));
	}
}
