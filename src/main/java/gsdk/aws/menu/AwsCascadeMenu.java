package gsdk.aws.menu;

import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsMargin;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;

/**
 * Generic menu which removes itself when clicked or when the window is exited, and closes
 * all open submenus on entering a different menu item.
 */
public class AwsCascadeMenu extends AwsList {
    protected Font        menuFont        ;
    private AwsCascadeMenu parentMenu     ;
    private int           menuItemWidth   ;
    private int           menuItemHeight  ;
    private int           marginWidth     ;
    private SubscriptionID panelExitedID  ;
    
    private class PanelExitedListener implements EventListener{
        public void notify(EventObject eventObj){
            AwsCascadeMenu topMenu = findHighestMenu();
            topMenu.destroy();
        }
    }

    private class CascadeMenuMotionListener extends AwsMotionAdaptor{
        @Override
        public void entered(AwsEvent e){
            if(isSubMenu()){
                setModal(false);
                parentMenu.setModal(true);
            }
            else{
                AwsCascadeMenu lowestMenu = findLowestMenu();
                setModal(false);
                lowestMenu.setModal(true);
            }
        }
    }

    private class MenuItemMotionListener extends AwsMotionAdaptor{
        @Override
        public void entered(AwsEvent e){
            closeAllSubMenus();
        }
    }

    private class MenuButtonListener extends AwsButtonAdaptor{
        @Override
        public void button1Pressed(AwsEvent e) { 
            AwsCascadeMenu topMenu = findHighestMenu();
            topMenu.destroy();
        }
        @Override
        public void button3Pressed(AwsEvent e) {
            AwsCascadeMenu topMenu = findHighestMenu();
            topMenu.destroy();
        }
    }

    /**
     * Constructor for Aws Cascade menu.
     * @param parent  Parent of the cascade menu.
     * @param name    The name of the cascade menu for identification purposes.
     */
    public AwsCascadeMenu(AwsWidget parent, String name){
        super(parent, name);
        setTransparent  (false);
        setShadow       (false);
        setBorder       (true);
        setBorderColour (Color.darkGray);
        menuItemWidth   = 0;
        menuItemHeight  = 0;
        setMargin       (new AwsMargin());
        /* set default font */
        menuFont    = AwsDefaults.getFont();
        marginWidth = menuFont.getSize();
        setConsumeEvent (true);
    }

    /* Resize all menu items to correct widths and heights */
    private void formatMenu(){
        for(int i = 0; i < getChildren().size(); i++){
            AwsMenuItem menuItem = (AwsMenuItem)getChildren().get(i);
            menuItem.setMenuItemSize(menuItemWidth, menuItemHeight);
        }
    }

    /**
     * Sets up the cascade menu. 
     */
    @Override
    public void validate(){
        super.validate();
        setModal(true);
        /* Every AwsCascadeMenu listens for button1 and button3 pressed events so that if
         * the AwsCascadeMenu is clicked in it removes itself
         * */
        addButtonListener (new MenuButtonListener());
        addMotionListener  (new CascadeMenuMotionListener());
        registerEventListeners();
    }

    /* 
     * Registers for the Panel Exited event only if the AwsCascadeMenu is not a submenu.  This
     * should only listen to Panel Exited events at the top of the menu tree
     */
    private void registerEventListeners(){
        if(!isSubMenu()){
            panelExitedID = getDisplay().registerForEvent("Window Exited Event", new PanelExitedListener());
        }
    }

    /* Unregisters for the Panel Exited event only if the AwsCascadeMenu is not a submenu.  This
     * should only listen to Panel Exited events at the top of the menu tree.
     */
    private void unregisterEventListeners(){
        if(!isSubMenu()){
           getDisplay().unregisterForEvent(panelExitedID);
        }
    }

    /** 
     * Method to set the menu font. If this method is not called the menu font will be 
     * the default font.  This should only be used before menu items are added.
     * @param font The Font to set the menu font to.
     */
    public void setMenuFont(Font font){
        menuFont = font;
    }

    /**
     * Method to add a menuItem to the menu.  This does the same as addeding
     * a client supplied button but is provided so API is easier to use.
     * @param name The name of the menu item.
     * @param listener The listener for this menu item.
     * */
    public void addMenuItem(String name, AwsButtonListener listener){
        AwsDefaultMenuItem menuItem = new AwsDefaultMenuItem(this, name, menuFont, listener);
        addMenuItem(menuItem);
    }

