package gsdk.utilities.io;

import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.io.File;
import java.util.ArrayList;

/**
 * This class provides a common interface to file monitoring and to receive
 * notification of file modification in monitored directories.
 *
 */
public class DirectoryMonitor {

  /** Millisecond default between directory comparisons */
  private static final long DEFAULT_INTERVAL = 1000;

  /**
   * Returned by getFileInSet when no file of the given name is in the set.
   */
  private static final int  NONE = -1;

  /** Millisecond time between directory comparisons */
  private long monitorInterval;

  /** Observers to be invoked on file modification */
  private ArrayList listeners;

  /** Set of monitored directories */
  private ArrayList monitoredDirectories;


  /** Current set of files in each directory */
  private ArrayList currentFilesets;

  /**
   * Parallel to monitoredDirectories and currentFilesets: entry d holds the lastModified times of
   * the files in entry d's array, in the same order.
   */
  private ArrayList currentFileDates;

  /** Recurring event that triggers each directory comparison */
  private MonitorEvent monitorEvent;

  /** The owning scheduler for this process */
  private EventScheduler eventManager;

  /**
   * The recurring event to check file timestamps for
   * all monitored files.
   */
  private class MonitorEvent extends EventObject {

    public MonitorEvent() {
    }

    public void process() {
      // Runs each time the scheduler fires this event; listeners are invoked from within this
      // call.
      monitor();
    }


  }


  public DirectoryMonitor( EventScheduler eventManager ) {
    this( eventManager, DEFAULT_INTERVAL );
  }

  /**
   * Constructs a monitor with specified monitoring interval.
   */
  public DirectoryMonitor( EventScheduler eventManager, long monitorInterval ) {
    this.eventManager = eventManager;
    // monitorInterval is still 0 at this point, so any nonzero interval schedules the event, while
    // an interval of 0 schedules nothing.
    setMonitorInterval( monitorInterval );
  }

  /**
   * Adds a directory to the list of those to poll. If the given
   * object does not refer to a directory, the call is ignored.
   */
  public void addMonitoredDirectory( File directory ) {

    addMonitoredDirectory( directory, false );
  }

  /**
   * Adds the specified directory to those monitored. Subdirectories
   * are not added, whatever the value of the second argument.
   */
  public void addMonitoredDirectory( File directory, boolean recurse ) {

    // Null and non-directory arguments are ignored; recurse is never read.
    if( directory == null || !directory.isDirectory() )
      return;

    if( monitoredDirectories == null ) {
      monitoredDirectories = new ArrayList();
      currentFilesets = new ArrayList();
      currentFileDates  = new ArrayList();

    }

    // The snapshot is taken now, so files already present when the directory is added are never
    // reported as created.
    File files[] = directory.listFiles();
    long dates[] = getFileDates( files );

    // All three lists are appended together so that index d refers to the same directory in each.
    monitoredDirectories.add( directory );
    currentFilesets.add( files );
    currentFileDates.add( dates );

  }

  /**
   * Sets the real time interval between re-calculating the monitored
   * files timestamp vs. directory.
   */
  public void setMonitorInterval( long monitorInterval ) {

    // Remove the old event, setup at the new interval
    if( monitorInterval != this.monitorInterval ) {
      // Cancel before scheduleEvent replaces monitorEvent; otherwise the old recurring event would
      // keep firing at the old interval.
      eventManager.cancelRealTime( monitorEvent );

      this.monitorInterval = monitorInterval;

      // Schedule the recurring event
      scheduleEvent();
    }

  }

  /**
   * Adds the given listener to the collection that will be
   * notified on file change.
   */
  public void addDirectoryChangeListener( DirectoryChangeListener l ) {
    if( listeners == null )
      listeners = new ArrayList();
    listeners.add( l );
  }

  /**
   * Removes the given listener from the collection used to notify
   * of directory changes.
   */
  public void removeDirectoryChangeListener( DirectoryChangeListener l ) {
    if( listeners != null )
      listeners.remove( l );
  }

  /**
   * Private helper method to schedule the MonitorEvent in the scheduler
   * table.
   */
  private void scheduleEvent() {
    monitorEvent = new MonitorEvent();
    eventManager.scheduleRealTime( monitorEvent, monitorInterval, monitorInterval );
  }

