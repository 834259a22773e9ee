package atc.coordination.server.flight.fmOrders;

import atc.common.orders.XFLOrder;
import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.agreement.CopAgreementSv;
import atc.coordination.server.flight.agreement.LevelAgreementSv;
import atc.coordination.server.flight.handover.CurrentUnits;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.flight.handover.UnitTransfer;
import atc.coordination.server.flight.handover.UnitTransferList;
import atc.fm.client.FlightService;

import java.util.HashMap;
import java.util.List;

//##################################################################
public class FmOrders
{
    /**
     * Sends XFL orders for one flight to the flight service. It remembers the last order per entry
     * unit name, so an unchanged level is not sent again.
     */
    private final CoordinatedFlightSv   flight;
    private       FlightService         fmService;
    /**
     * The key is the entry unit's name and the value is the last XFLOrder built for it. A unit
     * name met twice along the route shares one entry.
     */
    private       HashMap               sentXflOrders  = new HashMap();

    //##############################################################
    public FmOrders (
                     CoordinatedFlightSv flight )
    {
        super();
        this.flight               = flight;
        // The service is looked up once here. If it is null, sendXflOrders returns without doing
        // anything.
        fmService                 = (FlightService) flight.getComponentContext().database.getService(FlightService.class);
    }
                                                // sendXflOrders
    //==============================================================
    /**
     * Unless previously sent, determine if we have a requirement to
     * XFL to a coming entry unit. If we do, and its level agreement is
     * constrained, send the order.
     *
     * @param aUnitTransferList The unit transfers of the flight.
     * @param currentUnits The units related to current position of aircraft.
     */
    public void sendXflOrders (
                               UnitTransferList  aUnitTransferList,
                               CurrentUnits      currentUnits )
    {
        // Check we have Handover Units.
        //------------------------------
        List activeUnitTransfers = aUnitTransferList.getActiveUnitTransfers();
        // This also covers the state after destroy(), which sets fmService to null.
        if (activeUnitTransfers == null || fmService == null) return;

        // Look at the units we may transfer to, but exclude those
        // we are "too close" to due to latency.
        //--------------------------------------
        TransitedUnitSv entryUnit   = null;
        // Entry units that are entered less than 30 after now are skipped. For example, at time
        // 100 an entry at 125 is skipped and an entry at 130 is considered.
        double          tThreshold  = flight.getTime() + 30.0;

        for (int i=0; i< activeUnitTransfers.size(); i++)
        {
            entryUnit = ((UnitTransfer)activeUnitTransfers.get(i)).getEntryUnit();
            if (entryUnit == null || entryUnit.getEntryPoint().t < tThreshold)
                 continue;

            // Can't XFL before having level agreement and
            // getting within range of a COP.
            //--------------------------------
            LevelAgreementSv    levelAgreement   = (LevelAgreementSv)entryUnit.getAgreement("FLIGHT_LEVEL");
            CopAgreementSv      copAgreement     = (CopAgreementSv)entryUnit.getAgreement("COP");
            boolean             levelConstraintRequired = levelAgreement != null && levelAgreement.isConstrained();
            // Proceed only when both agreements exist and the level is constrained. The entry unit
            // must also be in state 8, or, past the first transfer, its previous unit must be in
            // state 8 or higher. This relies on the numeric order of the states.
            if (levelAgreement == null || copAgreement == null || (entryUnit.getHandoverState() != 8 &&
                                   !(i > 0 && entryUnit.getPrevious().getHandoverState() >= 8)) ||
                                        !levelConstraintRequired)
                   continue;

            // Have we already sent xfl orders to this entry unit,
            // and it hasn't changed since last order.
            //--------------------------------------
            boolean sendXfl      = false;
            XFLOrder sentXflOrder = null;
            // A unit with a remembered order is sent again only when the agreed flight level
            // differs. A change of COP alone does not trigger a new order.
            sentXflOrder = (XFLOrder)sentXflOrders.get(entryUnit.getUnit().getName());
            if (sentXflOrder == null)
            {
                 // getXFLOrder already stores the new order in the map, so it counts as sent from
                 // here on.
                 sentXflOrder = getXFLOrder(currentUnits, entryUnit); // If not, get an initialised XFL order now..
                 sentXflOrder.setCopName(copAgreement.getCopValue().copName);
                 sentXflOrder.setLevel(levelAgreement.getLevelValue().flightLevel);
                 sendXfl  = true;
            }
            else if (sentXflOrder.getLevel() != levelAgreement.getLevelValue().flightLevel)
            {
                 sendXfl  = true;
            }

            // OK, send it..
            //--------------------------------------
            if (sendXfl)
            {
                 // The remembered order object itself is updated, so the stored level becomes the
                 // one just sent.
                 sentXflOrder.setCopName(copAgreement.getCopValue().copName);
                 sentXflOrder.setLevel(levelAgreement.getLevelValue().flightLevel);
                 fmService.executeOrder(sentXflOrder, null);
                 // At most one order is sent per call. Later entry units wait for a later call.
                 return;
            }
        }
    }

    /**
     * Send a fresh XFL order to the handover unit's agreed level
     * after a RAP refusal.
     *
     * @param currentUnits The units related to current position of aircraft.
     */
    public void recoverXflAfterRapRefusal ( CurrentUnits currentUnits )
    {
        // Check we have a Handover Units.
        //------------------------------
        TransitedUnitSv  handoverUnit = currentUnits.getHandoverUnit();
        if (handoverUnit != null && fmService != null)
        {
            // Build a new order.
            //----------------------------
            XFLOrder order = getXFLOrder(currentUnits, handoverUnit);
            if (order != null)
            {
                // Use the agreed level.
                //------------------------
                LevelAgreement levelAgreement = (LevelAgreement)handoverUnit.getAgreement("FLIGHT_LEVEL");
                // This uses the unit's entry COP name rather than the COP agreement, and does not
                // look at sentXflOrders first.
                order.setCopName(handoverUnit.getEntryCopName());
                order.setLevel(levelAgreement.getLevelValue().flightLevel);
                fmService.executeOrder(order, null);
            }
        }
    }

    /**
     * Return a new xfl order towards the entry unit and remember it
     * as sent for that unit.
     */
    private XFLOrder getXFLOrder ( CurrentUnits currentUnits, TransitedUnitSv entryUnit )
    {
         // The current controlling unit must be set, since its unit is read here.
         XFLOrder  order = new XFLOrder(flight, currentUnits.getCurrentControllingUnit().getUnit(),
                                        entryUnit.getUnit(), null, 0);

         order.setTrajectoryTag("GROUND");
         // This replaces any earlier order for this unit name. sendXflOrders then compares later
         // levels against this order, including one sent by the RAP recovery.
         sentXflOrders.put(entryUnit.getUnit().getName(), order);

         return order;
    }

    /**
     * Clean up variables
     */
    public void destroy ()
    {
        sentXflOrders.clear();
        sentXflOrders = null;
        fmService     = null;
    }
}
//##################################################################
