/*
 * Shows a checkout page, passed in as HTML in the webviewdata extra, inside a WebView. Each URL
 * the page navigates to is checked against the app domain's paypalmobile result paths and the
 * signup markers. A match reports success, cancel or failure through the matching static method of
 * MyPhoneGapActivity and finishes the activity. The header's title, font, text color and
 * background image or color come from the MyPrefs preferences. Pressing back reports a cancel when
 * the shared foodpaypalcond flag was 1.
 */
package com.app.mobileusedtireservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class PaypalCheckoutActivity extends Activity {

	public static final String MyPREFERENCES = "MyPrefs";
	/**
	 * Static, so every instance shares it and each onCreate reassigns it; Setheaderimage reads its
	 * settings through it.
	 */
	static SharedPreferences sharedpreferences;
	public static String typeLanguage = "";
	WebView wv_book;
	private String webviewdata,resellerValue;
	ProgressBar pb;
	TextView appName;
	RelativeLayout headerbackground;
	String HeaderBarbackgroundColor, HeaderbarTextColor,navigationBarType;

	int Oriantation_ID;
	File SDCardRoot, file;
	String foldername = "";
	String ImgURl_Port,ImgURl_Land, Device_Oriantation = "";
	/**
	 * Copied from MyPhoneGapActivity when this object is constructed, so onBackPressed tests that
	 * value and not later changes to the static.
	 */
	String foodpaypalcond = MyPhoneGapActivity.foodpaypalcond;
	String textColor;
	Preferences mpreferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, while the custom title layout
		// can only be set with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		typeLanguage = sharedpreferences.getString("appLanguage", "");
		setContentView( R.layout.paypal_checkout_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom);
		String applicationName = getResources().getString(R.string.app_name);
		headerbackground=(RelativeLayout)findViewById(R.id.headerbackground);
		appName = (TextView) findViewById( R.id.appname);
		appName.setText(applicationName);
		// The font name comes from MyPhoneGapActivity's preferences and names the asset
		// www/fonts/<name>.ttf; if that asset cannot be loaded, the error is printed and the title
		// keeps its default typeface.
		String headerBarFont = MyPhoneGapActivity.sharedpreferences.getString("headerBarFont","georgia");
		textColor=sharedpreferences.getString("textColor", "");
		// This extra holds page markup, not a URL, and is rendered with loadData below.
		webviewdata = getIntent().getStringExtra("webviewdata");
		resellerValue = getIntent().getStringExtra("resellerValue");
		pb = (ProgressBar)findViewById(R.id.progressbar);
		pb.setVisibility(View.VISIBLE);
		ImageButton img_backButton = (ImageButton)findViewById(R.id.close);
		img_backButton.setVisibility(View.GONE);
		String headerBarTitle = sharedpreferences.getString("headerBarTitle", "");
		if (headerBarTitle != null && !headerBarTitle.equals("")) {
			appName.setText(headerBarTitle);
		} 
		try {
			 Typeface typeface = Typeface.createFromAsset(getAssets(), "www/fonts/"+headerBarFont+".ttf");
			  appName.setTypeface(typeface);
				
		} catch (Exception e) {
			System.out.println("............." + e.getMessage());
		}
		wv_book = (WebView) findViewById(R.id.wv_share);

		WebSettings settings = wv_book.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		wv_book.getSettings().setLoadWithOverviewMode(true);
		wv_book.getSettings().setUseWideViewPort(true);
		wv_book.getSettings().setSupportZoom(true); 
		wv_book.getSettings().setBuiltInZoomControls(true);
		wv_book.setInitialScale(1);
		wv_book.requestFocus();
		wv_book.requestFocusFromTouch(); 
		wv_book.loadData(webviewdata, "text/html", "UTF-8");
		
				
		wv_book.setWebViewClient(new WebViewClient() { 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				System.out.println("paypal url>>>>>>>>>"+url);
				// Matching is by substring, so branch order matters: cancelformbuilder also
				// contains /paypalmobile/cancel and is excluded here, and successformbuilder is
				// tested before success. For example, .../paypalmobile/successformbuilder reaches
				// the form-builder success call.
				if(url.contains("http://"+MyPhoneGapActivity.appDomainValue+"/paypalmobile/cancel")
						&& !url.contains("/paypalmobile/cancelformbuilder")) {
						MyPhoneGapActivity.updateFoodPaypalStatus("cancel");
						 finish();
					
				}
				else if(url.contains("http://"+MyPhoneGapActivity.appDomainValue+"/paypalmobile/successformbuilder")){
					MyPhoneGapActivity.updateFoodPaypalStatusForFormbuilder("success");
					finish(); 
				}
				else if(url.contains("http://"+MyPhoneGapActivity.appDomainValue+"/paypalmobile/cancelformbuilder")){
					MyPhoneGapActivity.updateFoodPaypalStatusForFormbuilder("failed");
					finish(); 
				}
				else if(url.contains("http://"+MyPhoneGapActivity.appDomainValue+"/paypalmobile/success")){
					MyPhoneGapActivity.updateFoodPaypalStatus("Success");
					finish(); 
				}
				else if(url.contains("http://"+MyPhoneGapActivity.appDomainValue+"/paypalmobile/newsstand-success")){
					MyPhoneGapActivity.updateFoodPaypalStatusForNewsStand("success");
					finish();
				}
				else if(url.contains("http://"+MyPhoneGapActivity.appDomainValue+"/paypalmobile/newsstand-cancel")){
					MyPhoneGapActivity.updateFoodPaypalStatusForNewsStand("failed");
					finish();
				}
				else if(url.contains("signup-success")){
					MyPhoneGapActivity.updateFoodPaypalStatusForSignup("success");
					finish();
				}
				else if(url.contains("signup-cancel")){
					MyPhoneGapActivity.updateFoodPaypalStatusForSignup("failed");
					finish();
				}
				// Every URL, matched or not, is loaded here and false is returned, so navigation
				// still goes ahead after finish has been called.
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				super.onPageFinished(view, url);
				pb.setVisibility(View.GONE);
				System.out.println("paypal url22>>>>>>>>>"+url);
				System.out.println("paypal getTitle22>>>>>>>>>"+wv_book.getTitle());
				if(url.contains("paypal.com/cgi-bin/webscr#m")){
					pb.setVisibility(View.GONE);
				}
				// The page title must equal this exact text for the purchase to count as
				// completed.
				if("Your purchase was successful - PayPal".equals(wv_book.getTitle())){
					MyPhoneGapActivity.updateFoodPaypalStatusForSignup("success");
					finish(); 
				}

			}
		});
		// Orientation is recorded before the header is styled because Setheaderimage chooses the
		// portrait or landscape file from it; Check_Device_Oriantation already calls
		// Setheaderimage, so the next call applies the same settings again.
		changeTextColor(textColor);
		Check_Device_Oriantation();
