/*
 * Shows an Activity using the library. In onCreate it starts the mediation with its key, registers
 * itself as the delegate and forwards onCreate, then builds a button that asks for an interstitial
 * and a text view. Each delegate callback writes the outcome into that text view. The other
 * lifecycle calls reach MediationManager after super on the way up and before super on the way
 * down.
 */
package com.belladex.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belladex.mediation.MediationManager;
import com.belladex.sdk.BellaDexDelegate;

/** An app's Activity as it uses the library: its key, its delegate, the lifecycle and a button. */
public class ExampleActivity extends Activity implements BellaDexDelegate
{
	static final String APP_KEY = "example-app";
	
	/**
	 * Package-private so that the test can click this button and read the result text.
	 */
	Button showButton;
	TextView resultText;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MediationManager.init(this, APP_KEY);
		MediationManager.setDelegate(this);
		MediationManager.onCreate(this);
		
		showButton = new Button(this);
		showButton.setText("Show ad");
		// The click only asks for an interstitial; the outcome arrives later through one of the
		// delegate callbacks below.
		showButton.setOnClickListener(view -> MediationManager.showInterstitial(this));
		resultText = new TextView(this);
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(showButton);
		layout.addView(resultText);
		setContentView(layout);
	}
	
	@Override
	protected void onStart() { super.onStart(); MediationManager.onStart(this); }
	@Override
	protected void onResume() { super.onResume(); MediationManager.onResume(this); }
	@Override
	protected void onPause() { MediationManager.onPause(this); super.onPause(); }
	@Override
	protected void onStop() { MediationManager.onStop(this); super.onStop(); }
	@Override
	protected void onDestroy() { MediationManager.onDestroy(this); super.onDestroy(); }
	
	@Override
	public void onAdShown() { resultText.setText("Ad shown"); }
	@Override
	public void onAdFailToShow() { resultText.setText("No ad to show"); }
	@Override
	public void onAdSkipped() { resultText.setText("Ad closed"); }
	@Override
	public void onAdClicked() { resultText.setText("Ad clicked"); }
}
