/*
 * Feeds six rectangles with no attached data into an AwsPatchList and calls merge. Patches 1 to 3
 * overlap one another within x 100..230 and y 80..220, and patches 4 and 5 overlap within
 * 400..550. Patch 6 (220..270, 210..260) touches none of them: patch 3 ends at x 210 and patch 2
 * ends at y 160.
 */
package test.gsdk.aws;

import gsdk.aws.panel.AwsPatchList;

import java.awt.Rectangle;

public class AwsPatchListTest {


	private void testPatchList() {

		AwsPatchList testList = new AwsPatchList();

		Rectangle patch1 = new Rectangle(100, 100, 80, 80);
		Rectangle patch2 = new Rectangle(150, 80, 80, 80);
		Rectangle patch3 = new Rectangle(130, 140, 80, 80);
		Rectangle patch4 = new Rectangle(400, 400, 100, 100);
		Rectangle patch5 = new Rectangle(450, 450, 100, 100);
		Rectangle patch6 = new Rectangle(220, 210, 50, 50);

		testList.addPatch(patch1,null);
		testList.addPatch(patch2,null);
		testList.addPatch(patch3,null);
		testList.addPatch(patch4,null);
		testList.addPatch(patch5,null);
		testList.addPatch(patch6,null);

		testList.merge();

	}

  public static void main(String[] args) {

    if(args.length > 1 && ((args[0].equals("-r")) || (args[0].equals("-resources")))) {
      System.out.println("Resources file is " + args[1]);
    } else {
      System.out.println("No resources file specified! ");
      return;
    }

    AwsPatchListTest test = new AwsPatchListTest();

    test.testPatchList();

  }

}
