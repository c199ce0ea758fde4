/*
 * Container-managed persistence bean behind PutOrder: the container subclasses it, implements the
 * abstract accessors and stores the fields, so the class keeps no state itself. ejbCreate returns
 * null because the key is generated, and the fields are set through the setters after create().
 */
package melmedex.trading.ejb;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 *  CMP entity bean for an outstanding put order.
 */
public abstract class PutOrderImpl implements EntityBean {
    public abstract Integer getId();
    public abstract void setId(Integer id);
    public abstract int getSellerID();
    public abstract void setSellerID(int sellerID);
    public abstract String getStock();
    public abstract void setStock(String stock);
    public abstract int getShares();
    public abstract void setShares(int shares);
    public abstract int getPrice();
    public abstract void setPrice(int price);
    public abstract Date getPutTime();
    public abstract void setPutTime(Date putTime);

    /** The database generates the id. */
    public Integer ejbCreate() { return null; }
    public void ejbPostCreate() {}

    /**
     * The context is not kept, because no method here needs it.
     */
    public void setEntityContext(EntityContext context) {}
    public void unsetEntityContext() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbRemove() {}
}
