/*
 * Checks under Robolectric, at SDK 35, that the app's compiled resources resolve the way the
 * manifest, themes and generated R class expect. Each test reads through the shared Application
 * and its Resources. Reflection over R lets the last two tests cover every drawable, raw file and
 * resource id without listing them.
 */
package com.branovex.pda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void launcherIdentityComesFromTheManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("PDA", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
    assertNotNull(app.getDrawable(R.mipmap.ic_launcher_foreground));
    assertNotNull(app.getDrawable(R.drawable.ic_launcher_background));
    // getColor returns a packed ARGB int, so the expected value is written as a hex int literal
    // and compared exactly.
    assertEquals(0xffffffff, app.getColor(R.color.iconBackground));
  }

  @Test
  public void themesTakeTheirColours() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.AppTheme, true);
    // The returned array keeps the order of the requested attributes, so index 0 is colorPrimary
    // and index 1 is colorPrimaryDark.
    TypedArray colors = theme.obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
    // The default of 0 is returned only when the theme lacks the attribute, so a missing colour
    // fails unless the resource itself is 0.
    assertEquals(app.getColor(R.color.colorPrimary), colors.getColor(0, 0));
    assertEquals(app.getColor(R.color.colorPrimaryDark), colors.getColor(1, 0));
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray background = splash.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
    // getResourceId checks that windowBackground refers to the colour resource itself, not just an
    // equal resolved value.
    assertEquals(R.color.splashscreen_background, background.getResourceId(0, 0));
    assertNotNull(app.getDrawable(R.drawable.splashscreen_logo));
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", app.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void notificationIconAndColourResolve() {
    assertNotNull(app.getDrawable(R.drawable.notification_icon));
    assertEquals(0xff023c69, app.getColor(R.color.notification_icon_color));
  }

  @Test
  public void devServerPointsAtThisMachine() {
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("1.0.0", app.getString(R.string.expo_runtime_version));
  }

  @Test
  public void bundledAssetsOpen() throws Exception {
    // R's fields are public static ints, hence getInt(null); the field name is the assertion
    // message, so a failure names the entry that would not load.
    for (Field field : R.drawable.class.getFields()) {
      assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
    }
    for (Field field : R.raw.class.getFields()) {
      // openRawResource throws for an unknown id, and try-with-resources closes each stream before
      // the next field is opened.
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        assertNotNull(field.getName(), in);
      }
    }
  }

  @Test
  public void everyIdInRNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Each nested R class is named after its resource type, for example R.string against
        // "string".
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        // R field names turn the dots in style names into underscores, so style fields are mapped
        // back, as Theme_App_SplashScreen to Theme.App.SplashScreen; other types compare
        // unchanged.
        assertEquals(field.getName().replace('_', type == R.style.class ? '.' : '_'),
            res.getResourceEntryName(id));
      }
    }
  }
}
