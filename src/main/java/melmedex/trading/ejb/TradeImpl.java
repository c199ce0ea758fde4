package melmedex.trading.ejb;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 *  CMP entity bean for a trade made from a matched buy and put
 *  order. buyID or putID is 0 for the side the trade did not come from.
 */
public abstract class TradeImpl implements EntityBean {
    public abstract Integer getId();
    public abstract void setId(Integer id);
    public abstract int getSellerID();
    public abstract void setSellerID(int sellerID);
    public abstract int getBuyerID();
    public abstract void setBuyerID(int buyerID);
    public abstract String getStock();
    public abstract void setStock(String stock);
    public abstract int getShares();
    public abstract void setShares(int shares);
    public abstract int getPrice();
    public abstract void setPrice(int price);
    public abstract Date getTransTime();
    public abstract void setTransTime(Date transTime);
    public abstract int getBuyID();
    public abstract void setBuyID(int buyID);
    public abstract int getPutID();
    public abstract void setPutID(int putID);

    /** The database generates the id. */
    public Integer ejbCreate() { return null; }
    public void ejbPostCreate() {}

    public void setEntityContext(EntityContext context) {}
    public void unsetEntityContext() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbRemove() {}
}
