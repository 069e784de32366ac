/*
 * Binds the random-file DAO to observations: each record is split on '#' and read back by the
 * observation marshaller, and saving uses that same marshaller's token form, so reading and
 * writing share one record format.
 */
package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.util.Tokenizer;
import edu.ub.bio.vegmobile.model.Observation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObservationDAOImplRandomFile extends IndexedObjectDAOImplRandomFile {

    private static final Log log = LogFactory.getLog(ObservationDAOImplRandomFile.class);

    public ObservationDAOImplRandomFile(String fileName) {
        super(fileName);
    }

    protected Entity unmarshallObject(String line) {
        Tokenizer tk = new Tokenizer(line, "#");
        return (Entity) Observation.ObservationMarshaller.instance.fromTokens(tk);
    }

    protected CharSequence marshallObject(Object object) {
        return Observation.ObservationMarshaller.instance.toTokens(object);
    }
}
