/*
 * Stand-in for the groupware server's SOAP contacts service (urn:mapicontactsldapsoap), which runs
 * on that server and can't be had here. It answers getPrivateContactFolders and
 * getPublicContactFolders, RPC/encoded, from a tab-separated store file that it reads again at
 * every call, so an edit of the file shows in the next answer.
 *
 * Start: java stubs/MapiContactsService.java stubs/contacts.tsv [port]
 * It listens on 127.0.0.1, port 8080 unless given, at /mapicontactsldapsoap.
 *
 * The file: a header line "store", "owner", then Contact property names (uid, displayName, ...);
 * then one contact a line. store is "private" (owner: the user name) or "public" (owner: the
 * folder name). An empty cell is left out of the answer.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MapiContactsService {

  static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

  public static void main(String[] args) throws IOException {
    Path store = Path.of(args[0]);
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/mapicontactsldapsoap", exchange -> {
      int status = 200;
      String body;
      try {
        String operation = operation(exchange.getRequestBody().readAllBytes());
        if (operation.equals("getPrivateContactFolders")) {
          body = answer(operation, "Users", "username", read(store, "private"));
        } else if (operation.equals("getPublicContactFolders")) {
          body = answer(operation, "Folders", "foldername", read(store, "public"));
        } else {
          status = 500;
          body = fault("SOAP-ENV:Client", "Unknown operation " + operation);
        }
      } catch (Exception e) {
        status = 500;
        body = fault("SOAP-ENV:Server", e.toString());
      }
      byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV
          + "\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
          + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
          + " xmlns:ns1=\"urn:mapicontactsldapsoap\""
          + " SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><SOAP-ENV:Body>"
          + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      exchange.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
    System.out.println("Contacts service stand-in on http://127.0.0.1:" + port + "/mapicontactsldapsoap, store " + store);
  }

  /** The local name of the first element in the request's SOAP body. */
  static String operation(byte[] request) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(request))
        .getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
    for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        return child.getLocalName();
      }
    }
    throw new IllegalArgumentException("No operation in the SOAP body");
  }

  /** The contacts of one store kind, grouped by owner in the order of the file. */
  static Map<String, List<Map<String, String>>> read(Path store, String kind) throws IOException {
    List<String> lines = Files.readAllLines(store, UTF_8);
    String[] header = lines.get(0).split("\t");
    Map<String, List<Map<String, String>>> owners = new LinkedHashMap<>();
    for (String line : lines.subList(1, lines.size())) {
      String[] cells = line.split("\t", -1);
      if (!cells[0].equals(kind)) {
        continue;
      }
      Map<String, String> contact = new LinkedHashMap<>();
      for (int i = 2; i < Math.min(header.length, cells.length); i++) {
        if (!cells[i].isEmpty()) {
          contact.put(header[i], cells[i]);
        }
      }
      owners.computeIfAbsent(cells[1], owner -> new ArrayList<>()).add(contact);
    }
    return owners;
  }

  static String answer(String operation, String type, String nameProperty, Map<String, List<Map<String, String>>> owners) {
    StringBuilder xml = new StringBuilder("<ns1:" + operation + "Response>");
    xml.append(array("return", type, owners.size()));
    for (Map.Entry<String, List<Map<String, String>>> owner : owners.entrySet()) {
      xml.append("<item xsi:type=\"ns1:").append(type).append("\">").append(string(nameProperty, owner.getKey()));
      xml.append(array("contacts", "Contact", owner.getValue().size()));
      for (Map<String, String> contact : owner.getValue()) {
        xml.append("<item xsi:type=\"ns1:Contact\">");
        contact.forEach((property, value) -> xml.append(string(property, value)));
        xml.append("</item>");
      }
      xml.append("</contacts></item>");
    }
    return xml.append("</return></ns1:").append(operation).append("Response>").toString();
  }

  static String array(String name, String type, int size) {
    return "<" + name + " xsi:type=\"SOAP-ENC:Array\" SOAP-ENC:arrayType=\"ns1:" + type + "[" + size + "]\">";
  }

  static String string(String name, String value) {
    return "<" + name + " xsi:type=\"xsd:string\">" + escape(value) + "</" + name + ">";
  }

  static String fault(String code, String message) {
    return "<SOAP-ENV:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
        + "</faultstring></SOAP-ENV:Fault>";
  }

  static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
