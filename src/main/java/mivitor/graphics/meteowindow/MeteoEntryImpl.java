package mivitor.graphics.meteowindow;

import torretec.meteo.entity.WeatherElements;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * Meteo entry showing the layer, wind direction and wind speed.
 */
public class MeteoEntryImpl extends MeteoEntry {
    public static final String ROW        = "Row";
    protected static final Color     BACKGROUND = AwsPalette.getLogicalColour(null, "METEO_WINDOW_BACKGROUND");
    protected static final Color     TEXT_COLOUR= AwsPalette.getLogicalColour(null, "METEO_WINDOW_TEXT");
    protected static final Font      AW_LIST_FONT = Resources.getFont(null, "METEO_WINDOW_LIST");
    private static final boolean transparencyRequired = false;
    private static final String  LABEL              = "Current wind = ";

    private int windSpeed;
    private int windDirection;
    private String layer;

    /**
     * Constructor.
     * @param list The list containing the row.
     * @param name The name of the row
     * @param layout The layout for entries in this table.
     * @param elements The weather elements shown by this entry.
     */
    public MeteoEntryImpl(AwsList list, String name, AwsRowLayout layout, WeatherElements elements, int base, int ceiling) {
        super(list, name, layout, elements);
        // Speed and direction are truncated to int; for example, 275.9 becomes 275.
        windSpeed = (int) elements.getWindSpeed();
        windDirection = (int) elements.getWindDirection();
        // Shown as the first field; for example, base 0 and ceiling 2000 give "layer 0 - 2000".
        layer = "layer " + base + " - " + ceiling;
    }

    /**
     * Elaborates the components of the entry.
     */

    public void validate() {
        if (isInitialised()) {
            super.validate();
            setTransparent(transparencyRequired);
            setBackground(BACKGROUND);
            // Four fields are added, one for each field format the window's layout defines.
            addField(makeButton(layer));
            addField(makeButton(LABEL));

            String windString = String.valueOf(windDirection);
            // pad the direction to 3 digits: prefix "0" for 2-digit values and "00" for 1-digit values
            if (windString.length() == 2) {
                windString = "0" + windString;
            }
            // Only original 1-digit values reach here, since 2-digit ones already have 3
            // characters. For example, 5 becomes "005" and 45 becomes "045".
            if (windString.length() == 1) {
                windString = "00" + windString;
            }
            // add modified "friendly" String to the window
            addField(makeButton(windString)); // direction

            addField(makeButton(String.valueOf(windSpeed))); // speed
        }
    }

    /** Creates an insensitive text button in the style of this entry. */
    protected AwsButton makeButton(String name) {
        AwsButton button = new AwsButton(this, name);
        button.setForeground(TEXT_COLOUR);
        button.setFont(AW_LIST_FONT);
        button.setShadow(false);
        button.setColour(BACKGROUND);
        button.setSensitive(false);
        button.setHighlightParentOnEntry(false);
        button.setAutoFit(true);
        button.requestFormat();
        return button;
    }
}
