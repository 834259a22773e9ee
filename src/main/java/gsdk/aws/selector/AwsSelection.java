package gsdk.aws.selector;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsUI;
import gsdk.aws.container.AwsTableRow;
import gsdk.aws.widget.AwsWindow;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A pane for implementing selections from a list - either multiple or
 * single (radio mode) selections.
 */
public class AwsSelection extends AwsPane {

    /**
     * LEFT, RIGHT and INSIDE are textPlacement values; ROW and COLUMN are orientation values.
     */
    public final static int LEFT = 1;
    public final static int RIGHT = 2;
    public final static int INSIDE = 3;
    public final static int ROW = 4;
    public final static int COLUMN = 5;
    public final static int HALF = 6;
    public final static int FULL = 7;

    private int itemHeight;
    private int itemWidth;
    private int dotSize;
    private int textWidth;
    private int horizontalOffset;
    private int verticalOffset;
    private ArrayList selectors;
    private AwsUI ui;

    private Font labelFont;
    private Color labelColour;
    private Color backgroundColour;
    private Color dotOffColour;
    private Color dotOnColour;
    private Color dotLabelColour;

    private int textPlacement;
    private int orientation;
    private boolean stayPressedIn;
    private boolean seperateButtons;
    private String indicatorOnLabel;
    private String indicatorOffLabel;

    private final boolean radioMode;
    private int labelTextJustification = 2;

    private HashMap selectionButtons;
    private HashMap selectionLabels;

    private ObjectFactory selectorButtonCreator;

    public AwsSelection(AwsWindow parent, boolean radioMode, int itemHeight, int itemWidth) {
        // With a parent named "Win" the pane is "WinSel", and items become "WinSel0B",
        // "WinSel0Row", "WinSel0RowDot".
        super(parent, parent.getName() + "Sel");
        ui = AwsDefaults.getUI();
        dotOffColour = ui.getSelectionOff();
        dotOnColour = ui.getSelectionOn();
        dotLabelColour = ui.getSelectionIndicatorColour();
        selectorButtonCreator = new ObjectFactory(AwsButton.class.getName());

        this.radioMode = radioMode;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        selectors = new ArrayList();
        // Example: itemHeight 20, itemWidth 100 gives dotSize 10, horizontalOffset 45,
        // verticalOffset 5, textWidth 90.
        dotSize = itemHeight / 2;
        horizontalOffset = (itemWidth - dotSize) / 2;
        verticalOffset = (itemHeight - dotSize) / 2;
        textWidth = itemWidth - dotSize;

        // The Default options for this style of widget
        seperateButtons = true;
        textPlacement = RIGHT;
        orientation = COLUMN;
        indicatorOnLabel = "";
        indicatorOffLabel = "";

        selectionButtons = new HashMap();
        selectionLabels = new HashMap();

    }

    /**
     * Add a selection item.
     */
    public void addItem(String label, boolean startSelected) {
        // The settings read here are captured when each item is added. Setters and colours must be
        // called before addItem to affect it.
        addItem(label, startSelected, new AwsDefaultSelectionListener());
    }

    /**
     * Add a selection item.
     */
    public void addItem(String label, boolean startSelected, AwsDefaultSelectionListener listener) {
        addItem(label, startSelected, listener, 0);
    }

