/*
 * Shows the value of the pdfurl extra in a WebView under a header styled from the MyPrefs
 * preferences. The layout is left-to-right or right-to-left depending on appLanguage. A value
 * starting with opentabledata: is rendered as inline HTML. Any other value is first loaded as HTML
 * data and then requested as a URL; for one fixed app id, a value ending in pdf goes through an
 * online document viewer. Setheaderimage applies either a header image from external storage
 * chosen by orientation, or stored colors. It runs at creation and again when orientation changes
 * reach onConfigurationChanged.
 */
package com.app.mobileusedtireservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class PdfView extends Activity {

	WebView mWebView;
	public static final String MyPREFERENCES = "MyPrefs";
	private static SharedPreferences sharedpreferences;

	private View alphaForWhiteImage;
	private RelativeLayout rlcustomeheader,topView;
	private File SDCardRoot;
	File file;
	String  ImgURl_Port,ImgURl_Land,navigationBarType;
	/**
	 * Stays empty until Check_Device_Oriantation or onConfigurationChanged sets it; Setheaderimage
	 * treats any value other than PORTRAIT as landscape.
	 */
	private String Device_Oriantation = "";
	String HeaderbarTextColor,HeaderBarbackgroundColor;
	TextView appName;
	String foldername="";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		String typeLanguage = sharedpreferences.getString("appLanguage", "");
		System.out.println("===== type language is in PDFVIEW : " + typeLanguage);
		// The title feature must be removed before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only en, in any letter case, selects the left-to-right layout; any other value,
		// including empty, gets the right-to-left layout.
		if (typeLanguage.equalsIgnoreCase("en")) {
			setContentView(R.layout.loadweburl);
		} else {
			setContentView(R.layout.loadweburl_rtl);
		}

		try {
			// If the extra is absent, urlData is null and the contains call throws; the catch logs
			// it, and the header is still styled after the try.
			String urlData = getIntent().getStringExtra("pdfurl");
			System.out.println("====== pdf url in pdfview java : " + urlData);
			System.out.println("====== pdf url in pdfview java 1: " + urlData);
			mWebView = (WebView) findViewById(R.id.loadURLWebView);

			rlcustomeheader = (RelativeLayout) findViewById(R.id.loadUrlHeaderRelativeLayout);
			String applicationName = getApplicationName();
			appName = (TextView) findViewById(R.id.loadURLHeaderTextView);
			String headerBarTitle = sharedpreferences.getString("headerBarTitle", "");
			if (headerBarTitle != null && !headerBarTitle.equals("")) {
				appName.setText(headerBarTitle);
			} else {
				appName.setText(applicationName);
			}
			mWebView.getSettings().setJavaScriptEnabled(true);
			if (urlData.contains("opentabledata:")) {
				// The prefix opentabledata: is 14 characters long, so opentabledata:<p>Hi</p>
				// renders <p>Hi</p>.
				mWebView.loadData(urlData.substring(14), "text/html", "UTF-8");
			}else{
				// This HTML rendering is replaced by whichever loadUrl below runs next.
				mWebView.loadData(urlData, "text/html", "UTF-8");
				mWebView.setWebViewClient(new WebViewClient() {
					@SuppressWarnings("deprecation")
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						mWebView.loadUrl(url); // load the url
						return true;
					}
				});

			
			// Only this fixed app id with a value ending in pdf is sent through the viewer, with
			// the value appended as its url parameter.
			if(MyPhoneGapActivity.AppId.equals("6c28caf10dd0") && urlData.endsWith("pdf"))
			{
				mWebView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&" + "url="+ urlData);
			}
			else
			{
				mWebView.loadUrl(urlData);
			}
			}
			
			


			// Set on both branches, replacing the client above; each followed link loads into this
			// same WebView, and true stops the WebView from also handling it.
			mWebView.setWebViewClient(new WebViewClient() {
				@SuppressWarnings("deprecation")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					mWebView.loadUrl(url); // load the url
					return true;
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Orientation has to be known before the header file is chosen; Check_Device_Oriantation
		// already calls Setheaderimage, so the next line applies the same settings again.
		Check_Device_Oriantation();
		Setheaderimage();

	}

	public void close(View v) {
		finish();
	}

	public String getApplicationName() {

		int stringId = this.getApplicationInfo().labelRes;
		return getString(stringId);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only landscape and portrait reach Setheaderimage here; any other orientation keeps the
		// previous Device_Oriantation.
		super.onConfigurationChanged(newConfig);

		//Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			Device_Oriantation = "LANDSCAPE";
			Setheaderimage();
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			Device_Oriantation = "PORTRAIT";
			Setheaderimage();

		}

	}

	/*
	 * This function determines the orientation of the screen of android web-view.
	 * 
	 */
	private int Oriantation_ID;

	private void Check_Device_Oriantation() {

		Oriantation_ID = this.getResources().getConfiguration().orientation;
		switch (Oriantation_ID) {

		case Configuration.ORIENTATION_LANDSCAPE:
			Device_Oriantation = "LANDSCAPE";
			Setheaderimage();
			break;

		case Configuration.ORIENTATION_UNDEFINED:
			Device_Oriantation = "UNDEFINED";
			Setheaderimage();
			break;

		case Configuration.ORIENTATION_PORTRAIT:
			Device_Oriantation = "PORTRAIT";
			Setheaderimage();
			break;

		default:
			Device_Oriantation = "";
			Setheaderimage();
			break;

		}

	}

	private void Setheaderimage()
	{
		try {
			String appnameValue = getApplicationName();
			navigationBarType = sharedpreferences.
					getString("navigationBarType", "");
			HeaderBarbackgroundColor = sharedpreferences
					.getString("HeaderBarbackgroundColor", "");
			HeaderbarTextColor = sharedpreferences
					.getString("HeaderbarTextColor", "");
			ImgURl_Port = sharedpreferences.getString("ImgURl_Port", "");
			ImgURl_Land = sharedpreferences.getString("ImgURl_Land", "");

			System.out.println("navigationBarType " + navigationBarType
					+ " , HeaderBarbackgroundColor "
					+ HeaderBarbackgroundColor + " , HeaderbarTextColor "
					+ HeaderbarTextColor );

			// In image mode, header_port_img.jpg or header_land_img.jpg, found in the
			// external-storage folder named after the app label, becomes the background and clears
			// the title. Otherwise the stored text and background colors are applied.
			if (navigationBarType.equals("image")) {

				SDCardRoot = new File(Environment.getExternalStorageDirectory(),
						foldername + appnameValue);
				if (Device_Oriantation.equals("PORTRAIT")) {
					file = new File(SDCardRoot, "header_port_img.jpg");
					if (file.exists()) {
						Bitmap myBitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						Drawable dra = new BitmapDrawable(getResources(),
								myBitmap);
						rlcustomeheader.setBackground(dra);
						appName.setText("");
					}
				} else {
					file = new File(SDCardRoot, "header_land_img.jpg");
					if (file.exists()) {
						Bitmap myBitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						Drawable dra = new BitmapDrawable(getResources(),
								myBitmap);
						rlcustomeheader.setBackground(dra);
						appName.setText("");
					}
				}
				
			} else {
				System.out.println("Headerbar color code : HeaderBarbackgroundColor  "
						+ HeaderBarbackgroundColor
						+ "  ,  HeaderbarTextColor  "
						+ HeaderbarTextColor);
				
				
				if (!HeaderbarTextColor.equals("")) {
					appName.setTextColor(Color
							.parseColor(HeaderbarTextColor));
				}
				 
					String ColorCode = getSharedPreferences(MyPREFERENCES,
							MODE_PRIVATE).getString("HeaderBarbackgroundColor", "");
			System.out.println("alex header color>>>"+ColorCode);
					if (!ColorCode.equals("")) {
						// rgba is tested before rgb because rgba strings also contain rgb;
						// rgba(255,0,0,1) is reduced to 255, 0, 0 and 1 and becomes #ff0000.
						// Values with spaces or a fractional alpha fail to parse, and the catch
						// leaves the header unchanged.
						if(ColorCode.contains("rgba")){
							String[] separated  = ColorCode.split(",");
							separated[0] = separated[0].split("\\(")[1];
							separated[3] = separated[3].split("\\)")[0];
							String alpha = Integer.toHexString(Integer.parseInt(separated[3]));
							// each channel padded to two hex digits
							String red = String.format("%02x", Integer.parseInt(separated[0]));
							String green = String.format("%02x", Integer.parseInt(separated[1]));
							String blue = String.format("%02x", Integer.parseInt(separated[2]));
							ColorCode = "#"+red+green+blue;
							if (ColorCode.equals("#000")) {
								ColorCode = "#000000";
							}
							rlcustomeheader.setBackgroundColor(Color.parseColor(ColorCode));
						}else if(ColorCode.contains("rgb")){
							// The same steps with three values: rgb(0,128,255) becomes #0080ff.
							String[] separated  = ColorCode.split(",");
							separated[0] = separated[0].split("\\(")[1];
							separated[2] = separated[2].split("\\)")[0];
							String red = String.format("%02x", Integer.parseInt(separated[0]));
							String green = String.format("%02x", Integer.parseInt(separated[1]));
							String blue = String.format("%02x", Integer.parseInt(separated[2]));
							ColorCode = "#"+red+green+blue;
							if (ColorCode.equals("#000")) {
								ColorCode = "#000000";
							}
							rlcustomeheader.setBackgroundColor(Color.parseColor(ColorCode));
						}else{
							 rlcustomeheader.setBackgroundColor(Color.parseColor(ColorCode));
						}						
					}	
					 
					else {
						// With no stored color, the header uses the myMapmarker color resource.
						rlcustomeheader.setBackgroundColor(getResources().getColor(R.color.myMapmarker));
					}

				 
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
