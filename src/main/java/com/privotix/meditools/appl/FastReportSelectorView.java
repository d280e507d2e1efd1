package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.components.DatabaseNavigatorEvent;
import com.privotix.meditools.appl.components.DatabaseNavigatorListener;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseUpdateEvent;
import com.privotix.meditools.database.DatabaseUpdateListener;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.utilities.sort.ExchangeSorter;
import com.privotix.utilities.sort.Sorter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The selection window for the FastReportGenerator. <br>
 * Offers selection of a person, a protocol type - only XML-Documents - and a template.
 * The program starts with the entered data.<br>
 * Starts editing of the protocol as the user chooses, or creates the report directly. <br>
 * Allows synchronizing the selected person with the DatabaseNavigator.<br>
 * Which protocol types are actually available depends on what was installed.<br>
 * The person, protocol type, templates, synchronize-selection and edit-selection
 * are saved when a report is started. For each protocol type the last used template is saved,
 * and restored at restart.
 * @see com.privotix.meditools.appl.components.DatabaseNavigatorView DatabaseNavigatorView<br>
 * @see com.privotix.meditools.appl.FastReportSelector FastReportSelector<br>
 * @see com.privotix.meditools.appl.FastReportSelectorPlugin FastReportSelectorPlugin<br>
 */
public class FastReportSelectorView extends ApplicationView implements DatabaseNavigatorListener, DatabaseUpdateListener {
	private static final long serialVersionUID = 9118198455689L;
	/**
	 * The Applications top-left y-position
	 */
	final static protected int TOP = 0;
	/**
	 * The Applications top-left x-position
	 */
	final static protected int LEFT = 0;
	/**
	 * maximale Breite
	 */
	final static protected int MAX_WIDTH = 200;
	/**
	 * maximale Hoehe des Fensters
	 */
	final static protected int MAX_HEIGHT = 400;
	private FastReportSelector myModel_;
	JComboBox<Object> protocolSelector = null;
	JComboBox<TemplateDescriptor> templateSelector = null;
	JComboBox<PersonDescriptor> personSelector = null;
	JCheckBox _synchonizeSelector = null;
	JCheckBox _editProtocol = null;
	/**
	 * Holds one template document id per protocol type, indexed by the protocol's position in
	 * protocolSelector. saveProperties writes it back in this same order.
	 */
	String[] initialTemplateId = null;
	/**
	 * Always follows protocolSelector's selected index and is used as the index into
	 * initialTemplateId.
	 */
	int ixUsedProtocollType = 0;
	/**
	 * While true, templateSelector events come from fillTemplateSelector refilling the list and
	 * are not taken as the user's choice.
	 */
	boolean internalTemplateAction = false;


	/**
	 * standardconstructor
	 */
	public FastReportSelectorView(ApplicationModel model) {
		super(model);
		this.myModel_ = (FastReportSelector)model;
		Database.addDatabaseUpdateListener(this);

		final ProgressView progress = new ProgressView(getTopView(), Messages.getString("DatabaseNavigatorView.0000"), 4000, true); //$NON-NLS-1$
		progress.setProgressLabel(Messages.getString("DatabaseNavigatorView.0001")); //$NON-NLS-1$
		progress.setIndeterminate();
		progress.open();
		// All widgets are built off the calling thread behind an indeterminate progress view. The
		// window stays non-closable until this thread has finished building it.
		Thread init = new Thread() {
			@Override
			public void run() {
				initInThread(progress);
				setTitle(defaultTitle());
				setClosable(true);
				progress.close();
			}
		};
		setClosable(false);
		setTitle(defaultTitle());
		init.start();
	}

