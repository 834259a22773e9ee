/*
 * Builds grids of buttons and checks the row bookkeeping of AwsGrid through three lookups:
 * getGridRow by index, contains by row name and getButton by row and column. Each test fills a row
 * with as many buttons as the grid has columns, adds it at an index, and then checks the lookups
 * after adding, deleting or emptying.
 */
package gsdk.aws.container;

import gsdk.aws.AwsButton;

import java.awt.Color;

import junit.framework.TestCase;

/**
 * Grid rows added with addGridRow and removed with deleteRow or empty.
 */
public class AwsGridTest extends TestCase
{
    private AwsGrid createGrid(int rows, int columns)
    {
        AwsGrid grid = new AwsGrid("grid", rows, columns, Color.CYAN, 1);
        grid.setSize(300, 300);
        return grid;
    }

    /**
     * The row name is also the prefix of each button's name, and contains is checked against that
     * row name.
     */
    private AwsGridRow createRow(String name, int size)
    {
        AwsGridRow row = new AwsGridRow();
        row.setName(name);
        for (int c = 0; c < size; c++)
        {
            row.addWidget(new AwsButton(null, name + "button" + c));
        }
        return row;
    }

    public void testFullRowIsAddedToSquareGrid()
    {
        AwsGrid grid = createGrid(3, 3);
        AwsGridRow row = createRow("first", 3);
        grid.addGridRow(row, 1);

        assertSame(row, grid.getGridRow(1));
        assertTrue(grid.contains("first"));
        // Cell (1, 2) is the last column of the middle row, so the row's third button must have
        // been placed at column 2.
        assertNotNull(grid.getButton(1, 2));
    }

    public void testDeletedRowIsNoLongerReported()
    {
        AwsGrid grid = createGrid(2, 3);
        AwsGridRow row = createRow("second", 3);
        grid.addGridRow(row, 0);
        assertSame(row, grid.getGridRow(0));
        // deleteRow must clear all three lookups at once: the row at its index, the row's name and
        // the button in cell (0, 0).
        grid.deleteRow(0);

        assertNull(grid.getGridRow(0));
        assertFalse(grid.contains("second"));
        assertNull(grid.getButton(0, 0));
    }

    public void testEmptiedGridReportsNoRows()
    {
        AwsGrid grid = createGrid(2, 3);
        grid.addGridRow(createRow("third", 3), 1);
        // The only filled row is at index 1 of 2, so empty() must clear a row that is not at index
        // 0.
        grid.empty();

        assertNull(grid.getGridRow(1));
        assertFalse(grid.contains("third"));
    }
}
