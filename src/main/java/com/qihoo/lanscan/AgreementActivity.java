/*
 * Shows the agreement layout and closes through the listener on its back button.
 */
package com.qihoo.lanscan;

import android.app.Activity;
import android.os.Bundle;

public class AgreementActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.agreement);
		this.findViewById(R.id.agreement_top_bar_back).setOnClickListener(
				new CloseAgreementListener(this));
	}
}
