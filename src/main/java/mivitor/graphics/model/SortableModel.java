/*
 * Lets a table model be re-sorted by a column index.
 */
package mivitor.graphics.model;

public interface SortableModel {
    public void sort(int columnIndex);
}