    /**
     * Method to add a menuItem to the menu.
     * @param menuItem The menu item which should be added to the menu.
     * */
    public void addMenuItem(AwsMenuItem menuItem){
        menuItem.addMenuItemButtonListener (new MenuButtonListener());
        menuItem.addMenuItemMotionListener (new MenuItemMotionListener());
        /* Set width and height of menu item */
        int newMenuItemWidth  = menuItem.getUnformattedWidth() + marginWidth;
        int newMenuItemHeight = menuItem.getUnformattedHeight();
        boolean reformatRequired = false;
        if(newMenuItemWidth > menuItemWidth){
            menuItemWidth = newMenuItemWidth;
            reformatRequired = true;
        }
        if(newMenuItemHeight > menuItemHeight){
            menuItemHeight = newMenuItemHeight;
            reformatRequired = true;
        }
        menuItem.setMenuItemSize(menuItemWidth, menuItemHeight);
        addRow(menuItem);
        /* If the widths or heights have changed the rest of the menu will now need to be resized */
        if(reformatRequired){ formatMenu(); }
        requestFormat();
    }
    
    /**
     * Method to remove a menuItem from the menu using the button name used on creation.
     * @param menuItemName The name of the menu item.
     * */    
    public void removeMenuItem(String menuItemName) {
        AwsMenuItem menuItem = null;
        for (int i=0;i<getChildren().size();i++) {
            AwsManagedObject child = getChild(i);
            if (child.getName().equalsIgnoreCase(menuItemName)) {
                menuItem = (AwsMenuItem)child;
                break;
            }
        }
        if (menuItem == null) {
            Reporter.Warning("Could not remove menu item with name: "+menuItemName+
                            " from "+getName()+ " AwsCascadeMenu");
        } else {
            removeMenuItem(menuItem);
        }
    }
    
    /**
     * Method to remove a menuItem to the menu.
     * @param menuItem The menu item which should be removed.
     * */    
    public void removeMenuItem(AwsMenuItem menuItem) {
        if (menuItem != null) {
            removeRow(menuItem.getName());
            formatMenu();
            requestFormat();
        }
    }

    /**
     * Method to add a separator to the menu. A separator is just a thin slightly
     * highlighted line which is used to separate similar menu items from each
     * other.
     * */
    public void addSeparator(){
        AwsMenuSeparator separator = 
            new AwsMenuSeparator(this, "Menu seperator", menuFont);
        separator.setSeperatorColour(Color.BLACK);
        separator.setMenuItemSize(menuItemWidth, menuItemHeight);
        addRow(separator);
        requestFormat();
    }

    /**
     * Method to add a separator to the menu. A separator is just a thin slightly
     * highlighted line which is used to separate similar menu items from each
     * other.
     * @param colour The colour of the seperator.
     * */
    public void addSeparator(Color colour){
        AwsMenuSeparator separator = 
            new AwsMenuSeparator(this, "Menu seperator", menuFont);
        separator.setSeperatorColour(colour);
        separator.setMenuItemSize(menuItemWidth, menuItemHeight);
        addRow(separator);
        requestFormat();
    }

    /**
     * Sets the parent menu of this AwsCascadeMenu.  If not set it's assumed to the the top of the menu tree.
     * @param menu The parent menu of this AwsCascadeMenu.
     */
    protected void setParentMenu(AwsCascadeMenu menu){
        parentMenu = menu;
    }

    /**
     * @return The parent menu of this AwsCascadeMenu.
     */
    protected AwsCascadeMenu getParentMenu(){
        return parentMenu;
    }

    /**
     * @return Boolean representing if menu has a parent.
     */
    public boolean isSubMenu(){
        if(parentMenu != null){ return true; }
        return false;
    }
    
    /* Method to close all submenus */
    protected void closeAllSubMenus(){
        for(int i = 0; i < getChildren().size(); i++){
            AwsMenuItem menuItem = (AwsMenuItem)getChildren().get(i);
            if(menuItem instanceof AwsSubMenuItem){
                AwsSubMenuItem subMenuItem = (AwsSubMenuItem)menuItem;
                subMenuItem.getMenu().closeAllSubMenus();
                subMenuItem.closeSubMenu();
            }
        }
    }

    /* Find the lowest possible menu which is currently displayed */
    private AwsCascadeMenu findLowestMenu(){
        for(int i = 0; i < getChildren().size(); i++){
            AwsMenuItem menuItem = (AwsMenuItem)getChildren().get(i);
            if(menuItem instanceof AwsSubMenuItem){
                AwsSubMenuItem subMenuItem = (AwsSubMenuItem)menuItem;
                if(subMenuItem.menuIsDisplayed()){
                    return subMenuItem.getMenu().findLowestMenu();
                }
            }
        }
        return this;
    }

    /* Find the highest AwsCascadeMenu in the menu tree */
    private AwsCascadeMenu findHighestMenu(){
        if(isSubMenu()){ 
            return getParentMenu().findHighestMenu(); 
        }else{ 
            return this; 
        }
    }

    /** Method to destroy the AwsCascadeMenu */
    public void destroy(){
        super.destroy();
        unregisterEventListeners();
    }
}
