/*
 * Drives the find-password screen as reached from the login screen's forgotten-password link. It
 * runs against a NewsServer where setUp registers one mail account but logs nobody in.
 * openFromLogin carries the typed account over through the intent the login screen started. Each
 * test then presses next and waits for the server's answer to show on the screen.
 */
package com.jaltero.user;

import static com.jaltero.user.Accounts.toast;
import static com.jaltero.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
	private Context app;
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = Accounts.startServer(app);
		Accounts.register(app, "finder@example.com", "secret66", "Finder");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens find password from the login screen with the typed account, as its link does. */
	private FindPasswordActivity openFromLogin(String account) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login.getWindow().getDecorView(), R.id.user_account_number_input, account);
		login.findViewById(R.id.user_forget_password).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		// Building the screen from the intent the login screen started, not a bare one, is what
		// passes the typed account along. The first test checks that the account arrives
		// prefilled.
		return Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
	}

	@Test
	public void findsThePasswordOfTheTypedAccount() throws Exception {
		FindPasswordActivity find = openFromLogin("finder@example.com");
		TextView account = (TextView) find.findViewById(R.id.user_account_number_input);
		assertEquals("finder@example.com", account.getText().toString());
		find.findViewById(R.id.next_step_btn).performClick();

		// The extras view appearing marks the answer as shown; the message is then expected to
		// name the account.
		TestSupport.waitFor(() -> find.findViewById(R.id.extras) != null);
		TextView message = (TextView) find.findViewById(R.id.message);
		assertTrue(message.getText().toString().contains("finder@example.com"));
		// Finding a password must not log anyone in.
		assertNull(UserUtil.getAccountNum(app));
	}

	@Test
	public void anUnknownAccountShowsTheServersErrorAndLogsNobodyIn() throws Exception {
		FindPasswordActivity find = openFromLogin("nobody@example.com");
		find.findViewById(R.id.next_step_btn).performClick();

		// The next button becoming enabled again marks the request as answered, so the asserts
		// below run after the failure has been handled.
		TestSupport.waitFor(() -> find.findViewById(R.id.next_step_btn).isEnabled());
		assertNotNull(toast());
		assertNull(find.findViewById(R.id.extras));
		assertNull(UserUtil.getAccountNum(app));
	}
}
