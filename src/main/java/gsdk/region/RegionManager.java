package gsdk.region;

import java.util.Vector;

//TODO:need to provide general data structure for Region data type

public class RegionManager extends Vector {

    /**
     * Size is the initial capacity of the Vector, not a limit on how many regions it holds.
     */
    public RegionManager(int Size) {
        super(Size);
    }

    //Add new region.
    public void AddRegion(Region RegionObj) {
        addElement(RegionObj);
    }

    //Destroy a given region
    public void Destroy(Region RegionObj) {
        removeElement(RegionObj);
    }
}
