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
 * This is the print-layout extension for the EPA form. createPage0 builds the sheet whose header
 * reads "1/4".
 */
public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension{
	
	/**
	 * Lays out the first sheet of the EPA printout from three sources. Patient master data
	 * (Header, Body/Proband) is read from std. Administrative fields (Body/Verwaltung) are read
	 * from doc. The anamnesis sections are read from the attachment of doc.
	 */
	private static Page createPage0(PageFormat format, XMLDocument doc, XMLDocument std){
		
		// Field paths are built by appending a name to this prefix, so it must keep its trailing
		// slash. For example, xmltag + "stillen@wert" gives "Body/Anamnese/stillen@wert".
		final String xmltag = "Body/Anamnese/";
			
		// These set the gap above and below every section heading. Sections 2 to 4.4 all use these
		// two values, so changing them respaces every heading at once.
		int headingSpaceTop = 3;
		int headingSpaceBottom = 13;
				
		Page page = new Page(format);		

		// Anamnese-Anhang des Dokuments; Verwaltungsdaten kommen weiter aus dem Hauptdokument
		XMLEditor xmleditor = (XMLEditor)XMLEditor.getInstance(doc.getDescriptor().getDocumentid());
		// Every section table from Abschnitt 2 onward reads from this attachment, not from doc.
		// Only the Verwaltung fields and the patient data come from doc and std. The editor is
		// looked up by the document id of doc, so the attachment belongs to the document being
		// printed.
		XMLDocument anadoc = (XMLDocument)xmleditor.getAttachment(Database.META_ANAMNESE);
	     
/**
 *  	Kopfzeile für jede Seite wiederholt:
 * 		EPA 1/4, EPA 2/4, ...
 */
		page.setFont("Arial",Font.BOLD,7);
		page.movePen(20,0);
		page.printString("EPA");
		// This mirrors the "EPA" label: it is 20 units in from the right edge, as that one is 20
		// from the left. The sheet number printed next is literal text and is not counted.
		page.movePen(page.getWidth()-20,0);
		page.printString("1/4");                   //1.Blatt
		// The rule sits 9 units below the header text and spans the full width. newLine(9) then
		// moves the pen past it, so the title does not overlap it.
		page.layoutHorizontalLine(0,9,page.getWidth());
		page.newLine(9);
		
		page.newLine(4);
		page.setFont("Arial",Font.BOLD,18);
		// The title is centered across the full page width at 18 pt.
		page.layoutString(Messages.getString("ed_EPA_1_2.0213"),page.getWidth(),"center", false, 21); //$NON-NLS-1$

		page.newLine();
		page.setStyle(Font.BOLD,12);
		page.movePen(0,20);
		page.newLine(16);

/**
 *  	Primärzeile mit Patientendaten 
 */
		page.setStyle(Font.BOLD,8);
		page.setTableInset(2,1);
		// The column fractions add up to 1.0 (.5 + .45 + .05) of the page width. The narrow last
		// column holds the patient id in bold. Cells given as String[] are {text, options}, where
		// options is a comma-separated list such as "center,fontbold".
		page.printTable(page.getWidth(),14,new double[] {.5,.45,.05},
			new Object[][] { {
				new String[]  {Messages.getString("ed_EPA_1_2.0214"),"center"}, //$NON-NLS-1$
				new String[]  {Messages.getString("ed_EPA_1_2.0215"),"center"}, //$NON-NLS-1$
				new String[]  {getStd(std,"Header@patientid"),"center,fontbold"}} });
		page.newLine();

/**
 *  	P e r s ö n l i c h e    Daten			
 */
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// The four columns alternate label and value. Since .15 + .35 + .15 + .35 = 1.0, a width
		// of 500 gives columns of 75, 175, 75 and 175. Each row must keep four cells to match
		// these widths. Joined values use literal separators (" ", ": ", " / "), which are printed
		// even when one part is empty.
		page.printTable(page.getWidth(),13,new double[] {.15,.35,.15,.35},
			new Object[][] {{Messages.getString("ed_EPA_1_2.0216"),getStd(std,"Body/Proband/Name@surname"),Messages.getString("ed_EPA_1_2.0217"),new String[]{getStd(std,"Body/Proband/Name@christianname"),"fontbold"}}, //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
		                    {Messages.getString("ed_EPA_1_2.0218"),getStd(std,"Body/Proband/Address/Street@name")+ " " + Messages.getString("ed_EPA_1_2.0219") + ": " + getStd(std,"Body/Proband/Address/Street@no"),Messages.getString("ed_EPA_1_2.0220"),getStd(std,"Body/Proband@birthdate")},  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$  //$NON-NLS-7$
			                 {Messages.getString("ed_EPA_1_2.0221") + " + " + Messages.getString("ed_EPA_1_2.0222"),getStd(std,"Body/Proband/Address/City@zip")+" "+getStd(std,"Body/Proband/Address/City@name"),Messages.getString("ed_EPA_1_2.0223"),getStd(std,"Body/Proband/ChildProperties@schulart")},  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$  //$NON-NLS-7$  //$NON-NLS-8$
			                 {Messages.getString("ed_EPA_1_2.0224"),getStd(std,"Body/Proband/Address/Telephone@number")+"",Messages.getString("ed_EPA_1_2.0225"),getStd(std,"Body/Proband/ChildProperties@klasse")}, } );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$

		page.newLine();
		page.printTable(page.getWidth(),13,new double[] {.15,.35,.15,.35},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0226")+" / "+Messages.getString("ed_EPA_1_2.0227"),getStd(std,"Body/Proband/Address/Fax@number")+" / "+getStd(std,"Body/Proband/Address/Email@address"),Messages.getString("ed_EPA_1_2.0228"),getStd(std,"Body/Proband/ChildProperties@geschwisterm")+" / "+getStd(std,"Body/Proband/ChildProperties@geschwisterw")}  } ); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			
		page.newLine();
		// Father's and mother's occupations are chosen by the rolle predicate in the path. The
		// right-hand values in these rows come from doc, not std.
		page.printTable(page.getWidth(),13,new double[] {.15,.35,.15,.35},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0229"),getStd(std,"Body/Proband/ParentProperties[rolle=vater]@beruf"),Messages.getString("ed_EPA_1_2.0230"),getDoc(doc,"Body/Verwaltung/kind_vorbereitung@wert")}, //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			                {Messages.getString("ed_EPA_1_2.0231"),getStd(std,"Body/Proband/ParentProperties[rolle=mutter]@beruf"),Messages.getString("ed_EPA_1_2.0232"),getDoc(doc,"Body/Verwaltung/anlass@wert")}, } );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$

		page.newLine(5);
		// A single width of 1 spans the whole page, so the expectations text gets the full line.
		page.printTable(page.getWidth(),13,new double[] {1},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0233") +": "+getDoc(doc,"Body/Verwaltung/erwartungen@wert")} } );  //$NON-NLS-1$ //$NON-NLS-2$
			
		page.newLine();
		// These are three nearly equal columns; .33 + .34 + .33 keeps the sum at 1.0.
		page.printTable(page.getWidth(),13,new double[] {.33,.34,.33},
				new Object[][] {{Messages.getString("ed_EPA_1_2.0234") +": " + getDoc(doc,"Body/Verwaltung/ausgestellt_am@wert"),Messages.getString("ed_EPA_1_2.0235") +": " + getDoc(doc,"Body/Verwaltung/pruefungsdatum@wert"),Messages.getString("ed_EPA_1_2.0236") +": " + getDoc(doc,"Body/Verwaltung/uhrzeit@wert")}, //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$
			                {Messages.getString("ed_EPA_1_2.0237") +": " + getDoc(doc,"Body/Verwaltung/bearbeiter@wert"),Messages.getString("ed_EPA_1_2.0238") +": " + getDoc(doc,"Body/Verwaltung/anreisebeschreibung@wert"),Messages.getString("ed_EPA_1_2.0239") +": " + getDoc(doc,"Body/Verwaltung/kosten@wert")}, } ); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
			
		page.newLine(5);
		
/**
 *  Abschnitt 2
 */
			page.newLine(headingSpaceTop);
			page.setStyle(Font.BOLD,11);
			// The heading is built from the prefix text, the section number and the title. The
			// number is a literal, so renumbering sections means editing each heading string.
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0240")+"2 "+Messages.getString("ed_EPA_1_2.0241"),page.getWidth(),"", false, 0);
			page.newLine(headingSpaceBottom);
			
	       // Each section sets its own style and inset before its table. A section therefore takes
	       // no settings from the one before it and can be moved or removed by itself.
	       page.setStyle(Font.PLAIN,8);
	       page.setTableInset(2,1);
	       // The IQ row prints the percentile only when getBVal returns exactly "true".
	       // String.equals is case-sensitive, so any other value, "TRUE" included, prints the
	       // alternative message instead. Label cells carry a leading space and no options. Value
	       // cells use "fontsize7,wrap", so long free text drops to 7 pt and wraps inside its
	       // column.
	       page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
				new Object[][] { 
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0242"),""}, //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"schwangerschaft@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0243"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"beruehrungen@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
               {new String[]{" " + Messages.getString("ed_EPA_1_2.0244"),""}, //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"entbindung@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0245"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"aengste@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0246"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"stillen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0247"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"typien@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
			   {new String[]{" " + Messages.getString("ed_EPA_1_2.0248"),""},   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"kiss_syndrom@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0249")+"/"+Messages.getString("ed_EPA_1_2.0250"),""},	  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			    	new String[]	{getDoc(anadoc,xmltag+"malen_basteln@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0251"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"krabbeln@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0252"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"geschick@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0253"),""},   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"laufen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0254"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"aktivitaet@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0255"),""},   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"sprechen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0256"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"schleife@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
				{new String[]{" " + Messages.getString("ed_EPA_1_2.0257") + " (" + getDoc(anadoc,xmltag+"iq_testmethode@wert")+ ")",""},   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
					new String[]{ getBVal(anadoc,xmltag+"iq_erhoben@wert","erhoben").equals("true") ? Messages.getString("ed_EPA_1_2.0258")+": "+getDoc(anadoc,xmltag+"iq_prozentrang@wert") : Messages.getString("ed_EPA_1_2.0259"),"fontsize7,wrap"},   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0260"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"orientierung@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
			   {new String[]{" " + Messages.getString("ed_EPA_1_2.0261"),""},				   //$NON-NLS-1$  //$NON-NLS-2$
					new String[]{getDoc(anadoc,xmltag+"besondere_ereignisse@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
					new String[]{" " + Messages.getString("ed_EPA_1_2.0262"),""},   //$NON-NLS-1$  //$NON-NLS-2$
			    	new String[]	{getDoc(anadoc,xmltag+"erste_probleme@wert"),"fontsize7,wrap" }   //$NON-NLS-1$
                 },
                 } );
			
/**
 *  Abschnitt 3
 */
			page.newLine(headingSpaceTop);
			page.setStyle(Font.BOLD,11);
			// This heading joins four texts with " - ". It gets the same width and alignment as
			// the other section headings.
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0263") +"3 "+Messages.getString("ed_EPA_1_2.0264")+" - " + Messages.getString("ed_EPA_1_2.0265") + " - "+Messages.getString("ed_EPA_1_2.0266"),page.getWidth(), "", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			page.newLine(headingSpaceBottom);
			
			page.setStyle(Font.PLAIN,8);
		    page.setTableInset(2,1);
		    
		    // In the RST row, the label cell also shows the test method. The value cell joins the
		    // error count and the percentile into one wrapped cell.
		    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
				new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0267"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"staerken@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0268"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"handschrift@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
                 			{new String[]{" " + Messages.getString("ed_EPA_1_2.0269"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]	{getDoc(anadoc,xmltag+"schwaechen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0270"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"lesen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0271"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"freundschaften@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0272"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"rechtschreiben@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0273"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"verhalten@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0274"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"abschreiben@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0275"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"zeitprobleme@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0276") + " ("+ getDoc(anadoc,xmltag+"rst_testmethode@wert")+")",""},	  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
			    	 			new String[]{" " + Messages.getString("ed_EPA_1_2.0277")+": " +getDoc(anadoc,xmltag+"rst_fehler@wert")+" " +
			     					Messages.getString("ed_EPA_1_2.0278") + ": " +getDoc(anadoc,xmltag+"rst_prozentrang@wert"),"fontsize7,wrap"}   //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
			                 },
                  			{new String[]{" " + Messages.getString("ed_EPA_1_2.0279"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"freizeit@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0280"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"ordnung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                {new String[]{" " + Messages.getString("ed_EPA_1_2.0281"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
				                 new String[]{getDoc(anadoc,xmltag+"kopfrechnen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								 new String[]{" " + Messages.getString("ed_EPA_1_2.0282"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
				    	 		 new String[]{getDoc(anadoc,xmltag+"geraeusche@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
                 } );
			
/**
 * Abschnitt 4.1
 */
			page.newLine(headingSpaceTop);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0283")+ "4.1 "+ Messages.getString("ed_EPA_1_2.0284"),page.getWidth(),"", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
		    
			page.newLine(headingSpaceBottom);
			
			page.setStyle(Font.PLAIN,8);
		    page.setTableInset(2,1);
			
		    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
					new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0285"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			                			new String[]{getDoc(anadoc,xmltag+"letzter_befund_hoeren@wert"),"fontsize7,wrap"},  //$NON-NLS-1$
										new String[]{" " + Messages.getString("ed_EPA_1_2.0286"),""},   //$NON-NLS-1$  //$NON-NLS-2$
				    	 				new String[]{getDoc(anadoc,xmltag+"otitis_media@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
                 				{new String[]{" " + Messages.getString("ed_EPA_1_2.0287"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
				                 	new String[]{getDoc(anadoc,xmltag+"peripheres_hoeren@wert"),"fontsize7,wrap"},  //$NON-NLS-1$
									new String[]{" "  + Messages.getString("ed_EPA_1_2.0288"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
				    	 			new String[]{getDoc(anadoc,xmltag+"stottern@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
			                	{new String[]{" " + Messages.getString("ed_EPA_1_2.0289"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
			                	 new String[]{getDoc(anadoc,xmltag+"audiogramm@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								 new String[]{" " + Messages.getString("ed_EPA_1_2.0290"),""},	    //$NON-NLS-1$  //$NON-NLS-2$
			    	 			 new String[]{getDoc(anadoc,xmltag+"sprachstoerung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
                } );
			
/**
 * Abschnitt 4.2
 */
			page.newLine(headingSpaceTop);
			page.setStyle(Font.BOLD,11); 
			page.layoutString(" " + Messages.getString("ed_EPA_1_2.0291")+ "4.2 " + Messages.getString("ed_EPA_1_2.0292"),page.getWidth(),"", false, 0);
		    page.newLine(headingSpaceBottom);
		    page.setStyle(Font.PLAIN,8);
		    page.setTableInset(2,1);
			
		    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
				new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0293"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
		                 	new String[]{getDoc(anadoc,xmltag+"letzter_befund_sehen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
							new String[]{" " + Messages.getString("ed_EPA_1_2.0294"),""},	    //$NON-NLS-1$  //$NON-NLS-2$
			    	 		new String[]{getDoc(anadoc,xmltag+"augenreiben@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
		                 },
		                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0295"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
		                 	new String[]{getDoc(anadoc,xmltag+"brille@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
							new String[]{" " + Messages.getString("ed_EPA_1_2.0296"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
			    	 		new String[]{getDoc(anadoc,xmltag+"schielen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
		                 },
		                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0297"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
		                 new String[]{getDoc(anadoc,xmltag+"verletzungen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
							new String[]{" " + Messages.getString("ed_EPA_1_2.0298"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
			    	 		new String[]{getDoc(anadoc,xmltag+"kontrast@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
		                 },
		                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0299"),""},		   //$NON-NLS-1$  //$NON-NLS-2$
			                 new String[]{getDoc(anadoc,xmltag+"kopfschmerzen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0300"),""},	    //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"doppelbilder@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
		                 } );
				
/**
 *  Abschnitt 4.3
 */
				page.newLine(headingSpaceTop);
				page.setStyle(Font.BOLD,11);
				page.layoutString(" " + Messages.getString("ed_EPA_1_2.0301") + "4.3 "+ Messages.getString("ed_EPA_1_2.0302"),page.getWidth(),"", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
					
				page.newLine(headingSpaceBottom);
				page.setStyle(Font.PLAIN,8);
			    page.setTableInset(2,1);
					
			    page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
					new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0303"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"muskeltonus@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0304"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
			    	 			new String[]{getDoc(anadoc,xmltag+"mundschluss@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0305"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"unfaelle@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0306"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"sitzhaltung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0307"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"behinderungen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								new String[]{" " + Messages.getString("ed_EPA_1_2.0308"),""},	   //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"stifthaltung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0309"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
				                 new String[]{getDoc(anadoc,xmltag+"haendigkeit@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
									new String[]{" " + Messages.getString("ed_EPA_1_2.0310"),""},	  //$NON-NLS-1$  //$NON-NLS-2$
					    	 		new String[]{getDoc(anadoc,xmltag+"kopfhaltung@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
				                 },
			                 	} );

/**
 *  Abschnitt 4.4
 */
				page.newLine(headingSpaceTop);
				page.setStyle(Font.BOLD,11);
				page.layoutString(" " + Messages.getString("ed_EPA_1_2.0311")+ "4.4 "+Messages.getString("ed_EPA_1_2.0312"),page.getWidth(),"", false, 0);  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
		
				page.newLine(headingSpaceBottom);
				page.setStyle(Font.PLAIN,8);
				page.setTableInset(2,1);
				    
				// Only the medication and seizure labels in this table are marked "fontbold". This
				// sets them apart from the other labels.
				page.printTable(page.getWidth(),14,new double[] {.20,.30,.20,.30},
					new Object[][] { {new String[]{" " + Messages.getString("ed_EPA_1_2.0313"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
			                 	new String[]{getDoc(anadoc,xmltag+"kinderkrankheiten@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
			                 	new String[]{" " + Messages.getString("ed_EPA_1_2.0314")+"/"+Messages.getString("ed_EPA_1_2.0315"),""},    //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			                 	new String[]{getDoc(anadoc,xmltag+"allergien_asthma@wert"),"fontsize7,wrap"} //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0316"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                	 new String[]{getDoc(anadoc,xmltag+"haeufige_krankheit@wert"),"fontsize7,wrap"},  //$NON-NLS-1$
			                 	new String[]{" " + Messages.getString("ed_EPA_1_2.0317"),""},			//$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"neurodermitis@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0318") + " / " + Messages.getString("ed_EPA_1_2.0319"),""},  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			                 		new String[]{getDoc(anadoc,xmltag+"krankenhaus_op@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
			                 		new String[]{" " + Messages.getString("ed_EPA_1_2.0320"),""},		  //$NON-NLS-1$  //$NON-NLS-2$
				    	 			new String[]{getDoc(anadoc,xmltag+"schlafstoerungen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 {new String[]{" " + Messages.getString("ed_EPA_1_2.0321"),""},		    //$NON-NLS-1$  //$NON-NLS-2$
			                	 new String[]{getDoc(anadoc,xmltag+"impfungen@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
			                 	new String[]{" " + Messages.getString("ed_EPA_1_2.0322"),""},		 //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"essstoerungen@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
	                 		{new String[]{" " + Messages.getString("ed_EPA_1_2.0323"),"fontbold"},		   //$NON-NLS-1$  //$NON-NLS-2$
				                 new String[]{getDoc(anadoc,xmltag+"medikamente@wert"),"fontsize7,wrap"},   //$NON-NLS-1$
								 new String[]{" " + Messages.getString("ed_EPA_1_2.0324"),"fontbold"},	  //$NON-NLS-1$  //$NON-NLS-2$
				    	 		new String[]{getDoc(anadoc,xmltag+"krampfanfaelle@wert"),"fontsize7,wrap"}   //$NON-NLS-1$
			                 },
			                 }  );

/**
 *    Fußzeile am Seitenende
 */
			page.movePen(0,page.getHeight()-11);
			// The footer is placed from the page bottom: the pen first goes to 11 units above
			// getHeight(). The 11 passed to layoutString below matches that offset.
			page.setStyle(Font.PLAIN,8);
			// The footer is fixed text with two localized labels; nothing in it depends on doc or
			// std.
			page.layoutString("\u00A9 Example Medical Devices, Sample Street 1, D-00000 Sampletown, " + Messages.getString("ed_EPA_1_2.0325") + ": +49 " + "(" + "0)555 - 0 00 00-0" + "," + " " +  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
				 			   Messages.getString("ed_EPA_1_2.0326") + ": +49 " + "(" + "0)555 - 0 00 00-22",page.getWidth(),"center", false, 11); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$ 
		// The page is returned fully laid out; nothing more is added to it here.
		return page;
	}
}
