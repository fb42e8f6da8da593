/*
 * Drives Zarafa2Ldap.main end to end against an in-memory LDAP directory and one contacts service
 * process, both started once for the class. Each test rewrites the tab-separated store and
 * zarafa2ldap.conf, runs main, and reads the resulting tree under ou=addressbook. The service
 * rereads the store on every call, so one process serves each test's own contacts. Tests share the
 * static servers and the store, so emptyDirectory must reset the state before each one.
 */
package de.galmelin.zarafa.zarafa2ldap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.SearchScope;

/** Runs Zarafa2Ldap.main against an in-memory LDAP server and the contacts stand-in. */
class Zarafa2LdapTest {

  static final String BASE = "dc=example,dc=com";
  static final String BOOK = "ou=addressbook," + BASE;
  static final String HEADER = "store\towner\tuid\tdisplayName\tsurname\tgivenname\temail1Address\temail2Address\temail3Address\ttelephoneNumber\tpostalCode\n";

  static InMemoryDirectoryServer ldap;
  static ContactsStandIn service;
  /**
   * The path is relative, so the file lands in the working directory, the same place
   * zarafa2ldap.conf is written.
   */
  static Path store = Path.of("sync-contacts.tsv");

  @BeforeAll
  static void start() throws Exception {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
    // A null schema turns off schema checking, so entries may carry attributes such as
    // zarafaAliases without any definitions.
    config.setSchema(null);
    config.addAdditionalBindCredentials("cn=admin," + BASE, "secret");
    ldap = new InMemoryDirectoryServer(config);
    ldap.startListening();
    // The store must exist with its header before the service starts, because every call reads the
    // first line as the header.
    Files.writeString(store, HEADER);
    service = new ContactsStandIn(store);
  }

  @AfterAll
  static void stop() {
    service.close();
    ldap.shutDown(true);
  }

  @BeforeEach
  void emptyDirectory() throws Exception {
    // Leaves only the base entry, so each test starts with no addressbook subtree. It also
    // restores the default config, which syncs public folders from the running service.
    ldap.clear();
    ldap.add("dn: " + BASE, "objectClass: top", "objectClass: domain", "dc: example");
    configure("true", service.endpoint);
  }

  /**
   * A null syncPublic leaves the sync_publicstore key out of the file; the public-folder test
   * expects that to act like false.
   */
  static void configure(String syncPublic, String soapUrl) throws Exception {
    Files.writeString(Path.of("zarafa2ldap.conf"), "ldapserver=ldap://127.0.0.1:" + ldap.getListenPort() + "/\n"
        + "ldapuser=cn=admin," + BASE + "\nldappass=secret\nbaseDN=" + BASE + "\n"
        + "sync_privatestore=true\n" + (syncPublic == null ? "" : "sync_publicstore=" + syncPublic + "\n")
        + "soapUrl=" + soapUrl + "\n");
  }

