/*
 * Robolectric tests of the Calculate screen and the CalculatedRecord screen it opens, each
 * starting from a fresh launch with the four seeded items. enter types the two counts and presses
 * the button whose label switches between Calculate and Clear. The tests check the needs listed
 * per item and how empty counts are handled. They also check that a record writes stock-out rows
 * only for ticked items, with the picked date, and that ticks stay with their items while rows are
 * recycled.
 */
package com.telmenia.middaymeal;

import static com.telmenia.middaymeal.MainActivityTest.cell;
import static com.telmenia.middaymeal.MainActivityTest.launch;
import static com.telmenia.middaymeal.MainActivityTest.open;
import static com.telmenia.middaymeal.MainActivityTest.pickDateAcrossRotation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.telmenia.middaymeal.pojo.ItemsPojo;
import com.telmenia.middaymeal.pojo.StockPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalculateTest {

    private static Calculate openCalculate(MainActivity main) {
        main.findViewById(R.id.buttonCalculate).performClick();
        return open(main, Calculate.class).get();
    }

    private static void enter(Calculate calc, String primary, String secondary) {
        ((EditText) calc.findViewById(R.id.editTextNoPrimary)).setText(primary);
        ((EditText) calc.findViewById(R.id.editTextNoSecondary)).setText(secondary);
        calc.findViewById(R.id.buttonCalculate1).performClick();
    }

    @Test
    public void calculatesTheNeedThenClears() {
        MainActivity main = launch().get();
        Calculate calc = openCalculate(main);
        // Five toasts have been shown by the end of the first visit; reopening the screen below
        // must add none.
        assertEquals(5, ShadowToast.shownToastCount());
        enter(calc, "50", "40");
        ListView list = (ListView) calc.findViewById(R.id.listViewRequiredContaint);
        Button calButton = (Button) calc.findViewById(R.id.buttonCalculate1);
        View recButton = calc.findViewById(R.id.buttonAddRecord);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Rice", cell(list, 0, R.id.textViewItemNameRow));
        // Rice's stored 100.0 and 150.0 give 5.0 and 6.0, that is 50 × 100 and 40 × 150 divided by
        // 1000, and 11.0 is their sum.
        assertEquals("5.0", cell(list, 0, R.id.textViewItemPrimary));
        assertEquals("6.0", cell(list, 0, R.id.textViewItemUprimary));
        assertEquals("11.0", cell(list, 0, R.id.textViewItemTotle));
        assertEquals("Oil & fat", cell(list, 3, R.id.textViewItemNameRow));
        assertEquals("0.55", cell(list, 3, R.id.textViewItemTotle));
        assertEquals("Clear", calButton.getText().toString());
        assertEquals(View.VISIBLE, recButton.getVisibility());

        // The same button, now labelled Clear, empties both fields and the list and hides the
        // record button.
        calButton.performClick();
        assertEquals("", ((EditText) calc.findViewById(R.id.editTextNoPrimary)).getText().toString());
        assertEquals("", ((EditText) calc.findViewById(R.id.editTextNoSecondary)).getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, recButton.getVisibility());
        assertEquals("Calculate", calButton.getText().toString());

        openCalculate(main);
        assertEquals("the hint shows on the first visit only", 5, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyCountsAreRefusedOrReadAsZero() {
        Calculate calc = openCalculate(launch().get());
        // With both fields empty nothing is calculated, so the list stays empty and the record
        // button stays hidden.
        enter(calc, "", "");
        assertEquals("Enter at least one", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) calc.findViewById(R.id.listViewRequiredContaint);
        assertEquals(0, list.getCount());
        assertEquals(View.INVISIBLE, calc.findViewById(R.id.buttonAddRecord).getVisibility());

        // One empty field is filled with "0" and counted as zero, so Rice's total is only 40 × 150
        // / 1000 = 6.0.
        enter(calc, "", "40");
        assertEquals("0", ((EditText) calc.findViewById(R.id.editTextNoPrimary)).getText().toString());
        assertEquals("0.0", cell(list, 0, R.id.textViewItemPrimary));
        assertEquals("6.0", cell(list, 0, R.id.textViewItemTotle));
    }

    @Test
    public void recordsTheTickedItemsServed() throws InterruptedException {
        MainActivity main = launch().get();
        DataBaseHelper helper = new DataBaseHelper(main);
        // Gives Rice, item 1, 20 kg in: current 20, in 20, out 0.
        helper.stockChange(new StockPojo(1, 20f, 20f, 0f, "2026.12.01"));
        Calculate calc = openCalculate(main);
        enter(calc, "50", "20");
        ((EditText) calc.findViewById(R.id.editTextNoPrimary)).setText("");
        calc.findViewById(R.id.buttonAddRecord).performClick();
        ActivityController<CalculatedRecord> screen = open(calc, CalculatedRecord.class);
        CalculatedRecord record = screen.get();
        assertEquals("the counts calculated, not the edited field", 50, record.getIntent().getIntExtra("pPlate", 0));
        assertEquals(20, record.getIntent().getIntExtra("sPlate", 0));

        ListView list = (ListView) record.findViewById(R.id.listViewRecord);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Rice", cell(list, 0, R.id.textViewItemTitle));
        // Rice for 50 and 20: 5.0 plus 20 × 150 / 1000 = 3.0, giving 8.0.
        assertEquals("8.0", cell(list, 0, R.id.textViewItemTotle));
        EditText date = (EditText) record.findViewById(R.id.editTextDate);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), date.getText().toString());

        // Month 2 is March, because the picker counts months from zero; the date must outlive
        // recreating the screen while the picker is open.
        pickDateAcrossRotation(screen, R.id.editTextDate, 2026, 2, 7);
        record = screen.get();
        list = (ListView) record.findViewById(R.id.listViewRecord);
        assertEquals("2026.03.07", ((EditText) record.findViewById(R.id.editTextDate)).getText().toString());

        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkBoxRec)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkBoxRec)).performClick();
        // Only Rice and Pulses, rows 0 and 1, were ticked before done.
        shadowOf(record).clickMenuItem(R.id.action_done);
        ShadowDialog.getLatestDialog().onBackPressed();
        // Waits up to 100 × 50 ms, about five seconds, and idles the main looper on each pass so
        // that work posted back to it can finish the screen.
        for (int i = 0; i < 100 && !record.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("back does not cancel the update, and the screen closes after it", record.isFinishing());

        // Selects only rows with something taken out, which leaves out the 20 kg delivery row.
        Cursor rows = helper.getReadableDatabase().rawQuery(
                "SELECT item_id, current, stock_in, stock_out, sdate FROM stock WHERE stock_out != 0 ORDER BY item_id", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals(1, rows.getInt(0));
        // Rice: 20 in minus 8 out leaves 12.
        assertEquals(12f, rows.getFloat(1), 0.001f);
        assertEquals(0f, rows.getFloat(2), 0f);
        assertEquals(8f, rows.getFloat(3), 0.001f);
        assertEquals("2026.03.07", rows.getString(4));
        rows.moveToNext();
        assertEquals(2, rows.getInt(0));
        // Pulses had no stock, so taking out its 1.6 leaves -1.6.
        assertEquals(-1.6f, rows.getFloat(1), 0.001f);
        rows.close();
        float[] current = {12f, -1.6f, 0f, 0f};
        for (int i = 0; i < current.length; i++) {
            assertEquals("unticked items stay as they were", current[i], helper.getAllItems().get(i).getCurrent(), 0.001f);
        }
    }

    @Test
    public void ticksStayWithTheirItemsWhileTheListScrolls() {
        MainActivity main = launch().get();
        // Twenty extra items make the record list taller than the screen, so scrolling recycles
        // row views.
        for (int i = 0; i < 20; i++) {
            new DataBaseHelper(main).insertItem(new ItemsPojo(0, 10f, 10f, 1f, "Item " + i));
        }
        Calculate calc = openCalculate(main);
        enter(calc, "10", "10");
        calc.findViewById(R.id.buttonAddRecord).performClick();
        ListView list = (ListView) open(calc, CalculatedRecord.class).get().findViewById(R.id.listViewRecord);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkBoxRec)).performClick();
        for (int step : new int[] {1, 1, 1, -1, -1, -1}) {
            list.scrollListBy(step * list.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, list.getFirstVisiblePosition());
        // After scrolling three screens down and three back, only row 0, the one ticked earlier,
        // may be ticked; a tick kept by a recycled view would turn up on another row.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("row " + i, i == 0, ((CheckBox) list.getChildAt(i).findViewById(R.id.checkBoxRec)).isChecked());
        }
    }
}
