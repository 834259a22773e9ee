package mivitor.graphics.pvd;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.Notifier;
import gsdk.geometry.Range;

/**
 * Interface for the aircraft filter which can be used to filter aircraft of
 * the panel from many categories.
 */
public interface FlightFilter extends Notifier{
    /**
     * Change event topic for filter change
     */
    public static final String HEIGHT_FILTER_CHANGE = "Height Filter Change Event";
    /**
     * Topic sent through the Notifier whenever the speed range changes. HEIGHT_FILTER_CHANGE is
     * sent for the height range.
     */
    public static final String SPEED_FILTER_CHANGE = "Speed Filter Change Event";

    /**
     * Set the panel on which the filter will act.
     *
     * @param panel The panel on which the filter will act
     */
    public void setPanel(AwsPanel panel);

    /**
     * Set the height value/interval used for filter
     *
     * @param range The range of height to filter
     */
    public void setHeightFilter(Range range);

    /**
     * Get the height value/interval used for filter
     */
    public Range getHeightFilterRange();

    /**
     * Set the speed value/interval used for filter
     *
     * @param range The range of speed to filter
     */
    public void setSpeedFilter(Range range);

    /**
     * Get the speed value/interval used for filter
     */
    public Range getSpeedFilterRange();


    /**
     * Filter technique
     * Create an overloaded filter in order to create a new filter category.
     * @param widget The widget to filter
     */
    public void filter(AwsWidget widget);

    /**
     * Add a widget concerned by the filter.
     *
     * @param widget The widget to add.
     */
    public void addWidget(AwsWidget widget);

}
