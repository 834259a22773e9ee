package gsdk.aws.menu;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.text.AwsTextFormatter;
import gsdk.aws.widget.AwsWidget;

import java.awt.Font;

/**
 * This class is the concrete default implementation of AwsMenuItem.  All it contains
 * is a single AwsButton.
 * */
public class AwsDefaultMenuItem extends AwsMenuItem{
    private AwsButton button;
    
    /**
     * Constructor for AwsDefaultMenuItem.
     * @param parent The parent of this menu item.
     * @param name The name of the menu item for identification.
     * @param font The font to use for this menu item.
     * @param listener The button listener to use for this menu item.
     */
    public AwsDefaultMenuItem(AwsWidget parent, String name, Font font, AwsButtonListener listener){
        super(parent, name, font);
        button = new AwsButton(this, name);
        button.setLabel(name);
        /* The button needs no shadow */
        button.setShadow(false);
        button.setTextJustification(1);
        button.setFont(font);
        if(listener != null){
            button.addButtonListener(listener);
        }
        button.setHeightMargin(marginSize);
        button.setMargin(marginSize);
        /* Construct the button to the correct size */
        AwsTextFormatter formatter = button.getTextFormatter();
        button.setSize((formatter.getWidth() + marginSize), (formatter.getHeight() + (2 * marginSize)));
        addMenuItemWidget(button);
    }
    
    /**
     * Method to set the menu item size (width and height) 
     */
    @Override
    public void setMenuItemSize(int width, int height){
        button.setSize(width, height);
    }
}
