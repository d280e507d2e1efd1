package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * This is a Swing panel that also acts as an XMLEditorExtension. The method shown lays out the
 * first of the four printed pages.
 */
public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension 
{
	
  /**
   * Builds the first printed page: proband and administration data followed by
   * the anamnesis sections, which are read from the anamnesis attachment of the document.
   */
  private static Page createPage0(PageFormat pageformat, XMLDocument tempdoc1, XMLDocument tempdoc2)
  {
	  // The anamnesis fields are read from the attachment held by the editor registered under
	  // tempdoc1's document id, not from tempdoc1 itself. A result that is not an XMLEditor fails
	  // the cast. A null result passes the cast but then fails at getAttachment.
	  XMLDocument doc2 = (XMLDocument)((XMLEditor)XMLEditor.getInstance(tempdoc1.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
	  
	  	
	  Page page = new Page(pageformat);
    Object[][] simpletext;
    String xmltag;
    // These are the gaps before (margtop) and after (margbot) each section heading. They are kept
    // as text and parsed at every use, so they must stay plain integer strings; anything else
    // throws NumberFormatException at the first heading.
    String margtop="3";
    String margbot="13";


    page.setFont("Arial",Font.BOLD,7);
    page.movePen(20,0.0f);
    page.printString(("EPA"));
    // This mirrors the 20 offset of "EPA" from the left edge. "1/4" is fixed text and does not
    // follow the real page count.
    page.movePen(page.getWidth()- 20,0.0f);
    page.printString(("1/4"));

    // The rule is drawn at a height of 9. The two newLine calls that follow move 9 + 4 = 13 below
    // it before the title.
    page.layoutHorizontalLine(0,9,page.getWidth());

    page.newLine(9);
    page.newLine(4);

    page.setFont("Arial",Font.BOLD,18);
    page.layoutString((Messages.getString("ed_EPA_1_1.0205")),page.getWidth(),"center",false,21);
    page.newLine();
    page.setStyle(Font.BOLD,12);
    page.movePen(0,20.0f);

    page.newLine(16);
    page.setStyle(Font.BOLD,8);
    page.setTableInset(2,1);
    // A cell is either a plain String or a String[] of {text, options}, where options is a
    // comma-separated list such as "center", "fontbold" or "fontsize7,wrap". Here the patient id
    // from tempdoc2's header is printed bold in the narrow last column.
    simpletext = new Object[][]{
            new Object[]{new String[] {(Messages.getString("ed_EPA_1_1.0206")),"center"},new String[] {(Messages.getString("ed_EPA_1_1.0207")),"center"},new String[] {getStd(tempdoc2,"Header@patientid"),"center,fontbold"}}
    };
    // The column widths are fractions of the page width and add up to 1.0 (0.5 + 0.45 + 0.05).
    page.printTable(page.getWidth(),14,new double[] { 0.5,0.45,0.05},simpletext);
	
	page.newLine();
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // The proband data comes from tempdoc2 through getStd. The administration fields further down
    // come from tempdoc1 through getDoc, so one row can mix both sources.
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0208"),getStd(tempdoc2,"Body/Proband/Name@surname"),Messages.getString("ed_EPA_1_1.0209"), new String[]{getStd(tempdoc2,"Body/Proband/Name@christianname"),"fontbold"}},
    new Object[] {Messages.getString("ed_EPA_1_1.0210"), getStd(tempdoc2,"Body/Proband/Address/Street@name")+" "+Messages.getString("ed_EPA_1_1.0211")+": "  + getStd(tempdoc2,"Body/Proband/Address/Street@no") , Messages.getString("ed_EPA_1_1.0212"), getStd(tempdoc2,"Body/Proband@birthdate")},
    new Object[] {Messages.getString("ed_EPA_1_1.0213")+" + "+Messages.getString("ed_EPA_1_1.0214"), getStd(tempdoc2,"Body/Proband/Address/City@zip")+" "+ getStd(tempdoc2,"Body/Proband/Address/City@name"), Messages.getString("ed_EPA_1_1.0215"), getStd(tempdoc2,"Body/Proband/ChildProperties@schulart")},
    new Object[] {Messages.getString("ed_EPA_1_1.0216"), ""+getStd(tempdoc2,"Body/Proband/Address/Telephone@number"), Messages.getString("ed_EPA_1_1.0217"), getStd(tempdoc2,"Body/Proband/ChildProperties@klasse")}
    };
    // This is two label/value pairs per row, 0.15 + 0.35 twice, which fills the full width.
    page.printTable(page.getWidth(),13,new double[] { 0.15,0.35,0.15,0.35 },simpletext);
    page.newLine();
    // This is a separate one-row table with the same four widths. Fax and email share one cell,
    // and the two sibling counts share another, each joined by " / ".
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0218")+" / "+Messages.getString("ed_EPA_1_1.0219"),getStd(tempdoc2,"Body/Proband/Address/Fax@number")+" / "+getStd(tempdoc2,"Body/Proband/Address/Email@address"), Messages.getString("ed_EPA_1_1.0220"), getStd(tempdoc2,"Body/Proband/ChildProperties@geschwisterm")+" / "+getStd(tempdoc2,"Body/Proband/ChildProperties@geschwisterw")},
    };
    page.printTable(page.getWidth(),13,new double[] { 0.15,0.35,0.15,0.35 },simpletext);
    page.newLine();
    // The father's and mother's occupations are selected by the rolle filter in the path. Each one
    // is paired in its row with an administration value from tempdoc1.
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0221"),getStd(tempdoc2,"Body/Proband/ParentProperties[rolle=vater]@beruf"), Messages.getString("ed_EPA_1_1.0222"), getDoc(tempdoc1,"Body/Verwaltung/kind_vorbereitung@wert")},
    new Object[] {Messages.getString("ed_EPA_1_1.0223"),getStd(tempdoc2,"Body/Proband/ParentProperties[rolle=mutter]@beruf"), Messages.getString("ed_EPA_1_1.0224"), getDoc(tempdoc1,"Body/Verwaltung/anlass@wert")}
    };
    page.printTable(page.getWidth(),13,new double[] { 0.15,0.35,0.15,0.35 },simpletext);
    page.newLine(5);
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0225")+": " + getDoc(tempdoc1,"Body/Verwaltung/erwartungen@wert")},
    };
    // A single column with width 1.0, so the label and the expectations text share one full-width
    // cell.
    page.printTable(page.getWidth(),13,new double[] { 1.0 },simpletext);
    page.newLine();
    simpletext = new Object[][]{
    new Object[] {Messages.getString("ed_EPA_1_1.0226")+": " + getDoc(tempdoc1,"Body/Verwaltung/ausgestellt_am@wert"), Messages.getString("ed_EPA_1_1.0227")+": " + getDoc(tempdoc1,"Body/Verwaltung/pruefungsdatum@wert"), Messages.getString("ed_EPA_1_1.0228")+": "+getDoc(tempdoc1,"Body/Verwaltung/uhrzeit@wert")},
    new Object[] {Messages.getString("ed_EPA_1_1.0229")+": "+getDoc(tempdoc1,"Body/Verwaltung/bearbeiter@wert"), Messages.getString("ed_EPA_1_1.0230")+": "+getDoc(tempdoc1,"Body/Verwaltung/anreisebeschreibung@wert"), Messages.getString("ed_EPA_1_1.0231")+": "+getDoc(tempdoc1,"Body/Verwaltung/kosten@wert")}
    };
    // Three equal-looking columns, 0.33 + 0.34 + 0.33 = 1.0. Each cell joins its label and value
    // in one string.
    page.printTable(page.getWidth(),13,new double[] { 0.33,0.34,0.33 },simpletext);
    page.newLine(5);
    // Every section repeats the same order: the margtop gap, a bold 11 heading, the margbot gap,
    // then a plain 8 table. The section numbers "2", "3" and "4.1" to "4.4" are literals placed
    // between message strings, so renumbering means editing each literal.
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0232")+"2 "+Messages.getString("ed_EPA_1_1.0233"),page.getWidth(),"",false,0.0f);

	
	
	// This is the prefix for every anamnesis path below. Each field is read as xmltag + name +
	// "@wert" from doc2.
	xmltag = "Body/Anamnese/";
	
    page.newLine(Integer.parseInt(margbot));
    // The style and inset are set again here because the heading just switched the font to bold
    // 11. Without this reset the table would print in the heading style.
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // Each row holds label, value, label, value, to match the four column widths given to
    // printTable. Labels start with a space to keep them off the cell border. Values carry
    // "fontsize7,wrap" so long free text wraps inside its 0.3 column instead of running into the
    // next label.
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0234"),""},
           new String[] {getDoc(doc2,xmltag+"schwangerschaft@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0235"),""},
           new String[] {getDoc(doc2,xmltag+"beruehrungen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0236"),""},
           new String[] {getDoc(doc2,xmltag+"entbindung@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0237"),""},
           new String[] {getDoc(doc2,xmltag+"aengste@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0238"),""},
           new String[] {getDoc(doc2,xmltag+"stillen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0239"),""},
           new String[] {getDoc(doc2,xmltag+"typien@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0240"),""},
           new String[] {getDoc(doc2,xmltag+"kiss_syndrom@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0241")+"/"+Messages.getString("ed_EPA_1_1.0242"),""},
           new String[] {getDoc(doc2,xmltag+"malen_basteln@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0243"),""},
           new String[] {getDoc(doc2,xmltag+"krabbeln@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0244"),""},
           new String[] {getDoc(doc2,xmltag+"geschick@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0245"),""},
           new String[] {getDoc(doc2,xmltag+"laufen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0246"),""},
           new String[] {getDoc(doc2,xmltag+"aktivitaet@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0247"),""},
           new String[] {getDoc(doc2,xmltag+"sprechen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0248"),""},
           new String[] {getDoc(doc2,xmltag+"schleife@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0249")+ " " + "("+getDoc(doc2,xmltag+"iq_testmethode@wert")+")",""},
           new String[] {getBVal(doc2,xmltag+"iq_erhoben@wert","erhoben").equals("true") ? Messages.getString("ed_EPA_1_1.0250")+": "+getDoc(doc2,xmltag+"iq_prozentrang@wert") : Messages.getString("ed_EPA_1_1.0251"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0252"),""},
           new String[] {getDoc(doc2,xmltag+"orientierung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0253"),""},
           new String[] {getDoc(doc2,xmltag+"besondere_ereignisse@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0254"),""},
           new String[] {getDoc(doc2,xmltag+"erste_probleme@wert"),"fontsize7,wrap"},
        },
    };
    // All anamnesis tables use 0.2/0.3/0.2/0.3 so that their label columns line up from section to
    // section.
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);

    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0255")+"3 "+Messages.getString("ed_EPA_1_1.0256")+" - "+Messages.getString("ed_EPA_1_1.0257")+" - "+Messages.getString("ed_EPA_1_1.0258"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // In the row for the second test, the label carries the test method in parentheses. Its value
    // cell combines the error count and the percentile, each with its own label.
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0259"),""},
           new String[] {getDoc(doc2,xmltag+"staerken@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0260"),""},
           new String[] {getDoc(doc2,xmltag+"handschrift@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0261"),""},
           new String[] {getDoc(doc2,xmltag+"schwaechen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0262"),""},
           new String[] {getDoc(doc2,xmltag+"lesen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0263"),""},
           new String[] {getDoc(doc2,xmltag+"freundschaften@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0264"),""},
           new String[] {getDoc(doc2,xmltag+"rechtschreiben@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0265"),""},
           new String[] {getDoc(doc2,xmltag+"verhalten@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0266"),""},
           new String[] {getDoc(doc2,xmltag+"abschreiben@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0267"),""},
           new String[] {getDoc(doc2,xmltag+"zeitprobleme@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0268") + " " + "("+getDoc(doc2,xmltag+"rst_testmethode@wert")+")",""},
           new String[] {" "+Messages.getString("ed_EPA_1_1.0269") +": " + getDoc(doc2,xmltag+"rst_fehler@wert") + " " + Messages.getString("ed_EPA_1_1.0270") +": " + getDoc(doc2,xmltag+"rst_prozentrang@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0271"),""},
           new String[] {getDoc(doc2,xmltag+"freizeit@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0272"),""},
           new String[] {getDoc(doc2,xmltag+"ordnung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" " + Messages.getString("ed_EPA_1_1.0273"),""},
           new String[] {getDoc(doc2,xmltag+"kopfrechnen@wert"),"fontsize7,wrap"}, 
           new String[] {" " + Messages.getString("ed_EPA_1_1.0274"),""},
           new String[] {getDoc(doc2,xmltag+"geraeusche@wert"),"fontsize7,wrap"}
        },
        
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0275")+"4.1 "+Messages.getString("ed_EPA_1_1.0276"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0277"),""},
           new String[] {getDoc(doc2,xmltag+"letzter_befund_hoeren@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0278"),""},
           new String[] {getDoc(doc2,xmltag+"otitis_media@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0279"),""},
           new String[] {getDoc(doc2,xmltag+"peripheres_hoeren@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0280"),""},
           new String[] {getDoc(doc2,xmltag+"stottern@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0281"),""},
           new String[] {getDoc(doc2,xmltag+"audiogramm@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0282"),""},
           new String[] {getDoc(doc2,xmltag+"sprachstoerung@wert"),"fontsize7,wrap"}
        },
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0283")+"4.2 "+Messages.getString("ed_EPA_1_1.0284"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0285"),""},
           new String[] {getDoc(doc2,xmltag+"letzter_befund_sehen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0286"),""},
           new String[] {getDoc(doc2,xmltag+"augenreiben@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0287"),""},
           new String[] {getDoc(doc2,xmltag+"brille@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0288"),""},
           new String[] {getDoc(doc2,xmltag+"schielen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0289"),""},
           new String[] {getDoc(doc2,xmltag+"verletzungen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0290"),""},
           new String[] {getDoc(doc2,xmltag+"kontrast@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0291"),""},
           new String[] {getDoc(doc2,xmltag+"kopfschmerzen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0292"),""},
           new String[] {getDoc(doc2,xmltag+"doppelbilder@wert"),"fontsize7,wrap"}
        },
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0293")+"4.3 "+Messages.getString("ed_EPA_1_1.0294"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0295"),""},
           new String[] {getDoc(doc2,xmltag+"muskeltonus@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0296"),""},
           new String[] {getDoc(doc2,xmltag+"mundschluss@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0297"),""},
           new String[] {getDoc(doc2,xmltag+"unfaelle@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0298"),""},
           new String[] {getDoc(doc2,xmltag+"sitzhaltung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0299"),""},
           new String[] {getDoc(doc2,xmltag+"behinderungen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0300"),""},
           new String[] {getDoc(doc2,xmltag+"stifthaltung@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0301"),""},
           new String[] {getDoc(doc2,xmltag+"haendigkeit@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0302"),""},
           new String[] {getDoc(doc2,xmltag+"kopfhaltung@wert"),"fontsize7,wrap"}
        },
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    page.newLine(Integer.parseInt(margtop));
    page.setStyle(Font.BOLD,11);
    page.layoutString(" " +Messages.getString("ed_EPA_1_1.0303")+"4.4 "+Messages.getString("ed_EPA_1_1.0304"),page.getWidth(),"",false,0.0f);
    page.newLine(Integer.parseInt(margbot));
    page.setStyle(Font.PLAIN,8); page.setTableInset(2,1);
    // In the last row the labels for medication and seizures are marked "fontbold". They are the
    // only bold labels in the anamnesis tables.
    simpletext = new Object[][]{
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0305"),""},
           new String[] {getDoc(doc2,xmltag+"kinderkrankheiten@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0306")+"/"+Messages.getString("ed_EPA_1_1.0307"),""},
           new String[] {getDoc(doc2,xmltag+"allergien_asthma@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0308"),""},
           new String[] {getDoc(doc2,xmltag+"haeufige_krankheit@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0309"),""},
           new String[] {getDoc(doc2,xmltag+"neurodermitis@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0310")+" / "+Messages.getString("ed_EPA_1_1.0311"),""},
           new String[] {getDoc(doc2,xmltag+"krankenhaus_op@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0312"),""},
           new String[] {getDoc(doc2,xmltag+"schlafstoerungen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0313"),""},
           new String[] {getDoc(doc2,xmltag+"impfungen@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0314"),""},
           new String[] {getDoc(doc2,xmltag+"essstoerungen@wert"),"fontsize7,wrap"}
        },
        new Object[] {
           new String[] {" "+Messages.getString("ed_EPA_1_1.0315"),"fontbold"},
           new String[] {getDoc(doc2,xmltag+"medikamente@wert"),"fontsize7,wrap"}, 
           new String[] {" "+Messages.getString("ed_EPA_1_1.0316"),"fontbold"},
           new String[] {getDoc(doc2,xmltag+"krampfanfaelle@wert"),"fontsize7,wrap"}
        }
    };
    page.printTable(page.getWidth(),14,new double[] { 0.2,0.3,0.2,0.3 },simpletext);
    // The footer is placed from the page height, not from wherever the tables ended. The offset of
    // 11 matches the height passed to its layoutString call.
    page.movePen(0,(page.getHeight()-11));
    page.setStyle(Font.PLAIN,8);
    // The footer line is fixed text. Only the two contact labels come from Messages.
    page.layoutString(("\u00a9 Sample Devices Ltd, Samplestreet 1, D-00000 Sampletown, " + Messages.getString("ed_EPA_1_1.0317")+": +49 (0)000 - 0 00 00-0, " + Messages.getString("ed_EPA_1_1.0318") + ": +49 (0)000 - 0 00 00-1"),page.getWidth(),"center",false,11);

return page;

  }
  
}
