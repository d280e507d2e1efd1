/*
 * Collects the documents marked for export in a table model and either writes them to a chosen
 * directory or mails them, one message per exported file. Both export paths read the encrypt
 * setting once and then work on a background thread. Each run calls initCrypto if encryption is
 * on, calls exportItems on the ExportList, stores the encrypted session key, and then marks the
 * items exported and records the export time. Progress goes to a shared BoundedRangeModel and
 * JLabel, and the outcome is reported to the ExportManagerView at the end. getDefaultInstance
 * hands out one shared instance, and finalizeClosing clears it.
 */
package com.privotix.meditools.appl.export;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.MailboxAuthenticator;
import com.privotix.utilities.Util;

import cryptix.provider.Cryptix;
import cryptix.provider.rsa.RawRSAPrivateKey;
import cryptix.provider.rsa.RawRSAPublicKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Exportiert ausgewaehlte Dokumente in ein Verzeichnis oder verschickt sie via E-Mail.
 * 
 *
 */
public class ExportManager extends ApplicationModel implements ActionListener {
  
  /**
   * Both export paths and markItemsExported read the ExportList through this field, so
   * setTableModel changes what the next export processes.
   */
  private ExportTableModel   tableModel_ = null;
  // Fortschrittsanzeige: Balkenmodell und Meldung (z.B. "Dokument xy exportieren...")
  private BoundedRangeModel  progressModel_;
  /**
   * The export worker threads write to this label, not the Swing event thread.
   */
  private JLabel             progressLabel_;
  
  // Singleton
  private static ExportManager defaultInstance_ = null;
  
  // fuer Verschluesselung
  private Provider provider_ = null;
  /**
   * Set to ENCRYPT_MODE with sessionKey_ by initCrypto. It is null when initCrypto failed, and a
   * null cipher makes exportItems write unencrypted output.
   */
  private Cipher desCipher_;
  private xjava.security.Cipher rsaCipher_;
  /**
   * Regenerated on every initCrypto call, so each encrypted export run uses its own triple DES
   * key.
   */
  private SecretKey sessionKey_;
  /**
   * The export threads check this for null to detect a failed initCrypto, because the catch block
   * there resets it.
   */
  private EncryptedSessionKey encryptedSessionKey_;
  
 
  /**
   * Lazy singleton. The model argument is used only when no instance exists; later calls ignore it
   * until finalizeClosing resets defaultInstance_.
   */
  public static ExportManager getDefaultInstance(PartOfModelHierarchy model) {
    if (defaultInstance_ == null) 
      defaultInstance_ = new ExportManager(model);
   return defaultInstance_;
  }
  
  /**
   * Building the ExportTableModel initializes its ExportList at once. DefaultBoundedRangeModel
   * starts with the range 0 to 100.
   */
  private ExportManager(PartOfModelHierarchy model) {
    super(model);
    tableModel_ = new ExportTableModel();
    progressModel_  = new DefaultBoundedRangeModel();
    progressLabel_ = new JLabel(" ");
  }
  
