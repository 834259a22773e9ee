/*
 * Lays out rows in a vertical stack, grouped into titled sections, inside a pane. The outer list
 * owns one flat rows list, and each Section is a window onto it described by topIndex and size, so
 * adding or removing a row in one section shifts topIndex of every later section. Each insertion
 * or removal calls resizeRows, which stacks visible rows top to bottom and widens the pane to fit
 * the widest row. Title rows are also kept in their own list so that later width and font changes
 * reach them.
 */
package gsdk.aws;

import gsdk.aws.container.AwsRow;
import gsdk.aws.widget.AwsWindow;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

public class AwsSectionedList extends AwsPane
{
    /**
     * Sections in creation order; a section's sectionIndex is its position here, and nothing in
     * this class removes a section from this list.
     */
    protected List sections;
    protected List rows = new ArrayList();
    /**
     * Holds the title rows made by Section constructors; setWidth and setHeaderFont walk it, and
     * Section.removeRow drops a row from it.
     */
    private List sectionHeaderRows;
    /**
     * Current header font, applied to each title row as its section is created.
     */
    private Font headerFont;

    // defaults for positioning
    protected static final int X_OFFSET = 0;
    protected static final int Y_OFFSET = 0;
    protected static final int MARGIN = 0;
    /**
     * Also used as the no-match result of String.indexOf in Section.getRow(String).
     */
    protected static final int ROW_NOT_FOUND = -1;

    /**
     * Owns the contiguous block rows[topIndex .. topIndex+size-1] of the outer list; the first row
     * of that block is the title row until it is removed.
     */
    public class Section
    {
        String title;
        private int sectionIndex;
        private int topIndex;
        private int size;

        public Section(String title, int width)
        {
            this.title = title;
            sectionIndex = sections.size();
            sections.add(this);
            size = 0;
            // A new section always starts at the current end of the list: with 3 rows already
            // present, topIndex is 3 and the title row lands at index 3, giving size 1.
            topIndex = AwsSectionedList.this.getSize();

            // automatically add the title
            AwsSectionHeader sectionHeaderRow = new AwsSectionHeader(getParent(), width, title);
            sectionHeaderRow.setFont(headerFont);
            sectionHeaderRows.add(sectionHeaderRow);
            this.addRow(sectionHeaderRow);
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitleVisible(boolean visible)
        {
            // Acts only when the section's first row is still a registered title row; the layout
            // is not redone here, so the height change shows on the next resizeRows, such as from
            // formatComponent.
            if ((size > 0) && sectionHeaderRows.contains(this.getfirstRow()))
                getfirstRow().setVisible(visible);
        }

        private void addRowToSection(AwsRow row, int index)
        {
            // index is an absolute position in the outer list, not an offset within this section.
            int rowIndex = index;
            rows.add(rowIndex, row);
            resizeRows();

            size++;
            // Later sections move down by one: with A at top 0, size 2 and B at top 2, adding to A
            // leaves B at top 3.
            for (int i = sectionIndex + 1; i < sections.size(); i++)
            {
                Section nextSection = (Section)sections.get(i);
                nextSection.topIndex++;
            }
        }

        public void addRow(AwsRow row)
        {
            // Appends just after the section's last row.
            addRow(row, topIndex + size);
        }

        public void addRow(AwsRow row, int position)
        {
            addWidget(row);
            addRowToSection(row, position);
        }

        public AwsRow getRow(String name)
        {
            for (int index = topIndex; index < topIndex + size; index++)
            {
                AwsRow row = AwsSectionedList.this.getRow(index);
                // Substring match, first hit wins: a search for "HEAD" finds a row named "HEADER".
                if (row.getName().indexOf(name) != ROW_NOT_FOUND)
                    return row;
            }

            return null;
        }

        public AwsRow getRowInSection(int index)
        {
            AwsRow row = null;

            // index is relative to the section; out-of-range values give null instead of an
            // exception.
            if ((index >= 0) && (index < size))
                row = AwsSectionedList.this.getRow(index + topIndex);

            return row;
        }

        public int getRowIndex(AwsRow row)
        {
            // Scans from index 0 rather than topIndex, so the result is an absolute index and rows
            // of earlier sections or list header rows can match.
            for (int i = 0; i < topIndex + size; i++)
            {
                AwsRow test = AwsSectionedList.this.getRow(i);
                if (row.equals(test))
                    return i;
            }
            return ROW_NOT_FOUND;
        }

        public void removeDefaultHeader()
        {
            // Removes the first row in the section whose name contains "HEADER".
            removeRow("HEADER");
        }

        public AwsRow getfirstRow()
        {
            return AwsSectionedList.this.getRow(topIndex);
        }

        public AwsSectionHeader getAwsSectionHeader()
        {
            return (AwsSectionHeader)AwsSectionedList.this.getRow(topIndex);
        }

        public String toString()
        {
            String contents = "";
            for (int index = topIndex; index < topIndex + size; index++)
            {
                AwsRow row = (AwsRow)rows.get(index);
                contents += "<" + row.getName() + ">";
            }

            return contents;
        }

        public boolean removeRow(String name)
        {
            AwsRow row = getRow(name);
            if (row != null)
            {
                removeRow(row);
                return true;
            }

            return false;
        }

        public void removeRow(AwsRow row)
        {
            // The row is destroyed only if it was found inside this section's block.
            if (removeRowFromSection(row))
            {
                sectionHeaderRows.remove(row);
                row.destroy();
            }
        }

        private boolean removeRowFromSection(AwsRow row)
        {
            for (int rowIndex = topIndex; rowIndex < topIndex + size; rowIndex++)
            {
                // Matches by identity, unlike getRowIndex, which uses equals.
                if (row == rows.get(rowIndex))
                {
                    rows.remove(row);
                    resizeRows();

                    size--;
                    // Mirrors addRowToSection by moving each later section up by one.
                    for (int index = sectionIndex + 1; index < sections.size(); index++)
                    {
                        Section nextSection = (Section)sections.get(index);
                        nextSection.topIndex--;
                    }

                    return true;
                }
            }

            return false;
        }

        public int getSize()
        {
            return size;
        }

    }

