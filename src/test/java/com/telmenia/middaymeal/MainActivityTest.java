package com.telmenia.middaymeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: the activity the manifest names for MAIN/LAUNCHER. */
    static ActivityController<MainActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Opens the screen that the last action of from started, with the intent it was given. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** The text of one column of one row of a list, as its adapter binds it. */
    static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Taps a date field and picks a date in the picker it opens. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        pick(year, month, day);
    }

    /** Taps a date field, recreates the screen as turning the device does, and picks a date in the restored picker. */
    static void pickDateAcrossRotation(ActivityController<?> screen, int field, int year, int month, int day) {
        screen.get().findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        pick(year, month, day);
    }

    private static void pick(int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSeededItemsAndOpensEveryScreen() {
        MainActivity main = launch().get();
        ListView list = (ListView) main.findViewById(R.id.listViewItems);
        String[] names = {"Rice", "Pulses", "Vegetable", "Oil & fat"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], cell(list, i, R.id.textViewItemNameRow));
        }
        int[] buttons = {R.id.buttonAddItem, R.id.buttonCalculate, R.id.buttonStock, R.id.buttonReport};
        Class<?>[] screens = {AddItem.class, Calculate.class, Stock.class, Report.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Activity screen = open(main, screens[i].asSubclass(Activity.class)).get();
            assertFalse(screen.isFinishing());
            assertEquals("no ad ever loads, so the banner stays hidden", View.GONE, screen.findViewById(R.id.adView).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }
}
