package melmedex.trading.ejb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 *  Home interface of the put order entity bean.
 */
public interface PutOrderHome extends EJBHome {
    public PutOrder create() throws CreateException, RemoteException;

    public PutOrder findByPrimaryKey(Integer id)
    throws FinderException, RemoteException;

    /** Put orders for the same stock, shares and price. */
    public Collection findMatches(String stock, int shares, int price)
    throws FinderException, RemoteException;

    /** The seller's outstanding put orders. */
    public Collection findBySellerID(int sellerID)
    throws FinderException, RemoteException;
}