Setheaderimage();
	}


	/**
	 * The value must be in a form Color.parseColor accepts, such as #RRGGBB; null or empty leaves
	 * the title color unchanged.
	 */
	private void changeTextColor(String textColor) {
		if (textColor != null && !textColor.equals("")) {
			appName.setTextColor(Color.parseColor(textColor));
		}
	}



	public String getApplicationName() {

		int stringId = this.getApplicationInfo().labelRes;
		return getString(stringId);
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
			// In image mode, every orientation other than PORTRAIT, including UNDEFINED and the
			// empty string, uses the landscape file. An existing file becomes the header
			// background and clears the title; a missing file leaves the header unchanged.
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
						headerbackground.setBackground(dra);
						appName.setText("");
					}
				} else {
					file = new File(SDCardRoot, "header_land_img.jpg");
					if (file.exists()) {
						Bitmap myBitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						Drawable dra = new BitmapDrawable(getResources(),
								myBitmap);
						headerbackground.setBackground(dra);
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
						// rgba must be tested before rgb because every rgba string also contains
						// rgb. For rgba(51,181,229,1), splitting on commas and stripping the
						// parentheses gives 51, 181, 229 and 1, which format to #33b5e5. Every
						// value, alpha included, must parse as an int with no spaces; otherwise
						// the catch below leaves the background unchanged.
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
							headerbackground.setBackgroundColor(Color.parseColor(ColorCode));
						}else if(ColorCode.contains("rgb")){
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
							headerbackground.setBackgroundColor(Color.parseColor(ColorCode));
						}else{
							 headerbackground.setBackgroundColor(Color.parseColor(ColorCode));
						}						
					}	
					 
					else {
						// With no stored color, the header falls back to this fixed blue.
						headerbackground.setBackgroundColor(Color.parseColor("#33b5e5"));
					}

				 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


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
	public void close(View v) {
		finish();
	}
	@Override
	public void onBackPressed() {

		super.onBackPressed();
			// super.onBackPressed has already begun finishing the activity; when the copied flag
			// is 1, the shared static flag is reset to 0 and a cancel is reported.
			if(foodpaypalcond.equals("1")){
				MyPhoneGapActivity.foodpaypalcond = "0";
				MyPhoneGapActivity.updateFoodPaypalStatus("cancel");
				finish();
			}

	}}
