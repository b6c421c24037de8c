/*
 * Checks the change-password screen end to end against the NewsServer started in setUp, which also
 * registers an account and stores it as the current one. The password is changed through the form,
 * and the new password is then used on the login screen. Each test gets its own server, which
 * tearDown stops.
 */
package com.jaltero.user;

import static com.jaltero.user.Accounts.toast;
import static com.jaltero.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import com.jaltero.TestSupport;
import com.jaltero.setting.ChangePasswordActivity;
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
public class ChangePasswordActivityTest {
	private Context app;
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = Accounts.startServer(app);
		// The old password the test types must equal the one registered here.
		Accounts.register(app, "13612345678", "secret66", "Changer");
		UserUtil.setAccountNum(app, "13612345678");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void changesThePasswordThenLogsInWithTheNewOne() throws Exception {
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		View form = change.getWindow().getDecorView();
		type(form, R.id.old_password_input, "secret66");
		// Only the old-password field is filled at this point, so this assert checks that one
		// field alone does not enable OK.
		assertFalse(change.findViewById(R.id.ok_btn).isEnabled());
		type(form, R.id.new_password_input, "fresh777");
		change.findViewById(R.id.ok_btn).performClick();
		TestSupport.waitFor(change::isFinishing);
		assertEquals("修改密码成功", toast());

		// The stored account is cleared so the login below starts with nobody logged in. The
		// account can only be stored again if the server accepted the new password.
		UserUtil.setAccountNum(app, null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login.getWindow().getDecorView(), R.id.user_account_number_input, "13612345678");
		type(login.getWindow().getDecorView(), R.id.user_account_password_input, "fresh777");
		login.findViewById(R.id.user_login_btn).performClick();
		TestSupport.waitFor(login::isFinishing);
		assertEquals("13612345678", UserUtil.getAccountNum(app));
	}
}
