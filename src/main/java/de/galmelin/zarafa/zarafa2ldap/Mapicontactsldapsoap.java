/*
 * Declares the JAX-RPC service that hands out contact-service ports, either at its configured
 * address or at a caller-supplied URL.
 */
package de.galmelin.zarafa.zarafa2ldap;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface Mapicontactsldapsoap extends Service {
    public String getmapicontactsldapsoapPortAddress();

    public MapicontactsldapsoapPortType getmapicontactsldapsoapPort() throws ServiceException;

    public MapicontactsldapsoapPortType getmapicontactsldapsoapPort(URL portAddress) throws ServiceException;
}
