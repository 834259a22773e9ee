/*
 * Orders a flight's transponder on or off. It copies that flag to and from a
 * TransponderOrderDescription and keeps only the base fields for other description types.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.TransponderOrderDescription;

import torretec.airspace.entity.Unit;

public class TransponderOrder extends Order {
   /**
    * This is false after the no-argument constructor until updateState sets it.
    */
   private boolean transponderOn;
   
    public TransponderOrder() {
    }

    public TransponderOrder(FlightIdentity flight, Unit atcUnit, boolean transponderOn) {
        super(flight, atcUnit);
        
        this.transponderOn = transponderOn;
    }

    public boolean isTransponderOn() {
        return transponderOn;
    }

    public void writeDescription(OrderDescription description) {
        super.writeDescription(description);

        // The flag is copied only into a TransponderOrderDescription; updateState reads it back
        // from the same type.
        if(description instanceof TransponderOrderDescription) {
            TransponderOrderDescription transponderOrderDescription;

            transponderOrderDescription = (TransponderOrderDescription)description;
            transponderOrderDescription.transponderOn = transponderOn;
        }
    }

    public void updateState(OrderDescription description, OrderAdapter adapter) {
        super.updateState(description, adapter);

        if(description instanceof TransponderOrderDescription) {
            TransponderOrderDescription transponderOrderDescription;

            transponderOrderDescription = (TransponderOrderDescription)description;
            this.transponderOn = transponderOrderDescription.transponderOn;
        }
    }

    /**
     * The text is "On" or "Off", and toString reuses it, giving for example "... transponder state
     * Off".
     */
    public String getOrderText() {
        return transponderOn ? "On" : "Off";
    }

    public String getOrderType() {
        return TRANSPONDER_ORDER_TYPE;
    }

    public String toString() {
        return super.toString() + " transponder state " + getOrderText();
    }

    public static final String TRANSPONDER_ORDER_TYPE = "Transponder";
    
}
