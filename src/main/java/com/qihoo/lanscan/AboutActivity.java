/*
 * Shows the about screen: the back button and the user-agreement link get listeners, and the join
 * button's look comes from the stored ue_enable preference. The version label is filled from the
 * app name and the installed package's versionName.
 */
package com.qihoo.lanscan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about);
		this.findViewById(R.id.about_top_bar_back).setOnClickListener(
				new CloseAboutListener(this));
		this.findViewById(R.id.about_user_agreement).setOnClickListener(
				new OpenAgreementListener(this));
		// Defaults to false when the preference is unset, so the button starts with its disabled
		// background.
		boolean ue_enable = PrefUtil.getBoolean("ue_enable", false);
		Button join_button = (Button) this.findViewById(R.id.about_join);
		join_button
				.setBackgroundResource(ue_enable ? R.drawable.about_join_enable_true
						: R.drawable.about_join_enable_false);
		join_button.setOnClickListener(new JoinToggleListener(this,
				join_button));
		try {
			String name = this.getResources().getString(R.string.app_name);
			String version = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
			TextView version_text = (TextView) this
					.findViewById(R.id.about_version);
			version_text.setText(name + " v" + version);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
