/*
 * Keeps the list of sectors shown in a five-column table, adding and removing rows as sector
 * creation and destruction events arrive and re-sorting on the last chosen column. Sorting maps a
 * column index to its header text, and the inner comparator picks the sector property from that
 * text, so column order and comparator branches stay linked through the shared constants. Every
 * change ends with a TableModelEvent sent to each registered listener.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.SectorCreationEvent;
import torretec.airspace.entity.SectorDestructionEvent;

import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class SectorListModel extends EntityModelImpl implements SortableModel {
    private static final String ID              = "Name";
    private static final String CENTRE_NAME     = "Centre name";
    private static final String KIND            = "Kind";
    private static final String FREQUENCY       = "Frequency";
    private static final String COPS            = "Cops";

    /**
     * Index of the column last passed to sort; it starts at 0, so sectors are ordered by name
     * until another column is chosen.
     */
    private int                                 _criterion = 0;

    public String[] getColumnNames() {
        return new String[] {ID, CENTRE_NAME, KIND, FREQUENCY, COPS};
    }

    public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
        Sector      sector = (Sector) _data.get(rowIndex);
        switch (columnIndex) {
            case    0 : return sector.getName();
            case    1 : return sector.getAtcCentreName();
            case    2 : return sector.getControlKind();
            case    3 : return Double.toString(sector.getFrequency());
            case    4 : return getCopsString(sector);
            default   : throw new IllegalArgumentException();
        }
    }


    /**
     * This method is the method for handling updates.
     *
     * @param   e   the event that has occurred. Guaranteed not to be null.
     * @exception RemoteException if the message cannot be scheduled in the event
     * distribution system.
     */
    public void notify(EventObject e) throws RemoteException {
        if (e instanceof SectorCreationEvent) {
            SectorCreationEvent event = (SectorCreationEvent) e;
            if (event.getSubject() instanceof Sector)
                _data.add(event.getSubject());
            // Re-sorting by the stored column places a newly added sector in order; sort already
            // notifies listeners, and they are notified again below.
            sort(_criterion);
        }
        else if (e instanceof SectorDestructionEvent) {
            SectorDestructionEvent event = (SectorDestructionEvent) e;
            if (event.getSubject() instanceof Sector) {
                Sector      sector = (Sector) event.getSubject();
                for (int i = 0; i < _data.size(); i++) {
                    Sector  current = (Sector) _data.get(i);
                    // Sectors are matched by name, not identity, and Objects.equals lets two null
                    // names match; the i-- makes the element that shifts into slot i after a
                    // removal get checked too, so every sector with that name is removed.
                    if (Objects.equals(current.getName(), sector.getName()))
                        _data.remove(i--);
                }
            }
        }
        Iterator    iterator = _listeners.iterator();
        while (iterator.hasNext()) {
            ((TableModelListener) iterator.next()).tableChanged(new TableModelEvent(this));
        }
    }

    /**
     * Joins the names of the sector's coordination points, each followed by one space, so names N1
     * and N2 give "N1 N2 " and an empty list gives an empty string.
     */
    public String getCopsString(Sector sector) {
        List    cops = sector.getCoordinationPoints();
        String  result = "";
        for (int i = 0; i < cops.size(); i++) {
            result += ((LOA) cops.get(i)).getName() + " ";
        }
        return result;
    }

    public void sort(int columnIndex) {
        _criterion = columnIndex;
        // columnIndex must lie between 0 and 4, since it indexes the header array.
        SectorComparator        comparator = new SectorComparator(getColumnNames()[columnIndex]);
        Collections.sort(_data, comparator);
        Iterator                iterator = _listeners.iterator();
        while (iterator.hasNext())
            ((TableModelListener) iterator.next()).tableChanged(new TableModelEvent(this));
    }

    private final class SectorComparator implements Comparator {
        private String  _criterionId;

        public SectorComparator(String criterion) {
            _criterionId = criterion;
        }

        public int compare(Object o1, Object o2) {
            if (((o1 instanceof Sector)) && (o2 instanceof Sector)) {
                Sector  s1 = (Sector) o1;
                Sector  s2 = (Sector) o2;
                if ((s1 == null) || (s2 == null))
                    return -1;
                if (_criterionId.equals(ID))
                    return s1.getName().compareTo(s2.getName());
                else if (_criterionId.equals(CENTRE_NAME))
                    return s1.getAtcCentreName().compareTo(s2.getAtcCentreName());
                else if (_criterionId.equals(KIND))
                    return s1.getControlKind().compareTo(s2.getControlKind());
                else if (_criterionId.equals(FREQUENCY))
                    return signOf(s1.getFrequency() - s2.getFrequency());
                else if (_criterionId.equals(COPS))
                    return getCopsString(s1).compareTo(getCopsString(s2));
                // Reached only when the criterion text matches none of the five headers.
                throw new IllegalArgumentException("Unable to sort lanes based on criterion " + _criterionId);
            }
            else
                return -1;
        }

        /**
         * Frequencies are doubles, so their difference is reduced to its sign: 118.5 against
         * 118.25 differs by 0.25, which a cast to int would turn into 0, while this gives 1.
         */
        private int signOf(double value) {
            if (value > 0)
                return 1;
            if (value < 0)
                return -1;
            return 0;
        }
    }
}
