/*
 * Shows a logo widget in the bottom-right corner of its parent. Once the widget has a layer and a
 * logo resource name, validate loads the image from the class path and sizes the widget to the
 * image times the scale factor. It then places the widget margin pixels in from the parent's right
 * and bottom edges. If no image can be loaded, logo stays null, the size falls back to 160 by 60,
 * and drawLogo paints a filled box with lettering instead.
 */
package gsdk.aws;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JComponent;

/**
 * Displays the logo to the user, drawn in the bottom right hand corner.
 * 
 */
public class AwsImageWindow extends AwsWidget {

    // Members
    protected Image logo;
    private Font logoFont = new Font("TimesRoman", Font.BOLD, 55);
    private Color fillColour = new Color(26,26,90);
    private String logoFile;
    private int margin;
    private double scale;

	/**
	 * Default level constructor
	 */
    public AwsImageWindow( AwsWindow parent, String winName ) {
        this( parent, winName, null );
    }

	/**
	 * Constructor
	 */
    public AwsImageWindow(AwsWindow parent, String winName, String logoFile) {
    	// Default scale is 0.125 and margin is 20, so a 480 by 240 image gives a 60 by 30 widget
    	// sitting 20 pixels in from the corner.
    	this(parent,winName,logoFile, 0.125, 20);
    }

	/**
	 * Constructor
	 */
    public AwsImageWindow( AwsWindow parent, String winName, String logoFile, 
                           double scale, int margin ) {
        super( parent, winName );
        this.margin = margin;
        this.scale = scale;
        this.logoFile = logoFile;
        setConsumeEvent( false );
    }

 	@Override
 	public boolean isInitialised()
     {
         // With a null logo name this stays false, so validate does nothing at all.
         boolean initialised = false;
         if( hasLayer() && logoFile != null )
         {
             initialised = true;
         }
         return( initialised );
     }

 	@Override
 	public void validate() {
 		if (isInitialised()) {
 			super.validate();
 			// Loading sets the width and height, so resetLocation has to come after it to place
 			// the widget by its final size.
 			setLogo(logoFile);
 			if (logo == null) {
 				setWidth(160);
 				setHeight(60);
 			}
 			resetLocation();
 		}
 	}
 
 	/**
 	 * Draws the logo
 	 */
 	@Override
 	public void drawComponent(Graphics g) { drawLogo(g); }

 	@Override
 	public void formatComponent() {}

	/**
	 * set the logo image to the supplied image (no scaling is applied)
	 */
    public void setLogo( Image newLogo ) {
        logo = newLogo;
    }

    /**
     * Loads the logo from the class path and scales the widget to it
     * 
     * @param logoName resource name of the logo image
     */
    public void setLogo( String logoName ) {
        // Cleared first so that each early return below leaves the fallback drawing in use.
        logo = null;
        if( logoName != null ) {
            Toolkit Kit = Toolkit.getDefaultToolkit();
            URL url = getClass().getClassLoader().getResource( logoName );
            if( url == null ) {
                return;
            }
            logo = Kit.getImage( url );
            /*
             * Wait for the image to load ...
             */
            JComponent trackComponent = getComponent();

            // waitForID blocks this thread until the image loads or fails, so the getWidth and
            // getHeight calls below see real sizes instead of -1.
            MediaTracker tracker = new MediaTracker( trackComponent );
            tracker.addImage( logo, 0 );
            try {
            	tracker.waitForID( 0 );
            } catch (InterruptedException e) {
            	// just fail silently and use the default logo.
            	logo = null;
            	// Catching InterruptedException clears the thread's interrupt flag, so it is set
            	// again here for callers further up.
            	Thread.currentThread().interrupt();
            	return;
            }

            // Both dimensions still -1 means the size never became known, which is treated as a
            // failed load.
            if( logo == null ||
                ( logo.getHeight( null ) == -1 && logo.getWidth( null ) == -1 ) ) {
                logo = null;
            } else {
                // The int cast truncates, so a 100-pixel-high image at scale 0.125 gives a height
                // of 12.
                setHeight( (int)( logo.getHeight( null ) * scale ) );
                setWidth( (int)( logo.getWidth( null ) * scale ) );
            }
        }
    }

    public void drawLogo( Graphics g ) {
        if( logo == null ) {
        	g.setFont( logoFont );
        	g.setColor( fillColour );
        	g.fillRect( getX(), getY(), getWidth(), getHeight() );
        	g.setColor( Color.white );
        	g.drawString( "G", getX() + 3, getY() + getHeight() - 20 );
        	g.setColor( Color.green.brighter() );
        	g.drawString( "SDK", getX() + 43, getY() + getHeight() - 20 );
        } else {
            g.drawImage( logo, getWindowX(), getWindowY(), getWidth(), getHeight(), null );
        }
    }

    @Override
    public boolean contains( int x, int y ) {
        return( inbounds( x, y ) );
    }

    @Override
    public void handleEvent( AwsEvent e ) { }

    public void resetLocation() {
        // reset to the bottom-right hand corner.
    	int x = getParentWidth() - getWidth() - margin;
        int y = getParentHeight() - getHeight() - margin;
        setLocation(x,y);
    }

    protected JComponent getComponent() {
        return( (JComponent)getDisplay() );
    }

    public void setScale( double scale ) {
    	// This changes only later loads through setLogo(String), and the current width and height
    	// stay as they are.
    	this.scale = scale;
    }

    public void setMargin( int margin ) {
    	this.margin = margin;
    	if (getParent() != null) {
    		resetLocation();
    	}
    }

    public void setFillColour( Color c ) {
    	this.fillColour = c;
    }
}
