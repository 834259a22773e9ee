/*
 * Ground datalink service that sends transfer uplinks on behalf of unmanned control. For a flight
 * it reads the current and next controlling units from the flight's monitored coordination and
 * sends a transfer message pointing the aircraft at the next unit's frequency. Its reception
 * filter and receiver overrides all return null.
 */
package atc.ucwp.server.datalink;

import atc.coordination.common.authority.Role;
import atc.datalink.client.DatalinkClientFilter;
import atc.datalink.client.ground.AtcUnitNode;
import atc.datalink.client.ground.GroundDatalinkServiceImpl;
import atc.datalink.messages.DatalinkMessageGroup;
import atc.datalink.messages.DatalinkTransferMessage;
import atc.fm.entity.Flight;
import atc.ucwp.server.UCWPFlightImpl;

import torretec.airspace.entity.Unit;

import gsdk.entity.Reference;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

/**
 * UnmannedGroundDatalinkServiceImpl implements uplinking unmanned communications from the Ground Datalink Service
 */
public class UnmannedGroundDatalinkServiceImpl extends GroundDatalinkServiceImpl
{
    public UnmannedGroundDatalinkServiceImpl(String name, Scenario scenario)
    {
        super(name, scenario);
    }


    public void uplinkTransfer(Flight flight)
    {
        // The flight must be a UCWPFlightImpl, otherwise the cast throws ClassCastException.
        UCWPFlightImpl ucwpFlight = (UCWPFlightImpl)flight;
        Unit atcUnit = ucwpFlight.getMonitoredCoordination().getCurrentControllingUnit();
        Unit handoverUnit = ucwpFlight.getMonitoredCoordination().getNextControllingUnit();

        // No message is sent unless both the current and the next controlling unit are known.
        if (atcUnit == null || handoverUnit == null)
            return;

        // The sending node is identified by the current unit's name and all of its frequencies,
        // with the first entry of the role name table.
        AtcUnitNode atcNode = new AtcUnitNode(atcUnit.getName(), "UCWP", Role.roleNames[0], atcUnit.getFrequencies());
        // Index 0 is read, so the next unit needs at least one frequency or an
        // ArrayIndexOutOfBoundsException is thrown.
        double transferToFrequency = handoverUnit.getFrequencies()[0]; // just use the first frequency;

        // Stamped with the database's current time; the flight and both units are passed as
        // references.
        DatalinkTransferMessage message = new DatalinkTransferMessage(  database.getTime(),
                                                                        DatalinkMessageGroup.TRANSFER_GROUP,
                                                                        atcNode,
                                                                        new Reference(flight),
                                                                        new Reference(atcUnit),
                                                                        new Reference(handoverUnit),
                                                                        transferToFrequency);
        sendMessage(message);
    }


    protected DatalinkClientFilter getClearanceReceptionFilter()
    {
        return null;
    }


    protected DatalinkClientFilter getTransferReceptionFilter()
    {
        return null;
    }


    protected RemoteListenerAdapter getTransferReceiver() throws RemoteException
    {
        return null;
    }


    protected RemoteListenerAdapter getClearanceReceiver() throws RemoteException
    {
        return null;
    }


    protected RemoteListenerAdapter getStatusReceiver() throws RemoteException
    {
        return null;
    }
}
