/*
 * Lays AwsButton children out in a fixed grid of rows and columns and records each button's cell
 * in its own name as a "row<r>column<c>end" suffix, which getRow, getColumn and getOriginalName
 * parse back out. Cell sizes and positions are recomputed on demand from the pane's current width
 * and height, the spacer thickness and an optional per-column percentage format. setSize moves and
 * resizes every child to match. A whole AwsGridRow can be placed into one row and is kept in
 * gridRows, so getGridRow and contains(String) can find it. addField and addGridRow size buttons
 * when they are added, and only later setSize calls resize them, so size, font and row format
 * should be set before adding.
 */
package gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

public class AwsGrid extends AwsPane {
    /**
     * Markers appended to each button's name; a button named "ok" put at row 2, column 3 is
     * renamed "okrow2column3end".
     */
    private static final String ROW_TOKEN = "row";
    private static final String COLUMN_TOKEN = "column";
    private static final String END_TOKEN = "end";

    private Font font;
    private int spacerThickness;
    private int numberOfRows;
    private int numberOfColumns;
    private Color gridColour;
    /**
     * Per-column percentages of the width left after spacers; null means every column gets an
     * equal share.
     */
    private int[] rowFormat;
    /**
     * Indexed by row; an entry is null until addGridRow fills it, and again after deleteRow or
     * empty.
     */
    private AwsGridRow[] gridRows;

    /**
     * Row and column counts are fixed here, and gridRows is sized to match; font and rowFormat
     * start null.
     */
    public AwsGrid(String name, int numberOfRows, int numberOfColumns, Color gridColour, int spacerThickness) {
        setName(name);
        setShadow(false);
        this.numberOfRows = numberOfRows;
        this.numberOfColumns = numberOfColumns;
        this.gridColour = gridColour;
        this.spacerThickness = spacerThickness;
        gridRows = new AwsGridRow[numberOfRows];
        setTransparent(false);
    }

    public void addField(AwsButton button, int row, int column) {
        // Out-of-range cells only log a warning, and the button is neither renamed nor added.
        if (row >= 0 && row < numberOfRows && column >= 0 && column < numberOfColumns) {
            button.setName(button.getName() + ROW_TOKEN + row + COLUMN_TOKEN + column + END_TOKEN);
            button.setSize(calculateColumnWidth(column), calculateRowHeight(row));
            button.setLocation(calculateXPosition(column), calculateYPosition(row));
            button.setParent(this);
            if (font != null) {
                button.setFont(font);
            }
            addWidget(button);
            requestUpdate();
        } else {
            Reporter.Warning("Attempt to add button at position outside of grid, row = " + row + " column = " + column);
        }
    }

    /**
     * Linear scan that parses every child's name and returns the first match, or null if none.
     * Every child must be an AwsButton with an encoded name, or the cast or the integer parse
     * throws.
     */
    public AwsButton getButton(int row, int column) {
        for (int i = 0; i < numberOfChildren(); i++) {
            AwsButton button = (AwsButton) getChild(i);
            int r = getRow(button);
            int c = getColumn(button);
            if (r == row && c == column) {
                return button;
            }
        }
        return null;
    }

    public void addGridRow(AwsGridRow gridRow, int destinationRow) {
        // The row must hold exactly numberOfColumns widgets, and widget c goes to column c.
        if (destinationRow >= 0 && destinationRow < numberOfRows
                && gridRow.getSize() == numberOfColumns) {
            for (int c = 0; c < gridRow.getSize(); c++) {
                AwsButton button = (AwsButton) gridRow.getWidget(c);
                button.setName(button.getName() + ROW_TOKEN + destinationRow + COLUMN_TOKEN + c + END_TOKEN);
                button.setSize(calculateColumnWidth(c), calculateRowHeight(destinationRow));
                button.setLocation(calculateXPosition(c), calculateYPosition(destinationRow));
                if (font != null) {
                    button.setFont(font);
                }
                button.setParent(this);
                addWidget(button);
            }
            // Keeps the row object so getGridRow and contains(String) can find it later.
            gridRows[destinationRow] = gridRow;
            requestUpdate();
        } else {
            Reporter.Warning("Grid row size " + gridRow.getSize() + " number of grid rows do not match"
                    + " or destination row " + destinationRow + " is outside number of rows!");
        }
    }

    public AwsGridRow getGridRow(int row) {
        if (row >= 0 && row < numberOfRows) {
            return gridRows[row];
        }
        return null;
    }

    public int getRowCount() {
        return numberOfRows;
    }

