package gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWindow;

import java.util.ArrayList;
import java.util.BitSet;

public class AwsTableRow extends AwsPane {

	private static final class RowCellSpecImpl implements RowCellSpec {

		private int width;

		private int buttonLeftOffset;

		private int buttonTopOffset;

		public RowCellSpecImpl(int width, int buttonLeftOffset, int buttonTopOffset){
			this.buttonLeftOffset = buttonLeftOffset;
			this.buttonTopOffset = buttonTopOffset;
			this.width = width;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableRow.RowCellSpec#setWidth(int)
		 */
		public void setWidth(int width) {
			this.width = width;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableRow.RowCellSpec#getWidth()
		 */
		public int getWidth() {
			return width;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableRow.RowCellSpec#setButtonLeftOffset(int)
		 */
		public void setButtonLeftOffset(int buttonLeftOffset) {
			this.buttonLeftOffset = buttonLeftOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableRow.RowCellSpec#getButtonLeftOffset()
		 */
		public int getButtonLeftOffset() {
			return buttonLeftOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableRow.RowCellSpec#setButtonTopOffset(int)
		 */
		public void setButtonTopOffset(int buttonTopOffset) {
			this.buttonTopOffset = buttonTopOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableRow.RowCellSpec#getButtonTopOffset()
		 */
		public int getButtonTopOffset() {
			return buttonTopOffset;
		}
	}

	private final class RowElement {
		private RowCellSpec cellSpec;

		private final AwsButton button;

		public RowElement(final RowCellSpec cellSpec, final AwsButton button) {
			if (button != null) {
				// getWidth() here is the enclosing row's pane width, which is the sum of the cell
				// widths counted so far. So the button lands at the left edge of the new cell, as
				// long as the element is built before setSize widens the row.
				button.setLocation(getWidth() + cellSpec.getButtonLeftOffset(), cellSpec.getButtonTopOffset());
			}
			this.cellSpec = cellSpec;
			this.button = button;
		}

		/**
		 * @return the button
		 */
		public AwsButton getButton() {
			return button;
		}

		/**
		 * @return the cellSpec
		 */
		public RowCellSpec getCellSpec() {
			return cellSpec;
		}

		/**
		 * @param cellSpec the cellSpec to set
		 */
		public void setCellSpec(RowCellSpec cellSpec) {
			this.cellSpec = cellSpec;
		}
	}

	public interface RowCellSpec {

		public void setWidth(final int width);

		public int getWidth();

		public void setButtonLeftOffset(final int buttonLeftOffset);

		public int getButtonLeftOffset();

		public void setButtonTopOffset(final int buttonTopOffset);

		public int getButtonTopOffset();
	}

	/**
	 * Holds RowElement objects in left-to-right cell order.
	 */
	private ArrayList rowElements;

	private int height;

	/**
	 * Creates a table row of the given height. The height must be greater than 0.
	 * @param height the height of the row in pixels.
	 */
	public AwsTableRow(AwsWindow parent, String name, int height) {
		super(parent, name);
		// The width must start at 0 because each added cell grows it, and buttons are placed from
		// that running total.
		setBounds(0, 0, 0, 0);
		setShadow(false);
		this.height = height;
		rowElements = new ArrayList();
	}

	/**
	 * Static factory. It shares its name with the instance getCellSpec(int).
	 */
	public static RowCellSpec getCellSpec(int width, int buttonLeftOffset, int buttonTopOffset) {
		return new RowCellSpecImpl(width, buttonLeftOffset, buttonTopOffset);
	}

	/**
	 * Returns the height given to the constructor. The pane height is 0 until the first cell is
	 * added.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * The pane width, which is the running total of cell widths.
	 */
	public int getWidth() {
		return super.getWidth();
	}

	/* (non-Javadoc)
	 * @see gsdk.aws.AwsPane#removeChildren()
	 */
	public void removeChildren() {
		super.removeChildren();
		setBounds(0, 0, 0, 0); // the table row uses AwsPane's size and width when placing buttons
		rowElements.clear();
	}

	/**
	 * Removes the child; if it is the button of a cell, that cell is dropped
	 * and the row is reformatted.
	 */
	public boolean removeWidget(AwsManagedObject child) {
		if ((child instanceof AwsButton)) {
			for (int i = 0; i < rowElements.size(); i++) {
				// Only the first cell holding this button is dropped. super.removeWidget runs for
				// every child, whether a cell matched or not.
				if (((RowElement) rowElements.get(i)).getButton() == child) {
					rowElements.remove(i);
					format();
					break;
				}
			}
		}
		return super.removeWidget(child);
	}

	/**
	 * Adds a cell consisting of a button (optional - can be <code>null</code>) with a
	 * specified width. If the button is <code>null</code>
	 * the cell is simply a gap between other cells.
	 * @param cellSpec spec giving the width of the cell and the button offsets
	 * @param button the button, can be <code>null</code>
	 */
	public void addRowCell(RowCellSpec cellSpec, AwsButton button) {
		// create a new element & set it's proposed position
		final RowElement newElement = new RowElement(cellSpec, button);

		// append new element to the row definition
		rowElements.add(newElement);

		// the table row adds the given button's as widgets to it's hierarchy. null is allowed for elements consisting only of blanks
		if (button != null)
			addWidget(button);

		// inform AwsPane (as container) about the new width
		setSize(getWidth() + newElement.cellSpec.getWidth(), height);
	}

	/**
	 * Returns the number of cells present in this row, never < 0.
	 * @return number of contained table row cells
	 */
	public int getNumberOfCells() {
		return rowElements.size();
	}

	/**
	 * Returns the jth AwsButton inside the tableRow. Element at index j can be <code>null</code>.
	 * The index must be at least 0 and less than getNumberOfCells(). The buttons are returned,
	 * for example in order to e.g. toggle the buttons label or action command.
	 * @param j index of the requested button
	 * @return the button can be <code>null</code>
	 */
	public AwsButton getButton(int j) {
		return ((RowElement)rowElements.get(j)).button;
	}

	/**
	 * Returns the jth cell spec object for this row.
	 * The index must be at least 0 and less than getNumberOfCells(). The cell spec is returned,
	 * for example in order to e.g. change the cells width externally. Dont forget to recalculate
	 * the table after calling setWidth() for the cell spec.
	 * @param j
	 * @return cellSpec the cell spec for the given index
	 * @see gsdk.aws.container.AwsTableRow#setCellSpec(int, gsdk.aws.container.AwsTableRow.RowCellSpec)
	 */
	public RowCellSpec getCellSpec(int j) {
		return ((RowElement)rowElements.get(j)).cellSpec;
	}

	/**
	 * Sets the jth cell spec object for this row.
	 * The index must be at least 0 and less than getNumberOfCells(). The cell spec is set to,
	 * for example in order to e.g. change the cells width externally. Don't forget to recalculate
	 * the table after calling setCellSpec() for this row.
	 * @param j
	 * @param cellSpec the new cell spec for the given index
	 * @see gsdk.aws.container.AwsTableRow#getCellSpec(int)
	 */
	public void setCellSpec(int j, RowCellSpec cellSpec) {
		((RowElement)rowElements.get(j)).setCellSpec(cellSpec);
	}

	/**
	 * Using the current set of row cells, this method performs a linear translation
	 * of x-coordinates for all cells and sets the new row width accordingly. The
	 * row must have been initalized to hold cells added before calling format() or automatic
	 * child repositioning will fail.
	 * The hiddenColumns argument to the method can specify whether a set of columns is to be hidden.
	 * The collapseHiddenCells argument decides, if hidden columns should be collapsed internally
	 * (otherwise they leave gaps in the actual button layout).
	 * @param hiddenColumns (optional) columns to be hidden
	 * @param collapseHiddenCells collapse columns marked as hidden
	 */
	public void format(BitSet hiddenColumns, boolean collapseHiddenCells) {
		// we need internal width which will result from formatting process
		setWidth(0);

		// reposition all cells from the left
		for (int i = 0; i < rowElements.size(); i++) {
			// The width is rebuilt from 0 by adding cell widths in list order, and index i of
			// hiddenColumns refers to cell i. BitSet.get gives false past its length. Example:
			// widths 40, 25, 15 with column 1 hidden. Collapsed, the row is 55 wide and the third
			// button sits at 40 plus its left offset. Not collapsed, the row is 80 wide and the
			// third button sits at 65 plus its offset.
			RowElement elem= (RowElement)rowElements.get(i);
			boolean hide= false;

			// row cells can be hidden using hiddenColumns
			if (hiddenColumns != null && hiddenColumns.get(i))
				hide= true;

			// there may be cells consisting only of spaces
			if (elem.button != null) {
				// Visibility is set for every button, whether hidden cells collapse or not.
				if (hide) {
					elem.button.setVisible(false);
				} else {
					elem.button.setVisible(true);
				}
			}

			// A hidden cell keeps its width unless collapseHiddenCells is set.
			if (!hide || !collapseHiddenCells) {
				if (elem.button != null) {
					// The button is placed before the width grows, so its left offset counts from
					// the left edge of its own cell.
					elem.button.setLocation(getWidth() + elem.cellSpec.getButtonLeftOffset(), elem.cellSpec.getButtonTopOffset());
				}
				setSize(getWidth() + elem.cellSpec.getWidth(), height);
			}
		}
	}

	public boolean contains(int xPos, int yPos) {
		return inbounds(xPos, yPos);
	}
	
	public void handleEvent(AwsEvent e) {
		activateListeners(e); // todo: try to find way to nicely provide "natural" event routing.
	}

}
