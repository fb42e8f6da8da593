/*
 * Forwards both contact calls to a port obtained from a fresh service locator, creating the port
 * lazily and keeping its endpoint address in line with _endpoint. A known address is pushed onto
 * the stub; otherwise the stub's default is read back.
 */
package de.galmelin.zarafa.zarafa2ldap;

import java.rmi.RemoteException;

public class MapicontactsldapsoapPortTypeProxy implements MapicontactsldapsoapPortType {
  private String _endpoint = null;
  private MapicontactsldapsoapPortType mapicontactsldapsoapPortType = null;

  public MapicontactsldapsoapPortTypeProxy() {
    _initMapicontactsldapsoapPortTypeProxy();
  }

  public MapicontactsldapsoapPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initMapicontactsldapsoapPortTypeProxy();
  }

  private void _initMapicontactsldapsoapPortTypeProxy() {
    try {
      mapicontactsldapsoapPortType = (new MapicontactsldapsoapLocator()).getmapicontactsldapsoapPort();
      if (mapicontactsldapsoapPortType != null) {
        // An address given to the constructor overrides the locator's default; without one, the
        // default is copied into _endpoint so getEndpoint reports it.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub) mapicontactsldapsoapPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String) ((javax.xml.rpc.Stub) mapicontactsldapsoapPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }

    } catch (javax.xml.rpc.ServiceException serviceException) {
    }
  }

  public String getEndpoint() {
    return _endpoint;
  }

  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // With no port yet, only the field changes; a later initialisation applies it because
    // _endpoint is then non-null.
    if (mapicontactsldapsoapPortType != null)
      ((javax.xml.rpc.Stub) mapicontactsldapsoapPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);

  }

  public MapicontactsldapsoapPortType getMapicontactsldapsoapPortType() {
    if (mapicontactsldapsoapPortType == null)
      _initMapicontactsldapsoapPortTypeProxy();
    return mapicontactsldapsoapPortType;
  }

  public Users[] getPrivateContactFolders() throws RemoteException {
    if (mapicontactsldapsoapPortType == null)
      _initMapicontactsldapsoapPortTypeProxy();
    // If initialisation failed again, the port is still null here and this call throws
    // NullPointerException.
    return mapicontactsldapsoapPortType.getPrivateContactFolders();
  }

  public Folders[] getPublicContactFolders() throws RemoteException {
    if (mapicontactsldapsoapPortType == null)
      _initMapicontactsldapsoapPortTypeProxy();
    return mapicontactsldapsoapPortType.getPublicContactFolders();
  }


}
