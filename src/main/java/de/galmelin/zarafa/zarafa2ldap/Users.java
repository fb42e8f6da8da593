package de.galmelin.zarafa.zarafa2ldap;

/**
 * A user's private contact folder: the user name and its contacts.
 */
public class Users {
  private String username;
  private Contact[] contacts;

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public Contact[] getContacts() {
    return contacts;
  }

  public void setContacts(Contact[] contacts) {
    this.contacts = contacts;
  }
}