  /**
   * Private helper method to compare the current contents of each monitored
   * directory with those previously recorded.
   */
  private void monitor() {

    // Quick return if there aren't any directories
    if( monitoredDirectories == null )
      return;

    for( int d = 0; d < monitoredDirectories.size(); d++ ) {
      File monitoredDir = (File)monitoredDirectories.get( d );
      // A missing directory keeps its last snapshot, so its changes are reported against that
      // snapshot once it exists again.
      if( !monitoredDir.exists() ) {
        continue;
      }
      File oldFiles[] = (File[]) currentFilesets.get( d );
      long oldDates[] = (long[]) currentFileDates.get( d );
      File newFiles[] = monitoredDir.listFiles();
      // A directory that cannot be listed also keeps its last snapshot.
      if( newFiles == null ) {
        continue;
      }

      // Compare, fire to any listeners
      compareFiles( oldFiles, oldDates, newFiles );

      // Replace with the most current
      currentFilesets.set( d, newFiles );
      // The snapshot is replaced on every pass, so each change is reported once rather than on
      // every interval.
      currentFileDates.set( d, getFileDates( newFiles ) );
    }

  }

  /**
   * Compare an array of old files with their new counterparts
   * to determine files that were: Created, Modified or Deleted between
   * the two sets.
   */
  private void compareFiles( File[] oldFiles, long[] oldDates, File[] newFiles ) {

    // Files are matched by name only, so a rename is reported as a delete plus a create. All
    // created and modified events fire before any deleted ones.
    for( int f = 0; f < newFiles.length; f++ ) {
      String name = newFiles[ f ].getName();
      int index = getFileInSet( name, oldFiles );
      File oldFile = ( (index >= 0) ? oldFiles[ index ] : null );
      // oldDate is not used when index is NONE, because oldFile is then null.
      long oldDate = ( (index >= 0) ? oldDates[ index ] : 0 );

      // File was created
      if( oldFile == null ) {
        fireDirectoryChangeEvent( newFiles[ f ], DirectoryChangeEvent.CREATED );

      // File was modified, time stamp differs from old date
      } else if( fileModified( oldDate, newFiles[ f ] ) ) {
        fireDirectoryChangeEvent( newFiles[ f ], DirectoryChangeEvent.MODIFIED );
      }

    }

    for( int f = 0; f < oldFiles.length; f++ ) {
      String name = oldFiles[ f ].getName();
      int index = getFileInSet( name, newFiles );
      File newFile = ( (index >= 0) ? newFiles[ index ] : null );

      // File was deleted
      if( newFile == null ) {
        fireDirectoryChangeEvent( oldFiles[ f ], DirectoryChangeEvent.DELETED );
      }

    }

  }


  /**
   * Attempts to locate the named file within the given set.
   */
   private int getFileInSet( String fileName, File[] fileset ) {

    for( int f = 0; f < fileset.length; f++ ) {
      String name2 = fileset[ f ].getName();
      if( fileName.equals( name2 ) )
        return f;
    }
    return NONE;
  }

  /**
   * Determines whether the two timestamps indicate a change modification.
   * Presently this is nothing more than a comparison of timestamps.
   */
  private boolean fileModified( long oldDate, File newFile ) {
    // Any difference counts as a change, including a timestamp that moved backwards.
    if( oldDate != newFile.lastModified() )
      return true;
    return false;
  }

  /**
   * Fires the relevant directory change event to each of the installed
   * observers.
   */
  private void fireDirectoryChangeEvent( File file, int change ) {
    if( listeners == null )
      return;

    // One event instance is shared by all listeners for this change.
    DirectoryChangeEvent event = new DirectoryChangeEvent( file, change );

    for( int l = 0; l < listeners.size(); l++ ) {
      DirectoryChangeListener listener = (DirectoryChangeListener) listeners.get( l );
      // A change code other than the three constants reaches no listener.
      switch( change ) {
        case DirectoryChangeEvent.CREATED:
          listener.fileCreated( event );
          break;
        case DirectoryChangeEvent.MODIFIED:
          listener.fileModified( event );
          break;
        case DirectoryChangeEvent.DELETED:
          listener.fileDeleted( event );
          break;
      }
    }

  }

  /**
   * Helper method to capture timestamps for a given set of files.
   */
  private long[] getFileDates( File[] files ) {

    // Timestamps follow the index order of files, matching the fileset array they are stored
    // beside.
    long dates[] = new long[ files.length ];

    for( int f = 0; f < files.length; f++ ) {
      dates[ f ] = files[ f ].lastModified();
    }
    return dates;
  }

}
