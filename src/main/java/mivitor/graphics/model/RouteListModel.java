/*
 * Lists routes as rows holding the route name and a space-separated string of its fix names.
 * notify appends each created Route, removes every row whose name equals a destroyed Route's name,
 * and then notifies all listeners whatever the event was. sort orders the rows by name or by fix
 * string through a comparator keyed on the column header. New routes are not sorted on arrival;
 * they stay at the end until sort is called again.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityDestructionEvent;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Implements a table model that provides the name of all routes and the related information
 */
public class RouteListModel extends EntityModelImpl implements SortableModel
{
    private static final String ID = "Name";

    private static final String FIXES = "Fixes";

    public String[] getColumnNames()
    {
        // The header order must match the case numbers in getValueAt, because sort looks up the
        // criterion by index in this array: 0 sorts by name and 1 by fixes.
        return new String[] { ID, FIXES };
    }

    public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException
    {
        Route route = (Route) _data.get(rowIndex);

        switch (columnIndex)
        {
        case 0:
            return route.getName();
        case 1:
            return getFixesString(route);
        default:
            throw new IllegalArgumentException();
        }
    }

    /*
     * @see gsdk.events.EventListener#notify(gsdk.events.EventObject)
     */
    public void notify(EventObject e) throws RemoteException
    {
        if (e instanceof EntityCreationEvent)
        {
            EntityCreationEvent event = (EntityCreationEvent) e;
            if (event.getSubject() instanceof Route)
            {
                _data.add(event.getSubject());
            }
        }
        else if (e instanceof EntityDestructionEvent)
        {
            EntityDestructionEvent event = (EntityDestructionEvent) e;
            if (event.getSubject() instanceof Route)
            {
                Route entity = (Route) event.getSubject();
                // Rows are matched by name rather than by identity, so every row carrying the
                // destroyed route's name is removed, even if it is a different instance.
                for (int i = 0; i < _data.size(); i++)
                {
                    Route current = (Route) _data.get(i);
                    if (Objects.equals(current.getName(), entity.getName()))
                    {
                        _data.remove(i);
                        // Stepping back is needed because removal shifts later rows down. For
                        // names [A, B, B], removing index 1 moves the second B to index 1; i
                        // becomes 0, the loop raises it to 1, and that B is checked instead of
                        // skipped.
                        i--;
                    }
                }
            }
        }

        // Listeners are notified for every event passed in, including ones that add or remove
        // nothing.
        java.util.Iterator iterator = _listeners.iterator();
        while (iterator.hasNext())
        {
            ((TableModelListener) iterator.next()).tableChanged(new TableModelEvent(this));
        }
    }

    private String getFixesString(Route route)
    {
        String fixes = new String();
        FixList points = route.getFixes();
        for (int i = 0; i < points.size(); i++)
        {
            // Each name is followed by a space, so fixes X and Y give "X Y " and an empty fix list
            // gives "".
            fixes += points.getFix(i).getName() + " ";
        }
        return fixes;
    }

    /*
     * @see mivitor.graphics.model.SortableModel#sort(int)
     */
    public void sort(int columnIndex)
    {
        // Unlike the criterion in a stored field, this one is used once and not kept for later
        // events.
        RouteComparator comparator = new RouteComparator(getColumnNames()[columnIndex]);
        Collections.sort(_data, comparator);

        Iterator iterator = _listeners.iterator();
        while (iterator.hasNext())
        {
            ((TableModelListener) iterator.next()).tableChanged(new TableModelEvent(this));
        }

    }

    private final class RouteComparator implements Comparator
    {
        private String _criterionId;

        public RouteComparator(String criterion)
        {
            _criterionId = criterion;
        }

        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Route) && (o2 instanceof Route))
            {
                Route r1 = (Route) o1;
                Route r2 = (Route) o2;

                if (r1 == null || r2 == null)
                    return -1;

                if (_criterionId.equals(ID))
                {
                    return r1.getName().compareTo(r2.getName());
                }

                else if (_criterionId.equals(FIXES))
                {
                    // The joined fix strings are rebuilt on every comparison and compared
                    // lexicographically.
                    return getFixesString(r1).compareTo(getFixesString(r2));
                }
                else
                {
                    throw new IllegalArgumentException("Unable to sort routes based on criterion " + _criterionId);
                }
            }
            return -1;
        }
    }
}
