package mivitor.graphics.meteowindow;

import torretec.meteo.entity.WeatherElements;

import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;

/**
 * Defines an entry in the Meteorological Window.  Should be subclassed by user.
 */
public class MeteoEntry extends AwsRow {
    /**
     * Constructor.
     * @param list The list containing the row.
     * @param name The name of the row
     * @param layout The table layout.
     * @param weather The weather elements of the entry.
     */
    public MeteoEntry(AwsList list, String name, AwsRowLayout layout, WeatherElements weather) {
        // The weather elements are not kept here; subclasses read what they need in their own
        // constructors.
        super(list, name, layout);
    }
}
