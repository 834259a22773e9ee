/*
 * Puts two AwsPolygonButton widgets on the test panel, a small triangle near the origin and a
 * four-point shape near (50,50), both pink, shadowed and filled on entry, then requests a full
 * panel update. runTests returns true without asking the test window for a result, and main hands
 * that value straight to finishTests.
 */
package test.gsdk.aws;

import gsdk.aws.AwsPolygonButton;

import java.awt.Color;
import java.awt.Polygon;

public class AwsPolygonButtonTest extends AwsTest {

  AwsPolygonButton point1;
  AwsPolygonButton point2;

  private void createPolygonButtons() {


		Polygon p = new Polygon();
		p.addPoint(4,0);
		p.addPoint(0,7);
		p.addPoint(8,7);
		point1 = new AwsPolygonButton();
		point1.setName("fred");
		point1.setShadow(true);
		point1.setBackground(Color.pink);
		point1.setFillOnEntry(true);
		point1.setPolygon(p);
		testPanel.addWidget(point1);

		// A new Polygon is created for the second button instead of adding points to the instance
		// already given to point1.
		p = new Polygon();
		p.addPoint(50,50);
		p.addPoint(50,57);
		p.addPoint(67,67);
		p.addPoint(54,54);
		point2 = new AwsPolygonButton();
		point2.setName("fred");
		point2.setShadow(true);
		point2.setBackground(Color.pink);
		point2.setFillOnEntry(true);
		point2.setPolygon(p);
		testPanel.addWidget(point2);

    testPanel.requestFullUpdate();

  }

	public boolean runTests() {

		createPolygonButtons();

    return true;

  }

  public AwsPolygonButtonTest() {
    super("AwsPolygonButtonTest");
  }

  public static void main(String s[]) {
    AwsPolygonButtonTest test = new AwsPolygonButtonTest();
    test.finishTests(test.runTests());
  }

}
