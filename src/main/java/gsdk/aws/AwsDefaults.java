package gsdk.aws;

import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Aws Defaults class stores and provides default attributes to the toolkit that pertain to all the widgets.
 * This class holds all the default styling properties for the AWS Graphical User Interface
 */
public class AwsDefaults
{
    /** The icon to be used for grafficas / iconised windows */
    private static Image grafficaIcon = null;
    /** True once the icon has been read */
    private static boolean attemptedIconRead = false;
    /** Backgound Colour of AwsFrame and its descendents. */
    private static Color background = new Color(255,105,105);
    /** Active Colour of AwsFrame and its descendents. */
    private static Color active = background.darker();
    /** Highlight Colour used for background of active buttons */
    private static Color highlight = background.brighter();
    /** Foreground Colour of AwsFrame and its descendents. */
    private static Color foreground = new Color(255,255,255);
    /** Frame Background. */
    private static Color frameInfill = new Color(190,190,190);
    /** Top Shadow Colour of AwsWidget renderer. */
    private static Color topShadow = new Color(255,255,255);
    /** Bottom Shadow Colour of AwsWidget renderer. */
    private static Color bottomShadow = new Color(0,0,0);
    /** Title Colour of AwsWindow. */
    private static Color titleBar = new Color(190,190,190);
    /** General Font for widget labels */
    private static Font baseFont = new Font("Courier",Font.BOLD,10);
    /** Title Font for AwsWindow Title. */
    private static Font titleFont = new Font("Courier",Font.BOLD,14);
    /** Border thickness of AwsFrame. */
    private static int frameWidth = 3;
    /** The height of the title bar. */
    private static int titleHeight = 0;
    /** The class name of the ui to use */
    final static private String UI_CLASS = Resources.getString("GSDK", "AWS.UI.CLASS", AwsUI.class.getName());
    /** Reference to the AwsUI interface. */
    static private AwsUI ui = (AwsUI) new ObjectFactory(UI_CLASS).createObject();
    
    /**
     * Sets the height of the title bar.
     * @param parent The object that calls this method, typically a <CODE>AwsWindow</CODE>.
     */
    public static void setTitleHeight(Component parent)
    {
        // titleHeight stays 0 until this is called with a component that can supply font metrics.
        FontMetrics metrics = parent.getFontMetrics(titleFont);
        // Four pixels of padding are added to the title font height, so a font height of 17 gives
        // 21.
        titleHeight = metrics.getHeight() + 4;
    }
    /**
     * Gets the background colour.
     * @return The background colour of this <CODE>AwsFrame</CODE> component.
     */
    public static Color getBackground() { return background; }
    
    /**
     * Gets the active colour.
     * @return The active colour of this <CODE>AwsFrame</CODE> component.
     */
    public static Color getActiveColour() { return active; }
    
    /**
     * Gets the colour used to draw active buttons
     * @return The button highlight colour
     */
    public static Color getHighlightColour() { return highlight; }
    
    /**
     * Gets the foreground colour.
     * @return The foreground colour of this <CODE>AwsFrame</CODE> component.
     */
    public static Color getForeground() { return foreground; }
    
    /**
     * Gets default frameInfill colour.
     * @return The colour used to allow text and lines to be seen against different backgrounds.
     */
    public static Color getFrameInfill() { return frameInfill; }
    
    /** 
     * Gets default topShadow colour.
     * @return The top shadow colour of this <CODE>AwsFrame</CODE> component.
     */
    public static Color getTopShadow() { return topShadow; }
    
    /**
     * Gets default bottomShadow colour.
     * @return The bottom shadow colour of this <CODE>AwsFrame</CODE> component.
     */
    public static Color getBottomShadow() { return bottomShadow; }
    
    /** 
     * Gets the colour of the title bar.
     * @return The bar colour of this <CODE>AwsFrame</CODE> component.
     */
    public static Color getTitleBar() { return titleBar; }
    
    /** 
     * Gets font for text labels for normal widgets.
     * @return the font being used for the text labels.
     */
    public static Font getFont() { return baseFont; }
    
    /**
     * Gets the font of the title bar.
     * @return The font of this <CODE>AwsFrame</CODE> component.
     */
    public static Font getTitleFont() { return titleFont; }

    /** 
     * Gets the frame width.
     * @return The width of the frame.
     */
    public static int getFrameWidth() { return frameWidth; }
    
    /**
     * Gets The title bar height.
     * @return The height of this <CODE>AwsFrame</CODE>'s title bar component.
     */
    public static int getTitleHeight() { return titleHeight; }
    
    /**
     * The icon to use for iconised windows, typically this simply returns the grafficaIcon static
     * variable but the first time through, we read it from the <CODE>URL</CODE> and make it
     * available.
     * @param parent Now we're here, we need to have a reference to the immediate parent
     * @return An image object (non transparent version of the icon)
     */
    public static Image getGrafficaIcon(Component parent)
    {
        // If we haven't read the icon yet, do so now
        if(grafficaIcon == null && !attemptedIconRead)
        {
            // parent is used only for its Toolkit.
            Toolkit tk = parent.getToolkit();
            // The path is resolved from the class loader's root, not relative to this package.
            URL iconPath = AwsDefaults.class.getClassLoader().getResource("graffica/GrafficaIcon.gif");
            
            // attemptedIconRead is set only when the resource is found. A missing icon is looked
            // up again, and warned about again, on every call.
            if(iconPath != null)
            {
                // createImage may return before the pixels are loaded, so the Image can still be
                // incomplete when first drawn.
                grafficaIcon = tk.createImage(iconPath);
                attemptedIconRead = true;
            }
            
            // When the resource is missing, the message shows null as the path.
            if(grafficaIcon == null)
                Reporter.Warning("Icon '" + iconPath + "' has not been loaded.");
        }
        
        // This can be null; callers must handle the missing-icon case.
        return grafficaIcon;
    }
    
    /**
     * We now simply return a handle to the current ui.
     * @return AwsUI interface
     */
    public static AwsUI getUI() { return ui; }
}
