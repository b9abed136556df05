/*
 * Robolectric tests for adding, editing and deleting items from the main screen, starting from the
 * four seeded items. fill types the name, the two per-plate quantities and the price into AddItem
 * and presses its button. That button reads Update when the screen was opened for an existing
 * item. items reads the table back through a new DataBaseHelper, so the checks see what was stored
 * and not only what a list shows.
 */
package com.telmenia.middaymeal;

import static com.telmenia.middaymeal.MainActivityTest.cell;
import static com.telmenia.middaymeal.MainActivityTest.launch;
import static com.telmenia.middaymeal.MainActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telmenia.middaymeal.pojo.ItemsPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    private static void fill(AddItem screen, String name, String primary, String uprimary, String price) {
        ((EditText) screen.findViewById(R.id.editTextItemName)).setText(name);
        ((EditText) screen.findViewById(R.id.editTextPrimary)).setText(primary);
        ((EditText) screen.findViewById(R.id.editTextUprimary)).setText(uprimary);
        ((EditText) screen.findViewById(R.id.editText5)).setText(price);
        screen.findViewById(R.id.buttonaddItem).performClick();
    }

    private static List<ItemsPojo> items(MainActivity main) {
        return new DataBaseHelper(main).getAllItems();
    }

    @Test
    public void addsAnItemFromTheMainScreen() {
        ActivityController<MainActivity> main = launch();
        main.get().findViewById(R.id.buttonAddItem).performClick();
        AddItem add = open(main.get(), AddItem.class).get();
        fill(add, "Salt", "4", "6", "20");
        // A successful save shows a toast and finishes AddItem.
        assertEquals("Added Succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Pausing and resuming the main screen makes it read the items again, so the new item
        // shows as the fifth row.
        ListView list = (ListView) main.pause().resume().get().findViewById(R.id.listViewItems);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Salt", cell(list, 4, R.id.textViewItemNameRow));
        assertEquals("4.0", cell(list, 4, R.id.textViewItemPrimary));
        assertEquals("6.0", cell(list, 4, R.id.textViewItemUprimary));
        assertEquals("20.0", cell(list, 4, R.id.textViewItemTotle));
    }

    @Test
    public void anEmptyFieldAddsNothing() {
        MainActivity main = launch().get();
        // Each form leaves exactly one of the four fields empty; each must be refused with a toast
        // and must leave AddItem open.
        String[][] forms = {{"", "4", "6", "20"}, {"Salt", "", "6", "20"}, {"Salt", "4", "", "20"}, {"Salt", "4", "6", ""}};
        for (String[] form : forms) {
            main.findViewById(R.id.buttonAddItem).performClick();
            AddItem add = open(main, AddItem.class).get();
            fill(add, form[0], form[1], form[2], form[3]);
            assertEquals("Enter All values", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
        // Still only the four seeded items, so none of the refused forms was stored.
        assertEquals(4, items(main).size());
    }

    @Test
    public void editsAnItemTappedInTheList() {
        ActivityController<MainActivity> main = launch();
        ListView list = (ListView) main.get().findViewById(R.id.listViewItems);
        // A tap on row 0 opens AddItem in edit mode for Rice, filled in with its stored values.
        list.performItemClick(null, 0, 0);
        AddItem edit = open(main.get(), AddItem.class).get();
        assertEquals("Update", ((Button) edit.findViewById(R.id.buttonaddItem)).getText().toString());
        assertEquals("Rice", ((EditText) edit.findViewById(R.id.editTextItemName)).getText().toString());
        assertEquals("100.0", ((EditText) edit.findViewById(R.id.editTextPrimary)).getText().toString());
        assertEquals("150.0", ((EditText) edit.findViewById(R.id.editTextUprimary)).getText().toString());
        assertEquals("0.0", ((EditText) edit.findViewById(R.id.editText5)).getText().toString());

        // An empty price refuses the update, and the stored price is checked to be still 0.
        fill(edit, "Rice", "100.0", "150.0", "");
        assertEquals("Enter All values", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, items(main.get()).get(0).getPrice(), 0f);

        // With a price the update is saved, and after resuming, the main list shows it in row 0's
        // total column.
        fill(edit, "Rice", "100.0", "150.0", "32");
        assertEquals("Updated Succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        list = (ListView) main.pause().resume().get().findViewById(R.id.listViewItems);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("32.0", cell(list, 0, R.id.textViewItemTotle));
    }

    @Test
    public void deletesAnItemOnALongTap() {
        MainActivity main = launch().get();
        ListView list = (ListView) main.findViewById(R.id.listViewItems);
        // The listener is called directly with position 1, Pulses; MainActivity's listener reads
        // only the position, so the null view is never touched.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals("Deleted Succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());
        for (ItemsPojo item : items(main)) {
            assertFalse(item.getName().equals("Pulses"));
        }
    }
}
