/*
 * Holds one table row as an array of Values in the same order as the table's ColumnSet, and moves
 * data between that row, JDBC results, SQL text and entity objects. store walks each mapped
 * column's attribute path by reflection over public fields (extractVariable) and fills scalar
 * columns directly. It defers ArrayList or array fields, then calls table.insert once per element
 * or array index, so one entity can become several rows. extract runs the other way, writing each
 * value back into the entity by the same path. The string builders and assignValueSet all read the
 * shared values array, so they show whatever store or setValue last put there.
 */
package gsdk.db;

import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Tuple
{
  /**
   * Element and attribute names written by toXML.
   */
  public static final String TABLE = "table";
  public static final String TUPLE = "tuple";
  public static final String COLUMN = "column";
  public static final String NAME = "name";
  public static final String TYPE = "type";
  public static final String VALUE = "value";

  /**
   * DOT separates segments of an attribute path; NULL is the not-found result of indexOf and
   * getColumnIndex.
   */
  private static final int DOT = '.';
  private static final int NULL = -1;

  /**
   * Compared against exact runtime class names, so only a java.util.ArrayList counts as a list,
   * not other List types; the primitive names match Field.getType().getName() in the reflective
   * constructor.
   */
  private static final String LIST = "java.util.ArrayList";
  private static final String INT = "int";
  private static final String DOUBLE = "double";
  private static final String FLOAT = "float";
  private static final String CHAR = "char";
  private static final String STRING = "java.lang.String";

  /**
   * map turns column field names into entity attribute paths; values[c] belongs to
   * columns.getColumn(c).
   */
  private AttributeMap map;
  private ColumnSet columns;
  private Value values[];
  private Table table;

  /**
   * Result of walking an attribute path: the last public field read, the object reached, and any
   * path still left to apply to each element when the walk stopped at a collection.
   */
  private class Variable
  {
    public Field field;
    public Object object;
    public String attribute;

    public Variable(Field field, Object object) {
      this(field, object, null);
    }

    public Variable(Field field, Object object, String attribute) {
      this.field = field; this.object = object; this.attribute = attribute;
    }

    public boolean isList() {
      return object != null && object.getClass().getName().equals(LIST);
    }

    public boolean isArray() {
      return object != null && object.getClass().isArray();
    }

    /**
     * Anything that is neither an ArrayList nor an array has size 0, so store's loops over it
     * insert no rows.
     */
    public int getSize() {
      if (isList()) return ((List) object).size();
      else if (isArray()) return Array.getLength(object);
      return 0;
    }

    public Object get(int index) {
      if (isList()) return ((List) object).get(index);
      else if (isArray()) return Array.get(object, index);
      return null;
    }
  }

  /**
   * A deferred collection column: the collection, the slot in values it fills, and its Column.
   */
  private class ListField
  {
    public Variable variable;
    public int index;
    public Column column;

    public ListField(Variable variable, int index, Column column) {
      this.variable = variable; this.index = index; this.column = column;
    }
  }

  /**
   * Only this constructor sets map and table, which store, extract, getColumnSet and
   * getWhereForKey read.
   */
  public Tuple(Table table) {
    map = table.getAttributeMap(); columns = table.getColumns(); this.table = table;
    values = new Value[columns.getSize()];
  }

  /**
   * Leaves map and table null, for rows built column by column with setValue and read back with
   * getValue.
   */
  public Tuple(ColumnSet columns) {
    this.columns = columns;
    values = new Value[columns.getSize()];
  }

  /**
   * Reads the current row of results by each column's field name; types other than 0, 1 and 3 get
   * a Value holding null, and a column whose read throws keeps a null slot.
   */
  public Tuple(ColumnSet columns, ResultSet results) {
    this.columns = columns;
    values = new Value[columns.getSize()];
    for(int c=0; c<columns.getSize(); c++) {
      Column column = columns.getColumn(c); int type = column.getType(); Object value;
      try {
        value = null;
        // column types: 0 integer, 1 double, 3 string
        if (type == 0) value = new Integer(results.getInt(column.getField()));
        else if (type == 1) value = new Double(results.getDouble(column.getField()));
        else if (type == 3) value = results.getString(column.getField());
        values[c] = new Value(value, column);
      }
      catch(SQLException sqlex) {
        sqlex.printStackTrace();
    } }
  }

  /**
   * Fills the runtime subclass's own non-static fields from result columns of the same name;
   * getDeclaredFields lists only that class's fields, not inherited ones. A char field takes the
   * column's byte cast to char. columns and values stay null, and a field whose read or assignment
   * throws keeps its default.
   */
  public Tuple(ResultSet results) {
    Class tableItemClass = getClass();
    Field fields[] = tableItemClass.getDeclaredFields();
    for(int f=0; f<fields.length; f++) {
      Field field = fields[f];
      String fieldName = field.getName(), typeName = field.getType().getName();
      if (!Modifier.isStatic(field.getModifiers())) {
        try {
          if (typeName.equals(INT)) field.setInt(this, results.getInt(fieldName));
          else if (typeName.equals(DOUBLE)) field.setDouble(this, results.getDouble(fieldName));
          else if (typeName.equals(FLOAT)) field.setFloat(this, results.getFloat(fieldName));
          else if (typeName.equals(CHAR)) field.setChar(this, (char) results.getByte(fieldName));
          else if (typeName.equals(STRING)) field.set(this, results.getString(fieldName));
        }
        catch(SQLException sqlex) { } catch(IllegalAccessException iaex) { }
  } } }

  /**
   * Each column with a mapped attribute is resolved by extractVariable, with R<n>. prefixes
   * pointing into references; unmapped columns keep a null slot. Example: with columns id and tag,
   * tag mapped to tags.name and tags an ArrayList of two items, id is set once and table.insert
   * runs twice, each time with one item's name in the tag slot.
   */
  final public void store(EntityDescription entity, Reference references[]) {
    ArrayList lists = new ArrayList();
    // Reallocated each call so values from an earlier store or a clear do not carry over.
    values = new Value[columns.getSize()];
    for(int c=0; c<columns.getSize(); c++) {
      Column column = columns.getColumn(c);
      String attribute = map.getEntityAttribute(column.getField()); 
      if (attribute != null) {
        Variable variable = extractVariable(entity, references, attribute);
        // A bad reference index gives null here, which becomes a Value holding null instead of
        // stopping the insert.
        if (variable == null) variable = new Variable(null, null);
        if (variable.isList()) {
          lists.add(new ListField(variable, c, column));
          // Slot stays empty until the element loop below fills it for each row.
          values[c] = null;
        }
        else if (variable.isArray()) {
          lists.add(new ListField(variable, c, column));
          values[c] = null;
        }
        else {
          Value value = new Value(variable.object, column);
          values[c] = value;
    } } }
    // With no collection columns the row is inserted exactly once. Otherwise each element is
    // resolved by the path left in its Variable; a scalar result goes into the slot and is
    // inserted at once, while other collection slots hold null or the last value written there.
    if (!lists.isEmpty()) {
      ArrayList arrays = new ArrayList();
      ArrayList arrayLists = new ArrayList();
      for(int l=0; l<lists.size(); l++) {
        ListField list = (ListField) lists.get(l);
        for(int i=0; i<list.variable.getSize(); i++) {
          Object object = list.variable.get(i);
          Variable item = extractVariable(object, list.variable.attribute);
          // Elements that are themselves arrays are not inserted here but gathered, paired by
          // position with their ListField.
          if (item.isArray()) { arrays.add(item); arrayLists.add(list); }
          else {
            values[list.index] = new Value(item.object, list.column);
            table.insert(this);
      } } }
      // Row i takes element i of every gathered array, so each one must be at least as long as the
      // first or Array.get throws.
      if (!arrays.isEmpty()) {
        Variable firstArray = (Variable) arrays.get(0);
        for(int i=0; i<firstArray.getSize(); i++) {
          for(int arrayIndex=0; arrayIndex<arrays.size(); arrayIndex++) {
            // Pairs each collected array with the list field it came from, and runs only to the
            // length of the first array.
            ListField list = (ListField) arrayLists.get(arrayIndex);
            Variable item = (Variable) arrays.get(arrayIndex);
            values[list.index] = new Value(item.get(i), list.column);
          }
          table.insert(this);
    } } }
    else table.insert(this);
  }

  /**
   * Writes each value back to the entity through its mapped attribute path, resolved against the
   * entity alone since no references are passed; every slot must hold a Value, as its column is
   * read.
   */
  final public void extract(EntityDescription entity) {
    for(int v=0; v<values.length; v++) {
      Value value = values[v]; Column column = value.getColumn();
      String attribute = map.getEntityAttribute(column.getField());
      if (attribute != null)
        setVariable(entity, attribute, value);
  } }

  /**
   * Redirects R<n>.<path> to references[n] and the rest of the path, e.g. R1.size reads size from
   * references[1]. A prefix that is not a number, as in Rate.value, throws NumberFormatException,
   * which is caught so the whole string is walked on the original object.
   */
  public Variable extractVariable(Object object, Reference references[], String attribute) {
    try {
      int dot = attribute.indexOf(DOT);
      // attributes of the form R<n>.<path> address the n-th reference
      if (attribute.startsWith("R") && dot != NULL) {
        int index = Integer.parseInt(attribute.substring(1, dot));
        // Reports and returns null for missing or out-of-range references.
        if (references == null || index < 0 || index >= references.length) {
          Reporter.Error("Invalid reference in entity map for " + attribute + " in " + object.getClass());
          return null;
        }
        object = references[index]; attribute = attribute.substring(dot+1);
      }
    }
    catch(NumberFormatException nfex) { }
    return extractVariable(object, attribute);
  }

  /**
   * Follows the dotted path through public fields, as getField finds only public members. It stops
   * when the object reached is an ArrayList, or an array at the last segment, leaving the rest of
   * the path in attribute; otherwise the last field is read and attribute becomes null. Lookup
   * failures are printed and the partly walked result is still returned.
   */
  public Variable extractVariable(Object object, String attribute) {
    Class objectClass; Field field = null; int dot = NULL;
    objectClass = object.getClass();
    try {
      do {
        dot = attribute.indexOf(DOT);
        if (dot != NULL) {
          String variable = attribute.substring(0, dot);
          field = objectClass.getField(variable);
          object = field.get(object);
          attribute = attribute.substring(dot+1);
          objectClass = object.getClass();
          // Stops as soon as a list is reached even with dots left, so a remainder such as a.b is
          // applied to every element.
          if (objectClass.getName().equals(LIST)) break;
        }
        else {
          if (objectClass.getName().equals(LIST)) break;
          if (objectClass.isArray()) break;
          field  = objectClass.getField(attribute);
          object = field.get(object);
          attribute = null; break;
        }
      } while(true);
    }
    catch(NoSuchFieldException nsf) { nsf.printStackTrace(); }
    catch(IllegalAccessException iae) { iae.printStackTrace(); }
    Variable variable = new Variable(field, object, attribute);
    return variable;
  }

  /**
   * Assigns value.getString(), so only a String in a type 3 column is written as text; other
   * values report through getString and set the field to null.
   */
  public void setVariable(EntityDescription entity, String attribute, Value value) {
    Variable variable = extractVariable(entity, attribute);
    if (variable != null) {
      try {
        variable.field.set(variable.object, value.getString());
      }
      catch(IllegalAccessException iae) { iae.printStackTrace(); }
      catch(IllegalArgumentException iarg) { iarg.printStackTrace(); }
    }
  }

  /**
   * Lists only columns that have an entity attribute, e.g. (id, name); with none it returns ().
   */
  public String getColumnSet() {
    StringBuffer set = new StringBuffer("(");
    for(int c=0; c<columns.getSize(); c++) {
      Column column = columns.getColumn(c);
      if (map.hasEntityAttribute(column.getField())) {
        if (set.length() > 1) set.append(", "); set.append(column.getField());
      }
    }
    set.append(")");
    return set.toString();
  }

  /**
   * Linear search by field name; returns NULL (-1) when no column matches.
   */
  public int getColumnIndex(String column) {
    for(int c=0; c<columns.getSize(); c++) {
      Column currentColumn = columns.getColumn(c);
      if (column.equals(currentColumn.getField())) return c;
    }
    return NULL;
  }

  /**
   * JDBC parameters count from 1, so slot c binds to parameter c+1, matching the placeholder order
   * of getQueryValueSet.
   */
  public void assignValueSet(PreparedStatement ps) {
    for(int c=0; c<values.length; c++) {
      Value value = values[c]; value.setAttribute(c+1, ps);
    }
  }

  /**
   * Renders every slot as an SQL literal through Value.toString, unmapped columns included, unlike
   * getColumnSet.
   */
  public String getValueSet() {
    StringBuffer set = new StringBuffer("(");
    for(int c=0; c<values.length; c++) {
      Value value = values[c];
      if (c != 0) set.append(", "); set.append(value.toString());
    }
    set.append(")");
    return set.toString();
  }

  /**
   * One placeholder per slot, e.g. three values give (?, ?, ?).
   */
  public String getQueryValueSet() {
    StringBuffer set = new StringBuffer("(");
    for(int c=0; c<values.length; c++) {
      if (c != 0) set.append(", "); set.append("?");
    }
    set.append(")");
    return set.toString();
  }

  /**
   * Joins mapped key columns with and, e.g. where id=5 and code='A'; with no key column only the
   * text "where " comes back.
   */
  public String getWhereForKey() {
    StringBuffer where = new StringBuffer("where ");
    for(int c=0; c<columns.getSize(); c++) {
      Column column = columns.getColumn(c);
      if (map.hasEntityAttribute(column.getField())) {
        if (column.isKey()) {
          if (where.length() > "where ".length()) where.append(" and ");
          where.append(column.getField()); where.append("=");
          where.append(findValue(column));
    } } }
    return where.toString();
  }

  /**
   * Matches by field name, not position; no match gives null, which the caller's append writes as
   * the text null.
   */
  private String findValue(Column column) {
    for(int v=0; v<values.length; v++) {
      Value value = values[v];
      if (value.matchesColumn(column)) return value.toString();
    }
    return null;
  }

  public void setValue(int column, Value value) {
    values[column] = value;
  }

  /**
   * The name must exist in columns, since the index comes from getColumnIndex.
   */
  public void setValue(String column, Value value) {
    values[getColumnIndex(column)] = value;
  }

  /**
   * Parses the text by the column's own type code, e.g. "42" on an integer column stores Integer
   * 42.
   */
  public void setValue(String column, String type, String value) {
    Column info = columns.getColumn(column);
    values[getColumnIndex(column)] = new Value(info, value);
  }

  public Value getValue(int column) {
    return values[column];
  }

  public Value getValue(String column) {
    return values[getColumnIndex(column)];
  }

  /**
   * store allocates a fresh array, so a cleared tuple can be stored again.
   */
  public void clear() {
    values = null;
  }

  /**
   * Each column element's value is getValue(c) turned into text, so strings show in quoted SQL
   * form and empty slots as null.
   */
  public String toXML() {
    StringBuffer xml = new StringBuffer();
    xml.append("<" + TUPLE + " " + TABLE + "=\"" + (table == null ? "null" : table.getName()) + "\">\n");
    for(int c=0; c<columns.getSize(); c++) {
      Column column = columns.getColumn(c);
      xml.append("   <" + COLUMN + " " +
                 NAME + "=\"" + column.getField() + "\" " +
                 TYPE + "=\"" + column.getTypeName() + "\" " +
                 VALUE + "=\"" + getValue(c) + "\"/>\n");
    }
    xml.append("</" + TUPLE + ">\n");
    return xml.toString();
  }

}
