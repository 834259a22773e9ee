/*
 * Tracks which airspace and weather symbols on a display are selected, and changes their look
 * (colour, visibility, sensitivity, opacity) as they are selected or unselected. Symbols are first
 * registered through the add methods into one list per kind. Each select method scans that list
 * for symbols whose entity equals the given one, restyles them, and adds them to or removes them
 * from a matching selected list. Selecting a sector also highlights the beacons of its
 * coordination points. A ClearSelectionEvent from the scheduler calls unselectAll, which unselects
 * the entries of every selected list.
 */
package mivitor.graphics.pvt;

import atc.tools.pvt.event.ClearSelectionEvent;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.ArrivalDepartureSegment;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Sector;
import torretec.meteo.entity.StormCloud;
import torretec.meteo.graphics.StormCloudSymbol;

import mivitor.graphics.airspace.AirportSymbol;
import mivitor.graphics.airspace.ArrivalDepartureSegmentSymbol;
import mivitor.graphics.airspace.BeaconSymbol;
import mivitor.graphics.airspace.VolumeSymbol;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Volume;
import gsdk.resources.Resources;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class ItemSelectionManager implements EventListener
{

  /**
   * The selected lists hold only symbols the select methods have restyled. _selectedFixes is
   * shared by selectFix, selectLOA and selectSector, and selectAgreementFix reads it, so a beacon
   * can be recorded here from any of the three. Only the airport list is guarded against duplicate
   * entries.
   */
  private List _selectedFixes = new ArrayList();
  private List _selectedStorms = new ArrayList();
  private List _selectedSectors = new ArrayList();
  private List _selectedMilitarySectors = new ArrayList();
  private List _selectedVolumes = new ArrayList();
  private List _selectedAirports = new ArrayList();
  private List _selectedRoutes = new ArrayList();
  private List _selectedArrivalDepartureSegments = new ArrayList();
  private List _selectedAgreementFixes = new ArrayList();
  /**
   * Registered symbols, filled only by the add methods; a select call for an entity with no
   * registered symbol changes nothing.
   */
  private List _fixes = new ArrayList();
  private List _storms = new ArrayList();
  private List _sectors = new ArrayList();
  private List _militarySectors = new ArrayList();
  private List _volumes = new ArrayList();
  private List _airports = new ArrayList();
  private List _routes = new ArrayList();
  private List _arrivalDepartureSegments = new ArrayList();
  /**
   * Read once in the constructor; when true, selectAirport keeps airports shown.
   */
  protected boolean AIRSPACE_VISIBLE = false;

  public ItemSelectionManager(EventScheduler eventManager, String contextName)
  {
    // Looked up under the caller's context name, with false when the key is not configured.
    AIRSPACE_VISIBLE = Resources.getBoolean(contextName, "AIRSPACE_VISIBLE", false);

    // Registration is by class name, so notify receives only ClearSelectionEvent instances from
    // this scheduler.
    eventManager.registerForEvent(ClearSelectionEvent.class.getName(), this);
  }

  public void addBeaconSymbol(BeaconSymbol symbol)
  {
    _fixes.add(symbol);
  }

  public void addStormCloudSymbol(StormCloudSymbol symbol)
  {
    _storms.add(symbol);
  }

  public void addRouteSymbol(AwsWidget symbol)
  {
    _routes.add(symbol);
  }

  /**
   * The symbol's entity must be a Sector, or the cast throws ClassCastException. Each volume of
   * the sector gets its own VolumeSymbol, added to the display on the given layer and kept hidden
   * until selectVolume shows it. selectSector later casts entries of this list to SectorWithLabel,
   * so only such widgets should be passed here.
   */
  public void addSectorWithLabel(AwsWidget symbol, AwsPanel display, String layerName)
  {
    _sectors.add(symbol);
    Sector sector = (Sector)symbol.getEntity();
    Volume[] volumes = sector.getVolumes();
    for(int i = 0; i < volumes.length; i++)
    {
      VolumeSymbol volSymbol = new VolumeSymbol(volumes[i], PVTDefaults.VOLUME_COLOR);
      _volumes.add(volSymbol);
      display.addWidget(volSymbol, layerName);
      volSymbol.setVisible(false);
    }
  }
  
  /**
   * Same as addSectorWithLabel, but the entity must be a MilitarySector and the symbol goes into
   * the military list.
   */
  public void addMilitarySectorWithLabel(AwsWidget symbol, AwsPanel display, String layerName)
  {
    _militarySectors.add(symbol);
    MilitarySector sector = (MilitarySector)symbol.getEntity();
    Volume[] volumes = sector.getVolumes();
    for(int i = 0; i < volumes.length; i++)
    {
      VolumeSymbol volSymbol = new VolumeSymbol(volumes[i], PVTDefaults.VOLUME_COLOR);
      _volumes.add(volSymbol);
      display.addWidget(volSymbol, layerName);
      volSymbol.setVisible(false);
    }
  }

  public void addArrivalDepartureSegmentSymbol(ArrivalDepartureSegmentSymbol symbol)
  {
    _arrivalDepartureSegments.add(symbol);
  }

  public void addAirportSymbol(AirportSymbol symbol)
  {
    _airports.add(symbol);
  }

  /**
   * Every registered beacon whose entity equals the fix is restyled, not only the first match. A
   * null fix matches nothing, since equals(null) is false under the Object contract. Selecting
   * makes the beacon insensitive, opaque and highlighted with its name shown; unselecting restores
   * the default colour and sensitivity and hides the name.
   */
  public void selectFix(Fix fix, boolean selection)
  {
    for(int i = 0; i < _fixes.size(); i++)
    {
      BeaconSymbol symbol = (BeaconSymbol)_fixes.get(i);
      if(symbol.getEntity().equals(fix))
      {
        if(selection)
        {
          _selectedFixes.add(symbol);
          symbol.setSensitive(false);
          symbol.setColour(PVTDefaults.HIGHLIGHTED_BEACON_COLOR);
          symbol.showBeaconName(PVTDefaults.HIGHLIGHTED_BEACON_COLOR);
          symbol.setOpaque(true);
        }
        else
        {
          symbol.setSensitive(true);
          symbol.setColour(PVTDefaults.BEACON_COLOR);
          symbol.hideBeaconName();
          symbol.setOpaque(false);
          _selectedFixes.remove(symbol);
        }
      }
    }
  }

  /**
   * A matching storm symbol is highlighted while it is selected.
   */
  public void selectStorm(StormCloud storm, boolean selection)
  {
    for(int i = 0; i < _storms.size(); i++)
    {
      StormCloudSymbol symbol = (StormCloudSymbol)_storms.get(i);
      if(symbol.getEntity().equals(storm))
      {
        if(selection)
        {
          _selectedStorms.add(symbol);
          symbol.setHighlight(true);
        }
        else
        {
          symbol.setHighlight(false);
          _selectedStorms.remove(symbol);
        }
      }
    }
  }

  /**
   * Agreement fixes go into their own list, so unselecting one can tell whether the beacon is also
   * recorded as a normally selected fix.
   */
  public void selectAgreementFix(Fix fix, boolean selection)
  {
    for(int i = 0; i < _fixes.size(); i++)
    {
      BeaconSymbol symbol = (BeaconSymbol)_fixes.get(i);
      if(symbol.getEntity().equals(fix))
      {
        if(selection)
        {
          _selectedAgreementFixes.add(symbol);
          symbol.setSensitive(false);
          symbol.setColour(PVTDefaults.AGREEMENT_FIX_COLOR);
          symbol.showBeaconName(PVTDefaults.AGREEMENT_FIX_COLOR);
          symbol.setOpaque(true);
        }
        else
        {
          // A fix that is still selected keeps its highlight, any other is restored
          if(_selectedFixes.contains(symbol))
          {
            // Sensitivity is left false here, matching the state selectFix gives a selected
            // beacon.
            symbol.setColour(PVTDefaults.HIGHLIGHTED_BEACON_COLOR);
            symbol.showBeaconName(PVTDefaults.HIGHLIGHTED_BEACON_COLOR);
            symbol.setOpaque(true);
            _selectedAgreementFixes.remove(symbol);
          }
          else
          {
            symbol.setSensitive(true);
            symbol.setColour(PVTDefaults.BEACON_COLOR);
            symbol.hideBeaconName();
            symbol.setOpaque(false);
            _selectedAgreementFixes.remove(symbol);
          }
        }
      }
    }
  }

  /**
   * An LOA without a COP fix is ignored. Otherwise its COP fix beacon is shown in COP colour and
   * recorded in _selectedFixes, so selectFix(fix, false) and unselectAll also restore it.
   */
  public void selectLOA(LOA loa, boolean selection)
  {
	  if(!loa.isCopFix())
		  return;
    for(int i = 0; i < _fixes.size(); i++)
    {
      BeaconSymbol symbol = (BeaconSymbol)_fixes.get(i);
      Fix cop = loa.getCopFix();
      if(symbol.getEntity().equals(cop))
      {
        if(selection)
        {
          _selectedFixes.add(symbol);
          symbol.setSensitive(false);
          symbol.setColour(PVTDefaults.COP_COLOR);
          symbol.showBeaconName(PVTDefaults.COP_COLOR);
          symbol.setOpaque(true);
        }
        else
        {
          symbol.setSensitive(true);
          symbol.setColour(PVTDefaults.BEACON_COLOR);
          symbol.hideBeaconName();
          symbol.setOpaque(false);
          _selectedFixes.remove(symbol);
        }
      }
    }
  }

  /**
   * Route symbols are visible only while selected.
   */
  public void selectRoute(Route route, boolean selection)
  {
    for(int i = 0; i < _routes.size(); i++)
    {
      AwsWidget symbol = (AwsWidget)_routes.get(i);
      if(symbol.getEntity().equals(route))
      {
        if(selection)
        {
          _selectedRoutes.add(symbol);
          symbol.setVisible(true);
        }
        else
        {
          symbol.setVisible(false);
          _selectedRoutes.remove(symbol);
        }
      }
    }
  }

  /**
   * Selecting marks the sector symbol and shows the COP fix beacon of each of its coordination
   * points in COP colour. Its volumes stay as they are, since they are shown only through
   * selectVolume. Unselecting restores those beacons and hides any selected volumes of the sector.
   * Entries of _sectors are cast to SectorWithLabel, so every registered sector symbol must be
   * one.
   */
  public void selectSector(Sector sector, boolean selection)
  {
    for(int i = 0; i < _sectors.size(); i++)
    {
      SectorWithLabel symbol = (SectorWithLabel)_sectors.get(i);
      if(symbol.getSector().equals(sector))
      {
        if(selection)
        {
          _selectedSectors.add(symbol);
          symbol.setSelected(true);
          
          // Highlight Fixes
          List cops = symbol.getSector().getCoordinationPoints();
          // Coordination points are LOA objects; each contributes the beacon of its COP fix.
          for(int c = 0; c < cops.size(); c++)
          {
            LOA loa = (LOA)cops.get(c);
            Fix cop = loa.getCopFix();
            for(int f = 0; f < _fixes.size(); f++)
            {
              BeaconSymbol copSymbol = (BeaconSymbol)_fixes.get(f);
              if(copSymbol.getEntity().equals(cop))
              {
                _selectedFixes.add(copSymbol);
                copSymbol.setSensitive(false);
                copSymbol.setColour(PVTDefaults.COP_COLOR);
                copSymbol.showBeaconName(PVTDefaults.COP_COLOR);
                copSymbol.setOpaque(true);
              }
            }
          }
        }

        else
        {
          symbol.setSelected(false);
          
          // Remove selected Fixes
          List cops = symbol.getSector().getCoordinationPoints();
          for(int c = 0; c < cops.size(); c++)
          {
            LOA loa = (LOA)cops.get(c);
            Fix cop = loa.getCopFix();
            // Scans only beacons already in the selected list, so a COP fix highlighted through
            // selectFix or selectLOA is also reset when the sector is unselected.
            for(int f = 0; f < _selectedFixes.size(); f++)
            {
              BeaconSymbol copSymbol = (BeaconSymbol)_selectedFixes.get(f);
              if(copSymbol.getEntity().equals(cop))
              {
                copSymbol.setSensitive(true);
                copSymbol.setColour(PVTDefaults.BEACON_COLOR);
                copSymbol.hideBeaconName();
                copSymbol.setOpaque(false);
                _selectedFixes.remove(copSymbol);
                // The list is modified during the scan, so the index steps back after a removal.
                // Example: with [A, B, C], removing A at f = 0 sets f to -1, and the loop's f++
                // makes it 0, which now points at B.
                f--;
              }
            }
          }

          // Each volume of the sector that has a visible symbol in _selectedVolumes is hidden.
          Volume[] volumes = sector.getVolumes();
          for(int v = 0; v < volumes.length; v++)
          {
            Volume vol = volumes[v];
            for(int j = 0; j < _selectedVolumes.size(); j++)
            {
              if(vol.equals(((VolumeSymbol)_selectedVolumes.get(j)).getVolume()))
              {
                // selectVolume hides every symbol of this volume and removes it from
                // _selectedVolumes.
                selectVolume(vol, false);
              }
              _selectedVolumes.remove(vol);
            }
          }
          _selectedSectors.remove(symbol);
        }
      }
    }
  }
  
  /**
   * Like selectSector but without coordination point handling: selecting only marks the symbol,
   * and unselecting hides the sector's selected volumes.
   */
  public void selectMilitarySector(MilitarySector sector, boolean selection)
  {
    for(int i = 0; i < _militarySectors.size(); i++)
    {
      SectorWithLabel symbol = (SectorWithLabel)_militarySectors.get(i);
      if(symbol.getSector().equals(sector))
      {
        if(selection)
        {
          _selectedMilitarySectors.add(symbol);
          symbol.setSelected(true);
        }

        else
        {
          symbol.setSelected(false);

          Volume[] volumes = sector.getVolumes();
          for(int v = 0; v < volumes.length; v++)
          {
            Volume vol = volumes[v];
            for(int j = 0; j < _selectedVolumes.size(); j++)
            {
              if(vol.equals(((VolumeSymbol)_selectedVolumes.get(j)).getVolume()))
              {
                selectVolume(vol, false);
              }
              _selectedVolumes.remove(vol);
            }
          }
          _selectedMilitarySectors.remove(symbol);
        }
      }
    }
  }

  /**
   * Volume symbols created by the add sector methods are visible only while selected.
   */
  public void selectVolume(Volume volume, boolean selection)
  {
    for(int i = 0; i < _volumes.size(); i++)
    {
      VolumeSymbol symbol = (VolumeSymbol)_volumes.get(i);
      if(symbol.getVolume().equals(volume))
      {
        if(selection)
        {
          _selectedVolumes.add(symbol);
          symbol.setVisible(true);
        }
        else
        {
          symbol.setVisible(false);
          _selectedVolumes.remove(symbol);
        }
      }
    }
  }

  /**
   * Segment symbols are visible only while selected.
   */
  public void selectArrivalDepartureSegment(ArrivalDepartureSegment segment, boolean selection)
  {
    for(int i = 0; i < _arrivalDepartureSegments.size(); i++)
    {
      ArrivalDepartureSegmentSymbol symbol = (ArrivalDepartureSegmentSymbol)_arrivalDepartureSegments.get(i);
      if(symbol.getEntity().equals(segment))
      {
        if(selection)
        {
          _selectedArrivalDepartureSegments.add(symbol);
          symbol.setVisible(true);
        }
        else
        {
          symbol.setVisible(false);
          _selectedArrivalDepartureSegments.remove(symbol);
        }
      }
    }
  }

  /**
   * With AIRSPACE_VISIBLE true, an unselect request takes the first branch: the airport stays
   * visible and stays recorded. In that mode airports are never hidden here.
   */
  public void selectAirport(Airport airport, boolean selection)
  {
    for(int i = 0; i < _airports.size(); i++)
    {
      AirportSymbol symbol = (AirportSymbol)_airports.get(i);
      if(symbol.getEntity().equals(airport))
      {
        if(selection || AIRSPACE_VISIBLE)
        {
          symbol.setVisible(true);
          if(!_selectedAirports.contains(symbol))
            _selectedAirports.add(symbol);
        }
        else
        {
          _selectedAirports.remove(symbol);
          symbol.setVisible(false);
        }
      }
    }
  }

  /**
   * Unselects through the ordinary select methods, so each kind is restyled the same way as on a
   * single unselect. Normal fixes are cleared first and agreement fixes last, which leaves
   * _selectedFixes empty when selectAgreementFix runs, so every agreement fix falls back to the
   * plain beacon look.
   */
  public void unselectAll()
  {
    // Iterate over copies, since unselecting removes entries from the selection lists
    List selectedFixes = new ArrayList(_selectedFixes);
    for(int f = 0; f < selectedFixes.size(); f++)
    {
      BeaconSymbol symbol = (BeaconSymbol)selectedFixes.get(f);
      selectFix((Fix)symbol.getEntity(), false);
    }

    List selectedSectors = new ArrayList(_selectedSectors);
    for(int s = 0; s < selectedSectors.size(); s++)
    {
      SectorWithLabel symbol = (SectorWithLabel)selectedSectors.get(s);
      selectSector(symbol.getSector(), false);
    }

    List selectedMilitarySectors = new ArrayList(_selectedMilitarySectors);
    for(int s = 0; s < selectedMilitarySectors.size(); s++)
    {
      SectorWithLabel symbol = (SectorWithLabel)selectedMilitarySectors.get(s);
      selectMilitarySector((MilitarySector)symbol.getSector(), false);
    }

    List selectedVolumes = new ArrayList(_selectedVolumes);
    for(int v = 0; v < selectedVolumes.size(); v++)
    {
      VolumeSymbol symbol = (VolumeSymbol)selectedVolumes.get(v);
      selectVolume(symbol.getVolume(), false);
    }

    List selectedAirports = new ArrayList(_selectedAirports);
    for(int a = 0; a < selectedAirports.size(); a++)
    {
      AirportSymbol symbol = (AirportSymbol)selectedAirports.get(a);
      // Going through selectAirport keeps the AIRSPACE_VISIBLE rule in force during a full clear.
      selectAirport((Airport)symbol.getEntity(), false);
    }

    List selectedRoutes = new ArrayList(_selectedRoutes);
    for(int a = 0; a < selectedRoutes.size(); a++)
    {
      AwsWidget symbol = (AwsWidget)selectedRoutes.get(a);
      selectRoute((Route)symbol.getEntity(), false);
    }

    List selectedSegments = new ArrayList(_selectedArrivalDepartureSegments);
    for(int a = 0; a < selectedSegments.size(); a++)
    {
      ArrivalDepartureSegmentSymbol symbol = (ArrivalDepartureSegmentSymbol)selectedSegments.get(a);
      selectArrivalDepartureSegment((ArrivalDepartureSegment)symbol.getEntity(), false);
    }

    List selectedAgreementFixes = new ArrayList(_selectedAgreementFixes);
    for(int f = 0; f < selectedAgreementFixes.size(); f++)
    {
      BeaconSymbol symbol = (BeaconSymbol)selectedAgreementFixes.get(f);
      selectAgreementFix((Fix)symbol.getEntity(), false);
    }
  }

  // EventListener
  public void notify(EventObject e) throws RemoteException
  {
    // Any other event type is ignored.
    if(e instanceof ClearSelectionEvent)
    {
      unselectAll();
    }
  }
}
