/*
 * Holds a SOAP binding stub for the contacts service, set up by pointing a locator at the given
 * URL. The two getters forward to that stub and hand back its arrays, printing any exception and
 * returning null instead.
 */
package de.galmelin.zarafa.zarafa2ldap;

public class MapiConnect {

  MapicontactsldapsoapBindingStub mapi = null;

  public MapiConnect(String soapurl) {
    try {
      MapicontactsldapsoapLocator serviceLocator = new MapicontactsldapsoapLocator();
      serviceLocator.setmapicontactsldapsoapPortEndpointAddress(soapurl);
      mapi = (MapicontactsldapsoapBindingStub) serviceLocator.getmapicontactsldapsoapPort();
      System.out.println("");

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Users[] getPrivateContacts() {
    Users[] users = null;
    try {
      // If the constructor failed, mapi is still null, and the resulting NullPointerException is
      // also caught here, so the result is null.
      users = mapi.getPrivateContactFolders();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return users;
  }

  public Folders[] getPublicContacts() {
    Folders[] folders = null;
    try {
      folders = mapi.getPublicContactFolders();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return folders;
  }


}
