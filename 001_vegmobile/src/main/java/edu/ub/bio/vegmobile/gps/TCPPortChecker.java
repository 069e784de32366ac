package edu.ub.bio.vegmobile.gps;

import java.io.IOException;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 Checks whether a server accepts connections on one TCP port of localhost.
 */
public class TCPPortChecker extends PortChecker {

private static final Log log = LogFactory.getLog(TCPPortChecker.class);

public TCPPortChecker(int port) {
    super(port);
}

protected void doCheck() {
    try {
        // Only whether a connection opens matters, so the socket is closed at once; any
        // IOException, such as a refusal, counts as failure.
        new Socket("localhost", portNumber).close();
        success = true;
    } catch (IOException e) {
        success = false;
        log.info("Port " + portNumber + " not available (" + e.getMessage() + ").");
    }
}

} //class
