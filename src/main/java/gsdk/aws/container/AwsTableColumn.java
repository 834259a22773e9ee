package gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWindow;

import java.util.ArrayList;
import java.util.BitSet;

public class AwsTableColumn extends AwsPane {

	/**
	 * A mutable holder. Changing it moves nothing until format runs again.
	 */
	private static final class ColumnCellSpecImpl implements ColumnCellSpec {

		private int height;

		private int buttonLeftOffset;

		private int buttonTopOffset;

		public ColumnCellSpecImpl(int height, int buttonLeftOffset, int buttonTopOffset){
			this.height = height;
			this.buttonLeftOffset = buttonLeftOffset;
			this.buttonTopOffset = buttonTopOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableColumn.ColumnCellSpec#getButtonLeftOffset()
		 */
		public int getButtonLeftOffset() {
			return buttonLeftOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableColumn.ColumnCellSpec#setButtonLeftOffset(int)
		 */
		public void setButtonLeftOffset(int buttonLeftOffset) {
			this.buttonLeftOffset = buttonLeftOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableColumn.ColumnCellSpec#getButtonTopOffset()
		 */
		public int getButtonTopOffset() {
			return buttonTopOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableColumn.ColumnCellSpec#setButtonTopOffset(int)
		 */
		public void setButtonTopOffset(int buttonTopOffset) {
			this.buttonTopOffset = buttonTopOffset;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableColumn.ColumnCellSpec#getHeight()
		 */
		public int getHeight() {
			return height;
		}

		/* (non-Javadoc)
		 * @see gsdk.aws.container.AwsTableColumn.ColumnCellSpec#setHeight(int)
		 */
		public void setHeight(int height) {
			this.height = height;
		}
	}

	private final class ColumnElement {
		private ColumnCellSpec cellSpec;

		private final AwsButton button;

		public ColumnElement(final ColumnCellSpec cellSpec, final AwsButton button) {
			if (button != null) {
				// getHeight() here is the enclosing column's pane height, which is the sum of the
				// cell heights counted so far. So the button lands at the top of the new cell, as
				// long as the element is built before setSize grows the column.
				button.setLocation(cellSpec.getButtonLeftOffset(), getHeight() + cellSpec.getButtonTopOffset());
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
		public ColumnCellSpec getCellSpec() {
			return cellSpec;
		}

		/**
		 * @param cellSpec the cellSpec to set
		 */
		public void setCellSpec(ColumnCellSpec cellSpec) {
			this.cellSpec = cellSpec;
		}
	}

	public interface ColumnCellSpec {
		public int getButtonLeftOffset();

		public void setButtonLeftOffset(int buttonLeftOffset);

		public int getButtonTopOffset();

		public void setButtonTopOffset(int buttonTopOffset);

		public int getHeight();

		public void setHeight(int height);
	}

	private int width; // width of the column in pixels

	/**
	 * Holds ColumnElement objects in top-to-bottom cell order.
	 */
	private ArrayList columnElements;

	/**
	 * Creates a table column of the given width. The width must be greater than 0.
	 * @param width the width of the column in pixels.
	 */
	public AwsTableColumn(AwsWindow parent, String name, int width) {
		super(parent, name);
		// The height must start at 0 because each added cell grows it by its own height, and
		// buttons are placed from that running total.
		setBounds(0, 0, 0, 0);
		setShadow(false);
		this.width = width;
		columnElements = new ArrayList();
	}

	/**
	 * Static factory. It shares its name with the instance getCellSpec(int), which returns the
	 * spec of an existing cell.
	 */
	public static ColumnCellSpec getCellSpec(int height, int buttonLeftOffset, int buttonTopOffset) {
		return new ColumnCellSpecImpl(height, buttonLeftOffset, buttonTopOffset);
	}

	/**
	 * Unlike getWidth, this is the pane height, which is the running total of cell heights, not a
	 * fixed value.
	 */
	public int getHeight() {
		return super.getHeight();
	}

	/**
	 * Returns the width given to the constructor. The pane width is 0 until the first cell is
	 * added, and from then on every setSize sets it to this value.
	 */
	public int getWidth() {
		return width;
	}

	/* (non-Javadoc)
	 * @see gsdk.aws.AwsPane#removeChildren()
	 */
	public void removeChildren() {
		super.removeChildren();
		setBounds(0, 0, 0, 0); // the table column uses AwsPane's size and height when placing buttons
		columnElements.clear();
	}

	/**
	 * Removes the child; if it is the button of a cell, that cell is dropped
	 * and the column is reformatted.
	 */
	public boolean removeWidget(AwsManagedObject child) {
		if ((child instanceof AwsButton)) {
			for (int i = 0; i < columnElements.size(); i++) {
				// Only the first cell holding this button is dropped. super.removeWidget runs for
				// every child, whether a cell matched or not.
				if (((ColumnElement) columnElements.get(i)).getButton() == child) {
					columnElements.remove(i);
					format();
					break;
				}
			}
		}
		return super.removeWidget(child);
	}

	/**
	 * Adds a cell consisting of a button (optional - can be <code>null</code>) with a
	 * specified height. If the button is <code>null</code>
	 * the cell is simply a gap between other cells.
	 * @param cellSpec spec giving the height of the cell and the button offsets
	 * @param button the button, can be <code>null</code>
	 */
	public void addColumnCell(ColumnCellSpec cellSpec, AwsButton button) {
		// create a new element & set it's proposed position
		final ColumnElement newElement = new ColumnElement(cellSpec, button);

		// append new element to the column definition
		columnElements.add(newElement);

		// the table column adds the given button's as widgets to it's hierarchy. null is allowed for elements consisting only of blanks
		if (button != null)
			addWidget(button);

		// inform AwsPane (as container) about the new height
		setSize(width, getHeight() + newElement.cellSpec.getHeight());
	}

	/**
	 * Returns the number of cells present in this column, never < 0.
	 * @return number of contained table column cells
	 */
	public int getNumberOfCells() {
		return columnElements.size();
	}

	/**
	 * Returns the jth AwsButton inside the tableColumn. Element at index j can be <code>null</code>.
	 * The index must be at least 0 and less than getNumberOfCells(). The buttons are returned,
	 * for example in order to e.g. toggle the buttons label or action command.
	 * @param j index of the requested button
	 * @return the button can be <code>null</code>
	 */
	public AwsButton getButton(int j) {
		return ((ColumnElement)columnElements.get(j)).button;
	}

	/**
	 * Returns the jth cell spec object for this column.
	 * The index must be at least 0 and less than getNumberOfCells(). The cell spec is returned,
	 * for example in order to e.g. change the cells height externally. Dont forget to recalculate
	 * the table after calling setHeight() for the cell spec.
	 * @param j
	 * @return cellSpec the cell spec for the given index
	 * @see gsdk.aws.container.AwsTableColumn#setCellSpec(int, gsdk.aws.container.AwsTableColumn.ColumnCellSpec)
	 */
	public ColumnCellSpec getCellSpec(int j) {
		return ((ColumnElement)columnElements.get(j)).cellSpec;
	}

	/**
	 * Sets the jth cell spec object for this column.
	 * The index must be at least 0 and less than getNumberOfCells(). The cell spec is set to,
	 * for example in order to e.g. change the cells height externally. Don't forget to recalculate
	 * the table after calling setCellSpec() for this column.
	 * @param j
	 * @param cellSpec the new cell spec for the given index
	 * @see gsdk.aws.container.AwsTableColumn#getCellSpec(int)
	 */
	public void setCellSpec(int j, ColumnCellSpec cellSpec) {
		((ColumnElement)columnElements.get(j)).setCellSpec(cellSpec);
	}

	/**
	 * Using the current set of column cells, this method performs a linear translation
	 * of y-coordinates for all cells and sets the new column height accordingly. The
	 * column must have been initalized to hold cells added before calling format() or automatic
	 * child repositioning will fail.
	 * The hiddenRows argument to the method can specify whether a set of rows is to be hidden.
	 * The collapseHiddenCells argument decides, if hidden rows should be collapsed internally
	 * (otherwise they leave gaps in the actual button layout).
	 * @param hiddenRows (optional) rows to be hidden
	 * @param collapseHiddenCells collapse rows marked as hidden
	 */
	public void format(BitSet hiddenRows, boolean collapseHiddenCells) {
		// we need internal height which will result from formatting process
		setHeight(0);

		// reposition all cells from the top
		for (int i = 0; i < columnElements.size(); i++) {
			// The height is rebuilt from 0 by adding cell heights in list order, and index i of
			// hiddenRows refers to cell i. BitSet.get gives false past its length, so bits beyond
			// the cells change nothing. Example: heights 20, 30, 10 with row 1 hidden. Collapsed,
			// the column is 30 high and the third button sits at 20 plus its top offset. Not
			// collapsed, the column is 60 high and the third button sits at 50 plus its offset.
			ColumnElement elem= (ColumnElement)columnElements.get(i);
			boolean hide= false;

			// column cells can be hidden using hiddenRows
			if (hiddenRows != null && hiddenRows.get(i))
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

			// A hidden cell keeps its height unless collapseHiddenCells is set. Its button is
			// still moved, just not shown.
			if (!hide || !collapseHiddenCells) {
				if (elem.button != null) {
					// The button is placed before the height grows, so its top offset counts from
					// the top of its own cell.
					elem.button.setLocation(elem.cellSpec.getButtonLeftOffset(), getHeight() + elem.cellSpec.getButtonTopOffset());
				}
				setSize(width, getHeight() + elem.cellSpec.getHeight());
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
