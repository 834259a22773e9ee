package atc.common.asas.clearance;

import atc.common.asas.clearance.desc.AsasClearanceDescription;
import atc.common.asas.clearance.desc.AsasOrderDescription;
import atc.common.entity.FlightIdentity;
import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.desc.OrderDescription;

import torretec.airspace.entity.Unit;

/**
 * An order addressed to one flight that carries an ASAS clearance. The clearance is carried in
 * descriptions as an AsasClearanceDescription.
 */
public class AsasOrder extends Order {

  //-------------------------------------------------------------------------
  // Constants
  //-------------------------------------------------------------------------

  /**
   * Define the type of this order.
   */
  public static final String ASAS_ORDER_TYPE = "ASAS";

  //-------------------------------------------------------------------------
  // Data attributes
  //-------------------------------------------------------------------------

  private AsasClearance asasClearance;

  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------

  /**
   * Default constructor
   */
  public AsasOrder() {
  }

  /**
   * Constructs an order addressed to the given flight.
   * 
   * @param flight the addressed flight
   * @param source the source unit of the order
   * @param asasClearance the ASAS clearance for this order
   */
  public AsasOrder(FlightIdentity flight, Unit source,
      AsasClearance asasClearance) {

    super(flight, source);
    this.asasClearance = asasClearance;
  }

  /**
   * @param asasClearance The asasClearance to set.
   */
  public void setAsasClearance(AsasClearance asasClearance) {
    this.asasClearance = asasClearance;
  }

  /**
   * @return returns the asasClearance.
   */
  public AsasClearance getAsasClearance() {
    return asasClearance;
  }

  //-------------------------------------------------------------------------
  // Initializations
  //-------------------------------------------------------------------------

  /**
   * Updates the order state based in an order description.
   * 
   * @param AOD the description of this order
   * @param adapter the order adapter
   * @pre AOD not null
   */
  @Override
  public void updateState(OrderDescription AOD, OrderAdapter adapter) {

    super.updateState(AOD, adapter);

    // The description must be an AsasOrderDescription; any other OrderDescription subtype fails
    // this cast.
    AsasOrderDescription asasOrderDescription = (AsasOrderDescription) AOD;
    // A description without a clearance leaves the current clearance in place, so an update never
    // clears it to null.
    if (asasOrderDescription.asasClearanceDescription != null) {
      // A new object is built on each update, so references to the previous clearance stop
      // tracking this order.
      asasClearance =
          new AsasClearance(asasOrderDescription.asasClearanceDescription, adapter.getController());
    }
  }

  //-------------------------------------------------------------------------
  // Getters
  //-------------------------------------------------------------------------

  /**
   * Stores the current order state into an order description.
   * 
   * @param orderDescription the updated description of this order
   * @pre orderDescription not null
   */
  @Override
  public void writeDescription(OrderDescription orderDescription) {

    super.writeDescription(orderDescription);

    AsasOrderDescription asasOrderDescription =
        (AsasOrderDescription) orderDescription;
    // With no clearance, the description's field is left as it was rather than set to null.
    if (asasClearance != null) {
      asasOrderDescription.asasClearanceDescription =
          new AsasClearanceDescription(asasClearance);
    }
  }

  /**
   * Returns a string for this order.
   * 
   * @return the order string
   * @post Result != null
   */
  @Override
  public String getOrderText() {

    // Keeps the non-null result promised above when no clearance is set.
    return asasClearance != null ? asasClearance.toString() : "No Clearance";
  }

  /**
   * Returns the order type
   * 
   * @return One of the constants declared above.
   * @post $RESULT != null
   */
  @Override
  public String getOrderType() {

    return ASAS_ORDER_TYPE;
  }
}
