/*
 * Plays one stream URL passed in the launching intent through a Vitamio VideoView, and styles the
 * header bar from stored preferences and image files on external storage. onCreate checks the
 * Vitamio libraries, hides the unused header buttons, and applies the title, font and header
 * styling. It then calls init at once, or waits for the play button when autoPlay is "NO". init
 * makes this activity the player's prepared, completion and error listener. onPrepared hides the
 * spinner and starts playback, onError swaps the video for a message, and Device_Oriantation
 * decides which portrait or landscape image files are read.
 */
package com.app.mobileusedtireservice;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;

public class TvPlay extends Activity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	private ProgressBar load;
	private TextView empty, appName;
	private VideoView mVideoView;
	private ImageButton playlistButton, tv_toc, bookmark, recordingList,
			shareButton;
	private RelativeLayout loadUrlHeaderRelativeLayout, hideLayout, headerbackground;
	private String url, autoPlay;
	AlertDialogManager alert = new AlertDialogManager();
	Preferences mpreferences;
	ActionBar ab;
	private String HeaderBarbackgroundColor, HeaderbarTextColor, ImgURl_Port,
			ImgURl_Land, navigationBarType;
	private File SDCardRoot;
	private File file;
	int Oriantation_ID;
	/**
	 * Folder prefix under external storage; while it is empty the image folder is just the app
	 * label, for example <external storage>/<app label>.
	 */
	private String foldername = "";
	/**
	 * Holds "PORTRAIT", "LANDSCAPE", "UNDEFINED" or ""; both image setters treat every value other
	 * than "PORTRAIT" as landscape.
	 */
	private String Device_Oriantation = "";
	static SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The play button runs the same init that autoplay uses, then hides itself so it cannot
		// start init a second time.
		if (id == R.id.playButtonLast) {
			init();
			ImageButton btnPlay = (ImageButton) findViewById(R.id.playButtonLast);
			btnPlay.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the check returns false, onCreate returns before the layout is set, so none of the
		// later setup runs.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tvplay);
		loadUrlHeaderRelativeLayout = (RelativeLayout) findViewById(R.id.headerbackground);

		appName = (TextView) findViewById(R.id.appname);
		appName.setText(R.string.app_name);
		playlistButton = (ImageButton) findViewById(R.id.playlistButton);
		playlistButton.setVisibility(View.GONE);
		tv_toc = (ImageButton) findViewById(R.id.tv_toc);
		tv_toc.setVisibility(View.GONE);
		bookmark = (ImageButton) findViewById(R.id.bookmark);
		bookmark.setVisibility(View.GONE);
		recordingList = (ImageButton) findViewById(R.id.recordingList);
		recordingList.setVisibility(View.GONE);
		shareButton = (ImageButton) findViewById(R.id.shareButton);
		shareButton.setVisibility(View.GONE);

		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		mpreferences = new Preferences(getApplicationContext());
		getResources().getString(R.string.app_name);
		appName = (TextView) findViewById(R.id.appname);
		// The font name is read from MyPhoneGapActivity's preferences, not this class's field; it
		// defaults to "georgia" and is loaded from assets at www/fonts/<name>.ttf, keeping the
		// default typeface if that fails.
		String fontName = MyPhoneGapActivity.sharedpreferences.getString("headerBarFont", "georgia");
		

		String fTitle = sharedpreferences.getString("headerBarTitle","");

		if(fTitle != null && !fTitle.equals(""))
		{
		appName.setText(fTitle);
		}

		try{

		Typeface tf = Typeface.createFromAsset(getAssets(),
		"www/fonts/"+fontName+".ttf");

		appName.setTypeface(tf);

		}
		catch(Exception e)
		{
		System.out.println("............."+e.getMessage());
		}

		
		// This transparent background is set before Check_Device_Oriantation runs Setheaderimage,
		// whose colour branch sets the header background again unless parsing throws; it lasts
		// only in the image branch when no header file exists.
		if (sharedpreferences.getString("AppId", "").equalsIgnoreCase("YOUR_APP_ID")) {
			loadUrlHeaderRelativeLayout.setBackgroundColor(Color.TRANSPARENT);

		}

		Check_Device_Oriantation();
		Setheaderimage();
		Setbackgroundimage();
		try {

			final ImageButton btnPlay = (ImageButton) findViewById(R.id.playButtonLast);
			btnPlay.setOnClickListener(this);
			// getExtras() returns null when the intent carries no extras; the exception then jumps
			// to the catch and neither init nor the play-button branch runs.
			url = (String) getIntent().getExtras().get("url");
			autoPlay = (String) getIntent().getExtras().get("autoPlay");
			System.out.println("=== autoplay is in tvplay .java : " + autoPlay);
			if (autoPlay == null) {
				autoPlay = "NO";
			}
			// Only the exact string "NO", or a missing value, defers playback; any other value,
			// such as "YES", calls init immediately.
			if (autoPlay.equals("NO")) {

				ImageButton btnplay = (ImageButton) findViewById(R.id.playButtonLast);
				btnplay.setVisibility(View.VISIBLE);

				ProgressBar progressBarload = (ProgressBar) findViewById(R.id.load);
				progressBarload.setVisibility(View.GONE);

				TextView txtemptyview = (TextView) findViewById(R.id.empty);
				txtemptyview.setVisibility(View.GONE);
			} else {
				init();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// the video view only exists once playback has been started
		try {
			// Touch events are consumed only for down and up, and a down also schedules HandleUI.
			// When init has not run yet the call throws and the empty catch swallows it, so no
			// touch listener is attached.
			mVideoView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent p1) {
					boolean f = false;
					switch (p1.getAction()) {
					case MotionEvent.ACTION_DOWN:

						f = true;
						/**************** Used for UI Handling ********************/
						HandleUI();
						break;
					case MotionEvent.ACTION_UP:
						f = true;
						break;
					}
					return f;
				}
			});
		} catch (Exception localException) {
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();

		}

		return super.onOptionsItemSelected(item);
	}

	/**************** Used for UI Handling ********************/
	public void HandleUI() {
		int SPLASH_TIME_OUT = 3000;

		// A Handler created here is bound to the main thread's looper, so the check runs on the UI
		// thread 3000 ms after the touch.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mVideoView.isPlaying()) {

				}
			}
		}, SPLASH_TIME_OUT);

	}

	

	/**
	 * Must run after url is read from the intent, because Uri.parse needs a non-null string. The
	 * controller and the three listeners are attached before setVideoURI so prepare and error
	 * callbacks reach this activity.
	 */
	public void init() {

		load = (ProgressBar) findViewById(R.id.load);
		empty = (TextView) findViewById(R.id.empty);
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		Uri videoUri = Uri.parse(url);
		mVideoView.setVideoURI(videoUri);
		mVideoView.requestFocus();

		loading();
	}

	public void close(View view) {
		finish();
	}

	private void loading() {
		load.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);
	}

	private void loadComplete(MediaPlayer mp) {
		load.setVisibility(View.GONE);
		empty.setVisibility(View.GONE);
		mVideoView.start();
		mVideoView.resume();
	}

	/**
	 * Hides the video view itself, not just the spinner, so after an error only the message shows;
	 * a null text keeps the layout's existing message.
	 */
	private void error(String text) {
		load.setVisibility(View.GONE);
		mVideoView.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		if (text != null) {
			empty.setText(text);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("ONLINE TV", "Prepared");
		// A stream that reports a video height of 0 gets the default image as the view's
		// background before playback starts.
		if (mp.getVideoHeight() == 0)
			mVideoView.setBackgroundResource(R.drawable.defaultimage);

		loadComplete(mp);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d("ONLINE TV", "Error");
		error("Unable to play this channel.");
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("ONLINE TV", "Complete");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {

		super.onRestoreInstanceState(state);

	}

	public String getApplicationName() {
		int stringId = getApplicationInfo().labelRes;
		return getString(stringId);

	}

	/**
	 * Reads the header style keys and applies either an image or colours to the header layout. All
	 * of it sits in one try, so a bad colour string leaves the header as it was and only prints a
	 * stack trace.
	 */
	private void Setheaderimage() {

		try {

			String appnameValue = getApplicationName();
			navigationBarType = sharedpreferences.getString(
					"navigationBarType", "");
			HeaderBarbackgroundColor = sharedpreferences.getString(
					"HeaderBarbackgroundColor", "");
			HeaderbarTextColor = sharedpreferences.getString(
					"HeaderbarTextColor", "");
			ImgURl_Port = sharedpreferences.getString("ImgURl_Port", "");
			ImgURl_Land = sharedpreferences.getString("ImgURl_Land", "");

			System.out.println("navigationBarType " + navigationBarType
					+ " , HeaderBarbackgroundColor " + HeaderBarbackgroundColor
					+ " , HeaderbarTextColor " + HeaderbarTextColor);

			if (navigationBarType.equals("image")) {

				SDCardRoot = new File(Environment.getExternalStorageDirectory(), foldername + appnameValue);
				// Any orientation other than "PORTRAIT", including "UNDEFINED" and "", uses the
				// landscape file; when the file exists the title text is cleared, otherwise
				// nothing changes.
				if (Device_Oriantation.equals("PORTRAIT")) {
					file = new File(SDCardRoot, "header_port_img.jpg");
					if (file.exists()) {

						Bitmap myBitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						Drawable drawable = new BitmapDrawable(getResources(),
								myBitmap);
						loadUrlHeaderRelativeLayout.setBackground(drawable);
						appName.setText("");
					}

				}

				else {
					file = new File(SDCardRoot, "header_land_img.jpg");
					if (file.exists()) {

						Bitmap myBitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						Drawable drawable = new BitmapDrawable(getResources(),
								myBitmap);
						loadUrlHeaderRelativeLayout.setBackground(drawable);
						appName.setText("");
					}
				}
			}

			else {

				System.out
						.println("Headerbar color code : HeaderBarbackgroundColor  "
								+ HeaderBarbackgroundColor
								+ "  ,  HeaderbarTextColor  "
								+ HeaderbarTextColor);
				if (!HeaderbarTextColor.equals("")) {
					appName.setTextColor(Color.parseColor(HeaderbarTextColor));
				}
				String HeaderbarColor = getSharedPreferences(MyPREFERENCES,
						Context.MODE_PRIVATE).getString(
						"HeaderBarbackgroundColor", "");
				
				System.out.println("morgan header color>>>"+HeaderbarColor);
				if (!HeaderbarColor.equals("")) {
					// The "rgba" test must come before "rgb" because every rgba string also
					// contains "rgb".
					if (HeaderbarColor.contains("rgba")) {

						// For "rgba(255,0,128,1)" the split gives "rgba(255", "0", "128", "1)",
						// and stripping the parentheses leaves 255, 0, 128, 1; components must be
						// plain integers without spaces or decimals, or parseInt throws.
						String[] separated = HeaderbarColor.split(",");
						separated[0] = separated[0].split("\\(")[1];
						separated[3] = separated[3].split("\\)")[0];
						Integer.toHexString(Integer.parseInt(separated[3]));// alpha
																			// value
						// each component is padded to two hex digits
						String red = String.format("%02x", Integer
								.parseInt(separated[0]));
						String green = String.format("%02x", Integer
								.parseInt(separated[1]));
						String blue = String.format("%02x", Integer
								.parseInt(separated[2]));
						// The example yields "#ff0080", with %02x padding 0 to "00".
						String ColorCode = "#" + red + green + blue;
						if (ColorCode.equals("#000")) {
							ColorCode = ColorCode
									+ "000";
						}
						loadUrlHeaderRelativeLayout
								.setBackgroundColor(Color
										.parseColor(ColorCode));

					} else if (HeaderbarColor.contains("rgb")) {

						String[] separated = HeaderbarColor.split(",");
						separated[0] = separated[0].split("\\(")[1];
						// Same parsing with three parts: "rgb(10,20,30)" becomes "#0a141e".
						separated[2] = separated[2].split("\\)")[0];
						String red = String.format("%02x", Integer
								.parseInt(separated[0]));
						String green = String.format("%02x", Integer
								.parseInt(separated[1]));
						String blue = String.format("%02x", Integer
								.parseInt(separated[2]));

						String ColorCode = "#" + red + green + blue;
						if (ColorCode.equals("#000")) {
							ColorCode = ColorCode
									+ "000";
						}

						loadUrlHeaderRelativeLayout.setBackgroundColor(Color
								.parseColor(ColorCode));

					} else {
						// Anything else goes straight to Color.parseColor, so it must be a form
						// that accepts, such as "#RRGGBB" or a name like "red".
						loadUrlHeaderRelativeLayout.setBackgroundColor(Color
								.parseColor(HeaderbarColor));
						if (HeaderBarbackgroundColor.equalsIgnoreCase("#000000")) {

						}
					}
				} else {
					loadUrlHeaderRelativeLayout.setBackgroundColor(Color
							.parseColor("#33b5e5"));
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Chooses the background source from appbackgroundType: "custom_color" reads
	 * appBarbackgroundColor, and any other value looks for appbg_port_img.jpg or
	 * appbg_land_img.jpg in the header image folder. It has no try, so an exception here reaches
	 * its caller.
	 */
	private void Setbackgroundimage() {

		String appname = getApplicationName();
		String bgType = sharedpreferences.getString("appbackgroundType", "");
		if (bgType.equals("custom_color")) {

			sharedpreferences.getString("appBarbackgroundColor", "");
		} else {
			SDCardRoot = new File(Environment.getExternalStorageDirectory(), foldername + appname);
			if (Device_Oriantation.equals("PORTRAIT")) {
				file = new File(SDCardRoot, "appbg_port_img.jpg");
				if (file.exists()) {

					Bitmap myBitmap = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					new BitmapDrawable(getResources(), myBitmap);
				}

			}

			else {
				file = new File(SDCardRoot, "appbg_land_img.jpg");
				if (file.exists()) {

					Bitmap myBitmap = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					new BitmapDrawable(getResources(), myBitmap);
				}
			}

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only orientation changes delivered to this callback re-run the setters; an undefined
		// orientation keeps the previous Device_Oriantation and header.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Device_Oriantation = "LANDSCAPE";
			Setheaderimage();
			Setbackgroundimage();

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Device_Oriantation = "PORTRAIT";
			Setheaderimage();
			Setbackgroundimage();
		}
	}

	/**
	 * Both setters recompute SDCardRoot and file before using them, so calling them in either
	 * order, as the landscape case does, gives the same result.
	 */
	private void Check_Device_Oriantation() {
		Oriantation_ID = getResources().getConfiguration().orientation;
		switch (Oriantation_ID) {
		case Configuration.ORIENTATION_UNDEFINED:
			Device_Oriantation = "UNDEFINED";
			Setheaderimage();
			Setbackgroundimage();
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			Device_Oriantation = "LANDSCAPE";
			Setbackgroundimage();
			Setheaderimage();

			break;
		case Configuration.ORIENTATION_PORTRAIT:
			Device_Oriantation = "PORTRAIT";
			Setheaderimage();
			Setbackgroundimage();
			break;
		default:
			Device_Oriantation = "";
			Setheaderimage();
			Setbackgroundimage();
			break;
		}
	}
}
