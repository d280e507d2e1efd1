package com.privotix.meditools.appl;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.components.ValueComboBox;
import com.privotix.meditools.appl.components.ValueTextArea;
import com.privotix.meditools.appl.components.ValueTextComponent;
import com.privotix.meditools.appl.components.ValueTextField;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.ListLabel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Diese Klasse ist innerhalb des Fensters DocumentEditorView angeordnet.
 * Sie zeigt die Felder eines DocumentDescriptors zum Bearbeiten an.
 */
public class DescriptorEditorView extends JPanel
{

	private static final long serialVersionUID = -8025396756114777812L;

	private DescriptorEditorModel model_;

	private int ypos_;

	private JPanel _panel;

	private ValueTextField documentid_;

	private ValueTextField documenttype_;

	private ValueTextField mimetype_;

	private ValueTextField authorid_;

	private ValueTextField creationdate_;

	private ValueComboBox exportstate_;

	private ValueComboBox userstate_;

	private ValueTextField docversion_;

	private ValueTextArea comment_;


	private boolean _isEnabled = false;

	/**
	 * die Konstruktor-Methode
	 * 
	 * @param model
	 */
	public DescriptorEditorView(DescriptorEditorModel model, boolean isEnabled)
	{
		model_ = model;
		_isEnabled = isEnabled;
		initGUI();
	}

