package melmedex.trading.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *  Home interface of the trading session bean.
 */
public interface TradingHome extends EJBHome {

    /** Logs the trader in and opens a trading session. */
    public Trading create(String userID, String pwd)
    throws CreateException, RemoteException;
}
