/*
 * Zone callbacks for a row, or one of its fields, gaining or losing selection.
 */
package mivitor.eatmp.ppd.informationzone;

public interface Selectable {
    
    public void rowSelected(boolean selected);

    public void fieldSelected(int index, boolean selected);

}
