package com.privotix.meditools;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.dyncl.ed_ANM_1_1;
import com.privotix.meditools.dyncl.ed_F066_1_1;
import com.privotix.meditools.dyncl.ed_F066_2_0;
import com.privotix.meditools.dyncl.ed_F073_1_0;
import com.privotix.meditools.dyncl.ed_F14a_1_2;
import com.privotix.meditools.dyncl.ed_PIS_1_2;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

/**
 * Holds the routine that writes the default application settings into the database as one meta
 * value.
 */
public class MediTest {

    // Builds the default application settings (page formats, export and editor options)
    // and stores them as the meta value under the application key.
    private static void createProperties() {

        /**
         * Standard settings
         */
        Properties p = new Properties();

        // Bup settings
        p.setProperty("bup.data.firmware", "21");
        p.setProperty("bup.data.firmware2561", "39");
        
        // Main window
        p.setProperty("main.automaximize","false");
        p.setProperty("main.lastuser","ADMINISTRATOR");
        
        // Export/Import
        p.setProperty("databasetree.export.path", "");
        p.setProperty("menuconfigurator.export.path", "");
        p.setProperty("permissionmanager.import.path", "");        
        p.setProperty("main.opendb","true");
        p.setProperty("import.path", "");
        // This path and exportmanager.cert both sit under the folder returned by
        // Language.getDirectory(), so they differ per language directory.
        p.setProperty("import.rsaprivate.path", "data/"+Language.getDirectory()+"/security");
        p.setProperty("import.encrypt.path", ".");
        p.setProperty("xmleditor.encoding","UTF-8");
        p.setProperty("rtfeditor.path","");
        p.setProperty("documenttypelist.path","");
        p.setProperty("rtfeditor.type","extern");
        p.setProperty("htmleditor.type","intern");
        p.setProperty("exportmanager.comment","");
        p.setProperty("exportmanager.automatic","true");
        p.setProperty("exportmanager.lastexport","");
        p.setProperty("exportmanager.intervall","30");
        p.setProperty("exportmanager.email","report@vendor.example");
        p.setProperty("exportmanager.filepath","");
        p.setProperty("exportmanager.exporttype","email");             
        
        // Index suffixes run from 0 to 17 without gaps. Entries 7 and 16 take their names from
        // Database constants, so they change with those constants.
        p.setProperty("exportmanager.doctype.17","F073");
        p.setProperty("exportmanager.doctype.16",Database.META_TRAINING);
        p.setProperty("exportmanager.doctype.15","BrainV10");
        p.setProperty("exportmanager.doctype.14","BrainA10");       
        p.setProperty("exportmanager.doctype.13","Rihoe10");
        p.setProperty("exportmanager.doctype.12","Sound10");
        p.setProperty("exportmanager.doctype.11","Sync10");
        p.setProperty("exportmanager.doctype.10","Blitz10");
        p.setProperty("exportmanager.doctype.9","Trio10");
        p.setProperty("exportmanager.doctype.8","Lang10");
        p.setProperty("exportmanager.doctype.7",Database.META_ANAMNESE);
        p.setProperty("exportmanager.doctype.6","OSA20");
        p.setProperty("exportmanager.doctype.5","EPA");
        p.setProperty("exportmanager.doctype.4","LT30");
        p.setProperty("exportmanager.doctype.3","F066");
        p.setProperty("exportmanager.doctype.2","SYT22");
        p.setProperty("exportmanager.doctype.1","OSA31");
        p.setProperty("exportmanager.doctype.0","OSA30");
        p.setProperty("exportmanager.filesize","800");
        
        p.setProperty("exportmanager.smtphost", "8e8960029cc082ba7d7071f6815e5c1c");
        p.setProperty("exportmanager.from", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
        p.setProperty("exportmanager.user", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
        p.setProperty("exportmanager.pwd", "f2ba9ac2f68a0d98");
        p.setProperty("exportmanager.cert", "data/"+Language.getDirectory()+"/security/meditools.rsapublic");
        p.setProperty("exportmanager.encrypt", "true");
        
        p.setProperty("main.backup.autocompact", "true");        
        p.setProperty("main.backup.automatic", "true");
        p.setProperty("main.backup.closecount", "1");
        p.setProperty("main.backup.intervall", "5");
        
        p.setProperty("database.driver.startupdelay", "0");
        p.setProperty("externedit.value", "true");
        p.setProperty("externedit.path", "");
        p.setProperty("externedit.shell", "open");
        p.setProperty("doctypeselector.onlynew", "true");

        p.setProperty("msword.enabled", "false");
        p.setProperty("normdata.referencevalue", "80");
        p.setProperty("main.orthofix.trysetwrite","true");

        // Default seitengroessen
        String dWidth = "595.275590551181", 
            dHeight = "841.8897637795276",
            dWidth2 = "493.2283464566930",
            dHeight2 = "773.8582677165355",
            dX = "68.031496062992127",
            dY = "34.01574803149606", 
            dO = Integer.toString(PageFormat.PORTRAIT),
            dF = Integer.toString(10);

        // Standard
        String dClass =  "defaults.com.privotix.meditools.appl.XMLEditor.VOL";
        // Default position and size of the XMLEditor window, keyed under the defaults. prefix plus
        // the class name.
        p.setProperty(dClass+".x", "30");
        p.setProperty(dClass+".y", "0");
        p.setProperty(dClass+".w", "510");
        p.setProperty(dClass+".h", "560");

        // PageFormat measures in points of 1/72 inch, so these values are millimetres times 72 /
        // 25.4. 595.2756 x 841.8898 is 210 x 297 mm (A4), the imageable area 493.2283 x 773.8582
        // is 174 x 273 mm, and the offsets 68.0315 and 34.0157 are 24 and 12 mm. That leaves 12 mm
        // on the right (24 + 174 = 198 of 210) and 12 mm at the bottom (12 + 273 = 285 of 297).
        p.setProperty("PageFormat.Standard.width", dWidth);
        p.setProperty("PageFormat.Standard.height", dHeight);
        p.setProperty("PageFormat.Standard.imageable.width", dWidth2);
        p.setProperty("PageFormat.Standard.imageable.height", dHeight2);
        p.setProperty("PageFormat.Standard.imageable.x", dX);
        p.setProperty("PageFormat.Standard.imageable.y", dY);
        // dO is the int constant PageFormat.PORTRAIT written as text, and dF is "10". Every value
        // here is a string, so numbers must be parsed back when read.
        p.setProperty("PageFormat.Standard.orientation", dO);
        p.setProperty("PageFormat.Standard.fontsize", dF);

        // Each editor class supplies its own key. If two of them return the same key, the later
        // block overwrites the earlier one, since Properties keeps one value per key.
        String key = ed_F066_1_1.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);        

        key = ed_F066_2_0.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);
                
        key = ed_F073_1_0.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);