  /**
   * Initialisiert die Verschluesselung. Am Ende stehen der DESede-Verschluesselungsalgorithmus
   * und der Session Key zur Verfuegung.
   */
  public void initCrypto() {
    // Any failure in this block sends control to the catch block. Examples are a missing
    // certificate file, a file that does not hold a RawRSAPublicKey, or an unavailable algorithm.
    // The catch block clears the cipher and keys and shows a warning with the exception message.
    try {
      provider_  = new Cryptix();
      // Registering Cryptix is required for the RSA cipher requested later by the provider name
      // "Cryptix". Security.addProvider does not add a provider with the same name twice.
      Security.addProvider(provider_);
    
      // Schluesselpaar erzeugen (wird danach nicht weiter verwendet)
      System.out.print("Generating keypair...");
      KeyPairGenerator kpGen = KeyPairGenerator.getInstance("RSA");
      KeyPair kp = kpGen.generateKeyPair();
      System.out.println("done.");

      RSAPrivateKey privkey = (RSAPrivateKey) kp.getPrivate();
      BigInteger e = privkey.getPrivateExponent();
      BigInteger n = privkey.getModulus();
      @SuppressWarnings ("unused")
      RawRSAPrivateKey cryptixprivkey = new RawRSAPrivateKey(n, e);
      
      RSAPublicKey pubkey = (RSAPublicKey) kp.getPublic();
      e = pubkey.getPublicExponent();
      n = pubkey.getModulus();
      @SuppressWarnings ("unused")
      RawRSAPublicKey cryptixpubkey = new RawRSAPublicKey(n, e);
      
      // oeffentlichen RSA-Schluessel aus der Zertifikatsdatei lesen
      String certfile = ApplProperties.getComposedPath("exportmanager.cert");
      // The path comes from the exportmanager.cert property. The file must contain one serialized
      // RawRSAPublicKey, or the cast below throws into the outer catch.
      FileInputStream fis = new FileInputStream(certfile);
	  RawRSAPublicKey rsakey = null;
      try {
        ObjectInputStream ois = new ObjectInputStream(fis);
        rsakey = (RawRSAPublicKey) ois.readObject();
        ois.close();
      } finally {
        // The finally block closes the file stream even when readObject or the cast throws. On
        // that path the object stream itself is not closed.
        fis.close();
      }
      // Session Key erzeugen
      KeyGenerator keyGen = KeyGenerator.getInstance("DESede");
      keyGen = KeyGenerator.getInstance("DESede");
      // A 112-bit DESede key is two-key triple DES.
      keyGen.init(112);
      sessionKey_ = keyGen.generateKey();
      // DESede initialisieren
      desCipher_ = javax.crypto.Cipher.getInstance("DESede");
      // The transformation names no mode or padding, so the provider's defaults apply. Whatever
      // decrypts the exported files must use the same settings.
      desCipher_.init(javax.crypto.Cipher.ENCRYPT_MODE, sessionKey_);
      // RSA initialisieren
      rsaCipher_ = xjava.security.Cipher.getInstance("RSA", "Cryptix");
      // The RSA cipher encrypts with the public key from the certificate file, so only the holder
      // of the matching private key can recover the session key.
      rsaCipher_.initEncrypt(rsakey);
      // Session Key verschluesseln
      encryptedSessionKey_ = new EncryptedSessionKey(rsaCipher_, sessionKey_);
    }
    catch (Exception e) {
      e.printStackTrace();
      desCipher_ = null;
      sessionKey_ = null;
      encryptedSessionKey_ = null;
      // The dialog is modal from the worker thread. The caller then sees encryptedSessionKey_ as
      // null and aborts.
      MTUtil.showMessageDialog(
            getTopView(), 
            Messages.getString("ExportManager.0000")+"\n"+
            Messages.getString("ExportManager.0001")+":\n"+
            e.getMessage(),
            Messages.getString("ExportManager.0002"),
            JOptionPane.WARNING_MESSAGE
      );
    }
  }
  
  /**
   * Liefert den Verschluesselungsalgorithmus.
   */
  public Cipher getDesCipher() {
    // Returns null before initCrypto has run or after it failed.
    return desCipher_;
  }
  /**
   * Stays null until initCrypto has created the Cryptix RSA cipher.
   */
  public xjava.security.Cipher getRsaCipher() {
    return rsaCipher_;
  }
  public SecretKey getSessionKey() {
    return sessionKey_;
  }
  
  /**
   * Erzeugt die gehoerige GUI-Komponente
   */
  @Override
  public ApplicationView createView() {
    // The view receives the same table model instance whose ExportList the exports use.
    return new ExportManagerView(this, getTableModel());
  }
  
  /**
   * Erzeugt eine Liste der erlaubten Menueaktionen. 
   */
  @Override
  public Hashtable<String, Boolean> initialMenuCommandList() {
    // An empty table means this view enables no menu commands.
    return new Hashtable<String, Boolean>();
  }

  /**
   * Dirty tracking is disabled. setDirty and clearDirty do nothing, and isDirty always returns
   * false.
   */
  @Override
  public void setDirty() {
  }
  @Override
  public void clearDirty() {
  }
  @Override
  public boolean isDirty() { return false; }
  
  /**
   * reine dummy-Reaktion, da  diese Sicht keinerlei Aktionen erlaubt
   */
  @Override
  public void menuActionPerformed(String menCommand) { }

  /**
   * dummy-Reaktion, da diese Sicht keine Aktionen erlaubt
   */
  @Override
  public void actionPerformed(ActionEvent e) { }

  public ExportTableModel getTableModel() {
    return tableModel_;
  }
  