    /**
     * Add a item to the columnar or row list of choices.  Items are indented slightly to
     * show the nesting level of the items.
     */
    public void addItem(String label, boolean startSelected, AwsDefaultSelectionListener listener, int indent) {
        // Construct a button for the selection
        AwsButton button = new AwsButton(this, getName() + Integer.toString(selectors.size()) + "B");
        button.setAutoFit(false);
        button.setLabel("");
        button.setSize(itemWidth, itemHeight);
        if (backgroundColour != null) {
            button.setBackground(backgroundColour);
        }
        // If elements of this widget should have seperate buttons for each line
        // set shadow, transparency and sensitivity
        button.setShadow(seperateButtons);
        button.setTransparent(false);
        button.setSensitive(seperateButtons);

        // Make a row for each item to hold the selection indicator and text
        AwsTableRow row = new AwsTableRow(button, getName() + Integer.toString(selectors.size()) + "Row", itemHeight);
        row.setTransparent(true);

        // Make an indicator
        AwsButton dot = (AwsButton) selectorButtonCreator.createObject();
        dot.setParent(row);
        dot.setName(row.getName() + "Dot");
        dot.setManager(row.getWidgetManager());
        dot.setAutoFit(false);
        if (stayPressedIn) {
            dot.setBistable(true);
        }
        dot.setSize(dotSize, dotSize);
        if (labelFont != null) {
            dot.setFont(labelFont);
        }
        dot.setTransparent(false);
        // With seperate buttons the item button handles events and the dot passes them on;
        // otherwise the dot itself handles and consumes them.
        if (seperateButtons) {
            dot.setSensitive(false);
            dot.setConsumeEvent(false);  // Hand the event up to the next level
        } else {
            dot.setSensitive(true);
            dot.setConsumeEvent(true);
        }
        // Labels are map keys. A duplicate label replaces the earlier entry for getButton and
        // getLabel, but both items stay in selectors.
        selectionButtons.put(label, dot);


        // The dot's initial colour and label are taken from the current settings.
        AwsButtonSelector buttonSelector = new ButtonSelectorImpl(dot, startSelected);
        buttonSelector.setValue(label);
        // A listener holds one selector. Reusing a listener for a second item rebinds it to that
        // item.
        listener.setButtonSelector(buttonSelector);
        // If elements of this widget should have seperate buttons for each line
        // attach the listener to the item button, otherwise to the indicator
        if (seperateButtons) {
            button.addButtonListener(listener);
        } else {
            dot.addButtonListener(listener);
        }
        // After this add, selectors.size() - 1 is this item's index, which setSelected(which)
        // uses.
        selectors.add(buttonSelector);

        // With INSIDE, or any other placement, no label button is made and getLabel returns null
        // for this item.
        if (textPlacement == LEFT) {
            // If the indicator button is positioned to the right of text
            // make a label button to hold the label
            AwsButton labelButton = new AwsButton(row, row.getName() + "Text");
            labelButton.setAutoFit(false);
            labelButton.setSize(textWidth, itemHeight);
            if (labelFont != null) {
                labelButton.setFont(labelFont);
            }
            labelButton.setForeground(labelColour);
            labelButton.setLabel(label);
            labelButton.setTextJustification(labelTextJustification);
            labelButton.setTransparent(true);
            labelButton.setShadow(false);
            labelButton.setConsumeEvent(false);
            labelButton.setSensitive(seperateButtons);
            // If elements of this widget are all seperate buttons then the labels
            // are mouse-over and clickable otherwise the main button is the only
            // clickable element.

            row.addRowCell(getLabelSpec(), labelButton);
            row.addRowCell(getDotSpec(), dot);
            selectionLabels.put(label, labelButton);
        } else if (textPlacement == RIGHT) {
            // If the indicator button is positioned to the left of text
            // make a label button to hold the label
            AwsButton labelButton = new AwsButton(row, row.getName() + "Text");
            labelButton.setAutoFit(false);

            labelButton.setSize(textWidth, itemHeight);
            if (labelFont != null) {
                labelButton.setFont(labelFont);
            }
            labelButton.setForeground(labelColour);
            labelButton.setLabel(label);
            labelButton.setTextJustification(labelTextJustification);
            labelButton.setTransparent(true);
            labelButton.setShadow(false);
            labelButton.setConsumeEvent(false);
            labelButton.setSensitive(seperateButtons);
            // If elements of this widget are all seperate buttons then the labels
            // are mouse-over and clickable otherwise the main button is the only
            // clickable element.

            row.addRowCell(getDotSpec(), dot);
            row.addRowCell(getLabelSpec(), labelButton);
            selectionLabels.put(label, labelButton);
        } else if (textPlacement == INSIDE) {
            if (labelFont != null) {
                dot.setFont(labelFont);
            }
            dot.setForeground(labelColour);
            dot.setLabel(label);
            row.addRowCell(getDotSpec(), dot);
        }

        // Format finally and add the panels to the containers
        row.format(null, false);

        button.addWidget(row);

        // With any other orientation the button keeps its default location and the pane is not
        // resized.
        if (orientation == COLUMN) {
            // set button to be item number below button[n-1]
            button.setLocation(indent,  (selectors.size() - 1) * itemHeight);
            int currentWidth = getWidth();
            if (currentWidth >= itemWidth + indent) {
                setSize(currentWidth, selectors.size() * itemHeight);
            } else {
                setSize(itemWidth + indent, selectors.size() * itemHeight);
            }
        } else if (orientation == ROW) {
            // Example: the third item with itemWidth 100 sits at x 200 and the pane becomes 300
            // wide.
            button.setLocation((selectors.size() - 1) * itemWidth, indent);
            int currentHeight = getHeight();
            if (currentHeight >= itemHeight + indent) {
                setSize(selectors.size() * itemWidth, currentHeight);
            } else {
                setSize(selectors.size() * itemWidth, itemHeight + indent);
            }
        }
        addWidget(button);
    }

