package melmedex.trading.ejb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 *  Home interface of the buy order entity bean.
 */
public interface BuyOrderHome extends EJBHome {
    public BuyOrder create() throws CreateException, RemoteException;

    public BuyOrder findByPrimaryKey(Integer id)
    throws FinderException, RemoteException;

    /** Buy orders for the same stock, shares and price. */
    public Collection findMatches(String stock, int shares, int price)
    throws FinderException, RemoteException;

    /** The buyer's outstanding buy orders. */
    public Collection findByBuyerID(int buyerID)
    throws FinderException, RemoteException;
}
