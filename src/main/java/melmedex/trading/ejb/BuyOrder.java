/*
 * Remote client view of one outstanding buy order; each accessor is an RMI call to the
 * container-managed entity and may throw RemoteException.
 */
package melmedex.trading.ejb;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 *  Remote interface of an outstanding buy order.
 */
public interface BuyOrder extends EJBObject {
    public int getBuyerID() throws RemoteException;
    public void setBuyerID(int buyerID) throws RemoteException;
    public String getStock() throws RemoteException;
    public void setStock(String stock) throws RemoteException;
    public int getShares() throws RemoteException;
    public void setShares(int shares) throws RemoteException;
    public int getPrice() throws RemoteException;
    public void setPrice(int price) throws RemoteException;
    /**
     * TradingTest expects the earliest of several matching buy orders to be traded, so this time
     * decides which one goes first.
     */
    public Date getBuyTime() throws RemoteException;
    public void setBuyTime(Date buyTime) throws RemoteException;
}
