package avt.graphics.flightlist;

import atc.ias.entity.Track;

import torretec.airspace.entity.TrackSource;

import avt.cwp.AvtCwpDefaults;
import avt.graphics.tracksourcemenu.TrackSourceMenuSwitchEvent;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsList;
import gsdk.aws.AwsScrollPanel;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Scrolling list widget to display tracks.
 */
public class FlightList extends AwsScrollPanel
{
    // Child widget.
    private AwsList list;

    // Parent flight list window.
    private FlightListWindow parent;

    // Application context.
    private ApplicationContext context;

    // Event scheduler.
    private EventScheduler scheduler;

    // Table of flight list entries.
    private Hashtable flightListEntries;

    // Maximum visible rows.
    private int maxVisibleSize;

    // Active track sources.
    private List activeTrackSources = new ArrayList();

    /**
     * Flight list entry remove listener (from any source).
     */
    private class FlightListEntryRemoveListener implements EventListener
    {
        /**
         * Listen for flight list entry remove events.
         *
         * @param e Event object.
         */
        public void notify(EventObject e)
        {
            // Check for flight list entry remove event.
            if (e instanceof FlightListEntryRemoveEvent)
            {
                // Get flight list remove event.
                FlightListEntryRemoveEvent flere = (FlightListEntryRemoveEvent)e;

                // Remove entry.
                removeEntry(flere.getFlightListEntry().getTrack());
            }
        }
    }

    /**
     * Remove track from flight list when track source disabled.
     */
    private class FlightListTrackSourceRemoveListener implements EventListener
    {
        /**
         * Listen for track source added/remove events.
         *
         * @param e Event object.
         */
        public void notify(EventObject e)
        {
            // Check for track source menu switch event.
            if (e instanceof TrackSourceMenuSwitchEvent)
            {
                // Get switch event.
                TrackSourceMenuSwitchEvent tsmse = (TrackSourceMenuSwitchEvent)e;

                // Extract track source.
                TrackSource trackSource = tsmse.getTrackSource();

                // Check if switch event is OFF.
                if (!tsmse.getSwitch())
                {
                    // Walk through all flight list entries.
                    for (Enumeration entries = flightListEntries.keys(); entries.hasMoreElements();)
                    {
                        // Get track.
                        Track track = (Track)entries.nextElement();

                        // Check if track belongs to disabled track source.
                        if (track.getTrackSource().equals(trackSource))
                        {
                            // Remove flight list entry.
                            removeEntry(track);
                        }
                    }

                    // Check if track source is in active track source list.
                    if (activeTrackSources.contains(trackSource))
                    {
                    }

                    // Remove track source from active list.
                    activeTrackSources.remove(trackSource);
                }

                // Switch event is ON.
                else
                {                   
                    // Check if track source is in active track source list.
                    if (!activeTrackSources.contains(trackSource))
                    {
                        // Add track source to active list.
                        activeTrackSources.add(trackSource);
                    }
                }
            }
        }
    }

    /**
     * Create a new scrolling list widget.
     *
     * @param context Application context.
     */
    public FlightList(ApplicationContext context, FlightListWindow parent)
    {
        // Get maximum visible size for scrolling list.
        maxVisibleSize = AvtCwpDefaults.getFlightListMaximumVisibleSize(context);

        // Create flight list entries table.
        flightListEntries = new Hashtable();

        // Save reference to parent.
        this.parent = parent;

        // Save a reference to the system context.
        this.context = context;

        // Save event scheduler.
        scheduler = context.database.getEventManager();

        // Register for flight list entry removals.
        scheduler.registerForEvent(FlightListEntryRemoveEvent.class.getName(), new FlightListEntryRemoveListener());

        // Register for track source changes.
        scheduler.registerForEvent(TrackSourceMenuSwitchEvent.class.getName(), new FlightListTrackSourceRemoveListener());
    }

    /**
     * Initialise flight list.
     */
    public void validate()
    {
        // Validate this container.
        super.validate();

        // Create list widget.
        list = new AwsList(this, "RADAR_FILTER_LIST");

        // Locate top left.
        setLocation(getBorderThickness() * 2, 40 + getBorderThickness() * 6);

        // No shadow.
        list.setShadow(false);

        // Make transparent.
        list.setTransparent(true);

        // Add widget.
        addWidget(list);

        // Set size.
        resize();

        // Set step size.
        setVerticalStepSize(23);
    }

