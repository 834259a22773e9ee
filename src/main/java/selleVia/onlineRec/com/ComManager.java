package selleVia.onlineRec.com;

import selleVia.util.access.ParseConfigFile;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Permet de communiquer avec un serveur Storia par socket. <BR>
	Toutes les trames echangees sont encapsulees par des trames Storia. <BR>
	Cela permet de compresser les infos transmisent.
*/
public class ComManager {
  /** Socket de connection */
  private Socket comSocket = null;
  /** Reference sur l'utilisateur */
  private ComFactory client = null;
  /** Watchdog timer lecture */
  private Timer recieveTimer = null;
  /** WatchDog timer ecriture */
  private Timer sendTimer = null;
  /** File d'attente des trames a envoyer au serveur */
  public String sendQueu="";
  /** Nom du serveur */
  public String serverName="";
  /** Flux de lecture conserve entre deux trames */
  private ZipInputStream zipIn = null;
  /** Socket sur laquelle zipIn a ete cree */
  private Socket zipInSocket = null;
  /** Temps du WataDog de lecture (en ms) */
  public static final int TIMER_READ=1000;
  /** Temps du WataDog d'ecriture (en ms) */
  public static final int TIMER_WRITE=1000;
  public static final String ORDER_DISCONNECT="ORDER_DISCONNECT";
  public static final String CLIENT_DISCONNECT="CLIENT_DISCONNECT";
  public static final String OK_TO_TRANSMIT="OK_TO_TRANSMIT";
  /** File pour enregistrement des requetes dans un XML */
  private BufferedWriter outFile = null;
  static class RecieveTimerTask extends TimerTask {
    private final ComManager manager;

    RecieveTimerTask(ComManager manager) {
      this.manager = manager;
    }
    /**
     * this call back function will be automatically periodically called after given delay
     */
    public void run() {
      manager.onRecieveTimeUp();
    }
  }
  static class SendTimerTask extends TimerTask {
    private final ComManager manager;

    SendTimerTask(ComManager manager) {
      this.manager = manager;
    }
    /**
     * Runs every 1000 ms. The whole queue goes out as one frame and the sent text is then removed; after a
     * failed send the text is printed and dropped, not retried, and the error goes to the client's onError.
     */
    public void run() {
      try {
        String datas=manager.sendQueu;
        if (datas.length()>0) {
          manager.sendMessage(datas);
          synchronized (manager) {
            manager.sendQueu=manager.sendQueu.substring(datas.length());
          }
        }
      }
      catch (Exception ex) {
        System.err.println("Unable to send data:");
        System.err.println(manager.sendQueu);
        manager.sendQueu="";
        manager.client.onError(ex);
      }
    }
  }
  /**
   * Retourne le nom du host serveur
   * @return String Nom du host serveur
   */
  public String getHostName() {
    // Null until connect or registerServer sets the socket, or after it is dropped.
    String name=null;
    if (comSocket!=null)
       name = comSocket.getInetAddress().getHostName();
    return name;
  }

