package com.ellarel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.mobileusedtireservice.R;

public class Interstitial extends Activity{

    @Override
     protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      
	      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	     WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	      setContentView(R.layout.interstitial);
	      
	      Intent i = getIntent();
	      String oriantation = i.getStringExtra("deviceOrientation");
	      boolean isRotation = i.getBooleanExtra("rotation", true);
	      
	      if(oriantation.equals("LANDSCAPE") && isRotation)
	      {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
	      else if(oriantation.equals("PORTRAIT") & isRotation)
	      {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
	      else if (oriantation.equals("LANDSCAPE") && !isRotation)
	      {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);}
	      else if ((!isRotation) & oriantation.equals("PORTRAIT"))
	      {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);}
	      else
	      {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);}
	      
	      int width = Integer.parseInt(i.getStringExtra("bannerWidth"));
	      int height = Integer.parseInt(i.getStringExtra("bannerHeight"));
	      
	      RelativeLayout relativeLayout= (RelativeLayout) findViewById(R.id.ellarelAdView);
	      RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(convertToDp(width), convertToDp(height));
	      
	      ImageView img_close;
	    	img_close = (ImageView) findViewById(R.id.closeAds);
	    	img_close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
			  	      Interstitial.this.finish();
					}
			  });
	      
	     }

	 private int convertToDp(int dip)
	    {
	    	  float scale = getResources().getDisplayMetrics().density;
	        int pixels = (int) (dip * scale + 0.5f);
	        return pixels;
	    	
	    }

}
