/*
 * Runs stubs/MapiContactsService.java as a separate java process against a given store file on a
 * free loopback port. The constructor blocks until that port accepts connections, and close
 * destroys the process.
 */
package de.galmelin.zarafa.zarafa2ldap;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

/**
 * Starts the contacts service stand-in from stubs/ on a free port, as the README does, and waits
 * until it listens.
 */
class ContactsStandIn implements AutoCloseable {

  final Process process;
  final String endpoint;

  /**
   * Port 0 lets the system choose. The socket closes before the number is returned, so tests also
   * use it as an address where nothing listens.
   */
  static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  ContactsStandIn(Path store) throws Exception {
    int port = freePort();
    String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    process = new ProcessBuilder(java, "stubs/MapiContactsService.java", store.toAbsolutePath().toString(), String.valueOf(port))
        .directory(new File(System.getProperty("basedir")))
        .redirectErrorStream(true)
        .redirectOutput(store.resolveSibling("stand-in.log").toFile())
        .start();
    endpoint = "http://127.0.0.1:" + port + "/mapicontactsldapsoap";
    // Tries to connect every 200 ms for up to 60 s. The first accepted connection ends the
    // constructor; a dead process or a timeout throws, with the last connect error as the cause.
    for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200)) {
      try (Socket socket = new Socket("127.0.0.1", port)) {
        return;
      } catch (Exception notYet) {
        if (!process.isAlive() || System.currentTimeMillis() > end)
          throw new IllegalStateException("contacts stand-in did not start", notYet);
      }
    }
  }

  public void close() {
    process.destroy();
  }
}
