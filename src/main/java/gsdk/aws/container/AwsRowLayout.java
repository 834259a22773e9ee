/*
 * Lays out fields left to right in one row. Each field takes its x from the end of the field added
 * just before it, so positions are fixed when the field is added and are never recomputed. Callers
 * add fields in order, then read a field's x or width by zero-based index, or the total row width.
 */
package gsdk.aws.container;

import java.util.ArrayList;
import java.util.List;

public class AwsRowLayout {
	
	protected class AwsFieldFormat {
		protected String name;
		protected int x;
		protected int width;
		
		public AwsFieldFormat(String name, int width, AwsFieldFormat prevField) {
			this(name, width, prevField, 0);
		}

		public AwsFieldFormat(String name, int width, AwsFieldFormat prevField, int margin) {
			this.name = name;
			this.width = width;
			if (prevField == null) {
				x = 0;
			} else {
				// With the zero margin that addFieldFormat passes, a field after one at x 10 with
				// width 30 starts at 40.
				x = prevField.x + prevField.width + margin;
			}
		}

		public String getName() {
			return name;
		}

		public int getWidth() {
			return width;
		}

		public int getX() {
			return x;
		}
	}

	protected List layout;

	public AwsRowLayout() {
		layout = new ArrayList();
    }

    public void addFieldFormat(int width) {
	    addFieldFormat(null, width);
    }

    public void addFieldFormat(String name, int width) {
	    AwsFieldFormat prevField = null;
	    int last = layout.size()-1;
	    if (last >= 0)
	        prevField = (AwsFieldFormat)layout.get(last);
	    AwsFieldFormat field = new AwsFieldFormat(name, width, prevField);
	    layout.add(field);
    }

	public int getFieldX(int field) {
		AwsFieldFormat format = (AwsFieldFormat)layout.get(field);
		return format.getX();
	}

	public int getFieldWidth(int field) {
		AwsFieldFormat format = (AwsFieldFormat)layout.get(field);
		return format.getWidth();
	}

	public int getFieldCount() {
		return layout.size();
	}
	
	public int getRowWidth() {
		int lastField = layout.size()-1;
		// With no fields added, lastField is -1 and the list lookup fails.
		AwsFieldFormat format = (AwsFieldFormat)layout.get(lastField);
		return format.getX() + format.getWidth();
	}
	
}
