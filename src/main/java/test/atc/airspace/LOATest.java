/*
 * Standalone check of LOA loading: it builds a scenario with LOA, FIX and UNIT managers and fills
 * it with units U1 to U4 and fixes F1 to F4. It then reads loa.dat from the classpath into the
 * same scenario and prints the LOA manager.
 */
package test.atc.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Unit;

import gsdk.entity.EntityManager;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.net.URL;

public class LOATest {
	
	/**
	 * Built at field initialisation, so the managers exist before the constructor body runs.
	 */
	private Scenario scenario = new LOAScenario();
	
	/**
	 * The keys registered here are the ones the constructor later passes to getEntityManager.
	 */
	public class LOAScenario extends ScenarioImpl {
		public LOAScenario() {
			super("LOAS", null, null, new TimeManager());
			addEntityManager("LOA", LOA.class.getName());
			addEntityManager("FIX", Fix.class.getName());
			addEntityManager("UNIT", Unit.class.getName());
		}
	}
	
	/**
	 * The units and fixes are added before the read, so they are already in the scenario when the
	 * file is loaded.
	 */
	public LOATest() {
		EntityManager manager = scenario.getEntityManager("UNIT");
		
		Unit u = new Unit();
		u.setName("U1");
		manager.addEntity(u);
		
		u = new Unit();
		u.setName("U2");
		manager.addEntity(u);

		u = new Unit();
		u.setName("U3");
		manager.addEntity(u);

		u = new Unit();
		u.setName("U4");
		manager.addEntity(u);
		
		manager = scenario.getEntityManager("FIX");
		Fix f = new Fix();
		f.setName("F1");
		manager.addEntity(f);
		
		f = new Fix();
		f.setName("F2");
		manager.addEntity(f);
		
		f = new Fix();
		f.setName("F3");
		manager.addEntity(f);
		
		f = new Fix();
		f.setName("F4");
		manager.addEntity(f);
		
		try {
			// ClassLoader.getResource returns null when no resource has that path.
			URL url = f.getClass().getClassLoader().getResource("test/atc/airspace/loa.dat");
			System.out.println(url);
			
			scenario.read(url);
			
			EntityManager loaManager = scenario.getEntityManager("LOA");
			
			System.out.println("LOA Manager\n-----------\n" + loaManager);
		} catch (Exception re) {
			System.out.println("Bad URL detecetd.");
			re.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new LOATest();
	}
}
