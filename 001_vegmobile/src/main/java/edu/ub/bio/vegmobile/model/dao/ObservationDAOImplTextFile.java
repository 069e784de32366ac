/*
 * Stores observations in a plain text file, fileName.dat, one marshalled line each; lines are only
 * appended and never rewritten. Deletions are kept as bare ids, one per line, in fileName.del. The
 * constructor loads those erased ids into memory. processAll then streams the .dat file and skips
 * lines whose leading id has been erased, so only the erased set is held in memory. store marks
 * any old id as erased and appends the object under a newly generated id.
 */
package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.framework.SystemException;
import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.IDGeneratorImplLongFile;
import edu.ub.bio.framework.model.dao.ObjectDAO;
import edu.ub.bio.framework.model.dao.ObjectDAOProcessor;
import edu.ub.bio.framework.util.Tokenizer;
import edu.ub.bio.vegmobile.model.Observation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObservationDAOImplTextFile implements ObjectDAO {

    private static final Log log = LogFactory.getLog(ObservationDAOImplTextFile.class);

    private String fileName;

    /**
     * Used as a set of erased ids; only the keys are ever read.
     */
    private Map erasedCodes = new HashMap();

    public ObservationDAOImplTextFile(String fileName) {
        this.fileName = fileName;
        loadErasedCodes();
    }

    private void loadErasedCodes() {
        // Cleared first so a reload does not keep ids from an earlier read.
        erasedCodes.clear();
        Object dummy = new Object();
        BufferedReader in = null;
        try {
            File file = new File(fileName + ".del");
            if (file.exists()) {
                in = new BufferedReader(new FileReader(file));
                String line;
                do {
                    line = in.readLine();
                    if (line != null) {
                        // Each line must be a bare number; a blank or non-numeric line makes
                        // Long.valueOf throw NumberFormatException, which is not caught here.
                        erasedCodes.put(Long.valueOf(line), dummy);
                    }
                } while (line != null);
            }
        } catch (IOException e) {
            log.warn(e.getMessage());
            throw new SystemException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.warn(e.getMessage());
                    throw new SystemException(e);
                }
            }
        }
    }

    public void processAll(ObjectDAOProcessor processor) {
        BufferedReader in = null;
        try {
            File file = new File(fileName + ".dat");
            if (file.exists()) {
                in = new BufferedReader(new FileReader(file));
                String line;
                do {
                    line = in.readLine();
                    if (line != null) {
                        // The id is the text before the first '#', parsed as a Long to match the
                        // keys added by loadErasedCodes.
                        Long code = Long.valueOf(line.substring(0, line.indexOf("#")));
                        if (!erasedCodes.containsKey(code)) {
                            // A fresh Observation is built for each line on every call, since
                            // observations are not cached.
                            Observation obs = unmarshalObservation(line);
                            processor.process(obs);
                        }
                    }
                } while (line != null);
            }
        } catch (IOException e) {
            log.warn(e.getMessage());
            throw new SystemException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.warn(e.getMessage());
                    throw new SystemException(e);
                }
            }
        }
    }

    public void store(Entity obj) {
        PrintWriter out = null;
        try {
            if (obj.getId() != null) {
                delete(obj);
            }
            // An observation that already has an id gets a new one: id 7 is appended to .del, the
            // object gets another generated id, and only the line under that new id is read back.
            obj.setId(IDGeneratorImplLongFile.getInstance().newIdForKey(obj.getClass().getName()));
            CharSequence cs = Observation.ObservationMarshaller.instance.toTokens(obj);
            // FileWriter in append mode writes with the platform default charset.
            out = new PrintWriter(new FileWriter(fileName + ".dat", true));
            // PrintWriter does not throw on write errors, so only opening the FileWriter can raise
            // the IOException caught below.
            out.println(cs);
        } catch (IOException e) {
            log.warn(e.getMessage());
            throw new SystemException(e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public void delete(Entity obj) {
        PrintWriter out = null;
        try {
            // The erased set is updated before the .del file is written, so this session skips the
            // id even if the write fails.
            erasedCodes.put(obj.getId(), obj.getId());
            out = new PrintWriter(new FileWriter(fileName + ".del", true));
            out.println(obj.getId());
        } catch (IOException e) {
            log.warn(e.getMessage());
            throw new SystemException(e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    private Observation unmarshalObservation(String line) {
        Tokenizer tk = new Tokenizer(line, "#");
        return (Observation) Observation.ObservationMarshaller.instance.fromTokens(tk);
    }
}
