/*
 * Places widgets in a grid of equal cells, filling row by row from a 1-based start cell. Columns
 * before startColumn are skipped only in the first row. Widgets are kept in their own list in
 * insertion order, and updateLayout recomputes every placement after a resize, an addition or a
 * change to rows, columns or start cell. Margins and gaps come from the inherited margin object.
 * Capacity is rows times columns whatever the start cell, so widgets that run past the last cell
 * are left unplaced.
 */
package gsdk.aws.container;

import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * AwsGridPane arranges widgets in a specified column and row.
 * The position within grid of the first widget can be set using setInsertLocation.
 * The number of columns in the grid are set with setNumberOfColumns and the number
 * of rows with setNumberOfRows.
 */

public class AwsGridPane extends AwsLayoutPane {
    public static final int DEFAULT_NO_OF_ROWS = 3;
    public static final int DEFAULT_NO_OF_COLUMNS = 3;
    /**
     * Rows and columns are numbered from 1, so the defaults start at the top-left cell.
     */
    public static final int DEFAULT_START_ROW = 1;
    public static final int DEFAULT_START_COLUMN = 1;
    private int numberOfRows;
    private int numberOfColumns;
    private int startRow;
    private int startColumn;
    /**
     * List order decides the order in which widgets fill cells.
     */
    private List widgets;

    public AwsGridPane() {
        setShadow(false);
        numberOfRows = DEFAULT_NO_OF_ROWS;
        numberOfColumns = DEFAULT_NO_OF_COLUMNS;
        startRow = DEFAULT_START_ROW;
        startColumn = DEFAULT_START_COLUMN;
        setTransparent(false);
        widgets = new ArrayList();
    }

    public AwsGridPane(AwsWindow parent, String name) {
        super(parent, name);
        setShadow(false);
        numberOfRows = DEFAULT_NO_OF_ROWS;
        numberOfColumns = DEFAULT_NO_OF_COLUMNS;
        startRow = DEFAULT_START_ROW;
        startColumn = DEFAULT_START_COLUMN;
        setTransparent(false);
        widgets = new ArrayList();
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        updateLayout();
    }

    public void addWidget(AwsWidget widget) {
        // A full pane prints a message, and the widget is added neither to the pane nor to the
        // list.
        if (widgets.size() < numberOfColumns * numberOfRows) {
            super.addWidget(widget);
            widgets.add(widget);
            updateLayout();
        } else {
            System.out.println("Cannot add more widgets as pane is full.");
        }
    }

    @Override
    public void updateLayout() {
        int paneWidth = getWidth();
        int paneHeight = getHeight();

        int leftMargin = margin.getLeftMargin();
        int rightMargin = margin.getRightMargin();
        int topMargin = margin.getTopMargin();
        int bottomMargin = margin.getBottomMargin();
        int horizontalGap = margin.getHorizontalMargin();
        int verticalGap = margin.getVerticalMargin();

        // Calculate the available width and height for the widgets
        int freeWidth = paneWidth - leftMargin - rightMargin - (numberOfColumns - 1) * horizontalGap;
        // With width 100, left and right margins of 5, 3 columns and a gap of 2, freeWidth is 100
        // - 10 - 4 = 86 and each widget is 28 wide, placed at x = 5, 35 and 65.
        int freeHeight = paneHeight - topMargin - bottomMargin - (numberOfRows - 1) * verticalGap;

        // Calculate the width and height of each widget
        int widgetWidth = freeWidth / numberOfColumns;
        int widgetHeight = freeHeight / numberOfRows;

        // Calculate and set the locations and sizes of the widgets
        int widgetCount = 0;
        int startValue = startColumn;
        // Bounds are inclusive because the indices are 1-based. With a start of (2, 3) in a 3 by 3
        // grid, the first widget goes to row 2, column 3 and the second to row 3, column 1. A
        // startRow past numberOfRows places nothing.
        for (int i = startRow; i <= numberOfRows && widgetCount < widgets.size(); i++) {
            for (int j = startValue; j <= numberOfColumns && widgetCount < widgets.size(); widgetCount++, j++) {
                AwsWidget widget = (AwsWidget) widgets.get(widgetCount);
                int x = leftMargin + (j - 1) * (widgetWidth + horizontalGap);
                int y = topMargin + (i - 1) * (widgetHeight + verticalGap);
                widget.setLocation(x, y);
                widget.setSize(widgetWidth, widgetHeight);
            }
            startValue = 1;
        }
    }

    /**
     * Values below 1 are rejected with a message. After shrinking, widgets that no longer fit are
     * skipped by updateLayout and keep their last location and size.
     */
    public void setNumberOfRows(int rows) {
        if (rows > 0) {
            numberOfRows = rows;
            updateLayout();
        } else {
            System.out.println("Cannot set number of rows to less than 1");
        }
    }

    public void setNumberOfColumns(int columns) {
        if (columns > 0) {
            numberOfColumns = columns;
            updateLayout();
        } else {
            System.out.println("Cannot set number of columns to less than 1");
        }
    }

    /**
     * Row and column are not range-checked; out-of-range values only change where updateLayout
     * starts or whether it places anything.
     */
    public void setInsertLocation(int row, int column) {
        startRow = row;
        startColumn = column;
        updateLayout();
    }

    public void removeAllWidgets() {
        // Destroys each widget and empties the list; no relayout follows.
        for (int i = 0; i < widgets.size(); i++) {
            AwsWidget widget = (AwsWidget) widgets.get(i);
            widget.destroy();
        }
        widgets.clear();
    }
}
