/*
 * Converts values to and from text, and checks whether text can be converted.
 */
package edu.ub.bio.framework.ui;

public interface Converter {
    String toString(Object obj);

    Object fromString(String str);

    boolean isCorrectRepresentation(String str);
}
