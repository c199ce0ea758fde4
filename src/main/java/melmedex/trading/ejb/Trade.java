/*
 * Remote client view of a trade entity, which records both parties, the stock, shares and price,
 * plus the ids of the buy and put orders it settled. Each accessor is an RMI call and may throw
 * RemoteException.
 */
package melmedex.trading.ejb;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 *  Remote interface of a trade made from a matched buy and put order.
 */
public interface Trade extends EJBObject {
    public int getSellerID() throws RemoteException;
    public void setSellerID(int sellerID) throws RemoteException;
    public int getBuyerID() throws RemoteException;
    public void setBuyerID(int buyerID) throws RemoteException;
    public String getStock() throws RemoteException;
    public void setStock(String stock) throws RemoteException;
    public int getShares() throws RemoteException;
    public void setShares(int shares) throws RemoteException;
    public int getPrice() throws RemoteException;
    public void setPrice(int price) throws RemoteException;
    public void setTransTime(Date transTime) throws RemoteException;
    /**
     * TradingTest checks that this equals the buy order's id after a put trades against that
     * order.
     */
    public int getBuyID() throws RemoteException;
    public void setBuyID(int buyID) throws RemoteException;
    public int getPutID() throws RemoteException;
    public void setPutID(int putID) throws RemoteException;
}