    /**
     * Only renames buttons in the source row and changes their location. Sizes stay the same
     * because every row has the same height. gridRows and any buttons already in the destination
     * row are left as they are.
     */
    public void moveRow(int rowToBeMoved, int destinationRow) {
        if (rowToBeMoved >= 0 && rowToBeMoved < numberOfRows && destinationRow >= 0
                && destinationRow < numberOfRows && destinationRow != rowToBeMoved) {
            for (int i = 0; i < numberOfChildren(); i++) {
                AwsButton button = (AwsButton) getChild(i);
                int r = getRow(button);
                int c = getColumn(button);
                if (r == rowToBeMoved) {
                    button.setLocation(calculateXPosition(c), calculateYPosition(destinationRow));
                    // Strips the old suffix first so the suffixes do not pile up, e.g.
                    // "okrow2column3end" moved to row 0 becomes "okrow0column3end".
                    button.setName(getOriginalName(button) + ROW_TOKEN + destinationRow + COLUMN_TOKEN + c + END_TOKEN);
                }
            }
        }
    }

    public void deleteRow(int rowToBeDeleted) {
        if (rowToBeDeleted >= 0 && rowToBeDeleted < numberOfRows) {
            List children = getChildren();
            // Removes through the iterator so the walk can continue after a removal; each removed
            // button is then destroyed.
            Iterator i = children.iterator();
            while (i.hasNext()) {
                AwsButton button = (AwsButton) i.next();
                if (getRow(button) == rowToBeDeleted) {
                    i.remove();
                    button.destroy();
                }
            }
            gridRows[rowToBeDeleted] = null;
        }
    }

    public void empty() {
        List children = getChildren();
        Iterator i = children.iterator();
        while (i.hasNext()) {
            AwsButton button = (AwsButton) i.next();
            i.remove();
            button.destroy();
        }
        // A new all-null array drops every stored AwsGridRow.
        gridRows = new AwsGridRow[numberOfRows];
        requestUpdate();
    }

    /**
     * A row outside the grid matches no button, so nothing changes apart from the update request.
     */
    public void highlightRow(int row, Color rowColour) {
        for (int i = 0; i < numberOfChildren(); i++) {
            AwsButton button = (AwsButton) getChild(i);
            int r = getRow(button);
            if (r == row) {
                button.setBackground(rowColour);
            }
        }
        requestUpdate();
    }

    /**
     * Get the Row of a button from its name.
     * 
     * @param button Button
     * @return Row
     */
    private static int getRow(AwsButton button) {
        // Takes the text between the first "row" and the first "column"; for "okrow2column3end"
        // that is substring(5, 6), which is "2".
        int l = button.getName().indexOf(ROW_TOKEN);
        int m = button.getName().indexOf(COLUMN_TOKEN);
        return Integer.parseInt(button.getName().substring(l + ROW_TOKEN.length(), m));
    }

    /**
     * Get the Column of a button from it name.
     * 
     * @param button Button
     * @return Column
     */
    private static int getColumn(AwsButton button) {
        // For "okrow2column3end", "column" is at 6 and "end" at 13, so substring(12, 13) gives
        // "3".
        int m = button.getName().indexOf(COLUMN_TOKEN);
        int n = button.getName().indexOf(END_TOKEN);
        return Integer.parseInt(button.getName().substring(m + COLUMN_TOKEN.length(), n));
    }

    /**
     * Get the original name of a button from its name.
     * 
     * @param button Button
     * @return Name
     */
    private static String getOriginalName(AwsButton button) {
        // For "okrow2column3end" this returns "ok".
        int l = button.getName().indexOf(ROW_TOKEN);
        return button.getName().substring(0, l);
    }

    /**
     * The grid does no bookkeeping of its own here; the name and child list are left to whatever
     * destroy does.
     */
    public void removeField(AwsButton button) {
        button.destroy();
    }

    @Override
    public void drawComponent(Graphics g) {
        super.drawComponent(g);
        // Each cell is filled with gridColour. Cell positions are relative to the pane, so the
        // window origin is added. The spacer gaps keep what super.drawComponent painted.
        if (gridColour != null) {
            for (int r = 0; r < numberOfRows; r++) {
                g.setColor(gridColour);
                for (int c = 0; c < numberOfColumns; c++) {
                    g.fillRect(getWindowX() + calculateXPosition(c),
                            getWindowY() + calculateYPosition(r),
                            calculateColumnWidth(c), calculateRowHeight(r));
                }
            }
        }
    }

    /**
     * Calculate the x position of a column.
     * 
     * @param column Column
     * @return X position
     */
    private int calculateXPosition(int column) {
        // Starts after the leading spacer plus half the leftover width, which centres the grid.
        // With width 100, spacer 2 and 3 equal columns, each cell is 30 and the leftover is 2, so
        // the columns start at x = 3, 35 and 67.
        int x = spacerThickness + (calculateHorizontalResidue() / 2);
        for (int c = 0; c < column; c++) {
            x = x + calculateColumnWidth(c) + spacerThickness;
        }
        return x;
    }

    /**
     * Calculate the y position of a row.
     * 
     * @param row Row
     * @return Y position
     */
    private int calculateYPosition(int row) {
        // Same scheme as calculateXPosition, using row heights and the vertical leftover.
        int y = spacerThickness + (calculateVerticalResidue() / 2);
        for (int r = 0; r < row; r++) {
            y = y + calculateRowHeight(r) + spacerThickness;
        }
        return y;
    }

