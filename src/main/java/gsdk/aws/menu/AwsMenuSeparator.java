package gsdk.aws.menu;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsWidget;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * This is a simple line separator.  It's used to separate groups of menu items.
 * */
public class AwsMenuSeparator extends AwsMenuItem{
    private LineButton lineButton;
    /* Internal button which draws the separator line */
    private class LineButton extends AwsButton{
        /**
         * Constructor for LineButton.  It's constructed the same as a button but has
         * no label and is not sensitive.
         * @param parent The parent of the button.
         * @param name The name of the button for identification.
         */
        public LineButton(AwsWidget parent, String name){
            super(parent, name);
            setLabel("");
            setSensitive (false);
            setHighlightOnEntry(false);
            setShadow(false);
            /* Just set buttons base size, this will be set again when the menu is resized */
            setSize(1,1);
        }
        
        /**
         * Draws the Separator Line.
         * 
         * @param g Graphics
         */
        public void drawComponent( Graphics g) {
            super.drawComponent(g);		
            Graphics2D g2d = (Graphics2D)g;
            Color originalColour = g.getColor();
            g2d.setColor(getBackground().darker());
            /* Draw a single line on the button with a width relative to the size of the font. */
            Stroke originalStroke = g2d.getStroke();
            g2d.setStroke(new BasicStroke(AwsMenuSeparator.this.font.getSize2D() / 4.0f));
            int absX = getWindowX(); int absY = getWindowY();
            /* Draw the line to be 3 units in from each side */
            g2d.drawLine((absX + 3), (absY + (getHeight()/2)), (absX + getWidth() - 3), (absY + (getHeight()/2)));
            /* Set stroke to a quarter of the width of the previous stroke and set colour to white for 3D look */
            g2d.setStroke(new BasicStroke(AwsMenuSeparator.this.font.getSize2D() / 16.0f));
            g2d.setColor(Color.WHITE);
            g2d.drawLine((absX + 3), (int)(absY + (getHeight()/2) + (AwsMenuSeparator.this.font.getSize2D() / 16.0f)), (absX + getWidth() - 3), (int)(absY + (getHeight()/2) + (AwsMenuSeparator.this.font.getSize2D() / 16.0f)));
            /* reset original colour and stroke */
            g2d.setColor(originalColour);
            g2d.setStroke(originalStroke);
        }
    }
    
    private Color         separatorColour;
    
    /**
     * Constructor for AwsMenuSeperator
     * @param parent The parent of this menu seperator.
     * @param name The name of the menu separator for identification.
     * @param font The font to use for this menu separator.
     */
    public AwsMenuSeparator(AwsWidget parent, String name, Font font){
        super(parent, name, font);
        setTransparent(false);
        setBorder(false);
        setShadow(false);
        lineButton = new LineButton(this, "Seperator line");
        addMenuItemWidget(lineButton);
    }
    
    /**
     * Method to add the menu item.
     */
    @Override
    public void validate(){
        lineButton.setBackground(separatorColour);
        this.enableMenuItem(false);

        super.validate();
    }

    /**
     * Sets the colour of the seperator.
     * @param colour The colour of the seperator.
     */
    public void setSeperatorColour(Color colour){
        separatorColour = colour;
    }
}
