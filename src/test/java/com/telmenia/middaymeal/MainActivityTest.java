package com.telmenia.middaymeal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: the activity the manifest names for MAIN/LAUNCHER. */
    static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void listsSeededItemsAndOpensEveryScreen() {
        MainActivity main = launch();
        ListView list = (ListView) main.findViewById(R.id.listViewItems);
        assertEquals(4, list.getAdapter().getCount());
        String[] names = {"Rice", "Pulses", "Vegetable", "Oil & fat"};
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewItemNameRow);
            assertEquals(names[i], name.getText().toString());
        }
        int[] buttons = {R.id.buttonAddItem, R.id.buttonCalculate, R.id.buttonStock, R.id.buttonReport};
        Class<?>[] screens = {AddItem.class, Calculate.class, Stock.class, Report.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertEquals(false, screen.isFinishing());
        }
    }
}
