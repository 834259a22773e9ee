/*
 * Runs the conflict calculator once on two hand-placed flights held in a scratch flight manager,
 * without checking the result.
 */
package test.atc.stca;

import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;
import atc.stca.server.STCACalculator;

import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;

public class STCATester {
    public static void main(String[] args) {

        STCACalculator sc = new STCACalculator();
        TestDB db = new TestDB();
        EntityManager fm = db.getEntityManager("FLIGHT");

        // intialise the test flights
        Flight f1 = new FlightImpl("F1", new Position(0.0, 0.0), null, fm, null, null);
        Flight f2 = new FlightImpl("F2", new Position(0.0, 0.0), null, fm, null, null);

        // set up a typical conflicting scenario. One flight headed east,
        // another headed north, close by.

        Position pos1 = new Position();
        // F1 starts at x = -10000 moving along +x and F2 at y = -10000 moving along +y, both at
        // 22000 with speed 250 and no climb, so they reach the origin together after 10000/250 =
        // 40 time units.
        pos1.x = -10000.0;
        pos1.y = 0.0;
        pos1.z = 22000.0;
        pos1.v = 250.0;
        pos1.cr = 0.0;
        pos1.h = new Vector2D(1.0, 0.0);
        f1.setPosition(pos1);
        Position pos2 = new Position();
        pos2.x = 0.0;
        pos2.y = -10000.0;
        pos2.z = 22000.0;
        pos2.v = 250.0;
        pos2.cr = 0.0;
        pos2.h = new Vector2D(0.0, 1.0);
        f2.setPosition(pos2);

        sc.computeSTCA(f1, f2);

    }
}