  /** Cette methode est apellee a l'ecoute d'une donnee recue */
  public void onRecieveTimeUp() {

    String message=getMessage();
    // Nothing to do if the socket is gone or the frame was empty.
    if ( (message==null) || (message.length()==0)) return;

    // Frames that arrive before a client is registered are dropped.
    if (client!=null) {
      // ORDER_DISCONNECT is echoed and, because only CLIENT_DISCONNECT skips the else branch, also
      // passed to onRecieveData. CLIENT_DISCONNECT is answered with ORDER_DISCONNECT and not
      // passed on.
      if (message.compareTo(ORDER_DISCONNECT)==0) {
        try {
          sendMessage(ORDER_DISCONNECT);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (message.compareTo(CLIENT_DISCONNECT)==0) {
        try {
          sendMessage(ORDER_DISCONNECT);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        client.onRecieveData(message);
      }

      message=null;

    }

  }
  /** Constructeur */
  public ComManager(String serverName,String clientXml) {
    this.serverName=serverName;
    // The daemon timers do not keep the JVM alive; the first send check runs after 1 s.
    sendTimer = new Timer(true);
    sendTimer.schedule(new SendTimerTask(this), TIMER_WRITE, TIMER_WRITE);
    recieveTimer = new Timer(true);
    recieveTimer.schedule(new RecieveTimerTask(this), TIMER_WRITE/5, TIMER_WRITE);
    try {
      // If the record file cannot be opened, the error is printed and outFile stays null, so
      // frames are not recorded.
      outFile=new BufferedWriter(new FileWriter(clientXml));
      outFile.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      // The name attribute gets the full file path followed by a space.
      outFile.write("<StoriaXml name=\"" + clientXml +" \" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** Constructeur */
  public ComManager(String serverName) {
    this.serverName=serverName;
    recieveTimer = new Timer(true);
    // Daemon receive poll: first run after 200 ms (TIMER_WRITE/5), then every 1000 ms.
    recieveTimer.schedule(new RecieveTimerTask(this), TIMER_WRITE/5, TIMER_WRITE);
    sendTimer = new Timer(true);
    sendTimer.schedule(new SendTimerTask(this), TIMER_WRITE, TIMER_WRITE);
  }


  /** Enregistre un utilisateur de communication */
  public void register(ComFactory client) {
    System.out.println("ComManager : register -> "+client.clientName);
    this.client=client;
  }

  public void registerServer(ComFactory client, Socket socket) {
    System.out.println("ComManager : register -> "+client.clientName);
    this.client=client;
    this.comSocket=socket;
  }


  /** Connecte le site au serveur */
  public void connect() throws Exception{
    int port=0;

    try {
      // The port is read as STORIA_PORT_NUMBER from storia.config on port 8080 of the server; any
      // failure there falls back to 6469.
      String urlName="http://"+serverName+":8080/storia/resources/storia.config";
      URL url=new URL(urlName);
      if (!ParseConfigFile.activated)
        ParseConfigFile.initConfigFile(url);

      port=new Integer(ParseConfigFile.giveInstance().readParam("STORIA_PORT_NUMBER")).intValue();
    } catch (Exception e) {
      e.printStackTrace();
      port=6469;
    }

    // A socket failure propagates to the caller; onConnect runs only after the socket opens.
    comSocket=new Socket(serverName,port);
    System.out.println("Connected to STORIA server["+serverName+" port: "+port+"]");
    client.onConnect();
  }

  /** deconnecte le site du serveur */
  public void disconnect() throws Exception {
    if (recieveTimer!=null) {
            recieveTimer.cancel();
            recieveTimer=null;
        System.out.println("STORIA API : cancel recieveTimer");
        System.out.flush();
    }
    if (sendTimer!=null) {
            sendTimer.cancel();
            sendTimer=null;
        System.out.println("STORIA API : cancel sendTimer");
        System.out.flush();
    }
    // When not connected, only the timers are cancelled and onDisconnect and closeFile run.
    if (!isConnected()) {
      client.onDisconnect();
      closeFile();
      return;
    }

    // The queue is sent once more after the send timer is cancelled, so it cannot also go out on a
    // timer tick.
    if ((sendQueu!=null) && (sendQueu.length()!=0))
      sendMessage(sendQueu);

    client.onDisconnect();
    if (comSocket != null) {
      System.out.println("STORIA API : in socket close");
      // Input is shut down, then output, then the socket is closed; each step is checked first so
      // an already shut socket does not throw.
      if (!comSocket.isInputShutdown()){
        comSocket.shutdownInput();
      }
      System.out.println("STORIA API : out socket close");

      if (!comSocket.isOutputShutdown()){
        comSocket.shutdownOutput();
      }
      if (!comSocket.isClosed()){
        comSocket.close();
      }

      comSocket=null;

      System.out.flush();
    }
  }

  /**recoit un message du serveur */
  public String getMessage() {
    String inputLine="";

    try {
      // A closed or half-shut socket is forgotten, which makes isConnected false from then on.
      if ((comSocket==null) ||
    		  comSocket.isClosed() ||
          comSocket.isInputShutdown()) {
        comSocket=null;
        return "";
      }
      Socket socket=comSocket;

      // Each frame is a zip stream; only its first entry is read, up to the end of that entry.
      if ((zipIn==null) || (zipInSocket!=socket)) {
        zipIn = new ZipInputStream(socket.getInputStream());
        zipInSocket = socket;
      }
      ZipInputStream  in = zipIn;
      ZipEntry entry = in.getNextEntry();
      if (entry == null) return inputLine;

      int bCnt;
      byte[] data = new byte[1024];

      // Bytes are decoded with the platform default charset, 1024 at a time.
      while(( bCnt = in.read(data)) != -1)
        inputLine += new String(data,0,bCnt);

    } catch (IOException ex) {
      // A read error goes to the client's onError and closes and drops the socket.
      client.onError(ex);
      try {
        if (comSocket!=null) comSocket.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      comSocket=null;
      return "";
    }

	try {
		// Every received frame is appended to the record file as-is inside the StoriaXml element.
		if (outFile!=null)
		  outFile.write(inputLine);
	} catch (IOException e) {
		e.printStackTrace();
	}
	return inputLine;
  }

  /** Ferme le fichier XML */
  public void closeFile() {
    try {
      if (outFile!=null){
        // The closing tag is written once; outFile is then nulled, so later calls do nothing.
        outFile.write("</StoriaXml>");
        outFile.flush();
        outFile.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    outFile=null;
  }

  /** Envoie un message au serveur */
  private void sendMessage(String datas) throws Exception{

    if (!isConnected()) return;
    System.out.println("try to send : "+datas);

    // A new zip stream is made for each message. It is flushed but not finished or closed, so the
    // socket stays open.
    ZipOutputStream out = new ZipOutputStream(comSocket.getOutputStream());
    out.setMethod(ZipOutputStream.DEFLATED);
    InputStream byteIn = new ByteArrayInputStream(datas.getBytes());
    BufferedInputStream in = new BufferedInputStream(byteIn);

    // The entry name is the message text itself.
    ZipEntry entry = new ZipEntry(datas);
    out.putNextEntry(entry);
    int bCnt;
    byte[] data = new byte[1024];
    while(( bCnt = in.read(data, 0, data.length)) != -1)
      out.write(data, 0, bCnt);

    out.flush();;
    out.closeEntry();
  }
  /** indique si le site est connecte ou non */
  public boolean isConnected() {
    // True only between connect or registerServer and disconnect or a read failure.
    return ((comSocket!=null) && (comSocket.isConnected()) && (!comSocket.isClosed()));
  }
}
