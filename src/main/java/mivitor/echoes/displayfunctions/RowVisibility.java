package mivitor.echoes.displayfunctions;

import mivitor.graphics.label.FieldButton;

import java.util.ArrayList;

/**
 * Decides whether a label row is visible from the buttons on it.
 *
 */
public class RowVisibility {
    /* Buttons that are part of this row. */
    ArrayList rowButtons=new ArrayList();

    /**
     * Returns whether any of the buttons on this row are displayable.
     * A row without buttons is always visible.
     */
    public boolean isVisible() {
        // A row with no buttons is never hidden.
        if (rowButtons.size()==0) {
            return true;
        }
        for (int i=0;i<rowButtons.size();i++) {
            // Every element must be a FieldButton, or this cast throws.
            FieldButton fb=(FieldButton)rowButtons.get(i);
            // Checking stops at the first displayable button.
            if (fb.isDisplayable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a button to this row. 
     * @param rowButton The button to add.
     */
    public void addRowButton(FieldButton rowButton) {
        rowButtons.add(rowButton);
    }
}
