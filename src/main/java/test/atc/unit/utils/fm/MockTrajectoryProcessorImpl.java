/*
 * Replaces two steps of TrajectoryProcessorImpl for tests: an LOA is found by its two sectors
 * alone, ignoring the trajectory and entry point, and the crossing's COP name is set to null.
 */
package test.atc.unit.utils.fm;

import atc.fm.entity.Flight;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.server.TrajectoryProcessorImpl;

import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import gsdk.entity.Entity;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.geometry.Point4D;
import gsdk.trajectory.Trajectory;

public class MockTrajectoryProcessorImpl extends TrajectoryProcessorImpl {

  public LOA locateLoa(Flight flight, Sector from, Sector to, Trajectory trajectory, Point4D entryPoint)
  {
    // Reaches the manager registered under "LOA" through the flight's own manager and its
    // controller, so the flight must belong to a wired manager.
    EntityManager loaManager = flight.getManager().getController().getEntityManager("LOA");
    LOAMatcher loaMatcher = new LOAMatcher(from, to);
    EntityList locatedLoas = loaManager.getSubset(loaMatcher);

    // With several matches the first entity in the subset is returned; with none, null.
    return (locatedLoas.isEmpty()) ? null : (LOA) locatedLoas.getEntity(0);
  }

  public void setCopNameFromRoute(Flight flight, Trajectory trajectory, SectorCrossing sc)
  {
    sc.setCopName(null);
  }

  private class LOAMatcher implements EntityMatcher {

    private Sector from, to;
    
    public LOAMatcher(Sector from, Sector to)
    {
      this.from = from;
      this.to = to;
    }
    
    public boolean matches(Entity entity) {
      LOA loa = (LOA) entity;
      
      // Direction does not matter: an LOA from A to B and one from B to A both match the pair (A,
      // B).
      if ((loa.getEntrySector().equals(to) && loa.getExitSector().equals(from)) ||
          (loa.getEntrySector().equals(from) && loa.getExitSector().equals(to)))
      {
        return true;
      }
      else {
        return false;
      }
    }
    
  }
}
