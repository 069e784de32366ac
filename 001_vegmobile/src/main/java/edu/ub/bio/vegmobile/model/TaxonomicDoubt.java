/*
 * Defines integer doubt codes from MIN to MAX and a converter that shows them through bundle
 * labels and parses them back from the first character of the text.
 */
package edu.ub.bio.vegmobile.model;

import edu.ub.bio.framework.ui.Converter;

import java.util.ResourceBundle;

/**
 * Taxonomic Doubt constants.
 *
 */
public class TaxonomicDoubt {

    static ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/model/Bundle");

    /**
     * Converter de String a taxonomic doubt.
     */
    public static class TaxonomicDoubtConverter implements Converter {

        public String toString(Object obj) {
            // Builds the key from the value's text, so 3 looks up "Observation.TaxonomicDoubt.3".
            return bundle.getString("Observation.TaxonomicDoubt." + obj);
        }

        public Object fromString(String text) {
            // Parses only the first character, so "3 abc" gives 3; every code from 0 to 6 fits in
            // one digit.
            return Integer.valueOf(text.substring(0, 1));
        }

        /**
         * Checks only the first character and needs a non-empty value.
         */
        public boolean isCorrectRepresentation(String value) {
            return Character.isDigit(value.charAt(0));
        }
    }

    public static final int UNDEFINED = 0;
    public static final int OK = 1;
    public static final int CFGEN = 2;
    public static final int CFSP = 3;
    public static final int CFINFRASP = 4;
    public static final int GR = 5;
    public static final int SL = 6;
    public static final int MIN = UNDEFINED;
    public static final int MAX = SL;
}
