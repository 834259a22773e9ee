package gsdk.geometry;

import gsdk.utilities.ObjectFactory;

/**
 * ProjectorFactory creates projectors dependant on the definition of the
 * PROJECTOR.CLASS parameter value.
 *
 */
public class ProjectorFactory extends ObjectFactory {
  public ProjectorFactory() {
    // Configured by the PROJECTOR.CLASS key, defaulting to gsdk.geometry.Lambert.
    super("PROJECTOR.CLASS", "gsdk.geometry.Lambert");
  }

  public void setProjectorClass(String projectorClassName)
  {
    setClass(projectorClassName);
  }

  public Projector createProjector()
  {
    // A configured class that does not implement Projector throws ClassCastException here.
    return (Projector)createObject();
  }
}
