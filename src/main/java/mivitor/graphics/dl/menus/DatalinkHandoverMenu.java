package mivitor.graphics.dl.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.menus.HandoverMenu;

import java.awt.Point;

/**
 * A handover menu whose buttons 2 and 4 are only enabled when the flight
 * is transferrable and a transfer can be uplinked by datalink.
 */
public class DatalinkHandoverMenu extends HandoverMenu {

  public DatalinkHandoverMenu(Flight flight, Point cursorPosition) {
  super(flight, cursorPosition);
  }

  protected boolean isButtonEnabled(int button, Flight flight) {
    if (button == 2 || button == 4) {
      // Both a transferrable handover and an approvable uplink transfer are needed to enable
      // buttons 2 and 4.
      return flight.getHandover().isTransferrable() && flight.getGroundDatalink().canUplinkTransfer();
    }
    else {
      return super.isButtonEnabled(button, flight);
    }
  }

}
