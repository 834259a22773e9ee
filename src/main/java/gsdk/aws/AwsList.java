/*
 * Keeps an ordered list of rows stacked vertically inside a pane and sizes the pane to fit them.
 * Adding a row makes it a child widget, recomputes the pane size, restacks every row and
 * subscribes to the row's resize and destruction events, so later row changes re-run the same
 * resize-then-position steps. Rows can be found by index, by name substring or by exact name, and
 * can be removed, moved, or extracted and reinserted as a group.
 */
package gsdk.aws;

import gsdk.aws.container.AwsMargin;
import gsdk.aws.container.AwsRow;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.util.ArrayList;
import java.util.List;

public class AwsList extends AwsPane {
	
	protected static final int ROW_NOT_FOUND = -1;
	
	protected List rows = new ArrayList();
	
	protected AwsMargin margin = new AwsMargin(2, 1, 2, 3, 0, 2);
	
	/**
	 * Re-runs sizing and stacking because one row's new height shifts every row below it.
	 */
	private class ListResizeListener implements EventListener {
		public void notify(EventObject evt) {
			resize();
			positionRows();
		}
	}
	
	private class RowDestroyListener implements EventListener {
		public void notify(EventObject evt) {
			AwsWidgetChangeEvent changeEvent = (AwsWidgetChangeEvent)evt;
			AwsRow row = (AwsRow)changeEvent.getWidget();
			// A row already taken out by removeRow or extractRows fails this check, so it is not
			// removed twice.
			if (rows.contains(row)) {
				// Remove contents.
				removeWidget(row);
				rows.remove(row);
				
				resize();
				
				positionRows();
			}		
		}
	}
	
	public AwsList() {
		super();
	}
	public AwsList(AwsWindow parent, String name) {
		super(parent, name);
	}
	
	public void addRow(AwsRow row) {
		rows.add(row);
		setupRow(row);
	}
	
	public void addRow(AwsRow row, int index) {
		// Out-of-range indexes are clamped: anything at or below -1 inserts first, anything past
		// the end appends.
		if (index <= ROW_NOT_FOUND) {
			index = 0;
		} else if (index > rows.size()) {
			index = rows.size();
		}
		rows.add(index, row);
		setupRow(row);
	}
	
	private void setupRow(AwsRow row) {
		addWidget(row);
		resize();
		positionRows();
		registerForChanges(row);
	}
	
	private void registerForChanges(AwsRow row) {
		row.registerFor(new ListResizeListener(), RESIZE);
		row.registerFor(new RowDestroyListener(), "Destroyed");		
	}
	
	private void positionRows() {
		AwsRow rowBefore = null;
		for (int i = 0; i < rows.size(); i++) {
			AwsRow row = (AwsRow)rows.get(i);
			// Position row to left of box.
			row.setX(margin.getLeftMargin());
			
			// Position row beneath previous.
			if (i == 0) {
				row.setY(margin.getTopMargin());
			} else {
				// Each row's top is the previous row's bottom plus the vertical margin, and every
				// row shares the same left margin.
				row.setY(rowBefore.getY() + rowBefore.getHeight() + margin.getVerticalMargin());
			}
			rowBefore = row;
		}
	}
	
	private void resize() {
		int width = 0;
		int height = 0;
		for (int i = 0; i < rows.size(); i++) {
			AwsRow row = (AwsRow)rows.get(i);
			if (row.getWidth() > width) {
				// Record the width of the widest row.
				width = row.getWidth();
			}
			if (i == 0) {
				height = row.getHeight();
	 		} else {
	 			// Heights are summed with one vertical margin between neighbours, e.g. rows of 10
	 			// and 12 with margin v give 22 + v before the top and bottom margins are added; an
	 			// empty list gets size 0 by 0.
	 			height += row.getHeight();
	 			height += margin.getVerticalMargin();
	 		}
		}
		
		// Add gaps at start and end of column
		width = rows.size() > 0 ? width + margin.getLeftMargin() + margin.getRightMargin() : 0;
		height = rows.size() > 0 ? height + margin.getTopMargin() + margin.getBottomMargin() : 0;
		
		resize(getX(), getY(), width, height);
	}
	
	public AwsRow getRow(int index) {
		return (AwsRow)rows.get(index);
	}
	
	public AwsRow getRow(String name) {
		int listSize = rows.size();
		for(int x = 0; x  < listSize; x++) {
			AwsRow aRow = (AwsRow)rows.get(x);
			// Matches on substring, so the first row whose name contains the text wins.
			if(aRow.getName().indexOf(name) != -1) {
				return aRow;
			}
		}    
		return null;
	}	
	
	public AwsRow getExactRow(String exactName) {
		int listSize = rows.size();
		for(int x = 0; x  < listSize; x++) {
			AwsRow aRow = (AwsRow)rows.get(x);
			if(exactName.equals(aRow.getName())) {
				return aRow;
			}
		}    
		return null;		
	}

	
	public int getSize() {
		return rows.size();
	}
	
	public int indexOf(AwsRow row) {
		return rows.indexOf(row);
	}
	
	public void setMargin(AwsMargin margin) {
		this.margin = margin;
	}
	
	public AwsMargin getMargin() {
		return margin;
	}

	public boolean moveRow(AwsRow row, int index) {
		// The index applies to the list after removal; the pane size is unchanged, so only
		// positions are recomputed.
		boolean status = rows.remove(row);
		if (status) {
			rows.add(index, row);
			positionRows();
		}
		return status;
	}

	public boolean removeRow(int index) {
		AwsRow row = getRow(index);
		return removeRow(row);
	}
	
	public boolean removeRowExactName(String name) {
		AwsRow row = getExactRow(name);
		return removeRow(row);		
	}
	
	public boolean  removeRow(String name) {
		AwsRow row = getRow(name);
		return removeRow(row);		
	}
		
	public boolean removeRow(AwsRow row) {
		boolean removed = false;
		
		if (row != null) {
			// The return value reports whether the row was in the list.
			removed = rows.remove(row);
			removeWidget(row);
			row.destroy();
			resize();
			positionRows();
		}
		return removed;
	}
	
	public void removeAllRows() {
		removeChildren();
		rows.clear();
		resize();
	}
	
	public void removeAllMatchingRows(String name) {
		// Repeats until no row name contains the text, since each call removes only the first
		// match.
		while(removeRow(name)==true) {}	
	}
		

	public void extractRows(List extractRows) {
		for(int i = 0; i < extractRows.size(); i++) {
			AwsWidget row = (AwsWidget)extractRows.get(i);
			// Rows are detached but not destroyed, so the same objects can be passed back to
			// insertRows.
			rows.remove(row);
			removeWidget(row);
		}
		resize();
		positionRows();
	}
	
	public void insertRows(List extractedRows, int index) {
		if (index <= ROW_NOT_FOUND) {
			index = 0;
		} else if (index > rows.size()) {
			index = rows.size();
		}
		// Inserting backwards at a fixed index keeps the group's order: [A, B] at 1 into [X, Y]
		// gives X, B, Y then X, A, B, Y.
		for(int i = extractedRows.size()-1; i >= 0; i--) {
			AwsRow widget = (AwsRow)extractedRows.get(i);
			if(!widget.isValidated())
				registerForChanges(widget);
			rows.add(index, widget);
			addWidget(widget);
		}	
		resize();
		positionRows();
	}
	
}