    public AwsSectionedList(AwsWindow parent, String name, int width)
    {
        super(parent, name);
        sections = new ArrayList();
        // Created before setWidth runs, because setWidth iterates this list.
        sectionHeaderRows = new ArrayList();
        setWidth(width);
    }

    public void addHeaderRow(AwsRow row)
    {
        // List header rows go just before the first section, after any earlier ones; with no
        // sections the index is 0, so each new one goes to the very top.
        int topSectorIndex = 0;
        if (sections.size() > 0)
        {
            Section topSection = (Section)sections.get(0);
            topSectorIndex = topSection.topIndex;
        }
        addWidget(row);
        rows.add(topSectorIndex, row);
        resizeRows();

        // Every section moves down by one, because the row sits above them all.
        for (int index = 0; index < sections.size(); index++)
        {
            Section nextSection = (Section)sections.get(index);
            nextSection.topIndex++;
        }
    }

    public Section createSection(String name)
    {
        // Each title row takes the pane's width at the moment the section is created.
        return new Section(name, getWidth());
    }

    private void resizeRows()
    {
        int paneWidth = getWidth();
        int currentHeight = 0;

        // Example: rows of height 20, hidden, then 15 get y = 0, 20, 20, and the pane height is
        // 36; the pane width can only grow here.
        for (int index = 0; index < this.getSize(); index++)
        {
            AwsRow row = getRow(index);
            if (row != null)
            {
                int requiredWidth = row.getWidth() + MARGIN;

                if (requiredWidth > paneWidth)
                    paneWidth = requiredWidth;

                row.setX(X_OFFSET);
                row.setY(currentHeight);
                int rowHeight = getVisibleHeight(row);
                currentHeight += rowHeight + Y_OFFSET;
            }
        }

        // The extra pixel makes the pane one pixel taller than the stacked rows.
        resize(getX(), getY(), paneWidth, currentHeight + 1);
    }

    private int getVisibleHeight(AwsRow row)
    {
        // A hidden row takes no vertical space, so later rows close the gap.
        return ((row.isVisible() == true) ? row.getHeight() : 0);
    }

    public int getSize()
    {
        return rows.size();
    }

    private AwsRow getRow(int index)
    {
        return (AwsRow)rows.get(index);
    }

    /**
     * Set new width of component.
     * 
     * @param newWidth The new width
     */
    public void setWidth(int newWidth)
    {
        // Only title rows get the new width; other rows keep their own width.
        super.setWidth(newWidth);

        // resize header rows
        for (int s = 0; s < sectionHeaderRows.size(); s++)
        {
            AwsSectionHeader row = (AwsSectionHeader)sectionHeaderRows.get(s);
            row.setWidth(newWidth);
            row.requestUpdate();
        }
    }

    /**
     * Formats the component and lays out its rows.
     */
    public void formatComponent()
    {
        super.formatComponent();
        // Lays out the rows after the base formatting.
        resizeRows();
    }

    /**
     * Set new header font.
     * 
     * @param headerFont The new header font
     */
    public void setHeaderFont(Font headerFont)
    {
        this.headerFont = headerFont;

        // Existing title rows are updated, and the stored font is used for sections created later.
        for (int h = 0; h < sectionHeaderRows.size(); h++)
        {
            AwsSectionHeader header = (AwsSectionHeader)sectionHeaderRows.get(h);
            header.setFont(headerFont);
        }
    }

    /**
     * Get the header font.
     * 
     * @return The header font
     */
    public Font getHeaderFont()
    {
        return headerFont;
    }

}
