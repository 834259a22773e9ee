/*
 * An interactive Swing window for building a network of nodes with the mouse and showing a route
 * between two chosen nodes. Double-clicking empty space adds a node named with the next letter.
 * Double-clicking nodes picks a start and then an end, which computes a route and shows its total
 * length in the title. A left-button drag moves a node, while a press with another button on one
 * node and a release on another adds a link, and either change recomputes an existing route. The
 * listeners and paint share the selection fields, and paint draws links, route, link line and
 * nodes in that order.
 */
package test.gsdk.entity.network;

import gsdk.entity.network.Network;
import gsdk.entity.network.Node;
import gsdk.entity.network.NodeImpl;
import gsdk.entity.network.PartialRoute;
import gsdk.entity.network.Path;
import gsdk.entity.network.TravelParameters;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFrame;

public class NetworkTest extends JFrame {
  private Network network;
  /**
   * Node being dragged; set on a left-button press over a node and cleared on every release.
   */
  private Node currentNode = null;
  /**
   * Reference to this window, used by the inner listeners to set the title and to draw.
   */
  private NetworkTest frame;
  /**
   * Route end points, both painted red; endNode is only set while startNode is set, so a non-null
   * endNode implies a start exists.
   */
  private Node startNode = null;
  private Node endNode = null;
  /**
   * Last computed route, null until both ends are picked.
   */
  private PartialRoute route = null;
  /**
   * Node under a non-left press while a link is being dragged out; null otherwise.
   */
  private Node linkNode = null;
  /**
   * Last drag position, used as the free end of the line drawn from linkNode.
   */
  private Point endPoint;
  /**
   * Radius in pixels: nodes are drawn 20 pixels across, and touchingNode hits within 10 pixels of
   * a centre.
   */
  private final static int NODE_SIZE = 10;
  private final static int ASCII_FOR_a = 97;
  /**
   * Starts at the code for 'a' and advances once per new node, so names run a, b, c in creation
   * order.
   */
  private int letterIndex = ASCII_FOR_a;

  class ClickListener extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {
      // Only double clicks add nodes or change the selection; single clicks do nothing here.
      if (e.getClickCount() > 1) {
        Node tempNode = touchingNode(e.getPoint());
        if (tempNode == null) {
          network.addNode(makeNode(newLetter(), e.getX(), e.getY()));
        } else if ((startNode != null) && (endNode == null)) {
          endNode = tempNode;
          route = startNode.getRoute(endNode, new TravelParameters());
          frame.setTitle("Length = " + route.getTotalLength());
        } else {
          // Reached with no start or with a finished pair: the node becomes a new start, and the
          // old end and route are dropped.
          startNode = tempNode;
          endNode = null;
          route = null;
        }
        paintNow();
      }
    }

    public void mousePressed(MouseEvent e) {
      // The left button grabs a node to move, and any other button starts a link; either field is
      // null if the press missed every node.
      if (e.getButton() == MouseEvent.BUTTON1) {
        Point location = e.getPoint();
        currentNode = touchingNode(location);
      } else {
        Point location = e.getPoint();
        linkNode = touchingNode(location);
      }
    }

