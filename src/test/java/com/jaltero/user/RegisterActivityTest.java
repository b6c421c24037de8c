/*
 * Covers registration reached from the login screen, and the separate register screens, against a
 * NewsServer started for each test. openRegister follows the login screen's register button to
 * RegisterActivity and then picks the phone or mail way. Each test fills the form with
 * Accounts.type, submits, and waits for the screen to finish or for the mail-sent page to appear.
 * The phone path also hands its result back to the login screen to check that the login screen
 * closes.
 */
package com.jaltero.user;

import static com.jaltero.user.Accounts.toast;
import static com.jaltero.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jaltero.TestSupport;
import com.jaltero.stub.NewsServer;
import com.jaltero.todaynet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private Context app;
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = Accounts.startServer(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens registration from the login screen, as its register button does, and picks a way. */
	private RegisterActivity openRegister(LoginActivity login, int way) {
		login.findViewById(R.id.user_register_btn).performClick();
		// The login screen starts registration for a result, so the intent comes from the
		// for-result record. The phone test later returns RESULT_OK over this same link.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		register.findViewById(way).performClick();
		// Idling the main looper lets the change from the way click settle before any form field
		// is typed.
		ShadowLooper.idleMainLooper();
		return register;
	}

	@Test
	public void registersByPhoneAndClosesLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity register = openRegister(login, R.id.select_phone);
		View form = register.getWindow().getDecorView();
		type(form, R.id.user_account_number_input, "13812345678");
		type(form, R.id.user_account_mail_input, "phone@example.com");
		type(form, R.id.user_account_password_input, "secret66");
		type(form, R.id.user_account_nickname_input, "Phoner");
		register.findViewById(R.id.user_register_btn).performClick();

		TestSupport.waitFor(register::isFinishing);
		// A phone registration must finish with RESULT_OK and store the new account and nickname.
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals("13812345678", UserUtil.getAccountNum(app));
		assertEquals("Phoner", UserUtil.getNickName(app));
		// Delivers RESULT_OK to the login screen as the return from registration; the login screen
		// must then finish as well.
		shadowOf(login).receiveResult(new Intent(app, RegisterActivity.class), Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void registersByMailAndResendsTheVerifyMail() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity register = openRegister(login, R.id.select_mail);
		View form = register.getWindow().getDecorView();
		type(form, R.id.user_account_number_input, "reader@example.com");
		type(form, R.id.user_account_password_input, "secret66");
		type(form, R.id.user_account_nickname_input, "Mailer");
		register.findViewById(R.id.user_register_btn).performClick();

		// the mail-sent page comes up with its links
		TestSupport.waitFor(() -> register.findViewById(R.id.webview) != null);
		// The mail account is stored as soon as the mail-sent page shows, before any verification.
		assertEquals("reader@example.com", UserUtil.getAccountNum(app));
		WebView page = (WebView) register.findViewById(R.id.webview);
		// The page is loaded through loadDataWithBaseURL, and its HTML must name the account the
		// mail went to.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("reader@example.com"));
		// Calling the page's WebViewClient directly with the resend URL acts as a tap on that
		// link. The test then waits for the verify-mail-sent toast, and the screen must stay open.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://com.jaltero.greateriver/repostmail");
		TestSupport.waitFor(() -> app.getString(R.string.verify_mail_has_send).equals(toast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void standAloneScreensOpenAndDoTheirPart() throws Exception {
		SelectRegisterWayActivity select = Robolectric.buildActivity(SelectRegisterWayActivity.class).setup().get();
		select.findViewById(R.id.select_phone).performClick();
		// Each way on the selection screen must start its own screen; this is checked by the class
		// name in the started intent.
		assertEquals(RegisterPhoneActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		select.findViewById(R.id.select_mail).performClick();
		assertEquals(RegisterMailActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

		RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
		type(phone.getWindow().getDecorView(), R.id.user_account_number_input, "13712345678");
		type(phone.getWindow().getDecorView(), R.id.user_account_password_input, "secret66");
		type(phone.getWindow().getDecorView(), R.id.user_account_nickname_input, "bad nick!");
		phone.findViewById(R.id.user_register_btn).performClick();
		// A nickname with a space and an exclamation mark is refused with the nickname-format
		// toast, read right after the click.
		assertEquals(app.getString(R.string.error_please_input_right_nick_format), toast());

		RegisterMailActivity mail = Robolectric.buildActivity(RegisterMailActivity.class).setup().get();
		type(mail.getWindow().getDecorView(), R.id.user_account_number_input, "solo@example.com");
		type(mail.getWindow().getDecorView(), R.id.user_account_password_input, "secret66");
		type(mail.getWindow().getDecorView(), R.id.user_account_nickname_input, "Solo");
		mail.findViewById(R.id.user_register_btn).performClick();
		// A valid registration on the separate mail screen ends with that screen finishing.
		TestSupport.waitFor(mail::isFinishing);
	}
}
