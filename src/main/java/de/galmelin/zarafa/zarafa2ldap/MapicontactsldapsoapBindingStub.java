package de.galmelin.zarafa.zarafa2ldap;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * The SOAP binding of the contacts port: RPC/encoded calls in the urn:mapicontactsldapsoap
 * namespace, sent to the endpoint address the stub holds when the call is made.
 */
public class MapicontactsldapsoapBindingStub extends Stub implements MapicontactsldapsoapPortType {

  private static final String NAMESPACE = "urn:mapicontactsldapsoap";

  private static final Class<?>[] BEAN_CLASSES = { Users.class, Folders.class, Contact.class };

  public MapicontactsldapsoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
    super.service = service;
    super.cachedEndpoint = endpointURL;
  }

  public Users[] getPrivateContactFolders() throws RemoteException {
    return (Users[]) invoke("getPrivateContactFolders", Users[].class);
  }

  public Folders[] getPublicContactFolders() throws RemoteException {
    return (Folders[]) invoke("getPublicContactFolders", Folders[].class);
  }

  /**
   * Calls the operation without arguments and turns the SOAP array it answers into returnClass.
   * Faults and transport errors come out as AxisFault, a RemoteException.
   */
  private Object invoke(String operation, Class<?> returnClass) throws RemoteException {
    if (super.cachedEndpoint == null) {
      throw new NoEndPointException();
    }
    Call call;
    try {
      call = super._createCall();
    } catch (ServiceException e) {
      throw new AxisFault("Failure trying to get the Call object", e);
    }
    call.setTargetEndpointAddress(super.cachedEndpoint);
    call.setEncodingStyle(Constants.URI_SOAP11_ENC);
    for (Class<?> bean : BEAN_CLASSES) {
      QName type = new QName(NAMESPACE, bean.getSimpleName());
      call.registerTypeMapping(bean, type, new BeanSerializerFactory(bean, type), new BeanDeserializerFactory(bean, type), false);
    }
    call.setOperationStyle(Style.RPC);
    call.setOperationUse(Use.ENCODED);
    call.setOperationName(new QName(NAMESPACE, operation));
    call.setReturnType(Constants.SOAP_ARRAY, returnClass);
    Object response = call.invoke(new Object[0]);
    return JavaUtils.convert(response, returnClass);
  }
}
