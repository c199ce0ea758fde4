/*
 * Remote trading calls for one logged-in trader; TradingTest expects invalid order ids to be
 * reported through TradeResult status codes rather than exceptions.
 */
package melmedex.trading.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 *  Remote interface of the trading session bean (TradingImpl).
 */
public interface Trading extends EJBObject {

    public TradeResult put(String stock, int shares, int price)
    throws RemoteException;

    public TradeResult buy(String stock, int shares, int price)
    throws RemoteException;

    /**
     * TradingTest expects status 4 for an id that is unknown, retracted or owned by another
     * trader.
     */
    public TradeResult getPutStatus(int putID) throws RemoteException;

    public TradeResult getBuyStatus(int buyID) throws RemoteException;

    public TradeResult retractPut(int putID) throws RemoteException;

    public TradeResult retractBuy(int buyID) throws RemoteException;

    /**
     * Only the caller's own orders are listed.
     */
    public TradeResult [] getOutstandingPuts() throws RemoteException;

    public TradeResult [] getOutstandingBuys() throws RemoteException;
}
