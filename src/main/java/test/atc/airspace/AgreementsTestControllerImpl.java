package test.atc.airspace;

import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementElement;
import torretec.airspace.events.AgreementChangeEvent;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

/**
 * Component that builds an airspace service over the test database. On start it runs a fixed
 * sequence of agreement create, update and delete calls and prints each change event.
 */
public class AgreementsTestControllerImpl extends ComponentControllerImpl implements AgreementsTestController {
	private AirspaceServiceImpl airspaceService;

	private AgreementsTestDatabase testData;

	public class AgreementChangeListener implements EventListener {
		/**
		 * Kept between events, and null before the first one.
		 */
		String status;

		public void notify(EventObject e) {
			if(e instanceof AgreementChangeEvent) {
				AgreementChangeEvent ace = (AgreementChangeEvent)e;
				// status 1: created, status 2: updated
				if(ace.getStatus() == 1) {
					status = "created";
				}
				if(ace.getStatus() == 2) {
					status = "updated";
				}
				// For a status other than 1 or 2 the previous text is printed, or null if no
				// earlier event set it.
				System.out.println("%%%%%%%%Agreement change event" 
									+ ": agreement " + status + "%%%%%%%");
			}
		}
	}
	
	/**
	 * @param context
	 * @throws RemoteException
	 */
	public AgreementsTestControllerImpl(ApplicationContext context)
			throws RemoteException {
		super(context);
		// context.database must be an AgreementsTestDatabase, as created by AgreementsTestClient;
		// otherwise this cast throws ClassCastException.
		testData = (AgreementsTestDatabase)context.database;
	}
	/**
	 * @see gsdk.middleware.server.ComponentControllerImpl#initialiseComponent()
	 */
	public void initialiseComponent() {
		// The service works on testData. It must be created here, because startComponent uses
		// airspaceService and would fail on null otherwise.
		airspaceService = new AirspaceServiceImpl("AirspaceService", "ASP", testData);
		enableService(airspaceService);
	
	}

	/**
	 * @see gsdk.middleware.server.ComponentControllerImpl#startComponent()
	 */
	public void startComponent() {
		super.startComponent();
		
		AgreementChangeListener acl =new AgreementChangeListener();
		// The listener is registered before the test sequence, so events raised by it are printed.
		airspaceService.registerForAgreementChangeEvent(acl);
		testComponent();
	}

	private void testComponent() {
		airspaceService.loadAirspace();
		// The three agreements go straight into the "AGREEMENT" manager, before any service call
		// is made on them.
		Agreement testAgreement1 = new Agreement();
		testAgreement1.setName("Agreement1");
		//add to test airspace
		testData.getEntityManager("AGREEMENT").addEntity(testAgreement1);
		
		Agreement testAgreement2 = new Agreement();
		testAgreement2.setName("Agreement2");
		//add to test airspace
		testData.getEntityManager("AGREEMENT").addEntity(testAgreement2);
		
		Agreement testAgreement3 = new Agreement();
		testAgreement3.setName("Agreement3");
		//add to test airspace
		testData.getEntityManager("AGREEMENT").addEntity(testAgreement3);
		
		//try deleting non existing agreement
		airspaceService.deleteAgreement(testAgreement1);
		
		//try updating non existing agreement
		airspaceService.updateAgreement(testAgreement1);
		
		//try creating new agreement 
		System.out.println("%%%%creating agreement1%%%%%%%");
		// Creating the same object a second time checks the update-on-existing path.
		airspaceService.createAgreement(testAgreement1);
		//automatic update the agreement, if it is already in the
		//airspace
		System.out.println("%%%%%%%creating agreement1%%%%%%%");
		airspaceService.createAgreement(testAgreement1);
		//create agreement2
		System.out.println("%%%%%%%creating agreement2%%%%%%%");
		airspaceService.createAgreement(testAgreement2);
		//create agreement 3
		System.out.println("%%%%%%creating agreement3%%%%%%%%%");
		airspaceService.createAgreement(testAgreement3);
		//update agreement 1 with a new agreement element added
		System.out.println("%%%%%%updating agreement1%%%%%%%");
		AgreementElement agreementElement = new AgreementElement();
		// The element is added before updateAgreement, so the update carries a changed agreement.
		testAgreement1.addAgreementElement(agreementElement);
		airspaceService.updateAgreement(testAgreement1);
		//update agreement 2 by reference
		System.out.println("%%%%%%%%%creating agreement2%%%%%%%");
		airspaceService.createAgreement(testAgreement2);
		//delete agreement 1 in airspace
		System.out.println("%%%%%%%deleting agreement1%%%%%%%");
		airspaceService.deleteAgreement(testAgreement1);
		//create the deleted agreement 1 again
		System.out.println("%%%%%%%%%creating agreement3%%%%%%%");
		// Runs after the delete, so this checks re-creation of a removed agreement.
		airspaceService.createAgreement(testAgreement1);

		
		
	}
}
