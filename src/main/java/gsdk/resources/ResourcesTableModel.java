/*
 * Presents the property values loaded by Resources as a read-only six-column Swing table, with one
 * row per Property. The rows are a list copied from Resources.getProperties() when the model is
 * built. addProperty appends to that list, and each sort call reorders it with one of the inner
 * comparators and then fires a data-changed event. The last criterion passed to sort is
 * remembered, so appended rows are placed by the same ordering. getValueAt turns each Property
 * into display text, using fixed labels for missing defaults, sources and shadows.
 */
package gsdk.resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class ResourcesTableModel extends DefaultTableModel
{
    private static final int GREATER_THAN = 1;
    private static final int SAME_AS = 0;
    private static final int LESS_THAN = -1;
    private static final String YES = "Default";
    private static final String NO = "";
    private static final String NULL_SOURCE = "No source file";
    private static final String NULL_SHADOW = "No shadow";

    /**
     * Snapshot of the shared property map taken at construction; properties registered with
     * Resources afterwards appear only if they are passed to addProperty.
     */
    private List properties = new ArrayList(Resources.getProperties().values());

    /**
     * Column constant last passed to sort, which addProperty reuses; the constructor sets it to
     * PROPERTY_NAME.
     */
    private int sortingCriterion;

    /**
     * Column indexes; each matches the position of its heading in columnNames and selects both the
     * cell text in getValueAt and the comparator in sort.
     */
    public static final int PROPERTY_NAME = 0;
    public static final int PROPERTY_TYPE = 1;
    public static final int PROPERTY_DEFAULT = 2;
    public static final int PROPERTY_VALUE = 3;
    public static final int PROPERTY_SOURCE = 4;
    public static final int PROPERTY_SHADOW = 5;

    private static String columnNames[] =
    {
        "Name", "Type", "Default", "Value", "Source", "Shadow",
    };

    /**
     * Orders rows by key name with String.compareTo, so ordering is case-sensitive: 'Zoom' sorts
     * before 'alpha' because upper-case letters have lower char values.
     */
    public class PropertyNameComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Property) && (o2 instanceof Property))
            {
                Property p1 = (Property) o1;
                Property p2 = (Property) o2;

                return p1.getKeyName().compareTo(p2.getKeyName());
            }
            return -1;
        }
    }

    /**
     * Compares the text 'false' or 'true' rather than the booleans, so non-default properties sort
     * ahead of default ones because 'false'.compareTo('true') is negative.
     */
    public class PropertyDefaultComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Property) && (o2 instanceof Property))
            {
                Property p1 = (Property) o1;
                Property p2 = (Property) o2;

                String default1 = Boolean.toString(p1.isDefaultValue());
                String default2 = Boolean.toString(p2.isDefaultValue());
                return default1.compareTo(default2);
            }
            return -1;
        }
    }

    public class PropertyTypeComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Property) && (o2 instanceof Property))
            {
                Property p1 = (Property) o1;
                Property p2 = (Property) o2;

                return p1.getTypeName().compareTo(p2.getTypeName());
            }
            return -1;
        }
    }

    /**
     * Properties with no string value sort after every property that has one, and two null values
     * count as equal.
     */
    public class PropertyValueComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Property) && (o2 instanceof Property))
            {
                Property p1 = (Property) o1;
                Property p2 = (Property) o2;

                if ((p1.getStringValue() == null) && (p2.getStringValue() == null))
                {
                    return 0;
                }
                else if (p1.getStringValue() == null)
                {
                    return 1;
                }
                else if (p2.getStringValue() == null)
                {
                    return -1;
                }

                return p1.getStringValue().compareTo(p2.getStringValue());
            }
            return -1;
        }
    }

    /**
     * Unlike the value ordering, a missing source URL sorts first here.
     */
    public class PropertySourceComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Property) && (o2 instanceof Property))
            {
                Property p1 = (Property) o1;
                Property p2 = (Property) o2;

                if ((p1.getSourceURL() == null) && (p2.getSourceURL() == null))
                {
                    return 0;
                }
                else if (p1.getSourceURL() == null)
                {
                    return -1;
                }
                else if (p2.getSourceURL() == null)
                {
                    return 1;
                }

                return p1.getSourceURL().compareTo(p2.getSourceURL());
            }
            return -1;
        }
    }

    /**
     * Orders rows by the source URL of each property's shadow; a missing shadow and a shadow with
     * no source are treated alike and sort first.
     */
    public class PropertyShadowComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ((o1 instanceof Property) && (o2 instanceof Property))
            {
                Property p1 = (Property) o1;
                Property p2 = (Property) o2;

                String ssource1 = p1.getShadow() == null ? null : p1.getShadow().getSourceURL();
                String ssource2 = p2.getShadow() == null ? null : p2.getShadow().getSourceURL();
                
                if ((ssource1 == null) && (ssource2 == null))
                {
                    return 0;
                }
                else if (ssource1 == null)
                {
                    return -1;
                }
                else if (ssource2 == null)
                {
                    return 1;
                }

                return ssource1.compareTo(ssource2);
            }
            return -1;
        }
    }

    public ResourcesTableModel()
    {
        // Initialise the column names
        setColumnIdentifiers(columnNames);

        // Sort it alphabetically by property name
        sort(PROPERTY_NAME);
    }

    public String[] getColumnNames()
    {
        return columnNames;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getRowCount()
    {
        if (properties == null)
        {
            return 0;
        }
        else
        {
            return properties.size();
        }
    }

    /**
     * Both arguments must be in range: a row outside the list fails in List.get, and a column
     * outside 0 to 5 throws IllegalArgumentException. Source and shadow are read straight from
     * fields, and fixed labels replace null so those cells are never null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException
    {
        Property property = (Property)properties.get(rowIndex);

        switch(columnIndex)
        {
            case PROPERTY_NAME:
                return property.getKeyName();

            case PROPERTY_TYPE:
                return property.getTypeName();

            case PROPERTY_DEFAULT:
                // Only default properties show a label; all others get an empty string.
                return property.isDefaultValue() ? YES : NO;

            case PROPERTY_VALUE:
                return property.getStringValue();

            case PROPERTY_SOURCE:
                if (property.sourceURL == null)
                {
                    return NULL_SOURCE;
                }

                return property.sourceURL;

            case PROPERTY_SHADOW:
                if ((property.shadow == null) ||
                    (property.shadow.sourceURL == null))
                {
                    return NULL_SHADOW;
                }

                return property.shadow.sourceURL;

            default:
                // We should never get here...
                throw new IllegalArgumentException();
        }
    }

    public void addProperty(Property property)
    {
        // add the property to the list, resort the table,
        // then update the model
        properties.add(property);
        // Re-sorting on every add keeps the chosen ordering, and sort also fires the change event
        // that makes the new row visible.
        sort(sortingCriterion);
    }

    /**
     * Collections.sort is stable, so rows that are equal under the new comparator keep their order
     * from the previous sort; for example, sorting by type after sorting by name leaves each type
     * group in name order.
     */
    public void sort(int criterion) throws IllegalArgumentException
    {
	sortingCriterion = criterion;
	
        switch(criterion)
        {
            case PROPERTY_NAME:
                Collections.sort(properties, new PropertyNameComparator());
                break;

            case PROPERTY_TYPE:
                Collections.sort(properties, new PropertyTypeComparator());
                break;

            case PROPERTY_DEFAULT:
                Collections.sort(properties, new PropertyDefaultComparator());
                break;

            case PROPERTY_VALUE:
                Collections.sort(properties, new PropertyValueComparator());
                break;

            case PROPERTY_SOURCE:
                Collections.sort(properties, new PropertySourceComparator());
                break;

            case PROPERTY_SHADOW:
                Collections.sort(properties, new PropertyShadowComparator());
                break;
           
            default:
                // we should never get here, but if we do...
                throw new IllegalArgumentException();
        }
        // Generate a table changed event to view updated table data
        fireTableDataChanged();
    }

    /**
     * Unlike getValueAt, this returns null for an index outside the list instead of throwing.
     */
    public Property getProperty(int index)
    {
        if ((index < 0) || (index >= properties.size()))
        {
            return null;
        }

        return (Property)properties.get(index);
    }

    /**
     * Every cell inside the table is read-only; a row or column at or past the current counts
     * throws IllegalArgumentException.
     */
    public boolean isCellEditable(int row, int column)
    {
        if((row < getRowCount()) && (column < getColumnCount()))
        {
            return false;
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }
}
