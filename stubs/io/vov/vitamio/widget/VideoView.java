package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * Stand-in for Vitamio's VideoView (not served; it decodes in native code): hands the playing to the
 * platform's android.media.MediaPlayer and passes its prepared, error and completion events on.
 */

public class VideoView extends SurfaceView {

	private android.media.MediaPlayer player;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** This stand-in shows no playback controls. */
	public void setMediaController(MediaController controller) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	/** Opens and prepares the stream; a source that can't be opened goes to the error listener, after this call. */
	public void setVideoURI(Uri uri) {
		if (player != null) {
			player.release();
		}
		player = new android.media.MediaPlayer();
		final MediaPlayer mp = new MediaPlayer(player);
		player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer platformPlayer) {
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(mp);
				}
			}
		});
		player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer platformPlayer, int what, int extra) {
				return onErrorListener != null && onErrorListener.onError(mp, what, extra);
			}
		});
		player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer platformPlayer) {
				if (onCompletionListener != null) {
					onCompletionListener.onCompletion(mp);
				}
			}
		});
		try {
			player.setDataSource(getContext(), uri);
			player.setDisplay(getHolder());
			player.prepareAsync();
		} catch (IOException | IllegalArgumentException e) {
			// reported later, as the player's own errors are
			post(new Runnable() {
				@Override
				public void run() {
					if (onErrorListener != null) {
						onErrorListener.onError(mp, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				}
			});
		}
	}

	public void start() {
		player.start();
	}

	/** Plays on a stream that stands paused. */
	public void resume() {
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}
}
