package melmedex.trading.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 *  Home interface of the trade entity bean.
 */
public interface TradeHome extends EJBHome {
    public Trade create() throws CreateException, RemoteException;

    public Trade findByPrimaryKey(Integer id)
    throws FinderException, RemoteException;

    /** The trade made from the put order with this id. */
    public Trade findByPutID(int putID)
    throws FinderException, RemoteException;

    /** The trade made from the buy order with this id. */
    public Trade findByBuyID(int buyID)
    throws FinderException, RemoteException;
}
