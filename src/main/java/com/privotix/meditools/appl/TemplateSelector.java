/*
 * Lets the user pick a Word template for one XMLDocument: the list holds the template descriptors
 * stored for the document's MIME type and the current license type, sorted. menuActionPerformed
 * maps button labels and menu keys to report generation, editing, export or cancel. Generation and
 * editing each run on a new thread; generation builds a WordDocument from the chosen template,
 * puts its editor on the parent model's desktop and closes the selector, while editing hands the
 * entry to a TemplateManager for the document's type and also closes the selector.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordDocument;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.msword.WordException;

import java.awt.Cursor;
import java.awt.Font;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * Klasse zur Auswahl von Word-Templates für ein Dokument.
 */
public class TemplateSelector extends DoctypeAppl 
{
	/**
	 * The document whose MIME type filters the template list and from which the report is
	 * generated.
	 */
	private XMLDocument document_;
	
	public TemplateSelector (PartOfModelHierarchy model, XMLDocument doc)
	{
		super(model);
		document_ = doc;
	}


	public ApplicationView createView() 
	{
		return new TemplateSelectorView(this, true);
	}


	public Hashtable<String, Boolean> initialMenuCommandList()
	{
		Hashtable<String, Boolean> ht = new Hashtable<String, Boolean>();
		// Both commands start disabled; TemplateSelectorView.setSelected enables them once an
		// entry is selected.
		ht.put("openSelection",   Boolean.FALSE);
		ht.put("exportDocument",  Boolean.FALSE);
		return ht;
	}


