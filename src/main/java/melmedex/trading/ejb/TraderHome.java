package melmedex.trading.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 *  Home interface of the trader entity bean.
 */
public interface TraderHome extends EJBHome {
    public Trader findByPrimaryKey(Integer id)
    throws FinderException, RemoteException;

    /** The trader with this user id. */
    public Trader findByUserID(String userID)
    throws FinderException, RemoteException;
}
