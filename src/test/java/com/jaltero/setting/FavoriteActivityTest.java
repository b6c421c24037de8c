/*
 * Drives FavoriteActivity over rows inserted through DbFavorite: the list shows them in order, and
 * tapping one opens NewsDetailActivity with its id. The header's right button switches to edit
 * mode, where a flagged row is deleted from both the table and the adapter. With no rows, the
 * message view is shown.
 */
package com.jaltero.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltero.db.DbFavorite;
import com.jaltero.db.Favorite;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.todaynet.R;
import com.jaltero.ui.view.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void favouritesAreListedOpenedAndDeletedInEditMode() {
		DbFavorite db = new DbFavorite(app);
		// Second is inserted last and is expected at position 1.
		db.insert(new Favorite("First", "101", "http://127.0.0.1/101"));
		db.insert(new Favorite("Second", "102", "http://127.0.0.1/102"));
		FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.setting_favorite_list);
		// populateItems lays the ListView out so getChildAt returns rows; it is repeated after
		// edit mode redraws them.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.favorite_list_item_title)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getStringExtra("id"));

		// The right header button toggles edit mode: its text becomes the finish string and the
		// bottom bar holding delete appears.
		Button oper = ((HeaderView) activity.findViewById(R.id.header_view)).getRightButton();
		oper.performClick();
		assertEquals(activity.getString(R.string.finish), oper.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_favorite_bottom_lyt).getVisibility());
		shadowOf(list).populateItems();
		// Flags the second row (102) and deletes it, leaving only 101 in the table and an adapter
		// count of 1.
		list.getChildAt(1).findViewById(R.id.favorite_list_item_flag).performClick();
		activity.findViewById(R.id.setting_favorite_delete).performClick();

		List<Map<String, Object>> left = db.getAll();
		assertEquals(1, left.size());
		assertEquals("101", left.get(0).get("id"));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void emptyFavouritesShowTheMessage() {
		// Nothing is inserted in this test, so the list is empty and the message view is visible.
		FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_favorite_msg).getVisibility());
	}
}
