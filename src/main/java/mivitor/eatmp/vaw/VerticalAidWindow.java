/*
 * A dialog opened over the top-level frame of a given panel, placed and sized from resources keyed
 * by the panel manager's name, with the title prefix "VAW - ". When the dialog has a title bar, an
 * inner observer can colour the title bar text for a flight. setFlight hands the flight to that
 * observer, which moves its association from the previous flight to the new one and switches the
 * title bar to the highlight colour. close only hides the window.
 */
package mivitor.eatmp.vaw;

import atc.fm.entity.Flight;

import mivitor.graphics.swing.Dialog;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.observer.Association;
import gsdk.observer.WidgetObserver;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.JPanel;

public class VerticalAidWindow
        extends Dialog
{
    protected static final String VERTICAL_AID_WINDOW = "VAW - ";

    public static final int PREFERRED_SOUTH_HEIGHT = 30;

    protected AwsPanelManager panelManager;
    protected EntityManager conflictManager;
    protected JPanel southPanel;

    /**
     * Stays null when the dialog has no title bar at construction, which is why setFlight checks
     * it before use.
     */
    private TitleBarTextHighlighter titleBarHighlighter;

    /**
     * Observes the current flight and switches the title bar text colour.
     */
    private class TitleBarTextHighlighter
            implements WidgetObserver
    {
        private Flight flight;
        private Color highlightColour;
        private Color nonHighlightedColour;
        private boolean highlight;

        private TitleBarTextHighlighter(
                Color foregroundHighlight,
                boolean highlight)
        {
            super();
            // Captures the title bar's starting colour so that turning the highlight off restores
            // it; this needs the title bar to exist, which createTitleBarHighlighter checks first.
            nonHighlightedColour = VerticalAidWindow.this.getTitleBar().getForeground();
            this.highlightColour = foregroundHighlight;
            this.highlight = highlight;
        }

        public void setFlightAssociation(Flight flight)
        {
            // When configuration disables highlighting, the flight is ignored entirely: no
            // association is added and the colour never changes.
            if (highlight)
            {
                // Detaches from the previous flight first, so a window switched between flights
                // stays registered with only one of them.
                if (this.flight != null)
                {
                    this.flight.removeAssociation(titleBarHighlighter);
                }

                this.flight = flight;

                // The flight must not be null, because this call is made on it after the old
                // association has already been removed.
                flight.addAssociation(titleBarHighlighter, true);
                setWidgetHighlight(true);
            }
        }

        /**
         * Only setWidgetHighlight does anything; the other observer callbacks are empty, and
         * getDisplay and getName return null.
         */
        @Override
        public void destroy()
        {
        }

        @Override
        public void setHighlight(boolean On)
        {
        }

        @Override
        public void setAssociation(Association AssocList)
        {
        }

        @Override
        public void updateTime(double TimeNow)
        {
        }

        @Override
        public AwsPanel getDisplay()
        {
            return null;
        }

        @Override
        public String getName()
        {
            return null;
        }

        @Override
        public void update(Position P)
        {
        }

        @Override
        public void format()
        {
        }

        @Override
        public void setWidgetHighlight(boolean On)
        {
            // With On false the starting colour captured in the constructor is used, and with On
            // true the configured highlight colour.
            Color c = nonHighlightedColour;
            if (On)
            {
                c = highlightColour;
            }
            getTitleBar().setForeground(c);
        }
    }

    public VerticalAidWindow(
            AwsPanelManager panelManager,
            AwsPanel parent)
    {
        // The parent must be a JPanel whose top-level ancestor is a Frame, otherwise a cast throws
        // ClassCastException.
        super((Frame) ((JPanel) parent).getTopLevelAncestor(), VERTICAL_AID_WINDOW);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Missing keys give a window at 0,0 of 20 by 20.
        String context = panelManager.getName();
        int x = Resources.getInteger(context, "VPT.X", 0);
        int y = Resources.getInteger(context, "VPT.Y", 0);
        int width = Resources.getInteger(context, "VPT.WIDTH", 20);
        int height = Resources.getInteger(context, "VPT.HEIGHT", 20);
        
        setLocation(x, y);
        setSize(width, height);
        
        setResizable(true);
        this.panelManager = panelManager;

        setBackground(AwsPalette.getLogicalColour(null, "VAW_BACKGROUND"));
        
        addCloseButton();
        // The highlight colour and the on/off switch come from VawDefaults for the same resource
        // context as the geometry.
        createTitleBarHighlighter(context);
    }

    private void createTitleBarHighlighter(String context)
    {
        if (getTitleBar() != null)
        {
            titleBarHighlighter = new TitleBarTextHighlighter(
                    VawDefaults.getTitleBarHighlightColour(context),
                    VawDefaults.highlightTitleBar(context));
        }
    }

    /**
     * Associates the title bar highlighter with the given flight.
     *
     * @param flight the flight shown in the window
     */
    public void setFlight(Flight flight)
    {
        if (titleBarHighlighter != null)
        {
            titleBarHighlighter.setFlightAssociation(flight);
        }
    }

    /**
     * Hide the window.
     */
    public void close()
    {
        // Hides without disposing; DISPOSE_ON_CLOSE applies only when the window is closed through
        // its own close operation.
        setVisible(false);
    }

    public AwsPanelManager getPanelManager()
    {
        return panelManager;
    }
}