  /**
   * Liefert das Fortschrittsmodell zurueck.
   */
  public BoundedRangeModel getProgressModel() {
    return progressModel_;
  }
  /**
   * Liefert das Label zurueck.
   */
  public JLabel getProgressLabel() {
    return progressLabel_;
  }

  /**
   * Later exports and markItemsExported then operate on the new model's ExportList.
   */
  public void setTableModel(ExportTableModel tableModel) {
    this.tableModel_ = tableModel;
  
  }
  
  /**
   * EXPORT NACH VERZEICHNIS
   */
  /**
   * Exportiert alle vorgemerkten Dokumente in das gewaehlte Ausgabeverzeichnis.
   * @param outDir Das Verzeichnis, in das exportiert werden soll.
   */
   public void exportFile(final String outDir, final long fileSize) {
     // Inside the anonymous Runnable, "this" would be the Runnable, so the outer instance is
     // captured here for getView calls.
     final ExportManager manager = this;
     // damit die Konfigurationsparameter zu Beginn des Exports gefroren bleiben
     final boolean encrypt = Boolean.valueOf(ApplProperties.getProperty("exportmanager.encrypt")).booleanValue();
     // This is the same label object as progressLabel_. It is passed to exportItems so the export
     // can update the text itself.
     final JLabel label = progressLabel_;
      
     // The export runs on a separate thread, so exportFile returns at once. The result reaches the
     // user only through setFinishedSuccess or setFinishedError on the view.
     Thread t = new Thread(
           new Runnable() {
             @Override
             public void run() {
               // Only the value is reset. The maximum stays as a previous run or exportItems left
               // it.
               progressModel_.setValue(0);
               progressLabel_.setText("  "+Messages.getString("ExportManager.0003")+"...");
               Cipher cipher = null;
               if (encrypt) {
                 // initCrypto runs on every encrypted export, which creates a fresh session key.
                 // On failure it shows its own dialog and nulls encryptedSessionKey_, and that
                 // null is what is tested next.
                 initCrypto();
                 cipher = desCipher_;
                 if (encryptedSessionKey_ == null) {
                   ((ExportManagerView)manager.getView()).setFinishedError();
                   return;
                 }
               }
               progressLabel_.setText("  "+Messages.getString("ExportManager.0004")+"...");
               // Kennzeichen
               String header = LicenseManager.getUserString()+"-"+Util.fileDateFormat.format(new Date());
               // exportItems signals failure by returning null. A null cipher means the documents
               // are written unencrypted. The final flag is false here and true in the email path.
               if (tableModel_.getExportList().exportItems(new File(outDir),header,fileSize, progressModel_, label, cipher, false) == null) {
                 ((ExportManagerView)manager.getView()).setFinishedError();
                 return;
               }
               // den verschluesselten Session Key ablegen
               if (encrypt) {
                 try {
                   // The key file name uses the same header as the export. For a user string U, it
                   // is named U-, then the date stamp, then .sessionkey.encrypted, and it is
                   // stored in outDir.
                   String fname = header+".sessionkey.encrypted";
                   File encrFile = new File(outDir, fname);
                   FileOutputStream fout = new FileOutputStream(encrFile);
                   try {
                     fout.write(encryptedSessionKey_.getBytes());
                   } finally {
                     fout.close();
                   }
                 }
                 catch (Exception e) {
                   // A failure here returns before markItemsExported and resetExportDate. The
                   // documents are therefore not marked, and exportmanager.lastexport keeps its
                   // old value.
                   e.printStackTrace();
                   ((ExportManagerView)manager.getView()).setFinishedError();
                   return;
                 }
               }
               // Dokumente als exportiert markieren
               markItemsExported();
               // Zeitpunkt dieses Exports merken
               resetExportDate();
               // Fortschrittsanzeige stoppen
               progressModel_.setValue(progressModel_.getMaximum());
               // Reached only after the documents and, if encrypting, the key file were written
               // successfully.
               progressLabel_.setText("  "+Messages.getString("ExportManager.0005"));
               // Erfolgsanzeige auf der Sicht setzen
               ((ExportManagerView)manager.getView())
               .setFinishedSuccess(
                     Messages.getString("ExportManager.0006") + "\n" +
                     outDir + "\n" +
                     Messages.getString("ExportManager.0007"));
             }
           }
     );
     t.start();
   }
   
