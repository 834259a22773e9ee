package gsdk.aws;

import gsdk.aws.container.AwsColumn;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

/**
 * The <CODE>AwsComboBox</CODE> is a button showing the currently selected option, with a drop down
 * button that opens a pop-up menu. Each option in the menu is accessed by pressing a button.
 */
public class AwsComboBox extends AwsButton
{
    /** The button on the right of the combo button. */
    private AwsArrowButton dropDownButton;
    /** The dropdown menu */
    private AwsColumn menu;
    /** Interface class that outlines the AWS standard look and feel. */
    private AwsUI ui;
    /** Combo box options. */
    private String[] options;
    /** Padding used on the entries in the option menu. */
    private static final String LIST_PADDING = "  ";
    /** Constant text for firing an value chosen change event chain. */
    public static final String VALUE_CHOSEN_CHANGE_EVENT = "Value Chosen Change Event";

    /** Reference to parent container. */
    private AwsWindow parent;

    /**
     * An adaptor class to listen for button presses on the buttons in the dropdown menu.
     */
    private class MenuButtonListener extends AwsButtonAdaptor
    {
        /**
         * When a button is released on the menu, we turn the menu off.
         * @param e The event that caused this action to be called.
         */
        public void button1Released(AwsEvent e)
        {
            // Any button released inside the open menu closes it, even when the release is not on
            // an option.
            closeMenu();
        }
    }

    /**
     * An adaptor class to listen for selection of an item from the dropdown list
     */
    private class SelectionListener extends AwsButtonAdaptor
    {
        /**
         * When a button is release, assume it is a selection press. Change the option and cleanup
         * @param e The event that caused this action to be called.
         */
        public void button1Released(AwsEvent e)
        {
            // The option button's name is the padded option text, so trimming removes
            // LIST_PADDING. It also removes any leading or trailing spaces in the option itself.
            AwsWidget widget = e.getWindow();
            setLabel(widget.getName().trim());
            closeMenu();
            // Listeners are notified last, so getSelectedString already returns the new choice and
            // the menu is closed.
            notifyChangeEvent(VALUE_CHOSEN_CHANGE_EVENT);    
        }
    }
    
    /**
     * An adaptor class used to listen for when the dropdown button is pressed
     */
    private class OpenMenuListener extends AwsButtonAdaptor
    {
        /**
         * When a button is release we want to inoke the option menu and make it available
         * @param e The event that caused this action to be called.
         */
        public void button1Released(AwsEvent e)
        {
            // The menu is attached to the parent only while it is open; closeMenu detaches it
            // again.
            parent.addWidget(menu);
            menu.setModal(true);
            menu.setVisible(true);
        }
    }

    /**
     * Standard contructor.<br>
     * @param parent The parent container.
     * @param options A list of strings to display in the option menu
     */
    public AwsComboBox(AwsWindow parent, String[] options)
    {
        super(parent, "");
        this.parent = parent;
        this.options = options;
    }

    /**
     * Validate the state of the combo box component.
     */
    public void validate()
    {
        // Nothing is built until the widget is initialised, so menu stays null until then.
        if (!isInitialised()) return;
        super.validate();

        ui = AwsDefaults.getUI();

        setSensitive(false);
        setBistable(true);
        setPressedIn(true);
        setTextJustification(1);

        // The arrow is a square whose side is the combo height, placed at the right edge. For
        // example, a 120x20 box gets a 20x20 arrow at x=100.
        dropDownButton = new AwsArrowButton(this, "DropDown", 2);
        dropDownButton.setSize(getHeight(), getHeight());
        dropDownButton.setLocation(getWidth() - getHeight(), 0);
        dropDownButton.addButtonListener(new OpenMenuListener());

        addWidget(dropDownButton);

        // Now construct the menu and cache it but with the visibility option turned off
        menu = new AwsColumn(this, "Menu");
        // The menu starts at the horizontal middle and overlaps the bottom edge by one pixel. A
        // box at (10,40) sized 120x20 puts the menu at (70,59).
        menu.setLocation(getX() + getWidth()/2, getY() + getHeight() - 1);
        // The menu is attached only while its buttons are built and styled, and is detached again
        // once it is hidden.
        parent.addWidget(menu);

        // There is one button per option. An empty array gives an empty menu, and a null array
        // throws NullPointerException.
        for(int index = 0; index < options.length; index += 1)
        {
            menu.addButton(createMenuButton(options[index]));
        }
        menu.setBorderColour(Color.BLACK);
        menu.setBorder(true);
        menu.setTransparent(false);
        menu.setBackground(ui.getButtonColour());
        menu.setVisible(false);
        menu.addButtonListener(new MenuButtonListener());
        
        parent.removeWidget(menu);
    }

    /**
     * Returns the current string selected in the option menu.
     * @return A string object containing the text label.
     */
    public String getSelectedString()  { return getLabel(); }

    /**
     * Closes the menu
     */
    private void closeMenu()
    {
        // The modal flag is cleared before the menu is hidden and detached.
        menu.setModal(false);
        menu.setVisible(false);
        parent.removeWidget(menu);
    }
    
    /**
     * Creates the buttons required to populate the dropdown menu
     * @param label The text used as the button label
     * @return The menu button
     */
    private AwsButton createMenuButton(String label)
    {
        AwsButton button = new AwsButton(this, LIST_PADDING + label);
        // Option buttons take the combo size at validate time; later resizes do not change them.
        button.setSize(getWidth(), getHeight());
        button.addButtonListener(new SelectionListener());
        button.setShadow(false);
        button.setTextJustification(1);

        return button;
    }
    
    /**
     * Set the location of the menu as well.
     * @param x The absolute x coordinate within the parent.
     * @param y The absolute y coordinate within the parent.
     */  
    public void setLocation(int x, int y)
    {
        super.setLocation(x,y);
        // menu is null until validate has run.
        if(menu != null)
            menu.setLocation(getX() + getWidth()/2, getY() + getHeight() - 1);
    }
}