    /**
     * Unlike the other variant, this one uses an action listener, no indent and no label
     * sensitivity. It does not record labels for getLabel.
     */
    public void addItem(String label, boolean startSelected, AwsSelectorListener listener) {
        // Construct a button for the selection
        AwsButton button = new AwsButton(this, getName() + Integer.toString(selectors.size()) + "B");
        button.setAutoFit(false);
        button.setLabel("");
        button.setSize(itemWidth, itemHeight);
        if (backgroundColour != null) {
            button.setBackground(backgroundColour);
        }
        // If elements of this widget should have seperate buttons for each line
        // set shadow, transparency and sensitivity
        button.setShadow(seperateButtons);
        button.setTransparent(false);
        button.setSensitive(seperateButtons);
        // Make a row for each item to hold the selection indicator and text
        AwsTableRow row = new AwsTableRow(button, getName() + Integer.toString(selectors.size()) + "Row", itemHeight);
        row.setTransparent(true);
        // Make an indicator
        AwsButton dot = (AwsButton) selectorButtonCreator.createObject();
        dot.setParent(row);
        dot.setName(row.getName() + "Dot");
        dot.setManager(row.getWidgetManager());
        dot.setAutoFit(false);
        if (stayPressedIn) {
            dot.setBistable(true);
        }
        dot.setSize(dotSize, dotSize);
        if (labelFont != null) {
            dot.setFont(labelFont);
        }
        dot.setTransparent(false);
        // With seperate buttons the item button handles events and the dot passes them on;
        // otherwise the dot itself handles and consumes them.
        if (seperateButtons) {
            dot.setSensitive(false);
            dot.setConsumeEvent(false);  // Hand the event up to the next level
        } else {
            dot.setSensitive(true);
            dot.setConsumeEvent(true);
        }
        selectionButtons.put(label, dot);

        AwsButtonSelector buttonSelector = new ButtonSelectorImpl(dot, startSelected);
        buttonSelector.setValue(label);
        listener.setButtonSelector(buttonSelector);
        // If elements of this widget should have seperate buttons for each line
        // attach the listener to the item button, otherwise to the indicator
        if (seperateButtons) {
            button.addActionListener(listener);
        } else {
            dot.addActionListener(listener);
        }
        selectors.add(buttonSelector);

        if (textPlacement == LEFT) {
            // If the indicator button is positioned to the right of text
            // make a label button to hold the label
            AwsButton labelButton = new AwsButton(row, row.getName() + "Text");
            labelButton.setAutoFit(false);

            labelButton.setSize(textWidth, itemHeight);
            if (labelFont != null) {
                labelButton.setFont(labelFont);
            }
            labelButton.setForeground(labelColour);
            labelButton.setLabel(label);
            labelButton.setTextJustification(labelTextJustification);
            labelButton.setTransparent(true);
            labelButton.setShadow(false);
            labelButton.setConsumeEvent(false);

            row.addRowCell(getLabelSpec(), labelButton);
            row.addRowCell(getDotSpec(), dot);
        } else if (textPlacement == RIGHT) {
            // If the indicator button is positioned to the left of text
            // make a label button to hold the label
            AwsButton labelButton = new AwsButton(row, row.getName() + "Text");
            labelButton.setAutoFit(false);

            labelButton.setSize(textWidth, itemHeight);
            if (labelFont != null) {
                labelButton.setFont(labelFont);
            }
            labelButton.setForeground(labelColour);
            labelButton.setLabel(label);
            labelButton.setTextJustification(labelTextJustification);
            labelButton.setTransparent(true);
            labelButton.setShadow(false);
            labelButton.setConsumeEvent(false);

            row.addRowCell(getDotSpec(), dot);
            row.addRowCell(getLabelSpec(), labelButton);
        } else if (textPlacement == INSIDE) {
            if (labelFont != null) {
                dot.setFont(labelFont);
            }
            dot.setForeground(labelColour);
            dot.setLabel(label);
            row.addRowCell(getDotSpec(), dot);
        }
        // Format finally and add the panels to the containers
        row.format(null, false);

        button.addWidget(row);

        if (orientation == COLUMN) {
            // set button to be item number below button[n-1]
            button.setLocation(0, (selectors.size() - 1) * itemHeight);
            // Width is set to itemWidth, replacing any wider size from earlier indented items.
            setSize(itemWidth, selectors.size() * itemHeight);
        } else if (orientation == ROW) {
            button.setLocation((selectors.size() - 1) * itemWidth, 0);
            setSize(selectors.size() * itemWidth, itemHeight);
        }

        addWidget(button);
    }

