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
 * A Swing panel that acts as an editor extension. The page builder below lays out the printed EPA
 * form from the loaded documents.
 */
public class ed_EPA_1_0 extends JPanel implements XMLEditorExtension {

  
  /**
   * Builds the first of four printed pages, as the "1/4" label shows. Patient data comes from
   * `std` through `getStd`. Administrative data comes from `doc` through `getDoc`. History answers
   * come from the META_ANAMNESE attachment that belongs to `doc`'s editor. The attachment is cast
   * to `XMLDocument`, so any other attachment type throws a `ClassCastException`. The returned
   * page is only laid out here; printing it is up to the caller.
   */
  private static Page createPage0(PageFormat format, XMLDocument doc, XMLDocument std){
    // abstand vor und nach den abschnittsueberschriften
    int headingSpaceTop = 3;
    int headingSpaceBottom = 13;
    
    // The original document is kept here because `doc` is reassigned on the next line. From then
    // on, `doc` refers to the META_ANAMNESE attachment. Every `Body/Verwaltung` field must
    // therefore be read through `mainXMLDocument`, and every `Body/Anamnese` field through `doc`.
    // Swapping the two reads from the wrong tree.
    XMLDocument mainXMLDocument = doc;
    
    // das metadokument muss noch ausgelesen werden:
    doc=(XMLDocument)((XMLEditor)XMLEditor.getInstance(doc.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
    
    // wir legen die basis-dimension fest: 
    Page page = new Page(format);
    // This prefix ends in a slash so that field names can be appended directly. For example,
    // `xmltag + "stillen@wert"` gives `"Body/Anamnese/stillen@wert"`. All history tables below
    // read from `doc` with this prefix.
    String xmltag="Body/Anamnese/";      
    
    // seitenkopf
    page.setFont("Arial", Font.BOLD, 7);
    // The document short name sits near the left edge and the page counter near the right edge, on
    // the same header line.
    page.movePen(20,0);
    page.printString("EPA");      
    page.movePen(page.getWidth() - 20, 0);
    page.printString("1/4");
    // The rule is drawn 9 units down across the full width. The two line advances that follow, 9
    // and 4, move below it before the title.
    page.layoutHorizontalLine(0, 9, page.getWidth());
    page.newLine(9);
    page.newLine(4);
    
    // überschrift
    page.setFont("Arial", Font.BOLD, 18);
    // The title is centered over the full page width in bold 18.
    page.layoutString("Prüfen typischer zentraler Funktionen - EPA", page.getWidth(), "center", false, 21);
    page.newLine();
    
    //untertitel
    page.setStyle(Font.BOLD, 12);    
    // This vertical move and the `newLine(16)` together space the subtitle table away from the
    // title.
    page.movePen(0,20);
    page.newLine(16);
    page.setStyle(Font.BOLD,8);    
    page.setTableInset(2, 1);
    // The column fractions 0.50 + 0.45 + 0.05 add up to 1.0 of the page width. The patient id gets
    // the narrow last column, printed bold and centered. A cell given as `{text, options}` carries
    // its own comma-separated layout options.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.50d, 0.45d, 0.05d },                                              
                    new Object[][] { { new String[] {Messages.getString("ed_EPA_1_0.0204"),"center"},
                                       new String[] {Messages.getString("ed_EPA_1_0.0205"),"center"},
                                       new String[] { getStd(std,"Header@patientid"), "center,fontbold" } } });                         

    // festlegen von style und insetwidths
    page.newLine();
    // Style and inset stay in effect for all following output. They are set again here so the
    // header tables print in plain 8 instead of the bold subtitle style.
    page.setStyle(Font.PLAIN,8);    
    page.setTableInset(2,1);
    
    // 1 headertabelle im headerbereich
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 0.15d, 0.35d, 0.15d, 0.35d },                                              
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0206"), getStd(std, "Body/Proband/Name@surname"), Messages.getString("ed_EPA_1_0.0207"), new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" } },
                                     { Messages.getString("ed_EPA_1_0.0208"), getStd(std, "Body/Proband/Address/Street@name") + " " + Messages.getString("ed_EPA_1_0.0209") + ": " + getStd(std, "Body/Proband/Address/Street@no"), Messages.getString("ed_EPA_1_0.0210"), getStd(std, "Body/Proband@birthdate") },
                                     { Messages.getString("ed_EPA_1_0.0211") + " + " + Messages.getString("ed_EPA_1_0.0212"), getStd(std, "Body/Proband/Address/City@zip") + " " + getStd(std, "Body/Proband/Address/City@name"), Messages.getString("ed_EPA_1_0.0213"), getStd(std, "Body/Proband/ChildProperties@schulart") },
                                     { Messages.getString("ed_EPA_1_0.0214"), "" + getStd(std, "Body/Proband/Address/Telephone@number"), Messages.getString("ed_EPA_1_0.0215"), getStd(std, "Body/Proband/ChildProperties@klasse") } } );
    page.newLine();
    
    // Joined values keep their separators even when a field is empty, so a missing fax prints as
    // `" / "` followed by the email.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 0.15d, 0.35d, 0.15d, 0.35d },                                              
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0216") + " / " + Messages.getString("ed_EPA_1_0.0217"), getStd(std, "Body/Proband/Address/Fax@number") + " / " + getStd(std, "Body/Proband/Address/Email@address"), Messages.getString("ed_EPA_1_0.0218"), getStd(std, "Body/Proband/ChildProperties@geschwisterm") + " / " + getStd(std, "Body/Proband/ChildProperties@geschwisterw") } } );
    page.newLine();

    // The father's and mother's professions are picked from the same element name by the `rolle`
    // predicate. The right-hand columns in this table come from the main document, not from `std`.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 0.15d, 0.35d, 0.15d, 0.35d },    
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0219"), getStd(std, "Body/Proband/ParentProperties[rolle=vater]@beruf"), Messages.getString("ed_EPA_1_0.0220"), getDoc(mainXMLDocument, "Body/Verwaltung/kind_vorbereitung@wert") },
                                     { Messages.getString("ed_EPA_1_0.0221"), getStd(std, "Body/Proband/ParentProperties[rolle=mutter]@beruf"), Messages.getString("ed_EPA_1_0.0222"), getDoc(mainXMLDocument, "Body/Verwaltung/anlass@wert") } } );
                                     
    // verwaltungsangaben aus dem hauptdokument
    page.newLine(5);
    // A single column with fraction 1.0, so the expectations text can use the full width.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { 1.0d },                                                
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0223") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/erwartungen@wert") } } );
    page.newLine();
    // Three columns: .33 + .34 + .33 = 1.0. Each cell is a "label: value" string built with the
    // same separator.
    page.printTable(page.getWidth(), 
                    13, 
                    new double[] { .33d,.34d,.33d },
                    new Object[][] { { Messages.getString("ed_EPA_1_0.0224") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/ausgestellt_am@wert"), Messages.getString("ed_EPA_1_0.0225") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/pruefungsdatum@wert"), Messages.getString("ed_EPA_1_0.0226") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/uhrzeit@wert") }, 
                                     { Messages.getString("ed_EPA_1_0.0227") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/bearbeiter@wert"), Messages.getString("ed_EPA_1_0.0228") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/anreisebeschreibung@wert"), Messages.getString("ed_EPA_1_0.0229") + ": " + getDoc(mainXMLDocument,"Body/Verwaltung/kosten@wert") } } );
    page.newLine(5);    
    // Added on top of the `newLine(5)` just before, so section 2 starts with a combined gap of 5 +
    // 3.
    page.newLine(headingSpaceTop);
    
    // === abschnitt 2 ===
    page.setStyle(Font.BOLD,11);   
    // The heading is the localized prefix, then the section number, then the title. The leading
    // space indents it slightly from the table edge. Section headings all use this same call
    // shape.
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0230") + "2 " + Messages.getString("ed_EPA_1_0.0231") ,
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    // After the heading, output switches back to plain 8 before the table. Otherwise the table
    // would inherit the bold 11 heading style.
    page.newLine(headingSpaceBottom);
    
    page.setStyle(Font.PLAIN,8);    
    page.setTableInset(2, 1);
    // History tables use 0.20 + 0.30 + 0.20 + 0.30 = 1.0. Labels get an empty option string and a
    // leading space. Answers use `"fontsize7,wrap"`, so longer free text is smaller and breaks
    // within its 30% column instead of being cut at the column width.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] {" " +Messages.getString("ed_EPA_1_0.0232"), ""},
                                       new String[] {getDoc(doc,xmltag + "schwangerschaft@wert"),"fontsize7,wrap"},
                                       new String[] {" " +Messages.getString("ed_EPA_1_0.0233"),""},
                                       new String[] {getDoc(doc,xmltag + "beruehrungen@wert"),"fontsize7,wrap"}},
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0234"),""},
                                       new String[] {getDoc(doc,xmltag + "entbindung@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0235"),""},
                                       new String[] {getDoc(doc,xmltag + "aengste@wert"),"fontsize7,wrap"} },    
                                        
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0236"),""},
                                       new String[] {getDoc(doc,xmltag + "stillen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0237"),""},
                                       new String[] {getDoc(doc,xmltag + "typien@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0238"),""},
                                       new String[] {getDoc(doc,xmltag + "kiss_syndrom@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0239") + "/" + Messages.getString("ed_EPA_1_0.0240"),""},
                                       new String[] {getDoc(doc,xmltag + "malen_basteln@wert"),"fontsize7,wrap"}},
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0241"),""},
                                       new String[] {getDoc(doc,xmltag + "krabbeln@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0242"),""},
                                       new String[] {getDoc(doc,xmltag + "geschick@wert"),"fontsize7,wrap"}, },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0243"),""},
                                       new String[] {getDoc(doc,xmltag + "laufen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0244"),""},
                                       new String[] {getDoc(doc,xmltag + "aktivitaet@wert"),"fontsize7,wrap"} },

                                     { new String[] {" " +Messages.getString("ed_EPA_1_0.0245"),""},
                                       new String[] {getDoc(doc,xmltag + "sprechen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0246"),""},
                                       new String[] {getDoc(doc,xmltag + "schleife@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0247") + " " + "(" + getDoc(doc,xmltag + "iq_testmethode@wert") + ")" ,""},
                                       new String[] {(getBVal(doc,xmltag + "iq_erhoben@wert","erhoben").equals("true") ? Messages.getString("ed_EPA_1_0.0248") +": "+ getDoc(doc,xmltag + "iq_prozentrang@wert") : Messages.getString("ed_EPA_1_0.0249")),"fontsize7,wrap"},
                                       
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0250"),""},
                                       new String[] {getDoc(doc,xmltag + "orientierung@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0251"),""},
                                       new String[] {getDoc(doc,xmltag + "besondere_ereignisse@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0252"),""},
                                       new String[] {getDoc(doc,xmltag + "erste_probleme@wert"),"fontsize7,wrap"} } }  ); 

    // === abschnitt 3 ===
    page.newLine(headingSpaceTop);
    // Every section repeats the same order. First the top gap, then the bold 11 heading, then the
    // bottom gap, then plain 8 with inset 2,1 before its table. A new section should keep this
    // order, or it inherits the previous section's style.
    page.setStyle(Font.BOLD,11);   
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0253") +"3 " + Messages.getString("ed_EPA_1_0.0254") +" - " + Messages.getString("ed_EPA_1_0.0255") + " - " + Messages.getString("ed_EPA_1_0.0256"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    page.newLine(headingSpaceBottom);    
    
    page.setStyle(Font.PLAIN,8);    
    page.setTableInset(2, 1);
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0257"),""},
                                       new String[] {getDoc(doc,xmltag + "staerken@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0258"),""},
                                       new String[] {getDoc(doc,xmltag + "handschrift@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0259"),""},
                                       new String[] {getDoc(doc,xmltag + "schwaechen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0260"),""},
                                       new String[] {getDoc(doc,xmltag + "lesen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0261"),""},
                                       new String[] {getDoc(doc,xmltag + "freundschaften@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0262"),""},
                                       new String[] {getDoc(doc,xmltag + "rechtschreiben@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0263"),""},
                                       new String[] {getDoc(doc,xmltag + "verhalten@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0264"),""},
                                       new String[] {getDoc(doc,xmltag + "abschreiben@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0265"),""},
                                       new String[] {getDoc(doc,xmltag + "zeitprobleme@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0266") + " " + "(" + getDoc(doc,xmltag + "rst_testmethode@wert") + ")" ,""},
                                       new String[] {" " +Messages.getString("ed_EPA_1_0.0267") + ": " + getDoc(doc,xmltag + "rst_fehler@wert") + " " + Messages.getString("ed_EPA_1_0.0268") + ": " + getDoc(doc,xmltag + "rst_prozentrang@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0269"),""},
                                       new String[] {getDoc(doc,xmltag + "freizeit@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0270"),""},
                                       new String[] {getDoc(doc,xmltag + "ordnung@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0271"),""},
                                       new String[] {getDoc(doc,xmltag + "kopfrechnen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0272"),""},
                                       new String[] {getDoc(doc,xmltag + "geraeusche@wert"),"fontsize7,wrap"} } } );
    
    // This top gap is placed before the heading style is set. Sections 2 and 4.2 do the same, so
    // the spacing is identical either way.
    page.newLine(headingSpaceTop);
                                     
    // === abschnitt 4.1 ===
    page.setStyle(Font.BOLD,11);   
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0273") + "4.1 " + Messages.getString("ed_EPA_1_0.0274"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    page.newLine(headingSpaceBottom);    
    
    page.setStyle(Font.PLAIN,8);    
    page.setTableInset(2, 1);
    // Hearing history, same four-column layout and cell options as the other sections.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0275"),""},
                                       new String[] {getDoc(doc,xmltag + "letzter_befund_hoeren@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0276"),""},
                                       new String[] {getDoc(doc,xmltag + "otitis_media@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0277"),""},
                                       new String[] {getDoc(doc,xmltag + "peripheres_hoeren@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0278"),""},
                                       new String[] {getDoc(doc,xmltag + "stottern@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0279"),""},
                                       new String[] {getDoc(doc,xmltag + "audiogramm@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0280"),""},
                                       new String[] {getDoc(doc,xmltag + "sprachstoerung@wert"),"fontsize7,wrap"} } } );
                                       
    // === abschnitt 4.2 ===
    page.newLine(headingSpaceTop);
    page.setStyle(Font.BOLD,11);   
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0281") + "4.2 " + Messages.getString("ed_EPA_1_0.0282"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    page.newLine(headingSpaceBottom);    
    
    page.setStyle(Font.PLAIN,8);    
    page.setTableInset(2, 1);
    // Vision history, same layout.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                              
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0283"),""},
                                       new String[] {getDoc(doc,xmltag + "letzter_befund_sehen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0284"),""},
                                       new String[] {getDoc(doc,xmltag + "augenreiben@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0285"),""},
                                       new String[] {getDoc(doc,xmltag + "brille@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0286"),""},
                                       new String[] {getDoc(doc,xmltag + "schielen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0287"),""},
                                       new String[] {getDoc(doc,xmltag + "verletzungen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0288"),""},
                                       new String[] {getDoc(doc,xmltag + "kontrast@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0289"),""},
                                       new String[] {getDoc(doc,xmltag + "kopfschmerzen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0290"),""},
                                       new String[] {getDoc(doc,xmltag + "doppelbilder@wert"),"fontsize7,wrap"} } } );
                                                                              
    page.newLine(headingSpaceTop);
    
    // === abschnitt 4.3 ===
    page.setStyle(Font.BOLD,11);   
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0291") + "4.3 " + Messages.getString("ed_EPA_1_0.0292"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    page.newLine(headingSpaceBottom);    
    
    page.setStyle(Font.PLAIN,8);    
    page.setTableInset(2, 1);
    // Motor and posture history, same layout.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                                
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0293"),""},
                                       new String[] {getDoc(doc,xmltag + "muskeltonus@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0294"),""},
                                       new String[] {getDoc(doc,xmltag + "mundschluss@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0295"),""},
                                       new String[] {getDoc(doc,xmltag + "unfaelle@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0296"),""},
                                       new String[] {getDoc(doc,xmltag + "sitzhaltung@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0297"),""},
                                       new String[] {getDoc(doc,xmltag + "behinderungen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0298"),""},
                                       new String[] {getDoc(doc,xmltag + "stifthaltung@wert"),"fontsize7,wrap"} },
            
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0299"),""},
                                       new String[] {getDoc(doc,xmltag + "haendigkeit@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0300"),""},
                                       new String[] {getDoc(doc,xmltag + "kopfhaltung@wert"),"fontsize7,wrap"} } } );

    page.newLine(headingSpaceTop);
    
    // === abschnitt 4.4 ===
    page.setStyle(Font.BOLD,11);   
    page.layoutString(" " + Messages.getString("ed_EPA_1_0.0301") + "4.4 " +Messages.getString("ed_EPA_1_0.0302"),
                      page.getWidth(),
                      "",
                      false, 
                      0);   
    page.newLine(headingSpaceBottom);    
    
    page.setStyle(Font.PLAIN,8);    
    page.setTableInset(2, 1);
    // In the last row of this table, the labels for medication and seizures are marked
    // `"fontbold"`. They are the only bold labels in the history tables.
    page.printTable(page.getWidth(), 
                    14, 
                    new double[] { 0.20d, 0.30d, 0.20d, 0.30d },                                                
                    new Object[][] { { new String[] { " " +Messages.getString("ed_EPA_1_0.0303"),""},
                                       new String[] {getDoc(doc,xmltag + "kinderkrankheiten@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0304") + "/" + Messages.getString("ed_EPA_1_0.0305"),""},
                                       new String[] {getDoc(doc,xmltag + "allergien_asthma@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0306"),""},
                                       new String[] {getDoc(doc,xmltag + "haeufige_krankheit@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0307"),""},
                                       new String[] {getDoc(doc,xmltag + "neurodermitis@wert"),"fontsize7,wrap"} },
                                       
                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0308") + " / " + Messages.getString("ed_EPA_1_0.0309"),""},
                                       new String[] {getDoc(doc,xmltag + "krankenhaus_op@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0310"),""},
                                       new String[] {getDoc(doc,xmltag + "schlafstoerungen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0311"),""},
                                       new String[] {getDoc(doc,xmltag + "impfungen@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0312"),""},
                                       new String[] {getDoc(doc,xmltag + "essstoerungen@wert"),"fontsize7,wrap"} },

                                     { new String[] { " " +Messages.getString("ed_EPA_1_0.0313"),"fontbold"},
                                       new String[] {getDoc(doc,xmltag + "medikamente@wert"),"fontsize7,wrap"},
                                       new String[] { " " +Messages.getString("ed_EPA_1_0.0314"),"fontbold"},
                                       new String[] {getDoc(doc,xmltag + "krampfanfaelle@wert"),"fontsize7,wrap"} } } );
    
    // === fuss der seite ===
    page.movePen(0, page.getHeight() - 11);    
    // The footer style is set explicitly so it does not depend on what the last section left
    // active.
    page.setStyle(Font.PLAIN, 8);
    page.layoutString("© Beispiel Geraetebau GmbH, Musterweg 1, D-00000 Musterstadt, " + Messages.getString("ed_EPA_1_0.0315") + ": +49 " + "(" + "0)0000 - 0 00 00-0" + "," + " " +Messages.getString("ed_EPA_1_0.0316") + ": +49 " + "(" + "0)0000 - 0 00 00-22",
                      page.getWidth(),
                      "center", 
                      false, 
                      11);
                     
    // The finished page is returned for the caller to print.
    return page;
  }
}
