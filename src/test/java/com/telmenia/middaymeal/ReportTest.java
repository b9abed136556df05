/*
 * Robolectric tests for the Report screen, reached from the main menu after openReport writes two
 * deliveries and three usage rows. The first spinner picks the report: position 0 lists
 * deliveries, 1 shows one day's usage, and 2 shows usage between two dates with an item filter.
 * Each choice changes the column titles and which date controls are shown. rows flattens the list
 * into text, so a test can compare a whole report in one assertion.
 */
package com.telmenia.middaymeal;

import static com.telmenia.middaymeal.MainActivityTest.cell;
import static com.telmenia.middaymeal.MainActivityTest.launch;
import static com.telmenia.middaymeal.MainActivityTest.open;
import static com.telmenia.middaymeal.MainActivityTest.pickDate;
import static com.telmenia.middaymeal.MainActivityTest.pickDateAcrossRotation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmenia.middaymeal.pojo.StockPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private ActivityController<Report> screen;
    private Report report;
    private ListView list;

    /** Two deliveries and two days of meals served, then the Report screen from the main menu. */
    @Before
    public void openReport() {
        MainActivity main = launch().get();
        DataBaseHelper helper = new DataBaseHelper(main);
        // Rice gets 20 kg on 12.01 and Pulses 5 kg on 12.03. On 12.05, 8 kg of Rice and 1.5 of
        // Pulses go out, leaving 12 and 3.5, and on 12.07 another 4 kg of Rice leaves 8.
        helper.stockChange(new StockPojo(1, 20f, 20f, 0f, "2026.12.01"));
        helper.stockChange(new StockPojo(2, 5f, 5f, 0f, "2026.12.03"));
        helper.stockChange(new StockPojo(1, 12f, 0f, 8f, "2026.12.05"));
        helper.stockChange(new StockPojo(2, 3.5f, 0f, 1.5f, "2026.12.05"));
        helper.stockChange(new StockPojo(1, 8f, 0f, 4f, "2026.12.07"));
        main.findViewById(R.id.buttonReport).performClick();
        screen = open(main, Report.class);
        report = screen.get();
        list = (ListView) report.findViewById(R.id.listViewReport);
    }

    /** Every row of the report as "date name kg current", one line each. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        int[] columns = {R.id.textViewStockDate, R.id.textViewStockName, R.id.textViewStockIn, R.id.textViewStockCurrent};
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (int column : columns) {
                // A newline follows the last column and a space follows each of the others, giving
                // one "date name kg current" line per row.
                rows.append(cell(list, i, column)).append(column == columns[3] ? "\n" : " ");
            }
        }
        return rows.toString();
    }

    private void select(int spinner, int position) {
        ((Spinner) report.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets the spinner's selection callback run before the test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheStockInReport() {
        // The stock-in report lists deliveries only, newest first, with each row's in and current
        // amounts.
        assertEquals("2026.12.03 Pulses 5.0 5.0\n2026.12.01 Rice 20.0 20.0\n", rows());
        assertEquals("Arr.Kg", text(R.id.textViewRep1));
        assertEquals("Cur.Kg", text(R.id.textViewRep2));
        assertEquals(View.GONE, report.findViewById(R.id.editTextDate).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.dateLayout).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.spinner3).getVisibility());
    }

    @Test
    public void dailyUsageReportsOneDate() {
        select(R.id.spinner2, 1);
        assertEquals(View.VISIBLE, report.findViewById(R.id.editTextDate).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.spinner3).getVisibility());
        // The daily report starts on today's date, for which nothing was written, so the report is
        // empty.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(R.id.editTextDate));
        assertEquals("Use Kg", text(R.id.textViewRep1));
        assertEquals("Rem Kg", text(R.id.textViewRep2));
        assertEquals("", rows());
        // Month 11 is December, because the picker counts months from zero; the date must outlive
        // recreating the screen while the picker is open.
        pickDateAcrossRotation(screen, R.id.editTextDate, 2026, 11, 5);
        report = screen.get();
        list = (ListView) report.findViewById(R.id.listViewReport);
        assertEquals("2026.12.05 Pulses 1.5 3.5\n2026.12.05 Rice 8.0 12.0\n", rows());
    }

    @Test
    public void customUsageTakesBothEndsAndFiltersByItem() {
        select(R.id.spinner2, 2);
        Spinner items = (Spinner) report.findViewById(R.id.spinner3);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.dateLayout).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.editTextDate).getVisibility());
        // The four items plus "All Items" at position 0.
        assertEquals(5, items.getAdapter().getCount());
        assertEquals("All Items", items.getAdapter().getItem(0));
        assertEquals("Use Kg", text(R.id.textViewRep1));

        pickDate(report.findViewById(R.id.editTextStartDate), 2026, 11, 5);
        pickDate(report.findViewById(R.id.editTextEndDate), 2026, 11, 7);
        // Both ends are included: 12.05 to 12.07 gives the two 12.05 rows and the one 12.07 row.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(rows().startsWith("2026.12.05 "));
        assertTrue(rows().endsWith("\n2026.12.07 Rice 4.0 8.0\n"));
        pickDate(report.findViewById(R.id.editTextStartDate), 2026, 11, 6);
        assertEquals("2026.12.07 Rice 4.0 8.0\n", rows());

        pickDate(report.findViewById(R.id.editTextStartDate), 2026, 11, 1);
        // Position 2 is Pulses, after "All Items" and Rice, so from 12.01 to 12.07 only Pulses's
        // 12.05 row remains.
        select(R.id.spinner3, 2);
        assertEquals("2026.12.05 Pulses 1.5 3.5\n", rows());
        // An end of 12.04 comes before Pulses's only usage, so nothing is left.
        pickDate(report.findViewById(R.id.editTextEndDate), 2026, 11, 4);
        assertEquals("", rows());
    }
}
