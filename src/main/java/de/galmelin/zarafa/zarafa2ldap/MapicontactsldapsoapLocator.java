/*
 * Builds binding stubs for the contacts port, at either the address held here or a URL the caller
 * passes, and turns URL and stub construction errors into ServiceException.
 */
package de.galmelin.zarafa.zarafa2ldap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Hands out the contacts port, bound to the default address unless another one is set first.
 */
public class MapicontactsldapsoapLocator extends Service implements Mapicontactsldapsoap {

  /**
   * Only the no-argument getmapicontactsldapsoapPort reads this address to build a stub. A stub
   * built earlier keeps its own URL.
   */
  private String mapicontactsldapsoapPort_address = "http://localhost:8080/mapicontactsldapsoap";

  public String getmapicontactsldapsoapPortAddress() {
    return mapicontactsldapsoapPort_address;
  }

  public void setmapicontactsldapsoapPortEndpointAddress(String address) {
    mapicontactsldapsoapPort_address = address;
  }

  /**
   * Parses the address afresh on each call. A malformed address comes out as a ServiceException
   * that wraps the MalformedURLException.
   */
  public MapicontactsldapsoapPortType getmapicontactsldapsoapPort() throws ServiceException {
    URL endpoint;
    try {
      endpoint = new URL(mapicontactsldapsoapPort_address);
    } catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
    return getmapicontactsldapsoapPort(endpoint);
  }

  public MapicontactsldapsoapPortType getmapicontactsldapsoapPort(URL portAddress) throws ServiceException {
    try {
      return new MapicontactsldapsoapBindingStub(portAddress, this);
    } catch (AxisFault e) {
      throw new ServiceException(e);
    }
  }
}