	public void menuActionPerformed(String cmd)
	{
		// Report generieren
		if (cmd.equals(TemplateSelectorView.AUSWAHL))
		{
			generateForTemplate();
		}

		// Vorlage bearbeiten
		if (cmd.equals(TemplateSelectorView.BEARBEITEN) || cmd.equals("openSelection")) //$NON-NLS-1$
		{
			openEditor(getList().getSelectedValue());
		}

		// abbrechen
		if (cmd.equals(TemplateSelectorView.ABBRECHEN)) //$NON-NLS-1$
		{
			cancel();
		}
		
		// Vorlage exportieren
		if (cmd.equals("exportDocument")) //$NON-NLS-1$
		{
			exportTemplate(getList().getSelectedValue());
		}

	}
	
	
	/**
	 * Template exportieren
	 * @param obj - obj aus Liste mit Templatedeskriptor-Array
	 */
	public void exportTemplate(Object obj)
	{
		// Anything but a TemplateDescriptor, including no selection (null), is ignored.
		if (! (obj instanceof TemplateDescriptor)) return;
		TemplateDescriptor td = (TemplateDescriptor) obj;
		WordTemplate template = Database.getTemplate(td.getDocumentid());
		template.exportToFile(MediTools.getSoleInstance().getView());
	}
	
	
	/**
	 * Template zur Bearbeitung öffnen
	 * @param obj - Objekt in Liste mit DocumentDescriptor-Array
	 */
	public void openEditor(Object obj)
	{
		if (!(obj instanceof DocumentDescriptor)) return;
		((TemplateSelectorView)getView()).disableAllButtons();
		// The main view's cursor is saved before both views switch to the wait cursor, and the
		// thread restores that saved cursor on both when done.
		final Cursor oldCursor = MediTools.getSoleInstance().getView().getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		getView().setCursor(waitCursor);
		MediTools.getSoleInstance().getView().setCursor(waitCursor);
		final Object obj_ = obj;
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				DocumentDescriptor dd = (DocumentDescriptor) obj_; 
				// The document type is derived from the document's MIME type, the same key
				// createList uses to pick the templates.
				DocumentType dt = DocumentType.getByMimeType(document_.getDescriptor().getMimetype());
				TemplateManager tm = new TemplateManager(getParentModel(), dt);
				tm.editTemplate(dd);
				// Failures while closing are dropped so that the cursors are still restored
				// afterwards.
				try
				{
					closeApplication();
				}
				catch (Exception ex) 
				{}
				MediTools.getSoleInstance().getView().setCursor(oldCursor);
				getView().setCursor(oldCursor);
			}
		});
		t.start();
	}


	/**
	 * Report für ausgewähltes Template generieren
	 */
	protected void generateForTemplate()
	{
		// The selection is read when the thread runs, not when the command arrives.
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				generateForTemplate(getList().getSelectedValue());
			}
		});
		t.start();
	}
	
	
	/**
	 * Editor für ein im XML-Dokument enthaltenes MS-Word-Dokument ausgeben.
	 * 
	 * Neue Editor-Instanz erzeugen, die ein neues WordDocument-Objekt enthält,
	 * das vom genannten MSWORD-Template über WordTemplate.generateReport generiert wird
	 * @param obj - Objekt in Liste mit TemplateDescriptor-Array
	 */
	public void generateForTemplate(Object obj)
	{
		if (!(obj instanceof TemplateDescriptor)) return;
		DocumentEditor newModel = null;
		try
		{
			((TemplateSelectorView)getView()).disableAllButtons();
			TemplateDescriptor td = (TemplateDescriptor) obj;
			WordTemplate template = WordTemplate.fromId(td.getDocumentid());

			LogViewer log = null;
			// Without the msword.log property the log stays null and generateReport receives null.
			boolean doLog = ApplProperties.getBooleanProperty("msword.log");
			if (doLog)
			{
				log = new LogViewer(MediTools.getSoleInstance().getView(), Messages.getString("TemplateSelector.0000"), //$NON-NLS-1$
						                    new Font("sansserif", Font.PLAIN, 11));   //$NON-NLS-1$
				log.addText(Messages.getString("TemplateSelector.0001") + ": " //$NON-NLS-1$ //$NON-NLS-2$
				               + Messages.getString("TemplateSelector.0002") + " "  
				               + Messages.getString("TemplateSelector.0003") + " " 
				               + Messages.getString("TemplateSelector.0004") + " " 
				               + Messages.getString("TemplateSelector.0005") + " " 
				               + Messages.getString("TemplateSelector.0006") + " " 
				               + Messages.getString("TemplateSelector.0007") + "\n\n"); //$NON-NLS-1$
			}
			WordDocument report = template.generateReport(document_, log);
			if (doLog) log.startup();
			newModel = report.getEditor((ApplicationModel)getParentModel());
			// A missing editor is raised as IOException so that it ends in the same warning dialog
			// as every other failure below.
			if (newModel == null)
			{
				throw new IOException(Messages.getString("TemplateSelector.0008") //$NON-NLS-1$
						                    + " " + Messages.getString("TemplateSelector.0009")); //$NON-NLS-1$
			}
			getParentModel().addApplicationToDesktop(newModel);
			try
			{
				// A vetoed close is only printed; the selector then stays open beside the new
				// editor.
				closeApplication();
			}
			catch (PropertyVetoException e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception ex) 
		{
			// Every failure is printed and shown as a warning; the buttons disabled at the start
			// are not enabled again here.
			ex.printStackTrace();
			String msg = Messages.getString("TemplateSelector.0010") + ":\n" + ex.getMessage(); //$NON-NLS-1$
			// Only a WordException whose message equals this three-part text gets the extra
			// two-part hint appended.
			if (ex instanceof WordException)
			{
				if (ex.getMessage().equals(Messages.getString("TemplateSelector.0011") + " " + Messages.getString("TemplateSelector.0012") + " "+ Messages.getString("TemplateSelector.0013")))  //$NON-NLS-1$ //$NON-NLS-2$
				      msg += "\n" + Messages.getString("TemplateSelector.0014") + " " + Messages.getString("TemplateSelector.0015");  //$NON-NLS-1$ //$NON-NLS-2$
			}
			MTUtil.showMessageDialog(getView(), msg, Messages.getString("TemplateSelector.0016"), JOptionPane.WARNING_MESSAGE);  //$NON-NLS-1$
		}
	}


	public void cancel()
	{
		try
		{
			closeApplication();
		}
		catch (PropertyVetoException e)
		{
			e.printStackTrace();
		}
	}


	public Object[] createList() 
	{
		TemplateDescriptor[] templates = Database.getTemplateDescriptorsByMimeType(document_.getDescriptor().getMimetype(), LicenseManager.getLicenseType());
		// Sorts the array in place with the inherited sorter_ before returning it.
		sorter_.sort(templates);
		return (templates);
	}


	protected boolean includeType(DocumentType type)
	{
		// Accepts every document type.
		return (true);
	}

}