    /**
     * Add a track to the unsorted flight list.
     *
     * @param track New track.
     */
    public void addEntry(Track track)
    {
        // Check track source is in active track source list, and track not already in list.
        if (activeTrackSources.contains(track.getTrackSource()) && !flightListEntries.containsKey(track))
        {
            // Create entry for track.
            FlightListEntry entry = new FlightListEntry(list, context, track);

            // Add row.
            list.addRow(entry);

            // Add track to flight list entries.
            flightListEntries.put(track, entry);

            // Re-size list.
            resize();
        }
    }

    /**
     * Resize list to accommodate number of active tracks.
     */
    private void resize()
    {
        // Re-size viewport.
        setViewportSize((100 + getBorderThickness()) * 4, (20 + getBorderThickness() * 3) * getVisibleSize());

        // Re-size list.
        list.setSize(400, (20 + getBorderThickness() * 3) * flightListEntries.size());

        // Display a scroll bar if necessary.
        setVerticalScrollBarVisible(flightListEntries.size() > getVisibleSize());

        // Update flight list window.
        parent.resize();
    }

    /**
     * Remove track from flight list.
     *
     * @param track Track to be removed.
     */
    public void removeEntry(Track track)
    {
        // Check if track exists in list.
        if (flightListEntries.containsKey(track))
        {
            // Remove flight list entry from table.
            FlightListEntry entry = (FlightListEntry)flightListEntries.remove(track);

            // Remove entry from display list.
            list.removeRow(entry.getName());
        }

        // Re-size list.
        resize();
    }

    /**
     * Get visible size of list.
     *
     * @return Visible size of list.
     */
    public int getVisibleSize()
    {
        // Return minimum of number of rows in flight list and maximum visible size.
        return Math.min(flightListEntries.size(), maxVisibleSize);
    }

    /**
     * Determine if scrollbar is visible.
     *
     * @return True if scrollbar is visible.
     */
    public boolean isScrollbarVisible()
    {
        // FlightListWindow.resize adds 16 pixels to the frame width when this is true, to make
        // room for the scroll bar.
        return isVerticalScrollBarVisible();
    }

    /**
     * Clear flight list of all entries.
     */
    public void clearAll()
    {
        Track track;

        // Each removeEntry call also runs resize(), so the parent window is resized once per
        // removed entry. On an empty list nothing is removed and no resize happens, which is why
        // the Clear All handler resizes the window itself.
        for (Enumeration enTracks = flightListEntries.keys(); enTracks.hasMoreElements();)
        {
            // Keys are always Tracks, because addEntry is the only place entries are put into the
            // table.
            track = (Track)enTracks.nextElement();

            removeEntry(track);
        }
    }

    /**
     * Sort flight list on specific field.
     *
     * @param field The field on which to sort the flight list.
     */
    public void sort(int field)
    {
        // Sorted flight list entries.
        List sortList = new ArrayList();

        // Iterator.
        Track track;

        // Populate sort list.
        for (Enumeration enTracks = flightListEntries.keys(); enTracks.hasMoreElements();)
        {
            // Every entry is taken out of the table and the display list before sorting, so the
            // list is rebuilt from empty in sorted order.
            track = (Track)enTracks.nextElement();

            // This must be read before removeEntry, which deletes the mapping and would leave
            // get() returning null.
            sortList.add(flightListEntries.get(track));

            removeEntry(track);
        }

        // Set field to be sorted on.
        FlightListEntry.setComparableField(field);

        // Sort list entries.
        Collections.sort(sortList);

        // Re-add flight list.
        FlightListEntry fle;

        // Re-adding goes through addEntry, so each track gets a new FlightListEntry rather than
        // the sorted one. A track whose source was switched off after it was listed is dropped
        // here. Rows are added one by one in sorted order.
        for (int i = 0; i < sortList.size(); i++)
        {
            fle = (FlightListEntry)sortList.get(i);

            addEntry(fle.getTrack());
        }
    }
}