    public AwsButton getButton(String label) {
        return (AwsButton) selectionButtons.get(label);
    }

    public AwsButton getLabel(String label) {
        return (AwsButton) selectionLabels.get(label);
    }

    public void setIndicatorOnLabel(String label) {
        indicatorOnLabel = label;
    }

    public void setIndicatorOffLabel(String label) {
        indicatorOffLabel = label;
    }

    @Override
    public void setBackground(Color backgroundColour) {
        // Stored for item buttons added later; the pane's own background is not changed.
        this.backgroundColour = backgroundColour;
    }

    public void setIndicatorOnColour(Color indicatorOnColour) {
        dotOnColour = indicatorOnColour;
    }

    public void setIndicatorOffColour(Color indicatorOffColour) {
        dotOffColour = indicatorOffColour;
    }

    public void setFont(Font labelFont) {
        this.labelFont = labelFont;
    }

    /**
     * setOff is used because setSelected(false) keeps a radio item on.
     */
    private void applyMutualExclusion(AwsButtonSelector selected) {
        for (int i = 0; i < selectors.size(); i++) {
            ButtonSelectorImpl next = (ButtonSelectorImpl) selectors.get(i);
            if ((next != selected) && (next.isSelected())) {
                next.setOff();
            }
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSeperateButtons(boolean seperateButtons) {
        this.seperateButtons = seperateButtons;
    }

    public void setStayPressedIn(boolean stayPressedIn) {
        this.stayPressedIn = stayPressedIn;
    }

    public void setTextPlacement(int textPlacement) {
        this.textPlacement = textPlacement;
    }

    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public void setLabelFont(Font labelFont) {
        this.labelFont = labelFont;
    }

    /**
     * Clamped to the larger item dimension. Example: itemWidth 100, itemHeight 20, size 16 gives
     * offsets 42 and 2.
     */
    public void setDotSize(int size) {
        if (itemHeight >= itemWidth) {
            if (size > itemHeight) {
                this.dotSize = itemHeight;
            } else {
                this.dotSize = size;
            }
        } else {
            if (size > itemWidth) {
                this.dotSize = itemWidth;
            } else {
                this.dotSize = size;
            }
        }
        // textWidth is not recomputed. Only items added afterwards use the new size.
        horizontalOffset = (itemWidth - dotSize) / 2;
        verticalOffset = (itemHeight - dotSize) / 2;
    }

    public void setLabelColour(Color labelColour) {
        this.labelColour = labelColour;
    }

    private AwsTableRow.RowCellSpec getDotSpec() {
        AwsTableRow.RowCellSpec spec = null;
        if (textPlacement == INSIDE) {
            // Can position the dot in the centre of the select button
            spec = AwsTableRow.getCellSpec(itemWidth, (itemWidth - dotSize) / 2, (itemHeight - dotSize) / 2);
        } else {    // Can position the dot in the left or right corner
            if (textPlacement == LEFT) {
                // The cell is itemHeight wide with the dot centred. Example: itemHeight 20,
                // dotSize 10 gives offsets 5 and 5.
                spec = AwsTableRow.getCellSpec(itemHeight, (itemHeight - dotSize) / 2, (itemHeight - dotSize) / 2);
            } else if (textPlacement == RIGHT) {
                spec = AwsTableRow.getCellSpec(itemHeight, (itemHeight - dotSize) / 2, (itemHeight - dotSize) / 2);
            }
        }

        // Null for any placement other than LEFT, RIGHT or INSIDE.
        return spec;
    }

    private AwsTableRow.RowCellSpec getLabelSpec() {
        // The label cell takes the rest of the row. Example: 100 - 20 = 80, while textWidth sizes
        // the label button itself.
        return AwsTableRow.getCellSpec(itemWidth - itemHeight, 0, 0);
    }

    public void setLabelTextJustification(int justification) {
        labelTextJustification = justification;
    }

    /**
     * The argument is ignored.
     */
    public int getLabelTextJustification(int justification) {
        return labelTextJustification;
    }


    /**
     * set the class to use for the base of the selection widget... this allows
     * the use of alternative buttons (such as radio buttons) with this base.
     */
    public void setSelectorButton(String awsButtonClass) {
        // The class must produce an AwsButton, since addItem casts the created object.
        selectorButtonCreator = new ObjectFactory(awsButtonClass);
    }

    /**
     * set a button on / off
     */
    public void setSelected(int which, boolean setTo) {
        // Indexes at or above the item count are ignored. A negative index throws from
        // ArrayList.get.
        if (which < selectors.size()) {
            AwsButtonSelector selector = (AwsButtonSelector) selectors.get(which);
            selector.setSelected(setTo);
            if (setTo) {
                ButtonSelectorImpl next = (ButtonSelectorImpl) selectors.get(which);
                // Selecting presses the dot in even when stayPressedIn is off.
                next.dot.setPressedIn(true);
            }
            ((AwsButtonSelector) selectors.get(which)).setSelected(setTo);
        }
    }


    private final class ButtonSelectorImpl implements AwsButtonSelector {

        private AwsButton dot;
        private boolean selected = false;
        private String value;

        /**
         * Reads the outer pane's colours and indicator labels as they are when the item is added.
         */
        public ButtonSelectorImpl(AwsButton dot, boolean initiallySelected) {
            this.dot = dot;
            this.selected = initiallySelected;
            dot.setBackground(initiallySelected ? dotOnColour : dotOffColour);
            dot.setShadow(true);
            dot.setForeground(dotLabelColour);
            if (stayPressedIn) {
                dot.setPressedIn(initiallySelected);
            }
            if (textPlacement != INSIDE) {
                if (initiallySelected) {
                    dot.setLabel(indicatorOnLabel);
                } else {
                    dot.setLabel(indicatorOffLabel);
                }
            }
        }

        /**
         * Activation recolours the dot and, in radio mode, turns all others off. Repeated requests
         * in the same state do nothing.
         */
        public void setSelected(boolean setTo) {
            if (setTo) {    // Requesting activation
                if (!selected) {
                    selected = true;
                    dot.setBackground(dotOnColour);
                    if (textPlacement != INSIDE) {
                        dot.setLabel(indicatorOnLabel);
                    }
                    if (radioMode) {
                        AwsSelection.this.applyMutualExclusion(this);
                    }
                }
            } else {    // Request cancelling current selection
                if (selected) {
                    if (!radioMode) {
                        selected = false;
                        dot.setBackground(dotOffColour);
                        if (stayPressedIn) {
                            dot.setPressedIn(false);
                        }
                        if (textPlacement != INSIDE) {
                            dot.setLabel(indicatorOffLabel);
                        }
                    } else {
                        // In radio mode a selected item cannot be cleared this way, so one item
                        // stays on. Its on appearance is restored.
                        selected = true;
                        if (stayPressedIn) {
                            dot.setPressedIn(true);
                        }
                        dot.setBackground(dotOnColour);
                        if (textPlacement != INSIDE) {
                            dot.setLabel(indicatorOnLabel);
                        }
                    }
                }
            }
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Turns the item off regardless of radioMode. applyMutualExclusion relies on this.
         */
        public void setOff() {
            selected = false;
            dot.setBackground(dotOffColour);
            if (textPlacement != INSIDE) {
                dot.setLabel(indicatorOffLabel);
            }
            if (stayPressedIn) {
                dot.setPressedIn(false);
            }
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
