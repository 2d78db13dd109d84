/*
 * Checks that TableSorter orders Integers by value, and that adding a model row resets its index
 * map to model order until sort runs again.
 */
package privovel.table;

import static org.junit.Assert.*;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableSorterTest {
    @Test
    public void numbersSortAsNumbersAndAChangeRestoresTheModelOrder() {
        DefaultTableModel model = new DefaultTableModel(
            new Object[][] {{10, "b"}, {9, "c"}, {2, "a"}}, new Object[] {"n", "s"});
        TableSorter sorter = new TableSorter(model);
        sorter.sortByColumn(0);
        // By value, 2, 9, 10 sit in rows 2, 1, 0; compared as text, they would come 0, 2, 1.
        assertArrayEquals(new int[] {2, 1, 0}, sorter.getIndexes());
        assertEquals(2, sorter.getValueAt(0, 0));
        sorter.sortByColumn(1);
        assertEquals("a", sorter.getValueAt(0, 1));

        model.addRow(new Object[] {1, "0"});
        assertArrayEquals(new int[] {0, 1, 2, 3}, sorter.getIndexes());
        // Sorts again by column 1, the one chosen last: "0", "a", "b", "c" lie in rows 3, 2, 0, 1,
        // whereas column 0 would give 3, 2, 1, 0.
        sorter.sort(this);
        assertArrayEquals(new int[] {3, 2, 0, 1}, sorter.getIndexes());
    }
}
