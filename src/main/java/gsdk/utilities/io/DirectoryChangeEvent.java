package gsdk.utilities.io;

import gsdk.events.EventObject;

import java.io.File;

/**
 * This is an immutable class to represent notification of file addition
 * deletion or modification.
 *
 */
public class DirectoryChangeEvent extends EventObject {

  /** Indicates creation of a new file */
  public final static int CREATED  = 0;

  /** Indicates modification of a file */
  public final static int MODIFIED = 1;

  /** Indicates deletion of a file */
  public final static int DELETED  = 2;

  /**
   * Both fields are set only in the constructor and have no setters, so an event never changes
   * after creation.
   */
  private File subjectFile;
  private int  changeType;

  /**
   * changeType is expected to be CREATED, MODIFIED or DELETED; the value is not checked here.
   */
  public DirectoryChangeEvent( File file, int changeType ) {
    subjectFile = file;
    this.changeType  = changeType;
  }

  /**
   * DirectoryChangeEvents are only passed to their listeners and
   * do not need processing.
   */
  public void process() {}

  /**
   * Retrieves the type of change that generated this event.
   */
  public int getChangeType() {
    return changeType;
  }

  /**
   * Retrieves the file associated with this event.
   */
  public File getSubjectFile() {
    return subjectFile;
  }


}
