/*
 * Builds a modal pop-up menu of actions for a single conflict; the buttons are created in
 * validate, not in the constructor. validate reads the operator's role from the screen manager and
 * always adds WARNING. It adds LOWLIGHT only for a Conflict and TRANSFER only for role code 1 on a
 * non-tactical conflict, then moves the menu around a highlighted button. Every button shares one
 * listener, which fires a value-chosen event carrying the pressed button's label and then destroys
 * the menu.
 */
package mivitor.eatmp.ppd;

import atc.coordination.common.authority.Role;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.Conflict;

import mivitor.graphics.label.Menu;
import mivitor.screenmanager.EATMPScreenManager;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

public class ConflictMenu extends Menu
{
    private static final String TITLE = "Conflict Menu";
    /**
     * May be null, so both font setters in validate are guarded.
     */
    private static final Font MENU_FONT = Resources.getFont(null, "CONFLICT_MENU");
    
    private AwsButton warningButton;
    private AwsButton lowlightButton;
    private AwsButton transferButton;
    
    private AbstractConflict conflict;
    
    private Role role;
    
    public ConflictMenu(String name, int xPosition, int yPosition,
            AbstractConflict conflict) 
    {
        super(name, xPosition, yPosition, false);
       
        this.conflict = conflict;
    }
    
    @Override
    public void validate()
    {
        // Before initialisation validate does nothing, so no buttons exist yet and the role is
        // still unset.
        if(isInitialised())
        {
            super.validate();
        
            EATMPScreenManager sm = (EATMPScreenManager)getDisplay().getPanelManager().getScreenManager();
            // The role must be read here, because the TRANSFER condition below dereferences it.
            role = sm.getRole();
        
            setModal(true);
        
            if (MENU_FONT != null)
            {
                setHeaderFont(MENU_FONT);
            }
            
            if (MENU_FONT != null)
            {
                setFont(MENU_FONT);
            }
        
            setTitle(TITLE);
            
            // Listener shared by all option buttons
            ConflictMenuValueChosen valueChosenListener = new ConflictMenuValueChosen();

            Color menuColour = PpdDefaults.conflictMenuBackgroundColour;
            Color textColour = PpdDefaults.conflictMenuForegroundColour;
    
            // WARNING button
            warningButton = new AwsButton(this, 
                    this.getName() + "WARNING" + "button");

            warningButton.setHeightMargin(2); 
            warningButton.setMargin(2);

            // Auto-fit is enabled only around setLabel and switched off right after, so only the
            // label assignment is done with auto-fit on.
            warningButton.setAutoFit(true);
        
            warningButton.setLabel("WARNING");

            warningButton.setAutoFit(false);
        
            warningButton.setBackground(menuColour);
            warningButton.setForeground(textColour);

            warningButton.addActionListener(valueChosenListener);
        
            this.addButton(warningButton);
        
            // LOWLIGHT is offered only when the conflict is a Conflict, not for other
            // AbstractConflict subtypes.
            if(conflict instanceof Conflict)
            {
                // LOWLIGHT button
                lowlightButton = new AwsButton(this, 
                        this.getName() + "LOWLIGHT" + "button");

                lowlightButton.setHeightMargin(2); 
                lowlightButton.setMargin(2);

                lowlightButton.setAutoFit(true);
        
                lowlightButton.setLabel("LOWLIGHT");

                lowlightButton.setAutoFit(false);
        
                lowlightButton.setBackground(menuColour);
            
                // remove the text if it will be greyed out
                lowlightButton.setForeground(conflict.hasWarning() ? menuColour.darker() : textColour);
                // A conflict that already has a warning cannot be lowlighted; its text is drawn in
                // a darker shade of the background so it reads as greyed out.
                lowlightButton.setSensitive(!conflict.hasWarning());

                lowlightButton.addActionListener(valueChosenListener);
        
                this.addButton(lowlightButton);        
            }
        
            // TRANSFER needs both role code 1 and a conflict that is not tactical.
            if(role.getRole() == 1 && !conflict.isTacticalConflict())
            {
                // TRANSFER button
                transferButton = new AwsButton(this, 
                        this.getName() + "TRANSFER" + "button");
                
                transferButton.setHeightMargin(2); 
                transferButton.setMargin(2);

                transferButton.setAutoFit(true);
            
                transferButton.setLabel("TRANSFER");
            
                transferButton.setAutoFit(false);
            
                transferButton.setBackground(menuColour);
                
                // remove the text if it will be greyed out.
                transferButton.setForeground(role.getRole() == 1 ? textColour : menuColour.darker());
                // Inside this branch the role code is 1, so the button is sensitive and uses the
                // normal text colour.
                transferButton.setSensitive(role.getRole() == 1);

                transferButton.addActionListener(valueChosenListener);
            
                this.addButton(transferButton);
            }
            
            // Set a button as highlighted.  The highlighted button is
            // used to position the menu.
            AwsButton highlightedButton = transferButton != null ? 
                transferButton : warningButton;

            // TRANSFER is highlighted when it was created, otherwise WARNING.
            highlightedButton.setHighlight(true);
        
            // Re-positioning after the menu has been resized.
            setLocation(getWindowX() - (getWidth() / 2), 
                (2 * getWindowY()) - highlightedButton.getWindowY() - (highlightedButton.getHeight() / 2));

            // Set the menu background colour.
            // this will override any colour set by Aws
            setBackground(menuColour);
        }
    }
        
    /**
     * Handles the selection of an option on this menu.
     */
    private class ConflictMenuValueChosen extends AwsActionAdaptor
    {
                
        @Override
        public void button1Action(AwsEvent e)
        {
            // The cast holds because this listener is attached only to the AwsButtons built in
            // validate.
            AwsButton b = (AwsButton) e.getWindow();
           
            // The label, WARNING, LOWLIGHT or TRANSFER, is the chosen value passed on.
            String action = b.getLabel();
            
            // Generate a ConflictValueChosenEvent
            ConflictValueChosenEvent event = new ConflictValueChosenEvent(action);
            
            fireValueChosenListeners(event);
            
            // Listeners run before destroy, so the menu closes after exactly one choice.
            destroy();
       }
    }
}