  /**
   * Captures what main prints by swapping System.out. The finally block restores the real stream
   * even when main throws.
   */
  static String sync(String contacts) throws Exception {
    Files.writeString(store, HEADER + contacts);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      Zarafa2Ldap.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  static Set<String> entriesBelow(String dn) throws Exception {
    Set<String> dns = new TreeSet<>();
    for (Entry entry : ldap.search(dn, SearchScope.SUB, "(objectClass=*)").getSearchEntries())
      dns.add(entry.getDN().replace("," + BOOK, ""));
    return dns;
  }

  /**
   * Covers a full contact, a contact with only a surname (c2), a second user, and a public folder
   * whose name contains a comma.
   */
  static final String STORE = "private\tjdoe\tc1\tMax Muster\tMuster\tMax\tmax@example.org\tmax2@example.org\tmax3@example.org\t+49 30 1\t10115\n"
      + "private\tjdoe\tc2\t\tNemo\t\t\t\t\t\t\n"
      + "private\tasmith\ta1\tAnn Smith\tSmith\tAnn\tann@example.org\t\t\t\t\n"
      + "public\tSales, EU\tp1\tPartner One\tOne\tPartner\tp1@example.org\t\t\t+33 1\t\n";

  @Test
  void firstRunWritesUsersFoldersAndContacts() throws Exception {
    sync(STORE);

    Entry user = ldap.getEntry("uid=jdoe," + BOOK);
    assertEquals("jdoe", user.getAttributeValue("cn"));
    assertNotNull(ldap.getEntry("ou=addressbook,uid=jdoe," + BOOK));
    Entry full = ldap.getEntry("uid=c1,ou=addressbook,uid=jdoe," + BOOK);
    assertEquals("Max Muster", full.getAttributeValue("cn"));
    assertEquals("Muster", full.getAttributeValue("sn"));
    assertEquals("Max", full.getAttributeValue("givenName"));
    assertEquals("max@example.org", full.getAttributeValue("mail"));
    assertArrayEquals(new String[] { "max2@example.org", "max3@example.org" }, full.getAttributeValues("zarafaAliases"));
    assertEquals("+49 30 1", full.getAttributeValue("telephoneNumber"));
    assertEquals("10115", full.getAttributeValue("postalCode"));

    Entry bare = ldap.getEntry("uid=c2,ou=addressbook,uid=jdoe," + BOOK);
    assertEquals("Nemo", bare.getAttributeValue("sn"));
    // A missing displayName and email1Address are expected as a single space, while other missing
    // values leave their attribute out.
    assertEquals(" ", bare.getAttributeValue("cn"));
    assertEquals(" ", bare.getAttributeValue("mail"));
    assertFalse(bare.hasAttribute("zarafaAliases"));
    assertFalse(bare.hasAttribute("telephoneNumber"));
    assertFalse(bare.hasAttribute("postalCode"));

    // The comma in the folder name is escaped as \, in the DN, while the uid attribute keeps the
    // plain value.
    Entry folder = ldap.getEntry("uid=Sales\\, EU,ou=public," + BOOK);
    assertEquals("Sales, EU", folder.getAttributeValue("uid"));
    assertEquals("Partner One", ldap.getEntry("uid=p1,ou=addressbook,uid=Sales\\, EU,ou=public," + BOOK).getAttributeValue("cn"));
  }

  @Test
  void secondRunLeavesExactlyTheChangedStore() throws Exception {
    sync(STORE);
    sync("private\tjdoe\tc1\tMax Changed\tMuster\tMax\tmax@example.org\t\t\t\t\n"
        + "public\tSales, EU\tp1\tPartner One\tOne\tPartner\tp1@example.org\t\t\t\t\n");

    // The exact set shows that the second run removes what the new store lacks (c2, plus asmith
    // and its subtree) and keeps the structural entries.
    assertEquals(Set.of(BOOK, "ou=public", "uid=jdoe", "ou=addressbook,uid=jdoe", "uid=c1,ou=addressbook,uid=jdoe",
        "uid=Sales\\, EU,ou=public", "ou=addressbook,uid=Sales\\, EU,ou=public",
        "uid=p1,ou=addressbook,uid=Sales\\, EU,ou=public"), entriesBelow(BOOK));
    Entry changed = ldap.getEntry("uid=c1,ou=addressbook,uid=jdoe," + BOOK);
    assertEquals("Max Changed", changed.getAttributeValue("cn"));
    // Emptying the second and third addresses must remove the old zarafaAliases values.
    assertFalse(changed.hasAttribute("zarafaAliases"));
  }

  @Test
  void publicFoldersAreLeftOutWhenTheirSyncIsOffOrUnset() throws Exception {
    for (String syncPublic : new String[] { "false", null }) {
      configure(syncPublic, service.endpoint);
      sync(STORE);

      // ou=public is expected to exist but stay empty in both cases.
      assertEquals(Set.of("ou=public"), entriesBelow("ou=public," + BOOK));
      assertNotNull(ldap.getEntry("uid=a1,ou=addressbook,uid=asmith," + BOOK));
    }
  }

  @Test
  void anUnreachableContactsServiceEndsTheRunWithoutACrash() throws Exception {
    configure("true", "http://127.0.0.1:" + ContactsStandIn.freePort() + "/mapicontactsldapsoap");
    sync("");

    // With no answer from the service, the run is expected to leave only the addressbook and
    // ou=public entries, with nothing below them.
    assertEquals(Set.of(BOOK, "ou=public"), entriesBelow(BOOK));
  }

  @Test
  void aDuplicateUidIsReportedAndTheOtherContactsAreWritten() throws Exception {
    String printed = sync("private\tjdoe\tc1\tFirst\t\t\t\t\t\t\t\n"
        + "private\tjdoe\tc1\tSecond\t\t\t\t\t\t\t\n"
        + "private\tjdoe\tc3\tThird\t\t\t\t\t\t\t\n");

    // The report names the rejected contact by display name and owner. The first c1 keeps its
    // values, and the later c3 is still written.
    assertTrue(printed.contains("Could not add contact Second from user jdoe"), printed);
    assertEquals("First", ldap.getEntry("uid=c1,ou=addressbook,uid=jdoe," + BOOK).getAttributeValue("cn"));
    assertEquals("Third", ldap.getEntry("uid=c3,ou=addressbook,uid=jdoe," + BOOK).getAttributeValue("cn"));
  }
}