   /**
    * EXPORT PER EMAIL
    */
  /**
   * Exportiert alle vorgemerkten Dokumente und verschickt sie per E-Mail.
   */
   public void exportEmail(final long fileSize) {
     
     // The email path has the same structure as exportFile, but it writes to the system temp
     // directory and then sends the files.
     final ExportManager manager = this;
     // damit die Konfigurationsparameter zu Beginn des Exports gefroren bleiben
     final boolean encrypt = Boolean.valueOf(ApplProperties.getProperty("exportmanager.encrypt")).booleanValue();
     final JLabel label = progressLabel_;

     Thread t = new Thread(
           new Runnable() {
             @Override
             public void run() {
               // Becomes false only when sendMail throws. The earlier failure paths return
               // directly instead.
               boolean success = true;
               
               progressModel_.setValue(0);
               progressLabel_.setText("  "+Messages.getString("ExportManager.0008")+"...");
               Cipher cipher = null;
               if (encrypt) {
                 initCrypto();
                 cipher = desCipher_;
                 if (encryptedSessionKey_ == null) {
                   progressLabel_.setText("  "+Messages.getString("ExportManager.0031"));
                   ((ExportManagerView)manager.getView()).setFinishedError();
                   return;
                 }
               }
               progressLabel_.setText("  "+Messages.getString("ExportManager.0009")+"...");
               // Verzeichnis
               String outDir = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
               // Kennzeichen
               String header = LicenseManager.getUserString()+"-"+Util.fileDateFormat.format(new Date());
               // Files go to java.io.tmpdir with the same header scheme. Each returned File
               // becomes the attachment of one message.
               File[] files = tableModel_.getExportList().exportItems(new File(outDir),header,fileSize, progressModel_, label, cipher, true);
               if (files == null) {
                 progressLabel_.setText("  "+Messages.getString("ExportManager.0031"));
                 ((ExportManagerView)manager.getView()).setFinishedError();
                 return;
               }
               // Fortschrittsbalken fuer den Versand vorbereiten
               progressModel_.setValue(0);
               // The progress bar gets one step for the setup in sendMail plus one step per file.
               // For example, 3 files give a maximum of 4, and sendMail's four increments fill it.
               progressModel_.setMaximum(files.length+1);
               // Messages already sent before an exception stay sent. The whole export is still
               // treated as failed.
               try { sendMail(files,header);}
               catch (Exception e) {
                 String msg = Messages.getString("ExportManager.0010") + ":\n" + e.getMessage();
                 // This walks the exception chain from SendFailedException to its next
                 // MessagingException to that exception's cause. The cause type chooses the dialog
                 // text; otherwise the generic text with e.getMessage() remains.
                 if (e instanceof SendFailedException) {
                   SendFailedException sfe = (SendFailedException) e;
                   if (sfe.getNextException() != null &&
                       sfe.getNextException() instanceof MessagingException) {
                     MessagingException me = (MessagingException) sfe.getNextException(); 
                     // UnknownHostException is not a SocketException, so the following checks
                     // cannot overwrite the text chosen here.
                     if (me.getNextException() != null && me.getNextException() instanceof UnknownHostException) {
                       @SuppressWarnings ("unused")
                       UnknownHostException uhe = (UnknownHostException) me.getNextException();
                       msg = 
                         Messages.getString("ExportManager.0011") + "\n" +
                         "(" + Messages.getString("ExportManager.0012") + ")\n" +
                         Messages.getString("ExportManager.0013") + ":\n" +
                         "- " + Messages.getString("ExportManager.0014") + "\n" +
                         "- " + Messages.getString("ExportManager.0015") + "\n" +
                         "- " + Messages.getString("ExportManager.0016");
                     }
                     // ConnectException is a subclass of SocketException. It is excluded here so
                     // that the else branch can give it its own text.
                     if (me.getNextException() != null && me.getNextException() instanceof SocketException
                         && !(me.getNextException() instanceof ConnectException)) {
                       @SuppressWarnings ("unused")
                       SocketException se = (SocketException) me.getNextException();
                       msg = 
                         Messages.getString("ExportManager.0017") + "\n" +
                         Messages.getString("ExportManager.0018") + ":\n" +
                         "- " + Messages.getString("ExportManager.0019") + "\n" +
                         "- " + Messages.getString("ExportManager.0020") + "\n" +
                         "- " + Messages.getString("ExportManager.0021");
                     } else
                     if (me.getNextException() != null && me.getNextException() instanceof ConnectException) {
                       msg = 
                         Messages.getString("ExportManager.0022") + "\n" +
                         "(" + Messages.getString("ExportManager.0023") + ")\n" +
                         Messages.getString("ExportManager.0024") + ":\n" +
                         "- " + Messages.getString("ExportManager.0025") + "\n" +
                         "- " + Messages.getString("ExportManager.0026");
                     } 
                   }
                 }
                 e.printStackTrace();
                 MTUtil.showMessageDialog(
                       getTopView(),
                       msg,
                       Messages.getString("ExportManager.0027"),
                       JOptionPane.WARNING_MESSAGE
                 );
                 success = false;
               }
               // The bar is filled on both success and failure, so the progress display always
               // ends at its maximum.
               progressModel_.setValue(progressModel_.getMaximum());
               // Items are marked exported and the export date is updated only after every message
               // was sent without an exception.
               if (success) {
                 markItemsExported();
                 resetExportDate();
                 
                 progressLabel_.setText("  "+Messages.getString("ExportManager.0028"));
                 ((ExportManagerView)manager.getView())
                 .setFinishedSuccess(
                     Messages.getString("ExportManager.0029") + "\n" +
                     ApplProperties.getProperty("exportmanager.email") + " " +
                     Messages.getString("ExportManager.0030"));
               } else {
                 
                 progressLabel_.setText("  "+Messages.getString("ExportManager.0031"));
                 ((ExportManagerView)manager.getView())
                 .setFinishedError();
               }
             }
           }
     );
     t.start();
   }
   
   
   /**
    * Erzeugt die E-Mail und verschickt sie.
    */
   private void sendMail(File[] files, String header) throws Exception {
     // Runs on the exportEmail worker thread and throws any mail or I/O error back to that
     // thread's catch block.
     progressLabel_.setText("  "+Messages.getString("ExportManager.0032")+"...");
     // Session Key ablegen
     boolean encrypt = Boolean.valueOf(ApplProperties.getProperty("exportmanager.encrypt")).booleanValue();
     File encrFile = null;
     if (encrypt) {
       // The key file uses the temp directory, with "/" as the fallback. It is deleted explicitly
       // after the loop and registered with deleteOnExit in case sending stops early.
       String temp = System.getProperty("java.io.tmpdir","/");
       String fname = header+".sessionkey.encrypted";
       encrFile = new File(temp, fname);
       encrFile.deleteOnExit();
       FileOutputStream fout = new FileOutputStream(encrFile);
       try {
         // encryptedSessionKey_ is written without a null check. It must have been set by
         // initCrypto whenever the encrypt property is true at this moment.
         fout.write(encryptedSessionKey_.getBytes());
       } finally {
         fout.close();
       }
     }
     // Zugangsdaten und Kommentar aus der Konfiguration
     String encrypted = ApplProperties.getProperty("exportmanager.pwd");
     // The password, user name and SMTP host are stored encrypted in the configuration and
     // decrypted through MTAuthenticator just before use.
     String pwd = MTAuthenticator.decrypt(encrypted);
     String comment = ApplProperties.getProperty("exportmanager.comment");
     
     //
     //   E M A I L
     //
     String to = "report@recipient.example";
     String user = MTAuthenticator.decrypt(ApplProperties.getProperty("exportmanager.user"));
     // der Absender ist gleich dem Empfaenger
     String from = to;
     // System.getProperties returns the JVM-wide properties object, so these SMTP settings stay in
     // effect for the rest of the process.
     Properties props = System.getProperties();
     props.put("mail.smtp.host", MTAuthenticator.decrypt(ApplProperties.getProperty("exportmanager.smtphost")));
     props.put("mail.smtp.auth", "true");
     // Port 465 with SSLSocketFactory makes JavaMail open an SSL connection from the start instead
     // of upgrading a plain one.
     props.put("mail.smtp.socketFactory.port", "465");
     props.put("mail.smtp.socketFactory.class","javax.net.ssl.SSLSocketFactory");
     props.put("mail.smtp.auth", "true");
     props.put("mail.smtp.port", "465");
     // The Session asks this authenticator for the user name and password when SMTP authentication
     // is required.
     MailboxAuthenticator auth = new MailboxAuthenticator(user, pwd);
     Session session = Session.getInstance(props,auth);
     // Fortschrittsbalken hochzaehlen
     progressModel_.setValue(progressModel_.getValue()+1);
     // Each exported file gets its own message. For example, with 3 files the subjects end in 1/3,
     // 2/3 and 3/3.
     for (int i=0; i<files.length; i++) {
       progressLabel_.setText("  "+Messages.getString("ExportManager.0033")+" "+(i+1)+"/"+files.length+" "
           +Messages.getString("ExportManager.0034")+"...");
       
       // create a message
       Message msg = new MimeMessage(session);
       // The sender and the recipient are the same address.
       msg.setFrom(new InternetAddress(from));

       msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
       //       Hier: QMR-Client als Header
       msg.setSubject("[QMR] " +
           LicenseManager.getUserString()+" "+(i+1)+"/"+files.length);
       // create and fill the first message part
       BodyPart mbp1 = new MimeBodyPart();
       // Sender details come from the main.* properties. A missing property is concatenated as the
       // text "null".
       String username = ApplProperties.getProperty("main.user");
       String organisation = ApplProperties.getProperty("main.orga");
       String subOrganisation = ApplProperties.getProperty("main.orga.sub");
       String city = ApplProperties.getProperty("main.city");
       String plz = ApplProperties.getProperty("main.zip");
       // The body is key=value lines, with lines starting with # as free text.
       String text = "#Qualitätsmanagement-Report\n";
       text = text + "#Nachricht Nr. "+(i+1)+" "+"von"+" "+files.length+" "+"Nachricht(en)"+"\n\n";
       text = text + "SenderID="+LicenseManager.getUserString()+"\n";
       text = text + "Benutzername="+username+"\n";
       text = text + "Organisation="+organisation+"\n";
       text = text + "Standort="+subOrganisation+"\n";
       text = text + "Stadt="+city+"\n";
       text = text + "PLZ="+plz+"\n";
       text = text + "Erstellungszeitpunkt="+Util.dateTimeFormat.format(new Date())+"\n";
       // The version is built as version.minor followed by b and the application ID.
       text = text + "MeditoolsVersion="+MediTools.getSoleInstance().getApplicationVersion()+"."+MediTools.getMinorVersion()+" b"+MediTools.getSoleInstance().getApplicationID()+"\n";
       text = text + "Attachment="+files[i].getName()+"\n";
       text = text + "Attachment verschlüsselt=";
       if (encrypt) {
         text = text + "ja\n";
         text = text + "Codierter Session Key="+encrFile.getName()+"\n";
       } else
         text = text + "nein\n";
       text = text + "Kommentar des Benutzers="+comment+"\n\n";
       text = text + "#Diese E-Mail wurde automatisch erstellt durch ";
       text = text + MediTools.getSoleInstance().getApplicationName() +" v "+
       MediTools.getSoleInstance().getApplicationVersion() + "." +
       MediTools.getMinorVersion() +
       " Build " + MediTools.getSoleInstance().getApplicationID();
       // setText makes this first body part plain text.
       mbp1.setText(text);
       // create the Multipart and add its parts to it
       Multipart mp = new MimeMultipart();
       mp.addBodyPart(mbp1);
       // create the second message part: Datei
       mbp1 = new MimeBodyPart();
       // FileDataSource reads the file only when the message is sent. The file must therefore
       // still exist at Transport.send.
       DataSource source = new FileDataSource(files[i]);
       // set the Datahandler to the attachment
       mbp1.setDataHandler(new DataHandler(source));
       // set the filename
       mbp1.setFileName(files[i].getName());
       // add the part to the Multipart
       mp.addBodyPart(mbp1);
       // create the third message part: Session Key
       if (encrypt) {
         mbp1 = new MimeBodyPart();
         source = new FileDataSource(encrFile);
         // set the Datahandler to the attachment
         mbp1.setDataHandler(new DataHandler(source));
         // set the filename
         mbp1.setFileName(encrFile.getName());
         // add the part to the Multipart
         mp.addBodyPart(mbp1);
       }
       // jetzt der Inhalt
       msg.setContent(mp);
       // versenden
       Transport.send(msg);
       // hat's geklappt, dann die gesendete Datei loeschen
       try { files[i].delete(); } catch (Exception e) {}
       // Fortschrittsbalken hochzaehlen
       progressModel_.setValue(progressModel_.getValue()+1);
     }
     // Runs only if every message was sent. An exception skips this and leaves the key file to
     // deleteOnExit.
     if (encrypt && encrFile != null)
       encrFile.delete();
     
   }
   
