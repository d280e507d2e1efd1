/*
 * Edits the custom test step list that is loaded and sorted at construction. It marks, expands,
 * deletes, reorders and adds steps, adds and removes their rules, and imports or exports steps as
 * XML through file choosers. Every edit ends in setDirty, which also stamps the list's
 * last-changed time, and saveChanges stores the list and clears the flag. save, ok and closing all
 * pass through isClosingAllowed, which checks the list and asks the user before changes are stored
 * or dropped. Reordering and deletion use step positions as list indexes, so those positions must
 * stay equal to the indexes.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.CustomTestStep.CustomTestStepContent;
import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.CustomTestStepRuleContent;
import com.privotix.meditools.CustomTestStep.Kategorie;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class CustomTestStepEditorModel extends ApplicationModel {

    /**
     * Filled on the first getDefaultInstance call and returned by every later call.
     */
    private static CustomTestStepEditorModel defaultInstance_ = null;
    /**
     * This is the working list that every editing method reads and changes. init replaces it
     * completely.
     */
    public CustomTestStepContentList _ctscl = null;
    private boolean _isDirty = false;

    public CustomTestStepEditorModel(PartOfModelHierarchy model) {
        super(model);
        init();
    }

    /**
     * Reloads the stored list, so any unsaved edits are lost. Sorting by position lines the list
     * order up with the positions that moveStep and deleteStep treat as indexes.
     */
    public void init() {
        _ctscl = CustomTestStepContentList.load();
        _ctscl.sortByPosition();
        _isDirty = false;
    }

    @Override
    protected Hashtable<String, Boolean> initialMenuCommandList() {
        return null;
    }

    @Override
    public void menuActionPerformed(String menCommand) {

    }

    @Override
    public ApplicationView createView() {
        return new CustomTestStepEditorView(this);
    }

    /**
     * Besides setting the flag, stamps the list with the current time, so the stored timestamp
     * records the last edit rather than the last save.
     */
    @Override
    public void setDirty() {
        _isDirty = true;
        _ctscl.setLastChanged(Calendar.getInstance());
    }

    @Override
    public void clearDirty() {
        _isDirty = false;
    }

    @Override
    public boolean isDirty() {
        return _isDirty;
    }

    public static CustomTestStepEditorModel getDefaultInstance(
            PartOfModelHierarchy model) {
        if (defaultInstance_ == null)
            defaultInstance_ = new CustomTestStepEditorModel(model);
        return defaultInstance_;
    }

    public CustomTestStepContentList getCustomTestStepContentList() {
        return _ctscl;
    }

    /**
     * The dirty flag is cleared only when store reports success, so after a failed store the close
     * prompt still appears.
     */
    boolean saveChanges() {
        if (CustomTestStepContentList.store(_ctscl)) {
            clearDirty();
            return true;
        }
        return false;
    }

    @Override
    public boolean isClosingAllowed() {
        // Nothing unsaved means nothing to lose, so closing goes ahead with no check and no
        // dialog.
        if (!_isDirty)
            return true;


        // A list that fails its own check blocks closing before the user is asked anything.
        if (!_ctscl.errorCheck())
            return false;
        int result = MTUtil.showConfirmDialog(getTopView(), Messages
                .getString("CustomTestStepEditorModel.0000"), getView()
                .getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
        // Yes allows closing only if the store succeeds. No drops the changes and allows closing.
        // Cancel, or closing the dialog, keeps the editor open.
        if (result == JOptionPane.YES_OPTION) {
            return saveChanges();
        }
        if (result == JOptionPane.NO_OPTION) {
            return true;
        }
        return false;
    }

    public boolean errorCheck() {
        return _ctscl.errorCheck();
    }

    /**
     * Uses the close check as a gate for saving. When the list is dirty the user confirms first;
     * when it is clean it saves without asking. An information dialog follows a successful store
     * and an error dialog a failed one.
     */
    public void save() {
        if (isClosingAllowed())
            if (saveChanges())
                MTUtil.showMessageDialog(getView(), Messages
                        .getString("CustomTestStepEditorModel.0003"), Messages
                        .getString("CustomTestStepEditorModel.0004"),
                        JOptionPane.INFORMATION_MESSAGE);
            else
                MTUtil.showMessageDialog(getView(), Messages
                        .getString("CustomTestStepEditorModel.0005"), Messages
                        .getString("CustomTestStepEditorModel.0006"),
                        JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Saves and then closes. If the store fails, the error dialog is shown and the window stays
     * open. Exceptions from closeApplication are caught and ignored.
     */
    public void ok() {
        if (isClosingAllowed()) {
            if (!saveChanges()) {
                MTUtil.showMessageDialog(getView(), Messages
                        .getString("CustomTestStepEditorModel.0005"), Messages
                        .getString("CustomTestStepEditorModel.0006"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            try {
                closeApplication();
            } catch (Exception e) {
            }
            ;
        }
    }

    public void cancel() {
        try {
            // Clearing the flag first makes isDirty and isClosingAllowed report nothing unsaved
            // while the application closes, so the edits are dropped without a prompt.
            _isDirty = false;
            closeApplication();
        } catch (Exception e) {
        }
        ;
    }

    public void closeAll() {
        for (CustomTestStepContent c : _ctscl) {
            c.setExpanded(false);
        }
    }

    /**
     * Collects the marked steps first so that removing them does not disturb the iteration over
     * the list.
     */
    public void deleteStep() {
        CustomTestStepContentList marked = new CustomTestStepContentList();
        for (CustomTestStepContent c : _ctscl) {
            if (c.isMarked())
                marked.add(c);
        }
        // With nothing marked, the user is told so and the list is left unchanged.
        if (marked.size() == 0) {
            MTUtil
                    .showMessageDialog(
                            getView(),
                            Messages.getString("CustomTestStepEditorModel.0007"), Messages.getString("CustomTestStepEditorModel.0008"));
            return;
        } else if (marked.size() == 1)
        {
            int retVal = MTUtil
                    .showConfirmDialog(
                            getView(),
                            Messages.getString("CustomTestStepEditorModel.0009") + " " + marked.get(0).get_c_Title() + " " + Messages.getString("CustomTestStepEditorModel.0012") + "\n" + Messages.getString("CustomTestStepEditorModel.0014"),
                            Messages.getString("CustomTestStepEditorModel.0015"),
                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // In JOptionPane, OK_OPTION has the same value as YES_OPTION, so only a Yes answer
            // goes on to delete. No, Cancel or closing the dialog return here.
            if (retVal != JOptionPane.OK_OPTION)
                return;
        } else if (marked.size() > 1)
        {
            int retVal = MTUtil
                    .showConfirmDialog(
                            getView(),
                            Messages.getString("CustomTestStepEditorModel.0016") + " " + marked.size() + " " + Messages.getString("CustomTestStepEditorModel.0019") + "\n" + Messages.getString("CustomTestStepEditorModel.0021"),
                            Messages.getString("CustomTestStepEditorModel.0022"),
                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (retVal != JOptionPane.OK_OPTION)
                return;

        }
        for (CustomTestStepContent c : marked) {
            _ctscl.remove(c);
        }
        // Renumbers the remaining steps from 0 so positions match indexes again. For example,
        // deleting the step at position 1 from steps at 0, 1, 2 moves the former step 2 to
        // position 1.
        for (int ixC = 0; ixC < _ctscl.size(); ixC++)
            _ctscl.get(ixC).set_a_Position(ixC);
        setDirty();
    }

    /**
     * Moves the single marked step past the nearest step of its own category. It returns a list
     * holding just that step, or null when no step or more than one step is marked, after telling
     * the user.
     */
    public CustomTestStepContentList moveStep(boolean moveUp) {
        CustomTestStepContentList marked = new CustomTestStepContentList();
        for (CustomTestStepContent c : _ctscl) {
            if (c.isMarked())
                marked.add(c);
        }
        if (marked.size() == 0)
        {
            MTUtil
                    .showMessageDialog(
                            getView(),
                            Messages
                                    .getString("CustomTestStepEditorModel.0023"), Messages.getString("CustomTestStepEditorModel.0024"));
            return null;
        } else if (marked.size() > 1)
        {
            MTUtil
                    .showMessageDialog(
                            getView(),
                            Messages.getString("CustomTestStepEditorModel.0025") + " " + marked.size() + " " + Messages.getString("CustomTestStepEditorModel.0028") + "\n" + Messages.getString("CustomTestStepEditorModel.0030") + "\n" + Messages.getString("CustomTestStepEditorModel.0032"),
                            Messages.getString("CustomTestStepEditorModel.0033"));
            return null;
        } else if (marked.size() == 1) {
            // Looks up the category index for the step's tag. A result of -1 means the step has no
            // category; it is then not moved, but the list is still sorted and marked dirty below.
            int katThis = _ctscl.welcheKatbistDu(marked.get(0).get_b_Tag());
            if (katThis != -1)
            {
                // A category with only one step has nothing to swap with.
                if (_ctscl.getKategorien().get(katThis)._testschritte
                        .size() > 1) {
                    // swap positions with the nearest step of the same category in the chosen direction
                    int posThis = marked.get(0).get_a_Position();
                    // posThis is used as a list index in the swap below, which relies on positions
                    // equalling indexes.
                    int posOther = -1;
                    if (moveUp) {
                        // Walks upward past steps of other categories. For example, a step at 4
                        // whose category also holds the step at 1, with steps of other categories
                        // at 2 and 3, swaps with position 1.
                        for (int ixOtherStep = posThis - 1; ixOtherStep >= 0; ixOtherStep--) {
                            int katOther = _ctscl.welcheKatbistDu(_ctscl
                                    .get(ixOtherStep).get_b_Tag());
                            if (katOther == katThis) {
                                posOther = ixOtherStep;
                                break;
                            }
                        }
                    } else
                    {
                        for (int ixOtherStep = posThis + 1; ixOtherStep < _ctscl
                                .size(); ixOtherStep++) {
                            int katOther = _ctscl.welcheKatbistDu(_ctscl.get(
                                    ixOtherStep).get_b_Tag());
                            if (katOther == katThis) {
                                posOther = ixOtherStep;
                                break;
                            }
                        }
                    }
                    // When no step of the same category lies in that direction, the step is
                    // already first or last within its category and positions stay as they are.
                    if (posOther != -1) {
                        _ctscl.get(posThis).set_a_Position(posOther);
                        _ctscl.get(posOther).set_a_Position(posThis);
                    }
                }
            }
            // Only the two position values were exchanged, so this sort is what actually moves the
            // steps into their new places in the list.
            _ctscl.sortByPosition();
            setDirty();
        }

        return marked;
    }

    /**
     * position is used as a list index. An empty rule is appended at the end of that step's rule
     * list.
     */
    public void newRule(int position) {
        _ctscl.get(position).getRuleList().add(
                new CustomTestStepRuleContent());
        setDirty();
    }

    public void deleteRule(int position) {
        ArrayList<CustomTestStepRuleContent> rl = _ctscl
                .get(position).getRuleList();
        int nbRules = rl.size();
        // Builds one option label per rule from the one-based step and rule numbers, plus one
        // extra entry at the end. For example, the step at index 2 with two rules gives " 3.1", "
        // 3.2" and then the extra entry.
        String[] rNames = new String[nbRules + 1];
        for (int ixR = 0; ixR < nbRules; ixR++)
            rNames[ixR] = " " + Integer.toString(position + 1) + "." + Integer.toString(ixR + 1);
        rNames[nbRules] = Messages.getString("CustomTestStepEditorModel.0036");
        int ret = MTUtil
                .showOptionDialog(
                        getView(),
                        Messages.getString("CustomTestStepEditorModel.0037") + Messages.getString("CustomTestStepEditorModel.0038"),
                        Messages.getString("CustomTestStepEditorModel.0039"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, rNames, rNames[0]);
        // Closing the dialog or choosing the last entry, at index nbRules, removes nothing. A step
        // with no rules offers only that entry. Any other answer is the index of the rule to
        // remove.
        if (ret == JOptionPane.CLOSED_OPTION || ret >= nbRules)
            return;


        rl.remove(ret);
        setDirty();
    }

    public String addStep() {
        // The new step takes the current size as its position, so it lands at the end and
        // positions still match indexes. Its tag is returned to the caller.
        CustomTestStepContent neu = new CustomTestStepContent(_ctscl.size());
        _ctscl.add(neu);
        setDirty();
        return neu.get_b_Tag();
    }

    public void markAll() {
        for (CustomTestStepContent c : _ctscl) {
            c.setMarked(true);
        }
    }

    public void unmarkAll() {
        for (CustomTestStepContent c : _ctscl) {
            c.setMarked(false);
        }
    }

    public void openAll() {
        for (CustomTestStepContent c : _ctscl) {
            c.setExpanded(true);
        }
    }

    /**
     * Lets the user pick an XML file and loads it as a separate, position-sorted list. That list
     * is returned to the caller rather than merged into _ctscl here, although the editor is marked
     * dirty.
     */
    public CustomTestStepContentList importCustomTestStepDocument() {
        // The writer collects a short report naming the imported file. It is printed to standard
        // output on success and to standard error on failure.
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);

        CustomTestStepContentList import_list = null;
        try {
            final String ext = "xml";
            ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter(ext, Messages.getString("CustomTestStepEditorModel.0041"));

            File infile = MTUtil
                    .chooseAndRememberDocument(
                            "databasetree.export.path", "Zu importierende Datei auswählen", filters, JFileChooser.OPEN_DIALOG, MediTools.getSoleInstance().getView(), ext);

            // Cancelling the chooser returns null and leaves the dirty flag as it was.
            if (infile == null)
                return null;

            import_list = CustomTestStepContentList.loadFromFile(infile);
            import_list.sortByPosition();

            printer
                    .println("\n" + Messages.getString("CustomTestStepEditorModel.0053") + " " + infile.getAbsolutePath());
            setDirty();
            System.out.println(Messages.getString("CustomTestStepEditorModel.0075") + ":\n" + writer.toString());
        } catch (Exception e) {
            System.err.println("Bericht über den Importvorgang:\n" + writer.toString());
            e.printStackTrace();
            MTUtil
                    .showMessageDialog(
                            getView(),
                            Messages.getString("CustomTestStepEditorModel.0079") + "\n" + "(" + e.getMessage() + ")."
                    , Messages.getString("CustomTestStepEditorModel.0080"), JOptionPane.ERROR_MESSAGE);
        }
        // If loading threw, this is still null. If a later step threw, the loaded list is returned
        // even though the error dialog was shown.
        return import_list;
    }

    /**
     * With null, exports the marked steps and stops with a notice if none are marked. With a
     * category list, exports those categories together with the steps their tags name.
     */
    public void exportCustomTestStepDocument(
            ArrayList<Kategorie> export_kategorien) {
        try {
            CustomTestStepContentList marked = new CustomTestStepContentList();
            if (export_kategorien == null) {
                for (CustomTestStepContent c : _ctscl) {
                    if (c.isMarked())
                        marked.add(c);
                }
                if (marked.size() == 0) {
                    MTUtil
                            .showMessageDialog(
                                    getView(),
                                    Messages
                                            .getString("CustomTestStepEditorModel.0081"), Messages.getString("CustomTestStepEditorModel.0082"));
                    return;
                }
            } else {
                marked.setKategorien(export_kategorien);
                // Steps are collected in category order and then in tag order within each
                // category. The contains check makes a tag listed twice pick two different steps
                // with that tag. A tag with no unused matching step adds nothing.
                for (Kategorie kat : export_kategorien) {
                    for (String s : kat._testschritte) {
                        // take the first step with this tag that is not yet in the list
                        for (CustomTestStepContent c : _ctscl) {
                            if (c.get_b_Tag().equals(s) && !marked.contains(c)) {
                                marked.add(c);
                                break;
                            }
                        }
                    }
                }
            }

            final String ext = "xml";

            String initialFilename;
            Calendar date = Calendar.getInstance();
            // The suggested file name is a prefix, the current date in Util.fileDateFormat and
            // ".xml". The prefix is a message resource for step export and a fixed word for
            // category export.
            if (export_kategorien == null) {
                initialFilename = Messages
                        .getString("CustomTestStepEditorModel.0083") + " " + Util.fileDateFormat.format(date.getTime()) + "." + ext;
            } else {
                initialFilename = "Kategorien " + Util.fileDateFormat.format(date.getTime()) + "." + ext;
            }

            ExtensionFileFilter filters[] = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter(ext, Messages.getString("CustomTestStepEditorModel.0084"));

            // The import chooser passes the same key to chooseAndRememberDocument.
            File outFile = MTUtil
                    .chooseAndRememberDocument(
                            "databasetree.export.path", Messages.getString("CustomTestStepEditorModel.0085"), filters, JFileChooser.SAVE_DIALOG, getView(), ext, JFileChooser.FILES_ONLY, initialFilename);

            if (outFile == null)
                return;

            // Writes only the collected steps, plus the categories in category mode, not the whole
            // working list. The dirty flag is not changed.
            CustomTestStepContentList.saveInFile(marked, outFile);
            if (export_kategorien == null) {
                MTUtil
                        .showMessageDialog(
                                getView(),
                                Messages
                                        .getString("CustomTestStepEditorModel.0086"), Messages.getString("CustomTestStepEditorModel.0087"), JOptionPane.INFORMATION_MESSAGE);
            } else {
                MTUtil.showMessageDialog(getView(),
                        "Die Kategorie(n) wurde(n) erfolgreich exportiert.",
                        "Kategorie exportieren.",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MTUtil
                    .showMessageDialog(
                            getView(),
                            Messages.getString("CustomTestStepEditorModel.0088") + "\n" + "(" + e.getMessage() + ")."
                    , Messages.getString("CustomTestStepEditorModel.0089"), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Copies the index currently selected in the rule's jRuleType component into the rule through
     * setRuleTypeByIndex. Both arguments are list indexes.
     */
    public void updateRuleType(int position, int ixRule) {
        CustomTestStepRuleContent r = _ctscl
                .get(position).getRuleList().get(ixRule);
        r.setRuleTypeByIndex(r.jRuleType.getSelectedIndex());
    }

}
