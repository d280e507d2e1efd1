/*
 * Builds a read-only text summary of one test result document and shows it in a scrolling styled
 * text pane. The constructor reads setup attributes and the result list, then makes two passes
 * over the "abweichung" entries: the first gets the mean, the extremes and the longest run of
 * in-range hits, and the second gets the variance. It then looks up norm values from the birthdate
 * and creation date, and appends labelled lines through three helpers that always write at the end
 * of the pane's document. The "regular" and "bold" styles must be registered before any helper
 * runs, because each insert looks its style up by name.
 */
package com.privotix.meditools.appl.rxappl;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Zusammenfassung des Ergebnisses als Liste in einem JTextPane
 */
public class SYTSummaryPanel extends JComponent {
  /**
   * The pane built by the constructor; the append helpers write into it and getTextPane hands it
   * out.
   */
  JTextPane tp_ = null;
  /**
   * Records the header choice passed to the two-argument constructor.
   */
  boolean printHeader_ = false;
  /**
   * 
   * @param sxd: Dokument
   */
  public SYTSummaryPanel(SYTXMLDocument sxd){
    // Defaults to printing the document type and person header, which also selects the 13-point
    // font.
    this(sxd, true);
  }
  
  public SYTSummaryPanel(SYTXMLDocument sxd, boolean printHeader) {
    this.printHeader_ = printHeader;
    SYTXMLDocument.Result[] resultList = sxd.getResultList();
    ElementNode setup = sxd.getSetup();
    
    // These setup attributes are shown as read, without conversion; letzterTakt is also parsed as
    // an integer for the norm lookup below.
    String anzahlKlicks = setup.getAttribute("anzahlKlicks");
    String anzahlTastendruecke = setup.getAttribute("anzahlTastendruecke");
    String erforderlicheTrefferzahl = setup.getAttribute("erforderlicheTrefferzahl");
    String anzahlTreffer = setup.getAttribute("anzahlTreffer");
    String starttakt = setup.getAttribute("starttakt");
    String letzterTakt = setup.getAttribute("letzterTakt");
    String prozentrangstufe = "";
    String zielwert = "";
    
    Date birthdate = null;
  
    double summe = 0.0;
    double mittlereAbweichung = 0.0;
    // The extremes start at the opposite ends of the int range, so the first deviation replaces
    // both.
    int grAbweichungPlus = Integer.MIN_VALUE;
    int grAbweichungMinus = Integer.MAX_VALUE;
    double vsumme = 0.0;
    double varianz = 0.0;
    double stdabw = 0.0;
    
    // folge counts the current run of consecutive in-range deviations, and maxFolge keeps the
    // longest run seen.
    int folge = 0;
    int maxFolge = 0;
    
    int count = 0; // anzahl treffer
    for(int i = 0; i < resultList.length; i++){
    	SYTXMLDocument.Result result = resultList[i];
    	// A "verpasst" entry breaks the run without counting as a deviation; for example ok, ok,
    	// verpasst, ok gives maxFolge 2.
    	if (result.art.equalsIgnoreCase("verpasst")){
    		folge = 0;
    	}
    	// Only "abweichung" entries feed the statistics; a wert that is not an integer makes
    	// parseInt throw out of the constructor.
    	if (result.art.equalsIgnoreCase("abweichung")){
    		int deviation = Integer.parseInt(result.wert);
    		summe = summe + deviation;
    		count++;
    		if (deviation < grAbweichungMinus) grAbweichungMinus = deviation;
    		if (deviation > grAbweichungPlus) grAbweichungPlus = deviation;
    		
    		// A deviation whose bereich is not "ok" still counts toward the mean, but it resets
    		// the run.
    		if (result.bereich.equalsIgnoreCase("ok")){
    			folge++;
    			if (folge > maxFolge) maxFolge = folge;    			
    		}else
    			folge = 0;
    	}
    }
    // For example, deviations 10, -20 and 40 give summe 30 and count 3, so the mean is 10.
    mittlereAbweichung = summe / count;

    // The second pass needs the mean from the first pass, so the two loops cannot be merged.
    for(int i = 0; i < resultList.length; i++){
    	SYTXMLDocument.Result result = resultList[i];
    	if (result.art.equalsIgnoreCase("abweichung")){
    		int deviation = Integer.parseInt(result.wert);
    		vsumme = vsumme + (deviation-mittlereAbweichung) * (deviation-mittlereAbweichung);
    	}
    }
    // Divides by count, not count-1; for 10, -20 and 40 the squared distances 0, 900 and 900 give
    // 1800/3 = 600, and stdabw is about 24.49, shown as 24.
    varianz = vsumme / count;
    stdabw = Math.sqrt(varianz);
    
    // A list without deviation entries resets the extremes to 0. Otherwise they keep the values
    // found in the loop.
    if (count == 0){ // undefinierter Bereich
    	grAbweichungPlus = 0;
    	grAbweichungMinus = 0;
    }
  

    

    this.setLayout(new BorderLayout());
    tp_ = new JTextPane();
    tp_.setEditable(false);
    // "regular" inherits from the default style and "bold" inherits from "regular". The font
    // family and size are set afterwards on the default style taken from the shared default
    // StyleContext, so both named styles pick them up through their parent.
    Style defaultStyle = StyleContext.getDefaultStyleContext().
    	    getStyle(StyleContext.DEFAULT_STYLE);
    Style regularStyle = tp_.addStyle("regular", defaultStyle);
    StyleConstants.setFontFamily(defaultStyle, "System");
    // A panel with a header uses 13-point text, and one without uses 10-point.
    if (printHeader)
      StyleConstants.setFontSize(defaultStyle, 13);
    else
     StyleConstants.setFontSize(defaultStyle, 10);
    
    Style boldStyle = tp_.addStyle("bold", regularStyle);
    StyleConstants.setBold(boldStyle, true);
    	    
    // Any exception in the date parsing or in either norm lookup puts its message into both
    // prozentrangstufe and zielwert. The normtest section then shows that text in place of the
    // values.
    try {
    	birthdate = Util.parseDate(sxd.getAttribute("Header@birthdate"));
    	int pro = Normdata.getProzentrangstufe("Sync-Boy", birthdate, (sxd.getDescriptor()).getCreationdate(), Integer.valueOf(letzterTakt));
        prozentrangstufe = String.valueOf( pro ) + Messages.getString("SYTSummaryPanel.0000"); //$NON-NLS-1$
        pro = Normdata.getTargetValue("Sync-Boy", birthdate, (sxd.getDescriptor()).getCreationdate());
        zielwert = String.valueOf( pro ) + " "+Messages.getString("SYTSummaryPanel.0001"); //$NON-NLS-1$ //$NON-NLS-2$

    } catch (Exception e){
    	prozentrangstufe = e.getMessage();
    	zielwert = prozentrangstufe;
    }
    
    
    // The header shows the document type and the person descriptor, both bold.
    if (printHeader){
    	this.addTextLine(tp_, (sxd.getDescriptor()).getDocumenttype() + " ", "bold"); //$NON-NLS-1$ //$NON-NLS-2$
  	    this.addTextLine(tp_, (sxd.getPersonDescriptor()).toString() + "\n", "bold"); //$NON-NLS-1$ //$NON-NLS-2$
    }
	this.addTextLine(tp_, Messages.getString("SYTSummaryPanel.0002")+"\n\n", "bold"); //$NON-NLS-1$ //$NON-NLS-2$
    
    // Builds one sentence from two label texts with the key-press and click counts in bold.
    this.addTextLine(tp_, Messages.getString("SYTSummaryPanel.0003")+": ", "regular"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    this.addTextLine(tp_, anzahlTastendruecke, "bold");  //$NON-NLS-1$
    this.addTextLine(tp_, " "+Messages.getString("SYTSummaryPanel.0004")+" ", "regular"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    this.addTextLine(tp_, anzahlKlicks, "bold"); //$NON-NLS-1$
    this.addTextLine(tp_, " "+Messages.getString("SYTSummaryPanel.0005")+"\n", "regular"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


    // Shows the hits reached against the required count, in the form "key: ist <word> soll".
    this.addVonParameter(tp_, Messages.getString("SYTSummaryPanel.0006"), anzahlTreffer, erforderlicheTrefferzahl); //$NON-NLS-1$
    this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0007"), starttakt + " "+Messages.getString("SYTSummaryPanel.0008")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0009"), letzterTakt + " " + Messages.getString("SYTSummaryPanel.0010")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // Math.round turns the double mean into a whole number; for example 10.5 shows as 11.
    this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0011"), Math.round(mittlereAbweichung)  + " " + Messages.getString("SYTSummaryPanel.0012")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    // The extremes line shows the smallest deviation, then "<>", then the largest, each in bold.
    this.addTextLine(tp_, Messages.getString("SYTSummaryPanel.0013")+":  ("+Messages.getString("SYTSummaryPanel.0014")+")  ", "regular"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    this.addTextLine(tp_, Math.round(grAbweichungMinus) + " " + Messages.getString("SYTSummaryPanel.0015"), "bold"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    this.addTextLine(tp_, "  <>  ", "regular"); //$NON-NLS-1$ //$NON-NLS-2$
    this.addTextLine(tp_, Math.round(grAbweichungPlus) + " " + Messages.getString("SYTSummaryPanel.0016"), "bold"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    this.addTextLine(tp_, " ("+Messages.getString("SYTSummaryPanel.0017")+")\n", "regular"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0018"), Integer.toString(maxFolge)); //$NON-NLS-1$ //$NON-NLS-2$
    this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0019"), Math.round(varianz)  + " "+Messages.getString("SYTSummaryPanel.0020")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0021"), Math.round(stdabw) + " " + Messages.getString("SYTSummaryPanel.0022")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    
    // A norm test lists the target value and the percentile rank. Any other test gets a fixed
    // block of parameter labels with literal values.
    if (sxd.isNormtest()){
        this.addTextLine(tp_, "\n"+Messages.getString("SYTSummaryPanel.0023")+"\n", "regular"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0024"), zielwert); //$NON-NLS-1$ //$NON-NLS-2$
        this.addParameter(tp_, Messages.getString("SYTSummaryPanel.0025"), prozentrangstufe); //$NON-NLS-1$ //$NON-NLS-2$

    }else{
        this.addTextLine(tp_, "\n"+Messages.getString("SYTSummaryPanel.0026")+":\n"+Messages.getString("SYTSummaryPanel.0027")+" = 600"+Messages.getString("SYTSummaryPanel.0028")+"\n"+Messages.getString("SYTSummaryPanel.0029")+" = "+Messages.getString("SYTSummaryPanel.0030")+"\n"+Messages.getString("SYTSummaryPanel.0031")+" = "+Messages.getString("SYTSummaryPanel.0032")+"\n"+Messages.getString("SYTSummaryPanel.0033")+" = "+Messages.getString("SYTSummaryPanel.0034")+"\n"+Messages.getString("SYTSummaryPanel.0035")+ " = 2\n"+Messages.getString("SYTSummaryPanel.0036")+" = 40\n"+Messages.getString("SYTSummaryPanel.0037")+" = 40 "+Messages.getString("SYTSummaryPanel.0038")+"\n"+Messages.getString("SYTSummaryPanel.0039")+" = 8\n", "regular"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
    }


    // The pane sits in a scroll pane that fills the centre of this component's BorderLayout.
    this.add(new JScrollPane(tp_), BorderLayout.CENTER);

  }
  
  /**
   * The pane's content is complete once the constructor returns, since nothing else in this class
   * appends to it.
   */
  public JTextPane getTextPane(){
    return tp_;
  }
  /**
   * Appends text at the current end of the document in the named style; an insert that fails is
   * printed and skipped, so the lines after it still appear.
   */
  private void addTextLine(JTextPane tp, String text, String style){
    Document doc = tp.getDocument();
    try {
      doc.insertString(doc.getLength(),text, tp.getStyle(style));
    } catch (Exception ex){ex.printStackTrace();}
  }	    
  /**
   * Writes "key: " in regular and the value in bold, followed by a newline. It takes the document
   * from tp_ and the styles from tp, which are the same pane when called from the constructor.
   */
  private void addParameter(JTextPane tp, String key, String value){
	    Document doc = tp_.getDocument();
	    try {
	      doc.insertString(doc.getLength(),key + ": ", tp.getStyle("regular"));
	      doc.insertString(doc.getLength(),value +"\n", tp.getStyle("bold"));
	    } catch (Exception ex){ex.printStackTrace();}
  }	    
  /**
   * Writes "key: " in regular, then ist in bold, a connecting word in regular, and soll in bold
   * with a newline.
   */
  private void addVonParameter(JTextPane tp, String key, String ist, String soll){
    Document doc = tp.getDocument();
    try {
      doc.insertString(doc.getLength(),key + ": ", tp.getStyle("regular"));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      doc.insertString(doc.getLength(),ist, tp.getStyle("bold")); //$NON-NLS-1$
      doc.insertString(doc.getLength()," "+Messages.getString("SYTSummaryPanel.0040")+ " ", tp.getStyle("regular"));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      doc.insertString(doc.getLength(), soll +"\n", tp.getStyle("bold")); //$NON-NLS-1$ //$NON-NLS-2$
    } catch (Exception ex){ex.printStackTrace();}
}	    
  
}
