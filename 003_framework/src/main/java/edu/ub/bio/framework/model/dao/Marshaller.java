/*
 * Turns objects into separator-joined token text and back through a Tokenizer; NULL and REMOVED
 * are marker tokens.
 */
package edu.ub.bio.framework.model.dao;

import edu.ub.bio.framework.util.Tokenizer;

public interface Marshaller {
    //common for all toString-related stuff
    public final String SEPARATOR="#";
    public final String NULL="[NULL]";
    public final String REMOVED="[REMOVED]";
    CharSequence toTokens(Object object);

    Object fromTokens(Tokenizer tk);

}
