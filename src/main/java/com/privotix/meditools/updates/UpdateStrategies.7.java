package com.privotix.meditools.updates;
import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.appl.GraphicBUPHistoryViewerModel;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.comm.Blitz10_BlitzboyDataset;
import com.privotix.meditools.comm.BrainA10_BrainboyAuditivDataset;
import com.privotix.meditools.comm.BrainV10_BrainboyVisuellDataset;
import com.privotix.meditools.comm.Lang10_LangboyDataset;
import com.privotix.meditools.comm.OSA30_Dataset;
import com.privotix.meditools.comm.OSAXMLDocumentType;
import com.privotix.meditools.comm.Rihoe10_RihoeboyDataset;
import com.privotix.meditools.comm.SYT22_Dataset;
import com.privotix.meditools.comm.SYTXMLDocumentType;
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.comm.Sound10_SoundboyDataset;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.comm.Trio10_TrioboyDataset;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.BlitzboyDocumentType;
import com.privotix.meditools.documents.types.BrainboyAuditivDocumentType;
import com.privotix.meditools.documents.types.BrainboyVisuellDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.EditorType;
import com.privotix.meditools.documents.types.GraphicBUPHistoryXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBUPReportXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBupHistoryXMLEditorType;
import com.privotix.meditools.documents.types.GraphicBupReportXMLEditorType;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.documents.types.ImageViewerType;
import com.privotix.meditools.documents.types.LangboyDocumentType;
import com.privotix.meditools.documents.types.RihoeboyDocumentType;
import com.privotix.meditools.documents.types.SoundboyDocumentType;
import com.privotix.meditools.documents.types.SyncboyDocumentType;
import com.privotix.meditools.documents.types.TrioboyDocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.utilities.ProgressModel;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Database update routines for specific application versions, along with a
 * helper that rewrites attribute values in XML nodes.
 */
public class UpdateStrategies {


  /**
   * Identifier for version 6.0.02. performUpdate121217 stores it as the "applid" meta value and
   * returns it, so it must match the identifier the update was built for.
   */
  public static String MEDITOOLS_6_0_02 = "121217";


