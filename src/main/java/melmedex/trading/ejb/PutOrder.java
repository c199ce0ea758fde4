/*
 * Remote client view of one outstanding put order; each accessor is an RMI call to the
 * container-managed entity and may throw RemoteException.
 */
package melmedex.trading.ejb;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 *  Remote interface of an outstanding put order.
 */
public interface PutOrder extends EJBObject {
    public int getSellerID() throws RemoteException;
    public void setSellerID(int sellerID) throws RemoteException;
    public String getStock() throws RemoteException;
    public void setStock(String stock) throws RemoteException;
    /**
     * Matching needs equal shares: TradingTest's 10-share put stays outstanding beside a 20-share
     * buy.
     */
    public int getShares() throws RemoteException;
    public void setShares(int shares) throws RemoteException;
    public int getPrice() throws RemoteException;
    public void setPrice(int price) throws RemoteException;
    public Date getPutTime() throws RemoteException;
    public void setPutTime(Date putTime) throws RemoteException;
}
