/*
 * Abstract base frame for a list of flight entries that subclasses add by time and flight and
 * remove by callsign. It keeps a list of coordination point names and a list of registered
 * SILListener objects. Values chosen in label fields arrive through silFieldListener, which hands
 * each ValueChosenEvent to the subclass's fireSILListeners. setUnit passes a unit to every
 * registered listener in the order they were added.
 */
package mivitor.graphics.sil;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;

import gsdk.aws.AwsFrame;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Font;
import java.util.ArrayList;

public abstract class SIL extends AwsFrame {
    protected static final Font SIL_TITLE_FONT = Resources.getFont(null, "SIL_TITLE");

    /**
     * Raw list of the String names passed to addCoordinationPoint; duplicates are kept and nothing
     * here removes them.
     */
    protected ArrayList coordinationPoints = new ArrayList();
    /**
     * One shared listener that subclasses can attach to their fields so that each chosen value
     * reaches fireSILListeners.
     */
    protected SILFieldListener silFieldListener = new SILFieldListener();
    protected ArrayList silListeners = new ArrayList();

    // Applies the SIL title font once the frame has been initialised.
    public void validate() {
        // Until the frame reports it is initialised, both the layout pass and the title font
        // change are skipped.
        if (isInitialised()) {
            super.validate();

            setTitleFont(SIL_TITLE_FONT);
        }
    }

    public abstract void addEntry(double time, Flight flight);

    public abstract void removeEntry(String callsign);

    public void addCoordinationPoint(String point) {
        coordinationPoints.add(point);
    }

    public abstract boolean belongsToSIL(Fix point);

    public void addSILListener(SILListener listener) {
        silListeners.add(listener);
    }

    public void removeSILListener(SILListener listener) {
        // Only the first occurrence is removed, so a listener added twice stays registered once;
        // an unregistered listener is ignored.
        if (silListeners.indexOf(listener) != -1) {
            silListeners.remove(silListeners.indexOf(listener));
        }
    }

    protected abstract void fireSILListeners(ValueChosenEvent event);

    public void setUnit(Unit unit) {
        for (int i = 0; i < silListeners.size(); i++) {
            SILListener listener = (SILListener) silListeners.get(i);

            listener.setUnit(unit);
        }
    }

    private class SILFieldListener implements ValueChosenListener {
        public void valueChosen(ValueChosenEvent e) {
            fireSILListeners(e);
        }
    }

    /**
     * Resizes the given frame on every notification; the event is cast to AwsWidgetChangeEvent, so
     * any other EventObject type throws ClassCastException.
     */
    public class FrameResizer implements EventListener {
        private AwsFrame frame;

        public FrameResizer(AwsFrame f) {
            frame = f;
        }

        public void notify(EventObject eo) {
            AwsWidgetChangeEvent awce = (AwsWidgetChangeEvent) eo;

            frame.resize();
            Reporter.Debug("Widget " + awce.getWidget().getName() + " type " + awce.getTopic());
        }
    }
}
