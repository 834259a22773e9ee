package atc.pm.server;

import torretec.airspace.entity.Sector;

import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Frequencies are matched with exact double equality throughout, so callers must pass the
 * identical value; 118.1 computed another way may find no record. A frequency with no PWPs of its
 * own falls back to the default PWPs.
 */
public class SectorFrequencyTable
{
    private class PilotRecord
    {
        public String pwp; // Name of PWP
        public int flights; // Number of flights controlled by PWP
        public boolean hybridCWP; // true if in hybrid CWP mode, false if in PWP mode
        public PilotRecord(String pwp, int flights, boolean hybridCWP)
        {
            this.pwp = pwp;
            this.flights = flights;
            this.hybridCWP = hybridCWP;
        }
        @Override
        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(pwp);
            if(hybridCWP) {
               sb.append(" hybrid ");
            }
            sb.append(" # flights " + flights);
            return sb.toString();
        }
    }

    /**
     * At most one record per frequency: both creation paths first look the frequency up and create
     * a record only when none is found.
     */
    private class FrequencyRecord
    {
        public double frequency; // Matches sectors to frequencies
        public Sector sector; // sector associated with frequency
        public ArrayList pilotWorkingPositions; // list of PilotRecords (controlling flights)
        public String toString()
        {
            StringBuffer sb = new StringBuffer();

            sb.append("freq " + frequency);
            if (sector != null) {
                sb.append(" sector " + sector.getName());
            }
            if (pilotWorkingPositions != null) {
                sb.append(" pilot records:");
                Iterator i = pilotWorkingPositions.iterator();
                while (i.hasNext()) {
                    PilotRecord pr = (PilotRecord) i.next();
                    sb.append(" " + pr.toString());
                }
            }
            return (sb.toString());
        }
    }
    private ArrayList sectorFrequencyRecords = new ArrayList();
    private ArrayList defaultPWPs;


    /**
     * assignSectors runs first and adds no PWPs, so findPilotRecord in assignDefaultPWPs finds
     * nothing at construction. defaultPWPs must exist before assignDefaultPWPs adds to it.
     */
    public SectorFrequencyTable(EntityManager sectorManager)
    {
        assignSectors(sectorManager);
        defaultPWPs = new ArrayList();
        assignDefaultPWPs();
    }

    public void assignSectors(EntityManager sectorManager)
    {
        // for each sector in container, look for freq record that supports it
        if (sectorManager == null)
            return;
        for (int s = 0; s < sectorManager.getEntityCount(); s++)
        {
            Sector sector = (Sector)sectorManager.getEntity(s);
            double frequency = sector.getFrequency();
            FrequencyRecord fr = findFrequencyRecord(frequency);// verify record is found else CREATE
            if (fr == null)
            {
                fr = new FrequencyRecord();
                fr.frequency = sector.getFrequency();
                fr.pilotWorkingPositions = new ArrayList();
                sectorFrequencyRecords.add(fr);
            }
            // When several sectors share a frequency, the last one in the manager overwrites the
            // earlier ones.
            fr.sector = sector; // Assigns sector to a freq
        }
    }
    public void addPWP(String pwp, double frequency, boolean hybrid)
    {
        FrequencyRecord fr = findFrequencyRecord(frequency);// look for frequency record associated with frequency
        if (fr == null)
        {
            fr = new FrequencyRecord();
            fr.frequency = frequency; // required to assign for future sector to frequency
            fr.sector = null;
            sectorFrequencyRecords.add(fr); // assures freq associated with record
        }
        if (fr.pilotWorkingPositions == null) // ensures there is space for record
        {
            fr.pilotWorkingPositions = new ArrayList();
        }
        // An existing PWP found on any frequency is reused, so one PilotRecord and its flight
        // count are shared across frequencies, and the hybrid flag from its first addition is
        // kept. Adding the same PWP to the same frequency twice lists it twice.
        PilotRecord pr = findPilotRecord(pwp); // check for prior existence of PWP
        if (pr == null)
        {
            pr = new PilotRecord(pwp, 0, hybrid);
        }
        fr.pilotWorkingPositions.add(pr); // assure PWP associated with freq
    }

    // returns the sector associated with the given frequency
    public Sector getSector(double frequency)
    {
        for (int f = 0; f < sectorFrequencyRecords.size(); f++)
        {
            FrequencyRecord fr = (FrequencyRecord)sectorFrequencyRecords.get(f);
            if (fr.frequency == frequency)
                return fr.sector;
        }
        return null;
    }

    // Returns a list of PilotWorkingPositions associated with a frequency
    public List findPilotList(double frequency)
    {
        FrequencyRecord fr = findFrequencyRecord(frequency);
        if (fr == null)
            return null;
        // Returns the table's own list, so changes by the caller alter the table.
        return ( fr.pilotWorkingPositions );
    }

    // Returns a PilotRecord based on PWP Name
    public PilotRecord findPilotRecord(String pwp)
    {
        for (int f = 0; f < sectorFrequencyRecords.size(); f++)
        {
            FrequencyRecord fr = (FrequencyRecord)sectorFrequencyRecords.get(f);
            if (fr.pilotWorkingPositions == null)
                continue;
            for (int p = 0; p < fr.pilotWorkingPositions.size(); p++)
            {
                PilotRecord pr = (PilotRecord)fr.pilotWorkingPositions
                    .get(p);
                // The first match in frequency order is returned; default PWPs are not searched.
                if (pr.pwp.equals(pwp))
                    return pr;
            }
        }
        return null;
    }

    // returns the FrequencyRecord matching the given frequency
    private FrequencyRecord findFrequencyRecord(double frequency)
    {
        for (int f = 0; f < sectorFrequencyRecords.size(); f++)
        {
            FrequencyRecord fr = (FrequencyRecord)sectorFrequencyRecords.get(f);
            if (fr.frequency == frequency)
                return fr;
        }
        return null;
    }

    // looks through list of Sector Frequency Records to find sector matching the pos
    public Sector getSector(Position position)
    {
        for (int s = 0; s < sectorFrequencyRecords.size(); s++)
        {
            FrequencyRecord fr =
                (FrequencyRecord)sectorFrequencyRecords.get(s);
            if (fr.sector != null)
            {
                if (fr.sector.contains(position))
                    return fr.sector;
            }
            else
            {
				// A frequency added by addPWP without a sector is reported on every lookup, and
				// the search goes on.
				Reporter.Error("No sector associated with frequency " +
                                   fr.frequency);
            }
        }
        return null;
    }

    // Assigns a pwp to a given freq based on min # of flights
    public String assignPWP(double frequency)
    {
        // Start the minimum number of flights at int MAX VALUE
        int count = Integer.MAX_VALUE;
        PilotRecord assigned = null; // Pilot is not assigned
        List pilots = findPilotList(frequency); // list of pwps associated with the freq
        if (pilots != null)
        {
            for (int p = 0; p < pilots.size(); p++)
            {
                PilotRecord pilot = (PilotRecord)pilots.get(p); // take pwp from recent frequency search
                // Strict less-than, so on a tie the earliest PWP in the list wins; counts [2, 1,
                // 1] pick the second entry.
                if (pilot.flights < count) // keep the pilotrecord with the fewest flights
                {
                    count = pilot.flights; // min value updated
                    assigned = pilot;
                }
            }
        }
        if (assigned != null)
        {
            assigned.flights++;
            return assigned.pwp;
        }
        else
        {
            // Reached only when the frequency has no record or no PWPs; the least-loaded default
            // PWP is used instead.
            count = Integer.MAX_VALUE;
            for (int p = 0; p < defaultPWPs.size(); p++)
            {
                PilotRecord pilot = (PilotRecord)defaultPWPs.get(p);
                if (pilot.flights < count)
                {
                    count = pilot.flights;
                    assigned = pilot;
                }
            }
        }
        if (assigned != null)
        {
            assigned.flights++;
            return assigned.pwp;
        }
        // Null when neither the frequency nor the defaults offer a PWP.
        Reporter.Message("Cannot find a PWP for frequency " + frequency);
        return null;
    }

    // Decrements the flight count of a PWP on a frequency, or of a default PWP
    public void unassignPWP(String pwp, double frequency)
    {
        // Default PWPs are searched only when the frequency has no PWP list or an empty one; if
        // the list exists but lacks the PWP, the error below is reported.
        List pilots = findPilotList(frequency);
        if (pilots != null && !pilots.isEmpty())
        {
            for (int p = 0; p < pilots.size(); p++)
            {
                PilotRecord pilot = (PilotRecord)pilots.get(p);
                if (pilot.pwp.equals(pwp)) // verify PWPs equal and UnAssign accordingly
                {
                    // Keeps the flight count from going below zero.
                    if (pilot.flights > 0)
			{
				pilot.flights--;
			}
                    else
                        Reporter.Error("Expected at least one flight in " +
                                           "PWP for " + pwp + "@" + frequency);
                    return;
                }
            }
        }
        else
        {
            for (int p = 0; p < defaultPWPs.size(); p++)
            {
                PilotRecord pilot = (PilotRecord)defaultPWPs.get(p);
                if (pilot.pwp.equals(pwp))
                {
                    if (pilot.flights > 0)
					  {
				pilot.flights--;
					  }
                    else
                        Reporter.Error("Expected at least one flight in " +
                                           "PWP for " + pwp + "@" + frequency);
                    return;
                }
            }
        }
	Reporter.Error("Failed to unassign PWP " + pwp + "@" +
		       frequency);
    }

    // Place in a PilotRecord for all default PWPs
    private void assignDefaultPWPs()
    {
        // Only a warning; frequencies with their own PWPs still work without defaults.
        if (PMDefaults.pwps.isEmpty()) {
            Reporter.Message("There are no default PWPs. Is the PWP " +
                                 "configuration correct?");
        }
        while (!PMDefaults.pwps.isEmpty())
        {
            String pwpName = PMDefaults.pwps.nextStringElement();
            // Skips names already on a frequency. Duplicates within the default list are not
            // filtered, because findPilotRecord does not search defaultPWPs.
            PilotRecord pr = findPilotRecord(pwpName);
            if (pr == null)
            {
                pr = new PilotRecord(pwpName, 0, false);
                defaultPWPs.add(pr);
            }
        }
    }

    // check if PWP is one of the default PWPs
    public boolean isDefaultPWP(String pwp)
    {
        for (int p = 0; p < defaultPWPs.size(); p++)
        {
            PilotRecord pilot = (PilotRecord)defaultPWPs.get(p);
            if (pilot.pwp.equals(pwp))
            {
                return true;
            }
        }
        return false;
    }

    // check if freq provided is associated with a hybrid ctrlr
    public boolean ishybrid(double frequency)
    {
        for (int f = 0; f < sectorFrequencyRecords.size(); f++)
        {
            FrequencyRecord fr = (FrequencyRecord)sectorFrequencyRecords.get(f);
            if (fr.frequency == frequency)
            {
                // Never null here, since both record creation paths set a list.
                for (int p = 0; p < fr.pilotWorkingPositions.size(); p++)
                {
                    PilotRecord pr = (PilotRecord)fr.pilotWorkingPositions.get(p);
                    if( pr.hybridCWP)
                       return true;
                }
            }
        }
        return false;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        if (defaultPWPs != null)
        {
            sb.append("default PWPs");
            Iterator i = defaultPWPs.iterator();
            while (i.hasNext())
            {
                PilotRecord pr = (PilotRecord)i.next();
                sb.append("\n" + pr.toString());
            }
        }
        if (sectorFrequencyRecords != null)
        {
            sb.append("\n\nsector frequency records");
            Iterator i = sectorFrequencyRecords.iterator();
            while (i.hasNext())
            {
                FrequencyRecord fr = (FrequencyRecord)i.next();
                sb.append("\n" + fr.toString());
            }
        }
        return (sb.toString());
    }
}