        key = ed_PIS_1_2.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        p.setProperty("PageFormat."+key+".imageable.width", dWidth2);
        p.setProperty("PageFormat."+key+".imageable.height", dHeight2);
        p.setProperty("PageFormat."+key+".imageable.x", dX);
        p.setProperty("PageFormat."+key+".imageable.y", dY);
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key+".fontsize", dF);
        
        // Syt
        p.setProperty("PageFormat.SYT.width", dWidth);
        p.setProperty("PageFormat.SYT.height", dHeight);
        p.setProperty("PageFormat.SYT.imageable.width", dWidth2);
        p.setProperty("PageFormat.SYT.imageable.height", dHeight2);
        p.setProperty("PageFormat.SYT.imageable.x", dX);
        p.setProperty("PageFormat.SYT.imageable.y", dY);
        p.setProperty("PageFormat.SYT.orientation", dO);
        p.setProperty("PageFormat.SYT.fontsize", dF);
        // Osa
        p.setProperty("PageFormat.OSA.width", dWidth);
        p.setProperty("PageFormat.OSA.height", dHeight);
        p.setProperty("PageFormat.OSA.imageable.width", dWidth2);
        p.setProperty("PageFormat.OSA.imageable.height", dHeight2);
        p.setProperty("PageFormat.OSA.imageable.x", dX);
        p.setProperty("PageFormat.OSA.imageable.y", dY);
        p.setProperty("PageFormat.OSA.orientation", dO);
        p.setProperty("PageFormat.OSA.fontsize", dF);
        // Bup
        p.setProperty("PageFormat.BUP.width", dWidth);
        p.setProperty("PageFormat.BUP.height", dHeight);
        p.setProperty("PageFormat.BUP.imageable.width", dWidth2);
        p.setProperty("PageFormat.BUP.imageable.height", dHeight2);
        p.setProperty("PageFormat.BUP.imageable.x", dX);
        p.setProperty("PageFormat.BUP.imageable.y", dY);
        p.setProperty("PageFormat.BUP.orientation", dO);
        p.setProperty("PageFormat.BUP.fontsize", dF);
        // Rtf
        p.setProperty("PageFormat.RTF-Dokument.width", dWidth);
        p.setProperty("PageFormat.RTF-Dokument.height", dHeight);
        p.setProperty("PageFormat.RTF-Dokument.imageable.width", dWidth2);
        p.setProperty("PageFormat.RTF-Dokument.imageable.height", dHeight2);
        p.setProperty("PageFormat.RTF-Dokument.imageable.x", dX);
        p.setProperty("PageFormat.RTF-Dokument.imageable.y", dY);
        p.setProperty("PageFormat.RTF-Dokument.orientation", dO);
        p.setProperty("PageFormat.RTF-Dokument.fontsize", dF);
        // Image
        p.setProperty("PageFormat.Image.width", dWidth);
        p.setProperty("PageFormat.Image.height", dHeight);
        p.setProperty("PageFormat.Image.imageable.width", dWidth2);
        p.setProperty("PageFormat.Image.imageable.height", dHeight2);
        p.setProperty("PageFormat.Image.imageable.x", dX);
        p.setProperty("PageFormat.Image.imageable.y", dY);
        p.setProperty("PageFormat.Image.orientation", dO);
        p.setProperty("PageFormat.Image.fontsize", dF);        

        // Own imageable size and smaller margins
        key = ed_F14a_1_2.getPageFormatProperty();
        // The paper stays A4, but the imageable size comes from the class constants instead of
        // dWidth2/dHeight2.
        p.setProperty("PageFormat."+key+".imageable.width",
            String.valueOf(ed_F14a_1_2.IMAGE_WIDTH));
        p.setProperty("PageFormat."+key+".imageable.height",
            String.valueOf(ed_F14a_1_2.IMAGE_HEIGHT));
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        // 25.5118 and 14.1732 points are 9 and 5 mm, narrower than the 24 and 12 mm offsets the
        // other formats share.
        p.setProperty("PageFormat."+key+".imageable.x", "25.511811023622048");
        p.setProperty("PageFormat."+key+".imageable.y", "14.173228346456693");
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key + ".fontsize", dF);
        
        key = ed_ANM_1_1.getPageFormatProperty();
        p.setProperty("PageFormat."+key+".imageable.width",
            String.valueOf(ed_ANM_1_1.IMAGE_WIDTH));
        p.setProperty("PageFormat."+key+".imageable.height",
            String.valueOf(ed_ANM_1_1.IMAGE_HEIGHT));
        p.setProperty("PageFormat."+key+".width", dWidth);
        p.setProperty("PageFormat."+key+".height", dHeight);
        // Same 9 and 5 mm offsets as the block above, with this editor's own imageable size.
        p.setProperty("PageFormat."+key+".imageable.x", "25.511811023622048");
        p.setProperty("PageFormat."+key+".imageable.y", "14.173228346456693");
        p.setProperty("PageFormat."+key+".orientation", dO);
        p.setProperty("PageFormat."+key + ".fontsize", dF);
        
        // In Meta Speichern
        ByteArrayOutputStream store = new ByteArrayOutputStream();
        try {
          p.store(store, "MediTOOLs Einstellungen");
        }
        catch(Exception e) { e.printStackTrace(); }
        // If store throws, the trace is only printed, and whatever bytes reached the buffer are
        // still saved under METAKEY. That may be no bytes at all.
        Database.createMetaValue(ApplProperties.METAKEY, store.toByteArray());
    }    
}
