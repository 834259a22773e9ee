package gsdk.utilities.io;

/**
 * Empty implementation of the {@link DirectoryChangeListener}
 * interface. Subclasses can override only those methods of interest.
 *
 */
public class DirectoryChangeAdaptor implements DirectoryChangeListener {

  /**
   * Each callback does nothing, so any change a subclass does not override is ignored.
   */
  public void fileCreated( DirectoryChangeEvent e ) {}

  public void fileModified( DirectoryChangeEvent e ) {}

  public void fileDeleted( DirectoryChangeEvent e ) {}


}