  /**
   * Speichert den Zeitpunkt dieses Exports in der Konfiguration.
   */
  protected void resetExportDate() {
    // Stores the current time as milliseconds since the epoch, written as a decimal string.
    long lastExpMillis = (new java.util.Date()).getTime();
    // abspeichern in Konfiguration
    ApplProperties.setProperty("exportmanager.lastexport", String.valueOf(lastExpMillis));
  }
   
  /**
   * Markiert die gerade exportierten Dokumente als exportiert.
   */
  protected void markItemsExported() {
    // Delegates to the ExportList. Which items get marked is decided there.
    tableModel_.getExportList().setItemsExported();
  }
  
  
  /**
   * Table model with one row per ExportList item. Columns 0 to 3 describe the document and are
   * read-only; column 4 is the editable export flag.
   */
  static class ExportTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -949741356355589830L;
	ExportList exportList_;
    
    /**
     * The header order must match the case numbers in getValueAt and the editable column index 4.
     */
    String[] columnNames = {
            Messages.getString("ExportManager.0035"), 
            Messages.getString("ExportManager.0036"),
            Messages.getString("ExportManager.0037"),
            Messages.getString("ExportManager.0038"),
            Messages.getString("ExportManager.0039")};
    
    /**
     * The list is filled at construction. invalidate reloads it by calling initialize again.
     */
    public ExportTableModel () {
      exportList_ = new ExportList();
      exportList_.initialize();
    }
    
