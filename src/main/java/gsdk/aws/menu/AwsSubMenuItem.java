/*
 * A menu item made of a label button and an arrow button that pops up a nested AwsCascadeMenu when
 * the pointer enters either widget, placing it beside the item and flipping it when it would
 * overflow its container. setMenu attaches the submenu to the menu's window (or the display),
 * gives its children one common width, wires the motion listeners once, links the submenu to its
 * parent menu and subscribes to "Destroyed" so the submenu goes with this item. validate records
 * parentMenu, which the motion listener and closeSubMenu dereference, so it must run before the
 * pointer reaches the item.
 */
package gsdk.aws.menu;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.text.AwsTextFormatter;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

public class AwsSubMenuItem extends AwsMenuItem{
    private AwsCascadeMenu        subMenu;
    /**
     * Created in the field initializer, so it exists before the constructor body and is the first
     * widget in the list, ahead of the arrow button.
     */
    private AwsButton             subMenuButton   = new AwsButton(this, "Sub menu button");
    private AwsArrowButton        arrowButton;
    private AwsCascadeMenu        parentMenu;
    private AwsWindow             menuContainer;
    private SubscriptionID      destroySubscription;
    /**
     * Keeps repeated setMenu calls from attaching a second pair of motion listeners to the same
     * buttons.
     */
    private boolean             motionListenersAdded;

    private class SubMenuColourFunction extends AwsColourFunction{
 
        private AwsSubMenuItem subMenuItem;

        public SubMenuColourFunction (AwsSubMenuItem subMenuItem)
        {
            super (subMenuItem.getMenuItemBackground());
            this.subMenuItem = subMenuItem;
        }
        
        /**
         * Evaluated on each request, so the item's background lightens for as long as its submenu
         * is visible and reverts once it is hidden.
         */
        public Color getColour () 
        {
            if (subMenuItem.menuIsDisplayed()) 
            {
                return subMenuItem.getMenuItemBackground().brighter();
            }
            return subMenuItem.getMenuItemBackground();
        }
    }

    private class SubMenuItemListener extends AwsMotionAdaptor{
        @Override
        public void entered(AwsEvent event){
            // Nothing opens while no submenu is set or while the item is disabled.
            if(subMenu != null && isEnabled()){
                if(!menuIsDisplayed()){
                    // Closes any open sibling branch of the parent menu before this one is shown.
                    parentMenu.closeAllSubMenus();
                    subMenu.setVisible(true);
                    // Positioned after being made visible; the placement uses the submenu's
                    // current width and height.
                    setMenuLocation();
                }
                /* When the submenu is popped up ensure that the buttons are not sensitive.
                 * This stops the button at the end of the SubMenuItem highlighting as this
                 * is not really desirable behaviour.
                 * */
                subMenuButton.setSensitive(false);
                arrowButton.setSensitive(false);
            }
        }
        
        @Override
        public void exited(AwsEvent event){
            // When the pointer leaves with the submenu open, the modal flag moves from the parent
            // menu to the submenu; otherwise only sensitivity is restored.
            if(menuIsDisplayed()){
                parentMenu.setModal(false);
                subMenu.setModal(true);
            }
            /* When the menu is popped down ensure that the buttons are sensitive again */
            subMenuButton.setSensitive(true);
            arrowButton.setSensitive(true);
        }
    }
    
    /* Listens for the "Destroyed" event and destroys the sub menu along with it */
    private class DestroyListener implements EventListener{
        private AwsCascadeMenu menu;
        public DestroyListener(AwsCascadeMenu menu){
            this.menu = menu;
        }
        
        /**
         * Destroys the submenu together with this item, then cancels its own subscription.
         */
        public void notify(EventObject evt) { 
            menu.destroy();
            AwsSubMenuItem.this.unregister(destroySubscription);
        }
    }
    
    public AwsSubMenuItem(AwsWidget parent, String name, Font font){
        super(parent, name, font);

        subMenuButton.setLabel(name);
        subMenuButton.setFont(font);
       
        subMenuButton.setHeightMargin(marginSize);
        subMenuButton.setMargin(marginSize);
        /* Construct the button to the correct size */
        AwsTextFormatter formatter = subMenuButton.getTextFormatter();
        subMenuButton.setSize((formatter.getWidth() + marginSize), (formatter.getHeight() + (2 * marginSize)));
        subMenuButton.setTextJustification(1);
        subMenuButton.setShadow(false);
        subMenuButton.setHighlightOnEntry(false);
        subMenuButton.setBackground(new SubMenuColourFunction(this));
        arrowButton = new AwsArrowButton(this, "Triangle button", 4);
        arrowButton.setWidth(subMenuButton.getHeight());
        arrowButton.setHeight(subMenuButton.getHeight());
        arrowButton.setShadow(false);
        arrowButton.setHighlightOnEntry(false);
        arrowButton.setBackground(new SubMenuColourFunction(this));
        addMenuItemWidget(subMenuButton);
        addMenuItemWidget(arrowButton);
    }
    
