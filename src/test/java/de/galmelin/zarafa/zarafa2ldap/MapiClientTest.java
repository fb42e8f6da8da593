/*
 * Checks the SOAP client path in two cases: MapicontactsldapsoapPortTypeProxy against a running
 * contacts service fed by a tab-separated store, and MapiConnect against a port where nothing
 * listens.
 */
package de.galmelin.zarafa.zarafa2ldap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MapiClientTest {

  @Test
  void proxyReturnsPrivateAndPublicFoldersFromTheService() throws Exception {
    // The rows run jdoe, public, jdoe, asmith. The service groups rows by owner in first-seen
    // order, so jdoe comes first holding c1 and c2, and asmith comes second.
    Path store = Files.createDirectories(Path.of("client")).resolve("contacts.tsv");
    Files.writeString(store, "store\towner\tuid\tdisplayName\temail1Address\temail3Address\to\n"
        + "private\tjdoe\tc1\tMax <M> & Co\tmax@example.org\t\tACME\n"
        + "public\tSales, EU\tp1\tPartner\t\tp3@example.org\t\n"
        + "private\tjdoe\tc2\t\t\t\t\n"
        + "private\tasmith\ta1\tAnn\t\t\t\n");
    try (ContactsStandIn service = new ContactsStandIn(store)) {
      MapicontactsldapsoapPortTypeProxy proxy = new MapicontactsldapsoapPortTypeProxy(service.endpoint);

      Users[] users = proxy.getPrivateContactFolders();
      assertArrayEquals(new String[] { "jdoe", "asmith" }, Arrays.stream(users).map(Users::getUsername).toArray());
      Contact[] contacts = users[0].getContacts();
      assertEquals(2, contacts.length);
      assertEquals("c1", contacts[0].getUid());
      assertEquals("Max <M> & Co", contacts[0].getDisplayName());
      assertEquals("max@example.org", contacts[0].getEmail1Address());
      assertEquals("ACME", contacts[0].getO());
      // Empty cells are left out of the answer, so the property stays null rather than becoming an
      // empty string.
      assertNull(contacts[0].getEmail3Address());
      assertEquals("c2", contacts[1].getUid());
      assertNull(contacts[1].getDisplayName());

      Folders[] folders = proxy.getPublicContactFolders();
      assertEquals(1, folders.length);
      assertEquals("Sales, EU", folders[0].getFoldername());
      assertEquals("p3@example.org", folders[0].getContacts()[0].getEmail3Address());

      // A store the service cannot read comes back as a SOAP fault.
      Files.delete(store);
      // The service rereads the file on every call, so the deletion takes effect on this very
      // call. The fault reaches the test as AxisFault, which is a RemoteException.
      assertThrows(RemoteException.class, proxy::getPrivateContactFolders);
    }
  }

  @Test
  void mapiConnectReturnsNullWhenNothingListens() throws Exception {
    // The test expects MapiConnect to turn a failed connection into null results instead of an
    // exception.
    MapiConnect mapi = new MapiConnect("http://127.0.0.1:" + ContactsStandIn.freePort() + "/mapicontactsldapsoap");
    assertNull(mapi.getPrivateContacts());
    assertNull(mapi.getPublicContacts());
  }
}
