/*
 * Boots embedded OpenEJB through a local initial context, runs schema.sql against its default JDBC
 * database, seeds two traders and looks up the trading home once for all tests. Each test opens
 * fresh sessions for alice or bob and checks the status codes and ids in the returned TradeResult.
 * The database is shared across tests, so the separate stock symbols keep one test's orders from
 * matching another's.
 */
package melmedex.trading.ejb;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 *  Every trading call through TradingHome and TradingImpl in
 *  embedded OpenEJB. Each test trades its own stock.
 */
public class TradingTest {

    /**
     * Set once in boot and shared by every test; each create call on it opens a new session.
     */
    private static TradingHome home;

    @BeforeClass
    public static void boot() throws Exception {
        Properties props = new Properties();
        props.put("java.naming.factory.initial",
            "org.apache.openejb.core.LocalInitialContextFactory");
        InitialContext ctx = new InitialContext(props);
        DataSource ds = (DataSource)ctx.lookup
            ("openejb:Resource/Default JDBC Database");
        try (Connection c = ds.getConnection();
             InputStream in = TradingTest.class.getResourceAsStream
                 ("/schema.sql")) {
            // Each '--' up to the end of its line is removed, since '.' stops at newlines;
            // schema.sql must not hold '--' or ';' inside string literals, because the split on
            // ';' below would cut there.
            String sql = new String(in.readAllBytes(), "UTF-8")
                .replaceAll("--.*", "");
            for (String stmt : sql.split(";")) {
                // Skips whitespace-only fragments, such as the one after the final ';'.
                if (!stmt.isBlank()) {
                    c.createStatement().execute(stmt);
                }
            }
            // Trader rows are inserted directly, as TraderHome offers no create method.
            PreparedStatement ps = c.prepareStatement
                ("INSERT INTO Trader (userID, password) VALUES (?, ?)");
            for (String[] t : new String[][] {{"alice", "secret"},
                                              {"bob", "hunter2"}}) {
                ps.setString(1, t[0]);
                ps.setString(2, t[1]);
                ps.executeUpdate();
            }
        }
        home = (TradingHome)ctx.lookup("TradingRemoteHome");
    }

    private static Trading alice() throws Exception {
        return home.create("alice", "secret");
    }

    private static Trading bob() throws Exception {
        return home.create("bob", "hunter2");
    }

