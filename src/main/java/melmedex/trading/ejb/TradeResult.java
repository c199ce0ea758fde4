package melmedex.trading.ejb;

import java.io.Serializable;

/**
 *  The result of a trading call, handed to remote clients.
 *  status: 1 traded, 2 outstanding, 3 retracted, 4 invalid put,
 *  5 invalid buy. tradeType: 1 put, 2 buy.
 */
public class TradeResult implements Serializable {
    public int status;
    public int tradeID;
    public int sellerID;
    public int buyerID;
    public int buyID;
    public int putID;
    public int tradeType;
    public String stock;
    public int price;
    public int shares;
}
