package melmedex.trading.ejb;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *  Stateful EJB. Used to submit and match up buy and sell orders for a
 *  user.
 */
public class TradingImpl implements SessionBean {

    // Used to create trades when there are matched buy and
    // sell orders
    protected TradeHome tradeHome;

    // Used to check user's passwords
    protected TraderHome traderHome;

    // Used to create new buy orders
    protected BuyOrderHome buyOrderHome;

    // Used to create new put orders
    protected PutOrderHome putOrderHome;

    // The id of the currently logged in trader
    protected int currTraderID;

    // The session context supplied by the container
    private SessionContext context;

    /**
     *  Creates a trading session for the user.
     *
     *  @param userID the id of the user who is logging in
     *  @param pwd the user's password
     *  @exception CreateException thrown if there is a problem
     *  creating the session or if login credentials are invalid.
     */
    public void ejbCreate(String userID, String pwd) throws CreateException {
        try {
            Context jndiCntx = new InitialContext();

            System.out.println("Creating tradeHome");

            Object ref = jndiCntx.lookup
                ("java:comp/env/ejb/TradeHome");
            tradeHome = (TradeHome)PortableRemoteObject.narrow
                (ref, TradeHome.class);

            System.out.println("Creating traderHome");

            ref = jndiCntx.lookup("java:comp/env/ejb/TraderHome");
            traderHome = (TraderHome)PortableRemoteObject.narrow
                (ref, TraderHome.class);

            System.out.println("Creating putOrderHome");

            ref = jndiCntx.lookup("java:comp/env/ejb/PutOrderHome");
            putOrderHome = (PutOrderHome)PortableRemoteObject.narrow
                (ref, PutOrderHome.class);

            System.out.println("Creating buyOrderHome");

            ref = jndiCntx.lookup("java:comp/env/ejb/BuyOrderHome");
           buyOrderHome = (BuyOrderHome)PortableRemoteObject.narrow
                (ref, BuyOrderHome.class);

            System.out.println("Created all the EJB refs");

            // Check if input credentials are valid
            Trader trader = traderHome.findByUserID(userID);
            if (trader == null) {
                // Throw exception if user id is not found
                throw new CreateException
                    ("Invalid User ID");
            } else {
                // Compare passwords
                String actPwd = trader.getPassword();
                if (pwd == null || actPwd == null ||
                    !passwordsMatch(pwd, actPwd)) {
                    throw new CreateException
                        ("Invalid password");
                } else {
                    // Save id of currently active trader
                    currTraderID = ((Integer)
                        trader.getPrimaryKey()).intValue();
                }
            }
        } catch (NamingException ne) {
            throw new CreateException
                ("Unable to create trading session: " +
                    ne.toString());
        } catch (FinderException fe) {
            throw new CreateException("Invalid User ID");
        } catch (EJBException ee) {
            throw new CreateException
                ("Unable to create trading session: " + ee.toString());
        } catch (RemoteException re) {
            throw new CreateException
            ("Unable to create trading session: " + re.toString());
       }
    }

    /**
     *  Compares two passwords, examining every character of the
     *  supplied one regardless of where they differ.
     */
    private static boolean passwordsMatch(String supplied, String actual) {
        if (actual.length() == 0) {
            return supplied.length() == 0;
        }
        int diff = supplied.length() ^ actual.length();
        for (int i = 0; i < supplied.length(); i++) {
            diff |= supplied.charAt(i) ^ actual.charAt(i % actual.length());
        }
        return diff == 0;
    }

    /** Stores the session context for this bean. */
    public void setSessionContext(SessionContext context) {
        this.context = context;
    }

    /** Activation method for session bean. */
    public void ejbActivate() {}

    /** Passivation method for session bean. */
    public void ejbPassivate() {}

    /** Removal method for session bean. */
    public void ejbRemove() {}

