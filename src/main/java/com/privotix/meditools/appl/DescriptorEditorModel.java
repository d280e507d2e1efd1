/*
 * Pairs a document descriptor with the editor view that the constructor creates for it.
 * updateDescriptor has the view write into the held descriptor, and discardRenamingChanges passes
 * straight through to the view.
 */
package com.privotix.meditools.appl;

import com.privotix.meditools.database.DocumentDescriptor;

public class DescriptorEditorModel {

    private DocumentDescriptor descriptor_ = null;
    private DescriptorEditorView view_ = null;

    public DescriptorEditorModel(DocumentDescriptor descr, boolean isEnabled) {
        descriptor_ = descr;
        view_ = new DescriptorEditorView(this, isEnabled);
    }

    public DescriptorEditorView getView() {
        return view_;
    }

    public void updateDescriptor() {
        view_.updateDescriptor(descriptor_);
    }

    public void discardRenamingChanges() {
        view_.discardRenamingChanges();
    }

    public DocumentDescriptor getDocumentDescriptor() {
        return descriptor_;
    }

    /**
     * Only the reference is replaced. The view built in the constructor is kept as it is.
     */
    public void setDocumentDescriptor(DocumentDescriptor descr) {
        descriptor_ = descr;
    }

    /**
     * Releases the descriptor and view references after calling the view's own finalize.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        descriptor_ = null;
        if (view_ != null) {
            view_.finalize();
            view_ = null;
        }
    }
}