    public void validate() {
        super.validate();
        // The parent is cast to AwsCascadeMenu, so this item must be a child of a cascade menu;
        // the container is that menu's parent window, where submenus are placed.
        parentMenu = (AwsCascadeMenu)getParent();
        menuContainer = ((AwsCascadeMenu)getParent()).getParent();
    }
    
    public void setMenu(AwsCascadeMenu menu){
        // Dropping the old subscription stops a previously attached submenu from being destroyed
        // along with this item.
        if(destroySubscription != null){
            unregister(destroySubscription);
            destroySubscription = null;
        }
        subMenu = menu;
        if(subMenu != null){
            subMenu.setVisible      (false);
            // setMenu may run before validate, so the container is looked up here as well; with no
            // parent window the submenu goes onto the display.
            if(menuContainer == null){
               menuContainer = ((AwsCascadeMenu)getParent()).getParent();
            }
            if(menuContainer == null){
                getDisplay().addWidget(subMenu);
            }else {
                menuContainer.addWidget(subMenu);
            }
            /* Find the minimum width of all items in menu */
            int minReqWidth = -1;
            List children = subMenu.getChildren();
            for(int i = 0; i < children.size(); i++){
                AwsWidget child = (AwsWidget)children.get(i);
                minReqWidth = Math.max(child.getWidth(), minReqWidth);
            }
            /* Now resize the widgets of the SubMenu to have the same widths */
            for(int i = 0; i < children.size(); i++){
                AwsWidget child = (AwsWidget)children.get(i);
                child.setWidth(minReqWidth);
            }
            if(!motionListenersAdded){
                arrowButton.addMotionListener  (new SubMenuItemListener());
                subMenuButton.addMotionListener(new SubMenuItemListener());
                motionListenersAdded = true;
            }
            // With the parent linked, findHighestMenu climbs from the submenu to the root, so a
            // click inside the submenu destroys the whole tree.
            subMenu.setParentMenu   ((AwsCascadeMenu)getParent());
            
            /* Need for the subscription so we can unregister it as we don't want to listen to destroy
             * anymore.
             */
            destroySubscription = registerFor(new DestroyListener(subMenu),
                                    "Destroyed");
        }
    }
    
    protected AwsCascadeMenu getMenu(){
        return subMenu;
    }

    @Override
    public void setMenuItemSize(int width, int height){
        // Example: width 150, height 20 gives a 130-wide label and a 20 by 20 arrow at x 130, the
        // arrow always a square of the row height.
        subMenuButton.setAutoFit(false);
        arrowButton.setWidth (height);
        arrowButton.setHeight(height);
        subMenuButton.setWidth (width - height);
        arrowButton.setLocation (subMenuButton.getWidth(), 0);
        subMenuButton.setHeight(height);
    }

    protected void closeSubMenu(){
        if(menuIsDisplayed()){
            // The submenu drops modality before it is hidden and the parent menu takes it back.
            subMenu.setModal(false);
            subMenu.setVisible(false);
            parentMenu.setModal(true);
        }
    }
    
    protected boolean menuIsDisplayed(){
        if(subMenu != null && subMenu.isVisible()){ return true; }
        else{ return false; }
    }

    @Override
    public void enableMenuItem(boolean enabled){
        super.enableMenuItem(enabled);
        // A disabled item must not leave its submenu open.
        if(!enabled){ 
            /* need to close the menu if it's open otherwise it will open while disabled */
            closeSubMenu(); 
        }
    }
    
    private void setMenuLocation(){
        int subMenuItemX      = getWindowX();
        int subMenuItemY      = getWindowY();
        int subMenuItemWidth  = getWidth();
        int subMenuItemHeight = getHeight();
        // Without a container the display is the frame, with origin 0,0 and the display's size.
        int menuContainerWindowX  = (menuContainer != null)?menuContainer.getWindowX():0;
        int menuContainerWindowY  = (menuContainer != null)?menuContainer.getWindowY():0;
        int menuContainerWidth  = (menuContainer != null)?menuContainer.getWidth():getDisplay().getWidth();
        int menuContainerHeight = (menuContainer != null)?menuContainer.getHeight():getDisplay().getHeight();
        /* Point just to the right of the menu item, relative to the container */
        int menuPopUpPointX = subMenuItemX - menuContainerWindowX + subMenuItemWidth;
        int menuPopUpPointY = subMenuItemY - menuContainerWindowY;
        int menuWidth = subMenu.getWidth();
        int menuHeight = subMenu.getHeight();
        int menuX = 0;
        int menuY = 0;
        /* Flip the menu to the other side in X or Y if it would not fit inside the container */
        if((menuPopUpPointX + menuWidth) < menuContainerWidth){
            menuX = menuPopUpPointX;
        }else {
            menuX = menuPopUpPointX - menuWidth - subMenuItemWidth;
        }
        if((menuPopUpPointY + menuHeight) < menuContainerHeight){
            menuY = menuPopUpPointY;
        }else {
            // When flipped vertically the menu's bottom edge lines up with the item's bottom edge.
            menuY = (menuPopUpPointY - menuHeight + subMenuItemHeight);
        }
        subMenu.setLocation(menuX, menuY);
    }
}