    /**
     * fail throws AssertionError, an Error, so the catch below does not swallow a successful
     * login; only a CreateException with exactly this message passes.
     */
    private static void assertLoginRefused(String userID, String pwd,
                                           String message) {
        try {
            home.create(userID, pwd);
            fail("logged in as " + userID);
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof CreateException);
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * put chooses whether putID or buyID is compared with id.
     */
    private static boolean listed(TradeResult[] list, int id, boolean put) {
        for (TradeResult r : list) {
            if ((put ? r.putID : r.buyID) == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null password is refused with the same message as a wrong one.
     */
    @Test
    public void login() throws Exception {
        assertNotNull(alice());
        assertLoginRefused("nobody", "secret", "Invalid User ID");
        assertLoginRefused("alice", "secre", "Invalid password");
        assertLoginRefused("alice", null, "Invalid password");
    }

    @Test
    public void sell() throws Exception {
        Trading alice = alice(), bob = bob();
        // Nothing buys SELL yet, so this 10-share put stays outstanding (2).
        TradeResult put = alice.put("SELL", 10, 5);
        assertEquals(2, put.status);
        assertTrue(put.putID > 0);
        // Bob's 20-share buy finds no 20-share put, so it waits; the next 20-share put at price 5
        // then trades against it, while the 10-share put above stays unmatched.
        TradeResult buy = bob.buy("SELL", 20, 5);
        TradeResult trade = alice.put("SELL", 20, 5);
        assertEquals(1, trade.status);
        assertTrue(trade.tradeID > 0);
        assertEquals(buy.buyerID, trade.buyerID);
        assertEquals(buy.buyID, trade.buyID);
        // Once traded, the buy order reports 1 and drops out of bob's outstanding list.
        assertEquals(1, bob.getBuyStatus(buy.buyID).status);
        assertFalse(listed(bob.getOutstandingBuys(), buy.buyID, false));
    }

    @Test
    public void buy() throws Exception {
        Trading alice = alice(), bob = bob();
        TradeResult buy = bob.buy("BUY", 10, 5);
        assertEquals(2, buy.status);
        assertTrue(buy.buyID > 0);
        // This mirrors sell: alice's 20-share put waits until bob's matching 20-share buy trades
        // it, and bob's 10-share buy stays outstanding.
        TradeResult put = alice.put("BUY", 20, 5);
        TradeResult trade = bob.buy("BUY", 20, 5);
        assertEquals(1, trade.status);
        assertTrue(trade.tradeID > 0);
        assertEquals(put.sellerID, trade.sellerID);
        assertEquals(put.putID, trade.putID);
        assertEquals(1, alice.getPutStatus(put.putID).status);
        assertFalse(listed(alice.getOutstandingPuts(), put.putID, true));
    }

    @Test
    public void putStatus() throws Exception {
        Trading alice = alice();
        TradeResult put = alice.put("PST", 10, 7);
        TradeResult status = alice.getPutStatus(put.putID);
        assertEquals(2, status.status);
        assertEquals("PST", status.stock);
        TradeResult trade = bob().buy("PST", 10, 7);
        status = alice.getPutStatus(put.putID);
        assertEquals(1, status.status);
        assertEquals(trade.tradeID, status.tradeID);
        // An id 1000 past alice's put is expected to name no put of hers, which gives 4.
        assertEquals(4, alice.getPutStatus(put.putID + 1000).status);
    }

    @Test
    public void buyStatus() throws Exception {
        Trading bob = bob();
        TradeResult buy = bob.buy("BST", 10, 7);
        TradeResult status = bob.getBuyStatus(buy.buyID);
        assertEquals(2, status.status);
        assertEquals("BST", status.stock);
        TradeResult trade = alice().put("BST", 10, 7);
        status = bob.getBuyStatus(buy.buyID);
        assertEquals(1, status.status);
        assertEquals(trade.tradeID, status.tradeID);
        assertEquals(5, bob.getBuyStatus(buy.buyID + 1000).status);
    }

    @Test
    public void retractPut() throws Exception {
        Trading alice = alice();
        TradeResult put = alice.put("RPT", 10, 7);
        // Retracting removes the put, so both a status query and a second retraction then see an
        // invalid id (4).
        assertEquals(3, alice.retractPut(put.putID).status);
        assertEquals(4, alice.getPutStatus(put.putID).status);
        assertEquals(4, alice.retractPut(put.putID).status);
    }

    @Test
    public void retractBuy() throws Exception {
        Trading bob = bob();
        TradeResult buy = bob.buy("RBY", 10, 7);
        assertEquals(3, bob.retractBuy(buy.buyID).status);
        assertEquals(5, bob.getBuyStatus(buy.buyID).status);
        assertEquals(5, bob.retractBuy(buy.buyID).status);
    }

    @Test
    public void outstandingPuts() throws Exception {
        Trading alice = alice();
        TradeResult put = alice.put("LPT", 10, 7);
        TradeResult[] list = alice.getOutstandingPuts();
        assertTrue(listed(list, put.putID, true));
        // Alice's puts from other tests appear too, so only the ownership of each entry is
        // checked.
        for (TradeResult r : list) {
            assertEquals(put.sellerID, r.sellerID);
        }
    }

    @Test
    public void outstandingBuys() throws Exception {
        Trading bob = bob();
        TradeResult buy = bob.buy("LBY", 10, 7);
        TradeResult[] list = bob.getOutstandingBuys();
        assertTrue(listed(list, buy.buyID, false));
        for (TradeResult r : list) {
            assertEquals(buy.buyerID, r.buyerID);
        }
    }

    @Test
    public void earliestMatchIsTraded() throws Exception {
        Trading alice = alice(), bob = bob();
        TradeResult put1 = alice.put("ERL", 10, 7);
        // The pause gives the two puts distinct put times; the buy must trade the earlier one.
        Thread.sleep(20);
        TradeResult put2 = alice.put("ERL", 10, 7);
        assertEquals(put1.putID, bob.buy("ERL", 10, 7).putID);
        assertEquals(2, alice.getPutStatus(put2.putID).status);
        // Put2 has 10 shares, so this 20-share buy matches nothing; the 20-share put below must
        // then take buy1, the earlier of two equal buys.
        TradeResult buy1 = bob.buy("ERL", 20, 7);
        Thread.sleep(20);
        TradeResult buy2 = bob.buy("ERL", 20, 7);
        assertEquals(buy1.buyID, alice.put("ERL", 20, 7).buyID);
        assertEquals(2, bob.getBuyStatus(buy2.buyID).status);
    }

    @Test
    public void anotherTradersOrderIsInvalidAndNotListed() throws Exception {
        Trading alice = alice(), bob = bob();
        // Alice's put of 10 and buy of 20 differ in shares, so they don't trade with each other
        // and both stay outstanding for the checks below.
        TradeResult put = alice.put("OTH", 10, 7);
        TradeResult buy = alice.buy("OTH", 20, 7);
        assertEquals(4, bob.getPutStatus(put.putID).status);
        assertEquals(5, bob.getBuyStatus(buy.buyID).status);
        assertEquals(4, bob.retractPut(put.putID).status);
        assertEquals(5, bob.retractBuy(buy.buyID).status);
        assertFalse(listed(bob.getOutstandingPuts(), put.putID, true));
        assertFalse(listed(bob.getOutstandingBuys(), buy.buyID, false));
        // Bob's calls changed nothing, and the orders are still outstanding for their owner.
        assertEquals(2, alice.getPutStatus(put.putID).status);
        assertEquals(2, alice.getBuyStatus(buy.buyID).status);
    }
}
