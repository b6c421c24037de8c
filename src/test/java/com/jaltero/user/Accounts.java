package com.jaltero.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jaltero.TestSupport;
import com.jaltero.net.Interface;
import com.jaltero.net.XmlKey;
import com.jaltero.stub.NewsServer;

import org.robolectric.shadows.ShadowToast;

/** What the account tests share: an account made on the stand-in, and typing as a user does. */
final class Accounts {
	private Accounts() {
	}

	/** Starts the stand-in server and stores the serial id it issues, as the splash screen does. */
	static NewsServer startServer(Context context) throws Exception {
		NewsServer server = NewsServer.start(context);
		// A one-slot array lets the lambda hand back the id. Null means the callback has not run
		// yet, and waitFor polls for that.
		final String[] id = new String[1];
		// A failed request stores a non-null value, so the wait below still ends instead of
		// hanging.
		Interface.getInstance().doGetSerialId(context, (code, type, lists) ->
				id[0] = code == 0 ? (String) lists.get(0).get(0).get("serial_id") : "");
		TestSupport.waitFor(() -> id[0] != null);
		XmlKey.setSerialId(context, id[0]);
		return server;
	}

	/** Registers an account on the stand-in server through the app's own request. */
	static void register(Context context, String account, String password, String nick) throws Exception {
		final String[] status = new String[1];
		// Any failure becomes "failed", so the assert reports it rather than the wait never
		// ending.
		Interface.getInstance().doGetUserRegister(context, account, password, nick, null, (code, type, lists) ->
				status[0] = code == 0 ? (String) lists.get(0).get(0).get("status") : "failed");
		TestSupport.waitFor(() -> status[0] != null);
		// "1" is the only status taken as a registration that went through.
		assertEquals("1", status[0]);
	}

	/** Focuses the field, as a tap does (Robolectric's activity keeps its own focus), and types the text. */
	static void type(View root, int id, String text) {
		EditText field = (EditText) root.findViewById(id);
		field.requestFocus();
		shadowOf((Activity) field.getContext()).setCurrentFocus(field);
		field.setText(text);
	}

	static String toast() {
		// Null when no toast has been shown yet in this test.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}
}
