package gsdk.aws.panel;

/**
* interface AwsScreenManager
* This defines the interface for a Screen Manager.
*/
public interface AwsScreenManager
  {
   /**
   * method processEvent(AwsScreenManagerEvent)
   * Processes a screen manager event.
   * @param iabEvent the event.
   */
  public void processEvent(AwsScreenManagerEvent iabEvent);
  
  /**
   * method initialise
   * Initialises the manager.
   * @param panelServer the panel manager it controls
   */
  public void initialise(AwsPanelManager panelServer);
  
  } // end interface AwsScreenManager