    /**
     *  Submits a put order for the stock. If there is a matching
     *  buy order the stocks are traded immediately; otherwise
     *  a new put order is inserted into the database.
     *
     *  @param stock the stock to sell
     *  @param shares the number of shares to sell
     *  @param price the price per share to sell
     *  @return the result of the put order
     *  @exception EJBException thrown when there is a problem
     *  creating the put order.
     */
    public TradeResult put(String stock, int shares, int price)
    throws EJBException {
        try {
            // Get matching buy orders
            Collection matches = buyOrderHome.findMatches
                (stock, shares, price);
            if (matches.size() >= 1) { // if there are matches
                Iterator iter = matches.iterator();
                BuyOrder firstBuy = null;
                // Get the earlier match
                while (iter.hasNext()) {
                    BuyOrder next = (BuyOrder)PortableRemoteObject.narrow
                        (iter.next(), BuyOrder.class);
                    if (firstBuy == null ||
                    next.getBuyTime().before(firstBuy.getBuyTime())) {
                        firstBuy = next;
                    }
                }
                // Create matched trade
                Trade trade = tradeHome.create();
                trade.setSellerID(currTraderID);
                trade.setBuyerID(firstBuy.getBuyerID());
                trade.setStock(stock);
                trade.setShares(shares);
                trade.setPrice(price);
                trade.setTransTime(new Date());
                int buyID = ((Integer)firstBuy.getPrimaryKey()).intValue();
                trade.setBuyID(buyID);
                // Remove matched buy order
                firstBuy.remove();
                // Create TradeResult instance and return it
                TradeResult result = new TradeResult();
                result.status = 1;
                result.tradeID = ((Integer)trade.getPrimaryKey()).intValue();
                result.sellerID = currTraderID;
                result.buyerID = trade.getBuyerID();
                result.buyID = trade.getBuyID();
                result.tradeType = 1;
                result.stock = stock;
                result.price = price;
                result.shares = shares;
                return result;
            }
        } catch (FinderException fe) {
            // Probably no matching buy orders - ignore
        } catch (CreateException ce) {
            ce.printStackTrace();
            throw new EJBException(ce.toString());
        } catch (RemoveException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
        try {
            // Create a new put order
            PutOrder putOrder = putOrderHome.create();
            putOrder.setSellerID(currTraderID);
            putOrder.setStock(stock);
            putOrder.setShares(shares);
            putOrder.setPrice(price);
            putOrder.setPutTime(new Date());
            // Create tradeResult object and return it
            TradeResult result = new TradeResult();
            result.status = 2;
            result.sellerID = currTraderID;
            result.putID = ((Integer)putOrder.getPrimaryKey()).intValue();
            result.tradeType = 1;
            result.stock = stock;
            result.price = price;
            result.shares = shares;
            return result;
        } catch (CreateException ce) {
            ce.printStackTrace();
            throw new EJBException("Unable to create new put order");
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }

    /**
     *  Submits a buy order for the stock. If there is a matching
     *  put order the stocks are traded immediately; otherwise
     *  a new buy order is inserted into the database.
     *
     *  @param stock the stock to buy
     *  @param shares the number of shares to buy
     *  @param price the price per share to buy
     *  @return the result of the buy order
     *  @exception EJBException thrown when there is a problem
     *  creating the buy order.
     */
    public TradeResult buy(String stock, int shares, int price)
    throws EJBException {
        try {
            // Get matching put orders
            Collection matches = putOrderHome.findMatches
                (stock, shares, price);
            if (matches.size() >= 1) { // if there are matches
                Iterator iter = matches.iterator();
                PutOrder firstPut = null;
                // Find earliest match
                while (iter.hasNext()) {
                    PutOrder next = (PutOrder)PortableRemoteObject.narrow
                        (iter.next(), PutOrder.class);

                    if (firstPut == null ||
                    next.getPutTime().before(firstPut.getPutTime())) {
                        firstPut = next;
                    }
                }
                // Create trade record
                Trade trade = tradeHome.create();
                trade.setBuyerID(currTraderID);
                trade.setSellerID(firstPut.getSellerID());
                trade.setStock(stock);
                trade.setShares(shares);
                trade.setPrice(price);
                trade.setTransTime(new Date());
                int putID = ((Integer)firstPut.getPrimaryKey()).intValue();
                trade.setPutID(putID);
                // Remove matched put order
                firstPut.remove();
                // Create TradeResult instance and return
                TradeResult result = new TradeResult();
                result.status = 1;
                result.tradeID = ((Integer)trade.getPrimaryKey()).intValue();
                result.buyerID = currTraderID;
                result.sellerID = trade.getSellerID();
                result.putID = trade.getPutID();
                result.tradeType = 2;
                result.stock = stock;
                result.price = price;
                result.shares = shares;
                return result;
            }
        } catch (FinderException fe) {
            // Probably no matching put orders - ignore
        } catch (CreateException ce) {
            ce.printStackTrace();
            throw new EJBException(ce.toString());
        } catch (RemoveException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
        try {
            // Create new buy order
            BuyOrder buyOrder = buyOrderHome.create();
            buyOrder.setBuyerID(currTraderID);
            buyOrder.setStock(stock);
            buyOrder.setShares(shares);
            buyOrder.setPrice(price);
            buyOrder.setBuyTime(new Date());
            // Create a TradeResult instance and return it
            TradeResult result = new TradeResult();
            result.status = 2;
            result.buyerID = currTraderID;
            result.buyID = ((Integer)buyOrder.getPrimaryKey()).intValue();
            result.tradeType = 2;
            result.stock = stock;
            result.price = price;
            result.shares = shares;
            return result;
        } catch (CreateException ce) {
            ce.printStackTrace();
            throw new EJBException("Unable to create new buy order");
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }

    /**
     *   Gets the status of an existing put order. If the order
     *   has already been matched with a buy then the status
     *   marks the trade as completed and the tradeID
     *   value is set to the id of the matched trade.
     *
     *   @param putID the id of the put order
     *   @return the result of the put order. If a put order
     *   does not exist for the id, the status marks the put
     *   as invalid
     *   @exception EJBException thrown if there is an error
     *   accessing information about the put order.
     */
    public TradeResult getPutStatus(int putID) throws EJBException {
        PutOrder po = null;
        try {
            po = putOrderHome.findByPrimaryKey
                (new Integer(putID));
        } catch (FinderException fe) {
            // it is ok to do this
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
        try {
            if (po == null) {
                Trade trade = null;
                // Check if the put order has already been matched
                try {
                    trade = tradeHome.findByPutID(putID);
                } catch (FinderException fe2) {
                    // it is ok to do this
                }
                // If it has been matched, create a result
                // instance and return it
                if (trade != null && trade.getSellerID() == currTraderID) {
                     TradeResult result = new TradeResult();
                     result.status = 1;
                     result.tradeID = ((Integer)
                    trade.getPrimaryKey()).intValue();
                     result.sellerID = currTraderID;
                     result.buyerID = trade.getBuyerID();
                    result.tradeType = 1;
                    result.stock = trade.getStock();
                    result.price = trade.getPrice();
                    result.shares = trade.getShares();
                    return result;
                }
            }
            // If the put order is outstanding then return information
            // about it.
            if (po != null && po.getSellerID() == currTraderID) { // still outstanding
                TradeResult result = new TradeResult();
                result.status = 2;
                result.sellerID = po.getSellerID();
                result.putID = ((Integer)po.getPrimaryKey()).intValue();
                result.tradeType = 1;
                result.stock = po.getStock();
                result.price = po.getPrice();
                result.shares = po.getShares();
                return result;
            } else {
             // Otherwise set status to invalid
             TradeResult result = new TradeResult();
             result.status = 4;
             result.putID = putID;
             return result;
            }
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }

    /**
     *   Gets the status of an existing buy order. If the order
     *   has already been matched with a put the status
     *   marks the trade as completed and the tradeID
     *   value is set to the id of the matched trade.
     *
     *   @param buyID the id of the buy order
     *   @return the result of the buy order. If a buy order
     *   does not exist for the id, the status marks the buy
     *   as invalid
     *   @exception EJBException thrown if there is an error
     *   accessing information about the buy order.
     */
    public TradeResult getBuyStatus(int buyID) throws EJBException {
        BuyOrder bo = null;
        try {
            bo = buyOrderHome.findByPrimaryKey
                (new Integer(buyID));
        } catch (FinderException fe) {
            // it is ok to do this
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
        try {
            if (bo == null) {
                Trade trade = null;
                // Check if the buy order has already been matched
                try {
                    trade = tradeHome.findByBuyID(buyID);
                } catch (FinderException fe2) {
                    // it is ok to do this
                }
                // If it has been matched, create a result
                // instance and return it
                if (trade != null && trade.getBuyerID() == currTraderID) {
                     TradeResult result = new TradeResult();
                     result.status = 1;
                     result.tradeID = ((Integer)
                    trade.getPrimaryKey()).intValue();
                     result.sellerID = trade.getSellerID();
                     result.buyerID = currTraderID;
                    result.tradeType = 2;
                    result.stock = trade.getStock();
                    result.price = trade.getPrice();
                    result.shares = trade.getShares();
                    return result;
                }
            }

            if (bo != null && bo.getBuyerID() == currTraderID) {
                // still outstanding
                TradeResult result = new TradeResult();
                result.status = 2;
                result.buyerID = bo.getBuyerID();
                result.buyID = ((Integer)bo.getPrimaryKey()).intValue();
                result.tradeType = 2;
                result.stock = bo.getStock();
                result.price = bo.getPrice();
                result.shares = bo.getShares();
                return result;
            } else {
             // Otherwise set status to invalid
             TradeResult result = new TradeResult();
             result.status = 5;
             result.buyID = buyID;
             return result;
            }
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }

    /**
     *   Removes outstanding put orders with specified id's.
     *
     *   @param putID id of put order to remove
     *   @return result of put order retraction. If a outstanding put
     *   order is not found with the specified id, the status marks
     *   the put as invalid
     *
     *   @exception EJBException thrown when there is a problem
     *   accessing the put order from the database.
     */
    public TradeResult retractPut(int putID) throws EJBException {
        try {
            // Get the specified put order
            PutOrder po = putOrderHome.findByPrimaryKey
                (new Integer(putID));
            // If a valid put order exists, remove it
            if (po != null && po.getSellerID() == currTraderID) {
                // Grab information for the tradeResult instance
                TradeResult result = new TradeResult();
                result.status = 3;
                result.sellerID = po.getSellerID();
                result.putID = ((Integer)po.getPrimaryKey()).intValue();
                result.tradeType = 1;
                result.stock = po.getStock();
                result.price = po.getPrice();
                result.shares = po.getShares();
                po.remove();
                return result;
            } else {
                TradeResult result = new TradeResult();
                result.status = 4;
                result.putID = putID;
                return result;
            }
        } catch (FinderException fe1) {
             TradeResult result = new TradeResult();
             result.status = 4;
             result.putID = putID;
             return result;
        } catch (RemoveException re2) {
            re2.printStackTrace();
            throw new EJBException("Unable to remove put order");
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }

    /**
     *   Removes outstanding buy orders with specified id's.
     *
     *   @param buyID id of buy order to remove
     *   @return result of buy order retraction. If a outstanding buy
     *   order is not found with the specified id, the status marks
     *   the buy as invalid
     *
     *   @exception EJBException thrown when there is a problem
     *   accessing the buy order from the database.
     */
    public TradeResult retractBuy(int buyID) throws EJBException {
        try {
            // Get the specified buy order
            BuyOrder bo = buyOrderHome.findByPrimaryKey
                (new Integer(buyID));
            // If a valid buy order exists, remove it
            if (bo != null && bo.getBuyerID() == currTraderID) {
                // Grab information for the tradeResult instance
                TradeResult result = new TradeResult();
                result.status = 3;
                result.buyerID = bo.getBuyerID();
                result.buyID = ((Integer)bo.getPrimaryKey()).intValue();
                result.tradeType = 2;
                result.stock = bo.getStock();
                result.price = bo.getPrice();
                result.shares = bo.getShares();
                bo.remove();
                return result;
            } else {
                TradeResult result = new TradeResult();
                result.status = 5;
                result.buyID = buyID;
                return result;
            }
        } catch (FinderException fe1) {
             TradeResult result = new TradeResult();
             result.status = 5;
             result.buyID = buyID;
             return result;
        } catch (RemoveException re2) {
            re2.printStackTrace();
            throw new EJBException("Unable to remove buy order");
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }

    /**
     *   @return a list of the outstanding put orders for
     *   the currently active trader.
     *
     *   @exception EJBException thrown if there is a problem
     *   communicating with the database.
     */
    public TradeResult [] getOutstandingPuts() throws EJBException {
        try {
            // Get collection of put orders
            Collection c = putOrderHome.findBySellerID
                (currTraderID);
            Iterator iter = c.iterator();
            ArrayList list = new ArrayList();
            // Iterate through and add information to array list
            while (iter.hasNext()) {
                PutOrder po = (PutOrder)PortableRemoteObject.narrow
                    (iter.next(), PutOrder.class);

                TradeResult result = new TradeResult();
                result.status = 2;
                result.sellerID = po.getSellerID();
                result.putID = ((Integer)po.getPrimaryKey()).intValue();
                result.tradeType = 1;
                result.stock = po.getStock();
                result.price = po.getPrice();
                result.shares = po.getShares();
                list.add(result);
            }
            // convert to array and return
            return (TradeResult [])list.toArray(new TradeResult [list.size()]);
        } catch (FinderException fe) {
            fe.printStackTrace();
            return new TradeResult[0];
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }

    /**
     *   @return a list of the outstanding buy orders for
     *   the currently active trader.
     *
     *   @exception EJBException thrown if there is a problem
     *   communicating with the database.
     */
    public TradeResult [] getOutstandingBuys() throws EJBException {
        try {
            // Get collection of buy orders
            Collection c = buyOrderHome.findByBuyerID
                (currTraderID);
            Iterator iter = c.iterator();
            ArrayList list = new ArrayList();
            // Iterate through and add information to array list
            while (iter.hasNext()) {
                BuyOrder bo = (BuyOrder)PortableRemoteObject.narrow
                    (iter.next(), BuyOrder.class);

                TradeResult result = new TradeResult();
                result.status = 2;
                result.buyerID = bo.getBuyerID();
                result.buyID = ((Integer)bo.getPrimaryKey()).intValue();
                result.tradeType = 2;
                result.stock = bo.getStock();
                result.price = bo.getPrice();
                result.shares = bo.getShares();
                list.add(result);
            }
            // convert to array and return
            return (TradeResult [])list.toArray(new TradeResult [list.size()]);
        } catch (FinderException fe) {
            fe.printStackTrace();
            return new TradeResult[0];
        } catch (RemoteException re) {
            re.printStackTrace();
            throw new EJBException(re.toString());
        }
    }
}
