/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

/** Values indexed by set, category and item. */
public class Dataset {

    private float[][][] values;

    public Dataset(int numSets, int numCats, int numItems) {
        values = new float[numSets][numCats][numItems];
    }

    public void set(int set, int cat, int item, float value) {
        values[set][cat][item] = value;
    }

    public float get(int set, int cat, int item) {
        return values[set][cat][item];
    }

    public int getNumSets() {
        return values.length;
    }

    public int getNumCats() {
        return values.length == 0 ? 0 : values[0].length;
    }
}
