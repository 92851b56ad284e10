package io.vov.vitamio;

/** Stand-in for Vitamio's MediaPlayer (not served; it decodes in native code): wraps the platform's android.media.MediaPlayer. */

public class MediaPlayer {

	private android.media.MediaPlayer player;

	/**
	 * Vitamio's constructor takes a Context, not a platform player.
	 */
	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	public int getVideoHeight() {
		return player.getVideoHeight();
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}
}
