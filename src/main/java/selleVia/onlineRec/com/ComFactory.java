package selleVia.onlineRec.com;

import selleVia.util.access.FileFactory;

import java.net.Socket;

/**
 * Cette classe doit etre etendu par l'utilisateur.
 * Il peut connaitre l'etat de la connection et envoyer des messages au serveur.
 */
public abstract class ComFactory extends Thread {
  /**
   * Client record files go in the user's home directory, named <clientName>_ClientRecords.xml.
   */
  private static final String CLIENT_HOME_DIR = System.getProperty("user.home");
  /** Nom du client */
  String clientName="";
  /** Gestionnaire de communication */
  ComManager theManager=null;
  /**
   * Does nothing; the ComManager timers do the sending and receiving, so starting this thread does
   * not affect communication.
   */
  public void run(){}

  /**
   * Constructeur
   * @param clientName String -> nom du client
   * @param serverName String -> nom du host serveur
   */
  public ComFactory(String clientName,String serverName) {
    //Create the communication manager
    theManager=new ComManager(serverName,CLIENT_HOME_DIR + FileFactory.SEP + clientName + "_ClientRecords.xml");
    // Set before init so the register log line prints the name.
    this.clientName=clientName;
    init();
  }

  /**
   * Constructeur
   * @param clientName String -> nom du client
   * @param serverName String -> nom du host serveur
   * @param socket Socket -> socket ouverte avec un client
   */
   public ComFactory(String clientName, String serverName,Socket socket){
    this.clientName = clientName;
    // This variant has no record file.
    theManager=new ComManager(serverName);
    initServer(socket);
   }

  /**
   * Cette methode connecte le client au serveur.
   * @exception Exception
   */
  public void connect() throws Exception{
    // Call this before queuing: while unconnected, the send timer discards the queue without
    // sending it.
    theManager.connect();
  }

   /**
    * ferme le fichier XML
    */
   public void closeFile() {
     theManager.closeFile();
   }

   /**
    * Indique si le site est connecte ou non
    * @return boolean -> true site connecte, false sinon
    */
   public boolean isConnected(){
     return theManager.isConnected();
   }

  /**
   * Retourne le nom du host serveur
   * @return String -> nom du host serveur
   */
  public String getHostName(){
    return theManager.getHostName();
  }

  /**
   * Cette methode deconnecte le client du serveur.
   * @exception Exception
   */
  public void disconnect() throws Exception{
    theManager.disconnect();
  }

  /**
   * Envoie un message au serveur
   * @param msg String -> message a envoyer au serveur
   * @exception Exception
   */
  public void sendMessage(String msg) throws Exception{
   // Messages are joined with no separator and sent as one frame on the next send tick, within
   // about 1 s.
   synchronized (theManager) {
     theManager.sendQueu=theManager.sendQueu+msg;
   }
  }

  /** Cette methode est appelee a la connection. Cette methode doit etre implementee par l'utilisateur */
  public abstract void onConnect();

  /** Cette methode est appelee a la deconnection. Cette methode doit etre implementee par l'utilisateur */
  public abstract void onDisconnect();

  /**
   * Cette methode est appelee lors de la reception d'une trame du serveur. Cette methode doit etre implementee par l'utilisateur
   * @param msg String -> la trame recue
   */
  public abstract void onRecieveData(String msg);

  /**
   * Cette methode est appelee lors d'une erreur de communication. Cette methode doit etre implementee par l'utilisateur
   * @param e Exception -> l'exception levee
   */
  public abstract void onError(Exception e);

  /** Enregistre le client aupres du gestionnaire de communication */
  private void init(){
    theManager.register(this);
  }

  /** Inistialise les variables, le client est declare comme serveur */
  private void initServer(Socket socket){
    theManager.registerServer(this,socket);
  }
}
