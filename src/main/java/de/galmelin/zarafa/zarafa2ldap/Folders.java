package de.galmelin.zarafa.zarafa2ldap;

/**
 * A public contact folder: the folder name and its contacts.
 */
public class Folders {
  private String foldername;
  private Contact[] contacts;

  public String getFoldername() {
    return foldername;
  }

  public void setFoldername(String foldername) {
    this.foldername = foldername;
  }

  public Contact[] getContacts() {
    return contacts;
  }

  public void setContacts(Contact[] contacts) {
    this.contacts = contacts;
  }
}
