/*
 * Runs a console check of TopicTree node lookup and event delivery. init builds fred with two
 * children by hand, gets joe and the wildcard nodes through getNode, attaches named elements at
 * various paths, and prints the tree. testNodes compares each findNode result by identity against
 * the stored nodes, including paths with leading and trailing slashes. testEvents pushes events on
 * several topics, and each element prints its label when notified, so the output shows which
 * elements a topic reaches. Results are read from the output; delivery is not asserted.
 */
package test.gsdk.events;

import gsdk.events.EventObject;
import gsdk.events.TopicTree;

public class TestTopicTree {
  private TopicTree topicTree;
  private TopicTree fred;
  private TopicTree fred_child1;
  private TopicTree fred_child2;
  private TopicTree joe;
  private TopicTree joe_child1;
  private TopicTree fred_star;
  private TopicTree joe_star;
  /**
   * The label only identifies the element in the output, and each label mirrors the path it was
   * attached at.
   */
  public class TestTopicElement
	       extends TopicTree.TopicTreeElement {
    private String name;

    public TestTopicElement(String name) {
      this.name = name;
    }

    public void notify(EventObject ev) {
      System.out.println("Notifying " + name);
    }
  }

  /**
   * Empty event used as the payload for every push.
   */
  private class Event
	       extends EventObject {
    public void process() {}
  }

  public TestTopicTree() {
    this.topicTree = new TopicTree("root");
    init();
  }

  /**
   * Reports one of three outcomes: no node found, the expected instance found, or a different node
   * found; the comparison uses ==, so only node identity counts.
   */
  private void findCheck(String testname, String topic, TopicTree nodeToFind) {
    TopicTree found = topicTree.findNode(topic);
    if (found == null)
      System.out.println(testname + " FAILED (null) : " + topic);
    else if (found == nodeToFind)
      System.out.println(testname + " PASSED : " + topic);
    else
      System.out.println(testname + " FAILED : " + topic);
  }

  private void pushEvent(String topic) {
    System.out.println("Pushing event " + topic);
    topicTree.notify(new Event(), topic);
    System.out.println();
  }

  private void init() {
    fred = new TopicTree("fred");
    fred_child1 = new TopicTree("child1");
    fred_child2 = new TopicTree("child2");
    fred.addNode(fred_child1);
    fred.addNode(fred_child2);
    topicTree.addNode(fred);
    // joe and joe/child1 are stored as getNode returns them, so testNodes can check that findNode
    // yields the same instances.
    joe = topicTree.getNode("joe");
    System.out.println("joe = " + joe);
    joe_child1 = topicTree.getNode("joe/child1");
    System.out.println("joe child 1 = " + joe_child1);
    joe_star = topicTree.getNode("joe/*");
    fred_star = topicTree.getNode("fred/*");
    // This element is added directly on the child node, while the others go through the root by
    // path.
    fred_child1.addLocalElement(new TestTopicElement("/fred/child1"));
    topicTree.addElement("fred", new TestTopicElement("/fred"));
    topicTree.addElement("fred/*", new TestTopicElement("/fred/*"));
    // Two elements at the same wildcard path show whether both are notified.
    topicTree.addElement("fred/child1/*", new TestTopicElement("/fred/child1/* 1"));
    topicTree.addElement("fred/child1/*", new TestTopicElement("/fred/child1/* 2"));
    topicTree.addElement("fred/child1/granchild1", new TestTopicElement("/fred/child1/granchild1"));
    topicTree.addElement("fred/child2/*", new TestTopicElement("/fred/child2/*"));
    // The henry paths are reached only through addElement; no henry node is built here by hand.
    topicTree.addElement("henry/charles", new TestTopicElement("/henry/charles"));
    topicTree.addElement("henry/samuel", new TestTopicElement("/henry/samuel"));
    topicTree.addElement("henry/harry", new TestTopicElement("/henry/harry"));
    System.out.println(topicTree.toString());
  }

  private void testNodes() {

    findCheck("[TEST1a]", "fred/child1", fred_child1);
    findCheck("[TEST1b]", "/fred/child1", fred_child1);
    findCheck("[TEST1c]", "/fred/child1/", fred_child1);
    findCheck("[TEST2a]", "joe", joe);
    findCheck("[TEST2b]", "joe/child1", joe_child1);
    findCheck("[TEST3a]", "joe/*", joe_star);
    findCheck("[TEST3b]", "fred/*", fred_star);
    System.out.println("\n");
  }

  private void testEvents() {

    pushEvent("/fred");
    pushEvent("/fred/child1");
    pushEvent("/fred/child1/foot");
    pushEvent("fred/");
    pushEvent("fred/*");
    pushEvent("joe/*");
    pushEvent("henry/*");
    topicTree.addElement("henry/*", new TestTopicElement("/henry/all"));
    pushEvent("henry/*");
  }

  public static void main(String args[]) {
    TestTopicTree ttt = new TestTopicTree();
    ttt.testNodes();
    ttt.testEvents();
  }
}
