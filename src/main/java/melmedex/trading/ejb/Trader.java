package melmedex.trading.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 *  Remote interface of a trader who may log in.
 */
public interface Trader extends EJBObject {
    public String getPassword() throws RemoteException;
}
