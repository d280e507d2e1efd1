/*
 * Shows an HTML instruction page loaded from a URL in an internal frame and routes embedded movies
 * and clicked links. The constructor loads the page into a read-only JEditorPane that uses
 * MyHTMLEditorKit. That kit's MyHTMLFactory looks at the ALT text of each IMG element, and if its
 * extension is in the configured movie-extension list, it asks InstructionViewerModel to open a
 * media frame. MyHyperlinkListener handles activated links: frame-target events go to the
 * HTMLDocument, links to movies open media frames, and all other links open in the system browser.
 * Relative media names resolve against url_, the page URL.
 */
package com.privotix.meditools.xml.instructions;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.appl.components.JMFrame;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.utilities.Util;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class InstructionViewerView extends ApplicationView {
    protected final String MOVIEEXTENSION = "avi";
    protected JScrollPane editorPane_ = null;
    protected JMFrame mediaFrame_ = null;
    /**
     * Base URL for resolving media names in both inner classes; stays null if the URL string is
     * malformed.
     */
    protected URL url_ = null;

    public InstructionViewerView(ApplicationModel model, String urlstring, String label) {
        super(model);
        setTitle(label);

        try {
            url_ = new URL(urlstring);
            JEditorPane htmlPane = new JEditorPane();
            // The kit has to be installed before setPage, so that the loaded document is rendered
            // through MyHTMLFactory.
            htmlPane.setEditorKit(new MyHTMLEditorKit());
            htmlPane.setPage(url_);
            htmlPane.setEditable(false);
            htmlPane.addHyperlinkListener(new MyHyperlinkListener());
            editorPane_ = new JScrollPane(htmlPane);
            getContentPane().add(editorPane_);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public String defaultTitle() {
        return "Instruction Viewer";
    }

    public Point initialLocation() {
        // Also used as the screen position of every media frame opened from this page.
        return new Point(230, 10);
    }

    public Dimension initialDimension() {
        return new Dimension(600, 610);
    }

    class MyHyperlinkListener implements HyperlinkListener {
        public MyHyperlinkListener() {
        }

        public void hyperlinkUpdate(HyperlinkEvent e) {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                JEditorPane pane = (JEditorPane) e.getSource();
                // Links inside a frameset arrive as HTMLFrameHyperlinkEvent; the document loads
                // the target into the named frame instead of replacing the whole page.
                if (e instanceof HTMLFrameHyperlinkEvent) {
                    HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
                    HTMLDocument doc = (HTMLDocument) pane.getDocument();
                    doc.processHTMLFrameHyperlinkEvent(evt);
                } else {
                    try {
                        String filename = e.getURL().toString();
                        // The extension comes from the full link URL and is compared with the list
                        // stored under the "#.MovieExtensions" default property.
                        String extension = Util.getExtension(filename);
                        @SuppressWarnings("unchecked")
                        ArrayList<String> al = (ArrayList<String>) ApplProperties.getDefaultObject("#.MovieExtensions");
                        if (al.contains(extension)) {
                            // filename is already an absolute URL string, so resolving it against
                            // url_ gives back the same address.
                            URL mediaURL = new URL(url_, filename);
                            ((InstructionViewerModel) getModel()).addMediaFrame(mediaURL, initialLocation());
                        } else {
                            try {
                                // Non-movie links open in the platform's default browser; a link
                                // that cannot be turned into a URI is only printed.
                                java.awt.Desktop.getDesktop().browse(e.getURL().toURI());
                            } catch (URISyntaxException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    class MyHTMLEditorKit extends HTMLEditorKit {
        public ViewFactory getViewFactory() {
            return new MyHTMLFactory();
        }
    }

    class MyHTMLFactory extends HTMLEditorKit.HTMLFactory {
        public View create(Element e) {
            // NameAttribute holds the element's tag, which is how IMG elements are picked out.
            Object o = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
            if (o == HTML.Tag.IMG) {
                // For movie embeds, the ALT text holds the media file name, relative to the page.
                String filename = (String) e.getAttributes().getAttribute(HTML.Attribute.ALT);
                String extension = Util.getExtension(filename);
                @SuppressWarnings("unchecked")
                ArrayList<String> al = (ArrayList<String>) ApplProperties.getDefaultObject("#.MovieExtensions");
                if (al.contains(extension)) {
                    try {
                        // create runs each time the factory builds a view for such an element, and
                        // every call opens another media frame as a side effect of rendering.
                        URL mediaURL = new URL(url_, filename);
                        ((InstructionViewerModel) getModel()).addMediaFrame(mediaURL, initialLocation());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // The element is still rendered by the standard factory, so the image placeholder
            // stays in the page.
            return super.create(e);
        }
    }
}
