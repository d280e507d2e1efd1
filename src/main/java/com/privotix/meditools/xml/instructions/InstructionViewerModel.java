/*
 * Holds the settings for one instruction viewer window and keeps track of the media player frames
 * it opens. createView passes the stored filename and label to InstructionViewerView. While that
 * view renders the page or handles link clicks, it calls addMediaFrame, which builds a JMF Player,
 * wraps it in a JMFrame, places it on the root desktop and records it in jmFrames_.
 * prepareForClosing then closes every recorded frame. The menu and dirty-state methods are empty
 * or constant, so the viewer never reports unsaved changes.
 */
package com.privotix.meditools.xml.instructions;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.components.JMFrame;

import java.awt.Point;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Player;

public class InstructionViewerModel extends ApplicationModel {
    protected String filename_ = "";
    protected String label_ = "";

    /**
     * Filled by addMediaFrame and read by prepareForClosing; nothing in this class removes
     * entries.
     */
    protected ArrayList<JMFrame> jmFrames_ = new ArrayList<JMFrame>();

    public InstructionViewerModel(PartOfModelHierarchy model, String filename, String label) {
        super(model);
        filename_ = filename;
        label_ = label;
    }

    public ApplicationView createView() {
        return new InstructionViewerView(this, filename_, label_);
    }

    public Object[][][] menuDescription() {
        return new Object[][][]{};
    }

    public Hashtable<String, Boolean> initialMenuCommandList() {
        return new Hashtable<String, Boolean>();
    }

    public void setDirty() {
    }

    public void clearDirty() {
    }

    @Override
    public boolean isDirty() {
        // Always false, so closing the viewer never triggers a save prompt.
        return false;
    }

    public void menuActionPerformed(String menCommand) {
        if (menCommand.equals("disableItem")) {
        }
    }

    @Override
    public void prepareForClosing() {
        JMFrame f = null;
        for (int i = 0; i < jmFrames_.size(); i++) {
            f = jmFrames_.get(i);
            try {
                // A listener may veto the close; the veto is printed and the loop goes on to the
                // next frame.
                f.setClosed(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        }
    }

    public void addMediaFrame(URL mediaURL, Point location) {
        Player player;
        try {
            // Throws NoPlayerException when no player handles the media type and IOException when
            // the source cannot be read; either way the error is printed and no frame is created
            // or recorded.
            player = Manager.createPlayer(mediaURL);
            JMFrame mediaFrame = new JMFrame(player, Messages.getString("InstructionViewerModel.0000"));
            jmFrames_.add(mediaFrame);
            mediaFrame.setLocation(location);
            ((Desktop) this.getRootModel()).getView().getDesktop().add(mediaFrame);
            mediaFrame.toFront();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (NoPlayerException ex) {
            ex.printStackTrace();
        }
    }
}