	protected void initInThread(ProgressView progress) {
		// Swing-Palette
		Container pane = getContentPane();
		setBackground(SystemColor.control);
		final Dimension d = new Dimension(300, 25);
		final Dimension dx = new Dimension(350, 250);
		setPreferredSize(dx);
		setMinimumSize(dx);

		final JPanel controlPanel = new JPanel();
		final GridBagLayout layout = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(5, 20, 5, 20);
		controlPanel.setLayout(layout);
		// Each add is followed by gridy++, so the controls stack one per row. The person selector
		// takes the first row.
		int yg = 1;

		// Getting the different Protocoltypes
		int NbProtocollTypes = 0;
		DocumentType[] dt = null;
		// The stored template ids are matched by position in this list, not by MIME type. Adding,
		// removing or reordering entries, or switching between the four-entry and five-entry
		// branch, moves each saved id onto a different protocol type.
		if (MediTools.Version <= 8) {
			NbProtocollTypes=4;
			dt = new DocumentType[NbProtocollTypes];
			dt[0] = DocumentType.getTypeList().getByMimeType("text/xml/F066_3.0"); //$NON-NLS-1$
			dt[1] = DocumentType.getTypeList().getByMimeType("text/xml/F073_2.0"); //$NON-NLS-1$
			dt[2] = DocumentType.getTypeList().getByMimeType("text/xml/F066_2.3"); //$NON-NLS-1$
			dt[3] = DocumentType.getTypeList().getByMimeType("text/xml/F073_1.0"); //$NON-NLS-1$
		} else {
			NbProtocollTypes=5;
			dt = new DocumentType[NbProtocollTypes];
			dt[0] = DocumentType.getTypeList().getByMimeType("text/xml/F066_3.0"); //$NON-NLS-1$
			dt[1] = DocumentType.getTypeList().getByMimeType("text/xml/F073_2.0"); //$NON-NLS-1$
			dt[2] = DocumentType.getTypeList().getByMimeType("text/xml/FCTS_1.0"); //$NON-NLS-1$
			dt[3] = DocumentType.getTypeList().getByMimeType("text/xml/F066_2.3"); //$NON-NLS-1$
			dt[4] = DocumentType.getTypeList().getByMimeType("text/xml/F073_1.0"); //$NON-NLS-1$
		}

		initialTemplateId = new String[NbProtocollTypes];
		for (int ix = 0; ix < initialTemplateId.length; ix++) {
			initialTemplateId[ix] = ""; //$NON-NLS-1$
		}
		// change by property
		initialTemplateId = ApplProperties.getPropertyArray("fastReportSelector.templateId"); //$NON-NLS-1$
		// If fewer ids are stored than protocol types, the missing ones are filled with an empty
		// id, so no template is preselected for them.
		if (initialTemplateId.length < NbProtocollTypes) {
			final String[] storedIds = initialTemplateId;
			initialTemplateId = new String[NbProtocollTypes];
			for (int ix = 0; ix < initialTemplateId.length; ix++) {
				initialTemplateId[ix] = ix < storedIds.length ? storedIds[ix] : ""; //$NON-NLS-1$
			}
		}

		// Personenselector
		createPersonSelector();

		personSelector.setPreferredSize(d);
		personSelector.setMinimumSize(d);
		personSelector.setMaximumSize(d);
		controlPanel.add(personSelector, c);
		c.gridy = yg++;

		protocolSelector = new JComboBox<Object>(dt);
		// Recover the old state and set it!
		try {
			if (protocolSelector.getItemCount() > 0) {
				protocolSelector.setSelectedIndex(0);
				protocolSelector.setSelectedItem(DocumentType.getTypeList().getByMimeType(ApplProperties.getProperty("protocol.mimetype"))); //$NON-NLS-1$
				// This call runs after the protocol.mimetype call, so when both properties name a
				// listed type the fastReportSelector.protocolMime one wins.
				protocolSelector.setSelectedItem(DocumentType.getTypeList().getByMimeType(ApplProperties.getProperty("fastReportSelector.protocolMime"))); //$NON-NLS-1$
				ixUsedProtocollType = protocolSelector.getSelectedIndex();
			}
		} catch (Exception e2) {
			// invalid stored values are ignored
		}

		protocolSelector.setPreferredSize(d);
		protocolSelector.setMinimumSize(d);
		protocolSelector.setMaximumSize(d);
		protocolSelector.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getSource().equals(protocolSelector)) {
					ixUsedProtocollType = protocolSelector.getSelectedIndex();
					fillTemplateSelector();
				}
			}
		});
		controlPanel.add(protocolSelector, c);
		c.gridy = yg++;
		if (protocolSelector.getItemCount() == 0) {
			MTUtil.showMessageDialog(this, Messages.getString("FastReportSelectorView.0002"), Messages.getString("FastReportSelectorView.0003"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (templateSelector == null) {
			templateSelector = new JComboBox<TemplateDescriptor>();
		}
		templateSelector.setPreferredSize(d);
		templateSelector.setMinimumSize(d);
		templateSelector.setMaximumSize(d);
		templateSelector.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getSource().equals(templateSelector)) {
					// ignore changes made while fillTemplateSelector refills the list
					if (!internalTemplateAction) {
						// Stores the user's template under the current protocol type. This is the
						// value restored when that type is chosen again.
						initialTemplateId[ixUsedProtocollType] =
							((TemplateDescriptor)templateSelector.getSelectedItem()).getDocumentid();
					}
				}
			}
		});
		controlPanel.add(templateSelector, c);
		c.gridy = yg++;
		fillTemplateSelector();
		_synchonizeSelector = new JCheckBox(Messages.getString("FastReportSelectorView.0004")); //$NON-NLS-1$
		_synchonizeSelector.setSelected(ApplProperties.getBooleanProperty("fastReportSelector.doSync")); //$NON-NLS-1$
		_synchonizeSelector.setBorder(BorderFactory.createLineBorder(Color.GREEN));
		_synchonizeSelector.setPreferredSize(d);
		_synchonizeSelector.setMinimumSize(d);
		controlPanel.add(_synchonizeSelector, c);
		c.gridy = yg++;

		_editProtocol = new JCheckBox(Messages.getString("FastReportSelectorView.0005")); //$NON-NLS-1$
		_editProtocol.setSelected(ApplProperties.getBooleanProperty("fastReportSelector.doEditProtocol")); //$NON-NLS-1$
		_editProtocol.setBorder(BorderFactory.createLineBorder(Color.BLUE));
		_editProtocol.setPreferredSize(d);
		_editProtocol.setMinimumSize(d);
		controlPanel.add(_editProtocol, c);
		c.gridy = yg++;

		final JButton startButton = new JButton(Messages.getString("FastReportSelectorView.0006")); //$NON-NLS-1$
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				start();
			}
		});
		// The button is half as wide as the selectors: 150x25.
		final Dimension db = new Dimension(d.width / 2, d.height);
		startButton.setPreferredSize(db);
		startButton.setMinimumSize(db);
		c.anchor = GridBagConstraints.CENTER;
		controlPanel.add(startButton, c);
		c.gridy = yg++;

		pane.add(controlPanel);
	}

	/**
	 * create PersonSelector 
	 */
	void createPersonSelector() {
		final PersonDescriptor[] ppl = fillPersonDescriptorList();
		final String tid = ApplProperties.getProperty("fastReportSelector.clientId");  //$NON-NLS-1$
		final PersonDescriptor tpd = Database.getDescriptorSet().getPersonDescriptor(tid);
		// Refilling the existing combo box keeps the instance already placed in the panel. After a
		// refill, the person stored under fastReportSelector.clientId is reselected, not the one
		// shown before.
		if (personSelector != null) {
			personSelector.removeAllItems();
			for (int i = 0; i < ppl.length; i++) {
				personSelector.addItem(ppl[i]);
			}
		} else {
			personSelector = new JComboBox<PersonDescriptor>(ppl);
		}
		// old client saved?
		try {
			if (personSelector.getItemCount() > 0) {
				// A stored id that matches no listed person leaves the first item selected.
				personSelector.setSelectedItem(tpd);
			}
		} catch (Exception e) {
			// invalid
			if (personSelector.getItemCount() > 0) {
				personSelector.setSelectedIndex(0);
			}
		}
	}

	/**
	 * generatePersonDescriptorList, waiting up to 10 seconds
	 * until the database delivers the persons
	 * @return PersonDescriptor[] ppl
	 */
	PersonDescriptor[] fillPersonDescriptorList() {
		// personlist
		ArrayList<PersonDescriptor> pdal = null;
		int count = 0;
		int time = 100;
		int timeOut = 10000;
		// The loop polls every 100 ms. count * 100 <= 10000 allows up to 101 sleeps, so the wait
		// is about 10.1 s before giving up.
		while (count * time <= timeOut) {
			pdal = Database.getDescriptorSet().getPersonDescriptorList();
			if (pdal == null || pdal.size() == 0) {
				try {
					Thread.sleep(time);
					// count grows only after a completed sleep, so an interrupted sleep does not
					// use up waiting time.
					count++;
				} catch (InterruptedException ex) {}
			}
			if (pdal != null && pdal.size() != 0) {
				break;
			}
		}
		if (pdal == null || pdal.size() == 0) {
			MTUtil.showMessageDialog(this, Messages.getString("FastReportSelectorView.0007"), Messages.getString("FastReportSelectorView.0008"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			if (pdal == null) {
				pdal = new ArrayList<PersonDescriptor>();
			}
		}
		Collections.sort(pdal);
		return pdal.toArray(new PersonDescriptor[pdal.size()]);
	}

	/**
	 * generating the templateSelector for the given Protocol<br>
	 * and selecting the last used template of this protocol type
	 */
	void fillTemplateSelector() {
		// changes made here are not stored as user selection; exceptions are only printed
		internalTemplateAction = true;
		try {
			Thread.sleep(100);
			if (templateSelector == null) {
				templateSelector = new JComboBox<TemplateDescriptor>();
			}
			String mimeType = ((DocumentType)protocolSelector.getSelectedItem()).getMimeType();
			TemplateDescriptor[] tdl = Database.getTemplateDescriptorsByMimeType(mimeType, LicenseManager.getLicenseType());
			Sorter sorter = new ExchangeSorter();
			sorter.sort(tdl);
			templateSelector.removeAllItems();
			for (int i = 0; i < tdl.length; i++) {
				templateSelector.addItem(tdl[i]);
				// The bounds checks cover a stored array that is shorter than the protocol list.
				// When no id matches, the combo box keeps its first added item selected.
				if (initialTemplateId != null && initialTemplateId.length > 0 &&
						ixUsedProtocollType >= 0 &&
						ixUsedProtocollType < (initialTemplateId.length) &&
						initialTemplateId[ixUsedProtocollType] != null &&
						initialTemplateId[ixUsedProtocollType].equals(tdl[i].getDocumentid())) {
					templateSelector.setSelectedItem(tdl[i]);
				}
			}
		} catch (Exception e) {
			// The exception is caught here so the flag reset below is always reached and later
			// user selections are stored again.
			e.printStackTrace();
		}

		// An empty template list is only reported to the user; start then returns without a
		// template.
		if (templateSelector.getItemCount() == 0) {
			MTUtil.showMessageDialog(this, Messages.getString("FastReportSelectorView.0009"), Messages.getString("FastReportSelectorView.0010"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
		internalTemplateAction = false;
	}

	/**
	 * [starts the process]<br>
	 * - first creates a new document and fills its config<br>
	 * - then the Editor (editing is optional)<br>
	 * - finally (and as asynchronous process) the Report<br>
	 *
	 */
	void start() {
		PersonDescriptor pd = (PersonDescriptor)personSelector.getSelectedItem();
		DocumentType type = (DocumentType)protocolSelector.getSelectedItem();
		TemplateDescriptor td = (TemplateDescriptor)templateSelector.getSelectedItem();
		// Nothing is saved or created unless a person, a protocol type and a template are all
		// selected.
		if (pd == null || type == null || td == null) {
			return;
		}
		// disable the inputs
		protocolSelector.setEnabled(false);
		templateSelector.setEnabled(false);
		personSelector.setEnabled(false);
		_synchonizeSelector.setEnabled(false);
		_editProtocol.setEnabled(false);

		// save it Properties
		saveProperties();

		// Let's go
		Document doc = type.createNewDocument(pd);

		DesktopView rootView = ((Desktop)myModel_.getRootModel()).getView();
		Ed_Protocol_ConfigDialog edProtocolConfigDialog = new Ed_Protocol_ConfigDialog(rootView, (XMLDocument)doc);
		edProtocolConfigDialog.fillDocument(false);

		// Loading the correct Editor
		final DocumentEditor newModel = doc.getEditor(myModel_);
		if (newModel == null) {
			MTUtil.showMessageDialog(this,
					Messages.getString("DatabaseNavigatorModel.0022") + " " + Messages.getString("DatabaseNavigatorModel.0023"), Messages.getString("DatabaseNavigatorModel.0024"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			protocolSelector.setEnabled(true);
			templateSelector.setEnabled(true);
			personSelector.setEnabled(true);
			_synchonizeSelector.setEnabled(true);
			_editProtocol.setEnabled(true);
			return;
		}
		myModel_.addApplicationToDesktop(newModel);

		// Now the final step
		// loading the protocol editor
		final Document	doc2 = doc;
		final TemplateDescriptor td2 = td;
		// The report is built on a separate thread so the caller is not blocked while the editor
		// is open or loading. The inputs are enabled again only after createAndShowReport returns.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// With editing chosen, the report waits until the editor holds no unsaved changes.
				// The user's save is what releases it.
				if (_editProtocol.isSelected()) {
					// Wait until the protocol has been saved
					while(newModel.isDirty()) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				} else {
					// Wait until the protocol is finished with loading and connected and then save it and close the editor
					try {
						// Without editing, the editor is polled every 100 ms until connected, then
						// saved and closed, so the report is built from the stored document.
						while(((XMLEditorView)newModel.getView()).isConnected != true) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
						newModel.saveChanges();
						newModel.closeApplication();
					} catch (PropertyVetoException e) {
						e.printStackTrace();
					}
				}
				if (!(doc2 instanceof XMLDocument)) {
					System.err.println("DatabaseNavigatorModel.generateReport(): Zu verarbeitendes Dokument nicht vom Typ XMLDocument. Report kann nicht generiert werden."); //$NON-NLS-1$
					return;
				}
				XMLDocument document = (XMLDocument)doc2;
				// generate and show the report with the selected template
				DatabaseNavigatorModel.createAndShowReport(document, td2.getDocumentid(), myModel_, true);
				protocolSelector.setEnabled(true);
				templateSelector.setEnabled(true);
				personSelector.setEnabled(true);
				_synchonizeSelector.setEnabled(true);
				_editProtocol.setEnabled(true);
			}
		});
		// go for it!
		t.start();
	}

	/**
	 * Gets the default-Title from msg-File
	 *
	 */
	@Override
	public String defaultTitle() {
		return Messages.getString("FastReportSelectorView.0011"); //$NON-NLS-1$
	}

	/**
	 * Gives the location to model initially
	 *
	 */
	@Override
	public Point initialLocation() {
		return new Point(LEFT,TOP);
	}

	/**
	 * Gives the dimension to model initially,
	 * limited by the size of the desktop
	 */
	@Override
	public Dimension initialDimension() {
		// The size is capped by the desktop minus a 5 px margin. With a 1024x768 desktop the
		// result is 200x400. With a 180x300 desktop it is 175x295.
		Dimension screenSize = ((Desktop)getModel().getRootModel()).getView().getDesktop().getSize();
		return new Dimension((int)Math.min(screenSize.getWidth() - LEFT - 5, MAX_WIDTH), (int)Math.min(screenSize.getHeight() - TOP - 5, MAX_HEIGHT));
	}

	/**
	 * navigatorEvent reacts on events of the DatabaseNavigator<br>
	 * really only if the flag is set
	 * for this the FastReportSelector has to register to DatabaseNavigator;
	 * a DatabaseNavigatorListener MUST fill the interface methods
	 * navigatorEvent
	 */
	@Override
	public void navigatorEvent(DatabaseNavigatorEvent event) {
		PersonDescriptor pd = event.getSelectedPersonDescriptor();
		// The widgets are created by the init thread, so events can arrive while the checkbox is
		// still null. A non-null checkbox implies personSelector already exists, because it is
		// created first.
		if (_synchonizeSelector != null && _synchonizeSelector.isSelected()) {
			// select the person chosen in the navigator
			personSelector.setSelectedItem(pd);
		}
	}

	/**
	 * DatabaseUpdateListener
	 * changes on the database and reacts
	 */
	@Override
	public void databaseUpdated(DatabaseUpdateEvent event) {
		switch (event.getEventType()) {
		// Only these event types rebuild the person list; all other database events are ignored.
		case DatabaseUpdateEvent.UNKNOWN_CHANGES:
		case DatabaseUpdateEvent.PERSON_CREATED:
		case DatabaseUpdateEvent.PATIENT_MODIFIED:
		case DatabaseUpdateEvent.PATIENT_DELETED:
			createPersonSelector();
			break;
		default:
			break;
		}
	}

	public void saveProperties() {
		PersonDescriptor pd = (PersonDescriptor)personSelector.getSelectedItem();
		DocumentType type = (DocumentType)protocolSelector.getSelectedItem();
		// Nothing is written unless a person and a protocol type are selected.
		if (pd == null || type == null || initialTemplateId == null) {
			return;
		}

		// Save it now
		ApplProperties.setProperty("fastReportSelector.clientId", pd.getId()); //$NON-NLS-1$
		// The array index matches the protocol list position, which is also the order
		// fillTemplateSelector reads it in.
		ApplProperties.setPropertyArray("fastReportSelector.templateId", initialTemplateId); //$NON-NLS-1$
		ApplProperties.setProperty("fastReportSelector.protocolMime", type.getMimeType()); //$NON-NLS-1$
		ApplProperties.setBooleanProperty("fastReportSelector.doEditProtocol", _editProtocol.isSelected()); //$NON-NLS-1$
		ApplProperties.setBooleanProperty("fastReportSelector.doSync", _synchonizeSelector.isSelected()); //$NON-NLS-1$
	}
}
