package torretec.airspace.entity;

/**
 * Filter on LOAs: the accept method tells whether a given loa
 * belongs to the filtered set.
 */
public interface LOAFilter {

  /**
   * Decides membership from the LOA alone; returning false drops it from the set.
   */
  public boolean accept(LOA loa);
}
