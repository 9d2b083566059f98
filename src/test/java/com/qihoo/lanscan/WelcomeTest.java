/*
 * Robolectric tests of the first-run agreement, the agreement and about pages, and the main screen
 * when off a home network. The helper open() takes the intent the last activity started, checks
 * that it names the expected class, and builds that activity from the same intent. This lets a
 * test walk from screen to screen by clicking. The first test starts MainActivity twice, to show
 * the screen before and after the agreement is accepted.
 */
package com.qihoo.lanscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	private static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity consumes the intent it returns, so each open() needs a fresh
		// click just before it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the new activity through its lifecycle to visible, so its views exist and
		// respond to clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void firstRunAgreementStartsTheApp() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.welcomeInfo.getVisibility());
		assertEquals(View.GONE, activity.bodyLayout.getVisibility());
		assertEquals(View.GONE, activity.titleBar.getVisibility());
		// The start button is disabled until the agreement box is checked, and each click on the
		// box toggles it. The third click below leaves the box checked before starting.
		assertFalse(activity.startButton.isEnabled());
		activity.agreementCheck.performClick();
		assertTrue(activity.startButton.isEnabled());
		activity.agreementCheck.performClick();
		assertFalse(activity.startButton.isEnabled());
		activity.agreementCheck.performClick();
		activity.startButton.performClick();
		assertEquals(View.GONE, activity.welcomeInfo.getVisibility());
		assertEquals(View.VISIBLE, activity.bodyLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.titleBar.getVisibility());

		// a later run: the agreement controls are hidden and the main screen shows after 2 s
		controller.pause().stop().destroy();
		activity = Phone.start();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.welcome_agreement_panel).getVisibility());
		assertEquals(View.INVISIBLE, activity.startButton.getVisibility());
		assertEquals(View.VISIBLE, activity.welcomeInfo.getVisibility());
		// The variable later exists because activity is reassigned above and so cannot be captured
		// by the lambda.
		MainActivity later = activity;
		Phone.await(() -> later.welcomeInfo.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.bodyLayout.getVisibility());
	}

	@Test
	public void agreementOpensFromWelcomeAndAbout() {
		MainActivity activity = Phone.start();
		activity.findViewById(R.id.welcome_agreement).performClick();
		AgreementActivity agreement = open(activity, AgreementActivity.class);
		agreement.findViewById(R.id.agreement_top_bar_back).performClick();
		assertTrue(agreement.isFinishing());

		activity.findViewById(R.id.ibAbout).performClick();
		AboutActivity about = open(activity, AboutActivity.class);
		about.findViewById(R.id.about_user_agreement).performClick();
		// This agreement is opened from the intents of the about activity, not those of the main
		// activity.
		agreement = open(about, AgreementActivity.class);
		agreement.findViewById(R.id.agreement_top_bar_back).performClick();
		assertTrue(agreement.isFinishing());
	}

	@Test
	public void aboutShowsVersionAndTogglesJoin() {
		MainActivity activity = Phone.start();
		activity.findViewById(R.id.ibAbout).performClick();
		AboutActivity about = open(activity, AboutActivity.class);
		assertEquals("局域网扫描 v1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		View join = about.findViewById(R.id.about_join);
		// getCreatedFromResId gives the drawable resource the background was loaded from, and that
		// resource reflects the join state.
		assertEquals(R.drawable.about_join_enable_true, shadowOf(join.getBackground()).getCreatedFromResId());
		join.performClick();
		// Each join click flips the stored "ue_enable" flag. The default passed to getBoolean is
		// always the opposite of the expected value, so a missing key fails the assertion.
		assertFalse(PrefUtil.getBoolean("ue_enable", true));
		assertEquals(R.drawable.about_join_enable_false, shadowOf(join.getBackground()).getCreatedFromResId());
		join.performClick();
		assertTrue(PrefUtil.getBoolean("ue_enable", false));
		about.findViewById(R.id.about_top_bar_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void offHomeWifiShowsNoHomeAndTheTipCloses() {
		MainActivity activity = Phone.start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ivNohome).getVisibility());
		assertEquals(View.INVISIBLE, activity.nodeList.getVisibility());
		assertTrue(activity.nodes.isEmpty());
		assertEquals("0", ((TextView) activity.findViewById(R.id.tvNum)).getText().toString());
		assertEquals("非家庭网络", ((TextView) activity.findViewById(R.id.tvDevicenumdesc)).getText().toString());

		activity.findViewById(R.id.ibClose).performClick();
		// The close button hides the logout tip.
		assertEquals(View.GONE, activity.logoutTipLayout.getVisibility());
	}
}