	public void initGUI()
	{
		String[] stateList = (String[]) ApplProperties.getDefaultObject("#.Deskriptor.Userstate");
		if(stateList==null)
		{
			stateList = new String[0];
			System.err.println("DescriptorEditorView.init(): Defaultliste für UserState-Combobox konnte nicht geladen werden."); //$NON-NLS-1$
		}
		String[] exportStates = {DocumentDescriptor.EXP_UNEXPORTED, DocumentDescriptor.EXP_EXPORTED};

		//Elemente abfüllen, die zu initialisieren sind
		
		DocumentDescriptor dd = model_.getDocumentDescriptor();
		documentid_ = new ValueTextField(dd.getDocumentid());
		authorid_ = new ValueTextField(dd.getAuthorid());
		documenttype_ = new ValueTextField(dd.getDocumenttype());
		mimetype_ = new ValueTextField(dd.getMimetype());
		creationdate_ = new ValueTextField(dd.getCreationdate());
		exportstate_ = new ValueComboBox(exportStates, dd.getExportstate());
		exportstate_.setEditable(false);
		userstate_ = new ValueComboBox(stateList, dd.getUserstate());
		userstate_.setEditable(true);
		docversion_ = new ValueTextField(dd.getDocversion());
		comment_ = new ValueTextArea(dd.getComment());
		
		setLayout(new FlowLayout(FlowLayout.LEFT));
		_panel = new JPanel();
		_panel.setLayout(new GridBagLayout());

		ypos_ = 0;
		this.addFieldFor(documentid_,
							"  "+Messages.getString("DescriptorEditorView.0000"), false, DocumentDescriptor.S_DOCUMENTID, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$
		this.addFieldFor(authorid_,
							"  "+Messages.getString("DescriptorEditorView.0001"), false, DocumentDescriptor.S_AUTHORID, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$		
		this.addFieldFor(mimetype_,
							"  "+Messages.getString("DescriptorEditorView.0002"), false, DocumentDescriptor.S_MIMETYPE, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$		
		this.addFieldFor(documenttype_,
							"  "+Messages.getString("DescriptorEditorView.0003"), _isEnabled, DocumentDescriptor.S_DOCUMENTTYPE, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$		
		this.addFieldFor(creationdate_,
							"  "+Messages.getString("DescriptorEditorView.0004"), false, 20, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$		
		this.addFieldFor(docversion_,
							"  "+Messages.getString("DescriptorEditorView.0005"), _isEnabled, DocumentDescriptor.S_DOCVERSION, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$		
		this.addFieldFor(exportstate_,
							"  "+Messages.getString("DescriptorEditorView.0006"), _isEnabled, DocumentDescriptor.S_EXPORTSTATE, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$		
		this.addFieldFor(userstate_,
							"  "+Messages.getString("DescriptorEditorView.0007"), _isEnabled, DocumentDescriptor.S_USERSTATE, 130, 20, 270, 20); //$NON-NLS-2$ //$NON-NLS-3$		
		this.addFieldFor(comment_,
							"  "+Messages.getString("DescriptorEditorView.0008"), _isEnabled, DocumentDescriptor.S_COMMENT, 130, 20, 270, 200); //$NON-NLS-2$ //$NON-NLS-3$

		this.add(_panel);
	}

	public void updateView()
	{
		this.removeAll();
		initGUI();
	}
	
	public void addHeader()
	{
	}
	
	public void addFieldFor(ValueTextComponent comp, 
			String label, 
			boolean enabled, 
			int ml,
			int wCol1, 
			int hCol1,
			int wCol2, 
			int hCol2)
	{

		JComponent c = null;
		if(comp instanceof ValueTextArea)
		{
			ValueTextArea va = (ValueTextArea)comp;
			va.setLineWrap(true); //Automatischer (reiner) ZeilenUmbruch
            va.setWrapStyleWord(true);  //Umbruch an Wortgrenzen
            va.setFont( new Font( "SansSerif", Font.PLAIN, 12 ) ); //$NON-NLS-1$
            va.setMaxLength(ml);
            c = new JScrollPane(va);
            ((JScrollPane)c).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		//Spezialcode für ValueTextField
		else if(comp instanceof ValueTextField)
		{
			ValueTextField vt = (ValueTextField)comp;
			vt.setMaxLength(ml);
			vt.setFont( new Font( "SansSerif", Font.PLAIN, 12 ) ); 
			c = vt;
		}
		else if(comp instanceof ValueComboBox)
		{
			ValueComboBox vt = (ValueComboBox)comp;
			c = vt;
		}
		
		ListLabel l = new ListLabel(label);
		//create panel
		if (c == null)
			c = new JPanel();

		//define both components to same size if possible
		l.setMinimumSize(new Dimension(wCol1, hCol1));
		l.setSize(new Dimension(wCol1, hCol1));
		l.setPreferredSize(new Dimension(wCol1, hCol1));

		c.setMinimumSize(new Dimension(wCol2, hCol2));
		c.setSize(new Dimension(wCol2, hCol2));
		c.setPreferredSize(new Dimension(wCol2, hCol2));

		//set enabled/disable
		c.setEnabled(enabled);

		_panel.add(l, new GridBagConstraints(0, ypos_, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(1, 1, 1, 20), 0, 0));

		_panel.add(c, new GridBagConstraints(1, ypos_, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(1, 1, 1, 1), 0, 0));

		ypos_++;
	}
	
	public void clearDirty()
	{
		documentid_.clearDirty();
		documenttype_.clearDirty();
		mimetype_.clearDirty();
		authorid_.clearDirty();
		creationdate_.clearDirty();
		exportstate_.clearDirty();
		userstate_.clearDirty();
		docversion_.clearDirty();
		comment_.clearDirty();
	}


	/**
	 * Rückgängig machen von Änderungen am Umbenennen eines Entry,
	 * setzt die Textboxen für den Typ und das Datum wieder auf die vom Entry übereinstimmenden Werte
	 *
	 */
	public void discardRenamingChanges()
	{
		DocumentDescriptor dd = model_.getDocumentDescriptor();
		//Da der Reload auf den Entry die GUI-Elemente beeinflusst,
		// ohne sich für die nachfolgenden Saves der Entries auszuwirken, müssen
		//Observer kurz "blockiert" werden
        ((ValueTextField.XTFDocument)documenttype_.getDocument()).setDirtyMode(false);
		documenttype_.setText(dd.getDocumenttype());
		creationdate_.setValue(dd.getCreationdate());
		//Observer wieder aktivieren
        ((ValueTextField.XTFDocument)documenttype_.getDocument()).setDirtyMode(true);
	}
	
	/**
	 * Übertragen der Informationen eines DescriptorEditorViews (u.a. Textfelder)
	 * in einen Descriptor. Dieser Descriptor wird jeweils im Model der Entry-Parts gespeichert
	 * für einen evtl. späteren Save
	 * 
	 * @param descr
	 */
	public void updateDescriptor(DocumentDescriptor descr)
	{
		//Wenn ein Dokument den Stammdaten-Typ erhalten hat, 
		// dann kleines Display warnen und setze Documenttyp auf "Stammdaten temp"
		String dt = (String)documenttype_.getValue();
		String mt = (String)mimetype_.getValue();
		if(dt.equalsIgnoreCase(Database.TYP_STAMMDATEN))
		{
			dt = Database.TYP_STAMMDATEN+" "+"temp"; //$NON-NLS-1$ //$NON-NLS-2$ 
			
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
										Messages.getString("DescriptorEditorView.0009")+" \""+Database.TYP_STAMMDATEN+"\" "+Messages.getString("DescriptorEditorView.0010")+"\n"+ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
										Messages.getString("DescriptorEditorView.0011")+" \""+dt+"\" "+Messages.getString("DescriptorEditorView.0012"),
										Messages.getString("DescriptorEditorView.0013"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			documenttype_.setValue(dt);
		}
		
		descr.setDocumenttype(dt);
		
		descr.setDocumentid((String)documentid_.getValue());
		
		descr.setMimetype(mt);
		
		
		descr.setAuthorid((String)authorid_.getValue());
		//Creationdate aus dem GUI-Element in den Descriptor übernehmen
		Timestamp gui = (Timestamp)creationdate_.getValue();
		Timestamp doc = descr.getCreationdate();
		
		// Nur neu setzen, wenn sich tatsächlich am Datum (nicht nur am Format) etwas geändert hat
		if(	doc.getYear()    != gui.getYear()  || 
			doc.getMonth()   != gui.getMonth() ||
			doc.getDate()    != gui.getDate()  ||
			doc.getHours()   != gui.getHours() ||
			doc.getMinutes() != gui.getMinutes()
			)
		{
			descr.setCreationdate(gui);
		}
		
		
		descr.setExportstate((String)exportstate_.getValue());
		descr.setUserstate((String)userstate_.getValue());
		
		descr.setDocversion((String)docversion_.getValue());
	
		descr.setComment((String)comment_.getValue());
	}

	/**
	 * Gibt die Referenzen auf Model und GUI-Elemente frei
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
		
		model_ = null;
		documentid_ = null;
		documenttype_ = null;
		mimetype_ = null;
		authorid_ = null;
		creationdate_ = null;
		exportstate_ = null;
		userstate_ = null;
		docversion_ = null;
		comment_ = null;
	}
}
