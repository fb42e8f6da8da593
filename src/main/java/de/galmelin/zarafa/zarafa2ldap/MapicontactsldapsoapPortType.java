package de.galmelin.zarafa.zarafa2ldap;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the remote contacts interface. Every call can throw RemoteException.
 */
public interface MapicontactsldapsoapPortType extends Remote {

  /**
   * Returns all Private Contact Folders.
   */
    public Users[] getPrivateContactFolders() throws RemoteException;

  /**
   * Returns all Public Contact Folders.
   */
    public Folders[] getPublicContactFolders() throws RemoteException;
}
