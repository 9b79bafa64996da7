/*
 * Tests how the widget opens the settings screens, where they place their views in portrait and
 * landscape, a full walk through the four screens, and how designer scripts scale a layout. Views
 * are found by tag under the content view. The tap helper clicks an arrow, pauses the finished
 * screen so it saves, and builds whatever activity it started. This lets one test walk main
 * through setup3 and then check the values the service reloaded.
 */
package pl.selvirix.iNodeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.keywords.LayoutBuilder;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class ScreensTest {
	private final WidgetHost host = new WidgetHost();

	private View find(Activity a, String name) {
		return a.findViewById(android.R.id.content).findViewWithTag(name);
	}

	private AbsoluteLayout.LayoutParams at(Activity a, String name) {
		return (AbsoluteLayout.LayoutParams) find(a, name).getLayoutParams();
	}

	/** Taps name on the screen, leaves it, and opens the screen that it started, if any. */
	@SuppressWarnings("unchecked")
	private ActivityController<Activity> tap(ActivityController<? extends Activity> screen, String name) throws Exception {
		find(screen.get(), name).performClick();
		// The click must finish the screen; pausing it then runs activity_pause, which saves and
		// asks for a reload before the next screen is built.
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
		Intent next = shadowOf(host.app).getNextStartedActivity();
		// Null means the tapped arrow started nothing.
		return next == null ? null : Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
	}

	private EditText field(ActivityController<Activity> screen, String name) {
		return (EditText) find(screen.get(), name);
	}

	@Test
	public void theWidgetsBackgroundOpensMain() {
		host.send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		host.advance(java.time.Duration.ofSeconds(10));
		// Main is started from outside an activity, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		host.tap(R.id.inodeservice_imvbg);
		Intent opened = shadowOf(host.app).getNextStartedActivity();
		assertEquals(main.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void mainPlacesItsPanelsForPortrait() {
		Activity main = Robolectric.buildActivity(main.class).setup().get();
		// At 480 wide, pnlnotify is centred at 240 minus half its width, and the arrows sit 30 in
		// from each edge.
		assertEquals((int) (480 * 0.5 - at(main, "pnlnotify").width / 2), at(main, "pnlnotify").x);
		assertEquals(30, at(main, "imvmenuback").x);
		assertEquals(480 - 30 - at(main, "imvmanunext").width, at(main, "imvmanunext").x);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void setupScreensPutTheirButtonsOnThePanelsBottomEdgeInLandscape() {
		Activity main = Robolectric.buildActivity(main.class).setup().get();
		AbsoluteLayout.LayoutParams pswd = at(main, "pnlpswd"), back = at(main, "imvmenuback");
		// In landscape the arrow's vertical centre sits on the panel's bottom edge: panel y plus
		// panel height minus half the arrow height.
		assertEquals(pswd.y + pswd.height - back.height / 2, back.y);
		Activity setup1 = Robolectric.buildActivity(setup1.class).setup().get();
		AbsoluteLayout.LayoutParams alarm = at(setup1, "pnlalarm"), next = at(setup1, "imvmanunext");
		assertEquals(alarm.y + alarm.height - next.height / 2, next.y);
		// pnlgroup starts at 400, and pnlalarm's x is 400 minus pnlgroup's width.
		assertEquals(400, at(setup1, "pnlgroup").x);
		assertEquals(800 - 400 - at(setup1, "pnlgroup").width, alarm.x);
	}

	@Test
	public void walkingTheScreensSavesTheSettingsThatTheRunningServiceReads() throws Exception {
		// Upper limit 30.0 and group 1 are already saved, so setup2 must show them.
		Files.writeString(new File(host.app.getFilesDir(), "TopTemp.txt").toPath(), "AlarmTemp=300\nGroup=1\n");
		host.send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		ActivityController<main> main = Robolectric.buildActivity(main.class).setup();
		RadioGroup sound = (RadioGroup) find(main.get(), "rgsound");
		// With no MainSettings file yet the button at index 1 is checked, and choosing index 2 is
		// saved when main is left.
		assertEquals(sound.getChildAt(1).getId(), sound.getCheckedRadioButtonId());
		sound.check(sound.getChildAt(2).getId());
		ActivityController<Activity> screen = tap(main, "imvmanunext");
		field(screen, "edttop").setText("26.5");
		// chkgroup2 alone gives mask 2 for the range screen.
		field(screen, "edtbottom").setText("14");
		((CheckBox) find(screen.get(), "chkgroup2")).setChecked(true);
		screen = tap(screen, "imvmanunext");
		assertEquals("30.0", field(screen, "edttop").getText().toString());
		// The empty field does not parse, so 300 stays; chkgroup3 with the saved chkgroup1 gives
		// mask 5.
		field(screen, "edttop").setText("");
		((CheckBox) find(screen.get(), "chkgroup3")).setChecked(true);
		screen = tap(screen, "imvmanunext");
		// Going back reopens setup2 with its first box still checked, which proves the mask was
		// saved.
		screen = tap(screen, "imvmenuback");
		assertTrue(screen.get() instanceof setup2);
		assertTrue(((CheckBox) find(screen.get(), "chkgroup1")).isChecked());
		screen = tap(screen, "imvmanunext");
		field(screen, "edtbottom").setText("2.5");
		// setup3's next arrow starts nothing.
		assertNull(tap(screen, "imvmanunext"));
		// The service now holds degrees: 26.5 and 14 for the range, 30 kept for the upper limit,
		// and 2.5 with group 0 for the lower one.
		assertEquals(2, inodeservice._soundmode);
		assertEquals(26.5f, inodeservice._temp_bt_t, 0);
		assertEquals(14f, inodeservice._temp_bt_b, 0);
		assertEquals(2, inodeservice._group_bt);
		assertEquals(30f, inodeservice._temp_t, 0);
		assertEquals(5, inodeservice._group_t);
		assertEquals(2.5f, inodeservice._temp_b, 0);
		assertEquals(0, inodeservice._group_b);
	}

	@Test
	public void designerScriptsScaleAVariantLayoutToTheScreen() throws Exception {
		for (String script : new String[] {"lyclima", "lytest"}) {
			AbsoluteLayout root = new AbsoluteLayout(host.app);
			View v = new View(host.app);
			root.addView(v, new AbsoluteLayout.LayoutParams(100, 50, 10, 20));
			LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
			views.put("v", new LayoutBuilder.ViewWrapperAndAnchor());
			views.get("v").vw.setObject(v);
			LayoutBuilder.runScript(script, views, 480, 800, 1);
			AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
			// Both scripts must turn the 100 by 50 view at 10,20 into 118 by 59 at 12,24 on a 480
			// by 800 screen at scale 1.
			assertEquals(12, p.x);
			assertEquals(24, p.y);
			assertEquals(118, p.width);
			assertEquals(59, p.height);
		}
	}
}