    public ExportList getExportList() {
      return exportList_;
    }
    
    public void invalidate() {
      exportList_.initialize();
    }
    
    @Override
    public int getColumnCount() {
      // Fixed at 5 to match columnNames.
      return 5;
    }
    @Override
    public int getRowCount() {
       return exportList_.getSize();
    }
    @Override
    public String getColumnName(int columnIndex) {
      return columnNames[columnIndex];
    }
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Only the export flag column can be edited, which limits setValueAt to column 4.
      if (columnIndex == 4) return true;
      return false;
    }
    
    @Override
    public Object getValueAt(int row, int col) {
      Object result = null;
      switch (col) {
        case 0: 
          result = exportList_.getDocumentDescriptor(row).getDocumenttype();
          break;
        case 1: 
          Timestamp t = exportList_.getDocumentDescriptor(row).getCreationdate();
          // The creation timestamp is formatted with the shared dateTimeFormat instead of being
          // returned raw.
          result = Util.dateTimeFormat.format(t);
          break;
        case 2: 
          result = exportList_.getDocumentDescriptor(row).getDocumentid();
          break;
        case 3:
          // The patient ID is resolved through the global descriptor set, and the
          // PersonDescriptor's toString is what the cell shows.
          String pid = exportList_.getDocumentDescriptor(row).getPatientid();
          Database.DescriptorSet ds = Database.getDescriptorSet();
          PersonDescriptor pd = ds.getPersonDescriptor(pid);
          result = pd.toString();
          break;
        case 4:
          // Boxing to Boolean makes getColumnClass report Boolean for this column, which JTable
          // renders as a checkbox by default.
          boolean b = exportList_.getItem(row).export();
          result = Boolean.valueOf(b);
          break;
      }
      return result;
    }
    
    @Override
    public Class getColumnClass(int c) {
      // The column type is taken from the value in row 0.
      return getValueAt(0, c).getClass();
    }
    
    @Override
    public void setValueAt(Object value, int row, int col) {
      // Writes to columns 0 to 3 are ignored, matching isCellEditable.
      if (col < 4) return;
      if (!(value instanceof Boolean)) {
        System.err.println("ExportManager.ExportTableModel.setValueAt(): Fehler, Boolean wurde erwartet.");
        return;
      }
      Boolean b = (Boolean) value;
      // Updates the item's export flag, which decides whether that document is included in the
      // next export.
      exportList_.getItem(row).setExport(b.booleanValue());
    }
  } // class ExportTableModel
  
  @Override
  public void finalizeClosing() {
    // Clearing the singleton makes the next getDefaultInstance call build a new instance with a
    // freshly initialized table model.
    super.finalizeClosing();
    defaultInstance_ = null;
  }
  
} // class ExportManager
