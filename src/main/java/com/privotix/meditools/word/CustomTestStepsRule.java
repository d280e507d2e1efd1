/*
 * Fills a Word bookmark with the custom test steps recorded as child nodes under
 * Body/CustomTestSteps in the XML document. process reloads the step list into a static field. It
 * then keeps the categories whose tag occurs among the child nodes, keeps the steps flagged
 * useInReport "ja", and drops any category without such a step. At the bookmark it writes, for
 * each remaining category, a heading (only when more than one category remains), the preamble, the
 * bold title and output text of each active step, and the postamble. The bookmark is deleted
 * afterwards, and also when the node is absent; a WordException inside the try is reported to the
 * log when one is given instead of being thrown.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.CustomTestStep.CustomTestStepContent;
import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.Kategorie;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;

import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomTestStepsRule extends Rule {

	/**
	 * Shared by every instance and overwritten by each call to process, so it always holds the
	 * list loaded by the latest call.
	 */
	private static CustomTestStepContentList _ctscl = null;

	/**
	 * Public no-argument constructor, the one Entry.changeRule looks up by reflection.
	 */
	public  CustomTestStepsRule () {}

	public static String getDescription() {
		return Messages.getString("CustomTestStepsRule.0001"); //$NON-NLS-1$
	}

	@Override
	public String toString() {
		return null;
	}

	/**
	 * The rule carries no source of its own, so any value passed in is ignored.
	 */
	@Override
	public void setSource(Object source) throws IllegalArgumentException {
		return;
	}

	@Override
	public Object getSource() {
		return null;
	}

	@Override
	public void initializeEmpty() { }


	@Override
	public void process(Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log) throws WordException, IOException {
		
		
		//Laden der Liste mit den Testschritten als Objekte
		_ctscl = CustomTestStepContentList.load();
		
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   CustomTestStepsRule.process 000"); //$NON-NLS-1$
		// A null document ends processing after the step list is loaded but before anything
		// reaches the log window, so the bookmark stays untouched.
		if (document == null) return;

		try {
			// 1. write the beginning of the process to the log window
			if (log != null) {
				log.addText(Messages.getString("CustomTestStepsRule.0002")+" \"" + entry.getField() + "\" " + "(" + getDescription() + ")" + " "); //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
			}
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, Messages.getString("CustomTestStepsRule.0003")+" \"" + entry.getField() + "\" " + "(" + getDescription() + ")" + " "); //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$


			// 2. Process actions

			Node ctsNode = document.getNodeByPath("Body/CustomTestSteps", false); //$NON-NLS-1$
			// Without the node there is nothing to insert, and the else branch deletes the
			// bookmark so its placeholder does not stay in the output.
			if(ctsNode!=null){
				NodeList childList = ctsNode.getChildNodes();


				//Liste der Kategorien, deren Tag im Dokument vorkommt, und Liste der Testschritte, die im Report verwendet werden

				ArrayList<Kategorie> categoriesInReportTagList= new ArrayList<Kategorie>();

				ArrayList<String> activeStepsInReport = new ArrayList<String>();	


				// A category is added once for each child node carrying its tag, so two such nodes
				// add it twice; the order follows the category list.
				for(Kategorie kat:_ctscl.getKategorien()){
					for (int i=0; i<childList.getLength(); i++){
						Node n= childList.item(i);
						if(kat._tag.equals(n.getNodeName())){
							categoriesInReportTagList.add(kat);
						}
					}
				}


				// Each child node matching a step tag must carry a useInReport attribute, and only
				// the exact value "ja" marks the step as active.
				for (int i=0; i<childList.getLength(); i++){
					Node n= childList.item(i);
					for(CustomTestStepContent c:_ctscl){
						if(c.get_b_Tag().equals(n.getNodeName())){
							if(n.getAttributes().getNamedItem("useInReport").getNodeValue().equals("ja") )  //$NON-NLS-1$ //$NON-NLS-2$
								activeStepsInReport.add(c.get_b_Tag());
						}
					}
				}

				// lösche jetzt nur die Kategorien herraus, die keinen Testschritt beinhalten, der in report ist
				ArrayList<Kategorie> katsinreport2= new ArrayList<Kategorie>();
				// Example: a category with steps A and B, where only B is active, is kept; one
				// where neither is active is dropped.
				for (Kategorie k: categoriesInReportTagList){
					boolean rein =false;
					for (String tag: k._testschritte){
						if(activeStepsInReport.contains(tag)){
							rein=true;
							break;
						}
					}
					if(rein) katsinreport2.add(k);
				}
				categoriesInReportTagList= katsinreport2;

				//Aktive Steps in der Reihenfolge der Testschritt-Liste sortieren:
				ArrayList<String> stepsinreport2= new ArrayList<String>();
				// Rebuilding from the step list puts active steps into list order and adds each
				// listed step at most once, whatever the order or repetition in the document.
				for (CustomTestStepContent step:_ctscl){
					if (activeStepsInReport.contains(step.get_b_Tag())) stepsinreport2.add(step.get_b_Tag());
				}
				activeStepsInReport=stepsinreport2;


				// Every insert below happens at the cursor placed here, so the text appears in the
				// order it is written.
				wordDoc.gotoBookmark(entry.getField());

				for(Kategorie kat: categoriesInReportTagList){

					// With a single category the heading is omitted and the output starts directly
					// with its preamble.
					if(categoriesInReportTagList.size()>1)
					{
						wordDoc.setFontItalic(true);
						wordDoc.setFontBold(true);
						wordDoc.insertText(kat._name);
						wordDoc.setFontBold(false);
						wordDoc.setFontItalic(false);	
						wordDoc.insertParagraph();
						wordDoc.insertParagraph();
					}

					wordDoc.insertText(kat._preambel);
					wordDoc.insertParagraph();	
					wordDoc.insertParagraph();


					// A step is printed only when it is active and belongs to this category, and
					// steps appear in step-list order.
					for(CustomTestStepContent c: _ctscl){
						if(activeStepsInReport.contains(c.get_b_Tag()) && kat._testschritte.contains(c.get_b_Tag())){
							wordDoc.setFontBold(true);
							wordDoc.insertText(c.get_c_Title());	
							wordDoc.setFontBold(false);
							wordDoc.insertParagraph();
							wordDoc.insertParagraph();

							// Every child node with the step's tag adds its own output text, one
							// after another without separators.
							for (int i=0; i<childList.getLength(); i++){
								Node n= childList.item(i);
								if(c.get_b_Tag().equals(n.getNodeName())){
									Integer result = null;
									// The genugErgebnisse attribute must be present; only "ja"
									// counts as enough results.
									boolean enoughResults = (n.getAttributes().getNamedItem("genugErgebnisse").getNodeValue().equals("ja")); //$NON-NLS-1$ //$NON-NLS-2$
									// A missing or non-numeric result attribute lands in the
									// catch, so null is passed on as the result.
									try{
										result = Integer.parseInt(n.getAttributes().getNamedItem("result").getNodeValue()); //$NON-NLS-1$
									}catch (Exception e){
										result = null;
									}

									wordDoc.insertText(c.buildCompleteOutputText(result, enoughResults));
								}
							}
							wordDoc.insertParagraph();
							wordDoc.insertParagraph();
							wordDoc.insertParagraph();	
						}
					}
					wordDoc.insertText(kat._postambel);
					wordDoc.insertParagraph();
					wordDoc.insertParagraph();
					wordDoc.insertParagraph();
				}


				//loesche bookmark
				wordDoc.deleteBookmark(entry.getField());
			} else {
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   No tag for customTestSteps: delete bookmark"); //$NON-NLS-1$

				wordDoc.deleteBookmark(entry.getField());
			}
			// 5. after the successfull replacement
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   bookmark replaced"); //$NON-NLS-1$
			// "ok" is appended on both paths, whether the bookmark was filled or only deleted.
			if (log != null) {
				log.addText("ok\n");//$NON-NLS-1$
			}
		}
		catch (WordException ex) {
			if (log != null) {
				log.addText(Messages.getString("CustomTestStepsRule.0004")+": " + ex.getMessage() + "." + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
		}
	}

}
