package com.privotix.meditools.word;

import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * A Rule can be processed and applied on a document given as argument.
 * Rules are instantiated by an Entry object. This object preset the
 * tag name which is the source of the value for the rule, but the
 * Rule object can ignore this information as well and fetch the
 * value from another tagname. In any case, the field is an argument
 * of process(), which can also be used to fetch a value. 
 * It does not make sense to instantiate a rule
 * without a given source (tag)
 * 
 */
public abstract class Rule {

	/**
	 * Name of the static method returning a string describing the rule
	 */
	public static final String DESCRIPTION_METHOD = "getDescription";

	/**
	 * Apply the Rule. The interface of this method enables inter-
	 * accessing so that applying the rule can fetch content from
	 * other documents or do various tasks which might even not
	 * be related to the respective document.
	 * <p> A rule should indicate an exception if the source tag
	 * is null or is not part of the given Document.
	 * <p>
	 * @param entry the entry, of which the rule is part
	 * @param wordDoc the destination OLE word document into which the new value should be put
	 * @param document the source XMLDocument, which has to be looked for the value
	 * @param log the log viewer, to which the processing protocol is reported
	 * @throws WordException
	 * @throws IOException
	 */
	public abstract void process(Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log) throws  WordException, IOException;

	/**
	 * Sets the source property, which is usually the XML tag name
	 * but it can be every kind of Object.
	 * <p>
	 * If an object is set, which does not fit, then an exception
	 * is thrown. Use null as value if no source is necessary -
	 * whatever this may mean.
	 * </p>
	 * <p>
	 * @param source source, according to the nature of the Rule implementation
	 * @throws IllegalArgumentException source does not fit
	 */
	public abstract void setSource(Object source) throws IllegalArgumentException;

	/**
	 * Returns the property set by setSource
	 * <p>
	 * @return the source of the rule
	 */
	public abstract Object getSource();
	
	/**
	 * Using this method gives a painless way to define a rule,
	 * without jeopardising its distinctness.
	 */
	public abstract void initializeEmpty();
	
	/**
	 * Get the name of the rule (just what the java class describes)
	 * @see java.lang.Object#toString()
	 */
	public abstract String toString();

	/**
	 * Computes rule description thru reflection on the respective ruleclass
	 * A Rule is suppose to provide a static method "getDescription".
	 * Having this information helps to give more informative explanations
	 * @param cls the class that implements Rule
	 * @return String desribing Rule
	 */
	public static String computeDescription(Class cls) {

		// Callers always receive a string, never an exception.
		String description = "";

		// a Rule is suppose to provide a static method "getDescription"
		// having this information helps to give more informative explanations
		try {
			// Only a public method with no parameters matches. A public static one inherited from
			// a superclass also matches.
			Method m = cls.getMethod(DESCRIPTION_METHOD, null);
			// For a static method the target argument is ignored. An instance method fails here
			// because cls is not an instance of the rule.
			description = (String)m.invoke(cls, (java.lang.Object[]) null);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A missing method, a failed call or a return value that is not a String all give
			// "???". A null returned by getDescription is passed through as null.
			description = "???";
		}
		return description;
	}
}