  /**
   * Updates the database to version 5.0.37 (110929).
   */
  private static String performUpdate110929(ProgressModel progress) throws Exception {
    // Applies the 110929 update. The steps run in order, and steps that finished before a failure
    // are not undone here. The "applid" meta value is written only after every step succeeds.
    String versionNumber = "5.0.37";
    String mtVersionIdentifier = "110929";
    // Relative to the working directory. For a language directory "en" this gives
    // "./data/en/updates/110929/".
    String updateDir = "./data/" +Language.getDirectory()+"/updates/" + mtVersionIdentifier + "/";
    if (progress!=null)
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);

    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier+")");
    try {

      DocumentType.initialize(null);      
      System.out.print(" - Neue AlphaTrainer Dokumente einfügen...");
      MediTest.createDocuments110929(updateDir);
      System.out.println("ok.");

      System.out.print(" - Spalte COMMENT in DOCUMENTS auf Größe 1000 setzen...");
      Database.execPureSQL("Alter table DOCUMENTS Alter column COMMENT type VARCHAR(1000)");
      System.out.println("ok.");
    } catch (Exception e) {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      // Callers get only the version in the message. The cause's stack trace goes to standard
      // error just above.
      throw new Exception("Datenbank-Update auf "+ versionNumber + ", " + mtVersionIdentifier+" schlug fehl.");
    }
    String str_mtVersionIdentifier = mtVersionIdentifier;
    // The identifier is ASCII digits, so the platform default charset does not change the stored
    // bytes.
    Database.updateMetaValue("applid", str_mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return str_mtVersionIdentifier;
  }

  
  
  /**
   * Walks the DOM subtree under root and sets every attribute value that is exactly "of"
   * (case-sensitive) to "off". Values like "Of" or "off" are left alone. Returns true if at least
   * one value changed anywhere in the subtree. Root must not be null.
   */
  public static boolean xmlDocumentUpdate120314(Node root,int level){
    boolean isChanged = false;

    // This only matches when the caller passes an attribute node itself. Child-node recursion
    // never reaches attributes, so element attributes are handled by the loop below.
    if (root.getNodeType()==Node.ATTRIBUTE_NODE && root.getNodeValue().equals("of")){
      root.setNodeValue("off");
      isChanged = true;
    }
    NamedNodeMap attributeList = root.getAttributes(); //Attributes
    // getAttributes() returns null for anything that is not an element, such as text, comment or
    // document nodes.
    if (attributeList !=null)
      for (int i=0;i<attributeList.getLength();i++){
        Node aNode = attributeList.item(i);
        if (aNode.getNodeType()==Node.ATTRIBUTE_NODE && aNode.getNodeValue().equals("of")){
          aNode.setNodeValue("off");
          isChanged = true;
        }
      }
    
    level++;
    
    // Rewriting attribute values does not add or remove child nodes, so indexing into this list
    // stays valid during the loop.
    NodeList children = root.getChildNodes();
    for (int i=0;i<children.getLength();i++){
      Node child = children.item(i);
      // The recursive call is the condition itself, so every subtree is visited even after a
      // change was found. Writing it as "isChanged || ..." would skip the remaining children.
      if (xmlDocumentUpdate120314(child,level))
        isChanged = true;
    }
    
    return isChanged;
  }
  
  /**
   * Updates the database to version 5.0.40 (120314).
   */
  private static String performUpdate120314(ProgressModel progress) throws Exception {
    // Applies the 120314 update. Viewers, editors, the graphic BUP types and the "of" to "off"
    // rewrite run only for English. Every language still writes the type list and the new
    // "applid".
    String versionNumber = "5.0.40";
    String mtVersionIdentifier = "120314";
    String updateDir = "./data/" +Language.getDirectory()+"/updates/" + mtVersionIdentifier + "/";
    if (progress!=null)
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);

    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier+")");
    try {
      DocumentType.initialize(null);      

      // Everything inside this block is skipped for non-English installations.
      if (Language.isEnglish()){
        System.out.print("Neue Viewer registrieren...");
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0168"), "1.0", "view_OSA30Data_1_0", OSAXMLDocumentType.class,Messages.getString("MediTest.0169"), "1.0", "serobj/OSA30Data_1.0", "OSA30", OSA30_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0170"), "1.1", "view_OSA30Data_1_1", OSAXMLDocumentType.class,Messages.getString("MediTest.0171"), "1.1", "serobj/OSA30Data_1.1", "OSA30", OSA30_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0172"), "1.0", "view_OSA31Data_1_0", OSAXMLDocumentType.class,Messages.getString("MediTest.0173"), "1.0", "serobj/OSA31Data_1.0", "OSA31", OSA30_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0174"), "1.1", "view_OSA31Data_1_1", OSAXMLDocumentType.class,Messages.getString("MediTest.0175"), "1.1", "serobj/OSA31Data_1.1", "OSA31", OSA30_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0176"), "1.0", "view_SYT22Data_1_0", SYTXMLDocumentType.class,Messages.getString("MediTest.0177"), "1.0", "serobj/SYT22Data_1.0", "SYT22", SYT22_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0178"), "1.1", "view_SYT22Data_1_1", SYTXMLDocumentType.class,Messages.getString("MediTest.0179"), "1.1", "serobj/SYT22Data_1.1", "SYT22", SYT22_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0180"), "1.0", "view_BrainboyVisuellData_1_0", BrainboyVisuellDocumentType.class,Messages.getString("MediTest.0181"), "1.0", "serobj/BrainboyVisuellData_1.0", "BrainV10", BrainV10_BrainboyVisuellDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0184"), "1.0", "view_BrainboyAuditivData_1_0", BrainboyAuditivDocumentType.class,Messages.getString("MediTest.0185"), "1.0", "serobj/BrainboyAuditivData_1.0", "BrainA10", BrainA10_BrainboyAuditivDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0188"), "1.0", "view_RihoeboyData_1_0", RihoeboyDocumentType.class,Messages.getString("MediTest.0189"), "1.0", "serobj/RihoeboyData_1.0", "Rihoe10", Rihoe10_RihoeboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0192"), "1.0", "view_SoundboyData_1_0", SoundboyDocumentType.class,Messages.getString("MediTest.0193"), "1.0", "serobj/SoundboyData_1.0", "Sound10", Sound10_SoundboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0196"), "1.0", "view_SyncboyData_1_0", SyncboyDocumentType.class,Messages.getString("MediTest.0197"), "1.0", "serobj/SyncboyData_1.0", "Sync10", Sync10_SyncboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0200"), "1.0", "view_BlitzboyData_1_0", BlitzboyDocumentType.class,Messages.getString("MediTest.0201"), "1.0", "serobj/BlitzboyData_1.0", "Blitz10", Blitz10_BlitzboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0204"), "1.0", "view_TrioboyData_1_0", TrioboyDocumentType.class,Messages.getString("MediTest.0205"), "1.0", "serobj/TrioboyData_1.0", "Trio10", Trio10_TrioboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0208"), "1.0", "view_LangboyData_1_0", LangboyDocumentType.class,Messages.getString("MediTest.0209"), "1.0", "serobj/LangboyData_1.0","Lang10", Lang10_LangboyDataset.class);
        System.out.println("ok.");
        
        DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
        File file = null;

        System.out.print(" - Neue Editoren registrieren...");
        // updateDir already ends in "/". java.io.File collapses the doubled separator.
        file = new File(updateDir + "/ANM v1.0.mdt");               m.loadFile(file);
        file = new File(updateDir + "/ANM v1.1.mdt");               m.loadFile(file);
        file = new File(updateDir + "/EPA v1.0.mdt");               m.loadFile(file);
        file = new File(updateDir + "/EPA v1.1.mdt");               m.loadFile(file);
        file = new File(updateDir + "/EPA v1.2.mdt");               m.loadFile(file);
        file = new File(updateDir + "/F066 v2.0.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F066 v2.1.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F066 v2.2.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F066 v2.3.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F073 v1.0.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F14a v1.1.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F14a v1.2.mdt");              m.loadFile(file);
        file = new File(updateDir + "/PIS v1.0.mdt");               m.loadFile(file);      
        file = new File(updateDir + "/PIS v1.1.mdt");               m.loadFile(file);
        file = new File(updateDir + "/TRAIN v1.0.mdt");             m.loadFile(file);
        file = new File(updateDir + "/VOL v1.0.mdt");               m.loadFile(file);
        file = new File(updateDir + "/BrainV10S v1.0.mdt");         m.loadFile(file);
        file = new File(updateDir + "/BrainA10S v1.0.mdt");         m.loadFile(file);
        file = new File(updateDir + "/Rihoe10S v1.0.mdt");          m.loadFile(file);
        file = new File(updateDir + "/Blitz10S v1.0.mdt");          m.loadFile(file);
        file = new File(updateDir + "/Sound10S v1.0.mdt");          m.loadFile(file);
        file = new File(updateDir + "/Sync10S v1.0.mdt");           m.loadFile(file);
        file = new File(updateDir + "/Trio10S v1.0.mdt");           m.loadFile(file);
        file = new File(updateDir + "/Lang10S v1.0.mdt");           m.loadFile(file);
        
        GraphicBupReportXMLEditorType get = new GraphicBupReportXMLEditorType(Messages.getString("UpdateStrategies.0012"), "1.0", GraphicBUPReportViewerModel.class.getName());
        GraphicBUPReportXMLDocumentType gdt = new GraphicBUPReportXMLDocumentType(Messages.getString("UpdateStrategies.0013"), "1.0", "text/xml/gbupr_1.0", "GBupR", "tpl_gbupr_1_0", get, true, false);
        DocumentType.addDocumentType(gdt);

        GraphicBupHistoryXMLEditorType get1 = new GraphicBupHistoryXMLEditorType(Messages.getString("MediTest.0230"), "1.0", GraphicBUPHistoryViewerModel.class.getName());
        GraphicBUPHistoryXMLDocumentType gdt1 = new GraphicBUPHistoryXMLDocumentType(Messages.getString("MediTest.0231"), "1.0", "text/xml/gbuph_1.0", "GBupH", "tpl_gBupHist_1_0", get1, true, false);      
        DocumentType.addDocumentType(gdt1);
        
        // Only the history template is loaded from updateDir here.
        MediTest.loadTemplateToDB(updateDir,"tpl_gBupHist_1_0","xml");        
        System.out.println("ok.");
        
        System.out.println("Englische xml-Dateien in der Datenbank auf \"of\" überprüfen und in \"off\" ändern...");
        ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet().getDocumentDescriptors();
        for (int i=0;i<ddList.size();i++){
          DocumentDescriptor dd = ddList.get(i);
          // Substring match on the MIME type, so for example both "text/xml/gbupr_1.0" and
          // "serobj/OSA30Data_1.0" qualify. Other documents are never loaded.
          if (dd.getMimetype().contains("xml") || dd.getMimetype().contains("serobj")) {
            Document doc = Database.getDocument(dd,true);
            if (doc instanceof XMLDocument || doc instanceof SerialXMLDocument){
              // The original text is captured before any change so it can be compared with the
              // result below. It uses the same encoding that is used to write the document back.
              String content = new String(doc.getBytes(),ApplProperties.getProperty("xmleditor.encoding"));
              // Printed without a newline. One of the branches below always ends the line.
              System.out.print("   " + doc.getDescriptor());
              boolean ret = false;
              if (doc instanceof XMLDocument){
                // The DOM is edited in place. The change only reaches the stored bytes if
                // getBytes() reflects the modified tree, and the comparison below checks exactly
                // that.
                ret = xmlDocumentUpdate120314(((XMLDocument)doc).getDocumentElement(),0);
              }
              if (doc instanceof SerialXMLDocument){
                // Plain text replacement. Every double-quoted "of" is replaced, wherever it
                // appears in the text and not only in attributes. Single-quoted values are not
                // touched.
                String newContent = content.replace("\"of\"", "\"off\"");
                byte[] bytes = newContent.getBytes(ApplProperties.getProperty("xmleditor.encoding"));
                ret = !content.equals(newContent);
                String mimeType = doc.getDescriptor().getMimetype();
                DocumentType type = DocumentType.getByMimeType(mimeType);
                // The document is rebuilt from the new bytes through the type for its MIME type,
                // so that doc.getBytes() returns the replaced content.
                doc = type.createDocument(bytes, doc.getDescriptor(),doc.getPersonDescriptor());
              }
              {
                // Only documents with a detected change are written back.
                if (ret){
                  String newContent = new String(doc.getBytes(),ApplProperties.getProperty("xmleditor.encoding"));
                  // A change was reported but the serialized bytes are identical to the original.
                  // The document is then not written.
                  if (content.equals(newContent)){
                    System.out.println("   --> ERROR 001 !!!");                  
                  }else{
                    System.out.println("   --> CHANGED");                  
                    Database.updateDocument(doc);
                  }
                }else
                  System.out.println();
              }
            }
          }
        }
      }
      
      // Runs for every language and persists the type list, including any types added above.
      DocumentType.writeDefaultTypeList();
      System.out.println("ok.");
    } catch (Exception e) {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf "+ versionNumber + ", " + mtVersionIdentifier+" schlug fehl.");
    }
    String str_mtVersionIdentifier = mtVersionIdentifier;
    Database.updateMetaValue("applid", str_mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return str_mtVersionIdentifier;
  }

  /**
   * Takes a ProgressView rather than a ProgressModel because its view is needed as the dialog
   * parent. The steps run in order and are not rolled back on failure. "applid" is written only
   * after all of them succeed.
   */
  private static String performUpdate121217(ProgressView progress) throws Exception {
    String versionNumber = "6.0.02";
    String mtVersionIdentifier = MEDITOOLS_6_0_02;
    if (progress!=null)
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);

    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier+")");
    try {
      DocumentType.initialize(null);

      {
        if (progress != null)
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0055"));
        System.out.print(" - ImageEditor PNG registrieren...");
        String gifTpl = "tpl_PNG_1_0";
        EditorType et = new ImageViewerType(Messages.getString("MediTest.0221"), "1.0");
        DocumentType dt = new ImageType("Bild","1.0","image/png", "PNG", gifTpl, et, false,false);
        DocumentType.addDocumentType(dt);
        // Persisted immediately, so the PNG type stays registered even if the school-form step
        // below fails.
        DocumentType.writeDefaultTypeList();
        System.out.println("ok.");
      }


      {
        if (progress != null)
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0056"));
        System.out.print(" - Neue Schulformen integrieren...");
        DisplayValuePair[] dvl = MediTest.createSchoolDisplayValuePairs();
        ApplProperties.setDefaultObject("combobox_schulform", dvl);
        // Defaults are stored before the dialog and before ApplProperties.store(). A failure in
        // store() therefore still leaves the new school forms in the default beans.
        ApplProperties.storeDefaultbeans();
        System.out.println("ok.");
        
        // With no progress view, the dialog gets a null parent.
        MTUtil.showMessageDialog(progress != null ? progress.getView() : null, Messages.getString("UpdateStrategies.0058")+"\n   "+Messages.getString("UpdateStrategies.0059")+"\n   "+Messages.getString("UpdateStrategies.0060")+"\n   "+Messages.getString("UpdateStrategies.0061")+"\n   "+Messages.getString("UpdateStrategies.0062")+"\n"+Messages.getString("UpdateStrategies.0063")+"\n"+Messages.getString("UpdateStrategies.0064")+"\n"+Messages.getString("UpdateStrategies.0065"),Messages.getString("UpdateStrategies.0066"),JOptionPane.INFORMATION_MESSAGE);
        
        if (progress != null)
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
        System.out.print(" - Properties speichern...");
        ApplProperties.store();
        System.out.println("ok.");
      }


    } catch (Exception e) {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf "+ versionNumber + ", " + mtVersionIdentifier+" schlug fehl.");
    }
    String str_mtVersionIdentifier = mtVersionIdentifier;
    Database.updateMetaValue("applid", str_mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return str_mtVersionIdentifier;
  }

}
