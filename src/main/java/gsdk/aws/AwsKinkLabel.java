package gsdk.aws;

import gsdk.aws.container.AwsTableColumn;
import gsdk.aws.widget.AwsWindow;
import gsdk.utilities.Reporter;

import java.awt.Font;

/**
 * Draws a box that shows the range and bearing required to move a vehicle to a
 * particular location A Kink label is an AwsTableColumn, with a set of rows
 * filled in with the various possible readouts, onto which are written the
 * readouts for resp range and bearing
 * 
 */

public class AwsKinkLabel extends AwsTableColumn {
	
	/**
	 * One pixel between rows.
	 */
	private static final int verticalSpacing = 1;
	
	    // columns in the table
	private ColumnCellSpec rngBrgColSpec =
        AwsTableColumn.getCellSpec( AwsDefaults.getFont().getSize()+2, 0, verticalSpacing );
	
	private AwsButton kinkButton;
	
	private Font font = AwsDefaults.getFont();
	    
	public AwsKinkLabel(AwsWindow parent, String labelName) {
	
	        // The name is prefixed with the parent's name, so parent must be non-null.
	        super(parent, parent.getName() + labelName, 0 );
	        // The button is created here rather than in validate, so setText can be called before
	        // validation.
	        kinkButton = new AwsButton(this,getName() + "RngBrg");
	}
	
	@Override
	public void validate() {
	
	        if (isInitialised()) {
	            super.validate();
	            kinkButton.setTransparent(true);
	            kinkButton.setShadow(false);
	            kinkButton.setAutoFit(true);
	            kinkButton.setFont( font );
	            kinkButton.setSensitive( false );
	            addColumnCell(rngBrgColSpec,kinkButton);
	        }
	}
	
	public void setFont( Font font )
    {
        this.font = font;
        if( kinkButton != null )
        {
            kinkButton.setFont( font );
            // Row height tracks the font, so a 12-point font gives 14. The table is re-formatted
            // at once.
            rngBrgColSpec.setHeight( font.getSize() + 2 );
            format(null,false);
        }
    }
    	
    
    public Font getFont() {
    	return font;
    }
    
    /**
     * Set the text in the Kink Buttons
     * 
     * @param text
     */
    
    public void setText( String text )
    {
        if (kinkButton == null)
        {
            Reporter.Message( "AwsKinkLabel: null button" );
        }
        
        kinkButton.setLabel( text );
        
        // The label width follows the auto-fitted button, so it resizes with the text.
        setWidth( kinkButton.getWidth() );
   
    }
}
