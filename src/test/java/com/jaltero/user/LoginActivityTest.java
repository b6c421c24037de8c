/*
 * Exercises the login screen and the settings panel's logout against a NewsServer with one
 * registered phone account. Fields are typed through Accounts.type so focus behaves as it does
 * after a tap. A successful login is detected by the activity finishing; the stored account,
 * nickname and a login broadcast are checked after that. Refusals are checked by their toasts and
 * by nothing being stored. Logout is driven from SettingPFragment inside a plain host activity.
 */
package com.jaltero.user;

import static com.jaltero.user.Accounts.toast;
import static com.jaltero.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jaltero.TestSupport;
import com.jaltero.setting.SettingPFragment;
import com.jaltero.stub.NewsServer;
import com.jaltero.todaynet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Context app;
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = Accounts.startServer(app);
		Accounts.register(app, "13912345678", "secret66", "Reader");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens a fresh login screen with both fields typed but not submitted, so each refusal case
	 * starts from an untouched screen.
	 */
	private LoginActivity fill(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login.getWindow().getDecorView(), R.id.user_account_number_input, account);
		type(login.getWindow().getDecorView(), R.id.user_account_password_input, password);
		return login;
	}

	@Test
	public void logsInAndTellsTheApp() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View button = login.findViewById(R.id.user_login_btn);
		type(login.getWindow().getDecorView(), R.id.user_account_number_input, "13912345678");
		assertFalse(button.isEnabled());
		type(login.getWindow().getDecorView(), R.id.user_account_password_input, "secret66");
		assertTrue(button.isEnabled());

		button.performClick();
		TestSupport.waitFor(login::isFinishing);
		assertEquals("13912345678", UserUtil.getAccountNum(app));
		assertEquals("Reader", UserUtil.getNickName(app));
		// The login must also be announced by a broadcast whose action is action_Login; the assert
		// scans every broadcast the application has sent so far.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "action_Login".equals(intent.getAction())));
	}

	@Test
	public void logsInWithNoFieldFocused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.user_account_number_input)).setText("13912345678");
		((TextView) login.findViewById(R.id.user_account_password_input)).setText("secret66");
		// Calling setText directly instead of Accounts.type leaves no view focused, which this
		// assert confirms, so the click below must work with no focused field.
		assertNull(login.getCurrentFocus());
		login.findViewById(R.id.user_login_btn).performClick();
		TestSupport.waitFor(login::isFinishing);
	}

	@Test
	public void refusalsShowTheirMessagesAndLogNobodyIn() throws Exception {
		// a wrong password: the server's own error
		LoginActivity login = fill("13912345678", "wrong666");
		login.findViewById(R.id.user_login_btn).performClick();
		// Waiting until the message view is hidden lets the server's reply arrive before the toast
		// is read. The toast must differ from the generic load-failed text, which shows it is the
		// server's own error.
		TestSupport.waitFor(() -> login.findViewById(R.id.message).getVisibility() == View.GONE);
		assertNotNull(toast());
		assertNotEquals(app.getString(R.string.error_load_failed_try_again), toast());
		assertFalse(login.isFinishing());

		// fields the patterns refuse never reach the server
		fill("12345", "secret66").findViewById(R.id.user_login_btn).performClick();
		// These refusals are checked right after the click without waiting, so their toasts are
		// expected before any reply could arrive.
		assertEquals(app.getString(R.string.error_please_input_right_format), toast());
		LoginActivity shortPassword = fill("reader@example.com", "abc");
		shortPassword.findViewById(R.id.user_login_btn).performClick();
		assertEquals(app.getString(R.string.error_please_input_6to16_char_password), toast());
		// A refused short password must also clear the password field.
		assertEquals("", ((TextView) shortPassword.findViewById(R.id.user_account_password_input)).getText().toString());

		// no network
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network comes last so that the cases above still had one. After all
		// four cases nobody is logged in.
		shadowOf(cm).setActiveNetworkInfo(null);
		fill("13912345678", "secret66").findViewById(R.id.user_login_btn).performClick();
		assertEquals(app.getString(R.string.error_not_network_connect), toast());
		assertNull(UserUtil.getAccountNum(app));
	}

	@Test
	public void logsOutFromTheSettingsPanel() throws Exception {
		UserUtil.setAccountNum(app, "13912345678");
		UserUtil.setNickName(app, "Reader");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SettingPFragment panel = new SettingPFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commit();
		// A fragment commit runs later on the main looper, so the looper is idled before the
		// panel's views are looked up.
		ShadowLooper.idleMainLooper();
		TextView name = (TextView) host.findViewById(R.id.setting_comment_nickname);
		assertEquals("Reader", name.getText().toString());

		host.findViewById(R.id.go_setting_logo).performClick();
		// The logo click is expected to ask for confirmation in an alert dialog. Pressing its
		// positive button and idling the looper lets the logout complete before the account and
		// the nickname label are checked.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(UserUtil.getAccountNum(app));
		assertEquals(app.getString(R.string.atonce_login), name.getText().toString());
	}
}
