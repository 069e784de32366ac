/*
 * STAND-IN for the MSID bridge, the program on the phone that serves GPS fixes on localhost port
 * 8119 (GPSMSIDServiceImpl is its client). It sends each client the position lines
 * "#lat#lon#alt#dir#dilution#" ("*" for an unknown value) that its user gives it, one a second,
 * repeating the last one until the client goes.
 *
 * Usage: java -cp stubs/target/stubs.jar msid.BridgeServer FILE
 *        java -cp stubs/target/stubs.jar msid.BridgeServer LINE [LINE ...]
 */
package msid;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class BridgeServer {

    public static final int PORT = 8119;

    public static void main(String[] args) throws IOException {
        List<String> lines = args.length == 1 && new File(args[0]).isFile()
                ? Files.readAllLines(new File(args[0]).toPath()) : Arrays.asList(args);
        if (lines.isEmpty()) {
            System.err.println("Usage: BridgeServer FILE | BridgeServer LINE [LINE ...]");
            System.exit(1);
        }
        ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName("localhost"));
        System.out.println("MSID bridge stand-in listening on localhost:" + PORT);
        while (true) {
            final Socket client = server.accept();
            new Thread(() -> serve(client, lines)).start();
        }
    }

    private static void serve(Socket client, List<String> lines) {
        try (Socket socket = client;
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            for (int i = 0; !out.checkError(); i = Math.min(i + 1, lines.size() - 1)) {
                out.println(lines.get(i));
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // the client has gone
        }
    }
}
