/*
 * Keeps an ordered list of widget observers, each tagged with whether it follows position and time
 * changes. Formatting, highlighting and destroy reach every observer, while updatePosition and
 * updateTime skip untagged ones. The index accessors use the order in which observers were added.
 */
package gsdk.observer;

import gsdk.geometry.Position;

import java.util.ArrayList;

/**
 * Allows the developer to describe the relationship between a set of Widgets. A
 * widget may either automatically follow the changes to a position and size, or
 * may preserve its association to the entity the observer was derived from.
 *
 */

public class Association {

    /**
     * Pairs an observer with its follow flag. Equality looks only at the observer, which lets
     * removeObserver find an entry with a probe whose flag differs.
     */
    private class WidgetDetails {

        public WidgetObserver observer;
        public boolean doUpdate;

        WidgetDetails(WidgetObserver observer, boolean doUpdate) {
            this.observer = observer;
            this.doUpdate = doUpdate;
        }

        /**
         * Defaults to following position and time updates.
         */
        WidgetDetails(WidgetObserver observer) {
            this.observer = observer;
            doUpdate = true;
        }
        // NEED for List.remove

        public boolean equals(Object object) {
            if (object instanceof WidgetDetails) {

                WidgetDetails wd = (WidgetDetails) object;
                return (this.observer.equals(wd.observer));
            } else {
                return false;
            }
        }
    }
    private ArrayList<WidgetDetails> observerList;

    public Association() {
        observerList = new ArrayList<WidgetDetails>();
    }

    public void addObserver(WidgetObserver observer, boolean doUpdate) {
        observerList.add(new WidgetDetails(observer, doUpdate));
    }

    public void removeObserver(WidgetObserver observer) {
        // Removes only the first entry whose observer equals the argument; later duplicates stay,
        // and an absent observer leaves the list unchanged.
        observerList.remove(new WidgetDetails(observer, false));
     }

    public int getSize() {
        return (observerList.size());
    }

    /**
     * observerNo must lie in 0..getSize()-1, otherwise ArrayList throws IndexOutOfBoundsException;
     * the same holds for isWidgetUpdatable.
     */
    public WidgetObserver getWidgetObserver(int observerNo) {
        WidgetDetails assoc = observerList.get(observerNo);
        return (assoc.observer);
    }

    public boolean isWidgetUpdatable(int observerNo) {
        WidgetDetails assoc = observerList.get(observerNo);
        return (assoc.doUpdate);
    }

    public void format() {
        for (int o = 0; o < observerList.size(); o++) {
            WidgetDetails widgetDetails = observerList.get(o);
            widgetDetails.observer.format();
        }
    }

    public void setHighlight(boolean On) {
        for (int o = 0; o < observerList.size(); o++) {
            WidgetDetails widgetDetails = observerList.get(o);
            widgetDetails.observer.setWidgetHighlight(On);
        }
    }

    public void updatePosition(Position position) {
        for (int o = 0; o < observerList.size(); o++) {
            WidgetDetails widgetDetails = observerList.get(o);
            // Entries added with doUpdate false receive no position.
            if (widgetDetails.doUpdate) {
                widgetDetails.observer.update(position);
            }
        }
    }

    public void updateTime(double time) {
        for (int o = 0; o < observerList.size(); o++) {
            WidgetDetails widgetDetails = observerList.get(o);
            if (widgetDetails.doUpdate) {
                widgetDetails.observer.updateTime(time);
            }
        }
    }

    public void destroy() {
        // Each entry leaves the list before its observer is destroyed, earliest first, so the
        // association ends empty.
        while (observerList.size() > 0) {
            WidgetDetails widgetDetails = observerList.remove(0);
            widgetDetails.observer.destroy();
        }
    }

    public String toString() {

        StringBuffer stringBuffer = new StringBuffer();

        for (int o = 0; o < observerList.size(); o++) {
            WidgetDetails widgetDetails = observerList.get(o);
            // One line per observer, written as its index, a space, then its name.
            stringBuffer.append(o + " " + widgetDetails.observer.getName() + "\n");
        }
        return stringBuffer.toString();
    }
}
//END Class Association
