/*
 * Opens the guide, about and advanced-setting activities directly and checks their paging and
 * their stored setting. The guide has three pages and the about screen two, and each page's image
 * comes from its drawable resource. The advanced screen's check box starts unchecked, turns on the
 * network switcher setting when clicked, and a newly created screen shows it checked, so the value
 * outlives the finished activity.
 */
package com.jaltero.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jaltero.news.todaynet.AdvancedActivity;
import com.jaltero.news.todaynet.common.Util;
import com.jaltero.todaynet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide, about and advanced setting screens the panel opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void guideAndAboutPageThrough() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.setting_guide_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Moving to the last page (index 2) must attach its view to the pager and show guide3.
		pager.setCurrentItem(2);
		assertSame(pager, guide.viewList.get(2).getParent());
		assertEquals(R.drawable.guide3, shadowOf(((ImageView) guide.viewList.get(2)).getDrawable()).getCreatedFromResId());

		AboatActivity about = Robolectric.buildActivity(AboatActivity.class).setup().get();
		// ids holds the about pages' drawables in page order, so index 1 is aboat2.
		assertEquals(2, about.pager.getAdapter().getCount());
		about.pager.setCurrentItem(1);
		assertEquals(1, about.pager.getCurrentItem());
		assertEquals(R.drawable.aboat2, about.ids[1]);
	}

	@Test
	public void advancedSettingKeepsItsCheck() {
		AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		CheckBox check = (CheckBox) advanced.findViewById(R.id.setting_advanced_check);
		assertFalse(check.isChecked());
		// The click stores the setting; the back button header_left_btn then finishes the screen.
		check.performClick();
		assertTrue(Util.isNetWorkSwitcher(app));
		advanced.findViewById(R.id.header_left_btn).performClick();
		assertTrue(advanced.isFinishing());

		AdvancedActivity again = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.setting_advanced_check)).isChecked());
	}
}