    /**
     * Set the row format of the grid. Format is a percentage of the total row width
     * for each column.
     * 
     * @param rowFormat Percentage format for each column
     */
    public void setRowFormat(int[] rowFormat) {
        // A length mismatch leaves the current format in place. A total other than 100 is still
        // stored and only logs a warning. The caller's array is kept by reference, and existing
        // buttons are not resized until setSize.
        if (rowFormat.length == numberOfColumns) {
            this.rowFormat = rowFormat;
            int total = 0;
            for (int i = 0; i < numberOfColumns; i++) {
                total += this.rowFormat[i];
            }
            if (total != 100) {
                Reporter.Warning("RowFormat percentages do NOT total 100!");
            }
        } else {
            Reporter.Warning("RowFormat and number of rows in grid do not match!");
        }
    }

    public void setFont(Font font) {
        // Applies only to buttons added afterwards; existing buttons keep their font.
        this.font = font;
    }

    /**
     * Calculate the width of a column.
     * 
     * @param column Column
     * @return width
     */
    private int calculateColumnWidth(int column) {
        // Available width is the pane width minus numberOfColumns + 1 spacers. With width 100,
        // spacer 2 and 3 columns that is 92. The format {50, 25, 25} gives 46, 23 and 23,
        // truncated by the cast; with no format each column gets 92 / 3 = 30.
        int availableSpace = getWidth() - (spacerThickness * (numberOfColumns + 1));
        int cellWidth;
        if (rowFormat != null) {
            cellWidth = (int) (availableSpace * rowFormat[column] / 100.0);
        } else {
            cellWidth = availableSpace / numberOfColumns;
        }
        return cellWidth;
    }

    /**
     * Calculate the width of the spare horizontal space.
     * 
     * @return Spare space width
     */
    private int calculateHorizontalResidue() {
        // This is the width lost to truncation, or to percentages under 100. Percentages over 100
        // make it negative and shift the grid left.
        int usedSpace = spacerThickness;
        for (int c = 0; c < numberOfColumns; c++) {
            usedSpace = usedSpace + calculateColumnWidth(c) + spacerThickness;
        }
        return getWidth() - usedSpace;
    }

    /**
     * Calculate the height of the spare vertical space.
     * 
     * @return Spare space height
     */
    private int calculateVerticalResidue() {
        int usedSpace = spacerThickness;
        for (int r = 0; r < numberOfRows; r++) {
            usedSpace = usedSpace + calculateRowHeight(r) + spacerThickness;
        }
        return getHeight() - usedSpace;
    }

    /**
     * Calculate the height of a row.
     * 
     * @param row Row
     * @return Row height
     */
    private int calculateRowHeight(int row) {
        // Rows always share one height; rowFormat affects columns only.
        int availableSpace = getHeight() - (spacerThickness * (numberOfRows + 1));
        int cellHeight = availableSpace / numberOfRows;
        return cellHeight;
    }

    /**
     * Set the size of the pane and its widgets.
     * 
     * @param w Pane width
     * @param h Pane height
     */
    @Override
    public void setSize(int w, int h) {
        setWidth(w);
        setHeight(h);
        // Every child's cell is read back from its name and re-laid out against the new
        // dimensions.
        for (int i = 0; i < numberOfChildren(); i++) {
            AwsButton button = (AwsButton) getChild(i);
            int r = getRow(button);
            int c = getColumn(button);
            button.setLocation(calculateXPosition(c), calculateYPosition(r));
            button.setSize(calculateColumnWidth(c), calculateRowHeight(r));
        }
    }

    @Override
    public void handleEvent(AwsEvent e) {
        // The grid does no handling of its own and passes every event straight to its listeners.
        activateListeners(e);
    }

    @Override
    public boolean contains(int xPos, int yPos) {
        return inbounds(xPos, yPos);
    }

    public boolean contains(String name) {
        // Matches AwsGridRow names, not button names; null entries are skipped, and a null name
        // throws NullPointerException.
        for (int gr = 0; gr < gridRows.length; gr++) {
            AwsGridRow gridRow = gridRows[gr];
            if (gridRow != null && name.equals(gridRow.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Describe the grid.
     * 
     * @return Grid
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Pane size = " + getWidth() + " " + getHeight() + "\n");
        // Column 0 and row 0 stand for all cells; under a rowFormat the other columns may be wider
        // or narrower.
        sb.append("Cell width = " + calculateColumnWidth(0));
        sb.append(" cell height = " + calculateRowHeight(0) + "\n");
        for (int i = 0; i < numberOfChildren(); i++) {
            AwsButton button = (AwsButton) getChild(i);
            sb.append(button.getName() + "\n");
        }
        return sb.toString();
    }
}
