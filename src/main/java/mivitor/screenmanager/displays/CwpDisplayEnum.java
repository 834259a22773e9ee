/*
 * A fixed set of three display kinds. Each one pairs a name with the coordinate mapper used for
 * its graphs, and each is numbered in the order it is created.
 */
package mivitor.screenmanager.displays;

import gsdk.graph.CoordinateMapper;

import java.util.ArrayList;

public final class CwpDisplayEnum {

  /**
   * size and instances must be declared above the constants, because static fields are set in text
   * order. Otherwise the constructor would add to a null list, and size would be reset to 0 after
   * the constants counted themselves.
   */
  private static int size = 0;
  private static ArrayList instances = new ArrayList();
  public static final CwpDisplayEnum PVD_DISPLAY = new CwpDisplayEnum("PVD", CoordinateMapper.lateralCoordinateMapper); //  *** Constructing the PVD Display object
  public static final CwpDisplayEnum VAW_DISPLAY = new CwpDisplayEnum("VAW", CoordinateMapper.timeAndHeightCoordinateMapper); // *** Constructing the VAW Display object
  public static final CwpDisplayEnum PPD_DISPLAY = new CwpDisplayEnum("PPD", CoordinateMapper.distanceAndTimeCoordinateMapper); // *** Constructing the PPD Display object

  private final CoordinateMapper graphCoordinateMapper;
  /**
   * The index is taken from size and then size is incremented, so PVD is 0, VAW is 1 and PPD is 2,
   * and size() returns 3.
   */
  private final int index = size++;
  private final String kind;

  private CwpDisplayEnum(String kind, CoordinateMapper graphCoordinateMapper) {
    this.kind = kind;
    instances.add(this);
    this.graphCoordinateMapper = graphCoordinateMapper;
  }

  public CoordinateMapper getCoordinateMapper() {
    return graphCoordinateMapper;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public String toString() {
    return kind;
  }

  public static int size() {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof CwpDisplayEnum) {
      if (((CwpDisplayEnum) o).index == index) {
        return true;
      }
    }
    return false;
  }
}
