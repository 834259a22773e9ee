/*
 * Lists LOAs as rows of five columns: name, COP name, exit sector, entry sector and the
 * bidirectional flag. notify appends each created LOA and re-sorts on the last chosen column. sort
 * orders _data with a comparator keyed on that column's header string, then tells every listener
 * the whole table changed. Missing values are shown as placeholder strings, while sorting treats
 * them as null and puts them after real values.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Implements a table model that provides the name of all loas and the related information
 */
public class LOAListModel extends EntityModelImpl implements SortableModel{
	
    private static final String NAME = "LOA";
    private static final String COP = "COP";
    private static final String FROM = "From Sector";
    private static final String TO = "To Sector";
    private static final String BIDIRECTIONAL = "Is Bidirectional";
    /**
     * The array order must match the case numbers in getValueAt. sort turns a column index into a
     * header string here to choose the comparator criterion; for example, index 2 gives "From
     * Sector", which sorts by exit sector, the same value column 2 shows.
     */
    private static final String[] columnNames = new String[]{NAME, COP, FROM, TO, BIDIRECTIONAL};
    private static final String NULL = "Null Sector";
    
    /**
     * This criterion is remembered so that rows added later by notify are re-sorted on the column
     * the user last picked.
     */
    private int _criterion = 0; // we sort on the first criterion by default
    
	public String[] getColumnNames() {
		return columnNames;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException{
		LOA loa = (LOA)_data.get(rowIndex);
      
		Sector exit;
		Sector entry;
		
		exit = loa.getExitSector();
		entry = loa.getEntrySector();
		
		switch (columnIndex){
		case 0:	return loa.getName();
			
		case 1: return loa.getCopName()==null ? "Null COP" : loa.getCopName();
	
		// The "From" column shows the exit sector and the "To" column shows the entry sector.
		case 2: return exit == null ? NULL : exit.getName();
			
		case 3:	return entry == null ? NULL : entry.getName();
		
		// The flag is returned as a String rather than a Boolean, so getColumnClass reports String
		// for this column.
		case 4:return Boolean.toString(loa.isBidirectional()); 
			
		default: throw new IllegalArgumentException();
		}
	}
	
	
	public void sort(int columnIndex) {
		// The index is stored before sorting, so the next creation event reuses it.
		_criterion = columnIndex;//remember criterion
		LOAComparator comparator = new LOAComparator(columnNames[columnIndex]);
		Collections.sort(_data, comparator);
		Iterator iterator = _listeners.iterator();
		while(iterator.hasNext()){
			((TableModelListener)iterator.next()).tableChanged(new TableModelEvent(this));
		}

	}
	
	/*
	 * @see gsdk.events.EventListener#notify(gsdk.events.EventObject)
	 */
	public void notify(EventObject e)
	{
		if (e instanceof EntityCreationEvent)
       {
           EntityCreationEvent ECE = (EntityCreationEvent)e;

           Entity subject = ECE.getSubject();

           if (subject instanceof LOA)
               _data.add(subject);
           
           // The sort runs for every creation event, even when the subject is not an LOA, so
           // listeners are told of a change each time.
           sort(_criterion);
       }

	}

	/*
	 * A comparator for LOAs
	 */
	private final class LOAComparator implements Comparator{
		private String _criterionId;
		
		public LOAComparator(String criterion){
			_criterionId = criterion;
		}
		
		/*
		 * null names are put at the end of the list
		 */
		public int compare(Object o1, Object o2) { 
			if (o1 instanceof LOA && o2 instanceof LOA) {

				LOA l1 = (LOA) o1;
				LOA l2 = (LOA) o2;

				if (l1 == null || l2 == null)
					return -1;

				if (_criterionId.equals(NAME))
					return compareStr(l1.getName(), l2.getName());

				else if (_criterionId.equals(COP))
					return compareStr(l1.getCopName(), l2.getCopName());

				else if (_criterionId.equals(FROM))
					return compareStr(sectorName(l1.getExitSector()),
							sectorName(l2.getExitSector()));

				else if (_criterionId.equals(TO))
					return compareStr(sectorName(l1.getEntrySector()),
							sectorName(l2.getEntrySector()));

				else if (_criterionId.equals(BIDIRECTIONAL)) {

					// Equal flags compare as 0; otherwise the non-bidirectional LOA comes first
					// (false against true gives -1).
					if (l1.isBidirectional() && l2.isBidirectional()
							|| !l1.isBidirectional() && !l2.isBidirectional())
						return 0;

					else
						return l1.isBidirectional() ? 1 : -1;
				}

				else
					throw new IllegalArgumentException(
							"Unable to sort LOAs based on criterion "
									+ _criterionId);
			}

			return -1;
		}
		
		/*
		 * helper method for comparing null strings
		 */
		private int compareStr(String s1, String s2){
			// Nulls sort after any string: compareStr(null, "A") gives 1, and two nulls give 0.
			if (s1 == null || s2 == null){
				if (s1 == null && s2 == null)
					return 0;
				else return s1 == null ? 1 : -1;
			}
			return s1.compareTo(s2);
		}
		
		/*
		 * helper method giving the name of a sector that may be null
		 */
		private String sectorName(Sector sector){
			// A missing sector becomes null here so that compareStr sorts it last. The table cell
			// instead shows the "Null Sector" text.
			return sector == null ? null : sector.getName();
		}
		

	}
}
