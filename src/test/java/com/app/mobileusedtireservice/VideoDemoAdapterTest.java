/*
 * Builds VideoDemoAdapter rows from two VideoDemoModel entries, one complete and one with a null
 * date and a null image. The thumbnail is a real PNG written to the cache dir. The image loader
 * set up by the app start decodes it away from the test thread, so the test polls with
 * TestApp.waitFor until the drawable appears.
 */
package com.app.mobileusedtireservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Job 6: video feed rows, their images through the image loader as UILApplication sets it up. */
@RunWith(RobolectricTestRunner.class)
public class VideoDemoAdapterTest {

	/**
	 * The description is derived from the title, so the text checks know what to expect.
	 */
	private static VideoDemoModel video(String title, String date, String imageUrl) {
		VideoDemoModel video = new VideoDemoModel();
		video.setTitle(title);
		video.setDescription(title + " explained");
		video.setPublishdate(date);
		video.setImageurl(imageUrl);
		return video;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowEachVideo() throws Exception {
		MyPhoneGapActivity main = TestApp.startMain();
		File thumbnail = new File(main.getCacheDir(), "thumb.png");
		// A 16×9 PNG is written to disk so the loader has a file it can decode.
		ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", thumbnail);
		ArrayList<VideoDemoModel> videos = new ArrayList<VideoDemoModel>();
		videos.add(video("Tyre rotation", "2015-06-01T10:00:00Z", "file://" + thumbnail.getAbsolutePath()));
		videos.add(video("Tread depth", null, null));
		VideoDemoAdapter adapter = new VideoDemoAdapter(main, videos);
		FrameLayout parent = new FrameLayout(main);

		assertEquals(2, adapter.getCount());
		View first = adapter.getView(0, null, parent);
		assertEquals("Tyre rotation", text(first, R.id.videocustomname));
		assertEquals("Tyre rotation explained", text(first, R.id.description_video));
		// "2015-06-01T10:00:00Z" is expected to be shown as its date part, "2015-06-01".
		assertEquals("2015-06-01", text(first, R.id.pub_date_video));
		final ImageView image = (ImageView) first.findViewById(R.id.img_logo_video);
		// The drawable is set only after the loader finishes, so the test polls for it rather than
		// asserting at once.
		TestApp.waitFor(() -> image.getDrawable() != null);

		View second = adapter.getView(1, null, parent);
		assertEquals("Tread depth", text(second, R.id.videocustomname));
		// A null date is expected to give empty text rather than an error.
		assertEquals("", text(second, R.id.pub_date_video));
		// A null image URL leaves the image view with no drawable.
		assertNull(((ImageView) second.findViewById(R.id.img_logo_video)).getDrawable());
	}
}
