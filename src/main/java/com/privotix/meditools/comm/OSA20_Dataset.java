/*
 * Describes the byte layout of an OSA 2 content record for SequentialData, then rewrites a split
 * result into the sequential form. When listType comes out as isiSplit, postBuildFromBytes pairs
 * each RandomResult with the ISI at the same position and copies a scaled isi value onto it. It
 * moves each result into a new OSA30_SeqResultList and then removes the split list. The node ends
 * with listType sequential, as if the sequential branch had been read.
 */
package com.privotix.meditools.comm;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;

import org.w3c.dom.NodeList;

/**
 * Protointerpretation fuer das Empfangen von
 * Content-Daten am OSA 2.
 */
public class OSA20_Dataset extends SequentialData {
    /**
     * These attribute and tag names are shared by the pattern and by postBuildFromBytes.
     * SPLIT_ATTR, SEQ_ID and SPLIT_ID appear in both, so renaming them on one side only breaks the
     * conversion.
     */
    protected final String SPLIT_ATTR = "listType";
    protected final String SPLIT_ID = "isiSplit";
    protected final String SEQ_ID = "sequential";
    protected final String ISILIST_TAG = "ISISplitList";
    protected final String ISI_TAG = "ISI";
    protected final String ISIRESULTLIST_TAG = "ISISplitResultList";
    protected final String SEQRESULTLIST_TAG = "SeqResultList";
    protected final String ISIRESULTATTR_NAME = "isi";
    protected final String ISIATTR_NAME = "wert";
    protected final String RESULT_TAG = "RandomResult";
    
    protected Object[][] getPattern(){
        return new Object[][] {
            {CHECK,
                new Integer[] {
                    new Integer(170), new Integer(170), new Integer(170), new Integer(170)},
                "content", "empty", "resultlist"},
                {OR,"@content", new String[] {"empty", "resultlist"}, 
                    new Object[][][] {
                        {{FILL,new Integer(4000)}},//empty BUP
                        {	
                            {CHECK,
                                new Integer[] {
                                    new Integer(0), new Integer(0), new Integer(0), new Integer(0) },
                                    SPLIT_ATTR, SEQ_ID, SPLIT_ID},
                                    {OR,"@" + SPLIT_ATTR, new String[] {SEQ_ID, SPLIT_ID}, 
                                        new Object[][][] {
                                            {
                                                {FILL, new Integer(4)},
                                                {CLASS,"com.privotix.meditools.comm.OSA30_SeqResultList"} //OSA 3.0!!!
                                            },
                                            {
                                                {CLASS,"com.privotix.meditools.comm.OSA30_ISISplitList"},	//OSA 3.0!!!		       
                                                {FILL,new Integer(404)},
                                                {CLASS,"com.privotix.meditools.comm.OSA30_ISISplitResultList"}		//OSA 3.0!!!
                                            }
                                        }
                                    }
                        }
                    }
                }
                ,
                {FILL, new Integer(38)},
                {CLASS,"com.privotix.meditools.comm.OSA30_Setup2"}, 	//OSA 3.0!!!
                {CLASS,"com.privotix.meditools.comm.OSA30_Setup1"},	//OSA 3.0!!!
                {CLASS,"com.privotix.meditools.comm.OSA30_CurrentSetup"},	//OSA 3.0!!!
                {FILL, new Integer(4094)}
        };
    }
    
    protected void postBuildFromBytes() throws DeviceException {
        // Any listType other than isiSplit leaves the node as built.
        if (! this.getAttribute(SPLIT_ATTR).equalsIgnoreCase(SPLIT_ID)) {
            return; // No Split List -- nothing to do 
        }
        // Find isi (split) list
        NodeList nl = this.getElementsByTagName(ISILIST_TAG);
        // Exactly one ISISplitList must exist. If there is none or more than one, a
        // DeviceException is thrown before anything has been changed.
        if (nl.getLength() != 1) {
            throw (new DeviceException("OSA30_Dataset.postBuildFromBytes: "+Messages.getString("OSA20_Dataset.0000")));
        }
        ElementNode isiListNode = (ElementNode) nl.item(0);
        NodeList isis = isiListNode.getElementsByTagName(ISI_TAG);
        
        // Find result list
        nl = this.getElementsByTagName(ISIRESULTLIST_TAG);
        // The same rule holds for the result list, which is also checked before the node is
        // changed.
        if (nl.getLength() != 1) {
            throw (new DeviceException("OSA30_Dataset.postBuildFromBytes: "+Messages.getString("OSA20_Dataset.0001")));
        }
        ElementNode resultListNode = (ElementNode) nl.item(0);
        NodeList results = resultListNode.getElementsByTagName(RESULT_TAG);
        
        // Create new result list node
        OSA30_SeqResultList newListNode = new OSA30_SeqResultList();
        // Move results -- modify and remove from isiResultList add to newListNode
        int j=0;
        // results is fetched again after every move, so item(0) is the next result not yet moved,
        // and the loop ends when the old list holds none. Results and ISIs are paired by position
        // through j.
        while (results.getLength() > 0) {
            // Modify result (add <isi>)
            ElementNode isiNode = (ElementNode) isis.item(j);
            String isiStr = isiNode.getAttribute(ISIATTR_NAME);
            // A wert that is not numeric makes Integer.parseInt throw NumberFormatException
            // partway through the move.
            int isiValue = Integer.parseInt(isiStr);
            ElementNode resultItem = (ElementNode) results.item(0);
            
            // isi is wert divided by 10 with integer division; for example, wert 125 gives isi 12.
            resultItem.setAttribute(ISIRESULTATTR_NAME, String.valueOf(isiValue/10));
            
            // Remove from resultListNode, add to newListNode
            resultListNode.removeChild(resultItem);
            newListNode.appendChild(resultItem);
            results = resultListNode.getElementsByTagName(RESULT_TAG);
            j++;
        }
        // Change ListType
        this.setAttribute(SPLIT_ATTR, SEQ_ID);
        // Remove isi list node
        this.removeChild(isiListNode);
        // Replace result list node
        this.replaceChild(newListNode, resultListNode);
    }
}
