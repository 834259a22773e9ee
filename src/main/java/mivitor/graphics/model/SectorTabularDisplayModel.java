/*
 * Lists the volumes of the single selected sector as table rows and tracks which volume row is
 * highlighted. Selection events reach notify, which rebuilds the rows through setSector;
 * selectVolume then sends volume selection and deselection events through the scheduler, with
 * _lastSelection remembering the row to deselect next time.
 */
package mivitor.graphics.model;

import atc.tools.pvt.event.EntitySelectionEvent;
import atc.tools.pvt.event.VolumeSelectionEvent;

import torretec.airspace.entity.Sector;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Volume;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class SectorTabularDisplayModel extends Model implements EventListener {
    private static final String NAME                    =   "Name";
    private static final String LOWER_ALTITUDE          =   "Lower Altitude";
    private static final String UPPER_ALTITUDE          =   "Upper altitude";

    private Sector      _sector = null;
    /**
     * -1 means no volume row is selected.
     */
    protected int       _lastSelection = -1;
    protected EventScheduler    _eventManager;

    public SectorTabularDisplayModel(EventScheduler eventManager) {
        _eventManager = eventManager;
    }

    public String[] getColumnNames() {
        return new String[] {NAME,LOWER_ALTITUDE,UPPER_ALTITUDE};
    }

    public void notify(EventObject event) throws RemoteException {
        if (event instanceof EntitySelectionEvent) {
            EntitySelectionEvent    ese = (EntitySelectionEvent) event;
            // Only a selection of exactly one entity switches sectors; a single non-sector
            // selection leaves the table as it is, while a deselection or a multiple selection
            // clears it.
            if (ese.isSelection() && (ese.getSelectedEntityCount() == 1)) {
                if (ese.getEntity() instanceof Sector)
                    setSector((Sector)ese.getEntity());
            }
            else
                setSector(null);
        }
    }

    private void setSector(Sector sector) {

        // The old sector's volume is deselected while _lastSelection still indexes its list.
        Volume previous = getVolume(_lastSelection);
        if (previous != null)
            _eventManager.scheduleNow(new VolumeSelectionEvent(previous, false));
        _lastSelection = -1;

        if (sector != null) {
            _sector = sector;
            _data = new ArrayList();
            Volume[] volumes = sector.getVolumes();
            for (int i = 0; i<volumes.length; i++){
                _data.add(volumes[i]);
            }

        }else{
            _sector = null;
            _data = new ArrayList(0);

        }
        Iterator    iterator = _listeners.iterator();
        while (iterator.hasNext()) {
            ((TableModelListener) iterator.next()).tableChanged(new TableModelEvent(this));
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
        if (_sector != null) {
            Volume volume = (Volume) _data.get(rowIndex);
            switch (columnIndex) {
                // Rows are named after the sector with a one-based suffix, so row 0 of sector S
                // reads "S_V1".
                case 0 : return _sector.getName() + "_V" + (rowIndex + 1);
                case 1 : return  String.valueOf(volume.getLowerAltitude());
                case 2 : return String.valueOf(volume.getUpperAltitude());
                default : throw new IllegalArgumentException();
            }
        }
        return "";
    }

    private Volume getVolume(int index) {
        // Returns null for -1 or any index past the list, which callers use to skip sending an
        // event.
        if ((index >= 0) && (index < _data.size()))
            return (Volume) _data.get(index);
        return null;
    }

    public void selectVolume(int index) {
        Volume previous = getVolume(_lastSelection);
        if (previous != null)
            _eventManager.scheduleNow(new VolumeSelectionEvent(previous, false));
        // The old volume is deselected before the new one is selected, so picking the same row
        // again sends a deselection followed by a selection.
        Volume current = getVolume(index);
        if (current != null)
            _eventManager.scheduleNow(new VolumeSelectionEvent(current, true));
        // The index is stored even if out of range; the later lookup then finds nothing to
        // deselect.
        _lastSelection = index;
    }
}
