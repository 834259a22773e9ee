package gsdk.aws.menu;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsRow;
import gsdk.aws.event.AwsActionListener;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWidget;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for a menu item.  Contains a list of widgets and all the basic
 * functionality required by these widget. Also contains default implementations
 * for methods used by AwsCascadeMenu and AwsSubMenuItem to interact with
 * the widget list.
 *
 * When extending this class there are a number of methods that should
 * be overridden.  The first of these is:
 *
 * protected void setMenuItemSize(int widgetWidth, int widgetHeight)
 * {
 * // Set the size of all the widgets in the widget list to widgetWidth and widgetHeight
 * }
 *
 * The AwsCascadeMenu uses this method to ensure that all menu items have the same
 * width and height. The menu items can now arrange the widgets in the widget list
 * within this box however they like, provided that A) they take at most widgetWidth
 * and widgetHeight and B) that leaving empty space (or margin) around the outside of
 * the box is OK.
 *
 * Another useful method to override is
 *
 * public void enableMenuItem(boolean enable)
 * {
 * // Enabled or disable menu item here
 * }
 *
 * Every menu item should implement this otherwise it's not possible to enable
 *  or disable every menu item on the AwsCascadeMenu. It's possible to leave
 *  this out and just do nothing when this method is called.
 *
 * Finally if you want to extend this class successfully you need to give the menu
 * a name as this is used to access the menu item at a later date and also used
 * for debugging.
 * */
public abstract class AwsMenuItem extends AwsRow{
    private Color         backgroundColour;
    private Color         foregroundColour;
    private List          widgets;
    protected Font        font;
    protected int         marginSize;
    private boolean       enabled;

    /**
     * Constructor for AwsMenuItem.
     * @param parent The parent of this menu item.
     * @param name The name of the menu item for identification.
     * @param font The font to use for this menu item.
     */
    public AwsMenuItem(AwsWidget parent, String name, Font font){
        super(parent, name);
        this.font = font;
        marginSize = (int)(font.getSize() / 3);
        setBorder(false);
        setShadow(false);
        fitAroundChildren(true);
        widgets = new ArrayList();
        backgroundColour = Color.GRAY;
        foregroundColour = Color.BLACK;
        enabled = true;
    }

    /** 
     * Method for adding all the widgets to the menu item.
     */
    @Override
    public void validate(){
        super.validate();
        /* Set default for all widgets and add them to the row */
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            /* set up all widgets so they look the same as each other */
            widget.setBackground (backgroundColour);
            widget.setForeground (foregroundColour);
            setHighlightEntireRow  (enabled);
            /* Buttons are only sensitive and highlighted on entry while the menu item is enabled */
            if(widget instanceof AwsGenericButton){
                AwsGenericButton genButton = (AwsGenericButton)widget;
                genButton.setSensitive(enabled);
                genButton.setHighlightOnEntry(enabled);
                genButton.setHighlightParentOnEntry(enabled);
                
                if(genButton instanceof AwsButton){
                    AwsButton button = (AwsButton)genButton;
                    button.setFont(font);
                }
            }
            addWidget(widget);
        }
    }

    /**
     * Sets the font we should use.
     * @param font The font we should use.
     */
    public void setFont(Font font){
        this.font = font;
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            if(widget instanceof AwsButton){
                AwsButton button = (AwsButton)widget;
                button.setFont(font);
            }
        }
    }

    /**
     * Gets the font used by this widget.
     * @return The font used by this widget.
     */
    public Font getFont(){
        return font;
    }

    /**
     * Adds a widget to the widget list.  Should be called once for
     * every child of menu item in the correct order.
     * @param widget The widget to add.
     */
    protected void addMenuItemWidget(AwsWidget widget){
        widgets.add(widget);
    }

    /** set the background of all the widgets in this menu item */
    public void setMenuItemBackground(Color colour){
        super.setBackground(colour);
        backgroundColour = colour;
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            widget.setBackground(colour);
        }
    }

    /**
     * Method for adding button listeners to menu items
     * */
    public void addMenuItemButtonListener(AwsButtonListener listener){
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            widget.addButtonListener(listener);
        }
    }

    /**
     * Method for adding Action listeners to menu items.
     * */
    public void addMenuItemActionListener(AwsActionListener listener){
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            widget.addActionListener(listener);
        }
    }

    /**
     * Method for adding motion listeners to menu items.
     * */
    public void addMenuItemMotionListener(AwsMotionListener listener){
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            widget.addMotionListener(listener);
        }
    }

    /**
     * Method to set Menu Item size.  This method should resize all widgets so that they take
     * a box of width and height sizes but still have the same look.  The default implementation
     * just alters the width and the heights of the widgets.  This may not always be a desirable
     * result. For example the AwsSubMenuItem needs to have it's width and arrow button properly
     * aligned when this method is called.
     *
     * @param width The new width of the menu item.
     * @param height The new height of the menu item.
     * */
    protected void setMenuItemSize(int width, int height){
        /* Get the ratio of new size to old size and scale all buttons down to new size */
        int currentWidth = getUnformattedWidth();
        int currentHeight = getUnformattedHeight();
        double scalerWidth  = (double)width  / (double)currentWidth;
        double scalerHeight = (double)height / (double)currentHeight;
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            int currentWidgetWidth  = widget.getWidth();
            int currentWidgetHeight = widget.getHeight();
            int newWidgetWidth      = (int)Math.round(currentWidgetWidth * scalerWidth);
            int newWidgetHeight     = (int)Math.round(currentWidgetHeight * scalerHeight);
            widget.setWidth  (newWidgetWidth);
            widget.setHeight (newWidgetHeight);
        }
    }
    /**
     * @return - true if the menu item is enabled
     */
    public boolean isEnabled(){
        return enabled;
    }

    /**
     * Method enable or disable menu item
     */
    public void enableMenuItem(boolean enabled){
        this.enabled = enabled;
        setHighlightEntireRow(enabled);
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            if(widget instanceof AwsGenericButton){
                AwsGenericButton button = (AwsGenericButton)widget;
                button.setSensitive(enabled);
                button.setHighlightOnEntry(enabled);
                button.setHighlightParentOnEntry(enabled);
            }
        }
    }

    /**
     * Method to get the minimum width for this menu item.
     * This should be the sum of the width of every widget
     * in the menu item.
     * @see AwsMenuItem setMenuItemSize
    */
    protected int getUnformattedWidth(){
        int width = 0;
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            width = widget.getWidth() + width;
        }
        return width;
    }

    /**
     * Method to get the minimum height for this menu item.
     * This defines the greatest height of any widget in the menu item.
     * @see AwsMenuItem setMenuItemSize
     */
    protected int getUnformattedHeight(){
        int height = 0;
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            if(height < widget.getHeight()){ height = widget.getHeight(); }
        }
        return height;
    }

    /**
     * Sets the foreground colour of all widgets in the list.
     * @param colour The foreground colour of all widgets in the list.
     */
    public void setMenuItemForeground(Color colour){
        super.setForeground(colour);
        foregroundColour = colour;
        for(int i = 0; i < widgets.size(); i++){
            AwsWidget widget = (AwsWidget)widgets.get(i);
            widget.setForeground(colour);
        }
    }

    /**
     * Gets the foreground colour used by this menu item.
     * @return The foreground colour used by this menu item.
     */
    public Color getMenuItemForeground(){
        return foregroundColour;
    }

    /**
     * Gets the background colour used by this menu item.
     * @return The background colour used by this menu item.
     */
    public Color getMenuItemBackground(){
        return backgroundColour;
    }
}