    public void mouseReleased(MouseEvent e) {
      // Cleared whatever the button, which ends any drag.
      currentNode = null;
      if (linkNode != null) {
        Point location = e.getPoint();
        Node joinNode = touchingNode(location);
        // Releasing over empty space discards the link without adding anything.
        if (joinNode != null) {
          network.addLink(linkNode, joinNode, true);
          // Recomputed only when a route exists, since the new link may give a shorter one.
          if (endNode != null) {
            route = startNode.getRoute(endNode, new TravelParameters());
            frame.setTitle("Length = " + route.getTotalLength());
          }
        }
        linkNode = null;
        paintNow();
      }
    }
  }
  class DragListener extends MouseMotionAdapter {
    public void mouseDragged(MouseEvent e) {
      if (currentNode != null) {
        currentNode.setPosition(e.getX(), e.getY());
		    // Moving a node changes path lengths, so the route is recomputed on every drag event
		    // once both ends are set.
		    if ((startNode != null) && (endNode != null)) {
          route = startNode.getRoute(endNode, new TravelParameters());
          frame.setTitle("Length = " + route.getTotalLength());
        }
      } else if (linkNode != null) {
        endPoint = e.getPoint();
	    }
      paintNow();
    }
  }

  public NetworkTest() {
    network = new Network();
    frame = this;
    getContentPane().setBackground(Color.WHITE);
    getContentPane().isDoubleBuffered();
    setBounds(100, 100, 300, 300);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    addMouseListener(new ClickListener());
    addMouseMotionListener(new DragListener());
    show();
  }

  /**
   * Returns the first node in the network's iteration order whose centre lies strictly within
   * NODE_SIZE, comparing squared distances; a node at (50,50) and a click at (56,58) give
   * 36+64=100, which is not below 100, so it misses.
   */
  public Node touchingNode(Point point) {
    Collection nodes = network.getNodes();
    Iterator i = nodes.iterator();
    while (i.hasNext()) {
      Node thisNode = (Node) i.next();
      double x = thisNode.getX();
      double y = thisNode.getY();
      if ((x - point.x) * (x - point.x) + (y - point.y) * (y - point.y) < NODE_SIZE * NODE_SIZE) {
        return thisNode;
      }
    }
    return null;
  }

  /**
   * Builds a one-character string from the current code and then advances it for the next node.
   */
  private String newLetter() {
    byte[] letters = new byte[1];
    letters[0] = (byte) letterIndex;
    letterIndex++;
    return new String(letters);
  }

  /**
   * Draws at once through getGraphics instead of queueing a repaint, and releases the graphics
   * context even if painting throws.
   */
  private void paintNow() {
    Graphics g = frame.getGraphics();
    try {
      frame.paint(g);
    } finally {
      g.dispose();
    }
  }

  private Node makeNode(String name, double x, double y) {
    Node newNode = new NodeImpl();
    newNode.setPosition(x, y);
    newNode.setName(name);
    return newNode;
  }

  /**
   * Each path becomes a gray line between its end nodes' centres, with coordinates truncated to
   * whole pixels.
   */
  private void drawLinks(Iterator i, Graphics g) {
    g.setColor(Color.GRAY);
    while (i.hasNext()) {
      Path currentPath = (Path) i.next();
      g.drawLine((int) currentPath.getStartNode().getX(),
	(int) currentPath.getStartNode().getY(), (int) currentPath.getEndNode().getX(),
	(int) currentPath.getEndNode().getY());
    }
  }

  /**
   * Each route path is drawn four times, offset by 0 or 1 pixel in x and y, giving a
   * two-pixel-wide black line.
   */
  private void drawRoute(Graphics g) {
    if (route != null) {
      Path[] theRoute = route.getRoute();
      g.setColor(Color.BLACK);
      g.setPaintMode();
      for (int x = 0; x < theRoute.length; x++) {
        Path currentPath = theRoute[x];
        g.drawLine((int) currentPath.getStartNode().getX(),
	  (int) currentPath.getStartNode().getY(), (int) currentPath.getEndNode().getX(),
	  (int) currentPath.getEndNode().getY());
        //Draw another line to make it look thicker
        g.drawLine((int) currentPath.getStartNode().getX(),
	  (int) currentPath.getStartNode().getY() + 1, (int) currentPath.getEndNode().getX(),
	  (int) currentPath.getEndNode().getY() + 1);
        //Draw another line to make it look thicker
        g.drawLine((int) currentPath.getStartNode().getX() + 1,
	  (int) currentPath.getStartNode().getY(), (int) currentPath.getEndNode().getX() + 1,
	  (int) currentPath.getEndNode().getY());
        //Draw another line to make it look thicker
        g.drawLine((int) currentPath.getStartNode().getX() + 1,
	  (int) currentPath.getStartNode().getY() + 1, (int) currentPath.getEndNode().getX() + 1,
	  (int) currentPath.getEndNode().getY() + 1);
      }
    }
  }

  private void drawNodes(Graphics g) {
    FontMetrics font = g.getFontMetrics();
    int ascent = font.getAscent();
    Collection nodes = network.getNodes();
    Iterator i = nodes.iterator();
    while (i.hasNext()) {
      Node thisNode = (Node) i.next();
      // Compared by identity, so only the chosen node instances are shown red.
      if ((thisNode == startNode) || (thisNode == endNode)) {
        g.setColor(Color.RED);
      } else {
        g.setColor(Color.CYAN);
      }
      g.fillOval((int) thisNode.getX() - NODE_SIZE, (int) thisNode.getY() -
	NODE_SIZE, 2 * NODE_SIZE, 2 * NODE_SIZE);
      g.setColor(Color.BLACK);
      g.drawOval((int) thisNode.getX() - NODE_SIZE, (int) thisNode.getY() -
	NODE_SIZE, 2 * NODE_SIZE, 2 * NODE_SIZE);
      String name = thisNode.getName();
      // The name is centred by shifting left by half its pixel width and lowering the baseline by
      // half the font ascent.
      g.drawString(name, (int) thisNode.getX() - font.stringWidth(name) / 2,
	(int) thisNode.getY() + (ascent) / 2);
    }
  }

  /**
   * super.paint clears the background first; nodes go last so their circles cover line ends, and
   * the link line takes whatever colour the preceding draw left set.
   */
  public void paint(Graphics g) {
    super.paint(g);
    Iterator i = network.getPaths().iterator();
    drawLinks(i, g);
    drawRoute(g);
    if (linkNode != null) {
      g.drawLine((int) linkNode.getX(), (int) linkNode.getY(), (int) endPoint.x,
	(int) endPoint.y);
    }
    drawNodes(g);
  }

  public static void main(String args[]) {
    new NetworkTest();
  }
}
