package melmedex.trading.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 *  CMP entity bean for a trader who may log in. Traders are added
 *  to the database directly.
 */
public abstract class TraderImpl implements EntityBean {
    public abstract Integer getId();
    public abstract void setId(Integer id);
    public abstract String getUserID();
    public abstract void setUserID(String userID);
    public abstract String getPassword();
    public abstract void setPassword(String password);

    public void setEntityContext(EntityContext context) {}
    public void unsetEntityContext() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbRemove() {}
}
