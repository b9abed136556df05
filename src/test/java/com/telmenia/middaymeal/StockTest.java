/*
 * Robolectric tests for the Stock screen's list of current balances and for receiving deliveries
 * through AddStock. deliver opens AddStock from the Stock screen, picks an item by spinner
 * position, types the kilos and grams and presses save. stockRows reads the raw stock table in
 * insertion order, so a test can check exactly what a delivery wrote.
 */
package com.telmenia.middaymeal;

import static com.telmenia.middaymeal.MainActivityTest.cell;
import static com.telmenia.middaymeal.MainActivityTest.launch;
import static com.telmenia.middaymeal.MainActivityTest.open;
import static com.telmenia.middaymeal.MainActivityTest.pickDateAcrossRotation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StockTest {

    private static ActivityController<Stock> openStock() {
        MainActivity main = launch().get();
        main.findViewById(R.id.buttonStock).performClick();
        return open(main, Stock.class);
    }

    /** Taps Add Stock on the Stock screen, picks an item (none for -1) and saves kilo and grams. */
    private static AddStock deliver(Stock stock, int position, String kilo, String grams) {
        stock.findViewById(R.id.buttonAddStock).performClick();
        AddStock add = open(stock, AddStock.class).get();
        // A position of -1 leaves the spinner as it opened.
        if (position >= 0) {
            ((Spinner) add.findViewById(R.id.spinner)).setSelection(position);
        }
        ((EditText) add.findViewById(R.id.editTextKilo)).setText(kilo);
        ((EditText) add.findViewById(R.id.editTextGrams)).setText(grams);
        add.findViewById(R.id.buttonSave).performClick();
        return add;
    }

    private static Cursor stockRows(Stock stock) {
        return new DataBaseHelper(stock).getReadableDatabase()
                .rawQuery("SELECT item_id, current, stock_in, stock_out, sdate FROM stock ORDER BY stock_id", null);
    }

    @Test
    public void listsCurrentStockAndReceivesDeliveries() {
        ActivityController<Stock> controller = openStock();
        Stock stock = controller.get();
        // Three toasts have been shown by the time the Stock screen is open.
        assertEquals(3, ShadowToast.shownToastCount());
        ListView list = (ListView) stock.findViewById(R.id.listViewStock);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Pulses", cell(list, 1, R.id.textViewStockName));
        assertEquals("0.0", cell(list, 1, R.id.textViewStockCurrent));

        // Position 1 is Pulses; 10 kg and 500 g are stored as 10.5.
        AddStock add = deliver(stock, 1, "10", "500");
        assertEquals("Successfully Added", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        deliver(stock, 0, "25", "0");

        Cursor rows = stockRows(stock);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals(2, rows.getInt(0));
        // The delivery row holds the new balance and the amount in, with nothing out and today's
        // date by default.
        assertEquals(10.5f, rows.getFloat(1), 0.001f);
        assertEquals(10.5f, rows.getFloat(2), 0.001f);
        assertEquals(0f, rows.getFloat(3), 0f);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), rows.getString(4));
        rows.moveToNext();
        assertEquals(1, rows.getInt(0));
        assertEquals(25f, rows.getFloat(2), 0.001f);
        rows.close();

        // Pausing and resuming brings the Stock screen back with the new balances: 25.0 for Rice,
        // 10.5 for Pulses and 0.0 for the rest.
        controller.pause().resume();
        assertEquals("25.0", cell(list, 0, R.id.textViewStockCurrent));
        assertEquals("10.5", cell(list, 1, R.id.textViewStockCurrent));
        assertEquals("0.0", cell(list, 2, R.id.textViewStockCurrent));
    }

    @Test
    public void aPickedDateIsWrittenAsYearMonthDay() {
        Stock stock = openStock().get();
        stock.findViewById(R.id.buttonAddStock).performClick();
        ActivityController<AddStock> screen = open(stock, AddStock.class);
        // Month 8 is September, because the picker counts months from zero; the picked date
        // survives recreating the screen and is stored as 2026.09.21.
        pickDateAcrossRotation(screen, R.id.editTextDate, 2026, 8, 21);
        AddStock add = screen.get();
        ((EditText) add.findViewById(R.id.editTextKilo)).setText("2");
        ((EditText) add.findViewById(R.id.editTextGrams)).setText("0");
        add.findViewById(R.id.buttonSave).performClick();
        Cursor rows = stockRows(stock);
        rows.moveToFirst();
        assertEquals("2026.09.21", rows.getString(4));
        rows.close();
    }

    @Test
    public void anEmptyKiloOrGramsWritesNothing() {
        Stock stock = openStock().get();
        // An empty kilo or grams field leaves AddStock open and shows a toast.
        assertFalse(deliver(stock, 1, "", "500").isFinishing());
        assertEquals("Some Thing Goes Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(deliver(stock, 1, "10", "").isFinishing());
        assertEquals("Some Thing Goes Wrong", ShadowToast.getTextOfLatestToast());
        Cursor rows = stockRows(stock);
        assertEquals(0, rows.getCount());
        rows.close();
        // No row was written, and Pulses's balance is still 0.
        assertEquals(0f, new DataBaseHelper(stock).getAllItems().get(1).getCurrent(), 0f);

        // Deletes the four seeded items by ids 1 to 4, which leaves the spinner with nothing to
        // pick.
        for (int id = 1; id <= 4; id++) {
            new DataBaseHelper(stock).deleteItem(id);
        }
        // With no item to pick, even a valid amount is refused.
        assertFalse("with no items left there is nothing to add to", deliver(stock, -1, "10", "0").isFinishing());
        assertEquals("Some Thing Goes Wrong", ShadowToast.getTextOfLatestToast());
    }
}
